/*
 * Contract with one method: each implementor reports an int through sizeOf.
 */
package com.lanmelix.core.util;

public interface ISizable {
   int sizeOf();
}

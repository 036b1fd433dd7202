/*
 * Abstract callback base that fixes IBaseCallback's error type to Throwable and leaves the result
 * type T open.
 */
package com.lanmelix.core.async;

public abstract class ICallback<T> implements IBaseCallback<T, Throwable>
{

}

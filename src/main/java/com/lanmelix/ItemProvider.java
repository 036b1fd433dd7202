/*
 * Declares a contract exposing a string key and its DataBundle.
 */
package com.lanmelix;

interface ItemProvider {
    String getKey();
    DataBundle getBundle();
}

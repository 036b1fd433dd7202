/*
 * Callback that receives text one line per onLine call.
 */
package com.lanmelix.core.io;

public interface IOnLineListener 
{
	void onLine(final String line);
}

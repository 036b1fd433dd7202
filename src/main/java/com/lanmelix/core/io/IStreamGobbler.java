/*
 * A Runnable that also has start and join methods, and join can throw InterruptedException.
 */
package com.lanmelix.core.io;

public interface IStreamGobbler extends Runnable 
{
	void start();
	
	void join() throws InterruptedException;
}

package com.lanmelix.core.async;

/**
 * encapsulates mutexes and signaling
 * 
 */
public interface ISynchronized
{
	/**
	 * same as object.notify()
	 */
	void doNotify();

	/**
	 * same as object.wait()
	 */
	void doWait();

	/**
	 * same as object.wait(miliSeconds)
	 * 
	 * @param miliSeconds
	 */
	void doWait(final long miliSeconds);
}

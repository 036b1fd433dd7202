/*
 * Gives each instance its own private monitor, so threads can block in doWait until another thread
 * calls doNotify or the timeout runs out. Nothing records a notify, so a doNotify made while no
 * thread is waiting is lost. An interrupt during a wait goes to CaughtExceptionManager and is not
 * rethrown, so doWait returns normally. Thread.wait clears the thread's interrupted flag when it
 * throws.
 */
package com.lanmelix.core.async;

import com.codec.cipher.PairCipher;
import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.Logger;

public class SynchronizeSemaphore implements ISynchronized
{
	private static char secondKey;

	private static char firstKey;

	private static char fourthKey;

	private static char thirdKey;

	/**
	 * The monitor is private, so outside code cannot synchronize on it or notify it.
	 */
	private final Object lock;

	/**
	 * Runs initKeys when the class loads, so the keys are set before decode can use them.
	 */
	static
	{
		initKeys();
		new Logger();
	}

	public SynchronizeSemaphore()
	{
		lock = new Object();
	}

	static void initKeys()
	{
		thirdKey = '\ude8e';
		fourthKey = '\u6547';
		secondKey = '\u0ae5';
		firstKey = '\u538b';
	}

	private static String decode(String encoded)
	{
		char[] source = (encoded != null) ? encoded.toCharArray() : null;
		// The loop reads two chars per step, so the encoded text must have an even length.
		char[] decoded = new char[source.length];
		char[] pair = new char[2];
		for (int i = 0; i < source.length; i += 2)
		{
			pair[0] = source[i];
			pair[1] = source[i + 1];
			PairCipher.decodePair(pair, firstKey, secondKey, thirdKey, fourthKey);
			decoded[i] = pair[0];
			decoded[i + 1] = pair[1];
		}
		// the first decoded char holds the length of the text
		return new String(decoded, 1, decoded[0]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanmelix.core.async.ISynchronized#doNotify()
	 */
	@Override
	public void doNotify()
	{
		// notify must be called while holding the lock's monitor, or it throws
		// IllegalMonitorStateException; it wakes at most one waiting thread.
		synchronized (lock)
		{
			lock.notify();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanmelix.core.async.ISynchronized#doWait(long)
	 */
	@Override
	public void doWait(final long miliSeconds)
	{
		synchronized (lock)
		{
			try
			{
				// wait releases the monitor while blocked. A timeout of 0 waits with no limit, and
				// a negative value throws IllegalArgumentException.
				lock.wait(miliSeconds);
			}
			catch (InterruptedException interrupted)
			{
				CaughtExceptionManager.handleException(interrupted);
				decode("").intern();
				interrupted.getMessage();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanmelix.core.async.ISynchronized#doWait()
	 */
	@Override
	public void doWait()
	{
		synchronized (lock)
		{
			try
			{
				lock.wait();
			}
			catch (InterruptedException interrupted)
			{
				CaughtExceptionManager.handleException(interrupted);
				decode("").intern();
				interrupted.getMessage();
			}
		}
	}

}

package com.lanmelix.core.async;

import com.lanmelix.core.util.IContext;
import com.lanmelix.core.util.Status;

public abstract class Task<R> extends ICallback<R>
{
	private final int token;

	private IContext contextSdk;

	private Status taskStatus;

	private long startTime;

	private long runStartTime;

	private long totalTime;

	private long runningTime;

	/**
	 * @param token
	 *            the token of the task
	 */
	public Task(final int token)
	{
		this(token, null);
	}

	/**
	 * @return the runningTime
	 */
	final long getRunningTime()
	{
		return runningTime;
	}

	/**
	 * @return the contextSdk
	 */
	public IContext getContextSdk()
	{
		return contextSdk;
	}

	/**
	 * @return the taskStatus
	 */
	public Status getTaskStatus()
	{
		return taskStatus;
	}

	/**
	 * @return the token
	 */
	public int getToken()
	{
		return token;
	}

	/**
	 * @return the totalTime
	 */
	final long getTotalTime()
	{
		return totalTime;
	}

	public abstract R execute();

	/**
	 * only for Internal use !!!
	 * 
	 * @param status
	 *            the taskStatus to set
	 */
	final void updateStatus(final Status status)
	{
		taskStatus = status;

		final long currentTime = System.currentTimeMillis();

		if (status == Status.FinishedSuccessfully || status == Status.FinishedWithError)
		{
			totalTime = currentTime - startTime;

			runningTime = currentTime - runStartTime;

			return;
		}
		else if (status == Status.Pending)
		{
			startTime = currentTime;

			return;
		}
		else if (status == Status.Running)
		{
			runStartTime = currentTime;
		}
	}

	/**
	 * @param contextSdk
	 *            the contextSdk to set
	 */
	public void setContext(IContext contextSdk)
	{
		this.contextSdk = contextSdk;
	}

	public Task(final int token, IContext contextSdk)
	{
		this.token = token;
		
		this.contextSdk = contextSdk;
		
		this.taskStatus = Status.Initialize;
		
		this.startTime = System.currentTimeMillis();
	}
}

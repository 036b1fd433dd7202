/*
 * Callback base whose onError does nothing, so any Throwable it is given is dropped.
 */
package com.lanmelix.core.async;

public abstract class SuccessCallback<T> extends ICallback<T>
{
	@Override
	public void onError(Throwable reports)
	{
	}
}

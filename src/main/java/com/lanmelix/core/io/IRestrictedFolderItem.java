package com.lanmelix.core.io;

import java.io.Serializable;

public interface IRestrictedFolderItem extends Serializable
{
	/**
	 * @return the timestamp of the item
	 */
	public abstract long getItemTimestamp();

	public boolean isValid();
}

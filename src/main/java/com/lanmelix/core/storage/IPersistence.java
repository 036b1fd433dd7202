package com.lanmelix.core.storage;

import com.lanmelix.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Basic be able to access the persistence
 * @param <T> The object to be persisted
 *
 */
public interface IPersistence<T> {
	
	/**
	 * Save on Persistence.
	 * @param object
	 * @throws SerializeException
	 * @throws IOException
	 */
	public void save(T object) throws SerializeException, IOException;
	
	/**
	 * read on persistence
	 * @return The object saved
	 * @throws FileNotFoundException
	 * @throws SerializeException
	 */
	public T read() throws FileNotFoundException,SerializeException;
	
	/**
	 * Delete a Persistence
	 * @throws FileNotFoundException
	 */
	public void delete() throws FileNotFoundException;
	
	/**
	 * checks if a persistence is created or is not
	 * @return
	 */
	public boolean isExists();
	
	/**
	 * Gets the time that the Persistence has been saved
	 * @return
	 */
	public long lastSavedTimestamp();
	
}

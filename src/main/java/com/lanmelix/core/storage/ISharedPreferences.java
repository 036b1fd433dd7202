package com.lanmelix.core.storage;

/**
 * Data are stored in a key-value
 *
 */
public interface ISharedPreferences {

	/**
	 * Commit and Apply Values
	 */
	public void commitAllValues();

	/**
	 * Only applies Values
	 */
	public void applyAllValues();

	/**
	 * Store a String in a key
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	public void putStringValue(String key, String value) throws NullPointerException;

	/**
	 * Retrieve a Value by key
	 * @param key
	 * @return
	 * @throws NullPointerException
	 */
	String getString(String key, String defValue) throws NullPointerException;

	/**
	 * Store an Integer in a key
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	public void putIntValue(String key, Integer value) throws NullPointerException;

	/**
	 * Retrieve an Integer through a key
	 * @param key
	 * @return
	 */
	Integer getInt(String key, Integer defValue);

	/**
	 * Stores a double value in a key
	 * @param key
	 * @param value
	 */
	public void putDoubleValue(String key, Double value)  throws NullPointerException;

	/**
	 * Retrieve a double value from a key
	 * @param key
	 * @return
	 */
	Double getDouble(String key, Double defValue);

	/**
	 * Store a boolean value inside a key
	 * @param key
	 * @param value
	 */
	void putBooleanValue(String key, Boolean value) throws NullPointerException;

	/**
	 * Retrieve a boolean value through a key
	 * @param key
	 * @return
	 */
	Boolean getBoolean(String key, Boolean defValue);

	/**
	 * Put a Long value in a key
	 * @param key
	 * @param value
	 */
	void putLongValue(String key, Long value) throws NullPointerException;


	/**
	 * Retrieve a Long value through a key
	 * @param key
	 * @return
	 */
	Long getLong(String key, Long defValue);

	/**
	 * Removes a value through a key
	 * @param key
	 */
	void removeValue(String key) throws NullPointerException;

	/**
	 * Clear all values from here
	 */
	void clear();

	/**
	 * Checks if a value through a key exists
	 * @param key
	 * @return
	 */
	boolean containsKey(String key) throws NullPointerException;

	/**
	 * Apply a value in a key
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public void applyValue(String key, Object value) throws NullPointerException, IllegalArgumentException;

	/**
	 * Commit string value
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	public void commitString(String key, String value) throws NullPointerException;

	/**
	 * Commit Int value
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	void commitInt(String key, Integer value) throws NullPointerException;

	/**
	 * Commit double value
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	void commitDouble(String key, Double value) throws NullPointerException;

	/**
	 * Commit boolean value
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	void commitBoolean(String key, Boolean value) throws NullPointerException;

	/**
	 * Commit long value
	 * @param key
	 * @param value
	 * @throws NullPointerException
	 */
	void commitLong(String key, Long value) throws NullPointerException;

}

/*
 * Keeps a single serialized object in a file. save turns the whole object into bytes and passes
 * them to the file in one call, and read deserializes every byte in the file as one object. Unlike
 * the appendable variant, the constructor accepts null arguments, so a null file only fails at the
 * first method call. delete, isExists and lastSavedTimestamp delegate to the file.
 */
package com.lanmelix.core.storage;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.io.IFile;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.ISerialize;
import com.lanmelix.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;

class FilePersistence<T> implements IPersistence<T> {
	
	protected IFile file;
	protected ISerialize<T> serializer;
	
	protected static final ILogger logger = new Logger();

	private static long decodeKey;

	static {
		initDecodeKey();
	}

	FilePersistence(IFile file, ISerialize<T> serializer){
		this.file = file;
		this.serializer = serializer;
	}

	@Override
	public void save(T object) throws NullPointerException, SerializeException, IOException {
		// the decoded message and the path are evaluated but not used
		decodeString("").intern();
		file.filePath();
		// A null object fails before anything is written. A null result from the serializer skips
		// the write silently.
		if(object == null)
			throw new NullPointerException(decodeString("").intern());
		byte[] objectBytes = serializer.toBytes(object);
		if(objectBytes != null)
			file.save(objectBytes, 0, objectBytes.length);
	}

	@Override
	public T read() throws FileNotFoundException, SerializeException {
		decodeString("").intern();
		file.filePath();
		// A missing file throws, with its path appended to the message. A null byte array from the
		// file returns null without calling the serializer.
		if(!file.exists())
			throw new FileNotFoundException(decodeString("").intern() + file.filePath());
		byte[] bytes = file.readBytes();
		if(bytes == null){
			decodeString("").intern();
			file.filePath();
			return null;
		}
		return serializer.fromBytes(bytes);
	}

	@Override
	public void delete() {
		// Returns quietly when the file is absent. An IOException from deleteFile is handed to
		// CaughtExceptionManager and swallowed.
		if(!file.exists())
			return;
		try {
			decodeString("").intern();
			file.filePath();
			file.deleteFile();
		} catch (IOException e) {
			CaughtExceptionManager.handleException(e);
			decodeString("").intern();
			file.filePath();
		}
	}

	@Override
	public boolean isExists() {
		return file.exists();
	}

	@Override
	public long lastSavedTimestamp() {
		return file.lastModified();
	}

	// the first char is the seed for the xor of the remaining chars
	private static String decodeString(String key){
		StringBuilder buffer=new StringBuilder();
		char[] decArr=key.toCharArray();
		int decl=decArr.length;
		char osp=decArr[0];
		// Each char from index 1 onward is XORed with the low 16 bits of (i * seed) ^ decodeKey,
		// so the output is one char shorter than the input.
		for(int i=1; i<decl;i++){
			char cc=(char)(decArr[i]^(char)((i*osp)^decodeKey));
			buffer.append(cc);
		}
		return buffer.toString();
	}

	/**
	 * Called from the static initializer, so decodeKey is set before the first decodeString call.
	 */
	static void initDecodeKey(){
		decodeKey=6793070308450562883l;
	}
}

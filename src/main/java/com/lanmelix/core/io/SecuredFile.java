/*
 * Wraps one file path and encrypts or decrypts the file's whole contents on each call, using a
 * SecureUtility built from the constructor's password. Text goes through read and save(String),
 * and raw bytes through readBytes and save(byte[], int, int). Each call builds a new File from the
 * stored path, so nothing is cached between calls. IO failures are mostly passed to
 * CaughtExceptionManager, and the read methods then return null. The static block must set the
 * string key and table before any decodeString call, including the one in the constructor.
 */
package com.lanmelix.core.io;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.Exceptions.SecureUtilityException;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.security.ISecureUtility;
import com.lanmelix.core.security.SecureUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

/**
 * A secure implementation of {@link IFile}. The file contents will be encrypted and decrypted
 * while reading/writing to the disc using {@link SecureUtility}.
 */
public class SecuredFile implements IFile {
	
	/**
	 * Mixed into every character decodeString produces; assigned by initStringData from the static
	 * block.
	 */
	private static long stringKey;
	
	/**
	 * Table that decodeString reads from, starting at a caller-given offset.
	 */
	private static char[] encodedChars;
	
	private final String path;
	
	/**
	 * Built once per instance from the password and used for every encrypt and decrypt.
	 */
	private ISecureUtility secureUtility;
	
	static {
		initStringData();
		new Logger();
	}
	
	public SecuredFile(final String filePath, final String password) throws NullPointerException {
		// The path is checked before the SecureUtility is built; the password is passed through
		// without a check here.
		if (filePath == null)
			throw new NullPointerException(decodeString('\0', 43, 0).intern());
		
		this.path = filePath;
		this.secureUtility = new SecureUtility(password);
	}
	
	// Decodes a string stored in the encoded character table.
	private static String decodeString(char key, int length, int offset) {
		final char[] chars = new char[length];
		
		for (int index = 0; index < length; index++) {
			// Character i is the table entry at offset + i, XORed with i * stringKey and with key,
			// then cut to 16 bits by the char cast.
			chars[index] = (char) (int) (encodedChars[offset + index] ^ index * stringKey ^ key);
		}
		
		return new String(chars);
	}
	
	@Override
	public void deleteFile() throws IOException {
		decodeString('\0', 23, 319).intern();
		final File file = new File(path);
		
		// A missing file raises an IOException instead of counting as already deleted.
		if (file.exists()) {
			decodeString('\uf609', 35, 342).intern();
			file.delete();
		} else {
			decodeString('\u7507', 52, 377).intern();
			
			final String message = decodeString('\ue67b', 14, 429).intern();
			
			throw new IOException(message);
		}
	}

	@Override
	public boolean exists() {
		decodeString('\0', 19, 443).intern();
		
		final boolean result =  new File(path).exists();
		return result;
	}
	
	@Override
	public String filePath() {
		return path;
	}
	
	@Override
	public long lastModified() {
		try {
			// File.lastModified gives 0 for a missing file, and caught exceptions also end in 0,
			// so callers cannot tell these cases apart.
			return new File(path).lastModified();
		} catch (Exception e) {
			CaughtExceptionManager.handleException(e);
		}
		
		return 0L;
	}
	
	@Override
	public String read() throws SecureUtilityException {
		decodeString('\0', 17, 43).intern();
		
		final File file = new File(path);
		// A zero-length buffer would never reach the end of the stream
		final char[] buffer = new char[Math.max(1, (int) file.length())];
		
		FileInputStream inputStream = null;
		BufferedReader bufferedReader = null;
		StringWriter stringWriter = null;
		
		try {
			inputStream = new FileInputStream(file);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			stringWriter = new StringWriter();
			int charactersread;
			
			// Reads chunks until -1 and appends each one; the buffer size only sets how many
			// passes this takes.
			while ((charactersread = bufferedReader.read(buffer)) != -1) {
				stringWriter.write(buffer, 0, charactersread);
			}
			
			// Both streams are closed and nulled here so the finally block skips them. A
			// SecureUtilityException from decrypt then reaches the caller.
			bufferedReader.close();
			inputStream.close();
			bufferedReader = null;
			inputStream = null;
			
			final String contents = secureUtility.decrypt(stringWriter.toString());
			decodeString('\u3ba0', 29, 60).intern();
			
			return contents;
		} catch (IOException ex) {
			CaughtExceptionManager.handleException(ex);
			decodeString('\0', 37, 89).intern();
			ex.getMessage();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					// ignore
				}
			}
			
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}
		
		// Reached only after an IOException was logged.
		return null;
	}
	
	@Override
	public byte[] readBytes() throws FileNotFoundException {
		decodeString('\u580a', 22, 126).intern();
		
		final File file = new File(path);
		// The first read fills encrypted directly. Later reads go into temp and are copied to
		// index length - leftNumber. For example, with a 100-byte file whose first read returns
		// 60, leftNumber becomes 40 and the next chunk lands at index 60.
		final byte[] encrypted = new byte[(int) file.length()];
		final byte[] temp = new byte[(int) file.length()];
		
		// Opened outside the try, so a FileNotFoundException goes straight to the caller.
		InputStream inputStream = new FileInputStream(file);
		
		try {
			int length;
			int leftNumber = encrypted.length;
			
			try {
				length = inputStream.read(encrypted, 0, encrypted.length);
				leftNumber -= length;
				
				while (length > 0 && leftNumber > 0) {
					length = inputStream.read(temp, 0, leftNumber);
					System.arraycopy(temp, 0, encrypted, encrypted.length - leftNumber, length);
					leftNumber -= length;
				}
				
				inputStream.close();
				inputStream = null;
			
				return secureUtility.decrypt(encrypted);
			} catch (IOException ex) {
				CaughtExceptionManager.handleException(ex);
				decodeString('\u73c4', 44, 148).intern();
				ex.getMessage();
			}
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void save(final String data) {
		decodeString('\uf5ca', 18, 192).intern();
		
		final File file = new File(path);
		PrintStream printStream = null;
		
		try {
			decodeString('\0', 35, 210).intern();
			// FileOutputStream truncates any existing file. PrintStream keeps write errors in its
			// error flag instead of throwing them.
			printStream = new PrintStream(new FileOutputStream(file));
			printStream.print(secureUtility.encrypt(data));
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the error is logged and nothing is written.
			CaughtExceptionManager.handleException(e);
			decodeString('\uc7c0', 52, 245).intern();
			e.getMessage();
		} finally {
			if (printStream != null) {
				printStream.close();
			}
		}
	}
	
	@Override
	public void save(byte[] data, int offset, int length) throws IOException {
		decodeString('\ua18c', 22, 297).intern();
		
		final File file = new File(path);
		
		OutputStream outputStream = null;
		
		try {
			decodeString('\0', 35, 210).intern();
			outputStream = new FileOutputStream(file);
			// The whole data array is encrypted, and the encrypted result is written from index 0
			// to its own length.
			data = secureUtility.encrypt(data);
			outputStream.write(data, 0, data.length);
		} catch (FileNotFoundException ex) {
			CaughtExceptionManager.handleException(ex);
			decodeString('\uc7c0', 52, 245).intern();
			ex.getMessage();
		} finally {
			if(outputStream != null) {
				// A failure to close is thrown to the caller as an IOException.
				outputStream.close();
			}
		}
	}
	
	static void initStringData() {
		// Package-private; the static initializer calls it before any other use of the class.
		stringKey = 1962434958356310270L;
		encodedChars = new char[]{};
	}
}

/*
 * Stores a sequence of objects in one appendable file, each serialized by the serializer and
 * followed by a delimiter byte. The list overload of append calls the single-object append for
 * each element in order. read loads all the file's bytes at once, splits them at each delimiter
 * byte and deserializes the segments in file order. delete, getFileSize and lastSavedTimestamp
 * pass straight through to the wrapped file.
 */
package com.lanmelix.core.storage;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.io.IAppendableFile;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.ISerialize;
import com.lanmelix.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IAppendablePersistence Implementation for a File with IAppendableFile abstraction
 * @param <T> The Object to be saved on the File
 *
 */
public class AppendableFilePersistence<T> implements IAppendablePersistence<T> {

	protected IAppendableFile file;
	protected ISerialize<T> serializer;
	protected final char delimeter;
	
	protected static final ILogger logger = new Logger();

	private static char[] decodeTable;
	private static int decodeOffset;
	private static boolean decodeByteMode;
	private static boolean decodeCharMode;

	static {
		// Runs once when the class loads, so the static mode flags, table and offset are set
		// before any instance method reaches decodeString.
		initDecodeTables();
	}

	/**
	 * Rejects a null file or serializer at construction, so later methods can use both fields
	 * without checking. The delimiter is fixed for the life of the instance.
	 */
	public AppendableFilePersistence(IAppendableFile file, ISerialize<T> serializer, char delimeter) {
		if(file == null || serializer == null)
			throw new NullPointerException(decodeString(null,null,127, ""));
		this.file = file;
		this.serializer = serializer;
		this.delimeter = delimeter;
	}

	@Override
	public void append(T object) throws SerializeException, IOException {
		// the decoded message and the path are evaluated but not used
		decodeString(null,null,127, "").intern();
		file.filePath();
		// A null element fails the whole call. In the list overload, elements already appended
		// stay in the file.
		if(object == null)
			throw new NullPointerException(decodeString(null,null,127, ""));
		byte[] objectBytes = serializer.toBytes(object);
		// If the serializer returns null, nothing is written and no error is raised, so that
		// object leaves no record in the file.
		if(objectBytes != null)
			file.append(objectBytes, (byte)delimeter);

	}

	@Override
	public void append(List<T> objects) throws SerializeException, IOException {
		decodeString(null,null,127, "").intern();
		file.filePath();
		if(objects == null)
			throw new NullPointerException(decodeString(null,null,127, ""));
		for (int i = 0; i < objects.size(); i++) {
			append(objects.get(i));
		}
	}

	@Override
	public List<T> read() throws FileNotFoundException, SerializeException {
		List<T> result = new ArrayList<T>();
		decodeString(null,null,127, "").intern();
		file.filePath();
		// Reading a file that does not exist throws, with the file path appended to the message,
		// instead of returning an empty list.
		if(!file.exists())
			throw new FileNotFoundException(decodeString(null,null,127, "").intern() + file.filePath());
		byte[] bytes = file.readBytes();
		// A null byte array from the file yields null rather than an empty list. Callers must
		// handle both.
		if(bytes == null){
			decodeString(null,null,127, "").intern();
			file.filePath();
			return null;
		}
		else{
			int index = 0;
			int markerIndex = 0;
			// Each delimiter closes the segment that began at markerIndex. For bytes [a,b,D,c,D]
			// the segments are [a,b] and [c]. Bytes after the last delimiter are never
			// deserialized, and two adjacent delimiters hand fromBytes an empty array.
			while(index < bytes.length){
				if(bytes[index] == delimeter){
					byte[] objectBytes = Arrays.copyOfRange(bytes, markerIndex, index);
					result.add(serializer.fromBytes(objectBytes));
					markerIndex = index + 1;
				}
				index++;
			}
		}
		return result;
	}

	@Override
	public void delete() {
		// Does nothing when the file is missing. An IOException from deleteFile goes to
		// CaughtExceptionManager and is not rethrown, so callers cannot tell that the delete
		// failed.
		if(file.exists()){
			try {
				decodeString(null,null,127, "").intern();
				file.filePath();
				file.deleteFile();
			} catch (IOException e) {
				CaughtExceptionManager.handleException(e);
				decodeString(null,null,127, "").intern();
				file.filePath();
			}
			return;
		}
	}

	@Override
	public long getFileSize() {
		// Returns 0 both for a null file and for a file that does not exist yet.
		if(file != null && file.exists()){
			return file.getFileSize();
		}
		return 0;
	}

	@Override
	public long lastSavedTimestamp() {
		return file.lastModified();

	}

	/**
	 * Chooses one of three loops by the static flags, checking byte mode first and then char mode.
	 * Each loop reads its input back to front and maps every element through decodeTable minus
	 * decodeOffset. Any throwable is passed on unchanged through rethrow.
	 */
	private static String decodeString(int[] codes, String text, int key, String value) {
		try {
			byte[] bytes = value != null ? value.getBytes("") : null;
			char[] chars = text != null ? text.toCharArray() : null;
			if (decodeByteMode) {
				int length = bytes.length;
				char[] decoded = new char[length];
				for (int i = 0; i < length; i++) {
					decoded[i] = (char) (decodeTable[bytes[length - 1 - i] + key] - decodeOffset);
				}
				return new String(decoded);
			}
			if (decodeCharMode) {
				int length = chars.length;
				char[] decoded = new char[length];
				for (int i = 0; i < length; i++) {
					decoded[i] = (char) (decodeTable[chars[length - 1 - i] - key] - decodeOffset);
				}
				return new String(decoded);
			}
			int length = codes.length;
			char[] decoded = new char[length];
			for (int i = 0; i < length; i++) {
				decoded[i] = (char) (decodeTable[codes[length - 1 - i] - key] - decodeOffset);
			}
			return new String(decoded);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static void initDecodeTables() {
		decodeCharMode = true;
		decodeByteMode = true;
		decodeTable = new char[]{};
		decodeOffset = 42;
	}

	// rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}

/*
 * Places telemetry files under the app's internal files directory and appends exception and job
 * records to them, or reads them back. setInternalStoragePath must run first: until storageDir is
 * set, both file getters return null. The persistence factories then return null too, and every
 * save method ends up storing nothing. Each factory wraps a file in an AppendableFile and an
 * AppendableFilePersistence, using an ISerialize adapter and a newline between records. The save
 * methods empty a file once it reaches 1 MiB, then append.
 */
package com.lanmelix.core.util;

import android.content.Context;

import com.lanmelix.core.Exceptions.TelemetryExceptionInfo;
import com.lanmelix.core.io.AppendableFile;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.AppendableFilePersistence;
import com.lanmelix.core.storage.IAppendablePersistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class TelemetryUtils
{
	static {
		// This runs when the class loads, so decode subtracts 17 in every static call. shiftKey
		// has no initializer of its own, so its declaration further down does not reset the value
		// set here.
		initShiftKey();
		// The Logger is created and no reference to it is kept, so any effect comes from its
		// constructor alone.
		new Logger();
	}

	private static String storageDir;
	private static String fileName;

	private static int shiftKey;
	static void initShiftKey()
	{
		shiftKey = 17;
	}

	public static File getExceptionsInfoEventFile()
	{
		File retFile = null;
		if (storageDir != null)
		{
			// The path is storageDir, a decoded separator, fileName and a decoded suffix. The job
			// getter differs only in passing 8 instead of 5 as the rotation when it builds the
			// suffix.
			retFile = new File(storageDir + decode("", 64, true, 1, 1).intern() + fileName + decode("", 103, false, 9, 5).intern());
		}

		return retFile;
	}

	public static File getJobInfoEventFile()
	{
		if (storageDir == null)
		{
			return null;
		}

		return new File(storageDir + decode("", 64, true, 1, 1).intern() + fileName + decode("", 103, false, 9, 8).intern());
	}

	/**
	 * This uses the same shift, rotate-left and reverse steps as TelemetryJobInfo.decode, but
	 * subtracts this class's shiftKey of 17.
	 */
	private static String decode(String data, int asciiShift, boolean reverse, int length, int isRotate)
	{
		char[] charArr = (data != null) ? data.toCharArray() : null;
		char[] result = new char[length];
		for(int i = 0; i < length; i++)
		{
			// Shift all characters by a fixed number
			result[i] = (char) (charArr[i] + asciiShift);
			result[i] -= (char)(shiftKey);
		}

		// Rotate left by isRotate characters
		if (isRotate > 0)
		{
			char[] arr2 = new char[result.length];
			System.arraycopy(result, 0, arr2, 0, result.length);

			int swapStart = result.length - isRotate;
			System.arraycopy(arr2, 0, result, swapStart, isRotate);
			System.arraycopy(arr2, isRotate, result, 0, swapStart);
		}

		// Reverse the characters
		if (reverse)
		{
			char[] arr3 = new char[result.length];
			for (int k = 0; k < result.length; k++)
			{
				arr3[k] = result[result.length - k - 1];
			}

			result = arr3;
		}

		return new String(result);
	}

	/**
	 * A null file gives a null persistence. Callers such as the save overloads then skip storing
	 * instead of failing.
	 */
	public static AppendableFilePersistence<TelemetryExceptionInfo> getTelemetryExceptionInfoPersistence(File file)
	{
		AppendableFilePersistence<TelemetryExceptionInfo> per = null;
		if (file != null)
		{
			AppendableFile persistence = new AppendableFile(file);

			ISerialize serializer = new ISerialize() {
				@Override
				public Object fromBytes(byte[] serializedValue) throws NullPointerException, SerializeException {
					return new TelemetryExceptionInfo(serializedValue);
				}

				@Override
				public byte[] toBytes(Object value) throws NullPointerException, SerializeException {
					// Throws when value is not a TelemetryExceptionInfo
					TelemetryExceptionInfo info = (TelemetryExceptionInfo)value;
					return info.toBytes(info);
				}
			};
			// Records are separated by '\n', so one record must be a single line when serialized.
			per = new AppendableFilePersistence<TelemetryExceptionInfo>(persistence, serializer, '\n');
		}
		return per;
	}

	public static AppendableFilePersistence<TelemetryJobInfo> getTelemetryJobInfoPersistence(File file)
	{
		AppendableFilePersistence<TelemetryJobInfo> per = null;
		if (file != null)
		{
			AppendableFile persistence = new AppendableFile(file);

			ISerialize serializer = new ISerialize() {
				@Override
				public Object fromBytes(byte[] serializedValue) throws NullPointerException, SerializeException {
					return new TelemetryJobInfo(serializedValue);
				}

				@Override
				public byte[] toBytes(Object value) throws NullPointerException, SerializeException {
					// Throws when value is not a TelemetryJobInfo
					TelemetryJobInfo info = (TelemetryJobInfo)value;
					return info.toBytes(info);
				}
			};
			per = new AppendableFilePersistence<TelemetryJobInfo>(persistence, serializer, '\n');
		}

		return per;
	}

	/**
	 * Synchronized on the class, so a read cannot interleave with a save. A null persistence
	 * returns null. If read throws, delete is never reached and the data stays on disk.
	 */
	public static synchronized List<TelemetryExceptionInfo> readCollectedExceptions(IAppendablePersistence<TelemetryExceptionInfo> exinfoPersistence, boolean deletePerAfter) throws SerializeException, FileNotFoundException
	{
		List<TelemetryExceptionInfo> exinfo = null;

		// Read the serialized data from the custom persistence
		if (exinfoPersistence != null)
		{
			exinfo = exinfoPersistence.read();
			
			// Cleanup => Delete the data after it is read
			if (deletePerAfter)
			{
				exinfoPersistence.delete();
			}
		}

		return exinfo;
	}

	/**
	 * This works the same way as readCollectedExceptions, but for job records.
	 */
	public static synchronized List<TelemetryJobInfo> readCollectedJobs(IAppendablePersistence<TelemetryJobInfo> jobinfoPersistence, boolean deletePerAfter) throws SerializeException, FileNotFoundException
	{
		List<TelemetryJobInfo> jobinfo = null;

		// Read the serialized data from the custom persistence
		if (jobinfoPersistence != null)
		{
			jobinfo = jobinfoPersistence.read();

			// Cleanup => Delete the data after it is read
			if (deletePerAfter)
			{
				jobinfoPersistence.delete();
			}
		}

		return jobinfo;
	}

	public static synchronized void saveExceptionInfoEvent(IAppendablePersistence<TelemetryExceptionInfo> persistence, TelemetryExceptionInfo exinfo) throws SerializeException, IOException
    {
        // Make sure neither the persistence nor the info is null
        if (persistence != null && exinfo != null)
        {
            // The file cannot be allowed to grow too big, so a max file
            // size is chosen and if the file is larger than that size then
            // it is emptied
            if (persistence.getFileSize() >= 1048576L)
            {
                // A file of exactly 1048576 bytes is emptied as well, so the record appended next
                // becomes its only entry.
                persistence.delete();
            }

            persistence.append(exinfo);

            // Message text and payload are built but not used
            decode("", 98, true, 32, 18).intern();
            exinfo.getDataString();
        }
    }

    public static synchronized void saveJobInfoEvent(IAppendablePersistence<TelemetryJobInfo> persistence, TelemetryJobInfo jobinfo) throws SerializeException, IOException
    {
        // Make sure neither the persistence nor the info is null
        if (persistence != null && jobinfo != null)
        {
            // The file cannot be allowed to grow too big, so a max file
            // size is chosen and if the file is larger than that size then
            // it is emptied
            if (persistence.getFileSize() >= 1048576L)
            {
                // This uses the same 1 MiB limit as the exception file. Older job records are lost
                // once the file reaches it.
                persistence.delete();
            }

            persistence.append(jobinfo);

            // Message text and payload are built but not used
            decode("", 98, true, 32, 18).intern();
            jobinfo.getDataString();
        }
    }

    /**
     * appName is split on '.' and the second segment is kept. For example, "com.example.app" gives
     * "example", while a name with no dot keeps the decoded default. The files then land at
     * filesDir/name/name plus a suffix.
     */
    public static void setInternalStoragePath(Context context, String appName)
    {
    	String[] splat = Utility.fastSplit(appName, '.');
    	String name = decode("", 122, true, 7, 4).intern();
    	if (splat.length > 1)
    	{ 
    		name = splat[1];
    	}
    	
    	fileName = name;
    	
    	// Directory that holds the telemetry files
    	storageDir = context.getFilesDir().getAbsolutePath() + decode("", 64, true, 1, 1).intern() + name;
    }

    /**
     * The current thread's stack is scanned from the top. The first frame whose class name
     * contains className, as a substring match, is formatted with its method name and line number.
     * The result is null if className is null or no frame matches. Frames of TelemetryUtils itself
     * come early, so a className that they contain would match them.
     */
    public static synchronized String getMethodAndLineFromStacktrace(String className)
    {
        String methodCall = null;
        if (className != null)
        {
        	StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        	for (StackTraceElement line : stackTrace)
        	{
        		if (line.getClassName().contains(className))
        		{
        			String methodName = decode("", 86, true, 5, 2).intern();
        			methodCall = String.format(methodName, line.getMethodName(), line.getLineNumber());
        			break;
        		}
        	}
        }

        return methodCall;
    }

	/**
	 * A new persistence is built for the current file on each call. The method and line are taken
	 * from the stack as seen from inside this call.
	 */
	public static synchronized void saveExceptionInfoEvent(int appversion, String simpleClassName, String exceptionMsg, String details) throws SerializeException, IOException
	{
		AppendableFilePersistence<TelemetryExceptionInfo> appendableFilePersistence = getTelemetryExceptionInfoPersistence(
				TelemetryUtils.getExceptionsInfoEventFile());
		
		TelemetryExceptionInfo tinf = new TelemetryExceptionInfo(appversion, simpleClassName, getMethodAndLineFromStacktrace(simpleClassName), exceptionMsg, details);
		saveExceptionInfoEvent(appendableFilePersistence, tinf);
	}
	
	/**
	 * The caller supplies the method-and-line text instead of having the stack searched.
	 */
	public static synchronized void saveExceptionInfoEvent(int appversion, String simpleClassName, String methodNLine, String exceptionMsg, String details) throws SerializeException, IOException
	{
		AppendableFilePersistence<TelemetryExceptionInfo> appendableFilePersistence = getTelemetryExceptionInfoPersistence(
				TelemetryUtils.getExceptionsInfoEventFile());
		
		TelemetryExceptionInfo tinf = new TelemetryExceptionInfo(appversion, simpleClassName, methodNLine, exceptionMsg, details);
		saveExceptionInfoEvent(appendableFilePersistence, tinf);
	}
	
	/**
	 * This is the same as the four-argument overload but builds the record without details.
	 */
	public static synchronized void saveExceptionInfoEvent(int appversion, String simpleClassName, String exceptionMsg) throws SerializeException, IOException
	{
		AppendableFilePersistence<TelemetryExceptionInfo> appendableFilePersistence = getTelemetryExceptionInfoPersistence(
				TelemetryUtils.getExceptionsInfoEventFile());
		
		TelemetryExceptionInfo tinf = new TelemetryExceptionInfo(appversion, simpleClassName, getMethodAndLineFromStacktrace(simpleClassName), exceptionMsg);
		saveExceptionInfoEvent(appendableFilePersistence, tinf);
	}
}

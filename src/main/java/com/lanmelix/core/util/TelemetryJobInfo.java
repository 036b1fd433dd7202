/*
 * Records one job run (a success flag, an integer tag, a runtime, and the month, day and hour it
 * was created) and turns it into a delimited text line and back. getDataString passes jobTag,
 * success as '1' or '0', runtime, month, day and hour to a decoded format string, and the String
 * constructor reads fields 0 to 5 of a split back in that same order. toBytes writes the data
 * string as bytes. fromBytes and fromBytesAsModel rebuild an instance through the String
 * constructor.
 */
package com.lanmelix.core.util;

import java.util.Calendar;

public final class TelemetryJobInfo implements TelemetryModel
{
    private final boolean success;
    private final int jobTag;
    private final long runtime;
    private final byte day;
    private final byte month;
    private final byte hour;

    /**
     * The date parts come from the default-time-zone Calendar at construction time. MONTH is
     * zero-based, so 1 is added: March, with index 2, is stored as 3.
     */
    public TelemetryJobInfo(boolean success, int jobTag, long runtime) {
        this.success = success;
        this.jobTag = jobTag;
        this.runtime = runtime;

        Calendar calendar = Calendar.getInstance();
        this.day = (byte)calendar.get(calendar.DAY_OF_MONTH);
        this.month = (byte)(calendar.get(calendar.MONTH) + 1);
        this.hour = (byte)calendar.get(calendar.HOUR_OF_DAY);
    }

    /**
     * The bytes are decoded with the platform default charset, the same charset toBytes uses when
     * it encodes.
     */
    public TelemetryJobInfo(byte[] serializedData) throws NumberFormatException
    {
        this(new String(serializedData));
    }

    /**
     * Fields are read by position after splitting on the decoded delimiter. Fewer than six fields
     * throws ArrayIndexOutOfBoundsException, and a non-numeric or out-of-byte-range field throws
     * NumberFormatException. Success is true only when field 1 parses to 1, so "0" and "2" both
     * give false.
     */
    public TelemetryJobInfo(String serializedData) throws NumberFormatException
    {
        String[] fields = serializedData.split(decode("", 112, true, 2, 1).intern());
                
        this.jobTag = Integer.valueOf(fields[0]);
        this.success = Byte.valueOf(fields[1]) == (byte)1;
        this.runtime = Long.parseLong(fields[2]);
        this.month = Byte.valueOf(fields[3]);
        this.day = Byte.valueOf(fields[4]);
        this.hour = Byte.valueOf(fields[5]);
    }

    /**
     * This serializes the model it is given, not this instance. It casts that model's data object
     * to String and encodes it with the default charset.
     */
    public final byte[] toBytes(TelemetryModel model) throws NullPointerException, SerializeException {
        String dataObject = (String)model.getDataObject();
        byte[] bytes = dataObject.getBytes();
        return bytes;
    }

    @Override
    public final byte[] toBytes(Object value) throws NullPointerException, SerializeException {
        return toBytes((TelemetryModel)value);
    }

    @Override
    public final Object fromBytes(byte[] data) throws NullPointerException, SerializeException {
    	return fromBytesAsModel(data);
    }

    public final String getDateFormatted() {
        String dataObject = String.format(decode("", 86, false, 8, 6).intern(), month, day, hour);
        return dataObject;
    }

    @Override
    public final Object getDataObject() {
    	return getDataString();
    }

    public final int getJobTag() {
        int jobTag = this.jobTag;
        
    	return jobTag;
    }

    public final long getRuntime() {
        long runtime = this.runtime;
        
    	return runtime;
    }

    public final boolean getSuccess() {
        boolean success = this.success;
        
    	return success;
    }

	/**
	 * Each of the first length chars is shifted by asciiShift minus this class's shiftKey. The
	 * array is then rotated left by reserved2 places when that is positive, and reversed when
	 * reserved1 is true. For example, rotating "abcde" by 2 sets swapStart to 3 and gives "cdeab",
	 * and reversing that gives "baedc".
	 */
	private static String decode(String data, int asciiShift, boolean reserved1, int length, int reserved2)
	{
		char[] charArr = (data != null) ? data.toCharArray() : null;
		char[] result = new char[length];
		for (int i = 0; i < length; i++)
		{
			// Shift all characters by a fixed number
			result[i] = (char) (charArr[i] + asciiShift);
			result[i] -= (char)(shiftKey);
		}

		// Rotate left by reserved2 characters
		if (reserved2 > 0)
		{
			char[] arr2 = new char[result.length];
			System.arraycopy(result, 0, arr2, 0, result.length);

			int swapStart = result.length - reserved2;
			System.arraycopy(arr2, 0, result, swapStart, reserved2);
			System.arraycopy(arr2, reserved2, result, 0, swapStart);
		}

		// Reverse the characters
		if (reserved1)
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
	 * This key is subtracted in this class's decode and is independent of TelemetryUtils' key.
	 */
	private static int shiftKey = 4;

	public final TelemetryModel<String> fromBytesAsModel(byte[] data) throws NullPointerException, SerializeException {
        TelemetryModel<String> telemetryModel = new TelemetryJobInfo(new String(data));
    	return telemetryModel;
    }

    /**
     * The success flag is written as char 49 or 48, which is '1' or '0'. That matches the String
     * constructor's test of field 1 against 1.
     */
    public final String getDataString() {
        String dataObject = decode("", 94, false, 17, 17).intern();
        dataObject = String.format(dataObject,
        		String.valueOf(jobTag),
        		String.valueOf((success) ? (char)49 : (char)48 ),
                String.valueOf(getRuntime()), 
                String.valueOf(month),
                String.valueOf(day),
                String.valueOf(hour));
    	return dataObject;
    }
}

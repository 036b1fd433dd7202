/*
 * Holds one exception telemetry record: an ExceptionHeader plus the month, day and hour it was
 * made and a normalized thread name. A record is built from header fields, stamping the current
 * time and thread, or copied from another record or header, or parsed from a separated string or
 * its bytes. buildDataObject writes the fields back in the order the string constructor reads
 * them, and toBytes/fromBytes convert through that string. The separator and the format patterns
 * are produced at run time by decodeChars from slices of the static table and longKey.
 */
package com.lanmelix.core.Exceptions;

import com.lanmelix.core.util.SerializeException;
import com.lanmelix.core.util.TelemetryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class TelemetryExceptionInfo
implements TelemetryModel
{
    // region Fields.--------------------------------------------------------------------------------------------------

    private static long longKey;
    /**
     * Every decodeChars call reads a slice of this table, chosen by start offset and length.
     */
    private static final char[] encodedBytes =
    {};
    private final byte day;
    private final byte month;
    private final byte hour;
    private final String threadName;
    private final ExceptionHeader header;

    // endregion Fields.-----------------------------------------------------------------------------------------------

    private static String decodeChars(char keyChar, int length, int startIndex) {
        // Descifra length caracteres de encodedBytes a partir de startIndex.
        char[] decodedChars = new char[length];
        // Char i is encodedBytes[startIndex + i] ^ (longKey * i) ^ keyChar, because * binds
        // tighter than ^, and the cast keeps the low 16 bits. At i = 0 the longKey term is zero,
        // so the first char depends only on the table entry and keyChar.
        for (int i = 0; i < length; i++) {
            decodedChars[i] = (char) ((encodedBytes[startIndex + i] ^ longKey * i ^ keyChar));
        }
        return new String(decodedChars);
    }

    private static String normalizeThreadName(String threadName)
    {
        // Replaces every occurrence of one decoded one-char string with another; a null name
        // becomes "".
        if (null != threadName)
        {
            int start = 0;
            char xorKeyChar = 0xf227;
            int length = 1;
            String s0 = decodeChars(xorKeyChar, length, start).intern();

            start = 1;
            xorKeyChar = 0x0;
            length = 1;
            String s1 = decodeChars(xorKeyChar, length, start).intern();

            threadName = threadName.replace(s0, s1);

            return threadName;
        }
        else
        {
            return "";
        }
    }

    public TelemetryExceptionInfo(
            int section,
            String classDescription,
            String methodDescription,
            String exceptionType)
    {
        // Calendar uses the default time zone; MONTH is zero-based, hence the +1 giving 1 to 12,
        // and all three values fit in a byte.
        Calendar c = Calendar.getInstance();
        this.day = (byte) c.get(Calendar.DATE);
        this.month = (byte) (c.get(Calendar.MONTH) + 1);
        this.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
        // The name comes from the thread building the record, which need not be the thread that
        // threw.
        this.threadName = normalizeThreadName(Thread.currentThread().getName());
        this.header = new ExceptionHeader(section, classDescription, methodDescription, exceptionType, threadName);
    }

    public TelemetryExceptionInfo(
            int section,
            String classDescription,
            String methodDescription,
            String exceptionType,
            String extraData)
    {
        this(section, classDescription, methodDescription, exceptionType);
        // Extra data is set after delegating, so the four-argument constructor stays the only
        // place that stamps time and thread.
        this.header.setExtra(extraData);
    }

    public TelemetryExceptionInfo(ExceptionHeader data)
    {
        // Only the header's descriptive fields carry over; the record gets a fresh timestamp and
        // the current thread name.
        this(
                data.getSection(),
                data.getClassDescription(),
                data.getMethodDescription(),
                data.getExceptionType(),
                data.getExtra());
    }

    public TelemetryExceptionInfo(byte[] data) throws NumberFormatException
    {
        // Uses the platform default charset, as getBytes in toBytes does, so both directions
        // agree.
        this(new String(data));
    }

    public TelemetryExceptionInfo(String data) throws NumberFormatException
    {
        int start = 2;
        char xorKeyChar = 0x88da;
        int length = 2;
        String separator = decodeChars(xorKeyChar, length, start).intern();

        // split treats the separator as a regex and drops trailing empty fields, and the defaults
        // below fill any missing ones. With five parts, month, day and hour become -1 and the
        // extra becomes "".
        String[] dataSplit = data.split(separator);

        // Empty input splits to [""], so parseInt("") throws NumberFormatException, as does any
        // non-numeric first field.
        int start1 = dataSplit.length > 0 ? Integer.parseInt(dataSplit[0]) : -1;
        String start2 = dataSplit.length > 1 ? dataSplit[1] : "";
        String start3 = dataSplit.length > 2 ? dataSplit[2] : "";
        String start4 = dataSplit.length > 3 ? dataSplit[3] : "";
        String start5 = dataSplit.length > 4 ? dataSplit[4] : "";

        this.threadName = normalizeThreadName(start5);

        // Month, day, hour is the same order buildDataObject writes them in.
        this.month = dataSplit.length > 5 ? Byte.parseByte(dataSplit[5]) : -1;
        this.day = dataSplit.length > 6 ? Byte.parseByte(dataSplit[6]) : -1;
        this.hour = dataSplit.length > 7 ? Byte.parseByte(dataSplit[7]) : -1;
        String start6 = dataSplit.length > 8 ? dataSplit[8] : "";

        this.header = new ExceptionHeader(start1,
                start2,
                start3,
                start4,
                this.threadName);
        // When there is no ninth field, setExtra receives "".
        if (null != start6)
        {
            this.header.setExtra(start6);
        }
    }

    public TelemetryExceptionInfo(TelemetryExceptionInfo other)
    {
        this.day = other.day;
        this.month = other.month;
        this.hour = other.hour;
        this.threadName = normalizeThreadName(other.threadName);
        // A new ExceptionHeader is constructed from the other record's header instead of sharing
        // its reference.
        this.header = new ExceptionHeader(other.getExceptionHeader());
    }

    // region TelemetryModel.------------------------------------------------------------------------------------------

    public byte[] toBytes(TelemetryModel model)
            throws
            NullPointerException,
            SerializeException
    {
        // Serializes the given model, not this; a non-String data object throws
        // ClassCastException.
        String dataString = (String) model.getDataObject();
        byte[] returnValue = dataString.getBytes();
        return returnValue;
    }

    public TelemetryModel<String> fromBytesModel(byte[] bytes)
            throws
            NullPointerException,
            SerializeException
    {
        // A NumberFormatException from parsing propagates unchecked rather than as
        // SerializeException.
        TelemetryExceptionInfo returnValue = new TelemetryExceptionInfo(bytes);
        return returnValue;
    }

    @Override
    public byte[] toBytes(Object value)
            throws
            NullPointerException,
            SerializeException
    {
        byte[] returnValue = toBytes((TelemetryModel) value);
        return returnValue;
    }

    @Override
    public Object fromBytes(byte[] bytes)
            throws
            NullPointerException,
            SerializeException
    {
        TelemetryModel<String> returnValue = fromBytesModel(bytes);
        return returnValue;
    }

    public String buildDataObject()
    {
        // Indices 0 to 7 are section, class, method, type, thread, month, day, hour, with the
        // extra at 8, mirroring the string constructor.
        List<String> dataList = new ArrayList<>(Arrays.asList(String.valueOf(this.header.getSection())
                , this.header.getClassDescription()
                , this.header.getMethodDescription()
                , this.header.getExceptionType()
                , this.header.getThreadName()
                , String.valueOf(this.month)
                , String.valueOf(this.day)
                , String.valueOf(this.hour)
        ));

        String v0;
        // The two patterns come from different table slices, 26 chars with an extra and 23
        // without. The chosen pattern must consume the list values in order.
        if (this.header.hasExtra())
        {
            dataList.add(this.header.getExtra());
            int start = 12;
            char xorKeyChar = 0x0;
            int length = 26;
            v0 = decodeChars(xorKeyChar, length, start).intern();
        }
        else
        {
            int start = 38;
            char xorKeyChar = 0x0;
            int length = 23;
            v0 = decodeChars(xorKeyChar, length, start).intern();
        }

        // The list array is passed as the varargs, and any values beyond the pattern's specifiers
        // are ignored.
        String returnValue = String.format(v0, dataList.toArray());

        return returnValue;
    }

    @Override
    public Object getDataObject()
    {
        String dataObject = buildDataObject();
        return dataObject;
    }

    // endregion TelemetryModel.---------------------------------------------------------------------------------------

    public final String getDateFormatted()
    {
        int start = 4;
        char xorKeyChar = 0x0;
        int length = 8;
        // An eight-char pattern applied to month, day and hour in the default locale.
        String format = decodeChars(xorKeyChar, length, start).intern();

        String v;
        v = String.format(Locale.getDefault(),
                format,
                month, day, hour);

        return v;
    }

    public final ExceptionHeader getExceptionHeader()
    {
        ExceptionHeader returnValue = this.header;
        return returnValue;
    }

    public final String getSignature()
    {
        String signature = this.header.getSignature();
        return signature;
    }

    /**
     * Runs at class initialization, so longKey is set before any constructor or decodeChars call.
     */
    static
    {
        // --- XOR.----------------------------------------------------------------------------------------------------
        // Iniciar claves XOR.
        longKey = -5368973307847124870L;
        // endregion XOR.------------------------------------------------------------------------------------------------
    }
}

/*
 * Installs itself as the JVM-wide default uncaught-exception handler and sends each uncaught
 * throwable either to a Listener or on to the handler that was the default before it. The
 * constructor saves the previous default before replacing it, so instances chain: a later instance
 * hands off to an earlier one. A throwable goes to the listener only when some stack frame,
 * rendered as text, contains one of the filter substrings. Otherwise, or when no filter set or
 * listener was given, it goes to the saved handler if there is one. A static block sets the XOR
 * keys read by decodeString and creates a Logger.
 */
package com.lanmelix.core.Exceptions;

import com.strings.cipher.ArrayMixer;
import com.lanmelix.core.log.Logger;

import java.util.Set;

public class SelectiveExceptionHandler
implements Thread.UncaughtExceptionHandler
{
    /**
     * Receives only the throwables whose stack matched a filter pattern, on the thread the JVM
     * hands to uncaughtException.
     */
    public interface Listener
    {
        void traceUncaughtException(
                Thread thread,
                Throwable e);
    }

    // region Fields.--------------------------------------------------------------------------------------------------

    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;
    /**
     * Substrings tested against each StackTraceElement.toString(); when null, every throwable is
     * handed to the saved handler.
     */
    private Set<String> filterPatterns;
    private Listener listener;
    /**
     * The default handler in place before this instance was built; may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    // endregion Fields.-----------------------------------------------------------------------------------------------

    private static String decodeString(String rowSeed, int columnShift, String columnSeed, String encodedData, char key) {
        // Obtener los datos codificados y sus claves.
        char[] encodedBytes = encodedData != null ? encodedData.toCharArray() : null;
        char[] keyChars = (columnSeed != null ? columnSeed.toCharArray() : null);
        // Each seed is turned into a char array that is then changed, so the caller's strings are
        // never altered: the first row char is XORed with key and the third column char is shifted
        // by columnShift.
        char[] row = (rowSeed != null ? rowSeed.toCharArray() : null).clone();
        char[] column =  keyChars.clone();
        row[0] ^= key;
        column[2] += (char) columnShift;
        char[] queue = new char[encodedBytes.length];
        char decodedData;
        // Each step lets ArrayMixer.mix update row and column in place, then takes row[(step + 3)
        // % 4], so step 0 reads row[3], step 1 row[0] and step 2 row[1]. The row needs at least
        // four chars and the column at least three.
        for (int step = 0; step < encodedBytes.length; step++)
        {
            ArrayMixer.mix(
                    row,
                    column,
                    step);
            // The XOR with the long key widens to long, and the char cast keeps only the low 16
            // bits.
            decodedData = (char) (row[(step + 3) % 4] ^ (encodedBytes[step] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar));
            queue[step] = decodedData;
        }
        return new String(queue);
    }

    public SelectiveExceptionHandler(
            Listener listener,
            Set<String> filterList)
    {
        this.filterPatterns = filterList;
        this.listener = listener;
        // Must run before the setter; swapped, defaultHandler would point at this instance and
        // delegation would recurse forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(
            Thread t,
            Throwable e)
    {
        if (null != filterPatterns && null != listener)
        {
            // Solo se traza si algún elemento de la pila contiene uno de los patrones.
            boolean trace = false;

            try
            {
                // The first matching frame ends the scan: the inner break leaves the pattern loop,
                // and the outer check leaves the frame loop.
                for (var element : e.getStackTrace())
                {
                    String elementString = element.toString();
                    for (String filter : this.filterPatterns)
                    {
                        if (null != elementString && elementString.contains(filter))
                        {
                            trace = true;
                            break;
                        }
                    }
                    if (trace) {
                        break;
                    }
                }
            }
            catch (Throwable ignored)
            {
                String encodeMe = "";
                String key = "";
                char xorKey = 0xb676;
                int polyKey = 1524279166;
                String decodedData = decodeString(
                        encodeMe, polyKey, key, key, xorKey);
                decodedData.intern();
            }

            // Throwables with no matching frame behave as if this handler were absent.
            if (!trace)
            {
                if (null != defaultHandler)
                {
                    defaultHandler.uncaughtException(t, e);
                }
                return;
            }
            listener.traceUncaughtException(t, e);
        }
        else
        {
            // Without both filters and a listener, the listener is bypassed entirely.
            if (null != defaultHandler)
            {
                defaultHandler.uncaughtException(t, e);
            }
            else
            {
                String encodeMe = "";
                String key = "";
                char xorKey = 0x8ffc;
                int polyKey = 0;
                String decodedData = decodeString(
                        encodeMe, polyKey, key, key, xorKey);
                decodedData.intern();
            }
        }
    }

    static
    {
        // --- XOR.----------------------------------------------------------------------------------------------------
        // Iniciar claves XOR.
        xorKeyLong = 2048391095531059251L;
        // Both are zero, so XORing with them leaves the value unchanged; only xorKeyLong affects
        // decodeString.
        xorKeyInt = 0x0;
        xorKeyChar = 0x0;
        // endregion XOR.------------------------------------------------------------------------------------------------

        new Logger();
    }
}

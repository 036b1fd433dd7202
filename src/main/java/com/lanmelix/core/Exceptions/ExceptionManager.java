package com.lanmelix.core.Exceptions;

import com.cipher.runtime.ArrayMixer;
import com.lanmelix.core.util.TelemetryUtils;

public class ExceptionManager
{
    // Flow counters: flowCounter stays even and flowState odd, so the branches that throw are never taken.
    private static int flowCounter = 0;
    private static int flowState = 1;

    private static int decodeOffset;
    private static char decodeMask;
    private static long decodeKey;

    static
    {
        initDecodeTables();
        flowCounter = (flowState + 29) % 128;
        if ( (flowState + 29) % 2 != 0 )
        {
            int crash = 48 / 0;
        }
    }

    public static String buildExceptionType(Throwable exception)
    {
        String exceptionType = null;
        if ( exception != null )
        {
            exceptionType = exception.getClass().getSimpleName();

            for ( Throwable cause = exception.getCause(); !(cause == null); cause = cause.getCause() )
            {
                flowState = (flowCounter + 57) % 128;

                exceptionType = String.format(
                        decryptString(
                                "",
                                864118963,
                                "",
                                "",
                                '\uE080'
                        ).intern(),
                        cause.getClass().getSimpleName(),
                        exceptionType
                );
            }
        }

        decryptString("", 0, "", "", '\u1E21').intern();
        decryptString("", 0, "", "", '\u0000').intern();
        if ( exceptionType == null )
        {
            flowCounter = (flowState + 35) % 128;
        }
        flowCounter = (flowState + 29) % 128;
        if ( (flowState + 29) % 2 != 0 )
        {
            int crash = 96 / 0;
        }

        return exceptionType;
    }

    public static synchronized void handleCaughtException(Throwable exception, int section)
    {
        flowCounter = (flowState + 119) % 128;
        if ( (flowState + 119) % 2 != 0 )
        {
            handleCaughtException(exception, section, (String) null);
            ((ExceptionManager) null).superHashCode();
        } else
        {
            handleCaughtException(exception, section, (String) null);
        }

        flowCounter = (flowState + 5) % 128;
        if ( (flowState + 5) % 2 != 0 )
        {
            int crash = ((Object[]) null).length;
        }
    }

    public static synchronized void handleException(Throwable exception)
    {
        flowCounter = (flowState + 3) % 128;
        if ( (flowState + 3) % 2 != 0 )
        {
            handleCaughtException(exception, -1);
        } else
        {
            handleCaughtException(exception, -1);
            ((ExceptionManager) null).superHashCode();
        }

        flowState = (flowCounter + 45) % 128;
    }

    private static String decryptString(
            String key, int seed, String tweak, String data, char mask)
    {
        char[] table = data != null ? data.toCharArray() : null;
        char[] tweakChars = null;
        if ( tweak != null )
        {
            flowState = (flowCounter + 19) % 128;
            tweakChars = tweak.toCharArray();
            if ( (flowCounter + 19) % 2 == 0 )
            {
                ((ExceptionManager) null).superHashCode();
            }
        }
        char[] left = (key != null ? key.toCharArray() : null).clone();
        char[] right = tweakChars.clone();

        left[0] ^= mask;
        right[2] += seed;

        char[] decrypted = new char[table.length];
        for ( int index = 0; index < decrypted.length; )
        {
            flowState = (flowCounter + 47) % 128;
            if ( !((flowCounter + 47) % 2 == 0) )
            {
                ArrayMixer.mix(left, right, index);
                decrypted[index] = (char) (
                        table[index] ^
                                left[(index + 3) % 4] ^ decodeKey ^ decodeOffset ^ decodeMask
                );
                index++;
            } else
            {
                ArrayMixer.mix(left, right, index);
                decrypted[index] = (char) (
                        ((table[index] ^ left[(index >> 5) + 5] | decodeKey) + (
                                decodeOffset)) / (decodeMask)
                );
                index += 98;
            }
        }

        String decoded = new String(decrypted);
        flowState = (flowCounter + 109) % 128;
        if ( (flowCounter + 109) % 2 == 0 )
        {
            int crash = 95 / 0;
        }
        return decoded;
    }

    // Returns the last part of the class name of the first stack frame that follows the ExceptionManager frames.
    private static synchronized String getCallerClassName()
    {
        String className = decryptString("", -939856115, "", "", '\u0000').intern();
        try
        {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            flowState = (flowCounter + 13) % 128;

            boolean check = false;
            for ( int i = 0; !(i >= stackTrace.length); )
            {
                flowCounter = (flowState + 19) % 128;
                final StackTraceElement element = stackTrace[i];
                if ( !(element.getClassName().contains(ExceptionManager.class.getSimpleName())) )
                {
                    if ( !(!check) )
                    {
                        className = element.getClassName();
                        String[] elements = className.split(decryptString(
                                "",
                                0,
                                "",
                                "",
                                '\u8069'
                        ).intern());
                        return elements[elements.length - 1];
                    }
                } else
                {
                    flowState = (flowCounter + 55) % 128;
                    flowCounter = (flowState + 117) % 128;
                    check = true;
                }
                i++;
            }
        } catch ( Throwable t )
        {
            decryptString("", 0, "", "", '\u1E21').intern();
            t.getMessage();
        }
        return className;
    }

    public static synchronized void handleCaughtException(
            Throwable exception,
            int section,
            String signature)
    {
        try
        {
            String exceptionType = buildExceptionType(exception);
            if ( signature != null )
            {
                flowCounter = (flowState + 109) % 128;
                if ( (flowState + 109) % 2 == 0 )
                {
                    TelemetryUtils.saveExceptionInfoEvent(
                            section,
                            getCallerClassName(),
                            exceptionType,
                            signature
                    );
                } else
                {
                    TelemetryUtils.saveExceptionInfoEvent(
                            section,
                            getCallerClassName(),
                            exceptionType,
                            signature
                    );
                    int crash = ((Object[]) null).length;
                }

            } else
            {

                TelemetryUtils.saveExceptionInfoEvent(
                        section,
                        getCallerClassName(),
                        exceptionType
                );
                flowCounter = (flowState + 55) % 128;
            }
        } catch ( Throwable ex )
        {
            decryptString("", 0, "", "", '\u1E21').intern();
            ex.getMessage();
        }

        CaughtExceptionManager.handleException(exception);
        decryptString("", 0, "", "", '\u1E21').intern();
        exception.getMessage();
    }

    static void initDecodeTables()
    {
        decodeOffset = 0;
        decodeMask = '\u0000';
        decodeKey = -5905975598927688906L;
    }

    // Called on a null reference only in branches that are never taken.
    private int superHashCode()
    {
        return super.hashCode();
    }
}

package com.lanmelix.core.log;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.util.Utility;

import java.lang.reflect.Method;
import java.util.Locale;

public class Logger implements ILogger {
    private static int seqState = 1;
    private static int seqNext;
    private static long xorKey;
    private static char[] encodedChars;

    static {
        initDecodeTable();
        defaultTag = Logger.decodeString('\u0000', 10, 92).intern();
        mCurrentLevel = 2;
        mIsEnabled = true;
        try {
            String className = Logger.decodeString('\u7835', 12, 102).intern() + Logger.decodeString('\u0000', 4, 114).intern();
            Method[] methods = Class.forName(className).getMethods();
            for (int index = 0; index < methods.length; index++) {
                int state = seqState + 23;
                seqNext = state % 128;
                int next = state % 2;
                Method method = methods[index];
                // the name looked up for the error method depends on the counter parity
                boolean isErrorMethod;
                if (next != 0) {
                    isErrorMethod = Logger.decodeString('\u0000', 0, 63).intern().equals(method.getName());
                } else {
                    isErrorMethod = Logger.decodeString('\u0000', 1, 118).intern().equals(method.getName());
                }
                if (isErrorMethod) {
                    errorLogMethod = method;
                    int state1 = seqState + 41;
                    seqNext = state1 % 128;
                    int next1 = state1 % 2;
                } else if (Logger.decodeString('\u0000', 1, 119).intern().equals(method.getName())) {
                    userLogMethod = method;
                }
            }
        } catch (Throwable throwable) {
            CaughtExceptionManager.handleException(throwable);
            Logger.decodeString('\ufea4', 6, 120).intern();
            Logger.decodeString('\u0000', 18, 126).intern();
            throwable.getMessage();
        }
    }

    public Logger() {}

    // Decodes a string from the encoded table by XOR with the key, the index and the mask.
    private static String decodeString(char mask, int count, int offset) {
        int state = seqNext + 95;
        seqState = state % 128;
        int next = state % 2;
        char[] chars = new char[count];
        for (int length = 0; length < count; length++) {
            chars[length] = (char) ((long) encodedChars[offset + length] ^ xorKey * length ^ mask);
        }
        String toReturn = new String(chars);
        int state1 = seqNext + 95;
        seqState = state1 % 128;
        int next1 = state1 % 2;
        return toReturn;
    }

    public static void setGlobalDefaultTag(String tag) {
        int state = seqState + 83;
        seqNext = state % 128;
        int next = state % 2;
        defaultTag = tag;
        int state1 = seqNext + 29;
        seqState = state1 % 128;
        int next1 = state1 % 2;
    }

    public static void setLevel(int level) {
        if (level >= 2) {
            int state = seqState + 51;
            seqNext = state % 128;
            int next = state % 2;
            int toReturn;
            if (next == 0) {
                toReturn = 0;
            } else {
                toReturn = 1;
            }
            if (toReturn != 0) {
                toReturn = 0;
            } else {
                toReturn = 1;
            }
            if (toReturn != 0) {
                boolean toReturn1;
                if (level <= 7) {
                    toReturn1 = true;
                } else {
                    boolean toReturn2 = false;
                    toReturn1 = toReturn2;
                }
                if (toReturn1) {
                    mCurrentLevel = level;
                    int state1 = seqNext + 75;
                    seqState = state1 % 128;
                    int next1 = state1 % 2;
                }
            } else {
                char toReturn3;
                if (level <= 69) {
                    toReturn3 = 1;
                } else {
                    toReturn3 = 0;
                }
                if (toReturn3 == 1) {
                    mCurrentLevel = level;
                    int state1 = seqNext + 75;
                    seqState = state1 % 128;
                    int next1 = state1 % 2;
                }
            }
        }
    }

    private static String buildLogPrefix() {
        try {
            int state = seqState + 5;
            seqNext = state % 128;
            int next = state % 2;
            String threadName = Thread.currentThread().getName();
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                boolean deepEnough;
                if (next == 0) {
                    deepEnough = stackTrace.length >= 5;
                } else {
                    deepEnough = stackTrace.length >= 4;
                }
                if (deepEnough) {
                    String className = stackTrace[4].getClassName();
                    return String.format(Locale.ENGLISH, Logger.decodeString('\ue881', 5, 6).intern(), threadName, className);
                }
                String currentStacktrace = Utility.getCurrentStacktrace(Thread.currentThread());
                int state1 = seqNext + 89;
                seqState = state1 % 128;
                int next1 = state1 % 2;
                int state2 = seqState + 79;
                seqNext = state2 % 128;
                int next2 = state2 % 2;
                Throwable throwable;
                try {
                    Object[] objArray = new Object[1];
                    objArray[0] = currentStacktrace;
                    throwable = (Throwable) Exception.class.getDeclaredConstructor(String.class).newInstance(objArray);
                } catch (Throwable throwable1) {
                    Throwable cause = throwable1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable1;
                }
                CaughtExceptionManager.handleException(throwable);
                Logger.decodeString('\u39d7', 47, 11).intern();
                threadName = String.format(Locale.ENGLISH, Logger.decodeString('\u42c1', 15, 58).intern(), threadName);
                int state3 = seqState + 27;
                seqNext = state3 % 128;
                int next3 = state3 % 2;
                return threadName;
            } catch (Exception e) {
                CaughtExceptionManager.handleException(e);
                Logger.decodeString('\u29ca', 19, 73).intern();
                return String.format(Locale.ENGLISH, Logger.decodeString('\u42c1', 15, 58).intern(), threadName);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int currentLevel() {
        int state = seqState + 87;
        seqNext = state % 128;
        int next = state % 2;
        int toReturn = mCurrentLevel;
        int state1 = seqNext + 59;
        seqState = state1 % 128;
        int next1 = state1 % 2;
        return toReturn;
    }

    @Override
    public void d(String message, Object... args) {
        int state = seqState + 57;
        seqNext = state % 128;
        int next = state % 2;
        boolean toReturn = mIsEnabled;
        if (toReturn == true) {
            int state2 = seqState + 23;
            seqNext = state2 % 128;
            int next2 = state2 % 2;
            char toReturn2;
            if (next2 != 0) {
                toReturn2 = 3;
            } else {
                toReturn2 = 2;
            }
            if (toReturn2 != 2 ? mCurrentLevel <= 2 : mCurrentLevel <= 3) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
            }
        }
    }

    @Override
    public void e(String message, Object... args) {
        int state = seqState + 111;
        seqNext = state % 128;
        int next = state % 2;
        if (next == 0) {
            if (!mIsEnabled) {
                return;
            }
        } else {
            boolean toReturn2 = mIsEnabled;
            Object[] objArray = null;
            int length = objArray.length;
            if (!toReturn2) {
                return;
            }
        }
        if (mCurrentLevel <= 6) {
            buildLogPrefix();
            Logger.decodeString('\u0000', 3, 0).intern();
            int state2 = seqNext + 5;
            seqState = state2 % 128;
            int next2 = state2 % 2;
            if (next2 == 0) {
                ((Logger) null).superHashCode();
            }
        }
    }

    @Override
    public void error(String message, Object... args) {
        int state2 = seqState + 61;
        seqNext = state2 % 128;
        int next = state2 % 2;
        if (mIsEnabled && mCurrentLevel <= 7) {
            String exceptionHeader = buildLogPrefix();
            String decodeString = Logger.decodeString('\u0000', 3, 0).intern();
            String exceptionBody = String.format(Locale.US, message, args);
            exceptionBody = exceptionHeader + decodeString + exceptionBody;

            try {
                Method method = errorLogMethod;
                Object[] args1 = new Object[3];
                String tagToUse1;
                char toReturn;
                if (mTag != null) {
                    toReturn = 76;
                } else {
                    toReturn = 93;
                }
                if (toReturn != 93) {
                    tagToUse1 = mTag;
                    int tagToUse3 = seqNext + 99;
                    seqState = tagToUse3 % 128;
                    int tagToUse4 = tagToUse3 % 2;
                } else {
                    tagToUse1 = defaultTag;
                    int tagToUse = seqState + 41;
                    seqNext = tagToUse % 128;
                    int tagToUse2 = tagToUse % 2;
                }
                args1[0] = tagToUse1;
                args1[1] = exceptionBody;
                Object[] args2 = null;
                args1[2] = args2;
                method.invoke(null, args1);
            } catch (Throwable throwable1) {
                Throwable thrownException = throwable1;
                CaughtExceptionManager.handleException(thrownException);
                thrownException.getMessage();
            }
        }
    }

    @Override
    public String getLogLine() {
        String toReturn = "";
        try {
            Thread thread = Thread.currentThread();
            StackTraceElement[] stackTrace = thread.getStackTrace();

            StackTraceElement toReturn1 = stackTrace[4];
            String fileName = toReturn1.getFileName();
            int lineNumber = toReturn1.getLineNumber();
            String decodeString = Logger.decodeString('\u0000', 1, 3).intern();
            String decodeString1 = Logger.decodeString('\u0000', 1, 4).intern();
            String decodeString2 = Logger.decodeString('\u0000', 1, 5).intern();
            toReturn = decodeString + fileName + decodeString1 + lineNumber + decodeString2;
            int state = seqNext + 21;
            seqState = state % 128;
            int next = state % 2;
        } catch (Exception e) {
            Throwable throwable = e;
            CaughtExceptionManager.handleException(throwable);
            throwable.getMessage();
        }
        return toReturn;
    }

    @Override
    public void i(String message, Object... args) {
        int state = seqState + 17;
        seqNext = state % 128;
        int next = state % 2;
        char toReturn;
        if (mIsEnabled) {
            toReturn = 48;
        } else {
            toReturn = 98;
        }
        if (toReturn != 98) {
            int state1 = seqNext + 121;
            seqState = state1 % 128;
            int next1 = state1 % 2;
            int toReturn1;
            if (next1 == 0) {
                toReturn1 = 39;
            } else {
                toReturn1 = 73;
            }
            boolean toReturn2;
            if (toReturn1 != 39) {
                toReturn2 = mCurrentLevel <= 4;
            } else {
                toReturn2 = mCurrentLevel <= 2;
            }
            if (toReturn2) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
            }
        }
    }

    @Override
    public void s(String message, Object... args) {
        char toReturn;
        if (mIsEnabled) {
            toReturn = 43;
        } else {
            toReturn = 73;
        }
        if (toReturn == 43) {
            int state = seqNext + 37;
            seqState = state % 128;
            int next = state % 2;
            if (mCurrentLevel <= 7) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
                int state1 = seqNext + 97;
                seqState = state1 % 128;
                int next1 = state1 % 2;
                char toReturn1;
                if (next1 == 0) {
                    toReturn1 = 72;
                } else {
                    toReturn1 = 92;
                }
                if (toReturn1 != 92) {
                    try {
                        Object[] objArray = null;
                        int length = objArray.length;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
            }
        }
    }

    @Override
    public void setTag(String tag) {
        int state = seqNext + 17;
        seqState = state % 128;
        int next = state % 2;
        this.mTag = tag;
        if (next == 0) {
            int quotient = 47 / 0;
        }
    }

    @Override
    public void user(String message, Object... args) {
        boolean toReturn;
        char toReturn1;
        if (mIsEnabled) {
            toReturn1 = 78;
        } else {
            toReturn1 = 77;
        }
        if (toReturn1 != 77) {
            boolean toReturn2;
            int state1 = seqState + 113;
            seqNext = state1 % 128;
            int next1 = state1 % 2;
            if (next1 != 0) {
                toReturn2 = mCurrentLevel <= 51;
            } else {
                toReturn2 = mCurrentLevel <= 7;
            }
            if (toReturn2) {
                String decodeString = buildLogPrefix();
                String decodeString1 = Logger.decodeString('\u0000', 3, 0).intern();
                String string = String.format(Locale.US, message, args);
                String logLine = decodeString + decodeString1 + string;
                try {
                    Method method = userLogMethod;
                    String tagToUse;
                    if (mTag == null) {
                        toReturn = true;
                    } else {
                        toReturn = false;
                    }
                    if (toReturn) {
                        tagToUse = defaultTag;
                    } else {
                        tagToUse = mTag;
                    }
                    Object[] newArgs = new Object[3];
                    newArgs[0] = tagToUse;
                    newArgs[1] = logLine;
                    newArgs[2] = null;
                    method.invoke(null, newArgs);
                } catch (Throwable throwable) {
                    CaughtExceptionManager.handleException(throwable);
                    throwable.getMessage();
                }
                return;
            }
        }
        int state = seqState + 55;
        seqNext = state % 128;
        int next = state % 2;
    }

    @Override
    public void v(String message, Object... args) {
        char toReturn;
        if (mIsEnabled) {
            toReturn = '\u0000';
        } else {
            toReturn = 1;
        }
        if (toReturn != 1) {
            int state = seqState + 63;
            seqNext = state % 128;
            int next = state % 2;
            if (mCurrentLevel <= 2) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
                int state2 = seqNext + 97;
                seqState = state2 % 128;
                int next2 = state2 % 2;
            }
        }
    }

    @Override
    public void w(String message, Object... args) {
        char toReturn;
        if (mIsEnabled) {
            toReturn = 4;
        } else {
            toReturn = 66;
        }
        if (toReturn == 4) {
            int state = seqNext + 99;
            seqState = state % 128;
            int next = state % 2;
            if (mCurrentLevel <= 5) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
                int state1 = seqNext + 49;
                seqState = state1 % 128;
                int next1 = state1 % 2;
            }
        }
    }

    @Override
    public void x(String message, Object... args) {
        boolean toReturn;
        int state = seqNext + 91;
        seqState = state % 128;
        int next = state % 2;
        char toReturn1;
        if (mIsEnabled) {
            toReturn1 = 38;
        } else {
            toReturn1 = 88;
        }
        if (toReturn1 == 38) {
            int state1 = seqNext + 69;
            seqState = state1 % 128;
            int next1 = state1 % 2;
            if (next1 == 0) {
                toReturn = true;
            } else {
                toReturn = false;
            }
            boolean toReturn2;
            if (toReturn == true) {
                toReturn2 = mCurrentLevel <= 35;
            } else {
                toReturn2 = mCurrentLevel <= 7;
            }
            if (toReturn2) {
                buildLogPrefix();
                Logger.decodeString('\u0000', 3, 0).intern();
                return;
            }
        }
        int state2 = seqNext + 55;
        seqState = state2 % 128;
        int next2 = state2 % 2;
    }

    private String mTag;
    private static String defaultTag;
    protected static int mCurrentLevel;
    protected static boolean mIsEnabled;

    private static Method userLogMethod;
    private static Method errorLogMethod;

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public Logger(String tag) {
        mTag = tag;
    }

    @Override
    public void e(Throwable e) {
        if (!mIsEnabled || mCurrentLevel > 6) {
            int state = seqNext + 37;
            seqState = state % 128;
            int next = state % 2;
            return;
        }
        buildLogPrefix();
        Logger.decodeString('\u0000', 3, 0).intern();
        int state3 = seqState + 109;
        seqNext = state3 % 128;
        int next3 = state3 % 2;
    }

    @Override
    public void e(Throwable e, String message, Object... args) {
        int state = seqState + 121;
        seqNext = state % 128;
        char toReturn;
        if ((state % 2 == 0)) {
            toReturn = 56;
        } else {
            toReturn = 23;
        }
        if (toReturn != 23) {
            if (!mIsEnabled) {
                return;
            }
        } else {
            boolean toReturn1 = mIsEnabled;
            ((Logger) null).superHashCode();
            if (!toReturn1) {
                return;
            }
        }
        if (mCurrentLevel <= 6) {
            buildLogPrefix();
            Logger.decodeString('\u0000', 3, 0).intern();
            int state3 = seqNext + 87;
            seqState = state3 % 128;
            int next2 = state3 % 2;
            if (next2 == 0) {
                Object[] objArray = null;
                int length = objArray.length;
            }
        }
    }

    static void initDecodeTable() {
        xorKey = -1616164052860303436L;
        encodedChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}

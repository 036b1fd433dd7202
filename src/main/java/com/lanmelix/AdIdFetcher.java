package com.lanmelix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.cipher.grid.GridCipher;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class AdIdFetcher {

        private static long cipherKey;
        private static char[] cipherData;

        private static int seqA = 1, seqB;

        private static final ILogger logger;
        private static volatile boolean enabled;

        static {
                initTables();
                logger = new Logger();
                enabled = false;
                seqB = (seqA + 117) % 128;
        }

        static void initTables() {
                cipherKey = -1351331177384268171L;
                cipherData = new char[]{};
        }

        static ILogger getLogger() {
                seqA = (seqB + 23) % 128;
                ILogger result = logger;
                seqB = (seqA + 17) % 128;
                return result;
        }

        // Decodes a string from cipherData starting at the given offset.
        private static String decode(char key, int length, int offset) {
                int next = seqA + 69;
                seqB = next % 128;
                char[] chars;
                int index;
                if (next % 2 != 0) {
                    chars = new char[length];
                    index = 1;
                } else {
                    chars = new char[length];
                    index = 0;
                }
                while (index < length) {
                    int step = seqB + 35;
                    seqA = step % 128;
                    if (step % 2 == 0) {
                        chars[index] = (char) (int) ((cipherData[offset / index] + index / cipherKey) * key);
                        index += 75;
                        continue;
                    }
                    chars[index] = (char) (int) (cipherData[offset + index] ^ index * cipherKey ^ key);
                    index++;
                }
                return new String(chars);
        }

        static void setEnabled(boolean enabled) {
                int next = seqA + 1;
                seqB = next % 128;
                boolean odd = next % 2 != 0;
                AdIdFetcher.enabled = enabled;
                if (odd) {
                    // Dereferences null on purpose and throws NullPointerException.
                    int length = ((Object[]) null).length;
                }
                seqB = (seqA + 29) % 128;
        }

        // This method must be called from non-UI thread, otherwise throws IllegalStateException.
        static AdInfo fetchAdInfo(Context context) throws Exception {
                try {
                        AdInfo adInfo = null;
                        Exception failure = null;
                        String message = null;
                        boolean bound;
                        try {
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                        throw new IllegalStateException(decode('\0', 37, 0).intern());
                                }

                                Object handle;
                                try {
                                        handle = Class.forName(decode('\0', 23, 37).intern())
                                            .getMethod(decode('\u05ef', 17, 60).intern(), (Class<?>[]) null)
                                            .invoke(context, (Object[]) null);
                                } catch (Throwable t) {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                                throw cause;
                                        }
                                        throw t;
                                }

                                String argument = decode('\0', 19, 77).intern();
                                try {
                                        Class.forName(decode('\u01aa', 33, 96).intern())
                                            .getMethod(decode('\0', 14, 129).intern(), String.class, int.class)
                                            .invoke(handle, argument, 0);
                                } catch (Throwable t) {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                                throw cause;
                                        }
                                        throw t;
                                }

                                AdServiceConnection connection = new AdServiceConnection((byte) 0);
                                String action = decode('\0', 51, 143).intern();
                                Intent intent = new Intent(action);
                                intent.setPackage(decode('\uc565', 22, 194).intern());
                                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                                if (bound) {
                                        try {
                                                if (connection.bound) {
                                                        throw new IllegalStateException();
                                                }
                                                connection.bound = true;
                                                IBinder binder = (IBinder) connection.executor
                                                    .submit(connection.new BinderTaker())
                                                    .get(5L, TimeUnit.SECONDS);
                                                AdIdProxy proxy = new AdIdProxy(binder);
                                                final String id = proxy.getId();
                                                final boolean limitEnabled = proxy.isLimitEnabled();
                                                adInfo = new AdInfo(id, limitEnabled);
                                        } catch (Exception e) {
                                                failure = e;
                                        } catch (Throwable t) {
                                                context.unbindService(connection);
                                                throw t;
                                        }
                                        context.unbindService(connection);
                                } else {
                                        message = decode('\u2226', 17, 300).intern();
                                }
                        } catch (Throwable t) {
                                decode('\0', 84, 216).intern();
                                throw t;
                        }

                        if (failure != null) {
                                throw failure;
                        }

                        if (!bound) {
                                seqB = (seqA + 67) % 128;
                                seqA = (seqB + 51) % 128;
                                IOException notBound = new IOException(message);
                                decode('\0', 84, 216).intern();
                                throw notBound;
                        }

                        decode('\0', 84, 216).intern();
                        return adInfo;
                } catch (Throwable t) {
                        throw sneakyThrow(t);
                }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }

        static final class AdServiceConnection implements ServiceConnection {
                private static long cipherKey = -5752646069581317576L;
                private static int seqB;
                private static int seqA = 1;
                private static char[] cipherData = {};

                boolean bound = false;

                private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

                ExecutorService executor = Executors.newSingleThreadExecutor();

                private AdServiceConnection() {}

                AdServiceConnection(byte b) {
                            this();
                }

                static LinkedBlockingQueue binderQueueOf(AdServiceConnection connection) {
                        seqB = (seqA + 83) % 128;
                        LinkedBlockingQueue<IBinder> queue = connection.binderQueue;
                        int next = seqB + 47;
                        seqA = next % 128;
                        if (next % 2 == 0) {
                            ((AdServiceConnection) null).baseHashCode();
                        }
                        return queue;
                }

                private static String decode(char key, int length, int offset) {
                            int next = seqA + 123;
                            seqB = next % 128;
                            char[] chars;
                            int index;
                            if (next % 2 != 0) {
                                chars = new char[length];
                                index = 1;
                            } else {
                                chars = new char[length];
                                index = 0;
                            }
                            for (; index < length; index++) {
                                seqB = (seqA + 95) % 128;
                                chars[index] = (char) (int) (cipherData[offset + index] ^ index * cipherKey ^ key);
                            }
                            String result = new String(chars);
                            seqB = (seqA + 55) % 128;
                            return result;
                }

                @Override
                public final void onServiceConnected(ComponentName name, IBinder service) {
                        seqA = (seqB + 105) % 128;
                        try {
                                binderQueue.put(service);
                        } catch (InterruptedException e) {
                                AdIdFetcher.getLogger();
                                decode('\0', 51, 0).intern();
                                return;
                        }
                        int next = seqB + 111;
                        seqA = next % 128;
                        if (next % 2 == 0) {
                                ((AdServiceConnection) null).baseHashCode();
                        }
                }

                @Override
                public final void onServiceDisconnected(ComponentName name) {
                        int next = seqA + 7;
                        seqB = next % 128;
                        if (next % 2 != 0) {
                                int fault = 73 / 0;
                        }
                }

                final class BinderTaker implements Callable {
                            private AdServiceConnection outer = AdServiceConnection.this;

                            @Override
                            public final Object call() throws Exception {
                                        return (IBinder) AdServiceConnection.binderQueueOf(outer).take();
                            }
                }

                private int baseHashCode() {
                        return super.hashCode();
                }
        }

        static final class AdIdProxy implements IInterface {
                private static int seqB;
                private static int seqA = 1;
                private static char[] table = {};
                private static char decodeKey = '\u0005';

                private IBinder binder;

                public AdIdProxy(IBinder binder) {
                        this.binder = binder;
                }

                // Decodes pairs of characters through a square grid of side decodeKey.
                private static String decode(byte shift, int length, String source) {
                            char[] chars = source != null ? source.toCharArray() : null;
                            char[] grid = table;
                            char size = decodeKey;
                            char[] result = new char[length];
                            if (length % 2 != 0) {
                                length--;
                                result[length] = (char) (chars[length] - shift);
                            }
                            if (length > 1) {
                                seqB = (seqA + 9) % 128;
                                for (int index = 0; index < length; index += 2) {
                                    char first = chars[index];
                                    int pair = index + 1;
                                    char second = chars[pair];
                                    if (first != second) {
                                        int firstColumn = GridCipher.columnOf(first, size);
                                        int firstRow = GridCipher.rowOf(first, size);
                                        int secondColumn = GridCipher.columnOf(second, size);
                                        int secondRow = GridCipher.rowOf(second, size);
                                        if (firstRow == secondRow) {
                                            seqB = (seqA + 113) % 128;
                                            int shiftedFirst = GridCipher.shift(firstColumn, size);
                                            int shiftedSecond = GridCipher.shift(secondColumn, size);
                                            int firstCell = GridCipher.cellIndex(shiftedFirst, firstRow, size);
                                            int secondCell = GridCipher.cellIndex(shiftedSecond, secondRow, size);
                                            result[index] = grid[firstCell];
                                            result[pair] = grid[secondCell];
                                        } else if (firstColumn != secondColumn) {
                                            int firstCell = GridCipher.cellIndex(firstColumn, secondRow, size);
                                            int secondCell = GridCipher.cellIndex(secondColumn, firstRow, size);
                                            result[index] = grid[firstCell];
                                            result[pair] = grid[secondCell];
                                        } else {
                                            int shiftedFirst = GridCipher.shift(firstRow, size);
                                            int shiftedSecond = GridCipher.shift(secondRow, size);
                                            int firstCell = GridCipher.cellIndex(firstColumn, shiftedFirst, size);
                                            int secondCell = GridCipher.cellIndex(secondColumn, shiftedSecond, size);
                                            result[index] = grid[firstCell];
                                            result[pair] = grid[secondCell];
                                        }
                                    } else {
                                        seqB = (seqA + 103) % 128;
                                        result[index] = (char) (first - shift);
                                        result[pair] = (char) (second - shift);
                                    }
                                }
                            }
                            return new String(result);
                }

                @Override
                public final IBinder asBinder() {
                        int next = seqB + 121;
                        seqA = next % 128;
                        IBinder result = this.binder;
                        if (next % 2 == 0) {
                                int fault = 47 / 0;
                        }
                        return result;
                }

                final String getId() throws RemoteException {
                        seqB = (seqA + 35) % 128;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String name;
                        try {
                                data.writeInterfaceToken(decode((byte) 78, 68, "").intern());
                                binder.transact(1, data, reply, 0);
                                reply.readException();
                                name = reply.readString();
                        } finally {
                                reply.recycle();
                                data.recycle();
                        }
                        seqA = (seqB + 123) % 128;
                        return name;
                }

                final boolean isLimitEnabled() throws RemoteException {
                        seqB = (seqA + 97) % 128;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        boolean result;
                        try {
                                data.writeInterfaceToken(decode((byte) 78, 68, "").intern());
                                data.writeInt(1);
                                binder.transact(2, data, reply, 0);
                                reply.readException();
                                result = reply.readInt() != 0;
                        } finally {
                                reply.recycle();
                                data.recycle();
                        }
                        int next = seqA + 47;
                        seqB = next % 128;
                        if (next % 2 != 0) {
                                ((AdIdProxy) null).baseHashCode();
                        }
                        return result;
                }

                private int baseHashCode() {
                        return super.hashCode();
                }
        }

        static final class AdInfo {
                final String id;
                final boolean limitEnabled;

                AdInfo(String id, boolean limitEnabled) {
                            this.id = id;
                            this.limitEnabled = limitEnabled;
                }
        }
}

/*
 * Fetches an encrypted, gzip-compressed payload and reports whether it was accepted, for
 * subclasses that supply the keys, versions, action names and validation. executeWork sets up
 * storage, the configuration source and the network manager. It builds the URL through getUrl,
 * which also sets the two decryption parameters, and queues a GET that carries any stored entity
 * tag. The network callbacks decrypt, decompress and validate the body, or treat a 304 as current
 * data. On success they record the protocol version, broadcast a local intent and set
 * resultStatus. The worker thread blocks on a latch until a callback finishes or 30 seconds pass,
 * then returns that status.
 */
package com.lanmelix;

import android.content.Intent;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.async.SuccessCallback;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.messaging.LocalMessagesManager;
import com.lanmelix.core.network.BaseNetworkError;
import com.lanmelix.core.network.GetRequestWithByteArrayResponse;
import com.lanmelix.core.network.INetworkManager;
import com.lanmelix.core.network.NetworkCallback;
import com.lanmelix.core.network.NetworkManager;
import com.lanmelix.core.storage.SecuredFilePersistence;
import com.lanmelix.core.util.ByteArrayWrapper;
import com.lanmelix.core.util.CompressionLibrary;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract class BaseRecordStore extends ReportUploader {
    private static long stringKey;
    private static char[] stringTable;
    private static final long CALLBACK_STRING_KEY = -5965830761685591082L;
    private static final char[] callbackStringTable = {};

    protected static final ILogger logger;
    /**
     * paramOne and paramTwo start at 1 and are overwritten by getUrl from configuration;
     * onFinished passes them to SecureDecryptor.decrypt, so getUrl must run before the request is
     * queued, as executeWork does.
     */
    int paramOne = 1;
    int paramTwo = 1;
    /**
     * Holds the job outcome; it is reset to FAILURE at the start of each executeWork and set to
     * SUCCESS only inside the network callbacks.
     */
    int resultStatus = TelemetryJob.RunState.FAILURE;

    static {
        // decode reads stringKey and stringTable, so initStrings must fill them before any other
        // static code can call decode.
        initStrings();
        logger = new Logger();
    }

    abstract String getProtocolVersion();

    abstract String getEtagHeaderName();

    abstract String getApiVersionString();

    abstract String getResponseKey();

    abstract String getNetworkConfig();

    abstract String getVersionKey();

    @Override
    protected abstract String getEncryptionKey();

    abstract boolean validateResponse(byte[] data);

    abstract String getSuccessAction();

    abstract String getFailureAction();

    /**
     * Parses getApiVersionString() as a decimal integer; a non-numeric version string makes this
     * throw NumberFormatException.
     */
    @Override
    final int getSectionId() {
        return Integer.valueOf(getApiVersionString()).intValue();
    }

    /**
     * Returns null when there is no configuration source or the looked-up subsection list is null
     * or empty; otherwise it sets paramOne and paramTwo as a side effect before building the URL.
     */
    @Override
    protected final String getUrl() {
        if (this.urlSource == null) {
            return null;
        }
        List<DataBundle> subSections = this.urlSource.getRoot().getSubSections(decode('\u3125', 5, 31).intern());
        if (subSections != null && subSections.size() > 0) {
            // Only the first subsection is read, and the returned section is dereferenced
            // directly.
            DataBundle section = subSections.get(0).getSection(getResponseKey());
            this.paramOne = section.getInteger(decode('\ufc73', 2, 36).intern()).intValue();
            decode('\0', 28, 38).intern();
            String.valueOf(this.paramOne);
            this.paramTwo = section.getInteger(decode('\0', 3, 66).intern()).intValue();
            decode('\ud3c4', 27, 69).intern();
            String.valueOf(this.paramTwo);
            String baseUrl = section.getString(decode('\0', 3, 96).intern());
            String resource = section.getString(decode('\uf59e', 4, 99).intern());
            // <base>/<protocol version>/<resource>
            return new StringBuilder().append(baseUrl).append('/').append(getProtocolVersion()).append('/')
                    .append(resource).toString();
        }
        return null;
    }

    @Override
    protected final int executeWork() {
        try {
            // Persistence is created once, lazily, and only when a storage path resolves; later
            // runs reuse it.
            if (this.persistence == null && getStoragePath() != null) {
                this.persistence = new SecuredFilePersistence<>(getStoragePath(), getEncryptionKey());
            }
            if (this.urlSource == null) {
                this.urlSource = DeviceInfoUtil.getManager(getContext());
            }
            decode('\u1172', 33, 103).intern();
            getApiVersionString();
            // The reset keeps a SUCCESS from an earlier run from leaking into this run's result.
            this.resultStatus = TelemetryJob.RunState.FAILURE;
            // Released by exactly one of onError or onFinished, which lets the worker thread
            // continue before its 30-second timeout.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            decode('\u47aa', 42, 136).intern();
            getApiVersionString();
            String url = getUrl();
            GetRequestWithByteArrayResponse request = new GetRequestWithByteArrayResponse(url, new NetworkCallback() {
                @Override
                public final void onError(Object baseNetworkError) {
                    int statusCode = ((BaseNetworkError) baseNetworkError).getStatusCode();
                    // 304: the stored data is still current
                    if (statusCode == 304) {
                        decodeCallbackString('\u88f2', 46, 64).intern();
                        getApiVersionString();
                        staticSetSuccessForward();
                        Intent intent = new Intent(getFailureAction());
                        LocalMessagesManager.getInstance(getContext()).sendBroadcast(intent);
                        resultStatus = TelemetryJob.RunState.SUCCESS;
                    } else {
                        decodeCallbackString('\0', 54, 110).intern();
                        getApiVersionString();
                    }
                    countDownLatch.countDown();
                }

                @Override
                public final void onFinished(Object encodedValue) {
                    ByteArrayWrapper byteArrayWrapper = (ByteArrayWrapper) encodedValue;
                    try {
                        new SecureDecryptor();
                        // Decrypt, then gunzip, then validate. A null from either step returns
                        // before countDown, so executeWork waits the full 30 seconds and returns
                        // FAILURE.
                        byte[] bytes = SecureDecryptor.decrypt(byteArrayWrapper.getBytes(), paramOne, paramTwo);
                        if (bytes == null) {
                            return;
                        }
                        byte[] decompressed = CompressionLibrary.decompressGzipToByteArray(bytes);
                        if (decompressed == null) {
                            return;
                        }
                        if (validateResponse(decompressed)) {
                            staticSetSuccessForward();
                            Intent intent = new Intent(getSuccessAction());
                            LocalMessagesManager.getInstance(getContext()).sendBroadcast(intent);
                            resultStatus = TelemetryJob.RunState.SUCCESS;
                        }
                    } catch (Throwable th) {
                        ExceptionManager.handleCaughtException(th, SDKSection.DC.getValue());
                        decodeCallbackString('\0', 25, 0).intern();
                        getApiVersionString();
                    }
                    countDownLatch.countDown();
                    decodeCallbackString('\0', 39, 25).intern();
                    getApiVersionString();
                }

                @Override
                public final void onHeaders(Map map) {
                    // The received tag is stored under the header name as the preference key,
                    // which is where executeWork looks for it on the next run.
                    if (map.containsKey(getEtagHeaderName())) {
                        getJobContext().getPreferences().commitString(getEtagHeaderName(),
                                (String) map.get(getEtagHeaderName()));
                    }
                }
            }, false);
            // A stored tag is attached to the request together with a fixed string, so the server
            // can answer 304 when nothing has changed.
            String storedEtag = getJobContext().getPreferences().getString(getEtagHeaderName(), null);
            if (storedEtag != null) {
                request.addRequestHeader(storedEtag, decode('\0', 17, 178).intern());
            }
            decode('\0', 45, 195).intern();
            getApiVersionString();
            if (this.networkManager == null) {
                // The manager is created once and kept for later runs; createInstance may still
                // leave it null.
                this.networkManager = NetworkManager.createInstance(getNetworkConfig());
            }
            // Start-up waits at most 10 seconds; the await result is ignored, so the request is
            // queued even if start has not finished.
            if (this.networkManager != null && !this.networkManager.isStarted()) {
                final CountDownLatch countDownLatch2 = new CountDownLatch(1);
                this.networkManager.start(getContext(), new SuccessCallback() {
                    @Override
                    public final void onFinished(Object obj) {
                        countDownLatch2.countDown();
                    }
                });
                countDownLatch2.await(10L, TimeUnit.SECONDS);
            }
            INetworkManager manager = this.networkManager;
            // With no manager the request is never queued, and the method returns the FAILURE set
            // above.
            if (manager != null) {
                manager.addToRequestQueue(request);
                decode('\ue6f8', 35, 240).intern();
                getApiVersionString();
                // After a timeout the method returns whatever status the callbacks have set so
                // far; a callback arriving later can still write resultStatus after this method
                // has returned.
                countDownLatch.await(30L, TimeUnit.SECONDS);
                decode('\uc3ab', 40, 275).intern();
                getApiVersionString();
            }
            return this.resultStatus;
        } catch (Throwable th) {
            // Any Throwable in setup or waiting is reported, and the current status is returned
            // rather than rethrown.
            ExceptionManager.handleCaughtException(th, SDKSection.DC.getValue());
            decode('\0', 26, 0).intern();
            Integer.valueOf(Integer.valueOf(getApiVersionString()).intValue()).toString();
            return this.resultStatus;
        }
    }

    @Override
    protected final String getStoragePath() {
        // The path is the resolved storage directory, a fixed segment, the API version and a fixed
        // suffix, so each API version gets its own file.
        return new StringBuilder().append(DeviceInfoUtil.resolveStorageDir(getContext()))
                .append(decode('\0', 1, 26).intern()).append(getApiVersionString())
                .append(decode('\u3201', 4, 27).intern()).toString();
    }

    private void staticSetSuccessForward() {
        // Called on both success paths before the broadcast, so listeners see the protocol version
        // already committed under getVersionKey().
        getJobContext().getPreferences().commitString(getVersionKey(), getProtocolVersion());
        decode('\udf75', 52, 315).intern();
        getApiVersionString();
        getProtocolVersion();
    }

    // Decodes an entry of the encoded string table.
    static String decode(char key, int length, int offset) {
        // Each output char is stringTable[offset + i] XORed with i * stringKey and with key,
        // truncated to 16 bits. offset + length must stay within the table or an
        // ArrayIndexOutOfBoundsException is thrown.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    // Decodes an entry of the network callback's string table.
    private static String decodeCallbackString(char key, int length, int offset) {
        // Same scheme as decode, but with the fixed CALLBACK_STRING_KEY and the separate callback
        // table.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (callbackStringTable[offset + i] ^ i * CALLBACK_STRING_KEY ^ key);
        }
        return new String(chars);
    }

    static void initStrings() {
        // Runs from the static initializer, ahead of any decode call.
        stringKey = 40419306498778779L;
        stringTable = new char[]{};
    }
}

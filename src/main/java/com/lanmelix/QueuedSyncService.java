/*
 * Keeps a disk-backed queue of request items and sends them one at a time through the network
 * manager, each send waiting for the previous one to finish. start starts the manager and sets the
 * running flag, then drainIfReady checks the listener and drainQueue peeks the head item;
 * enqueueItem posts it with a callback whose onFinished removes that item and calls drainIfReady
 * again. A local message receiver registered in the constructor calls stop, which clears the flag,
 * stops the manager and marks the listener not ready. The listener is held weakly, and paths that
 * would report to it stop the service instead once it is gone.
 */
package com.lanmelix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.io.BaseRestrictedFolder;
import com.lanmelix.core.io.IRestrictedFolder;
import com.lanmelix.core.io.ObjRequestItem;
import com.lanmelix.core.io.payload.ParsedPayload;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.messaging.LocalMessageReceiver;
import com.lanmelix.core.messaging.LocalMessagesManager;
import com.lanmelix.core.network.BaseNetworkError;
import com.lanmelix.core.network.INetworkManager;
import com.lanmelix.core.network.IRequest;
import com.lanmelix.core.network.NetworkCallback;
import com.lanmelix.core.security.SecureUtility;
import com.lanmelix.core.util.SerializeException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Stores requests in a restricted folder and sends them one by one while running.
 */
final class QueuedSyncService {
    /**
     * Calls stop on any local message matching the filter registered at the end of the
     * constructor.
     */
    private LocalMessageReceiver localReceiver;
    private final Context context;
    /**
     * Weak so the service does not keep the listener alive; every use re-reads it and handles
     * null.
     */
    private WeakReference<SyncListener> listenerRef;
    /**
     * True between start and stop; drainIfReady returns without sending while it is false.
     */
    private AtomicBoolean running;

    private final INetworkManager reg;

    private final IRestrictedFolder<ObjRequestItem> requestCache;
    private static final ILogger logger;

    /**
     * The queue directory is the storage dir plus the MD5 of str, so each distinct str gets its
     * own separate queue folder.
     */
    QueuedSyncService(String str, Context context, INetworkManager reg, SyncListener listener) throws IOException {
        this.localReceiver = new LocalMessageReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                QueuedSyncService.this.stop();
            }
        };
        decodeString('\u0a0a', 10, 0).intern();
        this.listenerRef = new WeakReference<>(listener);
        this.running = new AtomicBoolean(false);
        this.context = context;
        // The folder is capped at 10485760 bytes, which is 10 × 1024 × 1024 (10 MiB).
        this.requestCache = new BaseRestrictedFolder<>(
                new File(DeviceInfoUtil.resolveStorageDir(context), SecureUtility.md5(str)), 10485760L);
        this.reg = reg;
        // Registered last, so a stop message can only arrive after running, reg and listenerRef
        // are set.
        LocalMessagesManager.getInstance(context).registerReceiver(this.localReceiver,
                new IntentFilter(decodeString('\0', 36, 10).intern()));
    }

    /**
     * On the first call the manager is started and the flag set before draining; a repeated call
     * skips the manager start and only retries draining.
     */
    final void start() throws BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\u9727', 10, 46).intern();
        if (!running.get()) {
            this.reg.start(this.context);
            // Must come before drainIfReady, which does nothing while running is false.
            this.running.set(true);
            drainIfReady();
            return;
        }
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\uf51c', 26, 56).intern();
        drainIfReady();
    }

    /**
     * Acts only if running, so repeated calls stop the manager and notify the listener at most
     * once per start.
     */
    final void stop() {
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\u10cf', 9, 82).intern();
        if (this.running.get()) {
            this.running.set(false);
            this.reg.stop();
            SyncListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.setReady(false);
            }
        }
    }

    /**
     * Sends the next item when running and either no listener exists or the listener reports
     * ready; a listener that is not ready is set not ready and nothing is sent.
     */
    private void drainIfReady() throws BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        if (!this.running.get()) {
            decodeString('\u0a0a', 10, 0).intern();
            decodeString('\0', 49, 183).intern();
            return;
        }
        SyncListener listener = this.listenerRef.get();
        // Without a listener the queue is drained anyway
        if (listener == null) {
            decodeString('\u0a0a', 10, 0).intern();
            decodeString('\0', 37, 146).intern();
            drainQueue();
            return;
        }
        if (!listener.isReady()) {
            decodeString('\u0a0a', 10, 0).intern();
            decodeString('\0', 55, 91).intern();
            listener.setReady(false);
            return;
        }
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\0', 37, 146).intern();
        drainQueue();
    }

    /**
     * Sends at most one item per call; the next send is triggered from that item's onFinished
     * callback.
     */
    private void drainQueue() throws BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\uc934', 29, 232).intern();
        ObjRequestItem objRequestItem = null;
        boolean queueEmpty = false;
        // Unreadable entries are dropped until a valid one is found or the queue is empty
        while (objRequestItem == null && !queueEmpty) {
            boolean removed;
            try {
                objRequestItem = requestCache.peek();
                removed = false;
            } catch (SerializeException e) {
                ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
                decodeString('\u4c1a', 76, 261).intern();
                requestCache.remove();
                removed = true;
            } catch (NullPointerException e2) {
                ExceptionManager.handleCaughtException(e2, SDKSection.DC.getValue());
                decodeString('\u4c1a', 76, 261).intern();
                requestCache.remove();
                removed = true;
            }
            // A failed peek leaves the item null, so the removed flag stops that case from being
            // taken as an empty queue.
            if (!removed && objRequestItem == null) {
                queueEmpty = true;
            }
        }
        if (objRequestItem != null) {
            decodeString('\0', 37, 337).intern();
            // The timestamp string becomes the key onFinished removes, so the item stays in the
            // folder until its request finishes.
            enqueueItem(objRequestItem, String.valueOf(objRequestItem.getItemTimestamp()));
            return;
        }
        // Queue is empty here: the listener is told it is ready, or with no listener the service
        // stops.
        decodeString('\u0231', 57, 374).intern();
        SyncListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.setReady(true);
        } else {
            stop();
        }
    }

    /**
     * Builds an encrypted POST to the item's URL with its data and hands it to the manager under a
     * tag produced by decodeString.
     */
    private void enqueueItem(ObjRequestItem objRequestItem, String str) throws BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\0', 22, 431).intern();
        String data = objRequestItem.getData();
        IRequest createEncryptedPostRequest = RequestFactory.createEncryptedPostRequest(objRequestItem.getUrl(),
                data, createCallback(str));
        INetworkManager iNetworkManager = this.reg;
        iNetworkManager.addToRequestQueue(createEncryptedPostRequest, decodeString('\0', 21, 453).intern());
    }

    /**
     * The returned callback captures str, the cache key of the item just sent.
     */
    private NetworkCallback<ParsedPayload> createCallback(String str) {
        decodeString('\u0a0a', 10, 0).intern();
        decodeString('\u6aa5', 46, 474).intern();
        NetworkCallback<ParsedPayload> callback = new NetworkCallback() {
            private final long callbackKey = 9065691414738052628L;
            private final char[] callbackChars = {};

            // Decodes an obfuscated string from this callback's own character table
            private String decodeCallbackString(char mask, int length, int offset) {
                char[] out = new char[length];
                for (int n = 0; n < length; n++) {
                    out[n] = (char) (callbackChars[n + offset] ^ (callbackKey * n) ^ mask);
                }
                return new String(out);
            }

            @Override
            public final void onFinished(Object result) {
                decodeCallbackString('\u8432', 10, 0).intern();
                decodeCallbackString('\0', 48, 10).intern();
                try {
                    QueuedSyncService.this.requestCache.remove(str);
                    QueuedSyncService.this.drainIfReady();
                } catch (Throwable th) {
                    decodeCallbackString('\u8432', 10, 0).intern();
                    decodeCallbackString('\0', 35, 58).intern();
                    SyncListener listener = QueuedSyncService.this.listenerRef.get();
                    if (listener != null) {
                        listener.notifyFinished();
                    } else {
                        QueuedSyncService.this.stop();
                    }
                }
            }

            @Override
            public final void onError(Object error) {
                BaseNetworkError baseNetworkError = (BaseNetworkError) error;
                decodeCallbackString('\u8432', 10, 0).intern();
                decodeCallbackString('\0', 48, 93).intern();
                baseNetworkError.toString();
                SyncListener listener = QueuedSyncService.this.listenerRef.get();
                if (listener != null) {
                    listener.notifyError();
                } else {
                    QueuedSyncService.this.stop();
                }
            }

            @Override
            public final void onHeaders(Map map) {
                // Headers are not used
            }
        };
        return callback;
    }

    private static char[] encodedChars;
    private static long xorKey;

    static {
        loadKeyTable();
        logger = new Logger();
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(char mask, int length, int offset) {
        char[] out = new char[length];
        for (int n = 0; n < length; n++) {
            out[n] = (char) (encodedChars[n + offset] ^ (xorKey * n) ^ mask);
        }
        return String.valueOf(out);
    }

    /**
     * Runs from the static initializer before logger is created and before any instance exists, so
     * decodeString has its key and table by the time any method calls it.
     */
    static void loadKeyTable() {
        xorKey = 1161160419547869678L;
        char[] chars = new char[520];
        ByteBuffer buf = ByteBuffer.wrap("".getBytes(StandardCharsets.ISO_8859_1));
        buf.asCharBuffer().get(chars, 0, chars.length);
        encodedChars = chars;
    }

    /**
     * isReady gates sending, setReady(true) signals the queue emptied, notifyFinished follows a
     * failure after a completed request, and notifyError follows a network error.
     */
    interface SyncListener {
        void notifyFinished();

        void notifyError();

        void setReady(boolean ready);

        boolean isReady();
    }
}

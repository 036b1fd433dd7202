package com.lanmelix.core.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.async.SuccessCallback;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.messaging.LocalMessageReceiver;
import com.lanmelix.core.messaging.LocalMessagesManager;
import com.lanmelix.core.volley.DefaultRetryPolicy;
import com.lanmelix.core.volley.ExecutorDelivery;
import com.lanmelix.core.volley.Request;
import com.lanmelix.core.volley.RequestQueue;
import com.lanmelix.core.volley.toolbox.BasicNetwork;
import com.lanmelix.core.volley.toolbox.DiskBasedCache;
import com.lanmelix.core.volley.toolbox.HttpClientStack;
import com.lanmelix.core.volley.toolbox.HttpStack;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Default Network Manager.
 * Instances are kept per unique key.
 */
public class NetworkManager implements INetworkManager {

    // Encoded string table, filled by initStrings()
    private static long stringKey;
    private static char[] stringData;

    static {
        initStrings();
    }

    protected static final ILogger logger = new Logger();
    private static final Map<String, INetworkManager> instances = new HashMap<String, INetworkManager>();

    protected static final String defaultUniqueIdentifier = "Default";
    public final static String CERTIFICATE_CHANGE_KEY = "";

    protected final String uniqueKey;

    private RequestQueue mRequestQueue;

    private Handler callbackHandler;
    private HandlerThread handlerThread;
    protected static final String USER_AGENT = "CoreUtils/0";

    protected Context ctx;

    private AndroidHttpClient httpClient;

    protected NetworkManager(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    private volatile boolean started = false;

    private volatile boolean starting = false;

    private LocalMessageReceiver receiver = new LocalMessageReceiver() {

        // Encoded string table of this receiver
        private static final long STRING_KEY = 2836720553984701088L;
        private final char[] stringData = {};

        private String decodeReceiverString(char mask, int length, int offset) {
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (stringData[offset + i] ^ i * STRING_KEY ^ mask);
            }
            return new String(chars);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            final HandlerThread thread = new HandlerThread(decodeReceiverString('\u13f2', 11, 0).intern());
            thread.start();
            Runnable action = new Runnable() {
                @Override
                public final void run() {
                    try {
                        final INetworkManager mgr = getInstance(uniqueKey);
                        if (mgr != null)
                            mgr.stop();
                    } catch (Throwable exp) {
                        CaughtExceptionManager.handleException(exp);
                    }
                    thread.quit();
                }
            };

            Handler handler = new Handler(thread.getLooper());
            handler.post(action);
        }
    };

    /**
     * Creates a new instance of Network Manager identified by unique key.<br><br>
     * By default if uniqueKey is null it takes a default key.
     */
    public synchronized static INetworkManager createInstance(String uniqueKey) {
        decodeString('\0', 16, 0).intern();
        uniqueKey = uniqueKey == null ? decodeString('\ubcec', 7, 16).intern() : uniqueKey;
        decodeString('\0', 23, 23).intern();
        if (instances.containsKey(uniqueKey))
            return getInstance(uniqueKey);
        INetworkManager manager = new NetworkManager(uniqueKey);
        instances.put(uniqueKey, manager);
        return manager;
    }

    /**
     * Gets the instance from a specific unique key.
     * By default if uniqueKey is null it takes a default key.
     */
    public synchronized static INetworkManager getInstance(String uniqueKey) {
        uniqueKey = uniqueKey == null ? decodeString('\ubcec', 7, 16).intern() : uniqueKey;
        return instances.get(uniqueKey);
    }

    private static String decodeString(char mask, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (stringData[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Removes the instance from a specific unique key.
     * By default if uniqueKey is null it takes a default key.
     */
    public synchronized static INetworkManager removeInstance(String uniqueKey) {
        uniqueKey = uniqueKey == null ? decodeString('\ubcec', 7, 16).intern() : uniqueKey;
        return instances.remove(uniqueKey);
    }

    /**
     * Starts all instances
     */
    public static void startAll(Context context) {
        for (INetworkManager instance : instances.values())
            instance.start(context);
    }

    /**
     * Stops all instances
     */
    public static void stopAll() {
        for (INetworkManager instance : instances.values())
            instance.stop();
    }

    /**
     * Add requests, cached or not, depending on the flag in any and all requests.<br>
     * It uses a default request tag if tag is null or empty
     */
    @Override
    public <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> request, String tag) {
        if (!started) {
            decodeString('\0', 35, 246).intern();
            return;
        }
        try {
            decodeString('\0', 52, 281).intern();
            tag = TextUtils.isEmpty(tag) ? decodeString('\u0f97', 11, 333).intern() : tag;
            request.setRequestTag(tag);
            request.setRequestShouldCache(false);
            request.setRequestRetryPolicy(new RetryPolicyWrapper<>(new DefaultRetryPolicy(
                    30000, 1, 1.0F)));
            request.setErrorCallback(getNetworkErrorCallback());
            mRequestQueue.add(request.getRequest());
        } catch (Exception exp) {
            CaughtExceptionManager.handleException(exp);
            decodeString('\0', 28, 344).intern();
        }
    }

    /**
     * Add requests, cached or not, depending on the flag in any and all requests.<br>
     * It uses the default request tag
     */
    @Override
    public <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> request) {
        addToRequestQueue(request, decodeString('\u0f97', 11, 333).intern());
    }

    /**
     * Cancel all pending requests using a tag.
     * Refer to {@link #addToRequestQueue(IRequest, String)}
     */
    @Override
    public void cancelPendingRequests(String tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    protected LocalMessageReceiver getReceiver() {
        return receiver;
    }

    /**
     * Starts, inner implementation of the start methods {@link #start(Context)} or
     * {@link #start(Context, SuccessCallback)}
     */
    @Override
    public void start(Context ctx, SuccessCallback<Boolean> callback) throws NullPointerException {
        decodeString('\0', 31, 46).intern();
        if (ctx == null)
            throw new NullPointerException(decodeString('\ued9c', 21, 77).intern());

        if (started) {
            decodeString('\0', 23, 98).intern();
            if (callback != null)
                callback.onFinished(true);
            return;
        }

        if (starting) {
            decodeString('\0', 24, 121).intern();
            return;
        }

        starting = true;

        this.ctx = ctx;

        // Create a handler thread for callbacks
        try {
            // Start now the handler thread
            handlerThread = new HandlerThread(decodeString('\u0668', 12, 145).intern() + uniqueKey);
            handlerThread.start();

            callbackHandler = new Handler(handlerThread.getLooper());
        } catch (Throwable exp) {
            CaughtExceptionManager.handleException(exp);
            decodeString('\u911c', 53, 157).intern();
        }

        try {
            File cacheDir = new File(ctx.getCacheDir(), decodeString('\0', 9, 372).intern());
            HttpStack stack = createHttpStack(ctx);
            BasicNetwork network = new BasicNetwork(stack);

            Handler handler = callbackHandler;
            if (callbackHandler == null)
                handler = new Handler(Looper.getMainLooper());
            try {
                mRequestQueue = new RequestQueue(
                        new DiskBasedCache(cacheDir), network, 4, new ExecutorDelivery(handler));
                mRequestQueue.start();
                started = true;
                starting = false;
                LocalMessagesManager.getInstance(ctx).registerReceiver(getReceiver(),
                        new IntentFilter(decodeString('\ud038', 36, 210).intern()));
                if (callback != null)
                    callback.onFinished(true);
            } catch (Throwable exp) {
                CaughtExceptionManager.handleException(exp);
                decodeString('\u911c', 53, 157).intern();
            }
        } catch (Throwable exp) {
            CaughtExceptionManager.handleException(exp);
            decodeString('\u911c', 53, 157).intern();
        }
    }

    /**
     * Starts without a callback, see {@link #start(Context, SuccessCallback)}
     */
    @Override
    public synchronized void start(Context ctx) throws NullPointerException {
        start(ctx, null);
    }

    /**
     * Stops the current instance of the network manager
     */
    @Override
    public synchronized void stop() {
        started = false;
        if (httpClient != null) {
            httpClient.close();
            httpClient = null;
        }

        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        starting = false;
    }

    /**
     * Create Http Stack.<br><br>
     * One of the overridable methods, to have control of the network basic object in a queue.
     *
     * @param ctx Context from which we will create the stack network object
     * @return The created Http stack used by the queue
     */
    protected HttpStack createHttpStack(Context ctx) {
        try {
            String userAgent = decodeString('\0', 11, 381).intern();
            try {
                String name;
                Object source;
                Object info;
                try {
                    name = (String) Class.forName(decodeString('\u426c', 23, 392).intern())
                            .getMethod(decodeString('\0', 14, 415).intern()).invoke(ctx);
                    source = Class.forName(decodeString('\u426c', 23, 392).intern())
                            .getMethod(decodeString('\u24ef', 17, 429).intern()).invoke(ctx);
                    info = Class.forName(decodeString('\ubeb3', 33, 446).intern())
                            .getMethod(decodeString('\u446c', 14, 479).intern(), String.class, int.class)
                            .invoke(source, name, 0);
                } catch (Throwable exp) {
                    // Rethrow the original failure of a reflective call
                    Throwable cause = exp.getCause();
                    if (cause != null)
                        throw cause;
                    throw exp;
                }
                userAgent = name + decodeString('\0', 1, 493).intern()
                        + Class.forName(decodeString('\u8a43', 30, 494).intern())
                        .getField(decodeString('\0', 11, 524).intern()).getInt(info);
            } catch (PackageManager.NameNotFoundException e) {
                // keep the default user agent
            }
            httpClient = AndroidHttpClient.newInstance(userAgent);
            return new HttpClientStack(httpClient);
        } catch (Throwable exp) {
            throw rethrow(exp);
        }
    }

    /**
     * Override this method and return a valid method to handle network error.
     * This functionality remains here only for network or framework errors.
     */
    protected ICallback<Exception> getNetworkErrorCallback() {
        return null;
    }

    /**
     * Get unique key of this instance
     */
    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    public boolean isRunning() {
        return started;
    }

    static void initStrings() {
        try {
            stringKey = 1624541750989541008L;
            char[] chars = new char[535];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 535);
            stringData = chars;
        } catch (Throwable exp) {
            throw rethrow(exp);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

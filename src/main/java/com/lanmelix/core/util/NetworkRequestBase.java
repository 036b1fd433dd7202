package com.lanmelix.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public abstract class NetworkRequestBase extends BroadcastReceiver {

    private Handler dispatchHandler;
    private HandlerThread handlerThread;
    private Map<GenericEventType, Map<String, WeakReference<ICallback<Intent>>>> callbacksByType;
    private Intent lastIntent;
    private boolean returnOnDefaultThread = false;

    public NetworkRequestBase() {
        callbacksByType = new ConcurrentHashMap<>();

        // Append a number between 0 and 99 to the HandlerThread name
        Random rand = new Random();
        int randomNumber = Math.abs(rand.nextInt()) % 100;
        String threadName = decryptString(10384, 3, 0)+ randomNumber;

        handlerThread = new HandlerThread(threadName) {
            @Override
            // The handler is created once the thread's looper has been prepared.
            protected final void onLooperPrepared() {
                super.onLooperPrepared();
                dispatchHandler = new Handler(handlerThread.getLooper(), handlerCallback);
            }
        };

        handlerThread.start();
    }

    /**
     * Returns whether any listener is active for the request to receive data.
     * @return Returns whether any listener is active for the request to receive data.
     */
    public boolean hasCallbacks(GenericEventType genericEvent) {
        decryptString(0, 14, 3).intern();
        boolean hasListeners = false;

        if (genericEvent == null) {
            for (Map<String, WeakReference<ICallback<Intent>>> listeners
                : callbacksByType.values()) {
                if (!listeners.isEmpty()) {
                    hasListeners = true;
                    break;
                }
            }
        }
        else {
            Map<String, WeakReference<ICallback<Intent>>> listeners = callbacksByType.get(genericEvent);
            if (listeners != null && !listeners.isEmpty()) {
                hasListeners = true;
            }
        }
        return hasListeners;
    }

    /**
     * Checks whether the callback is registered.
     * @param callbackIdentifier A mark of the callback used for registering and identifying callbacks
     * @return True if a callback is connected to this tag
     */
    public boolean isRegistered(GenericEventType requestType, String callbackIdentifier) {
        decryptString(7322, 14, 17).intern();

        // Check to find if we have any listeners for the requested data callback
        Map<String,WeakReference<ICallback<Intent>>> listeners =
                callbacksByType.get(requestType);

        // Check if the registered callback identifiers contain the specified identifier
        if(listeners == null || !listeners.containsKey(callbackIdentifier)) {
            return false;
        }
        // Get the actual callback registered from the weak reference and note it
        // if the Object returned was not null means we have a callback registered
        // under the specified identifier
        return listeners.get(callbackIdentifier).get() != null;

    }

    final private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            try {
                boolean success = false;

                if (msg.obj != null) {
                    ReceiveMessage rm = (ReceiveMessage)msg.obj;
                    dispatchReceive(rm.context, rm.intent);
                    success = true;
                }

                return success;
            } catch (Throwable e) {
                CaughtExceptionManager.handleException(e);
                return false;
            }
        }
    };

    /**
     * Represents a container for the context and intent.
     * Note: These are boxing objects for passing data to the handler on the handler thread
     */
    private final class ReceiveMessage {
        private NetworkRequestBase owner;
        private Context context;
        private Intent intent;

        private ReceiveMessage(Context context, Intent intent) {
            owner = NetworkRequestBase.this;
            this.context = context;
            this.intent = intent;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent){

        if (intent == null)
            return;

        if (context == null)
            return;

        decryptString(13677, 16, 31).intern();
        intent.getAction();
        lastIntent = intent;

        if (returnOnDefaultThread) {
            dispatchReceive(context, intent);
        }
        else {
            if (dispatchHandler != null) {
                Message message = Message.obtain();
                message.obj = new ReceiveMessage(context, intent);
                dispatchHandler.sendMessage(message);
            }
        }
    }


    /**
     * Publish that the Broadcast was received to whomever is listening
     */
    final void notifyCallbacks(GenericEventType type, Intent intent) {
        if (intent == null)
            return;

        decryptString(5017, 35, 47).intern();
        type.toString();
        intent.getAction();

        try {
            Map<String, WeakReference<ICallback<Intent>>> listeners = callbacksByType.get(type);

            if (listeners == null) {
                decryptString(57328, 53, 82).intern();
                return;
            }

            for (WeakReference<ICallback<Intent>> listener : listeners.values()) {
                decryptString(0, 43, 135).intern();
                if (listener.get() != null) {
                    decryptString(0, 38, 178).intern();
                    listener.get().onFinished(intent);
                }
            }
        }
        catch (Exception ex) {
            decryptString(0, 35, 216).intern();
            CaughtExceptionManager.handleException(ex);
        }
    }

    /**
     The following methods exist because this is an abstract base class.
     Here we are saying that any derived classes must have these methods
     since we need these methods to be able to register/unregister the receiver
     **/
    public abstract void registerReceiver(Context context);

    public abstract void unregisterReceiver(Context context);


    /**
     * Registers a callback to a specific request type.
     * @return Returns whether the callback has been registered.
     */
    public final boolean registerCallback(GenericEventType requestType,
                                          String identifier, ICallback<Intent> callback) {
        boolean callbackStatus = false;

        decryptString(0, 18, 251).intern();

        if (isValidType(requestType)) {

            Map<String, WeakReference<ICallback<Intent>>>  callbackList =
                callbacksByType.get(requestType);

            if (callbackList == null) {
                callbackList = new ConcurrentHashMap<>();
                callbacksByType.put(requestType, callbackList);
            }

            addTypeCallback(requestType, callback);

            WeakReference<ICallback<Intent>> cb = new WeakReference<>(callback);
            callbackList.put(identifier,  cb);
            callbackStatus = true;
        }

        return callbackStatus;
    }

    /**
     *
     * Sets whether to return on the receiving thread or the handler thread.
     * By default this is off which means the Handler processes data on the handler thread
     * 	and the callback is returned on the handler thread; setting to true means
     * 	instead of using the handler thread the code will use the thread that received
     * 	the broadcast without using the handler to process the data.
     **/
    public void setReturnCallbackOnDefaultThread(boolean returnCallbackOnDefaultThread) {
        this.returnOnDefaultThread = returnCallbackOnDefaultThread;
    }

	/**
	     * Unregisters the callback tied to the callbackIdentifier param from the receiver
	     * @param requestType The category for the registered receivers
	     * @param callbackIdentifier A mark of the callback used for registering and identifying callbacks
	     * @return Returns whether a callback has been removed for the specified identifier.
	     */
	    public final boolean unregisterCallback(GenericEventType requestType,
                                                String callbackIdentifier) {

	        boolean callbackStatus = false;
            decryptString(47935, 20, 269).intern();

	        if (isValidType(requestType)) {
	            Map<String, WeakReference<ICallback<Intent>>>  listeners =
	                callbacksByType.get(requestType);

	            if (listeners == null) {
	                return callbackStatus;
	            }

	            if (listeners.containsKey(callbackIdentifier)) {
	                listeners.remove(callbackIdentifier);
	                callbackStatus = true;
	            }
	        }

	        return callbackStatus;
	    }

	    abstract void dispatchReceive(Context context, Intent intent);
	    abstract boolean isValidType(GenericEventType requestType);
	    abstract void addTypeCallback(GenericEventType requestType, ICallback<Intent> callback);

	final Intent getLastIntent()
	{
		return lastIntent;
	}

    // String decoding: each char is XORed with (xorKey * index) and the given key
    private static long xorKey;
    private static char[] charPool;

    static void initKeys() {
        xorKey = 6017427435993430698L;
        charPool = new char[]
        {};
    }

    private static String decryptString(int keyIndex, int sz, int cpIndex) {
        char[] chars = new char[sz];
        for (int i = 0; i < sz; i++) {
            chars[i] = (char) (charPool[cpIndex + i] ^ (xorKey * i) ^ keyIndex);
        }
        return new String(chars);
    }

    static {
        initKeys();
        new Logger();
    }


}

/*
 * Runs tasks one at a time on a dedicated HandlerThread, sending each as a Message whose what
 * field is the task token. The queue moves from Idle (set by the constructor) to Started (set by
 * start) to Active, which is set once the looper is ready, the handler exists and buffered tasks
 * have been sent, and finally to Quit. Posting before start throws, and posting after quit is
 * silently ignored. The message callback runs each task, updating its status around execute and
 * reporting the outcome back to the task.
 */
package com.lanmelix.core.async;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.IContext;
import com.lanmelix.core.util.Status;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AsyncTaskQueue<T extends Task> {

	static {
		// Runs first so that the static decode table is filled before any decodeString call.
		initTables();
		logger = new Logger();
	}

    private static final ILogger logger;
    private final HandlerThread handlerThread;

    /**
     * Volatile because quit and stopTasks read it without locking, while flushPendingTasks writes
     * it on the handler thread.
     */
    private volatile NetworkRequestBase queueState;

    /**
     * Runs on the handler thread and returns true only when the task's execute and onFinished both
     * complete without throwing.
     */
    private final Handler.Callback messageCallback = new Handler.Callback() {

		private static final int decodeOffset = 55;

		@Override
		public final boolean handleMessage(Message msg) {
			if (msg.obj == null) {
				//noinspection ResultOfMethodCallIgnored
				decodeString("", 140, true, 30, 15).intern();
				return false;
			}

			//noinspection unchecked
			T task = (T) msg.obj;
			try {
				task.updateStatus(Status.Running);
				Object result = task.execute();

				// Set before onFinished, so a task that re-posts itself from onFinished passes the
				// status check in postDelayedTask.
				task.updateStatus(Status.FinishedSuccessfully);
				//noinspection unchecked
				task.onFinished(result);

				//noinspection ResultOfMethodCallIgnored
				decodeString("", 146, false, 21, 21).intern();
				//noinspection ResultOfMethodCallIgnored
				String.format(decodeString("", 142, true, 30, 24).intern(),
						task.getToken(),
						task.getTotalTime(),
						task.getRunningTime());
				return true;
			} catch (Throwable e) {
				// The wrapped exception carries the token and both timings, and it covers failures
				// from execute, onFinished or updateStatus alike.
				String log = String.format(decodeString("", 142, true, 30, 24).intern(),
						task.getToken(),
						task.getTotalTime(),
						task.getRunningTime());
				CaughtExceptionManager.handleException(
						new Exception(
								log, 
								e));

				//noinspection ResultOfMethodCallIgnored
				decodeString("", 148, true, 17, 10).intern();
				//noinspection unchecked
				task.onError(e);

				// Set after onError, and postDelayedTask rejects FinishedWithError, so a failed
				// task cannot be posted again.
				task.updateStatus(Status.FinishedWithError);
				return false;
			}
		}

		/* Shifts each char, then optionally rotates left by the given amount and reverses the result */
		private String decodeString(String encoded, int shift, boolean reverse, int length, int rotation) {
			char[] source = encoded != null ? encoded.toCharArray() : null;
			char[] chars = new char[length];
			for (int index = 0; index < length; index++) {
				// Each char becomes source char plus shift minus decodeOffset, so encoded must
				// hold at least length chars.
				chars[index] = (char) (source[index] + shift);
				chars[index] -= decodeOffset;
			}
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				// Left rotation: for "abcde" with rotation 2, "ab" moves to the end and "cde" to
				// the front, giving "cdeab". Rotation must not exceed length.
				int split = length - rotation;
				System.arraycopy(copy, 0, chars, split, rotation);
				System.arraycopy(copy, rotation, chars, 0, split);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int index = 0; index < length; index++) {
					reversed[index] = chars[length - index - 1];
				}
				chars = reversed;
			}
			return new String(chars);
		}
	};

    public static final int PRIORITY_FOREGROUND = Process.THREAD_PRIORITY_FOREGROUND;
    public static final int PRIORITY_BACKGROUND = Process.THREAD_PRIORITY_BACKGROUND;
    public static final int PRIORITY_DEFAULT = Process.THREAD_PRIORITY_DEFAULT;

    /**
     * Guarded by lock and holds tasks posted while the queue is Started, before its looper is
     * ready.
     */
    private final List<T> pendingTasks = new ArrayList<>();

    private final Object lock = new Object();

    /**
     * Told true once the buffered tasks have been sent and the queue is Active.
     */
    private ICallback<Boolean> callback;

    private IContext context;
    private Handler handler;

    public AsyncTaskQueue(String threadName, IContext context, int threadPriority) throws NullPointerException {
        if (threadName != null) {
            this.context = context;
            // onLooperPrepared runs on the new thread before it starts looping, so the handler is
            // built and the flush happens there. Throwables go to CaughtExceptionManager.
            handlerThread = new HandlerThread(threadName, threadPriority) {
                @Override
                protected final void onLooperPrepared() {
                    try {
                        super.onLooperPrepared();
                        flushPendingTasks();
                    } catch (Throwable e) {
                        CaughtExceptionManager.handleException(e);
                    }
                }
            };
            queueState = NetworkRequestBase.Idle;
        } else {
            // A null name throws before any thread is created.
            throw new NullPointerException(decodeString('\0', 51, 0).intern());
        }
    }

    /**
     * Synchronized on this, like postDelayedTask, so no post can add to pendingTasks between this
     * loop and the switch to Active.
     */
    private synchronized void flushPendingTasks() {

        handler = new Handler(handlerThread.getLooper(), messageCallback);
        synchronized (lock) {
            for (T task : pendingTasks) {
                try {
                    //noinspection ResultOfMethodCallIgnored
                    decodeString('\uf1df', 44, 155).intern();
                    task.setContext(context);
                    // Message.obtain with a null target is fine here because sendMessage assigns
                    // this handler as the target. Each task has its own try, so one failure does
                    // not skip the rest.
                    handler.sendMessage(Message.obtain(null, task.getToken(), task));
                } catch (Throwable e) {
                    CaughtExceptionManager.handleException(e);
                }
            }

            pendingTasks.clear();
            // Set inside lock after clearing, so later posts go straight to the handler.
            queueState = NetworkRequestBase.Active;
        }
        if (callback != null) {
            callback.onFinished(true);
        }
    }

    public AsyncTaskQueue(String threadName, IContext context) {
        this(threadName, context, PRIORITY_DEFAULT);
    }

    public AsyncTaskQueue(String threadName) {
        this(threadName, null, PRIORITY_DEFAULT);
    }

    public synchronized void postTask(final T task) throws NullPointerException, IllegalStateException {
        postDelayedTask(task, 0);
    }

    /**
     * The Quit check comes first, so a post after quit returns silently even for a null task. Idle
     * throws before the null check.
     */
    public synchronized void postDelayedTask(final T task, long delayMillis) throws NullPointerException, IllegalStateException {


        /* Get state of queue before publish task */
        if (queueState == NetworkRequestBase.Quit) {

            //noinspection ResultOfMethodCallIgnored
            decodeString('\u0d5f', 48, 199).intern();
            return;

        } else if (queueState == NetworkRequestBase.Idle) {

            throw new IllegalStateException(decodeString('\ua4bc', 54, 247).intern());

        } else if (task == null) {
            throw new NullPointerException(decodeString('\u398e', 18, 456).intern());
        }

        Status taskStatus = task.getTaskStatus();
        switch (taskStatus) {
            case Initialize:
            case FinishedSuccessfully: {
                //noinspection ResultOfMethodCallIgnored
                decodeString('\u5237', 44, 474).intern();
                task.updateStatus(Status.Pending);
                synchronized (lock) {

                    if (queueState == NetworkRequestBase.Active) {
                        //noinspection ResultOfMethodCallIgnored
                        decodeString('\u7f81', 40, 301).intern();
                        task.setContext(context);
                        // The message's what is the task token, which is what stopTasks matches
                        // on.
                        handler.sendMessageDelayed(Message.obtain(null, task.getToken(), task), delayMillis);

                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        decodeString('\u273c', 73, 341).intern();
                        // Buffered tasks are later sent with no delay, so delayMillis does not
                        // apply to them.
                        pendingTasks.add(task);
                    }
                }
                break;
            }
            default:
                // Pending, Running or any other status is rejected, and the message ends with the
                // current status.
                throw new IllegalStateException(decodeString('\0', 34, 518).intern() + task.getTaskStatus());
        }
    }

    /**
     * Only an Idle queue starts, so repeat calls do nothing. The callback fires later, from the
     * handler thread.
     */
    public synchronized void start(ICallback<Boolean> callback) {
            if (queueState != NetworkRequestBase.Idle) {
                //noinspection ResultOfMethodCallIgnored
                decodeString('\u6023', 42, 51).intern();

            } else {
                this.callback = callback;
                handlerThread.start();
                queueState = NetworkRequestBase.Started;
            }
    }

    /**
     * Not synchronized, so it relies on the volatile state.
     */
    public void quit() throws IllegalStateException {
            if (queueState != NetworkRequestBase.Quit) {
                // Quit is set before teardown, so concurrent posts are dropped.
                queueState = NetworkRequestBase.Quit;
                if (handler != null) {
                    // Queued messages are cleared before the looper stops.
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                    handler = null;
                    // quitSafely is only available from API 18.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        //noinspection ResultOfMethodCallIgnored
                        decodeString('\0', 21, 134).intern();
                        handlerThread.quitSafely();
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        decodeString('\0', 21, 134).intern();
                        handlerThread.quit();
                    }
                } else {
                    // Reached when quit comes before the looper was ready. The state is already
                    // Quit, so a second call returns silently.
                    throw new IllegalStateException(decodeString('\0', 41, 93).intern());
                }
            }
    }

    /**
     * requestType is matched against each message's what, which is the task token.
     */
    public void stopTasks(int requestType) {
        if (queueState != NetworkRequestBase.Quit) {

            /* Queued messages carry the task token as their "what" */
            handler.removeMessages(requestType);

        } else {
            //noinspection ResultOfMethodCallIgnored
            decodeString('\u3998', 42, 414).intern();
        }
    }

    /**
     * Needs the handler, which exists only after the queue became Active and before quit. The
     * queue state is left unchanged.
     */
    public void removeAllTasks() {
        handler.removeCallbacksAndMessages(null);
    }

	private static char[] decodeTable;
	private static long decodeKey;

	/**
	 * Each char is the table entry at offset + index XORed with index * decodeKey and with key,
	 * cut to 16 bits. offset + length must stay within the table.
	 */
	private static String decodeString(char key, int length, int offset) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
		}
		return new String(chars);
	}

	static void initTables() {
		try {
			decodeKey = 139322906920451759L;
			// Fills the 552-char table by reading the bytes as big-endian chars, and any failure
			// is rethrown unchecked from the static initializer.
			char[] chars = new char[552];
			ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(chars, 0, 552);
			decodeTable = chars;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/* Rethrows any throwable, checked or not, without wrapping it */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		// The cast to E is erased, so checked throwables pass through unwrapped. The return type
		// lets callers write throw rethrow(e).
		throw (E) thrown;
	}

}

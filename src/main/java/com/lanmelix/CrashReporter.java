/*
 * Builds a crash report from an uncaught throwable and queues it for sending, through a lazily
 * created singleton. The first getInstance call runs the constructor, which reads app and device
 * details into static fields that buildReport later copies into each report. Callers set
 * preferences, may call readConfig to set the enabled flag, then call start, which hands the
 * listener and the handled package names to a SelectiveExceptionHandler. When the listener fires,
 * it builds and serializes the report and adds it to the shared RequestCache only while enabled.
 * It then records the crash in preferences and ends the process.
 */
package com.lanmelix;

import android.content.Context;
import android.os.Build;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.Exceptions.SelectiveExceptionHandler;
import com.lanmelix.core.io.payload.ParsedPayload;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.ISharedPreferences;
import com.lanmelix.core.util.ReportHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class CrashReporter {
	private static long stringKey;

	private static char[] stringData;

	/**
	 * The static initializer calls this before anything else, so later decode calls see the key
	 * and table set here.
	 */
	static void initStringData() {
		stringKey = -2389186417059726995L;
		stringData = new char[]{};
	}

	// Decodes an encoded string from the string table
	private static String decode(char key, int length, int offset) {
		// Each output char is the table char at offset plus index, XORed with index times
		// stringKey and with key. At index 0 the product term is zero, so the first char is just
		// the table char XORed with key.
		char[] result = new char[length];
		int index = 0;
		while (index < length) {
			result[index] = (char) (stringData[offset + index] ^ index * stringKey ^ key);
			index++;
		}
		return new String(result);
	}

	private static final ILogger logger;
	/**
	 * Static, so every instance shares one cache and only the first constructor call creates it.
	 */
	private static RequestCache requestCache;
	/**
	 * The app and device fields stay null until the constructor's reflection succeeds; buildReport
	 * then stores those nulls as report values.
	 */
	private static String appInfoCode;
	private static String appInfoDetail;
	private static String appInfoValue;
	private static String osVersion;
	private static String deviceModel;
	private static String manufacturer;
	private static CrashReporter instance;

	static {
		initStringData();
		logger = new Logger();
		appInfoCode = null;
		appInfoDetail = null;
		appInfoValue = null;
		osVersion = null;
		deviceModel = null;
		manufacturer = null;
		instance = null;
	}

	private ISharedPreferences preferences;
	private SelectiveExceptionHandler exceptionHandler;
	private String appKey;
	private boolean enabled = false;
	private boolean started = false;
	private Set<String> handledPackages;
	private WeakReference<Context> contextRef;

	/**
	 * конструктор закрытый т.к. данный класс - singleton
	 *
	 * @param context - контекст
	 */
	private CrashReporter(Context context) {
		// If creation throws IOException the cache stays null, and the listener then reports the
		// crash to CaughtExceptionManager instead of queueing it.
		if (requestCache == null) try {
			requestCache = new RequestCache(context, decode('\0', 3, 0).intern());
		} catch (IOException e) {
			decode('\0', 10, 3).intern();
		}
		// This set goes to SelectiveExceptionHandler in start; it holds this class's package name
		// and one decoded name.
		handledPackages = new HashSet<>();
		handledPackages.add(CrashReporter.class.getPackage().getName());
		handledPackages.add(decode('\0', 23, 13).intern());
		// The application context is held only weakly, so the listener checks that it has not been
		// cleared.
		contextRef = new WeakReference<>(context.getApplicationContext());
		try {
			// Calls two no-argument methods on the context, then a (String, int) method on the
			// first result with the second result and 0; the fields read next all come from that
			// returned object.
			final Object manager = Class.forName(decode('\u7518', 23, 91).intern()).getMethod(decode('\u7dc2', 17, 114).intern()).invoke((Object) context);
			final Object name = Class.forName(decode('\u7518', 23, 91).intern()).getMethod(decode('\uff92', 14, 131).intern()).invoke((Object) context);
			final Object info = Class.forName(decode('\u062c', 33, 145).intern()).getMethod(decode('\u5b30', 14, 178).intern(), String.class, int.class).invoke(manager, name, 0);
			appInfoValue = (String) Class.forName(decode('\0', 30, 192).intern()).getField(decode('\0', 11, 222).intern()).get(info);
			// This field is read as an int and stored as its decimal text.
			appInfoCode = String.valueOf(Class.forName(decode('\0', 30, 192).intern()).getField(decode('\u3cc4', 11, 233).intern()).getInt(info));
			appInfoDetail = (String) Class.forName(decode('\0', 30, 192).intern()).getField(decode('\uda89', 11, 244).intern()).get(info);
			// The Build values are set only after all the reflection succeeds, so any failure
			// above leaves them null too.
			osVersion = Build.VERSION.RELEASE;
			deviceModel = Build.MODEL;
			manufacturer = Build.MANUFACTURER;
		} catch (Throwable e) {
			decode('\u3981', 29, 36).intern();
		}
	}

	/**
	 * Any exception midway returns the entries added so far, so the map may be partial or empty.
	 * Each report gets the current date and a fresh random UUID.
	 */
	private static Map<String, Object> buildReport(Throwable throwable) {
		Map<String, Object> report = new HashMap<>();
		try {
			StringWriter writer = new StringWriter();
			// The full stack trace text is captured through a PrintWriter writing into a
			// StringWriter.
			throwable.printStackTrace(new PrintWriter(writer));
			report.put(decode('\u3f03', 4, 323).intern(), new Date());
			report.put(decode('\uda53', 7, 327).intern(), appInfoValue);
			report.put(decode('\0', 10, 334).intern(), writer.toString());
			report.put(decode('\ua85e', 12, 344).intern(), appInfoCode);
			report.put(decode('\0', 8, 356).intern(), appInfoDetail);
			report.put(decode('\0', 2, 364).intern(), osVersion);
			report.put(decode('\0', 4, 366).intern(), manufacturer);
			report.put(decode('\uc322', 5, 370).intern(), deviceModel);
			report.put(decode('\0', 4, 375).intern(), UUID.randomUUID().toString());
			report.put(decode('\0', 3, 379).intern(), DeviceInfo.getInstance().getDeviceId());
			report.put(decode('\ua332', 11, 382).intern(), DeviceInfo.getInstance().getProtocolVersion());
		} catch (Exception e) {
			decode('\0', 18, 393).intern();
		}
		return report;
	}

	/**
	 * getInstance
	 *
	 * @param context - контекст
	 * @return CrashReporter
	 */
	static CrashReporter getInstance(Context context) {
		// Not synchronized; once the instance exists, the context passed to later calls is
		// ignored.
		if (instance == null) {
			instance = new CrashReporter(context);
		}
		return instance;
	}

	/**
	 * @return запущен ли обработчик
	 */
	final boolean isStarted() {
		return started;
	}

	/**
	 * readConfig
	 *
	 * @param bundle бандл
	 */
	final void readConfig(final DataBundle bundle) {
		// Enabled becomes true only when the stored integer equals 1; a missing key keeps the
		// previous value, which starts false.
		try {
			if (bundle.contains(decode('\0', 3, 65).intern())) {
				enabled = bundle.getInteger(decode('\0', 3, 65).intern()).intValue() == 1;
			}
		} catch (Throwable e) {
			decode('\0', 16, 68).intern();
			CaughtExceptionManager.handleException(e);
		}
	}

	/**
	 * setPreferences
	 *
	 * @param preferences - настройки
	 */
	final void setPreferences(ISharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * start
	 *
	 * @param appInfo - информация об апп
	 */
	final void start(final AppInfo appInfo) {
		// Runs once; started is set only after the handler is built, so a failure leaves it false
		// and a later call tries again.
		if (!started) try {
			// The joined id becomes the key passed with each queued report.
			appKey = new StringBuilder().append(appInfo.getIdPrefix()).append(appInfo.getIdSuffix()).toString();
			exceptionHandler = new SelectiveExceptionHandler(listener, handledPackages);
			started = true;
		} catch (Throwable e) {
			decode('\u3398', 7, 84).intern();
		}
	}

	// Stores the crash time and increments the crash counter
	private void recordCrash() {
		// Without preferences nothing is recorded. Otherwise it stores the crash time, reads the
		// counter with default 0 and writes it back plus one (2 becomes 3), then commits both
		// values.
		if (preferences != null) {
			preferences.putLongValue(decode('\0', 7, 255).intern(), System.currentTimeMillis());
			int count = preferences.getInt(decode('\0', 8, 262).intern(), 0).intValue();
			decode('\u9cfa', 53, 270).intern();
			String.valueOf(count);
			preferences.putIntValue(decode('\0', 8, 262).intern(), count + 1);
			preferences.commitAllValues();
		}
	}

	/**
	 * Обработчик перехваченных исключений
	 */
	private SelectiveExceptionHandler.Listener listener = new SelectiveExceptionHandler.Listener() {
		private static int lengthBase = 103;
		private static int indexBase = 405550909;
		private static int charBase = 736239344;
		private static short[] shortTable;
		private static byte[] byteTable = {};

		// Decodes an encoded string from the byte or short table
		private static String decodeString(int length, byte mask, int start, int offset, short delta) {
			final StringBuilder builder = new StringBuilder();
			int count = length + lengthBase;
			boolean fromTable = count == -1;
			if (fromTable) {
				if (byteTable != null) {
					count = (byte) (byteTable[indexBase + offset] + lengthBase);
				} else {
					count = (short) (shortTable[indexBase + offset] + lengthBase);
				}
			}
			if (count > 0) {
				int index = offset + count - 2 + indexBase + (fromTable ? 1 : 0);
				char current = (char) (start + charBase);
				builder.append(current);
				for (int position = 1; position < count; position++) {
					short step;
					if (byteTable == null) {
						step = (short) (shortTable[index] + delta);
					} else {
						step = (byte) (byteTable[index] + delta);
					}
					index--;
					current += step ^ mask;
					builder.append(current);
				}
			}
			return builder.toString();
		}

		@Override
		public final void traceUncaughtException(final Thread thread, final Throwable throwable) {
			try {
				Map<String, Object> report = buildReport(throwable);
				try {
					ParsedPayload payload = ReportHelper.to(report);
					decodeString(-67, (byte) -104, -736239228, -405550909, (short) -45).intern();
					payload.toString();
					// Queueing needs both the enabled flag and a created cache; otherwise the
					// throwable is wrapped in a new Exception and passed to
					// CaughtExceptionManager.
					if (enabled && requestCache != null) {
						requestCache.addItem(payload.toString(), appKey);
					} else {
						decodeString(-58, (byte) -83, -736239228, -405550874, (short) -15).intern();
						String message = decodeString(-69, (byte) 102, -736239259, -405550830, (short) 67).intern();
						CaughtExceptionManager.handleException(new Exception(message, throwable));
					}
					if (contextRef != null && contextRef.get() != null) {
						decodeString(-42, (byte) 80, -736239228, -405550797, (short) 84).intern();
					}
					// Waits 1.5 seconds before the process is ended.
					Thread.sleep(1500L);
				} catch (ConfigException e) {
					CaughtExceptionManager.handleException(e);
					decodeString(-70, (byte) 109, -736239228, -405550737, (short) -64).intern();
					return;
				} catch (OutOfMemoryError e) {
					CaughtExceptionManager.handleException(e);
					decodeString(-70, (byte) 109, -736239228, -405550737, (short) -64).intern();
					return;
				} finally {
					// Runs on every exit from the inner try, including the early returns.
					recordCrash();
				}
			} catch (Throwable e) {
				// Any other throwable, including one from recordCrash, is swallowed and falls
				// through to ending the process.
				decodeString(-70, (byte) 109, -736239228, -405550737, (short) -64).intern();
			}
			// Kills this process by its own pid; System.exit runs only if that call returns.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	};

}

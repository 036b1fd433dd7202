/*
 * Runs a scheduled background job that decides on each run whether the subclass's executeWork
 * should run. onRunJob sets up the context, device info, saved session and thread name. It then
 * reads per-tag last-run and last-success times from preferences and skips runs that come too
 * soon. runAndRecord times executeWork, saves a TelemetryJobInfo event and maps the RunState code
 * to a Result. Many methods also update the shared static counters ticketLow and ticketHigh, which
 * steer several branches.
 */
package com.lanmelix;

import com.lanmelix.com.evernote.android.job.Job;
import com.lanmelix.com.evernote.android.job.JobApi;
import com.lanmelix.com.evernote.android.job.JobConfig;
import com.lanmelix.com.evernote.android.job.util.support.PersistableBundleCompat;
import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.ISharedPreferences;
import com.lanmelix.core.util.SerializeException;
import com.lanmelix.core.util.TelemetryJobInfo;
import com.lanmelix.core.util.TelemetryUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

abstract class TelemetryJob extends Job {
	/**
	 * Assigned at the start of onRunJob, so it stays null until the first run.
	 */
	protected AppContext jobContext;
	/**
	 * Read by decodeString and set by initStatics.
	 */
	private static long xorSeed;
	private static char[] xorData;
	private static int ticketLow;
	private static int ticketHigh;

	static {
		ticketLow = 1;
		initStatics();
		new Logger();
		int step = ticketHigh + 25;
		ticketLow = step % 128;
		if (step % 2 == 0) {
			try {
				((TelemetryJob) null).superHashCode();
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	static void initStatics(){
		xorSeed = -6064431034462533058L;
		xorData = new char[]{};
	}

	// Decodes an obfuscated string stored in xorData.
	private static String decodeString(char key, int length, int offset) {
		// The branch depends on the parity of ticketLow + 27, and ticketLow does not change inside
		// the loop, so every step takes the same branch; with ticketLow at 1, inner is 28, which
		// is even.
		int step = ticketLow + 11;
		ticketHigh = step % 128;
		final char result[] = new char[length];
		int pos = 0;
		while (pos < length) {
			int inner = ticketLow + 27;
			ticketHigh = inner % 128;
			if (inner % 2 == 0) {
				// Here pos steps by one, so offset + length must not exceed xorData.length, or
				// indexing throws ArrayIndexOutOfBoundsException.
				result[pos] = (char) (xorData[offset + pos] ^ pos * xorSeed ^ key);
				pos++;
			} else {
				result[pos] = (char) (xorData[offset * pos] % (pos - xorSeed) * key);
				pos += 114;
			}
		}
		return new String(result);
	}

	/**
	 * Appends a fixed suffix to the tag, so each job tag keeps its own last-run entry.
	 */
	private String lastRunKey() {
		String key = getParams().getTag() + decodeString('\ua228', 10, 335).intern();
		int step = ticketHigh + 13;
		ticketLow = step % 128;
		return key;
	}

	private String lastSuccessKey() {
		String key = getParams().getTag() + decodeString('\u4238', 12, 323).intern();
		int step = ticketLow + 13;
		ticketHigh = step % 128;
		return key;
	}

	private Result runAndRecord(ISharedPreferences preferences) {
		final long before = System.currentTimeMillis();
		// The start time is stored before executeWork runs; onRunJob resets it to 0 afterwards.
		preferences.putLongValue(lastRunKey(), before);
		preferences.putLongValue(getParams().getTag() + decodeString('\uc0b7', 8, 315).intern(), before);

		// Stays FAILURE when executeWork throws, so an exception maps to Result.FAILURE.
		int status = RunState.FAILURE;
		boolean completed = false;
		try {
			status = executeWork();
			completed = true;
		}
		catch (Throwable stat) {
			ExceptionManager.handleCaughtException(stat, SDKSection.DC.getValue());
			status = RunState.FAILURE;
		}  finally {
			// Runs whether executeWork returned or threw, so a telemetry event is always built.
			long duration = System.currentTimeMillis() - before;
			TagInfo tag = DeviceInfoUtil.tagToKind(getParams().getTag());
			// Set only when status is SUCCESS and ticketLow + 121 is even; for example, ticketLow
			// 1 gives 122.
			boolean isS = false;
			if (status == RunState.SUCCESS) {
				int step = ticketLow + 121;
				ticketHigh = step % 128;
				if (step % 2 == 0) {
					isS = true;
				}
			}

			TelemetryJobInfo tackInfo = new TelemetryJobInfo(isS, tag.getValue(), duration);

			try {
				TelemetryUtils.saveJobInfoEvent(TelemetryUtils.getTelemetryJobInfoPersistence(TelemetryUtils.getJobInfoEventFile()), tackInfo);
				if (completed) {
					int step = ticketHigh + 1;
					ticketLow = step % 128;
				}
			} catch (IOException | SerializeException exception) {
				ExceptionManager.handleCaughtException(exception, SDKSection.J.getValue());
			}
		}

		// A success also records its time, which drives onRunJob's too-soon check; any code other
		// than SUCCESS or FAILURE gives RESCHEDULE.
		if (status == RunState.SUCCESS) {
			preferences.putLongValue(lastSuccessKey(), System.currentTimeMillis());
			return Result.SUCCESS;
		} else if (status == RunState.FAILURE) {
			return Result.FAILURE;
		} else {
			Result result = Result.RESCHEDULE;
			int step = ticketHigh + 45;
			ticketLow = step % 128;
			return result;
		}
	}

	/**
	 * Gives subclasses the context that onRunJob assigned.
	 */
	protected final AppContext getJobContext() {
		int step = ticketHigh + 93;
		ticketLow = step % 128;
		AppContext context;
		if (step % 2 == 0) {
			context = this.jobContext;
			try {
				int trap = 87 / 0;
			} catch (Throwable e) {
				throw e;
			}
		} else {
			context = this.jobContext;
		}
		return context;
	}

	@Override
	public Result onRunJob(Params params) {
		// A new environment is built on each run and pushed into the DeviceInfo singleton, so
		// later code sees this run's context.
		final ContextEnvironment environment = new ContextEnvironment(getContext());
		this.jobContext = environment;
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		deviceInfo.setContext(environment);
		deviceInfo.setDebugFlags(DebugFlags.fromContext(environment.getContext()));
		String sessionId = environment.getPreferences().getString(decodeString('\0', 19, 296).intern(), null);

		final boolean hasSessionId = sessionId != null;
		boolean alreadyForced;
		// Counts as already forced only when API 14 forcing is on and DeviceInfo already holds a
		// session.
		if (JobConfig.isForceAllowApi14() && deviceInfo.getSessionId() != null) {
			int step = ticketLow + 93;
			ticketHigh = step % 128;
			alreadyForced = true;
		} else {
			alreadyForced = false;
		}

		// Restores the saved session and forces the API 14 job implementation once.
		if (hasSessionId && !alreadyForced) {
			int step = ticketLow + 55;
			ticketHigh = step % 128;
			JobConfig.setForceAllowApi14(true);
			JobConfig.forceApi(JobApi.V_14);
			deviceInfo.setSessionId(sessionId);
		}

		// Every write through these preferences is committed in the finally block by
		// applyAllValues.
		final ISharedPreferences preferences = DeviceInfoUtil.getPreferences(jobContext.getContext());
		try {
			preferences.putLongValue(decodeString('\0', 4, 36).intern(), System.currentTimeMillis());
			try {
				// The thread takes the tag kind's value as its name when the tag maps to a known
				// kind, and the raw tag otherwise; any failure is reported and the run continues.
				Thread currentThread = Thread.currentThread();
				currentThread.getName();

				if (getParams() != null) {
					int step = ticketHigh + 15;
					ticketLow = step % 128;
					if (getParams().getTag() != null && getParams().getTag().length() > 0) {
						int tagStep = ticketHigh + 69;
						ticketLow = tagStep % 128;
						String name = getParams().getTag();
						final TagInfo info = DeviceInfoUtil.tagToKind(getParams().getTag());
						if (info != null) {
							int infoStep = ticketLow + 17;
							ticketHigh = infoStep % 128;
							name = String.valueOf(info.getValue());
						}
						currentThread.setName(String.format(decodeString('\0', 3, 0).intern(), name));
						decodeString('\u1959', 33, 3).intern();
					}
				}
			} catch (Throwable thr) {
				ExceptionManager.handleCaughtException(thr, SDKSection.DC.getValue());
			}

			// Missing keys read as 0, so on a first run both differences equal the current time
			// and nothing is skipped.
			final long lastRun = preferences.getLong(lastRunKey(), 0L).longValue();
			final long lastSuccess = preferences.getLong(lastSuccessKey(), 0L).longValue();
			decodeString('\0', 11, 98).intern();
			decodeString('\ubf79', 15, 109).intern();
			final long currentTime = System.currentTimeMillis();
			long successDiff = currentTime - lastSuccess;

			// Skips the run when the last success lies within the interval minus the flex window.
			boolean tooSoon = false;
			if (getParams().isPeriodic()) {
				final long interval = getParams().getIntervalMs();
				final long flex = getParams().getFlexMs();
				// The minimum gap is interval - 2*flex unless that drops below flex. For example,
				// interval 60000 and flex 10000 give 40000, while interval 15000 and flex 10000
				// give -5000 < 10000, so 5000 is used.
				final long delay = interval - 2L * flex < flex ? interval - flex : interval - 2L * flex;
				if (successDiff < delay) {
					decodeString('\u3d7f', 79, 124).intern();
					getParams().getTag();
					tooSoon = true;
				}
			} else {
				// One-off jobs read two longs from their extras; a missing or zero first value
				// turns the check off.
				final PersistableBundleCompat pRest = params.getExtras();
				final long forceDelay = pRest.getLong(decodeString('\u3b20', 8, 203).intern(), 0L);
				final long flexDelay = pRest.getLong(decodeString('\ua2be', 4, 211).intern(), 0L);
				if (forceDelay > 0L) {
					int step = ticketLow + 19;
					ticketHigh = step % 128;
					long delay = forceDelay - 2L * flexDelay;
					if (delay < flexDelay) {
						int flexStep = ticketHigh + 85;
						ticketLow = flexStep % 128;
						delay = forceDelay - flexDelay;
					}
					if (successDiff < delay) {
						decodeString('\u3d7f', 79, 124).intern();
						getParams().getTag();
						tooSoon = true;
					}
				}
			}

			boolean shouldRun;
			if (tooSoon) {
				shouldRun = false;
			} else if (currentTime - lastRun >= TimeUnit.SECONDS.toMillis(1L)) {
				shouldRun = true;
			} else {
				decodeString('\0', 81, 215).intern();
				getParams().getTag();
				shouldRun = false;
			}

			if (shouldRun) {
				Result r = runAndRecord(preferences);
				// Clearing lastRun here lets the next run pass the one-second check.
				preferences.putLongValue(lastRunKey(), 0L);
				AnalyticsService.start(getContext().getApplicationContext());
				return r;
			}

			// Skipped runs report SUCCESS rather than RESCHEDULE.
			int step = ticketHigh + 13;
			ticketLow = step % 128;
			decodeString('\0', 29, 40).intern();
			getParams().getTag();
			return Result.SUCCESS;
		} finally {
			// Runs on every return path, skipped runs included, so the timestamps are committed.
			decodeString('\u5842', 29, 69).intern();
			preferences.applyAllValues();
		}
	}

	/**
	 * Holds the int result codes for executeWork: SUCCESS 1, FAILURE 2, RESCHEDULE 3.
	 */
	static final class RunState {
		private static long xorKey;
		private static int stepHigh;
		public static final int SUCCESS;
		public static final int FAILURE;
		public static final int RESCHEDULE;
		private static final int[] codes;
		private static int stepLow;

		static {
			stepLow = 1;
			// Must run before decodeName, because decodeName reads xorKey.
			initStatics();
			decodeName("").intern();
			SUCCESS = 1;
			decodeName("").intern();
			FAILURE = 2;
			decodeName("").intern();
			RESCHEDULE = 3;
			codes = new int[]{1, 2, 3};
			int step = stepHigh + 95;
			stepLow = step % 128;
		}

		/**
		 * Treats the first char as a seed and combines each later char with its index, the seed
		 * and xorKey, so the result is one char shorter than the input.
		 */
		private static String decodeName(String encryptedKey) {
			int step = stepLow + 51;
			stepHigh = step % 128;
			char[] stepData = (char[]) (encryptedKey != null ? encryptedKey.toCharArray() : encryptedKey);
			char keySeed = stepData[0];
			char[] decrypted = new char[stepData.length - 1];
			int seedStep = stepHigh + 41;
			stepLow = seedStep % 128;
			for (int i = 1; i < stepData.length; i++) {
				decrypted[i - 1] = (char) (stepData[i] ^ i * keySeed ^ xorKey);
			}
			String result = new String(decrypted);
			int endStep = stepHigh + 89;
			stepLow = endStep % 128;
			if (endStep % 2 == 0) {
				try {
					int length = ((Object[]) null).length;
				} catch (Throwable e) {
					throw e;
				}
			}
			return result;
		}

		/**
		 * Returns a clone, so callers cannot change the shared codes array.
		 */
		public static int[] values() {
			int step = stepLow + 49;
			stepHigh = step % 128;
			int[] result = codes.clone();
			int endStep = stepLow + 43;
			stepHigh = endStep % 128;
			return result;
		}

		static void initStatics(){
			xorKey = -3827954595028735136L;
		}

		protected RunState() {
		}
	}

	/**
	 * Must return a RunState code; runAndRecord catches anything thrown and treats it as FAILURE.
	 */
	protected abstract int executeWork();

	@Override
	public void onReschedule(int newJobId) {
		int step = ticketHigh + 25;
		ticketLow = step % 128;
	}

	/**
	 * Calls the inherited hashCode directly and skips any override in this class.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}

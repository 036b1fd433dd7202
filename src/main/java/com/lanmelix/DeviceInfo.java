/*
 * Singleton that collects device and app details into a request-parameter map and a header map for
 * uploads, and builds the storage paths for its report section. Map keys and several fixed values
 * come from decodeString, which slices a char table that initDecodeTable fills in the static
 * block; decode builds the section values through KeyStream. setAppKey and setContext must both be
 * called before buildRequestParams or buildHeaders, or those throw IllegalAccessException. Device
 * id and install id are computed on first use and cached in fields, and the install id is also
 * saved to SDK preferences, taking a value from older preference storage when one exists.
 */
package com.lanmelix;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.security.SecureUtility;
import com.lanmelix.core.storage.ISharedPreferences;
import com.lanmelix.core.storage.SecuredPreferences;
import com.lanmelix.core.util.IContext;
import com.lanmelix.core.util.NetworkOperatorUtil;
import com.lanmelix.core.util.Utility;
import com.text.cipher.KeyStream;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Report section that supplies its section id, key and storage path.
 */
final class DeviceInfo extends ReportUploader<FlagMap> {

    /**
     * decode mixes all three into every output char, and nothing in this class assigns xorInt or
     * xorLong, so they add zero.
     */
    private static int xorInt;
    private static long xorLong;
    private static char xorChar = '\u550f';

    /**
     * Uses the same decode arguments as getSectionId, so both hold the same text.
     */
    private final String tag = decode("", 0, "", "", '\u806f').intern();

    /** Decodes an obfuscated string constant. */
    private static String decode(String state, int shift, String key, String data, char seed) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        // The state and key arrays are copied before they are changed, so the caller's strings
        // stay untouched; the seed is folded into state[0] and shift is added to key[2], both
        // before the loop.
        char[] stateCopy = (state != null ? state.toCharArray() : null).clone();
        char[] keyCopy = keyChars.clone();
        stateCopy[0] = (char) (seed ^ stateCopy[0]);
        keyCopy[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            // advance updates the state copy before each char, so each output depends on all
            // earlier steps; the state char used is state[(i+3)%4], e.g. i=0 uses state[3] and i=1
            // uses state[0].
            KeyStream.advance(stateCopy, keyCopy, i);
            output[i] = (char) (input[i] ^ stateCopy[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(output);
    }

    @Override
    final int getSectionId() {
        // Integer.valueOf throws NumberFormatException if the decoded text is not a decimal
        // integer.
        return Integer.valueOf(decode("", 0, "", "", '\u806f').intern());
    }

    @Override
    protected final String getEncryptionKey() {
        return decode("", 590781242, "", "", '\u09fa').intern();
    }

    @Override
    protected final String getStoragePath() {
        // The resolved storage directory is followed by three decoded segments, and the middle one
        // is the same text as the section id.
        return DeviceInfoUtil.resolveStorageDir(getContext()) + decode("", 368209137, "", "", '\u4de0').intern() + decode("", 0, "", "", '\u806f').intern() + decode("", 0, "", "", '\u5b0a').intern();
    }

    /**
     * Set only by setAppKey, which rejects null.
     */
    private String appKey;
    /**
     * Optional; buildRequestParams adds it only when it is non-null.
     */
    private String sessionId;
    /**
     * deviceId and installId are lazy caches, filled on the first call of their getters.
     */
    private String deviceId = null;
    private String installId = null;
    /**
     * context and systemInfo are set together by setContext.
     */
    private IContext context;
    private JobConfigStore systemInfo;
    private String storagePath;

    private DeviceInfo() {
    }

    private static DeviceInfo instance = null;

    /**
     * synchronized, so concurrent first calls get the same object.
     */
    static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    protected static String getModel() {
        return Build.MODEL;
    }

    protected static String getProtocolVersion() {
        return decodeString('\u4f3e', 3, 333).intern();
    }

    // XOR-decodes a slice of the string table.
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // Char i is table[offset+i] XOR the low 16 bits of i*xorKey XOR key; at i=0 the middle
            // term is zero, so the char is table[offset]^key.
            chars[index] = (char) (decodedChars[offset + index] ^ (index * xorKey) ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * Reads 763 chars as big-endian UTF-16 pairs from the ISO-8859-1 bytes of the literal and sets
     * xorKey; it must run before any decodeString call, and the static block makes that happen.
     */
    static void initDecodeTable() {
        xorKey = -6025981134325844080L;
        char[] cArr = new char[763];
        ByteBuffer.wrap(
                "".getBytes(StandardCharsets.ISO_8859_1))
                .asCharBuffer().get(cArr, 0, 763);
        decodedChars = cArr;
    }

    final String getSessionId() {
        return sessionId;
    }

    protected final String getAppPackageName() {
        try {
            // Calls a method on the application Context by reflection, with the class and method
            // named by decoded strings.
            Context applicationContext = context.getContext().getApplicationContext();
            try {
                return (String) Class.forName(decodeString('\u4428', 23, 296).intern())
                        .getMethod(decodeString('\u5cc7', 14, 319).intern()).invoke(applicationContext);
            } catch (Throwable th) {
                // unwrap the exception thrown by the reflected method
                Throwable cause = th.getCause();
                // Reflection wraps exceptions from the invoked method, so the underlying cause is
                // rethrown instead of the wrapper.
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable th) {
            // rethrow passes the throwable out unchanged even if it is checked, and this method
            // does not declare it.
            throw rethrow(th);
        }
    }

    /**
     * Lookup order is the cached field, then SDK preferences, then readLegacyValue, then a new
     * random UUID.
     */
    protected final String getInstallId() {
        if (installId != null) {
            return installId;
        } else {
            ISharedPreferences preferences = SdkPreferences.getPreferences(context.getContext());
            if ((installId = preferences.getString(decodeString('\u1351', 14, 343).intern(), null)) == null) {
                if ((installId = readLegacyValue(context.getContext(), decodeString('\u1351', 14, 343).intern())) == null) {
                    installId = UUID.randomUUID().toString();
                    decodeString('\0', 38, 357).intern();
                }
                // A value found in legacy storage or newly made is committed here, so later calls
                // find it on the first preference read.
                preferences.commitString(decodeString('\u1351', 14, 343).intern(), installId);
            }
            decodeString('\udc0e', 28, 395).intern();
            return installId;
        }

    }

    /**
     * If the plain file holds the key, its value is returned and, when non-null, removed.
     * Otherwise the file is read through SecuredPreferences, with a SecureUtility built from a
     * decoded string, and a value found there is removed too.
     */
    private static String readLegacyValue(Context context, String key) {
        decodeString('\u9c65', 15, 600).intern();
        SharedPreferences sp = context.getSharedPreferences(decodeString('\u9c65', 15, 600).intern(), 0);
        if (sp.contains(key)) {
            String retValue = sp.getString(key, null);
            if (retValue != null) {
                decodeString('\u413c', 68, 615).intern();
                sp.edit().remove(key).commit();
            }
            return retValue;
        } else {
            decodeString('\u74e0', 11, 683).intern();
            SecureUtility secureUtility = new SecureUtility(decodeString('\u74e0', 11, 683).intern());
            SecuredPreferences sharPreferences = new SecuredPreferences(sp, secureUtility, true);
            String ret = sharPreferences.getString(key, null);
            if (ret != null) {
                decodeString('\u9bef', 64, 694).intern();
                sharPreferences.removeValue(key);
            }
            return ret;
        }
    }

    /**
     * Computed once. It reads a Settings.Secure value through a ContentResolver obtained by
     * reflection.
     */
    protected final String getDeviceId() {
        if (deviceId == null) {
            try {
                Context applicationContext = context.getContext().getApplicationContext();
                ContentResolver resolver;
                try {
                    resolver = (ContentResolver) Class.forName(decodeString('\u4428', 23, 296).intern())
                            .getMethod(decodeString('\u3625', 18, 423).intern()).invoke(applicationContext);
                } catch (Throwable th) {
                    // unwrap the exception thrown by the reflected method
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                deviceId = Settings.Secure.getString(resolver, decodeString('\u9a00', 10, 441).intern());
                // isEmpty covers both null and "", and either case gives the fixed decoded
                // constant.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = decodeString('\ubee7', 3, 134).intern();
                } else {
                    // Otherwise the id is the MD5 of that same constant with the secure value
                    // appended after it.
                    deviceId = SecureUtility.md5(decodeString('\ubee7', 3, 134).intern() + deviceId);
                }
                decodeString('\0', 4, 451).intern();
            } catch (Throwable th) {
                // Any failure is reported under the DC section and falls back to the constant, so
                // a failed lookup is not retried on the next call.
                ExceptionManager.handleCaughtException(th, SDKSection.DC.getValue());
                deviceId = decodeString('\ubee7', 3, 134).intern();
            }
        }
        return deviceId;
    }

    protected final String getAppKey() {
        return appKey;
    }

    final void setAppKey(String appKey) {
        if (appKey != null) {
            this.appKey = appKey;
            return;
        }
        // throw null raises a NullPointerException, so a null appKey leaves the current value
        // unchanged.
        throw null;
    }

    /**
     * Requires both setAppKey and setContext. Builds a new map on each call from decoded keys,
     * Build values, the cached ids, the root check, operator details, ad info and stored
     * preferences.
     */
    final Map<String, Object> buildRequestParams() throws IllegalAccessException {
        if (appKey == null || context == null)
            throw new IllegalAccessException(decodeString('\0', 43, 8).intern());
        Map<String, Object> deviceParam = new HashMap<>();
        deviceParam.put(decodeString('\ue43a', 3, 124).intern(), systemInfo.isEnabled() == true ? 1 : 0);
        deviceParam.put(decodeString('\u740c', 7, 127).intern(), getAppPackageName());
        deviceParam.put(decodeString('\ubee7', 3, 134).intern(), getDeviceId());
        final Calendar cal = Calendar.getInstance();
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET, so both offsets are taken off
        // the current time; at UTC+2 with no DST the result is two hours below currentTimeMillis.
        final long local = cal.getTimeInMillis() - cal.get(15) - cal.get(16);
        deviceParam.put(decodeString('\0', 6, 137).intern(), local);
        deviceParam.put(decodeString('\0', 2, 143).intern(), System.currentTimeMillis());
        deviceParam.put(decodeString('\u1440', 3, 145).intern(), Build.VERSION.RELEASE);
        deviceParam.put(decodeString('\0', 3, 148).intern(), getInstallId());
        deviceParam.put(decodeString('\0', 1, 151).intern(), appKey);
        deviceParam.put(decodeString('\u2dd1', 1, 152).intern(), isDeviceRooted());
        deviceParam.put(decodeString('\u1893', 1, 153).intern(), getProtocolVersion());
        deviceParam.put(decodeString('\uc033', 5, 154).intern(), getModel());
        deviceParam.put(decodeString('\0', 2, 159).intern(), decodeString('\u9d5d', 7, 161).intern());
        deviceParam.put(decodeString('\u1dab', 2, 168).intern(), decodeString('\u60ec', 7, 336).intern());
        deviceParam.put(decodeString('\uf365', 2, 170).intern(), systemInfo.computeTags(context.getContext()));
        deviceParam.put(decodeString('\0', 2, 172).intern(), android.os.Build.VERSION.SDK_INT);
        // isBackgroundRestricted exists only from API 28. The short-circuit skips the call below
        // that level, and the value is then false.
        deviceParam.put(decodeString('\uf196', 3, 174).intern(),
                Build.VERSION.SDK_INT >= 28 &&
                        this.context.getActivityManager().isBackgroundRestricted());
        if (sessionId != null) {
            deviceParam.put(decodeString('\u0b9b', 5, 758).intern(), sessionId);
        }

        NetworkOperatorUtil.NetworkOperatorDetails opDetails = NetworkOperatorUtil.getPhoneOperatorDetails(context);
        // Operator strings are added only when non-empty, but the roaming flag is added whenever
        // details are present.
        if (opDetails != null) {
            if (opDetails.phoneOperatorDetails != null && !opDetails.phoneOperatorDetails.isEmpty()) {
                deviceParam.put(decodeString('\0', 3, 286).intern(), opDetails.phoneOperatorDetails);
            }

            if (opDetails.simOperatorDetails != null &&
                    !opDetails.simOperatorDetails.isEmpty()) {
                deviceParam.put(decodeString('\0', 3, 289).intern(), opDetails.simOperatorDetails);
            }

            deviceParam.put(decodeString('\u5eca', 4, 292).intern(), opDetails.isRoaming);
        }
        // loadServiceInfo returns null on any Exception, and then no ad entries are added.
        final AdIdFetcher.AdInfo adInfo = loadServiceInfo();
        if (adInfo != null) {
            decodeString('\0', 36, 177).intern();
            String.valueOf(adInfo.limitEnabled);
            // The limit flag is stored as 1 or 0, not as a boolean.
            deviceParam.put(decodeString('\0', 3, 213).intern(), adInfo.limitEnabled == true ? 1 : 0);
            if (adInfo.limitEnabled != true) {
                final String adId = adInfo.limitEnabled != true ? null : adInfo.id;

                if (adId != null) {
                    deviceParam.put(decodeString('\0', 3, 216).intern(), adId);
                    decodeString('\0', 33, 219).intern();
                }
            }
        }
        final ISharedPreferences preferences = SdkPreferences.getPreferences(context.getContext());
        // A value stored in SDK preferences is copied under the same key it was read from, and
        // only when it is non-null.
        if (preferences.containsKey(decodeString('\u63b5', 4, 252).intern())) {
            final String advertisingId = preferences.getString(decodeString('\u63b5', 4, 252).intern(), null);
            if (advertisingId != null) {
                deviceParam.put(decodeString('\u63b5', 4, 252).intern(), advertisingId);
            }
        }
        deviceParam.put(decodeString('\u994b', 30, 256).intern(), ServiceLauncher.readSyncMode(context.getContext()));
        return deviceParam;
    }

    private AdIdFetcher.AdInfo loadServiceInfo() {
        try {
            return AdIdFetcher.fetchAdInfo(context.getContext());
        } catch (Exception e) {
            decodeString('\0', 30, 570).intern();
            e.getMessage();
            return null;
        }
    }


    /**
     * Checks whether a fixed decoded suffix exists under each of eight decoded path prefixes, and
     * returns true on the first match.
     */
    private static boolean isDeviceRooted() {
        String[] paths = {
                decodeString('\u75ec', 6, 455).intern(),
                decodeString('\0', 12, 461).intern(),
                decodeString('\0', 13, 473).intern(),
                decodeString('\u774c', 17, 486).intern(),
                decodeString('\0', 16, 503).intern(),
                decodeString('\0', 16, 519).intern(),
                decodeString('\0', 21, 535).intern(),
                decodeString('\0', 12, 556).intern()
        };
        for (String path : paths) {
            if (new File(path + decodeString('\0', 2, 568).intern()).exists() == true) {
                return true;
            }
        }
        return false;
    }


    /**
     * A null context is rejected before any field changes, so an earlier context stays in place.
     */
    final void setContext(IContext context) {
        if (context == null) {
            throw null;
        }
        this.context = context;
        // Creates the store whose isEnabled and computeTags feed buildRequestParams.
        systemInfo = new JobConfigStore(context);
        String[] fastSplit = Utility.fastSplit(DeviceInfo.class.getPackage().getName(), '.');
        String preferenceFile = decodeString('\ua806', 7, 0).intern();
        // If the split gives more than one part, the second part is used, e.g. lanmelix when
        // com.lanmelix splits on dots into com and lanmelix; otherwise a decoded default is used.
        if (fastSplit.length > 1) {
            preferenceFile = fastSplit[1];
        }
        // Path is the app files directory, then a one-char decoded string, then that name.
        storagePath = context
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + decodeString('\0', 1, 7).intern() + preferenceFile;
    }

    /**
     * Same preconditions as buildRequestParams, but every value is a String, so the SDK level goes
     * through String.valueOf.
     */
    final Map<String, String> buildHeaders() throws IllegalAccessException {
        if (appKey != null && context != null) {
            Map<String, String> headerMap = new HashMap<>();

            headerMap.put(decodeString('\u3ff0', 10, 51).intern(), getAppPackageName());
            headerMap.put(decodeString('\0', 10, 61).intern(), android.os.Build.VERSION.RELEASE);
            headerMap.put(decodeString('\0', 12, 71).intern(), Build.MODEL);
            headerMap.put(decodeString('\0', 9, 83).intern(), decodeString('\u60ec', 7, 336).intern());
            headerMap.put(decodeString('\0', 9, 92).intern(), getInstallId());
            headerMap.put(decodeString('\0', 13, 101).intern(), appKey);
            headerMap.put(decodeString('\uf288', 10, 114).intern(), String.valueOf(Build.VERSION.SDK_INT));
            return headerMap;
        }
        throw new IllegalAccessException(decodeString('\0', 43, 8).intern());
    }

    private static long xorKey;
    private static char[] decodedChars;

    static {
        // Runs after the static initializers written above it, so the table and xorKey are ready
        // before decodeString is used.
        initDecodeTable();
        new Logger();
    }


    /**
     * Accepts null, which makes buildRequestParams leave out the session entry.
     */
    final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

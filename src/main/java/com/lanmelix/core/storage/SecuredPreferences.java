/*
 * Stores values in an Android SharedPreferences file as strings encrypted by an ISecureUtility,
 * and when encryptKeys is set it also encrypts each key name with the same utility before any
 * lookup, write or removal. There are two write paths. The commit methods and applyValue write one
 * value at once on a new editor. The put*Value methods stage values in a shared pendingEditor,
 * which commitAllValues or applyAllValues later writes and resets to null. Getters check contains
 * on the possibly encrypted key, decrypt the stored string and parse it to the requested type.
 * Many methods also advance the static counter and sequence fields, which every instance shares.
 */
package com.lanmelix.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.Exceptions.SecurePreferencesException;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.security.ISecureUtility;
import com.lanmelix.core.security.SecureUtility;

import java.nio.ByteBuffer;

public class SecuredPreferences implements ISharedPreferences {
    // State counters whose parity selects between equivalent branches throughout the class.
    private static int counter;
    /**
     * Filled once by initCharTable from the static initializer; decryptString reads its entries by
     * offset and position.
     */
    private static char[] charTable;
    /**
     * Set by initCharTable and mixed into every character decryptString produces.
     */
    private static long key;
    private static int sequence;

    static {
        // Seeds both counters before anything reads them. Tracing the values: sequence 1 plus 29
        // gives 30, so counter becomes 30 and the odd-parity branch below is not taken.
        sequence = 1;
        counter = 0;
        initCharTable();
        new Logger();
        int next = sequence + 29;
        counter = next % 128;
        if (next % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * When true, every getter, writer, containsKey and removeValue replaces the caller's name with
     * cipher.encrypt(name). Entries written with one setting are therefore not found with the
     * other, and a lookup succeeds only if encrypt returns the same text for the same name on each
     * call.
     */
    private final boolean encryptKeys;
    /**
     * Encrypts values, and names when encryptKeys is set, on the way in; getters call its decrypt
     * on the way out.
     */
    private final ISecureUtility cipher;
    private final SharedPreferences mPreferences;
    /**
     * Staging editor shared by all put*Value calls. It is created lazily and set back to null
     * after commitAllValues or applyAllValues, so each batch starts on a fresh editor.
     */
    private SharedPreferences.Editor pendingEditor;

    /**
     * Rejects a null context, name or cipher with SecurePreferencesException before opening the
     * file. It then opens the named file with mode 0, which is Context.MODE_PRIVATE.
     */
    public SecuredPreferences(Context context, String name, ISecureUtility cipher, boolean encryptKeys) {
        if (context == null || cipher == null || name == null) {
            throw new SecurePreferencesException(decryptString('\uc9c6', 14, 0).intern());
        }
        this.mPreferences = context.getSharedPreferences(name, 0);
        this.cipher = cipher;
        this.encryptKeys = encryptKeys;
    }

    /**
     * Performs no null checks and takes the preferences object directly, so a null argument only
     * shows up when a method first uses that field.
     */
    public SecuredPreferences(final SharedPreferences mPreferences, final SecureUtility cipher, final boolean encryptKeys) {
        this.mPreferences = mPreferences;
        this.cipher = cipher;
        this.encryptKeys = encryptKeys;
    }

    /**
     * Encrypts the value and commits it synchronously on a new editor, apart from pendingEditor.
     * The name must already be in its final form, because callers encrypt it themselves when
     * encryptKeys is set.
     */
    private void commitEncrypted(final String name, final String value) throws SecurePreferencesException {
        int next = sequence + 113;
        counter = next % 128;
        if (next % 2 == 0) {
            String encrypted = this.cipher.encrypt(value);
            this.mPreferences.edit().putString(name, encrypted).commit();
        } else {
            String encrypted = this.cipher.encrypt(value);
            this.mPreferences.edit().putString(name, encrypted).commit();
            try {
                ((SecuredPreferences) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    // Decodes a string from the static character table.
    private static String decryptString(final char c, final int length, final int offset) {
        char[] chars = new char[length];
        int next = sequence + 69;
        counter = next % 128;
        for (int i = 0; i < length; i++) {
            int step = sequence + 41;
            counter = step % 128;
            if (step % 2 == 0) {
                // Each output character is the table entry at offset+i, XORed with i*key and with
                // c, then cut to 16 bits by the char cast. For i = 0 the key term is 0, so with c
                // = '\0' the first character equals the table entry itself.
                chars[i] = (char) (int) (charTable[offset + i] ^ i * key ^ c);
            } else {
                chars[i] = (char) (int) ((charTable[offset >>> i] ^ (i ^ key)) + c);
            }
        }
        final String s = new String(chars);
        int after = sequence + 119;
        counter = after % 128;
        if (after % 2 == 0) {
            return s;
        }
        try {
            ((SecuredPreferences) null).superHashCode();
            return s;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Encrypts the value before creating any editor. If encryption throws, pendingEditor keeps its
     * previous state, including null.
     */
    private void putPendingEncrypted(final String name, final String value) throws SecurePreferencesException {
        int next = counter + 21;
        sequence = next % 128;
        final String encrypted = this.cipher.encrypt(value);
        if (this.pendingEditor == null) {
            int step = sequence + 39;
            counter = step % 128;
            if (step % 2 != 0) {
                this.pendingEditor = this.mPreferences.edit();
                try {
                    ((SecuredPreferences) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                this.pendingEditor = this.mPreferences.edit();
            }
        }
        // Reuses the same staging editor on every call, so a second put under the same name
        // replaces the first staged value. Nothing reaches the file until commitAllValues or
        // applyAllValues runs.
        this.pendingEditor.putString(name, encrypted);
    }

    /**
     * Sets key and charTable, which decryptString needs. It must run in the static initializer,
     * because every exception message and log string in the class comes from that table.
     */
    static void initCharTable() {
        try {
            SecuredPreferences.key = -6668332509975249924L;
            final char[] table = new char[865];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 865);
            SecuredPreferences.charTable = table;
        } catch (Throwable cause) {
            // getBytes declares a checked UnsupportedEncodingException, and this method has no
            // throws clause. rethrowUnchecked lets that exception leave unchanged.
            throw rethrowUnchecked(cause);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is, checked
     * or not. The RuntimeException return type is never produced; it only lets callers write
     * "throw rethrowUnchecked(...)" so flow analysis accepts the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Writes every staged value asynchronously with Editor.apply. If nothing was staged, a new
     * editor is created so apply still runs with no changes.
     */
    @Override
    public void applyAllValues() {
        int next = counter + 33;
        sequence = next % 128;
        if (next % 2 == 0) {
            SharedPreferences.Editor editor = this.pendingEditor;
            try {
                int quotient = 71 / 0;
            } catch (Throwable t) {
                throw t;
            }
            if (editor == null) {
                this.pendingEditor = this.mPreferences.edit();
            }
        } else if (this.pendingEditor == null) {
            this.pendingEditor = this.mPreferences.edit();
        }
        this.pendingEditor.apply();
        // Cleared only after apply, so the next put starts a new batch instead of re-applying this
        // editor.
        this.pendingEditor = null;
        int after = sequence + 33;
        counter = after % 128;
        if (after % 2 != 0) {
            try {
                int quotient = 67 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Accepts only Integer, Long, Double, Boolean or String values. Null raises
     * NullPointerException and any other type raises IllegalArgumentException. The value is
     * written at once with apply on its own editor and never touches pendingEditor.
     */
    @Override
    public void applyValue(String name, final Object value) throws NullPointerException, IllegalArgumentException {
        decryptString('\0', 38, 14).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        // Breaking out of the label accepts the value. Integer skips every check, Long skips the
        // inner checks, and Double breaks out (for example 3.5 on the odd-step path). Boolean and
        // String pass the final test, while something like a Float reaches the
        // IllegalArgumentException.
        typeCheck: {
            if (!(value instanceof Integer)) {
                int next = sequence + 105;
                counter = next % 128;
                if (!(value instanceof Long)) {
                    int step = counter + 103;
                    sequence = step % 128;
                    if (step % 2 == 0) {
                        boolean isDouble = value instanceof Double;
                        int marker;
                        try {
                            ((SecuredPreferences) null).superHashCode();
                            marker = !isDouble ? 58 : 51;
                        } catch (Throwable t) {
                            throw t;
                        }
                        if (marker != 58) {
                            break typeCheck;
                        }
                    } else if (value instanceof Double) {
                        break typeCheck;
                    }
                    if (!(value instanceof Boolean) && !(value instanceof String)) {
                        throw new IllegalArgumentException(decryptString('\0', 18, 74).intern());
                    }
                }
            }
        }
        // Only the text of the value is stored, so the type is lost. Reading a Long 5 with getInt
        // parses "5" without trouble. Reading a stored Double 2.0 with getInt fails in
        // Integer.valueOf, and that failure is caught, so getInt returns the default.
        final String encrypted = this.cipher.encrypt(String.valueOf(value));
        final SharedPreferences.Editor edit = this.mPreferences.edit();
        if (this.encryptKeys) {
            int step = counter + 61;
            sequence = step % 128;
            if (step % 2 == 0) {
                name = this.cipher.encrypt(name);
                try {
                    int quotient = 89 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                name = this.cipher.encrypt(name);
            }
        }
        edit.putString(name, encrypted).apply();
        int after = sequence + 11;
        counter = after % 128;
        if (after % 2 == 0) {
            return;
        }
        try {
            ((SecuredPreferences) null).superHashCode();
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Commits the removal of every entry in the file, including entries this class did not write.
     * pendingEditor is untouched, so values staged earlier are still written by a later
     * commitAllValues or applyAllValues.
     */
    @Override
    public void clear() {
        int next = counter + 97;
        sequence = next % 128;
        decryptString('\0', 68, 591).intern();
        this.mPreferences.edit().clear().commit();
        int after = sequence + 49;
        counter = after % 128;
    }

    /**
     * Same flow as applyAllValues but with a synchronous commit. The boolean result of commit is
     * discarded, so a failed write is not reported to the caller.
     */
    @Override
    public void commitAllValues() {
        if (this.pendingEditor == null) {
            int next = counter + 3;
            sequence = next % 128;
            if (next % 2 == 0) {
                this.pendingEditor = this.mPreferences.edit();
                try {
                    ((SecuredPreferences) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                this.pendingEditor = this.mPreferences.edit();
            }
        }
        this.pendingEditor.commit();
        this.pendingEditor = null;
        int after = sequence + 17;
        counter = after % 128;
        if (after % 2 == 0) {
            return;
        }
        try {
            ((SecuredPreferences) null).superHashCode();
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * The null check runs before the key is encrypted, so a null value never costs an encrypt
     * call.
     */
    @Override
    public void commitBoolean(String name, final Boolean value) throws NullPointerException {
        int next = counter + 113;
        sequence = next % 128;
        decryptString('\ub4cc', 41, 160).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        if (this.encryptKeys) {
            int step = counter + 9;
            sequence = step % 128;
            if (step % 2 == 0) {
                name = this.cipher.encrypt(name);
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                name = this.cipher.encrypt(name);
            }
        }
        // Stored as "true" or "false", which getBoolean parses back with Boolean.valueOf.
        this.commitEncrypted(name, String.valueOf(value));
        int after = sequence + 117;
        counter = after % 128;
        if (after % 2 != 0) {
            try {
                int quotient = 73 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    @Override
    public void commitDouble(String name, final Double value) throws NullPointerException {
        int next = sequence + 93;
        counter = next % 128;
        // Both parity paths break out of this block when value is null, which sends control to the
        // NullPointerException after it. A non-null value commits and returns inside the block.
        nullCheck: {
            if (next % 2 != 0) {
                decryptString('\0', 8, 25552).intern();
                if (value == null) {
                    break nullCheck;
                }
            } else {
                decryptString('\0', 40, 239).intern();
                if (value == null) {
                    break nullCheck;
                }
            }
            if (this.encryptKeys) {
                int step = counter + 57;
                sequence = step % 128;
                boolean even = step % 2 == 0;
                name = this.cipher.encrypt(name);
                if (even) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            this.commitEncrypted(name, String.valueOf(value));
            return;
        }
        throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
    }

    /**
     * Rejects null, encrypts the name if required, and commits the decimal text of the value at
     * once through commitEncrypted.
     */
    @Override
    public void commitInt(String name, final Integer value) throws NullPointerException {
        decryptString('\0', 37, 123).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        if (this.encryptKeys) {
            int step = sequence + 89;
            counter = step % 128;
            name = this.cipher.encrypt(name);
        }
        this.commitEncrypted(name, String.valueOf(value));
        int after = counter + 89;
        sequence = after % 128;
    }

    /**
     * Same labeled null handling as commitDouble. Here the key is encrypted inline as the argument
     * to commitEncrypted.
     */
    @Override
    public void commitLong(final String name, final Long value) throws NullPointerException {
        int next = sequence + 9;
        counter = next % 128;
        nullCheck: {
            if (next % 2 == 0) {
                decryptString('\0', 38, 201).intern();
                if (value == null) {
                    break nullCheck;
                }
            } else {
                decryptString('\0', 125, 25797).intern();
                if (value == null) {
                    break nullCheck;
                }
            }
            this.commitEncrypted(this.encryptKeys ? this.cipher.encrypt(name) : name, String.valueOf(value));
            int after = sequence + 47;
            counter = after % 128;
            if (after % 2 == 0) {
                return;
            }
            try {
                int quotient = 18 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
        throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
    }

    /**
     * The string is encrypted as given, without String.valueOf, so getString returns exactly this
     * text after decrypting.
     */
    @Override
    public void commitString(String name, final String value) throws NullPointerException {
        int next = sequence + 81;
        counter = next % 128;
        decryptString('\uf9d1', 31, 92).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        if (this.encryptKeys) {
            int step = sequence + 117;
            counter = step % 128;
            if (step % 2 != 0) {
                name = this.cipher.encrypt(name);
                try {
                    ((SecuredPreferences) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                name = this.cipher.encrypt(name);
            }
        }
        this.commitEncrypted(name, value);
        int after = sequence + 71;
        counter = after % 128;
        if (after % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Looks up the encrypted name when encryptKeys is set. It reports only entries already in the
     * file, not values still staged in pendingEditor.
     */
    @Override
    public boolean containsKey(final String name) {
        int next = sequence + 109;
        counter = next % 128;
        final boolean contains = this.mPreferences.contains(this.encryptKeys ? this.cipher.encrypt(name) : name);
        int after = sequence + 13;
        counter = after % 128;
        if (after % 2 == 0) {
            return contains;
        }
        try {
            int quotient = 46 / 0;
            return contains;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Returns defaultValue only when the key is absent, or when decryption or parsing fails with
     * an exception other than SecurePreferencesException or NullPointerException.
     */
    @Override
    public Boolean getBoolean(String name, final Boolean defaultValue) throws SecurePreferencesException {
        int next = counter + 55;
        sequence = next % 128;
        decryptString('\0', 38, 401).intern();
        if (this.encryptKeys) {
            name = this.cipher.encrypt(name);
        }
        if (this.mPreferences.contains(name)) {
            int step = sequence + 101;
            counter = step % 128;
            // The fallback passed to getString cannot be used here, because contains was just
            // true. A stored entry that is not a String throws ClassCastException, which the last
            // catch handles.
            final String stored = this.mPreferences.getString(name, String.valueOf(defaultValue));
            try {
                // Boolean.valueOf yields true only for "true" ignoring case. Any other decrypted
                // text gives false rather than an error.
                return Boolean.valueOf(this.cipher.decrypt(stored));
            } catch (SecurePreferencesException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\ud0f1', 28, 439).intern();
                throw ex;
            } catch (NullPointerException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\ud0f1', 28, 439).intern();
                throw ex;
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
                decryptString('\ud0f1', 28, 439).intern();
            }
        }
        int after = counter + 75;
        sequence = after % 128;
        return defaultValue;
    }

    /**
     * Unlike the other getters, it rethrows nothing: every decrypt or parse failure is reported
     * and then answered with defaultValue.
     */
    @Override
    public Double getDouble(String name, final Double defaultValue) {
        int next = counter + 25;
        sequence = next % 128;
        if (next % 2 == 0) {
            decryptString('\u7562', 7, 29302).intern();
            if (this.encryptKeys) {
                name = this.cipher.encrypt(name);
            }
        } else {
            decryptString('\u7562', 37, 527).intern();
            if (this.encryptKeys) {
                name = this.cipher.encrypt(name);
            }
        }
        if (this.mPreferences.contains(name)) {
            int step = sequence + 37;
            counter = step % 128;
            final String stored = this.mPreferences.getString(name, String.valueOf(defaultValue));
            Double result;
            try {
                // Double.valueOf accepts any text Double.toString produced, so a value written by
                // commitDouble or putDoubleValue reads back to the same double.
                result = Double.valueOf(this.cipher.decrypt(stored));
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
                decryptString('\uc037', 27, 564).intern();
                return defaultValue;
            }
            int after = sequence + 33;
            counter = after % 128;
            if (after % 2 == 0) {
                return result;
            }
            try {
                ((SecuredPreferences) null).superHashCode();
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }
        return defaultValue;
    }

    /**
     * Same contract as getBoolean, but the decrypted text must parse with Integer.valueOf. Text
     * such as "2.0" or a value outside the int range is caught and yields defaultValue.
     */
    @Override
    public Integer getInt(String name, final Integer defaultValue) throws SecurePreferencesException {
        int next = counter + 69;
        sequence = next % 128;
        decryptString('\0', 34, 343).intern();
        if (this.encryptKeys) {
            name = this.cipher.encrypt(name);
        }
        if (this.mPreferences.contains(name)) {
            final String stored = this.mPreferences.getString(name, String.valueOf(defaultValue));
            try {
                return Integer.valueOf(this.cipher.decrypt(stored));
            } catch (SecurePreferencesException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\u84d2', 24, 377).intern();
                throw ex;
            } catch (NullPointerException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\u84d2', 24, 377).intern();
                throw ex;
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
                decryptString('\u84d2', 24, 377).intern();
            }
        }
        int after = sequence + 93;
        counter = after % 128;
        if (after % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return defaultValue;
            } catch (Throwable t) {
                throw t;
            }
        }
        return defaultValue;
    }

    /**
     * Same contract as getInt, with Long.valueOf. The last catch returns defaultValue directly
     * instead of falling through.
     */
    @Override
    public Long getLong(String name, final Long defaultValue) throws SecurePreferencesException {
        int next = sequence + 13;
        counter = next % 128;
        decryptString('\ufa4f', 35, 467).intern();
        int step;
        if (!this.encryptKeys) {
            step = counter + 15;
        } else {
            int inner = counter + 113;
            sequence = inner % 128;
            name = this.cipher.encrypt(name);
            step = counter + 109;
        }
        sequence = step % 128;
        if (this.mPreferences.contains(name)) {
            final String stored = this.mPreferences.getString(name, String.valueOf(defaultValue));
            try {
                return Long.valueOf(this.cipher.decrypt(stored));
            } catch (SecurePreferencesException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\0', 25, 502).intern();
                throw ex;
            } catch (NullPointerException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\0', 25, 502).intern();
                throw ex;
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
                decryptString('\0', 25, 502).intern();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Returns the decrypted text with no parsing. The last catch returns defaultValue, while
     * SecurePreferencesException and NullPointerException are rethrown after being reported.
     */
    @Override
    public String getString(String name, final String defaultValue) throws SecurePreferencesException {
        decryptString('\0', 37, 279).intern();
        if (this.encryptKeys) {
            name = this.cipher.encrypt(name);
            int step = counter + 67;
            sequence = step % 128;
        }
        if (this.mPreferences.contains(name)) {
            // defaultValue is passed only as the getString fallback. Since contains returned true,
            // the stored string is what gets decrypted.
            final String stored = this.mPreferences.getString(name, defaultValue);
            String result;
            try {
                result = this.cipher.decrypt(stored);
            } catch (SecurePreferencesException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\0', 27, 316).intern();
                throw ex;
            } catch (NullPointerException ex) {
                CaughtExceptionManager.handleException(ex);
                decryptString('\0', 27, 316).intern();
                throw ex;
            } catch (Throwable t) {
                CaughtExceptionManager.handleException(t);
                decryptString('\0', 27, 316).intern();
                return defaultValue;
            }
            int after = counter + 5;
            sequence = after % 128;
            if (after % 2 == 0) {
                try {
                    int quotient = 74 / 0;
                    return result;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return result;
        }
        return defaultValue;
    }

    /**
     * Stages the value in pendingEditor instead of writing it. It becomes visible to getters only
     * after commitAllValues or applyAllValues.
     */
    @Override
    public void putBooleanValue(String name, final Boolean value) throws NullPointerException {
        int next = sequence + 95;
        counter = next % 128;
        decryptString('\0', 43, 740).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        if (this.encryptKeys) {
            int step = counter + 19;
            sequence = step % 128;
            name = this.cipher.encrypt(name);
        }
        this.putPendingEncrypted(name, String.valueOf(value));
    }

    @Override
    public void putDoubleValue(String name, final Double value) throws NullPointerException {
        int next = sequence + 5;
        counter = next % 128;
        // Both parity paths leave the block on null and reach the NullPointerException below.
        // Otherwise the value is staged and the method returns inside the block.
        nullCheck: {
            if (next % 2 != 0) {
                decryptString('\u5e5a', 79, 4624).intern();
                if (value == null) {
                    break nullCheck;
                }
            } else {
                decryptString('\u5e5a', 42, 823).intern();
                if (value == null) {
                    break nullCheck;
                }
            }
            if (this.encryptKeys) {
                int step = sequence + 75;
                counter = step % 128;
                if (step % 2 == 0) {
                    name = this.cipher.encrypt(name);
                } else {
                    name = this.cipher.encrypt(name);
                    try {
                        int quotient = 58 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            this.putPendingEncrypted(name, String.valueOf(value));
            return;
        }
        throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
    }

    /**
     * Stages the decimal text of the value. The name is encrypted inline when required, and null
     * is rejected the same way as in putDoubleValue.
     */
    @Override
    public void putIntValue(final String name, final Integer value) throws NullPointerException {
        int next = counter + 5;
        sequence = next % 128;
        nullCheck: {
            if (next % 2 != 0) {
                decryptString('\u4e5c', 39, 701).intern();
                if (value == null) {
                    break nullCheck;
                }
            } else {
                decryptString('\u4e5c', 49, 13702).intern();
                if (value == null) {
                    break nullCheck;
                }
            }
            this.putPendingEncrypted(this.encryptKeys ? this.cipher.encrypt(name) : name, String.valueOf(value));
            int after = sequence + 55;
            counter = after % 128;
            if (after % 2 == 0) {
                return;
            }
            try {
                int quotient = 19 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
        throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
    }

    /**
     * Stages the decimal text of the value. Its null handling follows the same labeled pattern as
     * the other numeric put methods.
     */
    @Override
    public void putLongValue(String name, final Long value) throws NullPointerException {
        int next = sequence + 17;
        counter = next % 128;
        nullCheck: {
            if (next % 2 == 0) {
                decryptString('\u7b27', 40, 783).intern();
                if (value == null) {
                    break nullCheck;
                }
            } else {
                decryptString('\u7b27', 3, 22747).intern();
                if (value == null) {
                    break nullCheck;
                }
            }
            if (this.encryptKeys) {
                int step = counter + 119;
                sequence = step % 128;
                name = this.cipher.encrypt(name);
                int inner = sequence + 23;
                counter = inner % 128;
            }
            this.putPendingEncrypted(name, String.valueOf(value));
            int after = sequence + 19;
            counter = after % 128;
            if (after % 2 == 0) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
        throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
    }

    /**
     * String.valueOf on a non-null String returns the same text, so the value is staged exactly as
     * given.
     */
    @Override
    public void putStringValue(String name, final String value) throws NullPointerException {
        int next = sequence + 65;
        counter = next % 128;
        decryptString('\0', 42, 659).intern();
        if (value == null) {
            throw new NullPointerException(decryptString('\u4e18', 22, 52).intern());
        }
        if (this.encryptKeys) {
            name = this.cipher.encrypt(name);
        } else {
            int step = sequence + 45;
            counter = step % 128;
        }
        this.putPendingEncrypted(name, String.valueOf(value));
    }

    /**
     * Removes the entry at once with a synchronous commit on its own editor. A value staged under
     * the same name in pendingEditor is still written by a later commitAllValues or
     * applyAllValues.
     */
    @Override
    public void removeValue(String name) {
        int next = counter + 49;
        sequence = next % 128;
        SharedPreferences.Editor editor;
        if (next % 2 != 0) {
            editor = this.mPreferences.edit();
            if (!this.encryptKeys) {
                editor.remove(name).commit();
                return;
            }
        } else {
            editor = this.mPreferences.edit();
            boolean encrypt = this.encryptKeys;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
            if (!encrypt) {
                editor.remove(name).commit();
                return;
            }
        }
        // Reached only when encryptKeys is set. The name is encrypted so that the removal targets
        // the same stored key the writers used.
        int step = sequence + 109;
        counter = step % 128;
        if (step % 2 != 0) {
            name = this.cipher.encrypt(name);
            try {
                int quotient = 46 / 0;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            name = this.cipher.encrypt(name);
        }
        editor.remove(name).commit();
    }

    /**
     * Calls Object.hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

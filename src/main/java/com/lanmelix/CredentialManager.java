/*
 * Loads and holds a saved configuration and session token for one account, and keeps both in
 * persistent storage. The constructor reads the stored configuration and token, logs when the
 * account differs from the last one recorded, and falls back to a config from VariantProvider when
 * nothing usable was read. saveSession updates the in-memory and stored state together. describe
 * and buildMessage combine a value from the config with the account id and token through a format
 * pattern, and every key and pattern comes from decode.
 */
package com.lanmelix;

import android.content.Context;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.storage.IPersistence;
import com.lanmelix.core.storage.ISharedPreferences;
import com.lanmelix.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

final class CredentialManager implements ItemProvider
{
    private static char[] encodedChars;
    private static long decodeKey;
    private static final ILogger logger;
    private final ISharedPreferences preferences;
    private final IPersistence< ConfigMap > persistence;
    private final String accountId;
    private final String formatPattern;
    Settings2 config;
    private String token;

    static
    {
        // The decoder must be set up here because the constructor and every accessor call decode.
        initDecoder();
        logger = new Logger();
    }

    CredentialManager(Context context, String accountId,
                      IPersistence< ConfigMap > persistence, ISharedPreferences preferences)
    {
        String defaultToken = decode('\uefd9', 1, 12)
                .intern();
        String accountIdKey = decode('\ucd45', 16, 34)
                .intern();
        this.formatPattern = decode('\uf0fb', 12, 0)
                .intern();
        this.persistence = persistence;
        this.preferences = preferences;
        this.accountId = accountId;
        token = defaultToken;
        config = null;
        try
        {
            // config is assigned only after read and relinkParents both return, so a failure in
            // either leaves config null for the fallback in finally.
            ConfigMap savedConfig = persistence.read();
            ConfigMap.relinkParents(savedConfig);
            config = savedConfig;
            token = preferences.getString(decode('\u730a', 21, 13).intern(), defaultToken);

            String lastAccountId = preferences.getString(accountIdKey, null);

            if(lastAccountId != null)
            {
                if(!lastAccountId.equals(accountId))
                {
                    // This only logs when a previous account was recorded and it differs from the
                    // current one; the run goes on either way.
                    logger.user(decode('\ub75e', 57, 50).intern(), accountId, lastAccountId);
                }
            }
        }
        catch(FileNotFoundException e)
        {
            // only report a missing config when a save time was recorded
            if(!defaultToken.equals(preferences.getString(decode('\0', 31, 107).intern(), defaultToken)))
            {
                ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
            }
        }
        catch(Throwable e)
        {
            // Any other read failure is treated as a damaged store: the stored token is reset to
            // the default and the persisted config is deleted.
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
            try
            {
                preferences.commitString(decode('\u730a', 21, 13).intern(), defaultToken);
                persistence.delete();
            }
            catch(FileNotFoundException ex)
            {
                ExceptionManager.handleCaughtException(ex, SDKSection.DC.getValue());
            }
        }
        finally
        {
            // This runs on every path, so the next construction compares against this account id.
            preferences.commitString(accountIdKey, accountId);
            if(config == null)
            {
                config = VariantProvider.loadConfig(context);
            }
        }
    }

    // Decodes a string from the shared character table.
    private static String decode(char key, int length, int offset)
    {
        char[] chars = new char[length];
        for(int i = 0; i < length; i++)
        {
            // The XOR gives a long and the cast keeps only its low 16 bits; at i = 0 the index
            // term is zero, so the first char is just the table char XOR key.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    public final void saveSession(String token, Settings2 settings)
    {
        // The in-memory fields change first, so they keep the new values even if storing them
        // fails.
        this.token = token;
        this.config = settings;

        try
        {
            // settings must be a ConfigMap, or this cast throws a ClassCastException, which
            // neither catch here handles.
            persistence.save((ConfigMap) settings);
            preferences.commitString(decode('\u730a', 21, 13).intern(), token);
            // The recorded save time lets the constructor tell a file that was never written from
            // one that went missing.
            preferences.commitString(decode('\0', 31, 107).intern(), Long.toString(System.currentTimeMillis()));
        }
        catch(IOException e)
        {
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
        }
        catch(SerializeException e)
        {
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
        }
    }

    public final String buildMessage(String description)
    {
        // Locale.US keeps number formatting the same on every device; the pattern gets three
        // arguments, in the order description, account id, token.
        return String.format(Locale.US, this.formatPattern, description, accountId, token);
    }


    public final boolean isFlagSet()
    {
        try
        {
            return this.config.getSection(decode('\0', 4, 341).intern()).getBoolean(decode('\uc024', 4, 408).intern());
        }
        catch(Throwable e)
        {
            // Any failure, such as a missing section or key, counts as the flag being set.
            return true;
        }
    }

    @Override
    public final Settings2 getConfig()
    {
        return this.config;
    }

    public final String getToken()
    {
        return token;
    }

    @Override
    public final String describe()
    {
        String description = this.config.getSection(decode('\0', 4, 341).intern()).getString(decode('\0', 3, 345).intern());

        if(description != null)
        {
            return buildMessage(description);
        }
        this.config.asMap().toString();
        return buildMessage(description);
    }

    static void initDecoder()
    {
        decodeKey = 5246600526131103710L;
        encodedChars = new char[]{};
    }
}

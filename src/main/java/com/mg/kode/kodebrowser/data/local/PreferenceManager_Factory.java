/*
 * Dagger factory that builds a PreferenceManager from a Context provider and a SharedPreferences
 * provider. Each get() call asks both providers for their current values and constructs a new
 * instance, without caching.
 */
package com.mg.kode.kodebrowser.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceManager_Factory implements Factory<PreferenceManager> {
    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceManager_Factory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferenceManager get() {
        return newInstance(contextProvider.get(), preferencesProvider.get());
    }

    public static PreferenceManager_Factory create(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceManager_Factory(contextProvider, preferencesProvider);
    }

    /**
     * Static path that lets callers build an instance from ready values without any providers.
     */
    public static PreferenceManager newInstance(Context context, SharedPreferences preferences) {
        return new PreferenceManager(context, preferences);
    }
}

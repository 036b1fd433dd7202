/*
 * Static helpers that read and write the premium flag and the current subscription id in the
 * private "dm_preferences" SharedPreferences file. The product setter and the subscription setter
 * both write the same key, "subscription_type", so whichever runs last determines what
 * getCurrentSubscription returns.
 */
package com.mg.kode.kodebrowser.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class KodeUserManager {

    private static final String PRODUCT_TYPE = "subscription_type";
    private static final String SUBSCRIPTION_TYPE = "subscription_type";
    private static final String PREFERENCES_NAME = "dm_preferences";
    private static final String IS_PREMIUM_PREFS_NAME = "is_premium";


    public static String getCurrentSubscription(Context context) {
        // Returns null when no subscription id has been stored or premium was later cleared.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(SUBSCRIPTION_TYPE, null);
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(IS_PREMIUM_PREFS_NAME, false);
    }

    public static void setCurrentProduct(Context context, String productId) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PRODUCT_TYPE, productId);
        // commit writes synchronously and returns a result, while setPremium uses the asynchronous
        // apply.
        editor.commit();
    }

    public static void setCurrentSubscription(Context context, String productId) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SUBSCRIPTION_TYPE, productId);
        editor.commit();
    }

    public static void setPremium(Context context, boolean isPremium) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_PREMIUM_PREFS_NAME, isPremium);
        // Clearing premium also removes the stored subscription id in the same edit, so
        // getCurrentSubscription returns null afterwards.
        if (!isPremium) {
            editor.remove(SUBSCRIPTION_TYPE);
        }
        editor.apply();
    }
}

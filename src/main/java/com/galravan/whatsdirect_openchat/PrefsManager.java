/*
 * Stores the rate-dialog state in the private preferences file "app_prefs": a flag that defaults
 * to true and a launch counter that defaults to 0. A single lazily created instance serves every
 * caller, and each write is committed before its method returns.
 */
package com.galravan.whatsdirect_openchat;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static final String PREF_APP_RATE = "pref_app_rate";
    private static final String PREF_APP_LAUNCH_COUNT = "pref_launch_count";
    private static PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("app_prefs",Context.MODE_PRIVATE);
    }

    /**
     * The context from the first call opens the preferences; contexts passed on later calls are
     * ignored.
     */
    public static PrefsManager getInstance(Context c) {
        if (instance == null) {
            instance = new PrefsManager(c);
        }
        return instance;
    }

    public void setAppRate(boolean showRateApp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_RATE, showRateApp);
        editor.commit();
    }

    public boolean getAppRate() {
        return prefs.getBoolean(PREF_APP_RATE, true);
    }

    public int getLaunchCount() {
        return prefs.getInt(PREF_APP_LAUNCH_COUNT, 0);
    }

    /**
     * Reads the count and then writes it back plus one, e.g. a stored 2 becomes 3. A missing key
     * counts as 0, so the first call stores 1.
     */
    public void incrementLaunchCount() {
        int launchCount = getLaunchCount();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_APP_LAUNCH_COUNT, ++launchCount);
        editor.commit();
    }

    /**
     * Removes the key instead of writing 0, so getLaunchCount then returns its default of 0.
     */
    public void resetLaunchCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREF_APP_LAUNCH_COUNT);
        editor.commit();
    }
}

/*
 * Wraps one SharedPreferences file, named by the pref_appname string, behind typed getters and
 * setters; one instance is cached and rebuilt only when a different application context arrives.
 * Writes use apply, so the new value is readable at once and reaches disk later.
 */
package org.schabi.newpipe.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.download.ggfasqq.R;

/** The app's stored flags, in the same SharedPreferences file as the start screen's settings. */
public class Preferences {
    private static Preferences ins;
    private final Context context;
    private final SharedPreferences sp;

    private Preferences(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(context.getString(R.string.pref_appname), Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getIns(Context context) {
        Context app = context.getApplicationContext();
        // Keyed on the application context rather than the caller's, so an activity passed in is
        // never held by the cache; a new Application gets a fresh instance.
        if (ins == null || ins.context != app) {
            ins = new Preferences(app);
        }
        return ins;
    }

    public boolean getIsFirst() {
        // Reads true until putIsFirst has stored a value.
        return sp.getBoolean("isFirst", true);
    }

    public void putIsFirst(boolean isFirst) {
        sp.edit().putBoolean("isFirst", isFirst).apply();
    }

    /** How often the feedback screen has opened. */
    public int getIndex() {
        return sp.getInt("index", 0);
    }

    public void putIndex(int index) {
        sp.edit().putInt("index", index).apply();
    }

    public boolean getShowFeedback() {
        return sp.getBoolean("showFeedback", true);
    }

    public void putShowFeedback(boolean showFeedback) {
        sp.edit().putBoolean("showFeedback", showFeedback).apply();
    }
}

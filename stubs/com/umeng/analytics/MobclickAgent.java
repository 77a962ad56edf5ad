// Stand-in for Umeng's analytics agent (no analytics service here; Maven Central's
// com.umeng.umsdk:common fails the JVM's bytecode check under Robolectric): does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

// Stand-in for Umeng's analytics agent (not on Maven Central; no analytics service here): does
// nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

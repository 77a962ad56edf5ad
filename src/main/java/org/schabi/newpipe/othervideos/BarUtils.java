/*
 * One helper that changes only the light-status-bar bit of the decor view's visibility flags;
 * below Android M it does nothing.
 */
package org.schabi.newpipe.othervideos;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class BarUtils {
    /** Dark status-bar icons on a light bar when isLightMode, light icons otherwise (API 23+). */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Read first, then OR or AND-NOT the one bit, so other system UI flags such as
            // fullscreen keep their values.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

/*
 * Builds a tap intent for the target activity and posts one notification with it; every call uses
 * id 1, so a new notification replaces the one before rather than stacking.
 */
package org.schabi.newpipe.othervideos;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.schabi.newpipe.Constants;

public class H_allinone {
    /** Posts a notification on the "DOWNLOAD" channel whose tap opens the given activity. */
    public static void notifications(String title, String text, int icon, Context context, Class<?> activity) {
        // Request code 0 and the flags from Constants.getPendingFlag; the intent opens the given
        // activity class.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, activity), Constants.getPendingFlag());
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setAutoCancel removes the notification once tapped. On Android O and later the
        // "DOWNLOAD" channel must already exist, or nothing is shown.
        manager.notify(1, new NotificationCompat.Builder(context, "DOWNLOAD")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}

/*
 * Static entry points that turn a url into an activity launch: a video url goes to
 * A_DownloadActivity with the extracted id and the raw url, and a channel goes to MainActivity
 * with its name and url.
 */
package org.schabi.newpipe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.tube.A_DownloadActivity;
import org.schabi.newpipe.tube.A_YoutubeActivity;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** Opens the video's screen: its formats, ready to download. */
    public static void openVideoDetail(Context context, int serviceId, String url, String title,
                                       PlayQueue playQueue, boolean switchingPlayers) {
        // getVideoId returns null for a link it cannot parse, and that null is put as the id
        // extra; the raw link still goes in EXTRA_TEXT.
        context.startActivity(new Intent(context, A_DownloadActivity.class)
                .putExtra(A_DownloadActivity.EXTRA_ID, A_YoutubeActivity.getVideoId(url))
                .putExtra(Intent.EXTRA_TEXT, url));
    }

    public static void openChannelFragmentUsingIntent(Context context, int serviceId, String url,
                                                      String name) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_CHANNEL_NAME, name)
                .putExtra(MainActivity.EXTRA_CHANNEL_URL, url);
        // Starting an activity from a non-activity context, such as the application, needs
        // NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

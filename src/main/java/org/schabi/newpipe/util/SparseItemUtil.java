/*
 * Passes an uploader url to the callback: a given one at once, otherwise one built from the
 * channel id that a background task loads, so the callback then runs later on the main thread, or
 * not at all when loading fails and a toast shows instead.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.widget.Toast;

import com.github.kiulian.downloader.model.videos.VideoInfo;

import java.util.function.Consumer;

import org.schabi.newpipe.tube.A_YoutubeActivity;
import org.schabi.newpipe.tube.GetYoutubeListener;
import org.schabi.newpipe.tube.GetYoutubeVideoTask;

public final class SparseItemUtil {
    private SparseItemUtil() {
    }

    /** Hands on the uploader url, loading the video's info first when the item has none. */
    public static void fetchUploaderUrlIfSparse(Context context, int serviceId, String url,
                                                String uploaderUrl, Consumer<String> callback) {
        // Null and empty both count as missing.
        if (uploaderUrl != null && !uploaderUrl.isEmpty()) {
            callback.accept(uploaderUrl);
            return;
        }
        new GetYoutubeVideoTask(A_YoutubeActivity.getVideoId(url), new GetYoutubeListener() {
            @Override
            public void onGet(VideoInfo videoInfo) {
                // The channel page path with the loaded channelId appended.
                callback.accept("https://www.youtube.com/channel/" + videoInfo.details().channelId());
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "Could not load the uploader: " + error, Toast.LENGTH_LONG).show();
            }
        }).executeInParallel();
    }
}

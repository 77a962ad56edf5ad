/*
 * GetYoutubeVideoTask calls exactly one of these, on the main thread, from onPostExecute.
 */
package org.schabi.newpipe.tube;

import com.github.kiulian.downloader.model.videos.VideoInfo;

public interface GetYoutubeListener {
    void onGet(VideoInfo videoInfo);

    void onError(String error);
}

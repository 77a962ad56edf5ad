/*
 * Fetches the info with YoutubeDownloader off the main thread, then calls exactly one listener
 * method from onPostExecute on the main thread.
 */
package org.schabi.newpipe.tube;

import com.github.kiulian.downloader.YoutubeDownloader;
import com.github.kiulian.downloader.downloader.request.RequestVideoInfo;
import com.github.kiulian.downloader.downloader.response.Response;
import com.github.kiulian.downloader.model.videos.VideoInfo;

/** Loads the VideoInfo of one video id in the background and hands it to the listener. */
public class GetYoutubeVideoTask extends A_AsyncTaskParallel<Void, Void, Response<VideoInfo>> {
    private final String id;
    private final GetYoutubeListener listener;

    public GetYoutubeVideoTask(String id, GetYoutubeListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected Response<VideoInfo> doInBackground(Void... voids) {
        // A new YoutubeDownloader for each task, so tasks share no client state.
        return new YoutubeDownloader().getVideoInfo(new RequestVideoInfo(id));
    }

    @Override
    protected void onPostExecute(Response<VideoInfo> response) {
        // Failure arrives inside the Response rather than as an exception, so this branch passes
        // on the message of the response's error.
        if (response.ok()) {
            listener.onGet(response.data());
        } else {
            listener.onError(response.error().getMessage());
        }
    }
}

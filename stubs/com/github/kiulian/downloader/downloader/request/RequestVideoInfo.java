// Part of the java-youtube-downloader replacement (see YoutubeDownloader): asks for one video.
package com.github.kiulian.downloader.downloader.request;

public class RequestVideoInfo {
    private final String videoId;

    public RequestVideoInfo(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}

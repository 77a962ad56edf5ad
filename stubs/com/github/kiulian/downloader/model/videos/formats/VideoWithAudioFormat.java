// Part of the java-youtube-downloader replacement (see YoutubeDownloader): a video format with
// its sound.
package com.github.kiulian.downloader.model.videos.formats;

public class VideoWithAudioFormat {
    private final String url;
    private final String qualityLabel;

    public VideoWithAudioFormat(String url, String qualityLabel) {
        this.url = url;
        this.qualityLabel = qualityLabel;
    }

    public String url() {
        return url;
    }

    public String qualityLabel() {
        return qualityLabel;
    }
}

// Part of the java-youtube-downloader replacement (see YoutubeDownloader): an audio-only format.
package com.github.kiulian.downloader.model.videos.formats;

public class AudioFormat {
    private final String url;

    public AudioFormat(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}

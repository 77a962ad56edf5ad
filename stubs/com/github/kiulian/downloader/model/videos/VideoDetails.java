// Part of the java-youtube-downloader replacement (see YoutubeDownloader): a video's details.
package com.github.kiulian.downloader.model.videos;

import org.json.JSONObject;

public class VideoDetails {
    private final JSONObject json;

    VideoDetails(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String title() {
        return json.optString("title");
    }

    public String author() {
        return json.optString("author");
    }

    public String channelId() {
        return json.optString("channelId");
    }
}

// Part of the java-youtube-downloader replacement (see YoutubeDownloader): a player response's
// details and formats; adaptive formats with an audio/ mimeType are the audio formats.
package com.github.kiulian.downloader.model.videos;

import com.github.kiulian.downloader.model.videos.formats.AudioFormat;
import com.github.kiulian.downloader.model.videos.formats.VideoWithAudioFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo {
    private final VideoDetails details;
    private final List<VideoWithAudioFormat> videoWithAudioFormats = new ArrayList<>();
    private final List<AudioFormat> audioFormats = new ArrayList<>();

    public VideoInfo(JSONObject playerResponse) {
        details = new VideoDetails(playerResponse.optJSONObject("videoDetails"));
        JSONObject streamingData = playerResponse.optJSONObject("streamingData");
        if (streamingData == null) {
            return;
        }
        JSONArray formats = streamingData.optJSONArray("formats");
        for (int i = 0; formats != null && i < formats.length(); i++) {
            JSONObject format = formats.optJSONObject(i);
            // Takes url as given, so a format with only a signatureCipher gets an empty URL here;
            // the library would decipher it.
            videoWithAudioFormats.add(new VideoWithAudioFormat(format.optString("url"), format.optString("qualityLabel")));
        }
        JSONArray adaptive = streamingData.optJSONArray("adaptiveFormats");
        for (int i = 0; adaptive != null && i < adaptive.length(); i++) {
            JSONObject format = adaptive.optJSONObject(i);
            // Video-only adaptive formats are dropped here; the library keeps them.
            if (format.optString("mimeType").startsWith("audio/")) {
                audioFormats.add(new AudioFormat(format.optString("url")));
            }
        }
    }

    public VideoDetails details() {
        return details;
    }

    public List<VideoWithAudioFormat> videoWithAudioFormats() {
        return videoWithAudioFormats;
    }

    public List<AudioFormat> audioFormats() {
        return audioFormats;
    }
}

// Small working replacement for the java-youtube-downloader library (not on Maven Central): it
// fetches a video's player response, as JSON, from the address in the system property
// "youtube.baseUrl" (<base>/player/<id>.json) and reads its details and formats.
package com.github.kiulian.downloader;

import com.github.kiulian.downloader.downloader.request.RequestVideoInfo;
import com.github.kiulian.downloader.downloader.response.Response;
import com.github.kiulian.downloader.model.videos.VideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class YoutubeDownloader {

    /**
     * Always runs on the caller's thread and makes one attempt, while the library's request can
     * also ask for async running and retries.
     */
    public Response<VideoInfo> getVideoInfo(RequestVideoInfo request) {
        try {
            String base = System.getProperty("youtube.baseUrl");
            if (base == null) {
                throw new IOException("youtube.baseUrl is not set");
            }
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(base + "/player/" + request.getVideoId() + ".json").openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for video " + request.getVideoId());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return Response.data(new VideoInfo(new JSONObject(out.toString(StandardCharsets.UTF_8.name()))));
            }
        } catch (Exception e) {
            return Response.error(e);
        }
    }
}

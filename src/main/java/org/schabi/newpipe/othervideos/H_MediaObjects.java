/*
 * Keeps the lists it is given without copying; images has no getter, so only videos and text can
 * be read.
 */
package org.schabi.newpipe.othervideos;

import java.util.ArrayList;

/** The images, mp4 videos and text of one tweet. */
public class H_MediaObjects {
    private final ArrayList<String> images;
    private final ArrayList<String> videos;
    private final String text;

    public H_MediaObjects(ArrayList<String> images, ArrayList<String> videos, String text) {
        this.images = images;
        this.videos = videos;
        this.text = text;
    }

    public ArrayList<String> getVideos() {
        return videos;
    }

    public String getText() {
        return text;
    }
}

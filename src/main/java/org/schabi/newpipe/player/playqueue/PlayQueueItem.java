/*
 * Six stream fields set once in the constructor and never changed; being Serializable it can be
 * put in an Intent or Bundle. It overrides neither equals nor hashCode, so two items with the same
 * url are still different items.
 */
package org.schabi.newpipe.player.playqueue;

import java.io.Serializable;

/** One stream of a play queue. */
public class PlayQueueItem implements Serializable {
    private final String title;
    private final String url;
    /**
     * Stored and returned as is; nothing here interprets it.
     */
    private final int serviceId;
    private final String uploader;
    private final String uploaderUrl;
    private final String thumbnailUrl;

    public PlayQueueItem(String title, String url, int serviceId, String uploader,
                         String uploaderUrl, String thumbnailUrl) {
        this.title = title;
        this.url = url;
        this.serviceId = serviceId;
        this.uploader = uploader;
        this.uploaderUrl = uploaderUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}

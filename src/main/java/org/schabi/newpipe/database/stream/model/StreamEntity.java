/*
 * Copies url and title out of a PlayQueueItem at construction, so later reads never go back to the
 * item; PlaylistDialog writes these two fields.
 */
package org.schabi.newpipe.database.stream.model;

import org.schabi.newpipe.player.playqueue.PlayQueueItem;

/** A stream as local storage keeps it. */
public class StreamEntity {
    private final String url;
    private final String title;

    public StreamEntity(PlayQueueItem item) {
        url = item.getUrl();
        title = item.getTitle();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

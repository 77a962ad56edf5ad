/*
 * Copies the given list at construction, so later changes to the caller's list never reach the
 * queue; indexOf compares with PlayQueueItem's equals, which it does not override, so only the
 * same instance matches.
 */
package org.schabi.newpipe.player.playqueue;

import java.util.ArrayList;
import java.util.List;

/** A queue of streams to play. */
public class PlayQueue {
    private final List<PlayQueueItem> streams;

    public PlayQueue(List<PlayQueueItem> streams) {
        this.streams = new ArrayList<>(streams);
    }

    public int indexOf(PlayQueueItem item) {
        return streams.indexOf(item);
    }

    public void remove(int index) {
        streams.remove(index);
    }
}

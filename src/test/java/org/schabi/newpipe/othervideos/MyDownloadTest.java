/*
 * Checks that H_MyDownloadActivity lists the files saved under Constants.BasePath by file name,
 * newest modification time first. It also checks that tapping a row sends a view intent for that
 * file. The intent uses a content URI from the app's provider authority with read permission
 * granted, so the receiving app can open the file.
 */
package org.schabi.newpipe.othervideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.schabi.newpipe.Constants;
import org.schabi.newpipe.Host;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    /**
     * Creates any missing folders and writes the relative path as the file's contents. It then
     * sets the modification time, which alone decides the listing order.
     */
    private static void save(String path, long modified) throws Exception {
        File file = new File(Constants.BasePath + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(modified);
    }

    @Test
    public void listsDownloadsNewestFirstAndOpensOne() throws Exception {
        // Host.newStorage is called before any file is written.
        Host.newStorage();
        save("Movies/Old clip.mp4", 1_000_000);
        save("Music/New song.mp3", 2_000_000);
        H_MyDownloadActivity activity = Robolectric.setupActivity(H_MyDownloadActivity.class);
        // The list is the first child of the activity's content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The song, with time 2_000_000, is newer than the clip at 1_000_000, so it comes first,
        // and rows show bare names without their folders.
        assertEquals("New song.mp3", list.getItemAtPosition(0));
        assertEquals("Old clip.mp4", list.getItemAtPosition(1));

        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
        assertEquals("com.video.download.ggfasqq.provider", open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}

/*
 * Drives the popup menu that QueueItemMenuUtil opens for a play queue item and checks what each
 * entry leaves behind. The entries covered are a stored playlist line with its toast, a share
 * chooser, a channel screen, a details screen, and removal from the queue. Each entry is fired
 * through the shadow popup's click listener rather than a rendered popup, and the main looper is
 * idled so posted work finishes before assertions run. The second test serves player JSON from a
 * local Host, because an item with an empty channel URL has its channel looked up before the
 * channel screen opens, and a failed lookup ends in a toast only.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.video.download.ggfasqq.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.player.playqueue.PlayQueueItem;
import org.schabi.newpipe.tube.A_DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class QueueItemMenuUtilTest {
    private static final String VIDEO = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
    /**
     * JUnit builds a new instance for every test method, so each test gets a freshly set-up
     * MainActivity. Its text view anchors the popup and its fragment manager hosts the playlist
     * dialog.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** Opens the item's menu and taps the entry; returns the menu. */
    private PopupMenu tap(PlayQueue queue, PlayQueueItem item, boolean hideDetails, int entry) {
        QueueItemMenuUtil.openPopupMenu(queue, item, activity.findViewById(R.id.text), hideDetails,
                activity.getSupportFragmentManager(), activity);
        // openPopupMenu keeps no handle to return, so the menu is recovered from the shadow's
        // record of the most recently created popup.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
        // Idling runs anything the click posted, such as the dialog fragment commit, so callers
        // can look the dialog up right after tap returns.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void eachEntryActsOnTheItem() {
        PlayQueueItem first = new PlayQueueItem("First", VIDEO, 0, "Uploader", "https://www.youtube.com/channel/UC1", "https://i.ytimg.com/1.jpg");
        PlayQueueItem second = new PlayQueueItem("Second", "https://youtu.be/aaaaaaaaaaa", 0, "Other", "", "");
        PlayQueue queue = new PlayQueue(List.of(first, second));

        tap(queue, first, false, R.id.menu_item_append_playlist);
        // The append entry shows a DialogFragment under this tag, and the first child of its
        // custom view is the name field.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("QueueItemMenuUtil@append_playlist")).getDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("Favourites");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each stored entry is the URL, a tab, the title and a newline, so adding "First" to an
        // empty "Favourites" key gives exactly VIDEO plus "\tFirst\n".
        assertEquals(VIDEO + "\tFirst\n", activity.getSharedPreferences("playlists", Context.MODE_PRIVATE).getString("Favourites", null));
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

        tap(queue, first, false, R.id.menu_item_share);
        // Share starts a chooser, and the wrapped EXTRA_INTENT carries the subject, the link and
        // the thumbnail URI as clip data.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("First", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(VIDEO, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://i.ytimg.com/1.jpg", share.getClipData().getItemAt(0).getUri().toString());

        tap(queue, first, false, R.id.menu_item_channel_details);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/channel/UC1", channel.getStringExtra(MainActivity.EXTRA_CHANNEL_URL));
        assertEquals("Uploader", channel.getStringExtra(MainActivity.EXTRA_CHANNEL_NAME));

        tap(queue, first, false, R.id.menu_item_details);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(A_DownloadActivity.class.getName(), details.getComponent().getClassName());
        // The id is taken from the v= parameter of the watch URL, so VIDEO yields "dQw4w9WgXcQ".
        assertEquals("dQw4w9WgXcQ", details.getStringExtra(A_DownloadActivity.EXTRA_ID));

        // With hideDetails true the details entry is built but not visible. Tapping remove takes
        // first out of the queue, so second moves from index 1 to 0.
        assertFalse(tap(queue, first, true, R.id.menu_item_remove).getMenu().findItem(R.id.menu_item_details).isVisible());
        assertEquals(-1, queue.indexOf(first));
        assertEquals(0, queue.indexOf(second));
    }

    @Test
    public void channelOfASparseItemIsLoadedFirst() throws Exception {
        Host host = new Host();
        // The response holds only channelId, so the channel URL shown later must be built from it,
        // giving .../channel/UCabc.
        host.put("/player/dQw4w9WgXcQ.json", "{\"videoDetails\": {\"channelId\": \"UCabc\"}}");
        PlayQueue queue = new PlayQueue(List.of());
        // An empty channel URL is what makes the menu fetch the channel from the host instead of
        // opening the screen straight away.
        tap(queue, new PlayQueueItem("Sparse", VIDEO, 0, "Uploader", "", ""), false, R.id.menu_item_channel_details);
        // The lookup finishes off the main thread, so the test polls until a started activity
        // appears. peek leaves the intent in place for the next line to take.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MainActivity channel = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The channel screen puts the name and the built URL on two lines of its text view.
        assertEquals("Uploader\nhttps://www.youtube.com/channel/UCabc", ((TextView) channel.findViewById(R.id.text)).getText().toString());

        // Nothing is served for this id, so the lookup fails. The test waits on the toast, since
        // no activity will ever appear.
        tap(queue, new PlayQueueItem("Gone", "https://youtu.be/bbbbbbbbbbb", 0, "Uploader", "", ""), false, R.id.menu_item_channel_details);
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        host.stop();
    }
}

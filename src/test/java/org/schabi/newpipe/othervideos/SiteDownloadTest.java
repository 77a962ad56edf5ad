/*
 * Drives the Facebook, Pinterest and Twitter link screens against a local Host. A link is typed
 * into the link field and go is tapped. The result layout then fills in the background with a
 * title TextView and a download Button, or stays empty while a toast explains why. Helpers wait
 * for either outcome, then click download and read the saved file from Movies/ once the "Download
 * Complete" toast appears. A new Host is started before each test and stopped after it.
 */
package org.schabi.newpipe.othervideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.download.ggfasqq.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.schabi.newpipe.Constants;
import org.schabi.newpipe.Host;

@RunWith(RobolectricTestRunner.class)
public class SiteDownloadTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Gives the link to the screen and returns what it shows once done. */
    private LinearLayout find(Class<? extends H_FacebookActivity> screen, String link) throws Exception {
        // Clearing toasts keeps the wait below from ending early on a toast left by an earlier
        // call in the same test.
        ShadowToast.reset();
        // H_Pinterest and H_TwitterActivity are passed in here as subclasses of H_FacebookActivity
        // and share its link, go and result views.
        H_FacebookActivity activity = Robolectric.setupActivity(screen);
        ((EditText) activity.findViewById(R.id.link)).setText(link);
        activity.findViewById(R.id.go).performClick();
        LinearLayout result = activity.findViewById(R.id.result);
        // Ends as soon as the screen has added rows or shown any toast, whichever comes first.
        Host.waitFor(() -> result.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        return result;
    }

    /** Taps the download button and returns the file once it is saved in Movies/. */
    private String download(Button button, String name) throws Exception {
        button.performClick();
        File saved = new File(Constants.BasePath + "Movies/" + name);
        // showedToast looks at every toast since the last reset, not just the latest, so a later
        // toast cannot hide this one.
        Host.waitFor(() -> ShadowToast.showedToast("Download Complete"));
        return new String(Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void postAndPinPagesDownloadTheirVideo() throws Exception {
        // Both meta values are entity-encoded. The title must decode to "Cats & Dogs", and the
        // video URL must decode to /f&1.mp4 to reach the served bytes.
        host.put("/post.html", "<html><head><title>Page</title><meta property=\"og:title\" content=\"Cats &amp; Dogs\"/>"
                + "<meta property=\"og:video\" content=\"" + host.url("/f&amp;1.mp4") + "\"/></head></html>");
        // This page has no og:title and uses og:video:url, so the name falls back to the page
        // title "My pin".
        host.put("/pin.html", "<html><head><title>My pin</title><meta property=\"og:video:url\" content=\""
                + host.url("/p.mp4") + "\"></head></html>");
        host.put("/f&1.mp4", "post video");
        host.put("/p.mp4", "pin video");

        LinearLayout post = find(H_FacebookActivity.class, host.url("/post.html"));
        assertEquals("Cats & Dogs", ((TextView) post.getChildAt(0)).getText().toString());
        // The saved name is the title without the "&", giving "Cats Dogs.mp4".
        assertEquals("post video", download((Button) post.getChildAt(1), "Cats Dogs.mp4"));
        LinearLayout pin = find(H_Pinterest.class, host.url("/pin.html"));
        assertEquals("pin video", download((Button) pin.getChildAt(1), "My pin.mp4"));
    }

    @Test
    public void noVideoNoPageOrNoLinkDownloadsNothing() throws Exception {
        host.put("/text.html", "<html><head><title>Only text</title></head></html>");
        // A page with no video meta tag adds no rows.
        assertEquals(0, find(H_FacebookActivity.class, host.url("/text.html")).getChildCount());
        assertEquals("No video found on this page", ShadowToast.getTextOfLatestToast());
        // Nothing is served at /missing.html, so the page load itself fails, which gives a
        // different toast.
        assertEquals(0, find(H_Pinterest.class, host.url("/missing.html")).getChildCount());
        assertEquals("Could not load the page, please check the link", ShadowToast.getTextOfLatestToast());
        // An empty link is refused before any request is made.
        assertEquals(0, find(H_FacebookActivity.class, "").getChildCount());
        assertEquals("Please paste a link first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tweetLinkDownloadsItsMp4() throws Exception {
        // The Twitter screen fetches the tweet JSON by id from the host. Of the two variants, only
        // the mp4 one is offered, so the layout holds the tweet text and one button.
        host.put("/1.1/statuses/show/123.json", "{\"id\": 123, \"text\": \"Look at this\", \"extended_entities\": {\"media\": [{"
                + "\"id\": 1, \"indices\": [0, 1], \"type\": \"video\", \"media_url_https\": \"" + host.url("/t.jpg") + "\","
                + " \"url\": \"\", \"media_url\": \"\", \"expanded_url\": \"\", \"display_url\": \"\","
                + " \"sizes\": {}, \"video_info\": {\"aspect_ratio\": [16, 9], \"duration_millis\": 1000, \"variants\": ["
                + "{\"content_type\": \"application/x-mpegURL\", \"url\": \"" + host.url("/t.m3u8") + "\"},"
                + "{\"bitrate\": 832000, \"content_type\": \"video/mp4\", \"url\": \"" + host.url("/t.mp4") + "\"}]}}]}}");
        host.put("/t.mp4", "tweet video");
        // The id 123 is read from the status segment, and the ?s=20 query is ignored.
        LinearLayout tweet = find(H_TwitterActivity.class, "https://twitter.com/someone/status/123?s=20");
        assertEquals("Look at this", ((TextView) tweet.getChildAt(0)).getText().toString());
        assertEquals(2, tweet.getChildCount());
        assertEquals("tweet video", download((Button) tweet.getChildAt(1), "Look at this.mp4"));
        // A /video/1 suffix after the id still resolves to tweet 123.
        LinearLayout videoPage = find(H_TwitterActivity.class, "https://twitter.com/someone/status/123/video/1");
        assertEquals("Look at this", ((TextView) videoPage.getChildAt(0)).getText().toString());
    }

    @Test
    public void linkWithoutTweetIdAsksForOne() throws Exception {
        // The second link has a status id but a host other than Twitter's, so it is refused the
        // same as an empty link.
        for (String link : new String[]{"", "https://example.com/status/123"}) {
            assertEquals(0, find(H_TwitterActivity.class, link).getChildCount());
            assertEquals("Please paste the link of a tweet", ShadowToast.getTextOfLatestToast());
        }
    }
}

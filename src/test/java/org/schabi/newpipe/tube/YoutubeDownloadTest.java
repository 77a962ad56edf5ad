/*
 * Follows a YouTube link from A_YoutubeActivity into A_DownloadActivity. That activity fetches
 * player JSON from a local Host and fills main_layout with an Audio button and one button per
 * muxed video format. Tapping the video button saves the file to Movies/ under a cleaned title and
 * posts a notification that opens it. It then starts the feedback screen or, once feedback has
 * been shown twice, shows an ad instead. Other tests cover the singer and song name lists, the
 * DownloadManager fallback, skipping a file already saved, and closing on a link without an id or
 * on denied permission.
 */
package org.schabi.newpipe.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.video.download.ggfasqq.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import org.schabi.newpipe.App;
import org.schabi.newpipe.Constants;
import org.schabi.newpipe.Host;
import org.schabi.newpipe.dao.Preferences;
import org.schabi.newpipe.feedback.FeedbackActivity;
import org.schabi.newpipe.othervideos.VideoDownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class YoutubeDownloadTest {
    private Host host;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Storage permission is granted for every test, and the last test takes it away for its
        // second half.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Serves a video by the given author whose one format has its file at mediaPath. */
    private void serveVideo(String author, String mediaPath) throws Exception {
        // The title holds ":", "/" and "!" so the saved name shows how they are cleaned. Only the
        // first format and the m4a get buttons, and the webm adaptive entry gets none.
        host.put("/player/dQw4w9WgXcQ.json", "{\"videoDetails\": {\"title\": \"My Song: Live/Now!\","
                + " \"author\": \"" + author + "\"}, \"streamingData\": {"
                + "\"formats\": [{\"url\": \"" + host.url(mediaPath) + "\", \"qualityLabel\": \"720p\","
                + " \"mimeType\": \"video/mp4\"}], \"adaptiveFormats\": [{\"url\": \"" + host.url("/a.m4a")
                + "\", \"mimeType\": \"audio/mp4\"}, {\"url\": \"x\", \"mimeType\": \"video/webm\"}]}}");
    }

    /** Opens the formats of the served video from a link given to A_YoutubeActivity. */
    private A_DownloadActivity openFromLink(String link) {
        A_YoutubeActivity youtube = Robolectric.setupActivity(A_YoutubeActivity.class);
        ((EditText) youtube.findViewById(R.id.link)).setText(link);
        youtube.findViewById(R.id.go).performClick();
        // A_DownloadActivity is built from the intent the link screen started, so it receives the
        // id parsed from the link.
        return Robolectric.buildActivity(A_DownloadActivity.class,
                shadowOf(youtube).getNextStartedActivity()).setup().get();
    }

    private Button videoButton(A_DownloadActivity activity) throws Exception {
        LinearLayout layout = activity.findViewById(R.id.main_layout);
        // Three children are expected: the one the layout starts with, Audio at index 1 and the
        // single video format at index 2.
        Host.waitFor(() -> layout.getChildCount() == 3);
        assertEquals("Audio", ((Button) layout.getChildAt(1)).getText());
        return (Button) layout.getChildAt(2);
    }

    @Test
    public void linkToSavedMovieThenFeedback() throws Exception {
        serveVideo("Someone", "/v.mp4");
        host.put("/v.mp4", "movie bytes");
        // The extra &t=3 parameter does not disturb the id taken from v=.
        A_DownloadActivity activity = openFromLink("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3");
        Button video = videoButton(activity);
        assertEquals("720p", video.getText());
        video.performClick();

        // "My Song: Live/Now!" loses ":", "/" and "!", which leaves "My Song LiveNow" plus the mp4
        // extension.
        File saved = new File(Constants.BasePath + "Movies/My Song LiveNow.mp4");
        // Waits for both the saved file and the next screen, which are started off the main
        // thread.
        Host.waitFor(() -> saved.exists() && shadowOf(activity).peekNextStartedActivity() != null);
        Host.waitFor(() -> ShadowToast.showedToast("Download Complete"));
        assertEquals("movie bytes", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.start_downloads)));
        // The movie is saved only under Movies/, not in the app's own music folder.
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "My Song LiveNow.mp4").exists());
        Intent tap = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("video/*", tap.getType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterTwoFeedbackScreensADownloadEndsWithAnAd() throws Exception {
        // Marks two feedback showings as already done, which switches the end of a download from
        // feedback to an ad.
        Preferences.getIns(app).putIndex(2);
        Robolectric.setupActivity(VideoDownloadActivity.class);
        // The start screen runs for four seconds of looper time before the download begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        serveVideo("Someone", "/v.mp4");
        host.put("/v.mp4", "movie bytes");
        A_DownloadActivity activity = openFromLink("dQw4w9WgXcQ");
        videoButton(activity).performClick();
        // Waits for the first ad log line, then for a second one, before checking that no feedback
        // screen was started.
        Host.waitFor(() -> ShadowLog.getLogsForTag("MaxInterstitialAd").size() == 1);
        Host.waitFor(() -> ShadowLog.getLogsForTag("MaxInterstitialAd").size() == 2);
        assertTrue(ShadowToast.showedToast("Download Complete"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void singerOnTheNameListClosesWithoutFormats() throws Exception {
        // The list entry is lower case, yet the author "Blocked Singer" is still matched.
        App.getFreeMusic().getSingerNames().add("blocked singer");
        serveVideo("Blocked Singer", "/v.mp4");
        A_DownloadActivity activity = openFromLink("https://youtu.be/dQw4w9WgXcQ");
        // The screen closes on its own after the player data arrives, so the test polls for it.
        Host.waitFor(activity::isFinishing);
        assertEquals("Sorry, this resource does not support downloading", ShadowToast.getTextOfLatestToast());
        // Only the layout's initial child remains, with no format buttons added.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.main_layout)).getChildCount());
    }

    @Test
    public void songsOnTheListNeedAllTheirPartsAndSingersTheWholeName() {
        App.getFreeMusic().getSongNames().add("Song-Live");
        App.getFreeMusic().getSingerNames().add("Singer");
        // With "Song-Live" listed, isMatch is false for a title holding both "song" and "live",
        // and true for "My song", which holds only one part.
        assertFalse(Constants.isMatch("My song (live)"));
        assertTrue(Constants.isMatch("My song"));
        // With "Singer" listed, isMatchSinger is false for "SINGER" and true for "Singer fans".
        assertFalse(Constants.isMatchSinger("SINGER"));
        assertTrue(Constants.isMatchSinger("Singer fans"));
    }

    @Test
    public void failedDownloadFallsBackToDownloadManager() throws Exception {
        // The format URL points at a path that is not served, so the direct download fails.
        serveVideo("Someone", "/missing.mp4");
        videoButton(openFromLink("dQw4w9WgXcQ")).performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The fallback enqueues exactly one DownloadManager request and shows the "Change" toast.
        Host.waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        assertTrue(ShadowToast.showedToast("Change"));
    }

    @Test
    public void existingMovieIsNotDownloadedAgain() throws Exception {
        serveVideo("Someone", "/v.mp4");
        host.put("/v.mp4", "new bytes");
        File saved = new File(Constants.BasePath + "Movies/My Song LiveNow.mp4");
        saved.getParentFile().mkdirs();
        // A file already at the target name holds "old bytes". After three seconds it is unchanged
        // and the start toast never appeared.
        Files.write(saved.toPath(), "old bytes".getBytes());
        // A shorts link yields the same id as a watch link.
        videoButton(openFromLink("https://www.youtube.com/shorts/dQw4w9WgXcQ")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("old bytes", new String(Files.readAllBytes(saved.toPath())));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.start_downloads)));
    }

    @Test
    public void linkWithoutIdOrPermissionCloses() {
        // A link with no video id finishes the screen at once with a toast.
        A_DownloadActivity noId = openFromLink("https://example.com/page");
        assertTrue(noId.isFinishing());
        assertEquals("Please Select A Valid Youtube Video", ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission denied, the screen stays open until the permission result arrives.
        A_DownloadActivity denied = openFromLink("dQw4w9WgXcQ");
        assertFalse(denied.isFinishing());
        // A denied result for request code 1950 finishes the screen.
        denied.onRequestPermissionsResult(1950, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
    }
}

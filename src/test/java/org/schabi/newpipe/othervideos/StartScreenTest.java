/*
 * Tests VideoDownloadActivity, the start screen. It covers first-launch setup of preferences, the
 * DOWNLOAD notification channel and the storage permission request, and the buttons that open each
 * site screen. It also covers the reminder notification and update dialog switched on by settings
 * and App.getFreeMusic(), and the hidden YouTube section that rapid taps on the title reveal. The
 * Constants.isJmd rule by version and SIM country, and ad strategy 3 showing an interstitial only
 * from the second launch, are checked as well. Time moves only through idleFor on the paused main
 * looper, so delayed posts run in a fixed order.
 */
package org.schabi.newpipe.othervideos;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.video.download.ggfasqq.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import org.schabi.newpipe.App;
import org.schabi.newpipe.Constants;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.UpdateActivity;
import org.schabi.newpipe.tube.A_YoutubeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.video.download.ggfasqq";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The start screen keeps "isFistTime", the download folder and the notification switch in this
     * file, whose name comes from R.string.pref_appname.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the start screen with storage permission granted. */
    private VideoDownloadActivity launch() {
        // Granting first skips the permission request that the first test, launching without it,
        // expects to see.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(VideoDownloadActivity.class);
    }

    private static String started(VideoDownloadActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchSetsUpAndEachButtonOpensItsScreen() {
        VideoDownloadActivity activity = Robolectric.setupActivity(VideoDownloadActivity.class);
        // The default of true would fail the check, so the first launch must have written false.
        assertFalse(prefs.getBoolean("isFistTime", true));
        assertTrue(prefs.getString(app.getString(R.string.pref_dir), "").endsWith("VideoDownloader_2022"));
        assertNotNull(notifications.getNotificationChannel("DOWNLOAD"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Throws away whatever the launch itself started, so the button checks below see only
        // their own starts.
        shadowOf(activity).getNextStartedActivity();
        // The YouTube section starts hidden and its placeholder shown.
        assertEquals(View.GONE, activity.findViewById(R.id.view_youtube).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_youtube_none).getVisibility());

        // Map.of has no fixed iteration order. Each click is checked right after it happens, so
        // order does not matter. Two buttons each lead to the Twitter and Pinterest screens.
        Map.of(R.id.facebook, H_FacebookActivity.class, R.id.tt, H_TwitterActivity.class,
                R.id.tt1, H_TwitterActivity.class, R.id.pinterest, H_Pinterest.class, R.id.pt, H_Pinterest.class,
                R.id.yt, A_YoutubeActivity.class, R.id.download, H_MyDownloadActivity.class).forEach((id, screen) -> {
                    activity.findViewById(id).performClick();
                    assertEquals(screen.getName(), started(activity));
                });
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a text intent in a chooser, and the shared text is the store link.
        assertEquals(STORE, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationAndUpdateDialogWhenTheSettingsAskForThem() {
        // commit writes at once, so the launch that follows reads both flags.
        prefs.edit().putBoolean("isFistTime", false).putBoolean(app.getString(R.string.pref_notification), true).commit();
        App.getFreeMusic().setShowUpdate(true);
        VideoDownloadActivity activity = launch();
        // The notification's tap intent reopens the start screen.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Click here to start download video!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(VideoDownloadActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Running tasks due now shows the update dialog, which is posted rather than shown during
        // setup.
        idleFor(0);
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updateAppDialogFromGoogle");
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's click run before the store intent is read.
        idleFor(0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void onlyEightTapsWithinOneSecondRevealYoutube() {
        idleFor(2000); // a device's uptime is past a second before any tap
        VideoDownloadActivity activity = launch();
        View title = activity.findViewById(R.id.title);
        // Ten taps 150 ms apart mean any eight of them span 7 × 150 = 1050 ms, just over a second,
        // so the section never opens.
        for (int i = 0; i < 10; i++) {
            title.performClick();
            idleFor(150);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.view_youtube).getVisibility());
        assertNull(started(activity));
        // With the clock not advanced, eight taps fall within one second, which reveals the
        // section, shows "show" and starts MainActivity.
        for (int i = 0; i < 8; i++) {
            title.performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_youtube).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_youtube_none).getVisibility());
        assertEquals("show", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Video Downloader", ((TextView) main.findViewById(R.id.text)).getText().toString());
        // The revealed MainActivity's youtube button leads on to A_YoutubeActivity.
        main.findViewById(R.id.youtube).performClick();
        assertEquals(A_YoutubeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void youtubeIsHiddenForLowVersionsAndSomeRegions() {
        // Passes by default.
        assertTrue(Constants.isJmd(app));
        // Fails once the version value is set to 66.
        App.getFreeMusic().setVersionJMD(66);
        assertFalse(Constants.isJmd(app));
        // A SIM country of "GBR" makes it pass again, even with that version value.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("GBR");
        assertTrue(Constants.isJmd(app));
    }

    @Test
    public void strategyThreeShowsAdsFromTheSecondLaunchOn() {
        App.getFreeMusic().setStrategyAD(3);
        App.getFreeMusic().setVersionJMD(10001);
        VideoDownloadActivity first = launch();
        // On the first launch nothing is started, even six seconds later.
        idleFor(6000);
        assertNull(started(first));

        VideoDownloadActivity second = launch();
        // On the second launch UpdateActivity starts within three seconds, but nothing has been
        // logged yet under the ad tag.
        idleFor(3000);
        assertEquals(UpdateActivity.class.getName(), started(second));
        assertTrue(ShadowLog.getLogsForTag("MaxInterstitialAd").isEmpty());
        // Two seconds later exactly one log line under MaxInterstitialAd shows the interstitial
        // was requested.
        idleFor(2000);
        assertEquals(1, ShadowLog.getLogsForTag("MaxInterstitialAd").size());
    }
}

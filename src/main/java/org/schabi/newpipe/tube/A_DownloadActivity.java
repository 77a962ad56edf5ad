/*
 * Receives a video id in the YT_ID intent extra and makes sure external storage can be written on
 * Android M and later. It then asks GetYoutubeVideoTask for the video's info. Its listener hides
 * the progress bar and adds to main_layout either an error text or one button per downloadable
 * format. Tapping a button hands the trimmed title and the format's URL to the inner Downloader
 * and closes the activity. Pause and resume are forwarded to MobclickAgent.
 */
package org.schabi.newpipe.tube;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.kiulian.downloader.model.videos.VideoInfo;
import com.github.kiulian.downloader.model.videos.formats.AudioFormat;
import com.github.kiulian.downloader.model.videos.formats.VideoWithAudioFormat;
import com.umeng.analytics.MobclickAgent;
import com.video.download.ggfasqq.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.schabi.newpipe.Constants;

public class A_DownloadActivity extends Activity {

    /**
     * Intent extra key under which callers pass the video id; when it is absent the activity
     * finishes instead of starting a lookup.
     */
    public static String EXTRA_ID = "YT_ID";
    private static String youtubeLink;

    private LinearLayout mainLayout;
    private ProgressBar mainProgressBar;
    /**
     * Kept in a field so onRequestPermissionsResult can start the same lookup once the permission
     * is granted.
     */
    private String id;
    ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_activity_sample_download);
        mainLayout = findViewById(R.id.main_layout);
        mainProgressBar = findViewById(R.id.prgrBar);

        String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        id = getIntent().getStringExtra(EXTRA_ID);
        youtubeLink = sharedText;

        // Permissions are granted at install time below M, so the check runs only from M on. When
        // it fails, onCreate returns and the lookup waits for onRequestPermissionsResult. The
        // request code 1950 must match the one tested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasAccessToExtStorage(1950)) return;
        }

        // A fresh start and a recreation both restart the lookup, because the buttons are built at
        // runtime and are not restored. Only a fresh start without an id shows the toast before
        // finishing.
        if (savedInstanceState == null) {
            if (id != null) {
                getYoutubeStream(id);
            } else {
                Toast.makeText(this, "Please Select A Valid Youtube Video", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            if (id != null)
                getYoutubeStream(id);
            else
                finish();
        }
    }


    /***
     * Comprobar permiso de almacenamiento
     *
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasAccessToExtStorage(int callback) {
        // Returning false after asking for the permission makes onCreate stop and wait for the
        // result callback. Any exception during the check counts as granted, so the flow
        // continues.
        try {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request user to grant write external storage permission.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
                return false;
            }

            return true;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1950) {
            // An empty grantResults array, as when the request is interrupted, counts as a refusal
            // and closes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (id != null)
                    getYoutubeStream(id);
            } else {
                Toast.makeText(this, "For download music,please give us storage permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Method to get info from link
     **/
    private void getYoutubeStream(String youtubeID) {

        new GetYoutubeVideoTask(youtubeID, new GetYoutubeListener() {
            @Override
            public void onGet(VideoInfo streamInfo) {
                mainProgressBar.setVisibility(View.GONE);

                // An author that is a substring of the fixed literal skips the filter. Otherwise
                // the video is refused unless both Constants checks accept the author and the
                // title. An exception while reading the details skips the filter, and the buttons
                // are still built.
                try {
                    String author = streamInfo.details().author();
                    String title = streamInfo.details().title();

                    if ("Tips Official".contains(author)) {

                    } else {
                        if (!Constants.isMatchSinger(author) || !Constants.isMatch(title)) {
                            Toast.makeText(getBaseContext(), "Sorry, this resource does not support downloading", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }
                } catch (Exception e) {
                }

                // Only the first audio format gets a button, while every combined video-with-audio
                // format gets its own. A failure while listing the formats adds an error text
                // instead.
                try {
                    List<VideoWithAudioFormat> streamsList = streamInfo.videoWithAudioFormats();
                    List<AudioFormat> audioList = streamInfo.audioFormats();
                    if (audioList != null && audioList.size() > 0)
                        addButtonToMainLayout(streamInfo.details().title(), audioList.get(0), null);

                    if (streamsList != null && streamsList.size() > 0)
                        for (VideoWithAudioFormat videoStream : streamsList) {
                            addButtonToMainLayout(streamInfo.details().title(), null, videoStream);
                        }
                } catch (Exception error) {
                    TextView errorView = new TextView(A_DownloadActivity.this);
                    errorView.setText("Could not extract URLs,please try again");
                    errorView.setMovementMethod(LinkMovementMethod.getInstance());
                    mainLayout.addView(errorView);
                }
            }

            @Override
            public void onError(String error) {
                mainProgressBar.setVisibility(View.GONE);
                TextView errorView = new TextView(A_DownloadActivity.this);
                errorView.setText("Could not extract URLs,please try again");
                errorView.setMovementMethod(LinkMovementMethod.getInstance());
                mainLayout.addView(errorView);
            }
        }).executeInParallel();

    }


    /**
     * Method to add one button for each available stream info.
     **/
    private void addButtonToMainLayout(final String videoTitle, AudioFormat audioFormat, final VideoWithAudioFormat videoFormat) {
        // Callers pass exactly one non-null format; with both null nothing is added. The label is
        // the video quality label when a video format is given, otherwise the audio string
        // resource.
        if (audioFormat == null && videoFormat == null)
            return;

        String audioLabel = audioFormat != null ? getString(R.string.audio) : "";
        String label = videoFormat != null ? videoFormat.qualityLabel() : audioLabel;

        final Button dynamicButton = new Button(this);

        dynamicButton.setText(label);

        dynamicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.showDownload();

                // Example: a 70-character title keeps its first 55 characters. Any backslash or >
                // < " | * ? % : # / is then removed, so the result can be shorter than 55.
                // setTitle later turns the remaining non-word runs into spaces.
                String youtubeTitleTrimmed = (videoTitle.length() > 55 ? videoTitle.substring(0, 55) : videoTitle);
                youtubeTitleTrimmed = youtubeTitleTrimmed.replaceAll("[\\\\><\"|*?%:#/]", "");

                // The boolean passed to downloadSingleTask chooses the target directory, the
                // temporary location and the .mp4 or .mp3 extension.
                if (videoFormat != null && audioFormat == null) {
                    new Downloader().setContext(A_DownloadActivity.this)
                            .setTitle(youtubeTitleTrimmed)
                            .setResolution(videoFormat.qualityLabel())
                            .setExt(".mp4")
                            .downloadSingleTask(videoFormat.url(), true);
                }
                if (audioFormat != null && videoFormat == null) {
                    new Downloader().setContext(A_DownloadActivity.this)
                            .setTitle(youtubeTitleTrimmed)
                            .setResolution("audio")
                            .setExt(".mp3")
                            .downloadSingleTask(audioFormat.url(), false);
                }
                // The activity closes right after handing off the download, and progress is then
                // reported only through notifications.
                finish();
            }
        });

        mainLayout.addView(dynamicButton);
    }

    /**
     * Concrete downloader whose only addition is a short toast when the transfer actually starts.
     */
    private class Downloader extends A_FileDownloader {
        @Override
        public void onFileDownloadStarted() {
            Toast.makeText(getBaseContext(), R.string.start_downloads, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

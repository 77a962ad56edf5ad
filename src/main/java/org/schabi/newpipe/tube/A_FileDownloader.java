/*
 * Downloads one media file set up through chained setters. setContext and setTitle must run before
 * downloadSingleTask, which derives a final path under Constants.BasePath and a temporary path in
 * app-specific external storage. FileDownloader writes to the temporary path while progress
 * notifications are posted under notificationId. On completion, CopyAsy copies the file to the
 * final path, deletes the temporary file, rescans it and posts a notification that opens it. On a
 * FileDownloader error the same URL goes to the system DownloadManager, with a receiver that
 * unregisters itself once that download completes.
 */
package org.schabi.newpipe.tube;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Pattern;

import org.schabi.newpipe.Constants;
import org.schabi.newpipe.dao.Preferences;
import org.schabi.newpipe.feedback.FeedbackActivity;
import org.schabi.newpipe.feedback.FeedbackDialogFragment;
import org.schabi.newpipe.othervideos.H_MyDownloadActivity;

public abstract class A_FileDownloader implements Serializable
{
    private Context context;

    private String dirType = null;
    private String title = null;
    private String description = null;
    private String outputFileExtension = null;
    private String resolution;
    /**
     * Each run of characters outside ASCII letters, digits and underscore becomes one space.
     * Because \w is ASCII-only here, accented and other non-ASCII letters are replaced too.
     */
    private Pattern invalidCharacters = Pattern.compile("[^\\w\\d]+");
    /**
     * Starts at 100 and is replaced by the value that start() returns. Progress updates,
     * cancellation and the completion notification all use it, so each one replaces the previous
     * notification.
     */
    int notificationId = 100;
    private int maxLength = 0;
    private int currentLength = 0;
    private int id = 0;

    /**
     * Transient because the class is Serializable and a BroadcastReceiver is not. Each
     * downloadFromUrl call builds a new one.
     */
    private transient BroadcastReceiver onComplete;

    private final static Pattern ARTIST_TITLE_PATTERN = Pattern.compile(
            "(.+?)(\\s*?)-(\\s*?)(\"|)(\\S(.+?))\\s*?([&\\*+,-/:;<=>@_\\|]+?\\s*?|)(\\z|\"|\\(|\\[|lyric|official)",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * Shared field that each getNotification call overwrites with the tap target it builds.
     */
    Intent intent;
    private NotificationCompat.Builder getNotification(int progress, int maxLength, boolean isComplete, String title, String path) {

        if (!isComplete) {
            intent = new Intent(context, H_MyDownloadActivity.class);
        } else {
            if (path != null){
                File file = new File(path);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.video.download.ggfasqq.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent = new Intent(Intent.ACTION_VIEW, uri);
                if (path.endsWith(".mp4")) {
                    intent.setDataAndType(uri, "video/*");
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {
                intent = new Intent(context, H_MyDownloadActivity.class);
            }

        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Constants.getPendingFlag());
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "DOWNLOAD")
                        .setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title);

        // Example: progress 512 of maxLength 2048 gives 0.25, times 100, shown as 25%. A progress
        // of zero or less, such as CopyAsy's -1, leaves out both the text and the bar.
        if (progress > 0) {
            notificationBuilder.setContentText("" + (int) (((float) progress / maxLength) * 100) + "%");
            notificationBuilder.setProgress(maxLength, progress, false);
        }

        return notificationBuilder;

    }

    /**
     * This interface has to be implemented to give a download feedback to the user.
     */
    abstract public void onFileDownloadStarted();


    NotificationCompat.Builder notifyBuilder;

    NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    private long downloadId;


    private void downloadFromUrl(String youtubeDlUrl, String downloadTitle, String fileName, boolean isvideo) {
        // The receiver is built first so that registerReceiver gets a non-null instance. It is
        // registered before enqueue so that a fast completion broadcast is not missed. The file
        // goes to the public Music or Movies directory under the sanitized fileName plus .mp3 or
        // .mp4.
        createCompleteReceiver();
        Uri uri = Uri.parse(youtubeDlUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(downloadTitle);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Set the local destination for the downloaded file to a path within the public music or movies directory
        if (!isvideo) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, fileName + ".mp3");
        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, fileName + ".mp4");
        }

        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The id is kept so that the receiver can pick out its own download among all completion
        // broadcasts.
        downloadId = getDownloadManager().enqueue(request);
        showToastLooper("Download Start");
    }

    private void createCompleteReceiver() {
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // Only this download's completion unregisters the receiver. Completions of
                    // other downloads are ignored, and the receiver stays registered.
                    if (downloadId == A_FileDownloader.this.downloadId) {
                        A_FileDownloader.this.context.unregisterReceiver(this);
                    }
                }

            }
        };
    }

    private DownloadManager getDownloadManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Posts to the main looper so the toast can be shown from threads without a Looper, such as
     * the one running CopyAsy's work.
     */
    private void showToastLooper(final String text) {
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void downloadSingleTask(String youtubeDlUrl, boolean isvideo) {
        String dirPath = "";

        if (isvideo) {
            dirPath = Constants.BasePath + "Movies/";
        } else {
            dirPath = Constants.BasePath + "Music/";
        }

        // Created before the download starts so that CopyAsy has a directory to copy into.
        createDirIfMissing(dirPath);

        String outputPath = "";
        String downloadPath = "";

        // Example: a video titled "My Clip" has the final path BasePath + "Movies/My Clip.mp4" and
        // the temporary path of the app's external Music directory + "/My Clip.mp4". Audio uses
        // "Music/" and the app's Downloads directory with .mp3.
        if (isvideo) {
            outputPath = dirPath + title + ".mp4";
            // The file is first written to app-specific external storage, then copied to
            // outputPath after completion and deleted.
            downloadPath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath() + "/" + title + ".mp4";
        } else {
            outputPath = dirPath + title + ".mp3";
            downloadPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + title + ".mp3";
        }

        // If the final file already exists, the call returns without downloading and without any
        // notice.
        if (new File(outputPath).exists()) {
            return;
        }

        downloadWithFileDownloader(downloadPath, youtubeDlUrl, outputPath, isvideo);
    }

    /**
     * input is the temporary path that FileDownloader writes, and out is the final path that
     * CopyAsy copies to.
     */
    private void downloadWithFileDownloader(final String input, final String youtubeDlUrl, final String out, boolean isvideo) {
        notificationId = FileDownloader.getImpl().create(youtubeDlUrl).setPath(input).setListener(new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                // Each progress callback rebuilds the notification under the same id, so the
                // percentage updates in place.
                getNotificationManager().notify(notificationId, getNotification(soFarBytes, totalBytes, false, "Downloading...", "").build());
            }

            @Override
            protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // The progress notification is removed before copying; CopyAsy later posts the
                // completion notification under the same id.
                getNotificationManager().cancel(notificationId);
                new CopyAsy(input, out).executeInParallel();
            }

            @Override
            protected void error(final BaseDownloadTask task, final Throwable e) {
                getNotificationManager().cancel(notificationId);
                showToastLooper("Change");
                // Fall back to the system DownloadManager
                downloadFromUrl(youtubeDlUrl, title, invalidCharacters.matcher(title).replaceAll(" ").trim(), isvideo);
            }

            @Override
            protected void warn(final BaseDownloadTask task) {
            }

            @Override
            protected void started(BaseDownloadTask task) {
                onFileDownloadStarted();
            }
        }).start();
    }




    /**
     * Runs after completion through A_AsyncTaskParallel. After the copy and notification it
     * launches FeedbackActivity when the stored index is at most 1 and the feedback check allows
     * it, and otherwise calls Constants.showLocal. Failures in the media scan or in this last step
     * are ignored, and the task returns true once it reaches the end.
     */
    public class CopyAsy extends A_AsyncTaskParallel<Void, Void, Boolean> {
        String input;
        String out;

        public CopyAsy(String input, String out) {
            this.input = input;
            this.out = out;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            FileUtil.copyFiles(input, out);
            FileUtil.deleteFiles(input);

            try {
                // Asks the media scanner to index the final file so that media apps can find it.
                MediaScannerConnection.scanFile(context, new String[]{out}, null, null);
            } catch (Exception e) {
            }

            // A progress of -1 leaves out the percentage and the bar. Passing out as the path
            // makes the notification open the finished file.
            getNotificationManager().notify(notificationId, getNotification(-1, 1, true,
                    "Download Complete", out).build());

            showToastLooper("Download Complete");


            try {
                if (Preferences.getIns(context).getIndex() <= 1 && FeedbackDialogFragment.isShowFeedbackDialog(context)) {
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                } else {
                    Constants.showLocal();
                }
            } catch (Exception e) {
            }

            return true;
        }
    }

    private void createDirIfMissing(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }


    /**
     * Use this method to set the resolution label of the resulting file.
     *
     * @param resolution Resolution label of the file to be downloaded
     */
    public A_FileDownloader setResolution(String resolution) {
        this.resolution = resolution;

        return this;
    }

    /**
     * Use this method to set the filename of the resulting file.
     *
     * @param title Name of the file to be downloaded
     */
    public A_FileDownloader setTitle(String title) {
        // Example: "Song - Live!" becomes "Song Live". " - " and "!" each turn into one space, and
        // trim then drops the trailing one.
        this.title = invalidCharacters.matcher(title).replaceAll(" ").trim();

        return this;
    }

    /**
     * Required before downloading, because the notification and download services, the receiver
     * registration and the storage paths all come from this context.
     */
    public A_FileDownloader setContext(Context context) {
        this.context = context;

        return this;
    }

    /**
     * Use this method to set the file extension of the resulting file.
     *
     * @param ext The file extension (i. e. ".mp3")
     */
    public A_FileDownloader setExt(String ext) {
        this.outputFileExtension = ext;

        return this;
    }

}

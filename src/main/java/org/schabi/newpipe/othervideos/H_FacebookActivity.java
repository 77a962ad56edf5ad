/*
 * Tapping go clears the result area and calls find with the trimmed link; the base find fetches
 * the page in a background task and, back on the main thread, scans the HTML with H_regex for the
 * video and title meta tags, then adds a title line and one download button. Subclasses replace
 * find and reuse message, addText and addDownloadButton, which all need onCreate to have set link
 * and result.
 */
package org.schabi.newpipe.othervideos;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.download.ggfasqq.R;

import okhttp3.Request;
import okhttp3.Response;

import org.schabi.newpipe.Constants;
import org.schabi.newpipe.tube.A_AsyncTaskParallel;
import org.schabi.newpipe.tube.A_FileDownloader;

/**
 * Downloads the video of a post: the page of the given link is fetched, and its og:video is
 * offered for download. H_Pinterest takes the same steps, and H_TwitterActivity reuses the screen.
 */
public class H_FacebookActivity extends AppCompatActivity {
    protected EditText link;
    protected LinearLayout result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_link);
        link = findViewById(R.id.link);
        result = findViewById(R.id.result);
        findViewById(R.id.go).setOnClickListener(v -> {
            // Cleared before each search, so the area shows what the new link produces.
            result.removeAllViews();
            find(link.getText().toString().trim());
        });
    }

    protected void find(String url) {
        if (url.isEmpty()) {
            message("Please paste a link first");
            return;
        }
        // Runs on the pool executor, so lookups can overlap when go is tapped several times.
        new PageTask(url).executeInParallel();
    }

    protected void message(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        result.addView(textView);
    }

    /** Adds a button that downloads the mp4 at videoUrl into Movies/, named after title. */
    protected void addDownloadButton(String label, String title, String videoUrl) {
        Button button = new Button(this);
        button.setText(label);
        // Each tap starts a new A_FileDownloader set up by the chained setters; the toast uses
        // getBaseContext because this inside the anonymous class is the downloader, not the
        // activity.
        button.setOnClickListener(v -> new A_FileDownloader() {
            @Override
            public void onFileDownloadStarted() {
                Toast.makeText(getBaseContext(), R.string.start_downloads, Toast.LENGTH_SHORT).show();
            }
        }.setContext(this).setTitle(title).setResolution("video").setExt(".mp4")
                .downloadSingleTask(videoUrl, true));
        result.addView(button);
    }

    private class PageTask extends A_AsyncTaskParallel<Void, Void, String> {
        private final String url;

        PageTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // try-with-resources closes the response and its body on every path.
            try (Response response = Constants.getOkhttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status and any exception, such as a malformed url, both give null,
                // which onPostExecute reports as an unloadable page.
                return response.isSuccessful() ? response.body().string() : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String page) {
            if (page == null) {
                message("Could not load the page, please check the link");
                return;
            }
            // Matches og:video and og:video:url when content follows the property's closing quote,
            // e.g. property="og:video" content="X" yields X.
            String video = H_regex.getBack(page, "og:video(?::url)?\"\\s+content=\"([^\"]+)\"");
            if (video.isEmpty()) {
                message("No video found on this page");
                return;
            }
            String title = H_regex.getBack(page, "og:title\"\\s+content=\"([^\"]+)\"");
            if (title.isEmpty()) {
                // Falls back to the page's title element when there is no og:title.
                title = H_regex.getBack(page, "<title>([^<]+)</title>");
            }
            // Decodes HTML entities such as &amp;; the video url gets the same decoding, since
            // attribute values in the page escape & that way.
            title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            addText(title);
            // An empty title becomes "video" as the file name.
            addDownloadButton("Download video", title.isEmpty() ? "video" : title,
                    Html.fromHtml(video, Html.FROM_HTML_MODE_LEGACY).toString());
        }
    }
}

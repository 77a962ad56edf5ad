/*
 * The go button hands the trimmed link to NavigationHelper.openVideoDetail, which pulls the id out
 * with getVideoId and opens the download screen.
 */
package org.schabi.newpipe.tube;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.video.download.ggfasqq.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.util.NavigationHelper;

/** Takes a YouTube link and opens A_DownloadActivity for its video. */
public class A_YoutubeActivity extends AppCompatActivity {
    /**
     * Group 1 is eleven id characters after the start of text, v=, youtu.be/ or shorts/; the
     * lookahead rejects longer runs, so "youtu.be/abcdefghijk?t=3" gives "abcdefghijk" while a
     * twelve-character run gives no match at that spot.
     */
    private static final Pattern VIDEO_ID =
            Pattern.compile("(?:^|[?&]v=|youtu\\.be/|shorts/)([\\w-]{11})(?![\\w-])");

    /** The 11-character id of a watch?v=, youtu.be/ or shorts/ link, or of a bare id; else null. */
    public static String getVideoId(String link) {
        Matcher matcher = VIDEO_ID.matcher(link);
        return matcher.find() ? matcher.group(1) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_link);
        EditText link = findViewById(R.id.link);
        findViewById(R.id.go).setOnClickListener(v -> NavigationHelper.openVideoDetail(this, 0,
                link.getText().toString().trim(), null, null, false));
    }
}

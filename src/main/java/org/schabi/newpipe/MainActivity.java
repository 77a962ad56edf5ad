/*
 * Shows a text and a button that starts A_YoutubeActivity; the text is the app name unless the
 * launching intent carries a channel url, as NavigationHelper.openChannelFragmentUsingIntent
 * sends.
 */
package org.schabi.newpipe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.video.download.ggfasqq.R;

import org.schabi.newpipe.tube.A_YoutubeActivity;

/**
 * The screen that the start screen's hidden gesture opens: the app's name and a way into the
 * YouTube downloader. Opened for a channel, it shows that channel's name and url.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Extra keys that NavigationHelper fills when opening this screen for a channel.
     */
    public static final String EXTRA_CHANNEL_NAME = "channel_name";
    public static final String EXTRA_CHANNEL_URL = "channel_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String channelUrl = getIntent().getStringExtra(EXTRA_CHANNEL_URL);
        TextView text = findViewById(R.id.text);
        // Only the url decides which text shows; for example name "Music" with url "u" gives two
        // lines, "Music" and then "u".
        text.setText(channelUrl == null ? getString(R.string.app_name)
                : getIntent().getStringExtra(EXTRA_CHANNEL_NAME) + "\n" + channelUrl);
        findViewById(R.id.youtube).setOnClickListener(
                v -> startActivity(new Intent(this, A_YoutubeActivity.class)));
    }
}

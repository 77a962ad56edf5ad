/*
 * Gathers the plain files directly inside the two download folders under Constants.BasePath, sorts
 * them newest first and shows their names in a list built in code. The files and names lists share
 * indexes, so a tapped position maps straight to its file.
 */
package org.schabi.newpipe.othervideos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.schabi.newpipe.Constants;

/** Lists the downloaded files of Movies/ and Music/, newest first; a tap opens one. */
public class H_MyDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> files = new ArrayList<>();
        for (String folder : new String[]{"Movies/", "Music/"}) {
            // listFiles gives null when the folder does not exist or cannot be read, e.g. before
            // the first download, hence the check; the filter leaves out subfolders.
            File[] list = new File(Constants.BasePath + folder).listFiles(File::isFile);
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No downloads yet");
            setContentView(empty);
            return;
        }
        // b comes before a in Long.compare, so later modification times sort first.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        setContentView(listView);
    }

    private void open(File file) {
        // A content uri through the app's FileProvider authority is used because a raw file uri
        // cannot be handed to another app on Android N and later; the read grant lets the viewer
        // open it.
        Uri uri = FileProvider.getUriForFile(this, "com.video.download.ggfasqq.provider", file);
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, file.getName().endsWith(".mp4") ? "video/*" : "audio/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}

/*
 * Each fresh launch adds one to the stored open count and shows the feedback dialog, whose
 * dismissal finishes this activity.
 */
package org.schabi.newpipe.feedback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.schabi.newpipe.dao.Preferences;

/** Shown after a download: counts its showings and asks for feedback, closing with the dialog. */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, such as after rotation, so the count rises once per launch and
        // the restored dialog is not shown a second time.
        if (savedInstanceState == null) {
            Preferences preferences = Preferences.getIns(this);
            preferences.putIndex(preferences.getIndex() + 1);
            new FeedbackDialogFragment().show(getSupportFragmentManager(), "feedback");
        }
    }
}

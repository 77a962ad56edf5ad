/*
 * Checks that opening FeedbackActivity raises the stored showing count in Preferences and shows a
 * dialog fragment tagged "feedback". Pressing that dialog's negative button must switch off
 * further feedback prompts for the app and finish the activity.
 */
package org.schabi.newpipe.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.schabi.newpipe.dao.Preferences;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackScreenCountsItsShowingsAndClosesWithTheAnswer() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The dialog is shown through posted work, so the looper is idled before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Starting from the empty preferences of a fresh test, one showing must read back as 1.
        assertEquals(1, Preferences.getIns(activity).getIndex());
        DialogFragment feedback = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("feedback");
        ((AlertDialog) feedback.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the button's dismissal and finish run before the stored flag and isFinishing
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FeedbackDialogFragment.isShowFeedbackDialog(RuntimeEnvironment.getApplication()));
        assertTrue(activity.isFinishing());
    }
}

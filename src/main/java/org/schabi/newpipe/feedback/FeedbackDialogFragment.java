/*
 * A two-button dialog that stores showFeedback false on either answer, the positive one also
 * opening the store page; isShowFeedbackDialog reads that flag for callers deciding whether to
 * show it. However it closes, it ends its host activity.
 */
package org.schabi.newpipe.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.dao.Preferences;

/** Asks whether the user likes the app; either answer means it is not asked again. */
public class FeedbackDialogFragment extends DialogFragment {

    public static boolean isShowFeedbackDialog(Context context) {
        return Preferences.getIns(context).getShowFeedback();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("Do you like this app?")
                .setPositiveButton("Rate us", (dialog, which) -> {
                    // Stored before openStore, so the answer is kept even if starting the store
                    // throws.
                    Preferences.getIns(requireContext()).putShowFeedback(false);
                    GooglePlayerHelper.openStore(requireContext());
                })
                .setNegativeButton("No, thanks",
                        (dialog, which) -> Preferences.getIns(requireContext()).putShowFeedback(false))
                .create();
    }

    /**
     * Back or an outside tap dismisses without an answer, so the flag keeps its value and the
     * question can come again.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity is null once the fragment is detached, hence the check; otherwise the host
        // activity would stay open with nothing on it.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

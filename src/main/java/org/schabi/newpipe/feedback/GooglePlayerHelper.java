/*
 * Builds a VIEW intent for the store's details page of this app's own package id; the feedback
 * dialog and the update dialog both call openStore.
 */
package org.schabi.newpipe.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.video.download.ggfasqq.R;

/** Opens the app's store page, and holds the dialog that says a new version is out. */
public class GooglePlayerHelper {

    public static void openStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    /**
     * Update opens the store and Later only closes; neither button stores anything.
     */
    public static class updateDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.app_name)
                    .setMessage("A new version is available.")
                    .setPositiveButton("Update", (dialog, which) -> openStore(requireContext()))
                    .setNegativeButton("Later", null)
                    .create();
        }
    }
}

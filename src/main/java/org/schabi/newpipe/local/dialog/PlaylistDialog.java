/*
 * The streams are attached through createCorrespondingDialog, whose callback receives the built
 * dialog to show it. On OK the trimmed name is the key, and each stream's line is added after
 * whatever that key already holds, so repeated adds append and duplicates are kept.
 */
package org.schabi.newpipe.local.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.List;
import java.util.function.Consumer;

import org.schabi.newpipe.database.stream.model.StreamEntity;

/**
 * Asks for a playlist's name and appends the streams to it. Playlists are kept in the
 * "playlists" SharedPreferences: one line of url and title, tab-separated, per stream.
 */
public class PlaylistDialog extends DialogFragment {
    /**
     * Set only by createCorrespondingDialog and not kept in the saved state, so after the fragment
     * is recreated it is null and append does nothing.
     */
    private List<StreamEntity> streams;

    /**
     * onExec receives the ready dialog and decides how to show it.
     */
    public static void createCorrespondingDialog(Context context, List<StreamEntity> streams,
                                                 Consumer<PlaylistDialog> onExec) {
        PlaylistDialog dialog = new PlaylistDialog();
        dialog.streams = streams;
        onExec.accept(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText name = new EditText(requireContext());
        name.setHint("Playlist name");
        return new AlertDialog.Builder(requireContext())
                .setTitle("Add to playlist")
                .setView(name)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> append(name.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void append(String playlist) {
        // An empty or all-space name, or no streams, writes nothing and shows no toast.
        if (playlist.isEmpty() || streams == null) {
            return;
        }
        SharedPreferences playlists =
                requireContext().getSharedPreferences("playlists", Context.MODE_PRIVATE);
        // Starts from the stored text, or empty for a new name; for example stored "a<TAB>A<NL>"
        // plus a stream with url b and title B becomes "a<TAB>A<NL>b<TAB>B<NL>".
        StringBuilder lines = new StringBuilder(playlists.getString(playlist, ""));
        for (StreamEntity stream : streams) {
            lines.append(stream.getUrl()).append('\t').append(stream.getTitle()).append('\n');
        }
        playlists.edit().putString(playlist, lines.toString()).apply();
        Toast.makeText(requireContext(), "Added to " + playlist, Toast.LENGTH_SHORT).show();
    }
}

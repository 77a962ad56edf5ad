/*
 * Sends text/plain through the system chooser, with the title as both subject and chooser heading;
 * the three-argument form passes an empty preview url, which adds no ClipData.
 */
package org.schabi.newpipe.util.external_communication;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareText(Context context, String title, String content) {
        shareText(context, title, content, "");
    }

    /** Offers the content as text through a chooser; the preview url, if any, shows beside it. */
    public static void shareText(Context context, String title, String content,
                                 String imagePreviewUrl) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content);
        if (imagePreviewUrl != null && !imagePreviewUrl.isEmpty()) {
            // The preview goes as ClipData with a read grant, so the share sheet can show the
            // image.
            share.setClipData(ClipData.newRawUri(title, Uri.parse(imagePreviewUrl)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(share, title));
    }
}

package org.schabi.newpipe;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import com.video.download.ggfasqq.R;

import java.util.List;

import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.local.dialog.PlaylistDialog;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.player.playqueue.PlayQueueItem;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.SparseItemUtil;
import org.schabi.newpipe.util.external_communication.ShareUtils;

public final class QueueItemMenuUtil {
    public static void openPopupMenu(final PlayQueue playQueue,
                                     final PlayQueueItem item,
                                     final View view,
                                     final boolean hideDetails,
                                     final FragmentManager fragmentManager,
                                     final Context context) {
        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context,
                R.style.DarkPopupMenu);
        final PopupMenu popupMenu = new PopupMenu(themeWrapper, view);
        popupMenu.inflate(R.menu.menu_play_queue_item);

        if (hideDetails) {
            popupMenu.getMenu().findItem(R.id.menu_item_details).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_item_append_playlist:
                    final List<StreamEntity> streamEntities = List.of(new StreamEntity(item));
                    PlaylistDialog.createCorrespondingDialog(
                            context,
                            streamEntities,
                            dialog -> dialog.show(fragmentManager, "QueueItemMenuUtil@append_playlist")
                    );
                    return true;
                case R.id.menu_item_share:
                    ShareUtils.shareText(context, item.getTitle(), item.getUrl(),
                            item.getThumbnailUrl());
                    return true;
                case R.id.menu_item_channel_details:
                    SparseItemUtil.fetchUploaderUrlIfSparse(context, item.getServiceId(),
                            item.getUrl(), item.getUploaderUrl(), uploaderUrl ->
                                NavigationHelper.openChannelFragmentUsingIntent(context,
                                        item.getServiceId(), uploaderUrl, item.getUploader()));
                    return true;
                case R.id.menu_item_details:
                    NavigationHelper.openVideoDetail(context, item.getServiceId(), item.getUrl(),
                            item.getTitle(), null, false);
                    return true;
                case R.id.menu_item_remove:
                    playQueue.remove(playQueue.indexOf(item));
                    return true;
                default:
                    return false;
            }
        });

        popupMenu.show();
    }
}

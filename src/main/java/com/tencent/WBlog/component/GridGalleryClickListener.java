/*
 * Click handler for the gallery cell. It records the click, opens the micro gallery with the
 * account, nick and a fromInfo flag, and then clears the stored album state.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class GridGalleryClickListener implements View.OnClickListener {
    final MicroblogGridView owner;

    GridGalleryClickListener(MicroblogGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportClick(160, 1604);

        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("weibo://t.qq.com/microgallery"));
        intent.putExtra("shareaccont", owner.extraKey);
        intent.putExtra("nick", owner.extraValue);
        intent.putExtra("fromInfo", true);
        owner.getContext().startActivity(intent);

        // Clearing happens after the launch, and refreshAlbumBadge then redraws the badge from the
        // cleared store.
        owner.appInterface.getPreferenceStore().clearMicroAlbum();
        owner.refreshAlbumBadge();
    }
}

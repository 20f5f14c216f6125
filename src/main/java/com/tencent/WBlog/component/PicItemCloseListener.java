/*
 * Handles the close button on a PicItemView's download overlay. It marks the item closed and hides
 * the progress view, button and text. It then cancels the download for the URL built by
 * DisplayUtils.appendSize2000 and fits the image back to its source rectangle.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.DisplayUtils;

class PicItemCloseListener implements View.OnClickListener {
    final PicItemView owner;

    PicItemCloseListener(PicItemView picItemView) {
        this.owner = picItemView;
    }

    @Override
    public void onClick(View view) {
        // Set first, so that later progress messages, which check closed, keep the overlay hidden.
        owner.closed = true;
        owner.progressView.setVisibility(View.GONE);
        owner.closeButton.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        RemoteResourceManager imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        if (owner.picInfo != null) {
            // With no picture info set, there is no URL to cancel, so the download step is
            // skipped.
            imageManager.cancelDownload(DisplayUtils.appendSize2000(owner.picInfo.picUrl));
        }
        if (owner.picView != null) {
            owner.picView.fitImageToSourceRect();
        }
    }
}

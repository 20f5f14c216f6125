/*
 * Hides the progress controls, marks progress as hidden, saves the picture, then unregisters the
 * view's listeners. A GIF is saved from the cache manager's disk path for the picture URL; any
 * other image is saved from the view's own path. The controls are hidden and the listeners
 * unregistered even when there is no picture info.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.Utilities;

class PicSaveClickListener implements android.view.View.OnClickListener {
    final PicView picView;

    PicSaveClickListener(PicView picview) {
        picView = picview;
    }

    public void onClick(View view) {
        picView.progressHidden = true;
        picView.closeButton.setVisibility(View.GONE);
        picView.progressDetailText.setVisibility(View.GONE);
        picView.progressView.setVisibility(View.GONE);
        if (picView.picInfo != null) {
            if (picView.picInfo.isGif == 1) {
                Utilities.saveImage(picView.getContext(), picView.cacheManager.getDiskPath(picView.picInfo.picUrl));
            } else {
                Utilities.saveImage(picView.getContext(), picView.path);
            }
        }
        picView.unregisterListeners();
    }
}

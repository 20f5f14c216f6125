package com.tencent.WBlog.activity;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.component.BoundsChangeListener;

/**
 * Keyboard moves of the gallery input: the panels are hidden while the layout resizes, the first
 * keyboard height seen is kept for the panels, and the presenter then lays them out again.
 */
class GalleryResizeListener implements BoundsChangeListener {
    final MicroGalleryInput activity;

    GalleryResizeListener(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int newHeight, int oldHeight, int newWidth, int oldWidth) {
        if (activity.photoShowView.getVisibility() == View.VISIBLE) {
            activity.photoShowView.setVisibility(View.INVISIBLE);
        }
        if (activity.emoView.getVisibility() == View.VISIBLE) {
            activity.emoView.setVisibility(View.INVISIBLE);
        }
        Message msg = activity.presenter.obtainMessage(1);
        // A layout that grew back by the keyboard's height means the keyboard closed.
        if (oldWidth != 0 && oldHeight > oldWidth) {
            if (MicroGalleryInput.photoShowHeight == 0) {
                MicroGalleryInput.photoShowHeight = oldHeight - oldWidth;
            }
            msg.arg1 = 2;
        } else {
            msg.arg1 = 1;
        }
        activity.presenter.sendMessage(msg);
    }
}

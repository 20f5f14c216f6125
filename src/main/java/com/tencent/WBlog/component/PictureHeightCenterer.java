/*
 * Repositions the progress view of a PictureScannerItemView when a selection reports a height
 * larger than the view. The centring rules are replaced with horizontal centring and a top margin
 * of half the spare height.
 */
package com.tencent.WBlog.component;

import android.widget.RelativeLayout;

class PictureHeightCenterer implements SelectionListener {
    final PictureScannerItemView view;

    PictureHeightCenterer(PictureScannerItemView itemView) {
        this.view = itemView;
    }

    @Override
    public void onSelect(int height) {
        // Heights up to the view's own height leave the layout unchanged.
        if (height <= this.view.getHeight())
        	return;
        // Drop the centering rules and center the progress view horizontally with an explicit top margin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.view.progressView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // For example, a view height of 800 and a progress height of 100 give a top margin of (800
        // - 100) / 2 = 350.
        layoutParams.topMargin = ((this.view.getHeight() - layoutParams.height) / 2);
        this.view.progressView.setLayoutParams(layoutParams);
    }
}

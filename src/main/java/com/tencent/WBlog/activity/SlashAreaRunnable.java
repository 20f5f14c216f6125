/*
 * Marks the text size control's area as the activity's slash block area.
 */
package com.tencent.WBlog.activity;

import android.graphics.Rect;

import com.tencent.WBlog.utils.ViewUtils;

class SlashAreaRunnable implements Runnable {

    final BrowseSettingActivity activity;

    SlashAreaRunnable(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] loc = new int[2];
        // The rectangle spans the control's width and its height plus 10 dp above and below; at a
        // density of 2 that is 20 px extra on each side.
        ViewUtils.computeLocationInParent(activity.controlTextSize, null, loc);
        int shadow = ViewUtils.dipToPixels(10.0F);
        activity.setSlashBlockArea(new Rect(loc[0], loc[1] - shadow, loc[0]
                + activity.controlTextSize.getWidth(), loc[1]
                + activity.controlTextSize.getHeight() + shadow));
    }
}

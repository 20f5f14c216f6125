/*
 * Finishes the given Activity when its SlashableLinearLayout reports a qualifying slash. The
 * ViewUtils.slashFinished flag, which the ViewUtils setup methods reset, lets finish run at most
 * once per setup.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;

import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.SlashableLinearLayout;

final class SlashFinishLinearListener implements OnSlashListener {

    final SlashableLinearLayout layout;

    final Activity activity;

    SlashFinishLinearListener(SlashableLinearLayout layout, Activity activity) {
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public boolean onSlash(float x, float y, int threshold) {
        // Integer division sets the cut-off: a width of 803 gives 200, so x must exceed 200, and
        // threshold must be exactly 6.
        boolean finished = threshold == 6
                && x > layout.getWidth() / 4 && !ViewUtils.slashFinished;
        if (finished) {
            ViewUtils.slashFinished = true;
            // 完成Activity结束动作
            activity.finish();
        }
        return finished;
    }

}

/*
 * Handles a click on the music bar's close button by hiding the bar. Audio is stopped through the
 * view's context only if the bar was visible before.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MusicCloseListener implements View.OnClickListener {


    MusicCloseListener(PullRefreshView pullrefreshview) {
        this.owner = pullrefreshview;

    }
    final PullRefreshView owner;

    @Override
    public void onClick(View v) {
        if (this.owner.hideMusicView()) {
            IntentUtils.stopAudio(  this.owner.context);
        }

    }
}

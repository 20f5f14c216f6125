package com.tencent.WBlog.component.pullrefresh;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.MusicPlayerDialog;

/**
 * Reopens the player of the music now playing; it reads the track back from the playing service.
 */
class MusicViewClickListener implements View.OnClickListener {
    MusicViewClickListener(PullRefreshView pullrefreshview) {
        this.owner = pullrefreshview;
    }

    final PullRefreshView owner;

    @Override
    public void onClick(View v) {
        this.owner.context.startActivity(new Intent(this.owner.context, MusicPlayerDialog.class));
    }
}

package com.tencent.WBlog.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.WBlog.component.FootballListener;

class FootballViewListener implements FootballListener {
    final WorldCupFirstRun activity;

    FootballViewListener(WorldCupFirstRun activity2) {
        this.activity = activity2;
    }

    @Override
    public void onFallFinished() {
        // When the ball has landed the first page fades out and the flag page takes its place.
        this.activity.mFirstPage.setVisibility(View.GONE);
        this.activity.mSecondPage.setVisibility(View.VISIBLE);
        this.activity.mFirstPage.startAnimation(new AlphaAnimation(1.0f, 0.0f));
        this.activity.mAdapter.notifyDataSetChanged();
    }
}

/*
 * A long press clears the choice: the index becomes -1, no view is held, and the adapter redraws
 * its rows; returning true consumes the press.
 */
package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Debug builds only: a long press clears the chosen champion.
 */
class FlagLongClickListener implements View.OnLongClickListener {
    final WorldCupFirstRun.MyAdapter adapter;

    FlagLongClickListener(WorldCupFirstRun.MyAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.activity.mSelectedIndex = -1;
        this.adapter.activity.mSelectedFlagView = null;
        this.adapter.notifyDataSetChanged();
        return true;
    }
}

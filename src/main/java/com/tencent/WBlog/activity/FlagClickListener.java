/*
 * Ties one flag row's position and holder to the World Cup screen, so that a tap makes that row
 * the single chosen champion.
 */
package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Picks the tapped country as champion: its flag is marked, shown in the cup and named.
 */
class FlagClickListener implements View.OnClickListener {
    final WorldCupFirstRun.MyAdapter adapter;
    final int position;
    final FlagViewHolder holder;

    FlagClickListener(WorldCupFirstRun.MyAdapter adapter2, int position2, FlagViewHolder holder2) {
        this.adapter = adapter2;
        this.position = position2;
        this.holder = holder2;
    }

    @Override
    public void onClick(View v) {
        WorldCupFirstRun activity = this.adapter.activity;
        // The earlier choice is unselected first, so at most one flag looks selected; on the first
        // pick the field is still null.
        if (activity.mSelectedFlagView != null) {
            activity.mSelectedFlagView.setSelected(false);
        }
        this.holder.flagView.setSelected(true);
        activity.mSelectedFlagView = this.holder.flagView;
        activity.mSelectedIndex = this.position;
        activity.mNameText.setText(this.holder.nameText.getText());
        activity.mCupView.showFlag(this.holder.flagView.getDecodedFlag(), this.position);
        activity.mGogoLayout.setVisibility(View.VISIBLE);
    }
}

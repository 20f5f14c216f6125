package com.tencent.twisper.activity.view;

import android.view.View;

import com.tencent.WBlog.R;

/**
 * A tap on a cell or row of a GridListView, told to its item click listener with the item's
 * position (the view's grid_position tag).
 */
class GridItemClickListener implements View.OnClickListener {
    final GridListView owner;

    GridItemClickListener(GridListView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.itemClickListener != null) {
            int position = ((Integer) v.getTag(R.id.grid_position)).intValue();
            owner.itemClickListener.onItemClick(owner, v, position, owner.gridAdapter.getItemId(position));
        }
    }
}

package com.tencent.twisper.activity.view;

import android.database.DataSetObserver;

/**
 * Passes the changes of a GridListView's adapter on to the rows it shows.
 */
class GridDataSetObserver extends DataSetObserver {
    final GridListView owner;

    GridDataSetObserver(GridListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.updateCount(owner.gridAdapter.getCount());
        owner.wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.updateCount(owner.gridAdapter.getCount());
        owner.wrapperAdapter.notifyDataSetInvalidated();
    }
}

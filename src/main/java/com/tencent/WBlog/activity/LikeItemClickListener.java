package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;

/**
 * Rows of the like list: the footer loads the next page of likes. Position 0 is the message
 * header.
 */
class LikeItemClickListener implements AdapterView.OnItemClickListener {
    final MessageDetailActivity activity;

    LikeItemClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof PaginationListItem) {
            activity.loadMoreLikeList(false);
        }
    }
}

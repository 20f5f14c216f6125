package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * interactionAdapter keeps the adapter as a FeedInteractionListAdapter. The base keeps the same adapter as a
 * FeedListAdapter.
 */
class FeedInteractionViewHolder extends FeedItemViewHolderBase {
    final FeedInteractionListAdapter interactionAdapter;

    ImageView avatar;
    TextView titleText;
    ImageView badgeOne;
    ImageView badgeTwo;
    TextView nameText;
    ImageView badgeThree;
    TextView timeText;
    TextView countText;
    ImageView actionIcon;
    ImageView arrowIcon;
    View actionArea;
    View divider;
    View container;

    FeedInteractionViewHolder(FeedInteractionListAdapter adapter) {
        super(adapter);
        interactionAdapter = adapter;
    }

}

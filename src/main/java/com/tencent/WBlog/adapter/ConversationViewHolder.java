package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Caches the views of one conversation row, tied to the adapter that created it.
 */
class ConversationViewHolder {
    final ConversationListAdapter owner;
    
    ImageView avatarImage;
    ImageView verifiedIcon;
    ImageView genderIcon;
    TextView titleText;
    ImageView levelIcon;
    TextView timeText;
    View actionView;
    ImageView actionIcon;
    TextView actionText;
    TextView dateText;
    CellTextView primaryText;
    CellTextView secondaryText;
    View contentLayout;
    View footerLayout;
    View bottomDivider;
    View topDivider;

    ImageView leftIcon;
    ImageView rightIcon;
    View badgeView;
    TextView countText;
    View rootView;

    ConversationViewHolder(ConversationListAdapter adapter) {
        owner = adapter;
    }

}

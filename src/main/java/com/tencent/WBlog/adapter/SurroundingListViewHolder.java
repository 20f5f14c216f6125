/*
 * Holds the views of one nearby list row: avatar, nick, content, distance, time, badge and count,
 * plus the row root and the owning adapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.NickText;

class SurroundingListViewHolder extends ViewHolderBase
{
    ImageView avatar;
    NickText nickText;
    TextView contentText;
    TextView distanceText;
    TextView timeText;
    ImageView badge;
    TextView countText;
    View itemRoot;
    final SurroundingListAdapter listAdapter;

    SurroundingListViewHolder(SurroundingListAdapter surroundinglistadapter)
    {
        super(surroundinglistadapter);
        listAdapter = surroundinglistadapter;
    }
}

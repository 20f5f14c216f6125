/*
 * Holds a topic row's title and count views for a skin-aware adapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class TopicViewHolder extends SkinSupportHelper
{
    final SkinSupportAdapter topicAdapter;
    TextView titleText;
    TextView countText;

    TopicViewHolder(SkinSupportAdapter topicadapter)
    {
        super(topicadapter);
        topicAdapter = topicadapter;
    }

    @Override
    protected ArrayList<View> collectViews()
    {
        // Only titleText is returned from collectViews; countText is not in the list.
        ArrayList<View> arraylist = new ArrayList<>();
        arraylist.add(titleText);
        return arraylist;
    }
}

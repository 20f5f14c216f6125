package com.tencent.WBlog.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of the vote topic grid.
 */
class VotePicTopicViewHolder {
    TextView textView;
    RelativeLayout textBack;
}

package com.tencent.twisper.activity.adapter;

import android.view.View;

/**
 * Told of a tap on a comment of the detail list, with the comment's index.
 */
public interface OnCommentItemClickListener {
    void onclick(View view, int index);
}

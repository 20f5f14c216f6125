/*
 * Applies a finished tag layout to the tag edit activity and shows the tag list, the add button
 * and the tips.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.adapter.BaseTagAdapter;

import java.util.ArrayList;

class PersonalTagEditHandler extends Handler {
    final PersonalTagEditActivity activity;

    PersonalTagEditHandler(PersonalTagEditActivity personaltagedit) {
        this.activity = personaltagedit;
    }

    public void handleMessage(Message msg) {
        // Message 273 carries the laid-out tags under "data", the last row in arg1 (-1 for an
        // empty list) and that row's used width in arg2.
        if (msg.what == 273 && msg.getData() != null) {
            ArrayList<BaseTagAdapter.TagBean> tb = msg.getData().getParcelableArrayList("data");
            activity.currentRow = msg.arg1;
            activity.currentWidth = msg.arg2;
            activity.mBlankView.dismiss();
            activity.tagAdapter.setTags(tb, activity.currentRow);
            activity.tagList.setVisibility(View.VISIBLE);
            activity.addTag.setVisibility(View.VISIBLE);
            activity.mViewTips.setVisibility(View.VISIBLE);
            // oldList keeps the first list received, so later layouts do not replace it.
            if (activity.oldList == null) {
                activity.oldList = tb;
            }
        }
    }
}

/*
 * Long-click listener that opens the new-post screen with no attachment, using the four-argument
 * openNewPost with the flags true and false.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class HotMsgAttachLongClickListener implements View.OnLongClickListener {
    final HotMsgListActivity activity;

    HotMsgAttachLongClickListener(HotMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onLongClick(View v) {
        IntentUtils.openNewPost(this.activity, (PostMsgAttachItemV2) null, true, false);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

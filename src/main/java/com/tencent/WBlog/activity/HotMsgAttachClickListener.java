/*
 * Click listener that opens the new-post screen through IntentUtils for HotMsgListActivity, with
 * no attachment item.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class HotMsgAttachClickListener implements View.OnClickListener {
    final HotMsgListActivity activity;

    HotMsgAttachClickListener(HotMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // The cast on null picks the PostMsgAttachItemV2 overload of openNewPost.
        IntentUtils.openNewPost(this.activity, (PostMsgAttachItemV2) null);
    }
}

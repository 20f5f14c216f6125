package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;

class WallMsgRightListener implements View.OnClickListener {
    final WallMsgListActivity activity;

    WallMsgRightListener(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // Writes a message to this wall, with the wall and location filled in.
        PostMsgAttachItemV2 item = this.activity.rebuildPostMsg(new PostMsgAttachItemV2());
        item.writeInWall = true;
        IntentUtils.openNewPostWithWall(this.activity, item, false, true, true, false, null);
    }
}

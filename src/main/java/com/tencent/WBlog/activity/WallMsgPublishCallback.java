/*
 * Watches finished attachment posts; when one succeeds for the wall now shown, the message page
 * checks its empty state again. Failed posts, null items and posts to other walls are ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.AttachCallbackAdapter;
import com.tencent.WBlog.model.PostMsgAttachItemV2;

class WallMsgPublishCallback extends AttachCallbackAdapter {
    final WallMsgListActivity activity;

    WallMsgPublishCallback(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAttachItem(PostMsgAttachItemV2 item, boolean success) {
        // A message sent to this wall shows after the list is reloaded.
        if (success && item != null && item.wallId == this.activity.wall.wallId) {
            this.activity.messagePage.updateEmptyState();
        }
    }
}

/*
 * Runnable that, when run, hands its stored attachment item to the manager's send method, so the
 * send happens on whichever thread executes it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgAttachRunnable implements Runnable {
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgAttachRunnable(PostMsgManager postMsgManager, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void run() {
        this.manager.send(this.item);
    }
}

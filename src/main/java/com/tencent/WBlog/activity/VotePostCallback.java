package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;

/**
 * A vote post the post manager gives back unsent marks the share page's post as failed.
 */
class VotePostCallback implements AttachCallback {
    final VoteShareActivity activity;

    VotePostCallback(VoteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachItem(PostMsgAttachItemV2 item, boolean sent) {
        if (!sent && item != null && item.picVote != null) {
            activity.mPostFailed = true;
        }
    }

    @Override
    public void onAttachReady() {
        // Drafts changed; the share page waits for the publish result instead.
    }
}

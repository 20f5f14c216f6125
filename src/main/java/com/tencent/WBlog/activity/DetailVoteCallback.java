package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.msglist.VoteInfo;

/**
 * A vote answered for the detail twin: VoteManager has cached it, and setMsg applies the cached
 * vote of the shown message (other messages' votes do not match there) to its vote area.
 */
class DetailVoteCallback extends VotePictureQueryCallback {

    final MessageDetailActivity activity;

    DetailVoteCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryVotePictureCallback(int result, byte picId, VoteInfo voteInfo) {
        if (result == 0 && voteInfo != null) {
            activity.setMsg();
        }
    }
}

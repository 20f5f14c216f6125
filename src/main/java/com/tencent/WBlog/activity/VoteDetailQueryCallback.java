/*
 * Passes the vote from a picture-vote query to VoteDetailActivity.updateVote only when result is
 * 0; any other result leaves the shown vote as it was, and picId is not read.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.msglist.VoteInfo;

/**
 * Hands the queried vote of the shown message to VoteDetailActivity.
 */
class VoteDetailQueryCallback extends VotePictureQueryCallback {
    final VoteDetailActivity activity;

    VoteDetailQueryCallback(VoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryVotePictureCallback(int result, byte picId, VoteInfo voteInfo) {
        if (result == 0) {
            activity.updateVote(voteInfo);
        }
    }
}

package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.weibo.cannon.PicVoteTopic;

import java.util.List;

/**
 * Results of the vote requests VoteManager sends, on the main thread. Each method is empty here,
 * so a listener overrides only the results it waits for. result is 0 on success, otherwise the
 * server's ret or the transport's error code.
 */
public abstract class VotePictureQueryCallback implements BaseCallback {

    /**
     * The vote of one message: counts, the viewer's choice and the voters of picture picId.
     */
    public void queryVotePictureCallback(int result, byte picId, VoteInfo voteInfo) {
    }

    /**
     * The answer to a vote cast on message msgId.
     */
    public void votePictureCallback(int result, long msgId, String errorString) {
    }

    /**
     * The vote topics of request seq, from the topic list or from a lookup by id.
     */
    public void topicListCallback(int seq, int result, List<PicVoteTopic> topics) {
    }

    /**
     * One page of the vote messages of a topic, for request seq.
     */
    public void votePicturesCallback(int seq, int result, List<MsgItem> items, boolean hasMore) {
    }
}

package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgRequestInfo;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.PicVoteTopic;

import java.util.List;

/**
 * The topics and the vote messages VotePicTopicActivity asked for. The page is built once the
 * topic list, and the topic the intent names if the list lacks it, have come.
 */
class VoteTopicQueryCallback extends VotePictureQueryCallback {
    final VotePicTopicActivity activity;

    VoteTopicQueryCallback(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void topicListCallback(int seq, int result, List<PicVoteTopic> topics) {
        if (activity.topicListReqIdList.remove(Integer.valueOf(seq))) {
            if (result == 0) {
                activity.topicList.clear();
                activity.topicList.addAll(topics);
            }
            // A topic the list lacks is asked for by id; the page waits for it unless that request
            // could not be sent.
            if (activity.checkSelectTopic() || activity.topicReqId <= 0) {
                activity.initTopicTopAndMsgLayout();
            }
        } else if (seq == activity.topicReqId) {
            activity.topicReqId = 0;
            if (result == 0 && !topics.isEmpty()) {
                activity.topicList.add(topics.get(0));
                activity.selectIndex = activity.topicList.size() - 1;
            }
            activity.initTopicTopAndMsgLayout();
        }
    }

    @Override
    public void votePicturesCallback(int seq, int result, List<MsgItem> items, boolean hasMore) {
        MsgRequestInfo info = (MsgRequestInfo) activity.mSeqMap.remove(Integer.valueOf(seq));
        if (info == null || activity.mAdapter == null) {
            return;
        }
        boolean nextPage = info.pageType == ParameterEnums.PageType.NEXT_PAGE;
        if (result != 0) {
            if (nextPage) {
                activity.mMsgPage.finishLoadMore(false);
            } else {
                activity.mMsgPage.finishRefreshWithCode(true, false, -1);
            }
            return;
        }
        if (nextPage) {
            MsgItem last = activity.mAdapter.getLastRealItem();
            activity.setRefreshData((byte) 1, items, activity.mAdapter, last == null ? 0 : last.msgId);
            activity.mMsgPage.finishWithStatus(hasMore ? 0 : 61445);
        } else {
            // A switched topic replaces the list; a refresh merges new messages in front.
            activity.setRefreshData(activity.switchTopic ? (byte) 0 : (byte) 2, items, activity.mAdapter, 0);
            activity.switchTopic = false;
            activity.mMsgPage.finishRefresh(hasMore, true);
        }
    }
}

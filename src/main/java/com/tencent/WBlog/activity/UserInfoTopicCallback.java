/*
 * Applies the kept-topic list reply to mKeepTopicAdapter for UserInfoActivityV5. The request's
 * entry is removed from mMsgSeqMap on both success and failure, and only entries with category 100
 * are applied.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.TopicCallbackAdapter;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;

class UserInfoTopicCallback extends TopicCallbackAdapter {
    final UserInfoActivityV5 activity;

    UserInfoTopicCallback(UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    public void onKeptTopicList(int seq, boolean isSucc, GetKeptTopicListResponse kept_topic_list_response) {
        MsgSeqInfo msgInfo;
        if (isSucc) {
            msgInfo = this.activity.mMsgSeqMap.remove(Integer.valueOf(seq));
            // A non-empty list sets the items and footer state 0. An empty list sets footer state
            // 61446. A null response changes nothing.
            if (msgInfo != null && msgInfo.category == 100) {
                if (kept_topic_list_response == null || kept_topic_list_response.getTopicList().size() == 0) {
                    if (kept_topic_list_response != null && kept_topic_list_response.getTopicList().size() == 0) {
                        this.activity.mKeepTopicAdapter.setFooterState(61446);
                        return;
                    }
                    return;
                }
                this.activity.mKeepTopicAdapter.setItems(kept_topic_list_response.getTopicList());
                this.activity.mKeepTopicAdapter.setFooterState(0);
                return;
            }
            return;
        }
        msgInfo = this.activity.mMsgSeqMap.remove(Integer.valueOf(seq));
        // On failure the footer goes to state 16.
        if (msgInfo != null && msgInfo.category == 100) {
            this.activity.mKeepTopicAdapter.setFooterState(16);
        }
    }
}

/*
 * Receives the results of topic message list requests for the disclose topic photo screen and
 * applies them to its list. Each response is matched by sequence number against the activity's
 * mSeqMap, which holds a SeqInfo2 per request. That entry's requestType then picks refresh (0) or
 * next-page (1) handling. Responses whose sequence is not in the map are ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.List;

class DiscloseTopicCallback extends MsgCallbackAdapter {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicCallback(DiscloseTopicPhotoMsgActivity act) {
        activity = act;
    }

    @Override
    public void onExplosionTopicList(int seq, ParameterEnums.ExplosionTopicMsgType type, boolean bEnd, int flag, long timestamp, List<ExplosionNewsMsg> newsList, List<MsgItem> msgList)
    {
        if (activity.mSeqMap.containsKey(seq))
        {
            SeqInfo2 seqInfo = activity.mSeqMap.get(seq);
            // The entry is removed before dispatch, so a second callback carrying the same seq
            // does nothing.
            activity.mSeqMap.remove(Integer.valueOf(seq));
            // request type 0: refresh, 1: load next page
            switch (seqInfo.requestType) {
                case 0:
                    activity.refreshableView.completeRefresh();
                    activity.mListView.relayoutColumns();
                    activity.reflashAllItem(msgList, newsList);
                    // bEnd true sets footer state 1, otherwise 0; the meaning of each state
                    // belongs to the list view.
                    activity.mListView.setFooterState(bEnd ? 1 : 0);
                    break;
                case 1:
                    activity.addAllItem(msgList, newsList);
                    // addNewItems receives the activity's mMsgList, not the msgList argument that
                    // just arrived.
                    activity.mListView.addNewItems(activity.mMsgList);
                    activity.mListView.setFooterState(bEnd ? 1 : 0);
                    break;
            }
        }
    }

    @Override
    public void onBoolError(int seq, boolean bUpdate) {
        if (activity.mSeqMap.containsKey(seq)) {
            SeqInfo2 seqInfo = activity.mSeqMap.get(seq);
            activity.mSeqMap.remove(Integer.valueOf(seq));
            switch (seqInfo.requestType) {
                case 0:
                    activity.refreshableView.completeRefresh();
                    // A failed refresh sets footer state 5, while a failed page load sets 1, the
                    // same value used when bEnd is true on success.
                    activity.mListView.setFooterState(5);
                    activity.toast(R.string.toast_refresh_fail);
                    break;
                case 1:
                    activity.mListView.setFooterState(1);
                    activity.toast(R.string.toast_load_more_fail);
                    break;
            }
        }
    }
}

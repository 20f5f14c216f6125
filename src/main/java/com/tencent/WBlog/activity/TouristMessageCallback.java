/*
 * Handles message manager replies for the tourist's recommended list and updates its adapter and
 * page. Both list callbacks end in onPagedMsgListWithCounts; failed requests arrive through
 * onIntStringResult.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the tourist's recommended pages into its list. Only replies whose sequence is still in
 * mSeqMap are taken; a refresh (pageSize 0) merges the page at the top, a further page is appended.
 */
class TouristMessageCallback extends MsgCallbackAdapter {
    final MicroblogTourist activity;

    TouristMessageCallback(MicroblogTourist activity) {
        this.activity = activity;
    }

    @Override
    public void onPagedMsgList(int seq, boolean result, int dataCount, boolean hasMore, byte type,
            List<MsgItem> msgs, PageType pageType, MsgListType listType, long pendingId, long refId,
            int additional, ArrayList<SimpleAccount> accounts) {
        // This callback has no counts, so curTime and lastTime are 0, which sets both the banner
        // count and the sort type to 0.
        onPagedMsgListWithCounts(seq, result, dataCount, hasMore, type, msgs, pageType, listType, pendingId,
                refId, additional, accounts, 0, 0);
    }

    @Override
    public void onPagedMsgListWithCounts(int seq, boolean isSucc, int dataCount, boolean hasMore, byte type,
            List<MsgItem> msgItems, PageType pageType, MsgListType listType, long pendingId, long refId,
            int additional, ArrayList<SimpleAccount> accounts, int curTime, int lastTime) {
        // remove both finds the entry and drops it, so an unknown or repeated seq is ignored and
        // each request is handled at most once.
        MsgListConfig config = activity.mSeqMap.remove(seq);
        if (config == null) {
            return;
        }
        // lastTime sets the banner count and curTime the sort type, before any items change.
        activity.mAdapter.setBannerCount(lastTime);
        activity.mAdapter.setSortType(curTime);
        if (config.pageSize == 0) {
            if (msgItems != null) {
                // The recommend home list always refreshes with type 1; other lists keep the type
                // from the reply.
                activity.setRefreshData(config.msgListType == MsgListType.MSG_RECOMMEND_HOME ? (byte) 1 : type,
                        msgItems, activity.mAdapter, refId);
            }
            // For example, dataCount 5 fills the recommend string with 5, while 0 or less shows
            // the no-new-message text. A null list still ends the refresh.
            if (dataCount > 0) {
                activity.mMsgPage.onRefreshDoneWithToast(hasMore, isSucc,
                        activity.getString(R.string.sum_recommend_new_msg, dataCount));
            } else {
                activity.mMsgPage.onRefreshDoneWithToast(hasMore, isSucc, activity.getString(R.string.no_new_msg));
            }
        } else {
            if (msgItems != null) {
                // The further page goes in after the item that pendingId names.
                activity.mAdapter.appendItemsAfter(msgItems, pendingId);
            }
            activity.mMsgPage.onLoadComplete(hasMore);
        }
        // Runs on both paths, so the adapter's loading state always follows hasMore.
        activity.mAdapter.setLoading(hasMore);
        // A null accounts list keeps the adapter's current accounts.
        if (accounts != null) {
            activity.mAdapter.setAccounts(accounts);
        }
    }

    /**
     * A failed request: a manual refresh reports a timeout, anything else a failure.
     */
    @Override
    public void onIntStringResult(int seq, boolean isManual, int type, String msg) {
        MsgListConfig config = activity.mSeqMap.remove(seq);
        if (config != null) {
            // Every failure ends the refresh as failed with hasMore true. Only a manual refresh
            // shows the timeout text; loads and automatic refreshes show the failure text.
            activity.mMsgPage.onRefreshDoneWithToast(true, false, activity.getString(
                    config.pageSize == 0 && isManual ? R.string.toast_refresh_timeout : R.string.toast_refresh_fail));
            // A failed further page also completes the load with hasMore true.
            if (config.pageSize != 0) {
                activity.mMsgPage.onLoadComplete(true);
            }
        }
    }
}

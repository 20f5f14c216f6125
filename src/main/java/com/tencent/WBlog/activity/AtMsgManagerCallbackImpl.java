/*
 * Takes the paged @ message results and failures. Each reply looks up its MsgListConfig by
 * removing the sequence from mSeqMap, so it is handled at most once and unknown sequences are
 * dropped. The config's list type picks the adapter: follow, VIP, or otherwise all. Refresh pages
 * go through setRefreshData and close the pull-refresh. Load-more pages are appended after
 * refMsgId. Failures close a refresh with a text or end a load-more with status 16.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * @ message pages for the three @ tabs, matched by sequence in mSeqMap (pageSize 0 refresh, 1 more;
 * pageIndex 0 cache, 1 network).
 */
class AtMsgManagerCallbackImpl extends MsgCallbackAdapter {
    final AtMsgListActivity activity;

    AtMsgManagerCallbackImpl(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onIntStringResult(int seq, boolean timeout, int code, String text) {
        MsgListConfig config = (MsgListConfig) this.activity.mSeqMap.remove(Integer.valueOf(seq));
        if (config == null) {
            return;
        }
        if (config.pageSize == 0) {
            // A timeout shows the timeout text; any other failure shows the generic fail text.
            this.activity.mMsgPage.finishRefreshWithText(false, false, this.activity.getString(timeout ? R.string.toast_refresh_timeout : R.string.toast_refresh_fail));
        } else {
            this.activity.mMsgPage.finishWithStatus(16);
        }
    }

    @Override
    public void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte gapFlag, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType listType, long refMsgId, long refEndId, int total, ArrayList<SimpleAccount> accounts) {
        MsgListConfig config = (MsgListConfig) this.activity.mSeqMap.remove(Integer.valueOf(seq));
        if (config == null) {
            return;
        }
        MsgListAdapter adapter;
        if (config.msgListType == ParameterEnums.MsgListType.MSG_ATME_FOLLOW) {
            adapter = this.activity.mFollowMsgAdapter;
        } else if (config.msgListType == ParameterEnums.MsgListType.MSG_ATME_VIP) {
            adapter = this.activity.mVipMsgAdapter;
        } else {
            adapter = this.activity.mAllMsgAdapter;
        }
        if (config.pageSize == 0) {
            this.activity.setRefreshData(gapFlag, list, adapter, refEndId);
            // An empty cache read goes on to the network.
            if (count > 0) {
                // A cache hit (pageIndex 0) finishes quietly; a network refresh shows the count,
                // so count 5 gives sum_new_msg filled with 5.
                if (config.pageIndex == 0) {
                    this.activity.mMsgPage.finishRefresh(true, true);
                } else {
                    this.activity.mMsgPage.finishRefreshWithText(hasNext, true, this.activity.getString(R.string.sum_new_msg, Integer.valueOf(count)));
                }
            } else if (config.pageIndex == 0) {
                // This branch does not finish the refresh, so the indicator stays open until the
                // network reply for the same list type arrives.
                this.activity.doRefresh(config.msgListType);
            } else {
                this.activity.mMsgPage.finishRefreshWithText(hasNext, true, this.activity.getString(R.string.no_new_msg));
            }
        } else {
            adapter.appendItemsAfter(list, refMsgId);
            this.activity.mMsgPage.finishLoadMore(hasNext);
        }
        // setLoading gets hasNext after both refresh and load-more pages, so false from either
        // kind ends further loading.
        adapter.setLoading(hasNext);
    }
}

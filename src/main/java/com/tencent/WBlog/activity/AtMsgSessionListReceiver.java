/*
 * A single receiver serves two kinds of broadcast, split by action: delete-session replies and
 * session page replies. Each reply is claimed by removing its missionSeq from the matching pending
 * set, so it is handled at most once and foreign sequences are ignored. Success needs both no
 * exception in the intent and a result of 0. Page replies refresh or extend the session adapter,
 * close the list's refresh or load-more, and bring the header up to date.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;

/**
 * Session pages (matched in mSeqMap) and session deletes (matched in mDeleteReqs) of the session
 * tab.
 */
class AtMsgSessionListReceiver extends BroadcastReceiver {
    final AtMsgListActivity activity;

    AtMsgSessionListReceiver(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing missionSeq reads as 0, which is never in mDeleteReqs, since only positive
        // sequences are recorded there.
        Integer seq = Integer.valueOf(intent.getIntExtra("missionSeq", 0));
        // result defaults to -1, so a reply without it counts as a failure.
        boolean success = !MissionUtil.hasException(intent) && intent.getIntExtra("result", -1) == 0;
        if ("/cbdata/api/delPrivateMsgSession".equals(intent.getAction())) {
            if (!this.activity.mDeleteReqs.remove(seq)) {
                return;
            }
            ArrayList<String> accountIds = intent.getStringArrayListExtra("accountIds");
            // Rows are removed by the ids the reply carries, so a reply without them shows the
            // fail toast even when the request succeeded.
            if (success && accountIds != null && this.activity.mSessionAdapter != null) {
                this.activity.mSessionAdapter.removeAccounts(accountIds);
                this.activity.refreshSessionHeader();
                WBlogUtils.showResToast(this.activity, R.string.delete_private_session_succ);
            } else {
                WBlogUtils.showResToast(this.activity, R.string.delete_private_session_fail);
            }
            return;
        }
        MsgListConfig config = (MsgListConfig) this.activity.mSeqMap.remove(seq);
        if (config == null || this.activity.mSessionAdapter == null) {
            return;
        }
        ArrayList<PrivateMsgPageItem> items = intent.getParcelableArrayListExtra("data");
        // hasMore is a byte flag; only the value 1 means more pages, and a missing extra reads as
        // 0.
        boolean hasMore = intent.getByteExtra("hasMore", (byte) 0) == 1;
        if (config.pageSize == 0) {
            // An empty cache read goes on to the network.
            if (success && config.pageIndex == 0 && (items == null || items.isEmpty())) {
                // Returns before finishing the refresh, so the indicator stays open for the
                // network reply.
                this.activity.doRefreshSessionList(false);
                return;
            }
            // A failed refresh keeps the old rows but still closes the indicator.
            if (success && items != null) {
                this.activity.mSessionAdapter.refresh(true, items);
            }
            this.activity.mMsgPage.finishRefresh(hasMore, success);
        } else {
            if (success && items != null) {
                this.activity.mSessionAdapter.appendItems(items);
            }
            // The load-more branch passes success to finishLoadMore, while the refresh branch
            // passes hasMore.
            this.activity.mMsgPage.finishLoadMore(success);
        }
        // On failure the adapter's load-more state is left as it was.
        if (success) {
            this.activity.mSessionAdapter.setCanLoadMore(hasMore);
        }
        this.activity.refreshSessionHeader();
    }
}

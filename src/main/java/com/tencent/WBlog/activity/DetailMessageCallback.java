package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.model.PageInfo;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.LikeListGrouper;
import com.tencent.weibo.cannon.BackPageInfo;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds message-manager results into MessageDetailActivity: the message itself, comment pages,
 * like pages and the results of deletion reports.
 */
class DetailMessageCallback extends MsgCallbackAdapter {
    final MessageDetailActivity activity;

    DetailMessageCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only pages asked for by this screen (its cookie and a seq still in mGetMsgSeqMap) are
     * taken. A first page (pageSize 0) replaces the comments, a later one is appended.
     */
    @Override
    public void onThreadMsgList(int seq, boolean success, long key, GetMsgsByThreadResponse rsp,
            List<MsgItem> items) {
        if (key != activity.mNotNullSeqCookie) {
            return;
        }
        PageInfo info = (PageInfo) activity.mGetMsgSeqMap.remove(seq);
        if (info == null) {
            return;
        }
        activity.mLoadingView.setVisibility(View.GONE);
        if (!success || rsp == null) {
            activity.mNotNullMsgAdapter.setFooterColor(16);
            return;
        }
        if (info.pageSize == 0) {
            activity.mNotNullMsgAdapter.replaceItems(items);
        } else {
            activity.mNotNullMsgAdapter.appendItems(items);
        }
        if (rsp.hasNext == 1) {
            activity.mNotNullMsgAdapter.setFooterColor(0);
        } else {
            activity.mNotNullMsgAdapter.setFooterColor(activity.mNotNullMsgAdapter.getItemCount() > 0 ? 61465 : 61451);
        }
    }

    /**
     * A page of likes is appended in groups; its last group carries the paging time and account
     * that loadMoreLikeList sends for the next page.
     */
    @Override
    public void onAccountPage(int seq, boolean success, List<SimpleAccount> accounts, boolean hasMore,
            int likeCount, BackPageInfo nextPage) {
        if (!success) {
            activity.mMsgListAdapterLike.setFooterColor(16);
            return;
        }
        List<MsgItem> items = LikeListGrouper.groupLikeList(accounts, null);
        if (items != null && items.size() > 0) {
            if (nextPage != null) {
                items.get(items.size() - 1).time = nextPage.dwTime;
                items.get(items.size() - 1).author = nextPage.sAccountId;
            }
            activity.mMsgListAdapterLike.appendItems(items);
        }
        if (activity.mMsg != null && likeCount >= 0) {
            activity.mMsg.likeCount = likeCount;
            activity.mMsgMainView.setLikeCount(likeCount);
        }
        if (hasMore) {
            activity.mMsgListAdapterLike.setFooterColor(0);
        } else {
            activity.mMsgListAdapterLike.setFooterColor(activity.mMsgListAdapterLike.getItemCount() > 0 ? 61464 : 61467);
        }
    }

    /**
     * The answer to loadMsg: the message with mMsgId is shown, and on its first arrival its
     * comments are asked for. A failure, a missing message or a deleted one shows its dialog.
     */
    @Override
    public void onForwardIdsMsgList(int seq, boolean success, ArrayList<Long> ids, List<MsgItem> msgList,
            int modifyFlag) {
        if (ids == null || !ids.contains(Long.valueOf(activity.mMsgId))) {
            return;
        }
        activity.mLoadingView.setVisibility(View.GONE);
        if (!success || msgList == null) {
            activity.showDialog(MessageDetailActivity.DLG_MSG_GET_FAIL);
            return;
        }
        MsgItem found = null;
        for (MsgItem item : msgList) {
            if (item.msgId == activity.mMsgId) {
                found = item;
                break;
            }
        }
        if (found == null || found.status == 1 || found.status == 3) {
            activity.showDialog(MessageDetailActivity.DLG_MSG_NOT_EXSIT);
            return;
        }
        boolean firstLoad = activity.mMsg == null;
        activity.mMsg = found;
        activity.updateMsgLayout();
        activity.updatePicView();
        if (firstLoad) {
            activity.initTreadsData();
        }
    }

    /**
     * Result of a deletion report sent by the delete listeners: the message leaves the comment
     * list, and the screen closes when it was the message shown.
     */
    @Override
    public void onStringResultWithFlag(int seq, boolean success, String flag) {
        if (!activity.informReqList.containsKey(seq)) {
            return;
        }
        if (!success) {
            activity.toast(R.string.del_fail);
            return;
        }
        MsgItem msg = (MsgItem) activity.informReqList.remove(seq);
        activity.mNotNullMsgAdapter.removeItem(msg.msgId);
        activity.mApp.getMessageHandler().obtainMessage(1078, Long.valueOf(msg.msgId)).sendToTarget();
        activity.toast(R.string.del_suc);
        if (activity.mMsg != null && msg.msgId == activity.mMsg.msgId) {
            activity.finish();
        }
    }
}

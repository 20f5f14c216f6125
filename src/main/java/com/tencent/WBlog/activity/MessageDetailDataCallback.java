/*
 * Receives results of the detail page's network requests and applies them to
 * MessageDetailActivityV6, whose fields it reads and writes directly. Thread-list pages arrive in
 * onAnonymousCommentList and are matched by sequence number to the PageInfo stored in
 * mGetMsgSeqMap. PageInfo.total selects the repost (1), comment (2) or like (3) tab, and pageSize
 * selects a first load (0) or an appended page (1). Count changes go to the app's message handler
 * as message 1106, carrying the msgId, the tab number and the new count. The other callbacks load
 * the main message, drop deleted or reported items, and keep the activity's like-account list in
 * step with the user's own like.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.model.PageInfo;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.LikeListGrouper;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetMsgForwardsResponse;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;
import com.tencent.weibo.core.db.MsgCacheDatabase;

import java.util.ArrayList;
import java.util.List;

class MessageDetailDataCallback extends MsgCallbackAdapter {

    final MessageDetailActivityV6 activity;

    MessageDetailDataCallback(MessageDetailActivityV6 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnonymousCommentList(int seq, boolean success,
            long timeInBox, GetAnonymousComentListResponse rsp, List<MsgItem> infoItem,
            List<SimpleAccount> likeInfoList) {
        // The loading view is hidden on every result, including failed ones and ones whose seq is
        // not recognised.
        if (activity.mLoadingView != null) {
            activity.mLoadingView.setVisibility(View.GONE);
        }
        // Removing the entry means each seq is handled once; results for unknown or already
        // handled seqs change nothing else.
        PageInfo info = activity.mGetMsgSeqMap.remove(seq);
        if (info != null) {
            if (!success) {
                // A failure only marks the page as failed, passing 16; adapters and counts keep
                // their previous values.
                activity.msgPage.onLoadFailed(16);
            } else {
                // Only a first load updates the total, and a negative totalMsgCount leaves it
                // alone. The total is parked in mMsg.forwards whatever the tab, and the per-tab
                // code below reads it from there.
                if (info.pageSize == 0 && rsp.totalMsgCount >= 0) {
                    activity.mMsg.forwards = rsp.totalMsgCount;
                    // Other screens are notified only for the FIRST_PAGE type with a non-zero
                    // total that differs from the stored one. E.g. on the comment tab (total 2)
                    // with commendCount 5 and a response total of 7, commendCount becomes 7 and
                    // msgType 2 is sent.
                    if (rsp.totalMsgCount > 0 && (info.pageType == ParameterEnums.PageType.FIRST_PAGE)) {
                        int msgType = 0;
                        if (info.total == 1 && activity.mMsg.retweetCount != rsp.totalMsgCount) {
                            msgType = 1;
                            activity.mMsg.retweetCount = rsp.totalMsgCount;
                        } else if (info.total == 2 && activity.mMsg.commendCount != rsp.totalMsgCount) {
                            msgType = 2;
                            activity.mMsg.commendCount = rsp.totalMsgCount;
                        } else if (info.total == 3 && activity.mMsg.likeCount != rsp.totalMsgCount) {
                            msgType = 3;
                            activity.mMsg.likeCount = rsp.totalMsgCount;
                        }
                        if (msgType > 0) {
                            Message msg = activity.mApp.getMessageHandler()
                                    .obtainMessage(1106);
                            msg.obj = activity.mMsg.msgId;
                            msg.arg1 = msgType;
                            msg.arg2 = rsp.totalMsgCount;
                            // dispatchMessage runs the handler at once on this thread instead of
                            // queuing the message as sendMessage would.
                            activity.mApp.getMessageHandler().dispatchMessage(msg);
                        }
                    }
                }
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("MessageDetailPage", "[onGetAnonymousCommentList] forwardCnt:"
                            + activity.mMsg.forwards);
                }
                // The repost adapter is the default, so a total outside 1 to 3 writes into the
                // repost list.
                MsgListAdapter adapter = activity.mForwardMsgListAdapter;
                if (info.total == 1) {
                    adapter = activity.mForwardMsgListAdapter;
                    if (info.pageSize == 0) {
                        // Tab counters in the main view are refreshed only on a first load;
                        // appended pages leave them as they are.
                        activity.mForwardCount = activity.mMsg.forwards;
                        activity.mMsgMainView.setRebroadcastCount(activity.mForwardCount);
                    }
                } else if (info.total == 2) {
                    adapter = activity.mCommentMsgListAdapter;
                    if (info.pageSize == 0) {
                        activity.mCommentCount = activity.mMsg.forwards;
                        activity.mMsgMainView.setCommentCount(activity.mCommentCount);
                    }
                } else if (info.total == 3) {
                    adapter = activity.mLikeMsgListAdapter;
                    // Unlike the other tabs, likeCount is overwritten on every like page, appended
                    // ones included, with whatever mMsg.forwards currently holds.
                    activity.mMsg.likeCount = activity.mMsg.forwards;
                    if (info.pageSize == 0) {
                        activity.mMsgMainView.setLikeCount(activity.mMsg.forwards);
                    }

                    // Grouping replaces the raw items with entries built from likeInfoList, so the
                    // raw list's last msgId and time are saved first and copied onto the last
                    // grouped item. If the raw list is empty or ends in null, the activity keeps
                    // its older last values but the grouped item gets 0 for both.
                    long tmpLastMsgId = 0;
                    int tmpLastMsgTime = 0;


                    if (infoItem != null && infoItem.size() > 0 && infoItem.get(infoItem.size()-1) != null) {
                        tmpLastMsgId = infoItem.get(infoItem.size()-1).msgId;
                        tmpLastMsgTime = infoItem.get(infoItem.size()-1).time;
                        activity.lastLikeMsgId = tmpLastMsgId;
                        activity.lastLikeMsgTime = tmpLastMsgTime;
                    }

                    infoItem = LikeListGrouper.groupLikeList(likeInfoList, null);
                    if (infoItem != null && infoItem.size() > 0 && infoItem.get(infoItem.size()-1) != null) {
                        infoItem.get(infoItem.size()-1).msgId = tmpLastMsgId;
                        infoItem.get(infoItem.size()-1).time = tmpLastMsgTime;
                    }

                    // likeInfoList is also passed to addOldAccList after grouping.
                    activity.addOldAccList(likeInfoList);

                }

                switch (info.pageSize) {
                    case 0:
                        // A first load replaces the list only when info.hasMore is false; with
                        // hasMore set, the adapter keeps its current items.
                        if (!info.hasMore) {
                            adapter.replaceItems(infoItem);
                        }
                        int paginationState2;

                        // The footer state is 0 when items arrived and the server reports more
                        // pages. Otherwise it comes from getPaginationState with the tab, whether
                        // the total is zero or less, and whether isfilter is 0.
                        if (infoItem == null || infoItem.size() <= 0) {
                            paginationState2 = activity
                                    .getPaginationState((byte) info.total,
                                            activity.mMsg.forwards <= 0,
                                            rsp.isfilter == 0);
                        } else if (rsp.hasMore == 1) {
                            paginationState2 = 0;
                        } else {
                            paginationState2 = activity
                                    .getPaginationState((byte) info.total,
                                            activity.mMsg.forwards <= 0,
                                            rsp.isfilter == 0);
                        }
                        // On the like tab with info.hasMore set, 61468 overrides the computed
                        // footer state.
                        adapter.setFooterColor(info.total == 3
                                && info.hasMore ? 61468
                                : paginationState2);
                        adapter.setLoading(rsp.hasMore == 1);
                        break;
                    case 1:
                        // 话题为空时不更新列表
                        if (activity.mMsgByThreadType == ParameterEnums.MsgByThreadType.NOT_NULL) {
                            // After the user's own like changed the account list,
                            // loadMoreNeedReload makes the like tab rebuild through reSortLikeList
                            // instead of appending the new page.
                            if (info.total == 3 && activity.loadMoreNeedReload) {
                                activity.reSortLikeList();
                            } else {
                                adapter.appendItems(infoItem);
                            }

                            // Footer for an appended page. E.g. with hasMore 0 and forwards 4,
                            // isfilter 0 gives 61465 and isfilter 1 gives 61445, while the like
                            // tab gets 61464. A total of zero or less gives 61451, or 61467 on the
                            // like tab.
                            int paginationState = 0;
                            if (rsp.hasMore == 1 && (infoItem != null && infoItem.size() > 0)) {
                                paginationState = 0;
                            } else
                            {
                                if (activity.mMsg.forwards > 0)
                                {
                                    paginationState =
                                        !(rsp.isfilter == 1) ? 61465 : 61445;
                                    if (info.total == 3)
                                    {
                                        paginationState = 61464;
                                    }
                                } else
                                {
                                    paginationState = 61451;
                                    if (info.total == 3)
                                    {
                                        paginationState = 61467;
                                    }
                                }
                            }
                            adapter.setFooterColor(paginationState);
                            adapter.setLoading(rsp.hasMore == 1);
                            // The page's hasMore flag is set only on appended pages; first loads
                            // update just the adapter's loading state.
                            activity.msgPage.setHasMore(rsp.hasMore == 1);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Uses the first entry of forwardList as the message's total in mMsg.forwards. Failure, a null
     * response or an empty list leaves it unchanged, and no counter in the view is redrawn here.
     */
    @Override
    public void onMsgForwards(int seq, boolean success,
            ArrayList<Long> timeLong, GetMsgForwardsResponse rsp) {
        if (activity.mLoadingView != null) {
            activity.mLoadingView.setVisibility(View.GONE);
        }
        if (success && rsp != null) {
            if (rsp.forwardList != null && rsp.forwardList.size() > 0) {
                activity.mMsg.forwards = rsp.forwardList.get(0).intValue();
            }
        }
    }

    /**
     * Delete result, where timeInBox is the deleted message's id. It acts only on success and only
     * when the id is the main message or the list item last clicked; the list item case is checked
     * first.
     */
    @Override
    public void onBoolLong(boolean success, long timeInBox) {
        if (timeInBox == activity.mMsg.msgId
                || (activity.listClickedMsg != null 
                        && timeInBox == activity.listClickedMsg.msgId)) {
            if (success) {
                // A deleted list item lowers the open tab's counter and sends it as 1106, e.g.
                // mCommentCount 3 becomes 2 with arg1 2. The like tab removes the row but keeps
                // its count.
                if (activity.listClickedMsg != null
                        && timeInBox == activity.listClickedMsg.msgId) {
                    MsgListAdapter adapter = activity.mForwardMsgListAdapter;
                    if (activity.subType == 1) {
                        adapter = activity.mForwardMsgListAdapter;
                        activity.mForwardCount = activity.mForwardCount - 1;
                        activity.mMsgMainView.setRebroadcastCount(activity.mForwardCount);
                        if (activity.mForwardCount >= 0 && activity.mMsg != null && activity.mMsg.msgId != 0) {
                            Message msg = activity.mApp.getMessageHandler().obtainMessage(
                                    1106);
                            msg.obj = activity.mMsg.msgId;
                            msg.arg1 = 1;
                            msg.arg2 = activity.mForwardCount;
                            activity.mApp.getMessageHandler().dispatchMessage(msg);
                        }
                    } else if (activity.subType == 2) {
                        adapter = activity.mCommentMsgListAdapter;
                        activity.mCommentCount = activity.mCommentCount - 1;
                        activity.mMsgMainView.setCommentCount(activity.mCommentCount);
                        if (activity.mCommentCount >= 0 && activity.mMsg != null && activity.mMsg.msgId != 0) {
                            Message msg = activity.mApp.getMessageHandler().obtainMessage(
                                    1106);
                            msg.obj = activity.mMsg.msgId;
                            msg.arg1 = 2;
                            msg.arg2 = activity.mCommentCount;
                            activity.mApp.getMessageHandler().dispatchMessage(msg);
                        }
                    } else if (activity.subType == 3) {
                        adapter = activity.mLikeMsgListAdapter;
                    }
                    // If the removal empties the list, the page switches to the state from
                    // getPaginationState; the second argument is true here because the size was
                    // just found to be zero.
                    if (!adapter.isEmpty()) {
                        adapter.removeItem(timeInBox);
                        if (adapter.getItems() != null 
                                && adapter.getItems().size() <= 0) {
                            int pageState = activity.getPaginationState(
                                    activity.subType,
                                    adapter.getItems().size() > 0 ? false: true,
                                    false);
                            adapter.selectPage(pageState);
                        }
                    }
                } else {
                    // Deleting the main message queues 1105 with its id and then closes the page.
                    final Message msg = Message.obtain();
                    msg.what = 1105;
                    msg.obj = activity.mMsg.msgId;
                    activity.mApp.getMessageHandler().sendMessage(msg);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Loads the main message by taking the item whose msgId equals mMsgId. If no item matches, the
     * current mMsg stays, and a null list does nothing.
     */
    @Override
    public void onForwardIdsMsgList(int seq, boolean success,
            ArrayList<Long> ids, List<MsgItem> msgList, int modifyFlag) {
        if (activity.mLoadingView != null) {
            activity.mLoadingView.setVisibility(View.GONE);
        }
        if (!success) {
            activity.showDialog(MessageDetailActivityV6.DLG_MSG_GET_FAIL);
        } else if (msgList != null) {
            // This is captured before the loop, so it is true only when the message arrives for
            // the first time; that first arrival also starts the thread lists through
            // initTreadsData.
            boolean tmpLoadMsg = activity.mMsg == null;
            
            for (MsgItem msgItem : msgList) {
                if (msgItem.msgId == activity.mMsgId) {
                    activity.mMsg = msgItem;
                    break;
                }
            }
            if (activity.mMsg != null) {
                activity.canClickFlag = true;
                // Status 3 or 1 shows a simple dialog and queues 1105 instead of laying out the
                // message, but the binding below still runs.
                if (activity.mMsg.status == 3 || activity.mMsg.status == 1) {
                    activity.showDialogSimple();
                    final Message msg = Message.obtain();
                    msg.what = 1105;
                    msg.obj = activity.mMsg.msgId;
                    activity.mApp.getMessageHandler().sendMessage(msg);
                } else {
                    activity.updateMsgLayout();
                }
                if (tmpLoadMsg) {
                    activity.repackRootMsg(activity.mMsg);
                    activity.mMsgMainView.bindMsgItem(activity.mMsg);
                    activity.setMsg();
                    activity.initTreadsData();
                } else if (activity.isLoadMsg) {
                    activity.repackRootMsg(activity.mMsg);
                    activity.mMsgMainView.bindMsgItem(activity.mMsg);
                    activity.setMsg();
                }
            }
        }
    }

    /**
     * Result of a report sent by InformMsgListener or InformAuthorListener; a seq missing from
     * informReqList is ignored.
     */
    @Override
    public void onStringResultWithFlag(int seq, boolean success, String flag) {
        if (activity.informReqList.containsKey(seq)) {
            if (success) {
                // On success the entry is consumed, so a repeated result for the same seq is
                // ignored; on failure the entry stays in the map.
                MsgItem msg = activity.informReqList.remove(seq);
                // The item is removed from the repost adapter's backing list and the adapter is
                // redrawn. It is then deleted from four cache tables (types 0, 2, 9 and 10) of the
                // current account, and its id is queued as 1078.
                activity.mForwardMsgListAdapter.getItems().remove(msg);
                activity.mForwardMsgListAdapter.notifyDataSetChanged();
                new MsgCacheDatabase(activity.mContext, activity.mApp.getWbid(),
                        (byte) 0, -1L).deleteByMsgId(msg.msgId);
                new MsgCacheDatabase(activity.mContext, activity.mApp.getWbid(),
                        (byte) 2, -1L).deleteByMsgId(msg.msgId);
                new MsgCacheDatabase(activity.mContext, activity.mApp.getWbid(),
                        (byte) 9, -1L).deleteByMsgId(msg.msgId);
                new MsgCacheDatabase(activity.mContext, activity.mApp.getWbid(),
                        (byte) 10, -1L).deleteByMsgId(msg.msgId);
                activity.mApp.getMessageHandler().obtainMessage(
                        1078, Long.valueOf(msg.msgId))
                        .sendToTarget();
                activity.toast(R.string.del_suc);
                if (msg.msgId == activity.mMsg.msgId) {
                    activity.finish();
                }
            } else {
                activity.toast(R.string.del_fail);
            }
        }
    }

    /**
     * Result of the user's own like (type 0) or unlike (any other type). mOldAccList is edited
     * only on success, once the like list is initialised, and when isAnonymous is 0 or 2.
     */
    @Override
    public void onBoolByteResult(int seq, boolean success, byte type) {
        if (success)
        {
            if (activity.mMsg != null)
            {
                if ((activity.mMsg.isAnonymous == 0
                        || activity.mMsg.isAnonymous == 2)
                    && (activity.isLikeListInit))
                {
                    boolean needChange = false;
                    SimpleAccount author = WBlogUtils.toSimpleAccount(activity.mApp.getAccountManager2().getAccount());
                    SimpleAccount accountInList = activity.findAccount(activity.mOldAccList, author);

                    // A like adds the user at the front only if findAccount finds no entry, and an
                    // unlike removes only a found entry, so repeated results neither duplicate nor
                    // fail.
                    if (type == 0)
                    {
                        if (accountInList == null)
                        {
                            needChange = true;
                            activity.mOldAccList.add(0, author);
                        }
                    }
                    else
                    {
                        if (accountInList != null)
                        {
                            needChange = true;
                            activity.mOldAccList.remove(accountInList);
                        }
                    }

                    // When the list changed, it is re-sorted and loadMoreNeedReload makes the next
                    // appended like page rebuild instead of append; otherwise the flag is cleared.
                    if (needChange)
                    {
                        activity.reSortLikeList();
                        activity.loadMoreNeedReload = true;
                    }
                    else
                    {
                        activity.loadMoreNeedReload = false;
                    }
                }
            }
        }
    }
}

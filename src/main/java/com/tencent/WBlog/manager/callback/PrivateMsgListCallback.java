/*
 * Listener contract for private-message list operations: loading, tagging and flagging pages of
 * conversations, loading message items, and batch id and string-list results. Every method begins
 * with a request sequence and a success flag. The page and item methods also carry a hasNext flag
 * alongside their list.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.util.ArrayList;

public abstract interface PrivateMsgListCallback
        extends BaseCallback
{
    public abstract void onByteResult(int seq, boolean success, byte flag);

    /**
     * The second boolean follows success directly, and the two trailing strings come after the id
     * list.
     */
    public abstract void onIdsBatchResult(int seq, boolean success, boolean paramBoolean2, ArrayList<Long> arrayList, String name, String content);

    public abstract void onIdsLoaded(int seq, boolean success, String name, ArrayList<Long> arrayList, String errorString);

    public abstract void onIdsRemoved(int seq, boolean success, ArrayList<Long> arrayList, String errorString);

    /**
     * A byte hasGapEnd follows hasNext, and both come before the item list, which is the last
     * argument.
     */
    public abstract void onMsgItemsLoaded(int seq, boolean success, byte flag, String errorString, boolean hasNext, byte hasGapEnd, ArrayList<MsgItem> arrayList);

    public abstract void onPageItemsFlagged(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, boolean isFirstPage);

    /**
     * The bytes come in this order: roomShield precedes hasGapEnd, whereas onPageItemsTagged puts
     * hasGapEnd first and its shield byte last.
     */
    public abstract void onPageItemsLoaded(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, byte roomShield, byte hasGapEnd);

    public abstract void onPageItemsTagged(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, byte hasGapEnd, String sessionId, byte isShield);

    public abstract void onStringListCount(int seq, boolean success, ArrayList<String> arrayList, int successCount);

    public abstract void onStringListKey(int seq, boolean success, ArrayList<String> arrayList, String errorString);
}

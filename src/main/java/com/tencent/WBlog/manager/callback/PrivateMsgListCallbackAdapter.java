/*
 * Empty implementations of every PrivateMsgListCallback method, so a subclass overrides only the
 * list events it needs and the others do nothing. Since the bodies are empty, overrides need not
 * call super.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.util.ArrayList;

public class PrivateMsgListCallbackAdapter
        implements PrivateMsgListCallback
{
    @Override
    public void onByteResult(int seq, boolean success, byte flag) {}

    /**
     * flag1 receives the interface's second boolean, the one that follows success.
     */
    @Override
    public void onIdsBatchResult(int seq, boolean success, boolean flag1, ArrayList<Long> arrayList, String name, String content) {}

    @Override
    public void onIdsLoaded(int seq, boolean success, String name, ArrayList<Long> arrayList, String errorString) {}

    @Override
    public void onIdsRemoved(int seq, boolean success, ArrayList<Long> arrayList, String errorString) {}

    @Override
    public void onMsgItemsLoaded(int seq, boolean success, byte flag, String errorString, boolean hasNext, byte hasGapEnd, ArrayList<MsgItem> arrayList) {}

    @Override
    public void onPageItemsFlagged(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, boolean isFirstPage) {}

    /**
     * Bytes bind by position: roomShield is the first byte and hasGapEnd the second, as the
     * interface declares them.
     */
    @Override
    public void onPageItemsLoaded(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, byte roomShield, byte hasGapEnd) {}

    /**
     * In this method the order is reversed: hasGapEnd comes before sessionId and isShield comes
     * last.
     */
    @Override
    public void onPageItemsTagged(int seq, boolean success, ArrayList<PrivateMsgPageItem> arrayList, boolean hasNext, byte hasGapEnd, String sessionId, byte isShield) {}

    @Override
    public void onStringListCount(int seq, boolean success, ArrayList<String> arrayList, int successCount) {}

    @Override
    public void onStringListKey(int seq, boolean success, ArrayList<String> arrayList, String errorString) {}
}

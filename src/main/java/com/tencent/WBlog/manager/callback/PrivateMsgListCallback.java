package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.util.ArrayList;

/**
 * Listener for private message list results. Every method must be implemented unless
 * PrivateMsgListCallbackAdapter is extended instead.
 */
public abstract interface PrivateMsgListCallback
        extends BaseCallback
{
    public abstract void onByteResult(int paramInt, boolean paramBoolean, byte paramByte);

    public abstract void onIdsBatchResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2, ArrayList<Long> arrayList, String paramString1, String paramString2);

    public abstract void onIdsLoaded(int paramInt, boolean paramBoolean, String paramString1, ArrayList<Long> arrayList, String paramString2);

    public abstract void onIdsRemoved(int paramInt, boolean paramBoolean, ArrayList<Long> arrayList, String paramString);

    /**
     * The two byte arguments share a type, as do the two booleans, so the compiler cannot catch
     * callers that swap them.
     */
    public abstract void onMsgItemsLoaded(int paramInt, boolean paramBoolean1, byte paramByte1, String paramString, boolean paramBoolean2, byte paramByte2, ArrayList<MsgItem> arrayList);

    public abstract void onPageItemsFlagged(int paramInt, boolean paramBoolean1, ArrayList<PrivateMsgPageItem> arrayList, boolean paramBoolean2, boolean paramBoolean3);

    /**
     * The two trailing byte arguments share a type; keep them in order.
     */
    public abstract void onPageItemsLoaded(int paramInt, boolean paramBoolean1, ArrayList<PrivateMsgPageItem> arrayList, boolean paramBoolean2, byte paramByte1, byte paramByte2);

    public abstract void onPageItemsTagged(int paramInt, boolean paramBoolean1, ArrayList<PrivateMsgPageItem> arrayList, boolean paramBoolean2, byte paramByte1, String paramString, byte paramByte2);

    public abstract void onStringListCount(int paramInt1, boolean paramBoolean, ArrayList<String> arrayList, int paramInt2);

    public abstract void onStringListKey(int paramInt, boolean paramBoolean, ArrayList<String> arrayList, String paramString);
}

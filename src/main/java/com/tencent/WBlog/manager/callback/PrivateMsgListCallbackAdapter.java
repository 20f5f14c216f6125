package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.util.ArrayList;

/**
 * Empty bodies for all PrivateMsgListCallback methods. A subclass overrides only the results it
 * needs, and the rest are silently ignored.
 */
public class PrivateMsgListCallbackAdapter
        implements PrivateMsgListCallback
{
    @Override
    public void onByteResult(int paramInt, boolean paramBoolean, byte paramByte) {}

    /**
     * Empty; both boolean flags and both strings are discarded unless overridden.
     */
    @Override
    public void onIdsBatchResult(int i, boolean flag, boolean flag1, ArrayList<Long> arrayList, String s, String s1) {}

    @Override
    public void onIdsLoaded(int paramInt, boolean paramBoolean, String paramString1, ArrayList<Long> arrayList, String paramString2) {}

    @Override
    public void onIdsRemoved(int paramInt, boolean paramBoolean, ArrayList<Long> arrayList, String paramString) {}

    @Override
    public void onMsgItemsLoaded(int paramInt, boolean paramBoolean1, byte paramByte1, String paramString, boolean paramBoolean2, byte paramByte2, ArrayList<MsgItem> arrayList) {}

    @Override
    public void onPageItemsFlagged(int paramInt, boolean paramBoolean1, ArrayList<PrivateMsgPageItem> arrayList, boolean paramBoolean2, boolean paramBoolean3) {}

    /**
     * Empty; page items are dropped unless overridden.
     */
    @Override
    public void onPageItemsLoaded(int i, boolean flag, ArrayList<PrivateMsgPageItem> arrayList, boolean flag1, byte byte0, byte byte1) {}

    @Override
    public void onPageItemsTagged(int paramInt, boolean paramBoolean1, ArrayList<PrivateMsgPageItem> arrayList, boolean paramBoolean2, byte paramByte1, String paramString, byte paramByte2) {}

    @Override
    public void onStringListCount(int paramInt1, boolean paramBoolean, ArrayList<String> arrayList, int paramInt2) {}

    @Override
    public void onStringListKey(int paramInt, boolean paramBoolean, ArrayList<String> arrayList, String paramString) {}
}

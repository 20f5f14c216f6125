package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsg;

/**
 * Listener for private message results. All methods are abstract; PrivateMsgCallbackAdapter
 * supplies empty bodies for the ones not needed.
 */
public abstract interface PrivateMsgCallback
        extends BaseCallback
{
    public abstract void onMsgDetailWithByte(int paramInt1, boolean paramBoolean1, long paramLong, String paramString1, String paramString2, String paramString3, boolean paramBoolean2, String paramString4, int paramInt2, Msg msg, PrivateMsgPageItem privateMsgPageItem, byte paramByte);

    public abstract void onPrivateMsgPage(int paramInt, PrivateMsgPageItem privateMsgPageItem);

    public abstract void onPrivateMsgResult(int paramInt1, boolean paramBoolean, int paramInt2);

    public abstract void onStPrivateMsgDetail(int paramInt1, boolean paramBoolean1, long paramLong, String paramString1, String paramString2, String paramString3, boolean paramBoolean2, String paramString4, int paramInt2, STPrivateMsg stPrivateMsg, PrivateMsgPageItem privateMsgPageItem);
}

package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsg;

/**
 * Empty implementations of every PrivateMsgCallback method. Subclasses override only what they
 * use, and other results are dropped without notice.
 */
public class PrivateMsgCallbackAdapter
        implements PrivateMsgCallback
{
    @Override
    public void onMsgDetailWithByte(int requestId, boolean success, long msgId, String sessionId, String account, String nick, boolean flag, String content, int errorCode, Msg msg, PrivateMsgPageItem privateMsgPageItem, byte shieldFlag) {}

    @Override
    public void onPrivateMsgPage(int paramInt, PrivateMsgPageItem privateMsgPageItem) {}

    @Override
    public void onPrivateMsgResult(int paramInt1, boolean paramBoolean, int paramInt2) {}

    @Override
    public void onStPrivateMsgDetail(int paramInt1, boolean paramBoolean1, long paramLong, String paramString1, String paramString2, String paramString3, boolean paramBoolean2, String paramString4, int paramInt2, STPrivateMsg stPrivateMsg, PrivateMsgPageItem privateMsgPageItem) {}
}

/*
 * Empty defaults for every PrivateMsgCallback method.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsg;

public class PrivateMsgCallbackAdapter
        implements PrivateMsgCallback
{
    /**
     * Arguments bind by position: the String this class names nick receives what the interface
     * calls fakeAccountFaceUrl, and errorCode receives the interface's unnamed int.
     */
    @Override
    public void onMsgDetailWithByte(int requestId, boolean success, long msgId, String sessionId, String account, String nick, boolean isFakeVip, String content, int errorCode, Msg msg, PrivateMsgPageItem privateMsgPageItem, byte shieldFlag) {}

    @Override
    public void onPrivateMsgPage(int seq, PrivateMsgPageItem privateMsgPageItem) {}

    @Override
    public void onPrivateMsgResult(int seq, boolean success, int result) {}

    @Override
    public void onStPrivateMsgDetail(int seq, boolean success, long fakeMsgId, String paramString1, String accountId, String fakeAccountFaceUrl, boolean isFakeVip, String content, int retryCount, STPrivateMsg stPrivateMsg, PrivateMsgPageItem privateMsgPageItem) {}
}

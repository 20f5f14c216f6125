/*
 * Listener contract for single private-message results: detail deliveries for two message
 * representations, a page item, and a plain result code, each led by a request sequence.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsg;

public abstract interface PrivateMsgCallback
        extends BaseCallback
{
    /**
     * Takes twelve arguments in a fixed order, and the final byte, the shield flag, comes after
     * the Msg and the page item.
     */
    public abstract void onMsgDetailWithByte(int requestId, boolean success, long msgId, String sessionId, String account, String fakeAccountFaceUrl, boolean isFakeVip, String content, int paramInt2, Msg msg, PrivateMsgPageItem privateMsgPageItem, byte shieldFlag);

    public abstract void onPrivateMsgPage(int seq, PrivateMsgPageItem privateMsgPageItem);

    public abstract void onPrivateMsgResult(int seq, boolean success, int result);

    /**
     * The STPrivateMsg variant of the detail callback, with a retry count where
     * onMsgDetailWithByte has an int and no trailing flag byte.
     */
    public abstract void onStPrivateMsgDetail(int seq, boolean success, long fakeMsgId, String paramString1, String accountId, String fakeAccountFaceUrl, boolean isFakeVip, String content, int retryCount, STPrivateMsg stPrivateMsg, PrivateMsgPageItem privateMsgPageItem);
}

/*
 * Listener contract for kept messages: a fetched list response with a request id and success flag,
 * add and remove events carrying a sequence and a message id, and argument-free refresh and reset
 * signals.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptMsgListResponse;

public abstract interface KeptMsgCallback
        extends BaseCallback
{
    public abstract void onKeptMsgList(int requestId, boolean success, GetKeptMsgListResponse getKeptMsgListResponse);

    public abstract void onMsgAdded(int seq, long msgId);

    public abstract void onMsgRemoved(int seq, long msgId);

    public abstract void onRefresh();

    public abstract void onReset();
}

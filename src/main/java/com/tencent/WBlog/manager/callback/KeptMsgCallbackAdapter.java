package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptMsgListResponse;

/**
 * Empty bodies for all KeptMsgCallback methods; unhandled events are dropped without notice.
 */
public class KeptMsgCallbackAdapter
        implements KeptMsgCallback
{
    @Override
    public void onKeptMsgList(int paramInt, boolean paramBoolean, GetKeptMsgListResponse getKeptMsgListResponse) {}

    @Override
    public void onMsgAdded(int paramInt, long paramLong) {}

    @Override
    public void onMsgRemoved(int paramInt, long paramLong) {}

    @Override
    public void onRefresh() {}

    @Override
    public void onReset() {}
}

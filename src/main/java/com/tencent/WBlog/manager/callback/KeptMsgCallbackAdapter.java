/*
 * Empty defaults for all KeptMsgCallback methods.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptMsgListResponse;

public class KeptMsgCallbackAdapter
        implements KeptMsgCallback
{
    @Override
    public void onKeptMsgList(int requestId, boolean success, GetKeptMsgListResponse getKeptMsgListResponse) {}

    /**
     * Arguments arrive in the interface's order, sequence then message id, whatever the names type
     * and timeInBox here say.
     */
    @Override
    public void onMsgAdded(int type, long timeInBox) {}

    @Override
    public void onMsgRemoved(int type, long timeInBox) {}

    @Override
    public void onRefresh() {}

    @Override
    public void onReset() {}
}

/*
 * Login callback of the first-run screen. A failure passes its sequence, status, token and message
 * to loginFail. A success stores the account id as the host id and opens the tabs for it.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;

class FirstRunLoginCallback extends BytesCallbackAdapter
{

    @Override
    public void onBytesIdText(int reqUniqueSeq, int status, String token, String retMsg)
    {
        outerActivity.loginFail(reqUniqueSeq, status, token, retMsg);
    }

    @Override
    public void onBytesTextResult(int reqUniqueSeq, String accountID,
            String accountName, String nickName)
    {
        outerActivity.mHostId = accountID;
        outerActivity.toTab(outerActivity.mHostId);
    }

    final WBlogFirstRun outerActivity;

    FirstRunLoginCallback(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}

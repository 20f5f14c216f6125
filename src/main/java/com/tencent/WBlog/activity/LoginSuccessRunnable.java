/*
 * Worker task run after a login reply. It applies the reply account, logs in with the reply's url,
 * path, hash and title, then opens the tabs for the host id.
 */
package com.tencent.WBlog.activity;

import com.tencent.weibo.core.reply.ReplyData;

class LoginSuccessRunnable implements Runnable {

    @Override
    public void run()
    {
        // The cast has no check of its own; FirstRunHandler posts this task only for ReplyData
        // objects.
        ReplyData account = (ReplyData)obj;
        owner.outerActivity.mApp.getWeChatLoginManager().applyReplyAccount(account);
        owner.outerActivity.mApp.getLoginManager().loginWithAccount(account.getUrl(), account.getPath(), account.getHash(), account.getTitle());
        owner.outerActivity.toTab(owner.outerActivity.mHostId);
    }

    final FirstRunHandler owner;
    final Object obj;

    LoginSuccessRunnable(FirstRunHandler firstrunhandler, Object obj1) {
        owner = firstrunhandler;
        obj = obj1;
    }
}

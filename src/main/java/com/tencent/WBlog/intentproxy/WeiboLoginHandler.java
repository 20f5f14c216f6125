/*
 * Handler for the login activity: message what 1 calls loginWithDefault and any other value is
 * ignored. Because it is built without a Looper, it runs on the looper of the thread that
 * constructs it.
 */
package com.tencent.WBlog.intentproxy;

import android.os.Handler;
import android.os.Message;

class WeiboLoginHandler extends Handler
{
    final TencentWeiboIntent weiboIntent;

    WeiboLoginHandler(TencentWeiboIntent wb)
    {
        this.weiboIntent = wb;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            this.weiboIntent.loginWithDefault();
            break;
        }
    }
}

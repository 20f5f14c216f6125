/*
 * Message handler for the first-run screen that ignores all messages once the activity is
 * finishing. Message 1 carries a login reply, which is applied on a worker thread only if it is a
 * ReplyData. Message 0 leads to browsing without login, either at once or, while an ad shows, only
 * when its timer has passed and the ad was not clicked.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.weibo.core.reply.ReplyData;

class FirstRunHandler extends Handler {

    @Override
    public void handleMessage(Message msg)
    {
        if(!outerActivity.isFinishing())
        {
            switch(msg.what)
            {
            default:
                break;

            case 1:
                Object obj = msg.obj;
                if(obj instanceof ReplyData)
                    outerActivity.mApp.postToWorker(new LoginSuccessRunnable(this, obj));
                break;

            case 0:
                if(outerActivity.mIsShowAd)
                {
                    // Marks login as done so PassTimerRunnable can move on when the timer ends
                    // later.
                    outerActivity.mLoginProcessOk = true;
                    if(!outerActivity.mIsAdClick && outerActivity.mIsPass5S)
                        outerActivity.toNotLoginBrowse();
                } else
                {
                    outerActivity.toNotLoginBrowse();
                }
                break;
            }
        }
    }

    final WBlogFirstRun outerActivity;

    FirstRunHandler(WBlogFirstRun activity, Looper looper) {
        super(looper);
        outerActivity = activity;
    }
}

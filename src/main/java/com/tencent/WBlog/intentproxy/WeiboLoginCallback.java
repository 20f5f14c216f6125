/*
 * Routes login results to the owning activity: for a sequence in mLoginSeqs, onBytesIdText
 * finishes it and onBytesTextResult forwards it. Sequences are only checked and never removed, so
 * a repeated result triggers the action again.
 */
package com.tencent.WBlog.intentproxy;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;

class WeiboLoginCallback extends BytesCallbackAdapter
{
    final TencentWeiboIntent weiboIntent;

    WeiboLoginCallback(TencentWeiboIntent wb)
    {
        super();
        this.weiboIntent = wb;
    }

    @Override
    public void onBytesIdText(int seq, int uin, String openId, String flag)
    {
        if (this.weiboIntent.mLoginSeqs.contains(seq))
            this.weiboIntent.finish();
    }

    @Override
    public void onBytesTextResult(int seq, String openId, String flag, String uin)
    {
        if (this.weiboIntent.mLoginSeqs.contains(seq))
            this.weiboIntent.foward();
    }
}

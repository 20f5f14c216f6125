/*
 * Runnable that completes one successful authorization. It takes the caller id for the sequence
 * out of mAuthSeqs, encrypts the serialized access token and sends it with the nonce as a success
 * result, then closes the screens and exits the app.
 */
package com.tencent.WBlog.intentproxy;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.SDKAccessToken;

class AuthResultTask implements Runnable
{
    final SsoAuthCallback owner;
    final int seq;
    final SDKAccessToken token;
    final long nonce;

    AuthResultTask(SsoAuthCallback owner, int seq, SDKAccessToken token, long nonce)
    {
        this.owner = owner;
        this.seq = seq;
        this.token = token;
        this.nonce = nonce;
    }

    @Override
    public void run()
    {
        String id = this.owner.authIntent.mAuthSeqs.remove(Integer.valueOf(this.seq));
        byte[] result = JceUtils.encrypt(this.owner.authIntent.toBytes(this.token));
        // Error code 0 goes with success, and the nonce is the exFlag passed in by
        // SsoAuthCallback.
        this.owner.authIntent.sendResult(true, id, this.nonce, result, 0);
        this.owner.authIntent.finishOtherActivity();
        this.owner.authIntent.finish();
        MicroblogAppInterface.getInstance().exitApp();
    }
}

/*
 * Cancel-button handler for the two-button error dialog. It ends the request the same way as the
 * single-button failure path: it removes the sequence, sends a failed result with the error code,
 * closes the screens and exits the app.
 */
package com.tencent.WBlog.intentproxy;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class AuthRetryClickListener
        implements DialogInterface.OnClickListener
{
    final SsoAuthCallback owner;
    final int seq;
    final int errorCode;

    AuthRetryClickListener(SsoAuthCallback owner, int seq, int errorCode)
    {
        this.owner = owner;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch)
    {
        String id = this.owner.authIntent.mAuthSeqs.remove(Integer.valueOf(this.seq));
        this.owner.authIntent.sendResult(false, id, 0L, null, this.errorCode);
        this.owner.authIntent.finishOtherActivity();
        this.owner.authIntent.finish();
        MicroblogAppInterface.getInstance().exitApp();
    }
}

/*
 * Dialog button handler that ends one authorization request as failed. It drops the request's
 * sequence from mAuthSeqs, reports the failure with its error code, closes the authorization
 * screens and exits the app.
 */
package com.tencent.WBlog.intentproxy;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class AuthFailedClickListener
  implements DialogInterface.OnClickListener
{
  final SsoAuthCallback owner;
  final int seq;
  final int errorCode;
  
  AuthFailedClickListener(SsoAuthCallback owner, int seq, int errorCode)
  {
    this.owner = owner;
    this.seq = seq;
    this.errorCode = errorCode;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int witch)
  {
    // Once the sequence is removed, later callbacks for it fail SsoAuthCallback's containsKey
    // check and are ignored.
    String id = this.owner.authIntent.mAuthSeqs.remove(Integer.valueOf(this.seq));
    this.owner.authIntent.sendResult(false, id, 0L, null, this.errorCode);
    this.owner.authIntent.finishOtherActivity();
    this.owner.authIntent.finish();
    MicroblogAppInterface.getInstance().exitApp();
  }
}

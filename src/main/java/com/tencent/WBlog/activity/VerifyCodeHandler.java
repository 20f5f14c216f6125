/*
 * Handler that takes the verification image from a message's bundle under "verify_byte" and passes
 * it to updateVerifyCode.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class VerifyCodeHandler
  extends Handler
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeHandler(MicroBlogVerifyCode microBlogVerifyCode)
  {
    super();
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // If the key is absent, getByteArray returns null, and that null is passed on unchanged.
    byte[] verifyImage = message.getData().getByteArray("verify_byte");
    this.verifyCode.updateVerifyCode(verifyImage);
  }
}

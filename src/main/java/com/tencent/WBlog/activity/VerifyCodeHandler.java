package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class VerifyCodeHandler
  extends Handler
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeHandler(MicroBlogVerifyCode paramMicroBlogVerifyCode)
  {
    super();
    this.verifyCode = paramMicroBlogVerifyCode;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Key "verify_byte" must match the one VerifyCodeCallback puts in the bundle.
    byte[] arrayOfByte = paramMessage.getData().getByteArray("verify_byte");
    this.verifyCode.updateVerifyCode(arrayOfByte);
  }
}

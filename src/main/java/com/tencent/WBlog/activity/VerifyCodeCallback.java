/*
 * Routes login callback results to the verification code screen. Most results finish the screen,
 * and an id-text result reports a login failure with its code. A status result either forwards the
 * new code image to the screen's handler or shows an error toast.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;

class VerifyCodeCallback
  extends BytesCallbackAdapter
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeCallback(MicroBlogVerifyCode microBlogVerifyCode)
  {
    super();
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void onBytesFlagged(int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.verifyCode.finish();
  }
  
  @Override
  public void onBytesIdText(int paramInt1, int ret, String seq, String arg)
  {
    this.verifyCode.handleLoginFail(ret);
  }
  
  @Override
  public void onBytesLoaded(int seq, byte[] result)
  {
    this.verifyCode.finish();
  }
  
  @Override
  public void onBytesStatus(int paramInt, boolean success, byte[] verifyImage, String paramString)
  {
    if (success)
    {
      Bundle bundle = new Bundle();
      bundle.putByteArray("verify_byte", verifyImage);
      // The image is stored in a Bundle under "verify_byte", the key VerifyCodeHandler reads, and
      // sending it through that handler moves the update onto the handler's thread.
      Message message = new Message();
      message.setData(bundle);
      this.verifyCode.mHandler.sendMessage(message);
      return;
    }
    this.verifyCode.toast(R.string.get_verifycod_error);
  }
  
  @Override
  public void onBytesTextResult(int paramInt, String paramString1, String account, String sdkAppId)
  {
    this.verifyCode.finish();
  }
}

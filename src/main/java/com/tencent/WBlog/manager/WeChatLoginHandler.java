/*
 * Main-looper handler for the refresh messages WeChatLoginManager posts with what 256. It takes
 * the token out of a TGenWbA2Rsp or TFreshenWbA2Rsp obj and asks the owner to refresh it.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;

class WeChatLoginHandler extends Handler {

  final WeChatLoginManager owner;

  WeChatLoginHandler(WeChatLoginManager owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    // Other what values, and other obj types under 256, are ignored.
    if (msg.what == 256) {
      if (msg.obj instanceof TGenWbA2Rsp) {
        TGenWbA2Rsp genRsp = (TGenWbA2Rsp) msg.obj;
        owner.refreshWbA2(genRsp.sWbA2);
    } else if(msg.obj instanceof TFreshenWbA2Rsp) {
        TFreshenWbA2Rsp rsp = (TFreshenWbA2Rsp) msg.obj;
        owner.refreshWbA2(rsp.sWbA2);
    }
        
    }
  }

}

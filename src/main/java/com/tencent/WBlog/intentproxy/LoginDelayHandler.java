/*
 * Handler bound to the looper it is given: message what 1 makes the proxy log in with the default
 * account, and every other message is ignored.
 */
package com.tencent.WBlog.intentproxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginDelayHandler extends Handler {
  final  IntentProxy proxy;
  LoginDelayHandler(IntentProxy proxy, Looper loop){
    super(loop);
    this.proxy = proxy;
  }
  @Override
  public void handleMessage(Message msg) {
      switch (msg.what) {
          case 1:
              proxy.loginWithDefault();
              break;
          default:
              break;
      }
  }
}

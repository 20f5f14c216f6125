/*
 * Reports a mobile verification response to an InitCallback through onBoolIntResult, with the
 * request's sequence, a success flag and the server's return code.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.HMTMobileVerifyResponse;

class MobileVerifyCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;
  final HMTMobileVerifyResponse verifyResponse;

  MobileVerifyCallback(WeiboApiManager weiboApiManager, ProtocolResult protocolResult, HMTMobileVerifyResponse hmtMobileVerifyResponse)
  {
    this.manager = weiboApiManager;
    this.result = protocolResult;
    this.verifyResponse = hmtMobileVerifyResponse;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // A return code of 0 counts as success; any other value, e.g. 5, gives false, and that value
    // is still passed on as the code.
    boolean success = this.verifyResponse.ret == 0;
    initCallback.onBoolIntResult(result.sequence.intValue(), success, this.verifyResponse.ret);
  }
}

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

  MobileVerifyCallback(WeiboApiManager paramWeiboApiManager, ProtocolResult paramProtocolResult, HMTMobileVerifyResponse paramHMTMobileVerifyResponse)
  {
    this.manager = paramWeiboApiManager;
    this.result = paramProtocolResult;
    this.verifyResponse = paramHMTMobileVerifyResponse;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    // A ret of 0 means success; any other value is a failure, and the raw code is still passed on.
    // verifyResponse must not be null.
    boolean bool = this.verifyResponse.ret == 0;
    paramInitCallback.onBoolIntResult(result.sequence.intValue(), bool, this.verifyResponse.ret);
  }
}

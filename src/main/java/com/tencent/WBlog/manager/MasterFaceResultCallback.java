/*
 * Reports a master-face result to an AccountCallback as a string-list result, always with the
 * success flag false, the response's ret code and the stored list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SetMasterFaceResponse;

import java.util.ArrayList;

class MasterFaceResultCallback implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final ProtocolResult result;
  final SetMasterFaceResponse response;
  final ArrayList list;

  MasterFaceResultCallback(AccountManager accountManager, ProtocolResult result,
      SetMasterFaceResponse response, ArrayList list) {
    this.accountManager = accountManager;
    this.result = result;
    this.response = response;
    this.list = list;
  }

  @Override
  public void invoke(AccountCallback callback) {
    // result and response are dereferenced directly, so both must be non-null when invoke runs.
    callback.onStringListResult(result.sequence, false, response.ret, list);
  }

}

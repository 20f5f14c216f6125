/*
 * Reports a string-list result to an AccountCallback with the result's sequence and error code,
 * the stored list and success false. result must be non-null because it is dereferenced.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.ArrayList;

class ResultCallbackWithTokenList implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final ProtocolResult result;
  final ArrayList list;

  ResultCallbackWithTokenList(AccountManager accountManager, ProtocolResult result, ArrayList list) {
    this.accountManager = accountManager;
    this.result = result;
    this.list = list;
  }

  @Override
  public void invoke(AccountCallback callback) {
    callback.onStringListResult(result.sequence, false, result.errorCode, list);
  }

}

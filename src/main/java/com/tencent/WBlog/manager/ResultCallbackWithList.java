/*
 * Carries already computed page results and forwards them unchanged to onAccountListPageLoaded:
 * code, success flag, key, page number, list and count. Nothing is checked or derived, so the
 * values reach the callback exactly as the constructor received them.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

import java.util.List;

class ResultCallbackWithList implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final int code;
  final boolean success;
  final String key;
  final int page;
  final List list;
  final int count;

  ResultCallbackWithList(AccountManager accountManager, int code, boolean success, String key,
      int page, List list, int count) {
    this.accountManager = accountManager;
    this.code = code;
    this.success = success;
    this.key = key;
    this.page = page;
    this.list = list;
    this.count = count;
  }

  @Override
  public void invoke(AccountCallback callback) {
    callback.onAccountListPageLoaded(code, success, key, page, list, count);
  }

}

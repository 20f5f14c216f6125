/*
 * Delivers a users-by-ids reply to an AccountCallback, passing the converted account list, its
 * size and a summary map built from the raw response accounts. The callback fires only when the
 * result is non-null and successful, the body is present, ret is 0 and the account list is
 * non-empty. Any other reply produces no call at all.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.GetUserListByIdsResponse;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;
import java.util.Map;

class AccountListByIdsCallback implements CallbackAction<AccountCallback> {

  final AccountManager accountManager;
  final ProtocolResult result;

  AccountListByIdsCallback(AccountManager accountManager, ProtocolResult result) {
    this.accountManager = accountManager;
    this.result = result;
  }

  @Override
  public void invoke(AccountCallback callback) {
    if (result != null) {
      GetUserListByIdsResponse response = (GetUserListByIdsResponse) result.jceBody;
      // Debug builds log the body under the manager's simpleName. When the body is present they
      // also log its ret, its error string and its account count.
      if (DeviceInfo.isDebugBuild()) {
        DebugLog.logDebug(accountManager.simpleName, "rambo onQueryAccountListByIds GetUserListByIdsResponse="
            + response);
        if (response != null) {
          DebugLog.logDebug(accountManager.simpleName,
              "rambo onQueryAccountListByIds GetUserListByIdsResponse ret="
                  + response.ret
                  + ", errorstring="
                  + response.errorstring
                  + ", accounts size="
                  + CollectionUtils.size(response.accounts));
        }
      }
      if (result.isSuccess() && response != null) {
        if (response.ret == 0
            && CollectionUtils.isNotEmpty(response.accounts)) {
          List<SimpleAccount> accounts = WBlogUtils.toSimpleAccounts(response.accounts);
          Map<String, String> summary = WBlogUtils.buildAccountSummaryMap(response.accounts);
          // The count passed is the size of the converted list, not the size of the raw response
          // list.
          callback.onAccountMapListed(result.sequence,
              CollectionUtils.size(accounts), accounts, summary);
        }
      }
    }
  }

}

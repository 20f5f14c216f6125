/*
 * Applies account replies to AccountManager2. A fetched or updated account replaces
 * manager.account only when its id matches the current one. The login record is then updated with
 * the manager's userId, id, nickname and face URL, and message 1039 carrying the account goes to
 * the app's message handler. A head URL list sets the history list and the face URL from its first
 * entry.
 */
package com.tencent.WBlog.manager;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;

import java.util.ArrayList;

class UserAccountCallback extends AccountCallbackAdapter {
    final AccountManager2 manager;

    UserAccountCallback(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountInfo(int requestId, boolean success, GetAccountResponse resp) {
        if (!success) return;

        Account account = resp.account;
        // A reply for another account id leaves the manager untouched and sends nothing.
        if (!account.id.equals(manager.account.id)) return;

        manager.account = account;
        manager.app.getAccountManager().updateLoginAccount(
                manager.userId,
                manager.account.id,
                manager.account.nickName,
                manager.account.faceUrl);

        Message message = manager.app.getMessageHandler().obtainMessage(1039, account);
        manager.app.getMessageHandler().sendMessage(message);
    }

    @Override
    public void onUserInfoUpdated(int requestId, boolean success, UpdateUserInfoResponse resp) {
        if (!success) return;

        Account account = resp.getAccount();
        // Completeness is checked before the id comparison, so an account that fails it is dropped
        // without reaching equals.
        if (!WBlogUtils.isAccountComplete(account)) return;
        if (!account.id.equals(manager.account.id)) return;

        manager.account = account;
        manager.app.getAccountManager().updateLoginAccount(
                manager.userId,
                manager.account.id,
                manager.account.nickName,
                manager.account.faceUrl);

        Message message = manager.app.getMessageHandler().obtainMessage(1039, account);
        manager.app.getMessageHandler().sendMessage(message);
    }

    @Override
    public void onStringListResult(int requestId, boolean success, int resultCode, ArrayList<String> urls) {
        if (!success) return;
        // A null or empty list returns without sending any message.
        if (urls == null || urls.size() <= 0) return;

        String firstUrl = urls.get(0);
        // With an empty first URL the account keeps its old head URLs, yet message 1039 is still
        // sent with it.
        if (!TextUtils.isEmpty(firstUrl)) {
            manager.account.setHistoryHeadUrlList(urls);
            manager.account.setFaceUrl(firstUrl);
        }

        Message message = manager.app.getMessageHandler().obtainMessage(1039, manager.account);
        manager.app.getMessageHandler().sendMessage(message);
    }
}

/*
 * Answers account requests from app clients under command id 10000, choosing an action by the
 * integer "op" in the request extras. Each action reads or changes the account caches or the
 * service's login storage. It fills a new ToAppResponse with resultCode 0 on success or -1 on
 * failure, plus a body encoded as a struct or list when there is data to return. Ops 4 and 10 both
 * drop a uin's cached account and its login data, but only op 4 also deletes that uin's message
 * database and reports whether both removals succeeded. An op that matches no branch gets the new
 * response back with no field set.
 */
package com.tencent.weibo.core.dispatch.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.cannon.local.LoginAccount;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.login.TicketUtil;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;

public class AccountHandler extends BaseHandler {

    public AccountHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 10000;
    }

    @Override
    public ToAppResponse handle(FromAppRequest req) {

        ToAppResponse res = new ToAppResponse();
        Bundle ext = req.extras;

        // Bundle.getInt returns 0 when "op" is absent, so a request without it matches no branch.
        int op = ext.getInt("op");
        if (op == 2) {
            // Op 2 counts the current account as present only when the service holds one with a
            // non-empty wbid. Otherwise an empty AccountInfo is encoded, so the caller still gets
            // a struct body.
            if (getService().getAccountInfo() != null && !TextUtils.isEmpty(getService().getAccountInfo().wbid)) {
                res.resultCode = 0;
                res.body = JceUtils.encodeStruct(getService().getAccountInfo());
            } else {
                res.resultCode = -1;
                res.body = JceUtils.encodeStruct(new AccountInfo());
            }
        } else if (op == 3) {
            // Op 3 makes the given uin the default login account and reports 0 without checking
            // the cache's outcome.
            new LoginAccountCache(MicroblogAppInterface.getInstance()).setDefaultAccount(ext.getLong("uin"));
            res.resultCode = 0;
        } else if (op == 4) {
            long uin = ext.getLong("uin");
            clearAccount(res, uin);
        } else if (op == 1) {
            listAccounts(res);
        } else if (op == 5) {
            fillAccountInfo(res, ext.getLong("uin"));
        } else if (op == 6) {
            // Op 6 reads uin as a string, unlike the other ops, which read a long. If
            // updateAccountInfo throws, the exception is only printed and resultCode is left
            // unset.
            try {
                String uin = ext.getString("uin");
                String name = ext.getString("name");
                String nick = ext.getString("nick");
                String head = ext.getString("headUrl");
                new SimpleAccountCache(MicroblogAppInterface.getInstance()).updateAccountInfo(uin, name, nick, head);
                res.resultCode = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (op == 7) {
            long uin = ext.getLong("uin");
            LoginAccountCache cache = new LoginAccountCache(MicroblogAppInterface.getInstance());
            LoginAccount account = null;
            // A uin of 0, which is also what getLong returns when "uin" is missing, selects the
            // default login account.
            if (uin == 0) {
                account = cache.getDefaultAccount();
            } else {
                account = cache.getAccount(uin);
            }
            if (account == null) {
                res.resultCode = -1;
            } else {
                res.resultCode = 0;
                res.body = JceUtils.encodeStruct(account);
            }
        } else if (op == 8) {
            // Op 8 uses the same presence check as op 2, and its body comes from
            // TicketUtil.getPlaceholderSig for the service's current signature info.
            if (getService().getAccountInfo() != null && !TextUtils.isEmpty(getService().getAccountInfo().wbid)) {
                byte[] sig = TicketUtil.getPlaceholderSig(getService().getUserSigInfo());
                res.resultCode = 0;
                res.body = sig;
            } else {
                res.resultCode = -1;
                res.body = new byte[0];
            }
        } else if (op == 9) {
            long uin = ext.getLong("uin");
            // Op 9 looks up the stored ticket by the decimal uin text. A null or empty result both
            // count as absent and return -1 with an empty body.
            byte[] data = getService().storage.getLocalSig(String.valueOf(uin));
            if (data != null && data.length > 0) {
                res.resultCode = 0;
                res.body = data;
            } else {
                res.resultCode = -1;
                res.body = new byte[0];
            }
        } else if (op == 10) {
            long uin = ext.getLong("uin");
            // Op 10 ignores the outcome of both removals and always reports 0.
            deleteAccount(uin);
            res.resultCode = 0;
        }
        return res;
    }

    private void deleteAccount(long uin) {
        new SimpleAccountCache(MicroblogAppInterface.getInstance()).deleteAccount(String.valueOf(uin));
        getService().storage.clearLogin(String.valueOf(uin));
    }

    /**
     * All three removals run unconditionally, so a failed cache removal does not skip the login or
     * database cleanup. The database deletion does not affect the result: for example, cache
     * removal true and login clear false gives -1.
     */
    private void clearAccount(ToAppResponse res, long uin) {
        boolean isRemoved = new SimpleAccountCache(MicroblogAppInterface.getInstance()).deleteAccount(String.valueOf(uin));

        boolean isStRemoved = getService().storage.clearLogin(String.valueOf(uin));

        MsgCacheDatabase.deleteDatabase(getContext(), uin + "");

        if (isRemoved && isStRemoved) {
            res.resultCode = 0;
        } else {
            res.resultCode = -1;
        }
    }

    /**
     * Returns every cached account as an encoded list, with 0 even when the list is empty.
     */
    private void listAccounts(ToAppResponse res) {
        ArrayList<AccountInfo> list = new SimpleAccountCache(MicroblogAppInterface.getInstance()).getAccounts();
        res.resultCode = 0;
        res.body = JceUtils.encodeList(list);
    }

    /**
     * Picks the default account when uin is 0 and accepts it only with a non-empty wbid. The reply
     * uses the account's own uin, not the requested one, and sets mustUserPwdLogin when storage
     * reports no local signature for it. Example: uin 0 whose default is 12345 with a stored
     * signature gives uin "12345" and mustUserPwdLogin false.
     */
    private void fillAccountInfo(ToAppResponse res, long uin) {
        SimpleAccountCache cache = new SimpleAccountCache(MicroblogAppInterface.getInstance());
        AccountInfo info = null;
        if (uin == 0) {
            info = cache.getDefaultAccount();
        } else {
            info = cache.getAccount(String.valueOf(uin));
        }
        if (info != null && !TextUtils.isEmpty(info.wbid)) {
            res.resultCode = 0;
            String sUin = String.valueOf(info.uin);
            boolean isSt = getService().storage.hasLocalSig(sUin);

            InitAccount account = new InitAccount();
            account.mustUserPwdLogin = !isSt;
            account.uin = sUin;
            res.body = JceUtils.encodeStruct(account);
        } else {
            res.resultCode = -1;
        }
    }

}

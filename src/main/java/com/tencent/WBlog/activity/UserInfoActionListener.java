/*
 * Reacts to the actions of the user-info menu dialog. Block, unblock, private message and report
 * first check the network, and show the shared network-error toast instead of acting when it is
 * down. Otherwise they call into the activity (blackUser, doSayHi) or open the report screen.
 * onMore copies the current account, and the fetched account info when present, into a new Account
 * and opens the profile edit screen with it.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;

class UserInfoActionListener extends ConfirmListener {
    final UserInfoActivityV5 activity;

    UserInfoActionListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBlack() {
        // Without a network no request is made; the toast is shown through the application
        // context, not the activity.
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else {
            activity.blackUser();
        }
    }

    /**
     * Cancelling a block goes through blackUser too, which unblocks a blocked user.
     */
    @Override
    public void onCancelBlack() {
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else {
            activity.blackUser();
        }
    }

    @Override
    public void onPrivateMsg() {
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else {
            activity.doSayHi();
        }
    }

    @Override
    public void onReport() {
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(activity.mApp.getApplicationContext(),
                    R.string.street_view_loading_neterror_txt, true);
        } else {
            // mUser.title holds the account id; mUser must not be null here.
            IntentUtils.openReportAccount(activity, activity.mUser.title);
        }
    }

    @Override
    public void onMore() {
        // Nothing happens while curAccount is null, so the edit screen only ever receives an
        // account built from it.
        if (activity.curAccount != null) {
            final Account account = new Account();
            account.faceUrl = activity.curAccount.headurl;
            account.nickName = activity.curAccount.nickname;
            account.id = activity.curAccount.wbid;
            account.historyHeadUrlList = new ArrayList<String>();
            // The history list gets at most one URL. That is the current headurl when it is
            // non-empty, otherwise the URL that buildAvatarUrl120 makes from the fetched faceUrl,
            // and otherwise nothing.
            if (activity.curAccount != null
                    && !TextUtils.isEmpty(activity.curAccount.headurl)) {
                account.historyHeadUrlList.add(activity.curAccount.headurl);
            } else {
                if (activity.jsonRspGetBaseAccountInfoEntity != null
                        && activity.jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
                    account.historyHeadUrlList.add(WBlogUtils
                            .buildAvatarUrl120(activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.faceUrl));
                }
            }
            // VIP, star and auth flags come only from the fetched account info; if that has not
            // arrived, they keep the defaults of a new Account.
            if (activity.jsonRspGetBaseAccountInfoEntity != null
                    && activity.jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
                account.isVIP = activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.isVIP;
                account.isWbStar = activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.isWbStar;
                account.auth = activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.auth;
            }
            Intent intent = new Intent(activity, MyInfoEditActivity.class);
            Bundle bundle = new Bundle();
            // The account travels as a Serializable inside a nested bundle stored under
            // "userInfo", with isSelf as a separate extra; the receiving screen must read the same
            // keys.
            bundle.putSerializable("account", account);
            intent.putExtra("userInfo", bundle);
            intent.putExtra("isSelf", activity.isSelf);
            activity.startActivity(intent);
        }
    }
}

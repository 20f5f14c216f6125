/*
 * Account callbacks for UserInfoActivityV5. Replies are matched to the activity's outstanding
 * requests by sequence id: user-info replies through reqUserList, and special-user and block
 * changes through the stored mSpecialReq, mCancleSpecialReq, mBlackReq and mCancelBlackReq ids,
 * which are reset to 0 once answered. A matched user-info reply updates the screen, notifies
 * mEventController for the user's own profile and caches the account on a worker.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.GetDetailUserInfoResponse;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

class UserInfoAccountCallback extends AccountCallbackAdapter {
    final UserInfoActivityV5 activity;

    UserInfoAccountCallback(UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    public void onAccountInfo(int seqID, boolean isSucc, GetAccountResponse response) {
    }

    public void onMyFollowUser(int seqID, boolean isSucc, String infoJson, boolean isSelf, int hasMore) {
        this.activity.onMyFollowUser(seqID, isSucc, infoJson, isSelf, hasMore);
    }

    public void onDetailUserInfo(int seqID, boolean isSucc, GetDetailUserInfoResponse response) {
        if (isSucc) {
            DebugLog.logDebug(this.activity.TAG, "[onGetDetailUserInfo] succ:" + isSucc + " bgPicUrl:" + response.bgImageUrl);
            if (!TextUtils.isEmpty(response.bgImageUrl)) {
            }
        }
    }

    public void onUserInfo(int seqID, boolean isSucc, GetUserInfoResponse response) {
        if (isSucc) {
            // Replies whose ids are not in reqUserList, including ones already handled, are
            // dropped.
            if (this.activity.reqUserList.contains(seqID)) {
                // refreshData gets 0 here and -1 in the failure branch.
                this.activity.refreshData(0);
                this.activity.mAccountResponse = response;
                this.activity.updateUserInfo(response);
                this.activity.reqUserList.remove(Integer.valueOf(seqID));
                // For the user's own profile, message 1110 carrying the account is passed to
                // mEventController.
                if (this.activity.isSelf) {
                    Message msg = Message.obtain();
                    msg.what = 1110;
                    msg.obj = this.activity.mAccountResponse.account;
                    this.activity.mEventController.onMessage(msg);
                }
                // Cache the account in the background
                this.activity.mApp.postToWorker(new UserInfoCacheRunnable(this, response));
                // The header title shows the nickname only when the response, its account and the
                // nickname are all present.
                if (!(response == null || response.account == null || TextUtils.isEmpty(response.account.nickName))) {
                    this.activity.mHeader.setMiddleText(response.account.nickName);
                }
            }
        } else {
            this.activity.refreshData(-1);
        }
    }

    /**
     * A success or failure toast is shown for whichever stored request matches. That request id is
     * then cleared, so a repeated reply matches nothing.
     */
    public void onSetSpecialUser(int seqID, boolean isSucc) {
        if (isSucc) {
            if (seqID == this.activity.mSpecialReq) {
                this.activity.toast(R.string.microblog_userinfo_special_succ);
            } else if (seqID == this.activity.mCancleSpecialReq) {
                this.activity.toast(R.string.microblog_userinfo_cancle_special_succ);
            }
        } else if (seqID == this.activity.mSpecialReq) {
            this.activity.toast(R.string.microblog_userinfo_special_fail);
        } else if (seqID == this.activity.mCancleSpecialReq) {
            this.activity.toast(R.string.microblog_userinfo_cancle_special_fail);
        }
        if (seqID == this.activity.mSpecialReq) {
            this.activity.mSpecialReq = 0;
        } else if (seqID == this.activity.mCancleSpecialReq) {
            this.activity.mCancleSpecialReq = 0;
        }
    }

    public void onStatusResult(int seqID, boolean isSucc, boolean specialUsr, String userName) {
        // On success, cancelling a block clears isBlack on mAccountResponse, while blocking marks
        // the simple account as blocked and clears both follow flags.
        if (isSucc) {
            if (seqID == this.activity.mCancelBlackReq) {
                this.activity.toast(this.activity.getString(R.string.cancel_black_ok));
                this.activity.mAccountResponse.account.isBlack = (byte) 0;
                this.activity.mCancelBlackReq = 0;
            } else if (seqID == this.activity.mBlackReq) {
                this.activity.toast(this.activity.getString(R.string.black_ok));
                this.activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock = 1;
                this.activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.isFollowing = 0;
                this.activity.jsonRspGetBaseAccountInfoEntity.simpleAccount.isFollower = 0;
                this.activity.mBlackReq = 0;
            }
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(this.activity.TAG, "[onSetBlackAccountResponse] black succ...");
            }
            // The follow button label is reset on every successful status reply, even when seqID
            // matched neither request.
            String name = this.activity.mApp.getApplicationContext().getResources().getString(R.string.userinfo_v6_btn_listen);
            this.activity.userHeaderView.setFollowButtonText(name);
            return;
        }
        // On failure the matching request id is cleared after its toast is shown. Unmatched ids do
        // nothing.
        if (seqID == this.activity.mCancelBlackReq) {
            this.activity.toast(this.activity.getString(R.string.cancel_black_fail));
            this.activity.mCancelBlackReq = 0;
        } else if (seqID == this.activity.mBlackReq) {
            this.activity.toast(this.activity.getString(R.string.black_fail));
            this.activity.mBlackReq = 0;
        }
    }
}

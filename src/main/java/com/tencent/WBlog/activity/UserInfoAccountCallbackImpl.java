/*
 * Receives the account manager's answers and applies only those whose seq equals a request id
 * UserInfoActivity stored (mAccReq, mFollowReq, mCancelFollowReq, mBlackReq, mCancelBlackReq);
 * replies to any other request are ignored. Each matched id is reset to 0 before the result is
 * applied, so a repeated reply with the same nonzero seq no longer matches. A loaded account is
 * kept in mAccountResponse and every profile view is redrawn. Follow and blacklist replies then
 * change flags on that stored account and redraw the relation state.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.weibo.cannon.GetAccountResponse;

/**
 * The profile, follow and blacklist answers for the older profile screen, matched by the request
 * ids it keeps.
 */
class UserInfoAccountCallbackImpl extends AccountCallbackAdapter {
    final UserInfoActivity activity;

    UserInfoAccountCallbackImpl(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAccountInfo(int seq, boolean success, GetAccountResponse response) {
        if (seq != this.activity.mAccReq) {
            return;
        }
        this.activity.mAccReq = 0;
        this.activity.mLoadingView.setVisibility(View.GONE);
        // A failed request, or an answer without an account, shows the failure state instead of
        // drawing from incomplete data.
        if (!success || response == null || response.account == null) {
            this.activity.userInfoFail();
            return;
        }
        this.activity.mAccountResponse = response;
        this.activity.mFaceUrlType = response.faceUrlType;
        this.activity.updateHeadView();
        this.activity.updateIdView();
        this.activity.updateProfile();
        this.activity.updatePraiseView();
        this.activity.updateFuctionView();
        this.activity.updateRelationState();
        this.activity.updateGridView();
        this.activity.setMemberLevel(response.account.memberVipLevel);
        this.activity.setIntegralLevel(response.account.integralLevel);
    }

    @Override
    public void onStringFlagResult(int seq, boolean follow, String accountId, boolean success, int ret) {
        // Follow and unfollow answers share this callback; the seq tells which one it is, and a
        // seq matching neither is ignored.
        if (seq == this.activity.mFollowReq) {
            this.activity.mFollowReq = 0;
            if (success) {
                this.activity.mAccountResponse.account.isFollowing = 1;
                this.activity.updateRelationState();
            } else {
                this.activity.toast(R.string.follow_fail);
            }
        } else if (seq == this.activity.mCancelFollowReq) {
            this.activity.mCancelFollowReq = 0;
            if (success) {
                this.activity.mAccountResponse.account.isFollowing = 0;
                this.activity.updateRelationState();
                this.activity.toast(R.string.toast_unfollow_ok);
            } else {
                this.activity.toast(R.string.toast_unfollow_fail);
            }
        }
    }

    @Override
    public void onStatusResult(int seq, boolean success, boolean add, String name) {
        if (seq == this.activity.mBlackReq) {
            this.activity.mBlackReq = 0;
            if (success) {
                // blocking ends the follow in both directions
                this.activity.mAccountResponse.account.isBlack = 1;
                this.activity.mAccountResponse.account.isFollowing = 0;
                this.activity.mAccountResponse.account.isFollower = 0;
                this.activity.toast(R.string.black_ok);
            } else {
                this.activity.toast(R.string.black_fail);
            }
        } else if (seq == this.activity.mCancelBlackReq) {
            this.activity.mCancelBlackReq = 0;
            if (success) {
                this.activity.mAccountResponse.account.isBlack = 0;
                this.activity.toast(R.string.cancel_black_ok);
            } else {
                this.activity.toast(R.string.cancel_black_fail);
            }
        } else {
            // Not a blacklist request of this screen, so nothing changed and the relation state is
            // not redrawn.
            return;
        }
        this.activity.updateRelationState();
    }
}

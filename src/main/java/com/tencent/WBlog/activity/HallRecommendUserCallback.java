/*
 * Account callback for HallRecommendUserActivity that handles follow results and recommendation
 * loads. A follow result either updates the user adapter's following state or shows a toast chosen
 * by error code. A recommendation result is handled only when its sequence number is in reqList.
 * It hides both spinners, fills the type adapter and reselects groupId. It then fills the user
 * list, or shows a no-message or refresh prompt, and clears isBusy in each of these branches.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class HallRecommendUserCallback extends AccountCallbackAdapter {
    final HallRecommendUserActivity activity;

    HallRecommendUserCallback(HallRecommendUserActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onStringFlagResult(int seq, boolean followed, String accountName, boolean isSuccess, int error) {
        if (isSuccess) {
            this.activity.userAdapter.setFollowing(followed, accountName);
        } else {
            // Error codes 2 and 3 each have their own message, and any other failure code gets the
            // general follow-failure toast.
            if (error == 2) {
                this.activity.toast(R.string.userin_your_blank);
            } else if (error == 3) {
                this.activity.toast(R.string.follow_too_many);
            } else {
                this.activity.toast(R.string.follow_fail);
            }
        }
    }

    @Override
    public void onRecommendLoaded(int seq, boolean success, List<RecommendDescItem> descList, ArrayList<SimpleAccount> recommendList) {
        // Results whose sequence is not in reqList are ignored, and a matched sequence is not
        // removed from reqList here.
        if (this.activity.reqList.contains(Integer.valueOf(seq))) {
            // Both spinners are hidden once a tracked result
            // arrives.
            if (this.activity.loadingView.getVisibility() == View.VISIBLE) {
                this.activity.loadingView.setVisibility(View.GONE);
            }
            if (this.activity.subRightloadingView.getVisibility() == View.VISIBLE) {
                this.activity.subRightloadingView.setVisibility(View.GONE);
            }
            if (success) {
                if (!(descList == null || descList.size() == 0)) {
                    this.activity.typeAdapter.setData(descList);
                    // A groupId of 0 leaves the adapter's selection as it is. The loop never
                    // breaks, so when several items share the descId the last match is selected.
                    if (!(this.activity.groupId == 0 || descList == null)) {
                        for (int i = 0; i < descList.size(); i++) {
                            if (this.activity.groupId == descList.get(i).descId) {
                                this.activity.typeAdapter.setSelectedPosition(i);
                            }
                        }
                    }
                }
                // A null or empty account list shows the no-message tip, and the notify redraws
                // whatever the user adapter already holds.
                if (recommendList == null || recommendList.isEmpty()) {
                    this.activity.isBusy = false;
                    this.activity.showNoMessageTips();
                    this.activity.userAdapter.notifyDataSetChanged();
                    return;
                }
                this.activity.userAdapter.setAccounts(recommendList);
                this.activity.mUserList.setSelection(0);
                this.activity.isBusy = false;
                return;
            }
            // On failure both adapters stay unchanged and only the refresh prompt is shown.
            this.activity.showRefreshInfo();
            this.activity.isBusy = false;
        }
    }
}

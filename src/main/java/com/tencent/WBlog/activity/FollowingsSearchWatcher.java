/*
 * Filters the followings list as the user types. After each edit it rebuilds mData, either from
 * the full follow list or from searchFriend's matches, and then refreshes mAdapter. Section
 * headers and the letter index are shown only for the full list.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class FollowingsSearchWatcher implements TextWatcher {
    final UserFollowingsListActivity activity;

    FollowingsSearchWatcher(UserFollowingsListActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // An empty query restores the full list. The letter index is hidden when there are no
        // follows at all.
        if (TextUtils.isEmpty(s)) {
            this.activity.mAdapter.setSectionHeadersHidden(false);
            this.activity.mData.clear();
            this.activity.mData.addAll(this.activity.mApp.getAtSuggestionManager().getFollows());
            this.activity.mAdapter.notifyDataSetChanged();
            if (this.activity.mData.isEmpty()) {
                this.activity.letterListView.setVisibility(View.GONE);
                return;
            } else {
                this.activity.letterListView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Matches are computed before mData is cleared. While the list is filtered, section
        // headers and the letter index stay hidden.
        ArrayList selectList = this.activity.searchFriend(s.toString(), this.activity.mApp.getAtSuggestionManager().getFollows());
        this.activity.mData.clear();
        this.activity.mData.addAll(selectList);
        this.activity.mAdapter.setSectionHeadersHidden(true);
        this.activity.mAdapter.notifyDataSetChanged();
        this.activity.letterListView.setVisibility(View.GONE);
    }
}

/*
 * Keeps the search screen in step with the typed keyword. Any edit hides the empty-content view
 * before the text changes; afterwards the trimmed text is stored in mKeyword.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchKeywordWatcher implements TextWatcher {
    final SearchActivityV6 activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.mEmptyContent.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mKeyword = s.toString().trim();
        // While mEditTextChangeLocked is set only mKeyword is updated, so a change made under the
        // lock skips the icon, history and button updates.
        if (!activity.mEditTextChangeLocked) {
            // A keyword of only spaces trims to empty, counts as invalid, hides the clear icon and
            // makes the search button unclickable.
            boolean isValidKeyword = !TextUtils.isEmpty(activity.mKeyword);
            if (isValidKeyword && activity.mClearTxtImg != null && activity.mClearTxtImg.getVisibility() != View.VISIBLE) {
                activity.mClearTxtImg.setVisibility(View.VISIBLE);
            } else if (!isValidKeyword && activity.mClearTxtImg != null && activity.mClearTxtImg.getVisibility() != View.GONE) {
                activity.mClearTxtImg.setVisibility(View.GONE);
            }
            activity.history();
            activity.mSearchBtn.setClickable(isValidKeyword);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    SearchKeywordWatcher(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}

/*
 * On each text change, first calls onStart on the header's click listener if it has one, then
 * refreshes the nickname character counter.
 */
package com.tencent.WBlog.component;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class MyInfoEditHeaderTextWatcher implements TextWatcher {
    final MyInfoEditHeaderView headerView;

    MyInfoEditHeaderTextWatcher(MyInfoEditHeaderView view) {
        headerView = view;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        if (headerView.headerClickListener != null) {
            headerView.headerClickListener.onStart();
        }
        // Remaining is 12 minus the trimmed nickname length. For example, 15 characters give -3,
        // which turns the hint red and shows a warning toast on each further change while over the
        // limit.
        int remaining = 12 - StringUtils.lengthOrZero(headerView.nicknameEdit.getText().toString().trim());
        String countText = headerView.getResources().getString(R.string.myinfo_edit_txt_cnt, Integer.valueOf(remaining));
        headerView.countHint.setText(countText);
        if (remaining >= 0) {
            // Opaque black at or under the limit, opaque red above it.
            headerView.countHint.setTextColor(0xff000000);
        } else {
            headerView.countHint.setTextColor(0xffff0000);
            String toastText = headerView.getResources().getString(R.string.myinfo_edit_txt_cnt_tips);
            WBlogUtils.showTextToastWithDuration(headerView.getContext(), toastText, false);
        }
    }
}

/*
 * On long press, copies the header's trimmed wbid text to the clipboard. It shows a success toast
 * only when the text is non-empty and the copy call returns true.
 */
package com.tencent.WBlog.component;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class MyInfoEditHeaderLongClickListener implements android.view.View.OnLongClickListener {
    final MyInfoEditHeaderView headerView;

    MyInfoEditHeaderLongClickListener(MyInfoEditHeaderView view) {
        headerView = view;
    }

    public boolean onLongClick(View view) {
        String wbid = headerView.wbidText.getText().toString().trim();
        if (!TextUtils.isEmpty(wbid) && wbid.length() > 0 && WBlogUtils.copyToClipboard(wbid, false)) {
            String toastText = headerView.getResources().getString(R.string.info_txt2clipboard_succ);
            WBlogUtils.showTextToastWithDuration(headerView.getContext(), toastText, true);
        }
        // Returning false leaves the long click unconsumed, so other handling of the event can
        // still run.
        return false;
    }
}

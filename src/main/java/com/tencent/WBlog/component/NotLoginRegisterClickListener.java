/*
 * Reports a click statistic with codes 320 and 3202, sharing 320 with the login listener, then
 * opens the registration selection screen from the bottom view's context.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class NotLoginRegisterClickListener implements android.view.View.OnClickListener {
    final NotLoginBottomView bottomView;

    NotLoginRegisterClickListener(NotLoginBottomView notloginbottomview) {
        bottomView = notloginbottomview;
    }

    public void onClick(View view) {
        StatReporter.reportClick(320, 3202);
        IntentUtils.openRegisterSelection(bottomView.getContext());
    }
}

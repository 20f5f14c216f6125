/*
 * Reports a click statistic with codes 320 and 3201, then opens the login screen from the bottom
 * view's context.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class NotLoginLoginClickListener implements android.view.View.OnClickListener {
    final NotLoginBottomView bottomView;

    NotLoginLoginClickListener(NotLoginBottomView notloginbottomview) {
        bottomView = notloginbottomview;
    }

    public void onClick(View view) {
        StatReporter.reportClick(320, 3201);
        IntentUtils.openLogin(bottomView.getContext());
    }
}

/*
 * Records a click statistic and then opens DisclosePlatformActivity using the owning window view's
 * context.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.DisclosePlatformActivity;
import com.tencent.weibo.stat.StatReporter;

class DiscloseWindowPlatformClickListener implements View.OnClickListener {
    final DiscloseWindowView owner;

    DiscloseWindowPlatformClickListener(DiscloseWindowView discloseWindowView) {
        this.owner = discloseWindowView;
    }

    @Override
    public void onClick(View view) {
        StatReporter.reportClick(390, 5079);
        // The report is sent before the activity is started, so the click is recorded even if the
        // start fails.
        Intent intent = new Intent(owner.getContext(), DisclosePlatformActivity.class);
        owner.getContext().startActivity(intent);
    }
}

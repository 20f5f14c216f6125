/*
 * Click listener that opens the school search web page with a status bar from the education
 * screen. Both trailing flags are passed as false.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class SchoolSearchButtonListener implements View.OnClickListener {
    final MyInfoEducationActivity activity;
    SchoolSearchButtonListener(MyInfoEducationActivity activity) {
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	IntentUtils.openWebPageWithStatusBar(activity, "http://m.microblog.example/touch/open/search?t=school", false, false);
    }
}

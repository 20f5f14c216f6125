/*
 * Click handler that closes the activity's tip view through its cancelTipView method.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class CancelTipClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        outerActivity.cancelTipView();
    }

    final BaseActivity outerActivity;

    CancelTipClickListener(BaseActivity baseactivity) {
        super();
        outerActivity = baseactivity;
    }
}

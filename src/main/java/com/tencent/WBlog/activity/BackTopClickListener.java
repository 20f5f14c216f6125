/*
 * Forwards each click on the view it is set on to the list activity's back-to-top handler.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {

    final BaseExListActivity activity;

    BackTopClickListener(BaseExListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackTopBtnClick();
    }
}

/*
 * Click handler on the user info screen that calls doSayHi for any tap; onClick never reads the
 * stored context.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.content.Context;

class SayHiClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Context context;

    SayHiClickListener(UserInfoActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
    }

    @Override
    public void onClick(View v) {
        this.activity.doSayHi();
    }
}

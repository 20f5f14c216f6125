/*
 * Calls onAppExit only when the intent's exit number equals the app's current exitNum. A missing
 * extra reads as 0, so such an intent matches only while exitNum is 0.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int num = intent.getIntExtra("com.tencent.WBlog.EXIST_NUM", 0);
        if(num == outerActivity.mApp.exitNum)
            outerActivity.onAppExit(intent);
    }

    final BaseActivity outerActivity;

    ExitBroadcastReceiver(BaseActivity baseactivity) {
        super();
        outerActivity = baseactivity;
    }
}

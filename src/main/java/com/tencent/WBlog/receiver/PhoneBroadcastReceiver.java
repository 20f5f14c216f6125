package com.tencent.WBlog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.utils.AppExitUtils;

/**
 * Every broadcast routed here, whatever its action, goes to AppExitUtils.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppExitUtils.handlePhoneBroadcast(context);
    }
}

/*
 * Broadcast receiver whose onReceive does nothing with the context or the intent it gets.
 */
package com.tencent.WBlog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XGMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

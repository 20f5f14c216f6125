package com.tencent.WBlog.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;

public class PushBroadcastReceiver extends BroadcastReceiver {
    private MicroblogAppInterface app = MicroblogAppInterface.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets starts PushService; the intent's action and extras are
        // not passed on.
        // The receiver may be made before the application's onCreate publishes the instance.
        app = MicroblogAppInterface.getInstance();
        Intent pushService = new Intent(app.getApplicationContext(), PushService.class);
        app.startService(pushService);
    }
}

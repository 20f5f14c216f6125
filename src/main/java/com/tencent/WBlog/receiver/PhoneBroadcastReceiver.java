package com.tencent.WBlog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.utils.IntentUtils;

/**
 * Every broadcast routed here, whatever its action, stops the audio that is playing.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentUtils.stopAudio(context);
    }
}

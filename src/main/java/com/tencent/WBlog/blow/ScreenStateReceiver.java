/*
 * Pauses blowing while the screen is off and resumes it when the screen comes on, by adding and
 * removing pause flag 16 on the activity's dialog. It relies on the activity registering it for
 * both screen actions, as BlowActivityChooser.onCreate does.
 */
package com.tencent.WBlog.blow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 要保持吹的active，所以需要用设置的方法，使activity保持lock住屏幕时吹的状态，解锁时又接着吹
 * 
 * 
 */
class ScreenStateReceiver extends BroadcastReceiver{
	final BlowActivityChooser  activity;
	
	ScreenStateReceiver(BlowActivityChooser act){
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
        	if(activity.dandelionDialog != null){
        		activity.dandelionDialog.addPauseFlag(16);
        	}
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        	if(activity.dandelionDialog != null){
        		activity.dandelionDialog.removePauseFlag(16);
        	}
        }
	}
}

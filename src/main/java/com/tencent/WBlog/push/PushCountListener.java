/*
 * Turns a pushed count report into in-app messages and a system notification. PushService
 * registers one instance as a message callback. onNewAmountPrompt reads counts from the report's
 * amount map by integer key, zeroes each count whose user preference flag is off, and dispatches
 * handler messages for each nonzero count. It then shows an anonymous notification when key 6 or 7
 * is present, and otherwise a count notification built from keys 2 to 5. onPushTips hands tips
 * straight to NotificationHelper.
 */
package com.tencent.WBlog.push;

import android.os.Message;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.task.NotificationHelper;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;

class PushCountListener extends MsgCallbackAdapter {
    /**
     * Owning service, used only to reach its app instance and, through it, the preference store
     * and message handler.
     */
    final PushService service;

    PushCountListener(PushService service) {
        this.service = service;
    }

    // message 1104 handles a banner; arg1 selects which banner is shown
    @Override
    public void onNewAmountPrompt(LongPushNewAmountPromptRequest result) {
        // Taken from whether the app reports itself ready, and passed to whichever notification
        // call is made below.
        boolean isInBackground = !service.app.isAppReady();
        if(DebugLog.isDebugMode()) {
            DebugLog.logDebug("wbsocket", "========PushService======OnPushMsgCountNotify========>" + result);
        }
        // A null report is logged first, then ignored, so no message or notification is produced.
        if (result == null) {
            return;
        }
        int fans = 0, wallPost = 0, msgLetter = 0, msgChat = 0, follow = 0;
        int atMe = 0;
        if(result.amount.containsKey(3)) {
        	msgLetter = result.amount.get(3);
        	// The flag is checked after reading, so a disabled type counts as zero both here and
        	// in the later count notification.
        	if(!service.app.getPreferenceStore().isPrivateFlagV6()) msgLetter = 0;
            if (msgLetter > 0) {
            	Message msg = service.app.getMessageHandler().obtainMessage(1104);
                msg.arg1 = 1008;
                msg.arg2 = 1;
                // dispatchMessage runs the handler's handling on this thread at once instead of
                // queueing, so the banner messages are handled before any notification call below.
                service.app.getMessageHandler().dispatchMessage(msg);
            	Message message = service.app.getMessageHandler().obtainMessage(1111);
            	service.app.getMessageHandler().dispatchMessage(message);
            }
        }
        if(result.amount.containsKey(2)) {
        	msgChat = result.amount.get(2);
        	if(!service.app.getPreferenceStore().isAllReferFlagV6()) msgChat = 0;
            if (msgChat > 0) {
                Message msg2 = service.app.getMessageHandler().obtainMessage(1104);
                msg2.arg1 = 1007;
                msg2.arg2 = 1;
                service.app.getMessageHandler().dispatchMessage(msg2);
            }
        }
        
        if(result.amount.containsKey(4)) {
        	// Key 4 has no preference check and only reaches the count notification.
        	atMe = result.amount.get(4);
        }

        if(result.amount.containsKey(5)) {
        	follow = result.amount.get(5);
        	if(!service.app.getPreferenceStore().isPariseFlagV6()) follow = 0;
        }
        
        // If key 6 or 7 is present, the anonymous notification replaces the count notification, so
        // keys 2 to 5 still drive their messages but never reach a notification. Example: amount
        // {2:3, 7:1} with both flags on dispatches banner messages for 1007 and 1009 and shows
        // only the anonymous notification with wallPost 0 and fans 1.
        if(result.amount.containsKey(6)) {
        	wallPost = result.amount.get(6);
        	fans = result.amount.containsKey(7) ?  result.amount.get(7) : 0;
        	if(!service.app.getPreferenceStore().isAnonyAtFlagV6()) fans = 0;
        	if(!service.app.getPreferenceStore().isAnonyPrivateMsgFlag()) wallPost = 0;
    		NotificationHelper.getInstance().showAnonymousNotification(isInBackground, true, wallPost, fans);
    		if(fans > 0) {
                Message msg3 = service.app.getMessageHandler().obtainMessage(1104);
                msg3.arg1 = 1009;
                msg3.arg2 = 1;
                service.app.getMessageHandler().dispatchMessage(msg3);
        	}
    		if(wallPost > 0){
                Message msg4 = service.app.getMessageHandler().obtainMessage(1104);
                msg4.arg1 = 1010;
                msg4.arg2 = 1;
                service.app.getMessageHandler().dispatchMessage(msg4);
                // Only this branch, where key 6 is present, also dispatches message 1108.
                Message message2 = service.app.getMessageHandler().obtainMessage(1108);
                service.app.getMessageHandler().dispatchMessage(message2);
        	}
        } else {
        	if(result.amount.containsKey(7)){
        		wallPost = result.amount.containsKey(6) ?  result.amount.get(6) : 0;
        		fans = result.amount.get(7);
	        	if(!service.app.getPreferenceStore().isAnonyAtFlagV6()) fans = 0;
	        	if(!service.app.getPreferenceStore().isAnonyPrivateMsgFlag()) wallPost = 0;
	    		NotificationHelper.getInstance().showAnonymousNotification(isInBackground, true, wallPost, fans);
	    		if(fans > 0) {
	                Message msg3 = service.app.getMessageHandler().obtainMessage(1104);
	                msg3.arg1 = 1009;
	                msg3.arg2 = 1;
	                service.app.getMessageHandler().dispatchMessage(msg3);
	        	}
	    		if(wallPost > 0){
	                Message msg4 = service.app.getMessageHandler().obtainMessage(1104);
	                msg4.arg1 = 1010;
	                msg4.arg2 = 1;
	                service.app.getMessageHandler().dispatchMessage(msg4);
	        	}
        	} else {
        		// Reached only when neither key 6 nor key 7 is present; isInBackground fills both
        		// boolean arguments.
        		NotificationHelper.getInstance().showCountNotification(isInBackground, isInBackground, msgLetter, msgChat, atMe, follow);
        	}
        }
    }
    
    @Override
    public void onPushTips(LongPushPushTipsRequest result) {
    	NotificationHelper.getInstance().showPushTips(result);
    }
}

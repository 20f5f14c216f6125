/*
 * Header callbacks for ConversationActivity: onShow finishes the activity, and onRefresh sends a
 * shield request for mAcc. The request is an intent with action /cbdata/api/shieldPrivateMsg
 * started through startMissionService, and its returned sequence is kept in seqSet.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.TipListenerAdapter;

class HeaderClickCallback
	extends		TipListenerAdapter {	

	final ConversationActivity activity;

	HeaderClickCallback(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onShow() {
		activity.finish();
	}

	@Override
	public void onRefresh() {
        if(!TextUtils.isEmpty(activity.mAcc)) {
            int j;
            // type goes out as a byte, 0 when mIsShield is set and 1 otherwise; an empty mAcc
            // sends nothing.
            if(activity.mIsShield)
                j = 0;
            else
                j = 1;
            Intent intent = new Intent();
            intent.setAction("/cbdata/api/shieldPrivateMsg");
            intent.putExtra("accountId", activity.mAcc);
            intent.putExtra("type", (byte)j);
            int k = MicroblogAppInterface.getInstance().startMissionService(intent);
            activity.seqSet.add(Integer.valueOf(k));
        }
    }
}

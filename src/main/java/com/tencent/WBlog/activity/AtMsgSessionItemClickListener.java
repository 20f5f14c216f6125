/*
 * Tap listener for the session list. It reads the session at the tapped position from
 * mSessionAdapter and routes it by isFeedSession to one of two activity calls.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class AtMsgSessionItemClickListener implements AdapterView.OnItemClickListener {
    final AtMsgListActivity activity;

    AtMsgSessionItemClickListener(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Feed sessions open the feed list, all others the conversation.
        PrivateMsgPageItem item = this.activity.mSessionAdapter.getSessionItem(position);
        if (this.activity.isFeedSession(item)) {
            this.activity.startFeedActivity(item);
        } else {
            this.activity.readSession(item);
        }
    }
}

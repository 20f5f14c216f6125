package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class AtMsgSessionHeaderClickListener implements View.OnClickListener {
    final AtMsgListActivity activity;

    AtMsgSessionHeaderClickListener(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // The header shows while there are no sessions; it starts a new private message.
        this.activity.startActivity(new Intent(this.activity, PrivateSendSelectActivity.class));
    }
}

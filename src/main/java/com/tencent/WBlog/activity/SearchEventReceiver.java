/*
 * Broadcast receiver that passes every received intent to the search activity's handleEvent, which
 * decides what it means; nothing is filtered here.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchEventReceiver extends BroadcastReceiver {
    final SearchActivityV6 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleEvent(intent);
    }

    SearchEventReceiver(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}

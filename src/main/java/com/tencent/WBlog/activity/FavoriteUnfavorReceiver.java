/*
 * Broadcast receiver that drops a message from the favorites adapter when an unfavor-success
 * action arrives, using the msgId extra.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoriteUnfavorReceiver extends BroadcastReceiver {
    final FavoriteActivity activity;

    FavoriteUnfavorReceiver(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent != null)
        {
            String s = intent.getAction();
            if("action_unfavor_success".equals(s))
            {
                // A missing msgId extra yields 0, which is passed to removeItem as is.
                long l = intent.getLongExtra("msgId", 0L);
                activity.mAdapter.removeItem(l);
            }
        }
    }
}

/*
 * Starts an ACTION_VIEW activity for a fixed custom-scheme URI. It puts the shown message's gps
 * value in a "gps" extra and uses the context held by its ShareClickListener.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;

class ShareLaunchTask implements Runnable {
    final ShareClickListener owner;

    ShareLaunchTask(ShareClickListener t) {
        owner = t;
    }

    @Override
    public void run() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("weibo://t.qq.com/passthrough"));
        intent.putExtra("gps", owner.view.msgItem.gps);
        owner.context.startActivity(intent);
    }
}

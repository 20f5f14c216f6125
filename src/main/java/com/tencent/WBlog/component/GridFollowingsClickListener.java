/*
 * Click handler for the followings cell that records the click and opens the followings screen
 * through a weibo URI, passing nick and acc as extras.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class GridFollowingsClickListener implements View.OnClickListener {
    final MicroblogGridView owner;

    GridFollowingsClickListener(MicroblogGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportClick(160, 1605);
        String schemaStr;
        // The account goes into the URI query only when extraKey is non-null, but it is always put
        // into the acc extra, which then holds null.
        if (owner.extraKey != null) {
            schemaStr = "weibo://t.qq.com/followings" + "?acc=" + owner.extraKey;
        } else {
            schemaStr = "weibo://t.qq.com/followings";
        }
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(schemaStr));
        intent.putExtra("nick", owner.extraValue);
        intent.putExtra("acc", owner.extraKey);
        owner.getContext().startActivity(intent);
    }
}

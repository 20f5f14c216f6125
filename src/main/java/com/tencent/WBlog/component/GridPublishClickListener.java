/*
 * Click handler for the publish cell that records the click and opens the publish screen by weibo
 * URI.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class GridPublishClickListener implements View.OnClickListener {
    final MicroblogGridView owner;

    GridPublishClickListener(MicroblogGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportClick(160, 1603);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("weibo://t.qq.com/publish"));
        // Here the key is passed under hostId, not under the acc name that the fans and followings
        // cells use.
        intent.putExtra("hostId", owner.extraKey);
        intent.putExtra("nick", owner.extraValue);
        owner.getContext().startActivity(intent);
    }
}

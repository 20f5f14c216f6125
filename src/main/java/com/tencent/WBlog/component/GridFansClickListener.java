/*
 * Click handler for the fans cell of MicroblogGridView. It records the click, opens the fans
 * screen by weibo URI with the nick extra, and then resets the album count to 0.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class GridFansClickListener implements View.OnClickListener {
    final MicroblogGridView owner;

    GridFansClickListener(MicroblogGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportClick(160, 1606);

        String schemaStr;
        if (owner.extraKey != null) {
            schemaStr = "weibo://t.qq.com/fans" + "?acc=" + owner.extraKey;
        } else {
            schemaStr = "weibo://t.qq.com/fans";
        }
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(schemaStr));
        intent.putExtra("nick", owner.extraValue);
        owner.getContext().startActivity(intent);

        owner.setAlbumCount(0L);
    }
}

/*
 * Opens the detail screen for a card's whisper from the tapped view's context, passing the whisper
 * id and the whole bean.
 */
package com.tencent.twisper.activity.view;

import android.content.Intent;
import android.view.View;

import com.tencent.twisper.activity.TWDetailActivity;

/**
 * A tap on a card that does not move opens its whisper.
 */
class ItemClickListener implements View.OnClickListener {
    final WisperImageItem item;

    ItemClickListener(WisperImageItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        // A card without a bean ignores the tap.
        if (item.bean != null) {
            Intent intent = new Intent(v.getContext(), TWDetailActivity.class);
            intent.putExtra("wid", item.bean.wid);
            intent.putExtra("data", item.bean);
            v.getContext().startActivity(intent);
        }
    }
}

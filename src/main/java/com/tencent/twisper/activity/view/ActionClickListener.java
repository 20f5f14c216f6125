/*
 * Handles taps on a whisper card's like, comment and more views by comparing the tapped view with
 * the item's fields. Taps before a bean is bound do nothing.
 */
package com.tencent.twisper.activity.view;

import android.content.Intent;
import android.view.View;

import com.tencent.twisper.activity.TWDetailActivity;
import com.tencent.twisper.activity.TWImgItemMoreActivity;

/**
 * The buttons of a whisper card: like (or take the like back), comment (opens the whisper with
 * its comment box), more (the whisper's action sheet).
 */
class ActionClickListener implements View.OnClickListener {
    final WisperImageItem item;

    ActionClickListener(WisperImageItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        if (item.bean == null) {
            return;
        }
        if (v == item.prizeView) {
            // liked at or below zero counts as not liked, so the tap likes. The count moves by one
            // and never goes below zero; for example, an unlike at count 0 stays at 0.
            boolean like = item.bean.liked <= 0;
            item.bean.liked = like ? 1 : 0;
            item.bean.likeCount = Math.max(0, item.bean.likeCount + (like ? 1 : -1));
            // The card shows its new state right away, before sendPrizeIntent is called with it.
            item.refreshLikeState();
            item.sendPrizeIntent(like);
        } else if (v == item.commentView) {
            Intent intent = new Intent(v.getContext(), TWDetailActivity.class);
            intent.putExtra("wid", item.bean.wid);
            intent.putExtra("data", item.bean);
            // Besides the whisper, the detail screen gets its own name as fromPage.
            intent.putExtra("fromPage", "TWDetailActivity");
            v.getContext().startActivity(intent);
        } else if (v == item.moreView) {
            Intent intent = new Intent(v.getContext(), TWImgItemMoreActivity.class);
            intent.putExtra("data", item.bean);
            v.getContext().startActivity(intent);
        }
    }
}

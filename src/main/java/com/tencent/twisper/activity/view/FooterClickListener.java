package com.tencent.twisper.activity.view;

import android.view.View;

/**
 * A tap on the image list's foot loads more pictures.
 */
class FooterClickListener implements View.OnClickListener {
    final ImageListView owner;

    FooterClickListener(ImageListView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.loadMore();
    }
}

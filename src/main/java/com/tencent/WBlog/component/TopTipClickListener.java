/*
 * Click listener that dismisses its MicroblogTopTip whenever the attached view is tapped.
 */
package com.tencent.WBlog.component;

import android.view.View;

class TopTipClickListener implements View.OnClickListener {
    final MicroblogTopTip owner;

    TopTipClickListener(MicroblogTopTip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

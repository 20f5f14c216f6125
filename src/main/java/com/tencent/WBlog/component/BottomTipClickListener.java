/*
 * Click listener that hides its MicroblogBottomTip whenever the attached view is tapped.
 */
package com.tencent.WBlog.component;

import android.view.View;

class BottomTipClickListener implements View.OnClickListener {
    final MicroblogBottomTip owner;

    BottomTipClickListener(MicroblogBottomTip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}

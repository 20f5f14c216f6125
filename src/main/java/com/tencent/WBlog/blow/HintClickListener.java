/*
 * Tap handler that toggles the hint. When the hint is gone it fades in only if the dialog is
 * recording or idle; otherwise it fades out.
 */
package com.tencent.WBlog.blow;

import android.view.View;

class HintClickListener implements View.OnClickListener {
    final BlowDialog owner;

    HintClickListener(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.hintView.getVisibility() == View.GONE) {
            owner.showHintIfIdle();
        } else {
            owner.hideHint();
        }
    }
}

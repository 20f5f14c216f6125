/*
 * Reports the two top-tip actions as clicks in category 350: primary as 3501 and secondary as
 * 3502.
 */
package com.tencent.WBlog.component;

import com.tencent.weibo.stat.StatReporter;

class TopTipStatListener implements TopTipActions {
    final MicroblogTopTip owner;

    TopTipStatListener(MicroblogTopTip owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction() {
        StatReporter.reportClick(350, 3501);
    }

    @Override
    public void onSecondaryAction() {
        StatReporter.reportClick(350, 3502);
    }
}

/*
 * Reports each of the four bottom-tip actions as one click in category 350.
 */
package com.tencent.WBlog.component;

import com.tencent.weibo.stat.StatReporter;

class BottomTipStatListener implements BottomTipActions {
    final MicroblogBottomTip owner;

    BottomTipStatListener(MicroblogBottomTip owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstAction() {
        StatReporter.reportClick(350, 3503);
    }

    /**
     * The codes do not follow method order: the second action reports 3505 and the third reports
     * 3504.
     */
    @Override
    public void onSecondAction() {
        StatReporter.reportClick(350, 3505);
    }

    @Override
    public void onThirdAction() {
        StatReporter.reportClick(350, 3504);
    }

    @Override
    public void onFourthAction() {
        StatReporter.reportClick(350, 3506);
    }
}

/*
 * When a current tip exists, reports the primary action, shows that tip again with 1 as its last
 * argument, and stores the current time in milliseconds as this account's last toast time.
 * Otherwise it does nothing.
 */
package com.tencent.WBlog.component;

import java.util.Date;

class TopTipRetryRunnable implements Runnable {
    final MicroblogTopTip owner;

    TopTipRetryRunnable(MicroblogTopTip owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.currentTip != null) {
            owner.tipListener.onPrimaryAction();
            owner.showTip(owner.currentTip.content, owner.currentTip.url, 1);
            owner.appInterface.getPreferenceStore().setLatestTlToastShowTime(owner.appInterface.getWbid(), new Date().getTime());
        }
    }
}

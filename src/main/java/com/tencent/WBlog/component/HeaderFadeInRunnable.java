/*
 * Fades the header background in, raising alpha by 10 per run and reposting the header's showTask;
 * from 0, the 26th run reaches 260, drawn clamped as 255. The next run sees alpha at least 255,
 * removes showTask, sets state 2, runs the pending action and then clears it.
 */
package com.tencent.WBlog.component;

class HeaderFadeInRunnable implements Runnable {
    final UserInfoHeaderV6 header;

    HeaderFadeInRunnable( UserInfoHeaderV6 userInfoHeaderV6){
        header = userInfoHeaderV6;
    }

    public void run() {
        if(header.alpha < 255) {
            header.alpha += 10;
            if(header.alpha > 0) {
                header.getBackground().setAlpha(Math.min(header.alpha, 255));
            }

            header.post(header.showTask);
        } else {
            header.removeCallbacks(header.showTask);
            header.state = 2;
            header.runPendingAction();
            header.pendingAction = 0;
        }

    }
}

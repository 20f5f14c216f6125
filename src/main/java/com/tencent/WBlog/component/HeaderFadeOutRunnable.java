/*
 * Fades the header background out, lowering alpha by 10 per run and reposting the header's
 * hideTask; from 255, the 26th run reaches -5, drawn clamped as 0. The next run sees alpha at most
 * 0, removes hideTask, sets state 2, runs the pending action and then clears it.
 */
package com.tencent.WBlog.component;

class HeaderFadeOutRunnable implements Runnable {
    final UserInfoHeaderV6 header;

    HeaderFadeOutRunnable(UserInfoHeaderV6 userInfoHeaderV6){
        header = userInfoHeaderV6;
    }

    public void run() {
        if(header.alpha > 0) {
            header.alpha -= 10;

            if(header.alpha < 255) {
                header.getBackground().setAlpha(Math.max(header.alpha, 0));
            }

            header.post(header.hideTask);
        } else {
            header.removeCallbacks(header.hideTask);
            header.state = 2;
            header.runPendingAction();
            header.pendingAction = 0;
        }

    }
}

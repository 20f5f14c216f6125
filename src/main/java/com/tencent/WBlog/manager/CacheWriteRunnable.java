/*
 * When run, creates a new UserConfig and passes the captured int to setAnonoyTimeLeft, so the
 * write happens on whichever thread executes the runnable.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class CacheWriteRunnable implements Runnable {

    final PrivateMsgSendManager sender;

    final int seq;

    CacheWriteRunnable(PrivateMsgSendManager sender, int seq) {
        this.sender = sender;
        this.seq = seq;
    }

    @Override
    public void run() {
        UserConfig config = new UserConfig();
        config.setAnonoyTimeLeft(seq);

    }

}

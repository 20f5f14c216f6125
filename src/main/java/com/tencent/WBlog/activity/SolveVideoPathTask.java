/*
 * Runnable that calls solveVedioPath on the V6 screen with the message's videoPath as it stands
 * when the task runs, not when it was posted.
 */
package com.tencent.WBlog.activity;

class SolveVideoPathTask implements Runnable {
    final MicroblogNewInputV6 input;

    SolveVideoPathTask(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void run() {
        this.input.solveVedioPath(
                this.input.mCurrentMsg.videoPath);
    }
}

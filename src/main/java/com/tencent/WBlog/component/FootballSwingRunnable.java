package com.tencent.WBlog.component;

/**
 * Ends a rest: moves the football to the next stage of its sequence and redraws, which runs the
 * stage's five frames.
 */
class FootballSwingRunnable implements Runnable {
    final FootballImageView view;

    FootballSwingRunnable(FootballImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stageIndex = (view.stageIndex + 1) % FootballImageView.stageSequence.length;
        view.sequenceStep = FootballImageView.stageSequence[view.stageIndex];
        view.frameIndex = 0;
        view.invalidate();
    }
}

package com.tencent.WBlog.component;

/**
 * Posted after each fall frame: steps to the next point of the path, or, at the last one, tells
 * the listener the fall is over and stops redrawing.
 */
class FootballFallRunnable implements Runnable {
    final FootballImageView view;

    FootballFallRunnable(FootballImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.fallIndex < 9) {
            view.fallIndex++;
            view.invalidate();
        } else if (view.listener != null) {
            view.listener.onFallFinished();
        }
    }
}

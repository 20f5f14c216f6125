package com.tencent.WBlog.component;

/**
 * Starts the cup's redraws; onDraw keeps invalidating while the aureole spins.
 */
class CupRedrawRunnable implements Runnable {
    final CupImageView view;

    CupRedrawRunnable(CupImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}

/*
 * Runnable that starts the dandelion view's transition, but only while the view still exists.
 */
package com.tencent.WBlog.blow;

class AnimationTask implements Runnable {
    final BlowDialog owner;

    AnimationTask(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.animView != null) {
            owner.animView.startTransition();
        }

    }
}

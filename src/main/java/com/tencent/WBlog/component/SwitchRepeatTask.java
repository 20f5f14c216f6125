/*
 * Advances a SwitchButton's animation by one step per run. It reposts itself through MessageUtil
 * until the button's animating flag is cleared.
 */
package com.tencent.WBlog.component;

final class SwitchRepeatTask implements Runnable {
    final SwitchButton button;

    SwitchRepeatTask(SwitchButton switchButton) {
        this.button = switchButton;
    }

    @Override
    public void run() {
        if (!this.button.animating)
            return;
        this.button.stepAnimation();
        MessageUtil.post(this);
    }
}

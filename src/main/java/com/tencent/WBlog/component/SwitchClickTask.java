/*
 * Runnable that performs a click on a SwitchButton when run.
 */
package com.tencent.WBlog.component;

final class SwitchClickTask implements Runnable {
    final SwitchButton button;

    SwitchClickTask(SwitchButton switchButton) {
        this.button = switchButton;
    }

    @Override
    public void run() {
        this.button.performClick();
    }
}

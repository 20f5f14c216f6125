/*
 * Runnable that sets a SwitchButton's checked state to the value captured at construction, so the
 * change can be posted to run later.
 */
package com.tencent.WBlog.component;

class SwitchCheckTask implements Runnable {
    final SwitchButton button;
    final boolean checked;

    SwitchCheckTask(SwitchButton switchButton, boolean checked) {
        this.button = switchButton;
        this.checked = checked;
    }

    @Override
    public void run() {
        this.button.setChecked(this.checked);
    }
}

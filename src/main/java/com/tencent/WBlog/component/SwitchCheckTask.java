package com.tencent.WBlog.component;

/**
 * Runnable that sets the switch to a fixed checked state.
 */
class SwitchCheckTask implements Runnable {
    final SwitchButton button;
    final boolean checked;

    SwitchCheckTask(SwitchButton switchButton, boolean paramBoolean) {
        this.button = switchButton;
        this.checked = paramBoolean;
    }

    @Override
    public void run() {
        this.button.setChecked(this.checked);
    }
}

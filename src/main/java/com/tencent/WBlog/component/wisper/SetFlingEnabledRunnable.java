/*
 * Runnable that writes a value fixed at construction into the ScrollLayout's flingEnabled field,
 * so the change can be posted and applied later.
 */
package com.tencent.WBlog.component.wisper;

import com.tencent.twisper.activity.viewgroup.ScrollLayout;

class SetFlingEnabledRunnable implements Runnable {
    final ScrollLayout layout;
    final boolean value;

    SetFlingEnabledRunnable(ScrollLayout layout, boolean value) {
        this.layout = layout;
        this.value = value;
    }

    public void run() {
        layout.flingEnabled = this.value;
    }
}

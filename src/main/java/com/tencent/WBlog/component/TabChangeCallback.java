/*
 * Callback pair notified when a tab opens and when it closes.
 */
package com.tencent.WBlog.component;

public interface TabChangeCallback {
    void onOpen();

    void onClose();
}

/*
 * Pair of callbacks with no arguments, one for showing and one for hiding.
 */
package com.tencent.WBlog.component;

public interface VisibilityListener {
    void onShow();
    void onHide();
}

/*
 * Lets a view take over redraws; CircleProgressHandler calls it instead of invalidate when one is
 * set.
 */
package com.tencent.WBlog.component;

public interface DrawCallback {
    void onDraw();
}

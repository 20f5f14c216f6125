/*
 * Notified when the circle progress handler sets progress to its total.
 */
package com.tencent.WBlog.component;

public interface CircleProgressFinishListener {
    void onFinish();
}

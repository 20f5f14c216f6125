/*
 * Single callback with no arguments, for an action that has no data to pass.
 */
package com.tencent.WBlog.component;

public interface SimpleCallback {
    public void onAction();
}

/*
 * Base callback whose onAction does nothing until a subclass overrides it.
 */
package com.tencent.WBlog.component;

public abstract class ActionCallback {
    public void onAction() {
    }
}

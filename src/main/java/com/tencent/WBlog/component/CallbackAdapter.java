/*
 * Abstract base with empty lifecycle hooks, so subclasses override only the callbacks they need.
 */
package com.tencent.WBlog.component;

public abstract class CallbackAdapter {

    public CallbackAdapter() {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

/*
 * Abstract base with empty start and stop hooks that subclasses override as needed.
 */
package com.tencent.WBlog.component;

public abstract class LoadCallback {

    public LoadCallback() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

}

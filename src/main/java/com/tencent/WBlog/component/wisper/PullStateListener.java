/*
 * Listener told of loading-layout state changes and asked whether pulling is currently enabled.
 */
package com.tencent.WBlog.component.wisper;

public interface PullStateListener {
    public void onStateChanged(ILoadingLayout.State state);
    public boolean isPullEnabled();
}

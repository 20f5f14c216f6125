package com.tencent.WBlog.adapter;

/**
 * A list host that tells whether its list has stopped scrolling; images load only while idle.
 */
public interface ScrollIdleListener {
    boolean isIdle();
}

package com.tencent.WBlog.component;

/**
 * Told when the tapped football has reached the end of its fall.
 */
public interface FootballListener {
    void onFallFinished();
}

package com.tencent.WBlog.adapter;

/**
 * Told which vote topic was tapped in the topic grid.
 */
public interface VotePicTopicCallback {
    void onTopicSelected(int position);
}

/*
 * Empty implementations of all four TopicCallback methods. A listener subclasses this and
 * overrides only the topic events it needs, while the others do nothing when dispatched.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

public class TopicCallbackAdapter
        implements TopicCallback
{
    @Override
    public void onKeptTopicList(int seq, boolean success, GetKeptTopicListResponse getKeptTopicListResponse) {}

    @Override
    public void onTopicFlagResult(boolean isSuccess, String topic, boolean isSet) {}

    @Override
    public void onTopicsLoaded(int seq, boolean success, boolean hasMore, ArrayList<Topic> arrayList, Topic topic) {}

    /**
     * The page results arrive here as keyword, page, success, total, hasMore, then the list.
     */
    @Override
    public void onTopicsPageLoaded(String keyword, int page, boolean success, int total, boolean hasMore, ArrayList<Topic> arrayList) {}
}

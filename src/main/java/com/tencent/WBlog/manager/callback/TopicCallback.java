/*
 * Listener contract for topic results: kept-topic lists, setting a flag on one topic, and loaded
 * topic lists, identified either by sequence or by keyword and page.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

public abstract interface TopicCallback
        extends BaseCallback
{
    public abstract void onKeptTopicList(int seq, boolean success, GetKeptTopicListResponse getKeptTopicListResponse);

    public abstract void onTopicFlagResult(boolean isSuccess, String topic, boolean isSet);

    public abstract void onTopicsLoaded(int seq, boolean success, boolean hasMore, ArrayList<Topic> arrayList, Topic topic);

    /**
     * Unlike onTopicsLoaded it has no sequence: keyword and page identify the request, and total
     * comes before hasMore.
     */
    public abstract void onTopicsPageLoaded(String keyword, int page, boolean success, int total, boolean hasMore, ArrayList<Topic> arrayList);
}

package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

/**
 * Listener for topic results. Note that onTopicFlagResult carries no sequence number.
 */
public abstract interface TopicCallback
        extends BaseCallback
{
    public abstract void onKeptTopicList(int paramInt, boolean paramBoolean, GetKeptTopicListResponse getKeptTopicListResponse);

    public abstract void onTopicFlagResult(boolean paramBoolean1, String paramString, boolean paramBoolean2);

    public abstract void onTopicsLoaded(int paramInt, boolean paramBoolean1, boolean paramBoolean2, ArrayList<Topic> arrayList, Topic topic);

    public abstract void onTopicsPageLoaded(String paramString, int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, ArrayList<Topic> arrayList);
}

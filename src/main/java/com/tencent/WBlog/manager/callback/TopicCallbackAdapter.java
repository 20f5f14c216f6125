package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

/**
 * Empty bodies for all TopicCallback methods; topic results are ignored unless a subclass
 * overrides them.
 */
public class TopicCallbackAdapter
        implements TopicCallback
{
    @Override
    public void onKeptTopicList(int paramInt, boolean paramBoolean, GetKeptTopicListResponse getKeptTopicListResponse) {}

    @Override
    public void onTopicFlagResult(boolean paramBoolean1, String paramString, boolean paramBoolean2) {}

    @Override
    public void onTopicsLoaded(int paramInt, boolean paramBoolean1, boolean paramBoolean2, ArrayList<Topic> arrayList, Topic topic) {}

    @Override
    public void onTopicsPageLoaded(String paramString, int paramInt1, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, ArrayList<Topic> arrayList) {}
}

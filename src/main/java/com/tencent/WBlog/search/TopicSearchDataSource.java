/*
 * Builds topic search results into a HallHotTopicListAdapter and reports each answer it accepts to
 * the attached TopicSearchListener. Requests go out through searchTopic with the current query and
 * page. Answers come back through a TopicSearchCallback registered in the topic manager's
 * callbacks.
 */
package com.tencent.WBlog.search;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.HallHotTopicListAdapter;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic search through TopicManager. Its answers carry the keyword and page instead of a
 * sequence, so they are matched against the query and the page being requested.
 */
public class TopicSearchDataSource extends SearchDataSource {
    private TopicSearchListener listener;
    private HallHotTopicListAdapter adapter;

    public TopicSearchDataSource(Context context, DATA_SOURCE_TYPE type) {
        super(context, type);
        adapter = new HallHotTopicListAdapter(context, new ArrayList<Topic>());
        registry = MicroblogAppInterface.getInstance().getTopicManager().getCallbacks();
        callback = new TopicSearchCallback(this);
    }

    public void attach(TopicSearchListener parent) {
        listener = parent;
    }

    @Override
    protected int requestPage() {
        return MicroblogAppInterface.getInstance().getTopicManager().searchTopic(query, currentPage);
    }

    void onSearchResult(String keyword, int page, boolean success, boolean hasMore, List<Topic> topics) {
        // An answer for a keyword or page other than the current query and currentPage is dropped,
        // as is any answer while hasResults() is false.
        if (!hasResults() || !query.equals(keyword) || page != currentPage) {
            return;
        }
        // The source's own requestId is passed in place of a sequence, because topic answers carry
        // none.
        int action = onPageResult(requestId, success, hasMore);
        if (success) {
            if (action == 0) {
                adapter.setItems(topics);
            } else {
                adapter.addItems(topics);
            }
        }
        if (listener != null) {
            listener.onTopicSearchDataChanged(success, action, hasMore, type);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }
}

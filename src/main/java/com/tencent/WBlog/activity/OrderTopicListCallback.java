/*
 * Handles kept-topic list replies and follow/unfollow results for the topic list of the order list
 * activity. onKeptTopicList uses the same mSeqMap scheme as the keyword callback: only tracked
 * sequence numbers are handled, 0 reloads and 1 appends, and each entry is removed afterwards.
 * Here the footer is set from the server's total count. onTopicFlagResult acts only when the
 * result is for the activity's cached topic.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HallTopicListAdapter;
import com.tencent.WBlog.manager.callback.TopicCallbackAdapter;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;

/**
 * 获取追的话题的回调
 */
class OrderTopicListCallback extends TopicCallbackAdapter {
    final OrderListActivity activity;

    OrderTopicListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeptTopicList(int seq, boolean isSuccess, GetKeptTopicListResponse response) {
        if (activity.mSeqMap.containsKey(seq)) {
            if (isSuccess) {
                switch (activity.mSeqMap.get(seq)) {
                    case 0:
                        // A reload stops the header's loading indicator on success as well as on
                        // failure.
                        activity.mHeader.setLoading(false);
                        if (activity.mLoadingView.getVisibility() == View.VISIBLE)
                            activity.mLoadingView.setVisibility(View.GONE);
                        if (activity.mTopicAdapter == null) {
                            activity.mTopicAdapter = new HallTopicListAdapter(activity);
                            activity.mListView.setAdapter(activity.mTopicAdapter);
                            activity.mListView.setEmptyView(activity.mEmptyView);
                            activity.beforeSetAdapter(activity.mListView, R.string.blank_current_topic);
                        }
                        // On success, both response and topicList must be non-null.
                        activity.mTopicAdapter.setItems(response.topicList);

                        // Example: a total of 20 with 20 topics returned sets footer 61446, while
                        // a total of 25 with 20 returned sets 0.
                        if (response.total <= response.topicList.size()) {
                            activity.mTopicAdapter.setFooterState(61446);
                        } else {
                            activity.mTopicAdapter.setFooterState(0);
                        }
                        if (activity.mTopicAdapter.getCount() == 0) {
                            activity.showNoMessageTips();
                        }
                        activity.mTopicAdapter.notifyDataSetChanged();
                        activity.mListView.setSelection(0);
                        break;
                    case 1:
                        activity.mTopicAdapter.addItems(response.topicList);
                        // An append compares the adapter's accumulated data count, not this page's
                        // size. With 20 held, 5 added and a total of 25, the footer becomes 61446.
                        if (activity.mTopicAdapter.getDataCount() >= response.total) {
                            activity.mTopicAdapter.setFooterState(61446);
                        } else {
                            activity.mTopicAdapter.setFooterState(0);
                        }
                        if (activity.mTopicAdapter.getCount() == 0) {
                            activity.showNoMessageTips();
                        }
                        activity.mTopicAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } else {
                if (activity.mLoadingView.getVisibility() == View.VISIBLE)
                    activity.mLoadingView.setVisibility(View.GONE);

                switch (activity.mSeqMap.get(seq)) {
                    case 0:
                        activity.mHeader.setLoading(false);
                        activity.showRefreshInfo();
                        break;
                    case 1:
                        activity.showRefreshInfo();
                        // A failed append assumes the adapter already exists.
                        activity.mTopicAdapter.setFooterState(0);
                        break;
                    default:
                        break;
                }
                if (activity.mTopicAdapter != null) {
                    activity.mTopicAdapter.notifyDataSetChanged();
                }
            }
            activity.mSeqMap.remove(seq);
        }
    }

    @Override
    public void onTopicFlagResult(boolean isSuccess, String topic, boolean isSet) {
        // Results for any topic other than mCacheTopic are ignored. topic must be non-null, and
        // mCacheTopic must be set before a result arrives.
        if (topic.equals(activity.mCacheTopic.text)) {
            // isSet selects follow or cancel-follow. The adapter gains or loses the cached topic
            // only when the request succeeded, but a toast is shown either way.
            if (isSet) {
                if (isSuccess) {
                    activity.toast(R.string.follow_ok);
                    activity.mTopicAdapter.addTopic(activity.mCacheTopic);
                } else {
                    activity.toast(R.string.follow_fail);
                }
            } else {
                if (isSuccess) {
                    activity.toast(R.string.cancel_follow_ok);
                    activity.mTopicAdapter.removeTopic(activity.mCacheTopic);
                } else {
                    activity.toast(R.string.cancel_follow_fail);
                }
            }
        }
    }
}

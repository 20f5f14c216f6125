/*
 * Handles search-record replies for the keyword list of the order list activity. Only sequence
 * numbers found in the activity's mSeqMap are processed, and each is removed once handled. The
 * mapped value picks the request kind: 0 replaces the list and creates the adapter on first use,
 * and 1 appends a page. A null response or a non-zero ret hides the loading view, shows refresh
 * info and resets the footer.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.OrderKeywordListAdapter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetSearchRecordResponse;

class OrderKeywordListCallback extends MsgCallbackAdapter {
    final OrderListActivity activity;

    OrderKeywordListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRecord(int seq, GetSearchRecordResponse response) {
        // Replies with an unknown sequence number leave the UI untouched.
        if (activity.mSeqMap.containsKey(seq)) {
            if (response != null && response.ret == 0) {
                // The last position is stored before the switch, so both reload and append keep
                // the server's value.
                activity.mKeywordLastPostion = response.lastPos;
                switch (activity.mSeqMap.get(seq)) {
                    case 0:
                        if (activity.mLoadingView.getVisibility() == View.VISIBLE)
                            activity.mLoadingView.setVisibility(View.GONE);
                        // The adapter is created only on the first successful reload, and later
                        // reloads reuse it.
                        if (activity.mKeywordsAdapter == null) {
                            activity.mKeywordsAdapter = new OrderKeywordListAdapter(activity);
                            activity.mListView.setAdapter(activity.mKeywordsAdapter);
                            activity.mListView.setEmptyView(activity.mEmptyView);
                            activity.beforeSetAdapter(activity.mListView, R.string.order_keyword_null);
                        }
                        activity.mKeywordsAdapter.setItems(response.keptRecordList);
                        // A reload sets the footer from hasNext, as the next-page case does.
                        activity.mKeywordsAdapter.setFooterState(response.hasNext == 1 ? 0 : 61453);
                        // An empty result after setItems shows the no-message tips.
                        if (activity.mKeywordsAdapter.getCount() == 0) {
                            activity.showNoMessageTips();
                        }
                        activity.beforeSetAdapter(activity.mListView, R.string.order_keyword_null);
                        // beforeSetAdapter and setAdapter run on every reload, not only the first,
                        // and the list then scrolls back to the top.
                        activity.mListView.setAdapter(activity.mKeywordsAdapter);
                        activity.mListView.setSelection(0);
                        break;
                    // An append assumes the adapter already exists from an earlier reload.
                    case 1:
                        activity.mKeywordsAdapter.addItems(response.keptRecordList);
                        if (response.hasNext == 1) {
                            activity.mKeywordsAdapter.setFooterState(0);
                        } else {
                            activity.mKeywordsAdapter.setFooterState(61453);
                        }
                        if (activity.mKeywordsAdapter.getCount() == 0) {
                            activity.showNoMessageTips();
                        }
                        activity.mKeywordsAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } else {
                if (activity.mLoadingView.getVisibility() == View.VISIBLE)
                    activity.mLoadingView.setVisibility(View.GONE);

                switch (activity.mSeqMap.get(seq)) {
                    case 0:
                        // Only a failed reload stops the header's loading indicator.
                        activity.mHeader.setLoading(false);
                        activity.showRefreshInfo();
                        break;
                    case 1:
                        activity.showRefreshInfo();
                        // A failed append returns the footer to state 0, the same state a reply
                        // with more pages sets.
                        activity.mKeywordsAdapter.setFooterState(0);
                        break;
                    default:
                        break;
                }
                if (activity.mKeywordsAdapter != null) {
                    activity.mKeywordsAdapter.notifyDataSetChanged();
                }
            }
            // Removing the sequence number means a repeated reply with the same seq is ignored.
            activity.mSeqMap.remove(seq);
        }
    }
}

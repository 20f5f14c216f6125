/*
 * Receives message-list results for the gallery screen and applies them by request kind. Each
 * reply's sequence number is looked up in the activity's mTplSeqMap, and its stored tag picks
 * refresh (0) or load more (1); replies with unknown numbers are ignored. Success updates mData
 * and the list view with a footer state taken from hasMoreData; failure resets the footer and
 * shows a toast.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class GalleryMsgCallback extends MsgCallbackAdapter {
    final ArroundTheWorldMsgGalleryActivity activity;

    @Override
    public void onMsgListFlagged(int seq, boolean success, boolean hasMore, List<MsgItem> list) {
        if (!activity.mTplSeqMap.containsKey(Integer.valueOf(seq))) {
            return;
        }
        // Removing the entry here means a repeated reply for the same seq fails the containsKey
        // check above and returns.
        int tag = activity.mTplSeqMap.remove(Integer.valueOf(seq)).intValue();
        if (success) {
            switch (tag) {
            default:
                break;

            case 0: 
                activity.refreshableView.completeRefresh();
                activity.mListView.relayoutColumns();
                // A null or empty page leaves the old items in mData instead of clearing the list.
                if (activity.mData != null && list != null && list.size() >= 1) {
                    activity.mData.clear();
                    activity.mData.addAll(list);
                }
                activity.mListView.replaceItems(activity.mData);
                activity.mListView.setFooterState(activity.hasMoreData ? 1 : 0);
                break;

            case 1: 
                if (activity.mData != null && list != null && list.size() >= 1) {
                    activity.mData.addAll(list);
                }
                activity.mListView.addNewItems(activity.mData);
                activity.mListView.setFooterState(activity.hasMoreData ? 1 : 0);
                break;
            }
        } else {
            switch (tag) {
            default:
                break;

            case 0: 
                activity.refreshableView.completeRefresh();
                activity.mListView.setFooterState(5);
                activity.toast(R.string.toast_refresh_fail);
                break;

            case 1: 
                activity.mListView.setFooterState(1);
                activity.toast(R.string.toast_load_more_fail);
                break;
            }
        }
    }

    GalleryMsgCallback(ArroundTheWorldMsgGalleryActivity galleryActivity) {
        activity = galleryActivity;
    }
}

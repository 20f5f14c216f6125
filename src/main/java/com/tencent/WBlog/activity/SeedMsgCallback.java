/*
 * Applies message-list replies to the seed message screen. The reply id is looked up and removed
 * from mSeqMap, and its tag chooses refresh (0) or load more (1); ids not found are ignored. On
 * success the returned context bytes go into mContextData, and a refresh also updates the total
 * count text and replaces the items.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class SeedMsgCallback extends MsgCallbackAdapter {
    final SeedMsgListActivity activity;

    SeedMsgCallback(SeedMsgListActivity seedMsgListActivity) {
        activity = seedMsgListActivity;
    }

    @Override
    public void onMsgListBytes(int retId, boolean succ, int totalnum, boolean hasnext, List<MsgItem> list, byte[] context) {
        if (!activity.mSeqMap.containsKey(Integer.valueOf(retId))) {
            return;
        }
        int tag = activity.mSeqMap.remove(Integer.valueOf(retId)).intValue();
        // On failure the adapter is still notified, so the list redraws the items it already
        // holds; a tag other than 0 or 1 skips the page finish call.
        if (!succ) {
            switch (tag) {
                case 0:
                    activity.mMsgPage.finishRefreshWithCode(hasnext, false, -1);
                    break;
                case 1:
                    activity.mMsgPage.finishWithStatus(16);
                    break;
            }
            activity.mAdapter.notifyDataSetChanged();
            return;
        }
        activity.mContextData = context;
        switch (tag) {
            case 0:
                activity.totalMsg = totalnum;
                activity.totalLeaveMsgTextView.setText(String.valueOf(activity.totalMsg));
                activity.mAdapter.setItems(list);
                activity.mMsgPage.finishRefreshWithCode(hasnext, true, -3);
                return;
            case 1:
                activity.mAdapter.appendItems(list);
                activity.mContextData = context;
                activity.mMsgPage.finishLoadMore(hasnext);
                return;
            default:
                return;
        }
    }
}

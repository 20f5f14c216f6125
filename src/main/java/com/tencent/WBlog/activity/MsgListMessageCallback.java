/*
 * Receives message-list results for TravelMsgListActivity and applies them to its adapter, page
 * and bottom view. Each request's sequence id maps in mSeqMap to a box id that selects refresh or
 * append handling. Replies whose id is not in the map are ignored. onPassResult consumes the entry
 * and updates gps, contextData and the counts. onMsgListError only reports the outcome and leaves
 * the entry in place. onBoolLong lowers the shown total.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetPassResultResponse;

import java.util.List;

class MsgListMessageCallback extends MsgCallbackAdapter {
    final TravelMsgListActivity activity;

    MsgListMessageCallback(TravelMsgListActivity activity2) {
        this.activity = activity2;
    }

    public void onPassResult(int seqID, boolean isSucc, GetPassResultResponse msgListResponse, List<MsgItem> msgList, double starCount, int totalMsgCount) {
        // Only requests recorded in mSeqMap are handled, so replies to unknown ids fall through
        // with no effect.
        if (this.activity.mSeqMap.containsKey(seqID)) {
            // Removing the entry here means a second reply with the same id is ignored.
            int mboxID = this.activity.mSeqMap.remove(Integer.valueOf(seqID)).intValue();
            if (isSucc) {
                if (this.activity.blowCB != null) {
                    this.activity.blowCB.onGetDataSuccess();
                }
                // gps is taken from the response only when isGpsNull reports none, so an existing
                // value is kept.
                if (this.activity.isGpsNull()) {
                    this.activity.gps = msgListResponse.gpsInfo;
                }
                this.activity.contextData = msgListResponse.contextData;
                // 0: first page, 1: next page
                switch (mboxID) {
                    case 0:
                        this.activity.mAdapter.setItems(msgList);
                        // hasMore == 1 tells the page whether more can be loaded. -3 is passed as
                        // the finish code on success.
                        this.activity.mMsgPage.finishRefreshWithCode(msgListResponse.hasMore == 1, true, -3);
                        this.activity.totalMsg = totalMsgCount;
                        this.activity.mBottomView.setTotalCount(totalMsgCount);
                        // Once data arrives, any template address header is paused, removed from
                        // the page and set to null, so this happens at most once.
                        if (this.activity.templateAddressView != null) {
                            this.activity.templateAddressView.onPause();
                            this.activity.mMsgPage.removeTemplateHeader(this.activity.templateAddressView);
                            this.activity.templateAddressView = null;
                            break;
                        }
                        break;
                    case 1:
                        this.activity.mAdapter.appendItems(msgList);
                        this.activity.mMsgPage.finishLoadMore(msgListResponse.hasMore == 1);
                        break;
                }
                // The header's right button is enabled after either kind of page succeeds.
                this.activity.mHeader.getRightButton().setEnabled(true);
                return;
            }
            if (this.activity.blowCB != null) {
                this.activity.blowCB.onGetDataFailed();
            }
            // On failure, a refresh finishes with a failed state and code -1, while a load-more
            // ends with status 16. Other box ids do nothing.
            switch (mboxID) {
                case 0:
                    this.activity.mMsgPage.finishRefreshWithCode(true, false, -1);
                    return;
                case 1:
                    this.activity.mMsgPage.finishWithStatus(16);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Unlike onPassResult, this checks the sequence entry but leaves it in mSeqMap.
     */
    public void onMsgListError(int seqID, boolean isSucc, List<MsgItem> msgList) {
        if (this.activity.mSeqMap.containsKey(seqID)) {
            if (isSucc) {
                if (this.activity.blowCB != null) {
                    this.activity.blowCB.onGetDataSuccess();
                }
                this.activity.mHeader.getRightButton().setEnabled(true);
                // On success the refresh finishes with hasMore false, so no further page is
                // offered.
                this.activity.mMsgPage.finishRefreshWithCode(false, true, -3);
                return;
            } else if (this.activity.blowCB != null) {
                this.activity.blowCB.onGetDataFailed();
                return;
            }
        }
        return;
    }

    /**
     * Each successful call lowers totalMsg by one and clamps it at 0, then updates the bottom
     * count. For example, 1 becomes 0, and 0 becomes -1 and is clamped back to 0.
     */
    public void onBoolLong(boolean isSucc, long blogUID) {
        if (isSucc) {
            TravelMsgListActivity travelMsgListActivity = this.activity;
            travelMsgListActivity.totalMsg--;
            if (this.activity.totalMsg < 0) {
                this.activity.totalMsg = 0;
            }
            this.activity.mBottomView.setTotalCount(this.activity.totalMsg);
        }
    }
}

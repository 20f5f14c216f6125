/*
 * Listens for batches of POI results. When a batch includes the activity's pending start-location
 * sequence, the page type recorded for that sequence is taken out of mLbsSeqMap. The activity's
 * data load then runs with that page type and the batch's signature bytes.
 */
package com.tencent.WBlog.activity;

import java.util.List;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

class ArroundTheWorldLocationListener extends PoiCallbackAdapter {
    final ArroundTheWorldMsgListActivity activity;

    ArroundTheWorldLocationListener(final ArroundTheWorldMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiBatchLoaded(boolean ret, List<Integer> steps,
            byte[] sigBytes, boolean isSamper, boolean isOver) {
        if (steps.contains(activity.mStartLocationSeq)) {
            int pageType = activity.mLbsSeqMap
                    .remove(activity.mStartLocationSeq);
            activity.doLoadData(pageType, sigBytes);
        }
    }
}

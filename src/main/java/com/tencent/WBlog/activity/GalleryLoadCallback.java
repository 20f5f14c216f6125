/*
 * Waits for batches of POI results and passes the one that answers the activity's start-location
 * request to doLoadData, together with the request id saved for it.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class GalleryLoadCallback extends PoiCallbackAdapter {

    final ArroundTheWorldMsgGalleryActivity activity;
    
    GalleryLoadCallback(ArroundTheWorldMsgGalleryActivity activity) {
      this.activity = activity;
    }
    
    @Override
    public void onPoiBatchLoaded(boolean isSuccess, List<Integer> seqList, byte[] data, boolean isFirst, boolean isLast) {
        if (seqList.contains(activity.mStartLocationSeq)) {
            // Removing the entry uses up the mapping, so the stored request id is handed over
            // once; it assumes mLbsSeqMap still holds an entry for mStartLocationSeq.
            int reqId = activity.mLbsSeqMap.remove(activity.mStartLocationSeq);
            
            activity.doLoadData(reqId,data);
        }
     }
    }

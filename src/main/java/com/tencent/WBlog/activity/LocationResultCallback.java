/*
 * Listens for batches of place results and, when the activity's location request succeeds, passes
 * the batch version to updateLocation.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class LocationResultCallback extends PoiCallbackAdapter {
    final BaseActivity activity;
    LocationResultCallback(BaseActivity param) {
        this.activity = param;
    }

    @Override
    public void onPoiBatchLoaded(boolean isSuccess, List<Integer> seq, byte[] version,
            boolean isPush, boolean isFinal) {

        // Pushed batches, failures and batches whose sequence list lacks the activity's request
        // are all skipped.
        if (!isPush && isSuccess && seq.contains(activity.requestLocationSeq)) {
            activity.mApp.getWeiboApiManager().updateLocation(0L, 0L, version);
        }
    }
}

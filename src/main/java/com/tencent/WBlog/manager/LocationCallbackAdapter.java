/*
 * Turns LocationCollector events into LocationManager2 state and PoiCallback dispatches. Each fix
 * copies the collector's payload and POI request into the owner and stamps lastUpdateTime, which
 * restarts the freshness window that isCacheExpired measures.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.location.LocationCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.stats.StatHelper;

class LocationCallbackAdapter implements LocationCallback {
    final LocationManager2 owner;

    LocationCallbackAdapter(LocationManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSatelliteStatus(int status) {
        // Cleared first so that the next requestPoi starts a new collection instead of only
        // queuing its id.
        owner.requesting = false;
        // Status 0 reports failure with null bytes and the previously stored POI request, leaving
        // the old payload and timestamp in place.
        if (status == 0) {
            owner.dispatchPoiRequest(false, null, false, false, owner.lastPoiRequest);
            return;
        }

        StatHelper.logEvent("lbs", "result:" + status);
        owner.lastPoiRequest = owner.collector.getPoiRequest();
        owner.locationBytes = owner.collector.getPayload();

        DebugLog.logDebug("MicroblogMapActivity", "dingwei_poi"
                + String.valueOf(owner.lastPoiRequest));
        DebugLog.logDebug("MicroblogMapActivity", "dingwei_data"
                + owner.locationBytes);

        owner.lastUpdateTime = System.currentTimeMillis();
        owner.dispatchPoiRequest(true, owner.locationBytes, false, false, owner.lastPoiRequest);
    }

    @Override
    public void onLocationUpdated(String tag) {
        owner.locationBytes = owner.collector.getPayload();
        owner.lastPoiRequest = owner.collector.getPoiRequest();
        owner.lastUpdateTime = System.currentTimeMillis();
        owner.callbacks.dispatch(new PoiBytesAction(this, tag));
    }

    @Override
    public void onProviderTimeout(String tag) {
        owner.callbacks.dispatch(new PoiTagAction(this, tag));
    }
}

/*
 * Delivers one location result to a PoiCallback: first onPoiBatchLoaded with the bytes and flags,
 * then onPoiRequestResult with the POI request. Both calls receive the owner's live pendingIds
 * list rather than a copy, so they see the ids present at invoke time, which PendingIdsClearTask
 * later empties. The bytes and request are fixed at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;

class PoiResultAction implements CallbackAction<PoiCallback> {
    final LocationManager2 owner;
    final boolean success;
    final byte[] bytes;
    final boolean hasCache;
    final boolean forceUpdate;
    final JsonReqGetPoiList poiRequest;

    PoiResultAction(LocationManager2 owner, boolean success, byte[] bytes,
                    boolean hasCache, boolean forceUpdate, JsonReqGetPoiList poiRequest) {
        this.owner = owner;
        this.success = success;
        this.bytes = bytes;
        this.hasCache = hasCache;
        this.forceUpdate = forceUpdate;
        this.poiRequest = poiRequest;
    }

    @Override
    public void invoke(PoiCallback cb) {
        cb.onPoiBatchLoaded(success, owner.pendingIds, bytes, hasCache, forceUpdate);
        cb.onPoiRequestResult(success, owner.pendingIds, poiRequest);
    }
}

/*
 * Passes a tag and the owner's locationBytes to a PoiCallback. The bytes are read when it is
 * invoked, not when it is built, so a later fix changes what callbacks receive.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PoiCallback;

class PoiBytesAction implements CallbackAction<PoiCallback> {
    final LocationCallbackAdapter adapter;
    final String tag;

    PoiBytesAction(LocationCallbackAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void invoke(PoiCallback cb) {
        cb.onPoiBytesLoaded(tag, adapter.owner.locationBytes);
    }
}

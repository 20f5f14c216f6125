/*
 * Forwards the tag of a provider timeout to a PoiCallback through onPoiTag, with no location data
 * attached.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PoiCallback;

class PoiTagAction implements CallbackAction<PoiCallback> {
    final LocationCallbackAdapter adapter;
    final String tag;

    PoiTagAction(LocationCallbackAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void invoke(PoiCallback cb) {
        cb.onPoiTag(tag);
    }
}

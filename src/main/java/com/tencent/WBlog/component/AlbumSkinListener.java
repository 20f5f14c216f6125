/*
 * String callback that ignores the delivered path and calls onSkinChanged on the album water flow
 * it was constructed with.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class AlbumSkinListener extends StringCallbackAdapter {
    final AlbumWaterFlow flow;

    AlbumSkinListener(AlbumWaterFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onStringResult(String path) {
        this.flow.onSkinChanged();
    }
}

/*
 * String callback that ignores the delivered path and tells the album grid water flow to apply a
 * skin change through onSkinChanged.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class AlbumHeaderSkinListener extends StringCallbackAdapter {
    final AlbumGridWaterFlow host;

    AlbumHeaderSkinListener(AlbumGridWaterFlow host){
        this.host = host;
    }

    public void onStringResult(String path) {
        this.host.onSkinChanged();
    }
}

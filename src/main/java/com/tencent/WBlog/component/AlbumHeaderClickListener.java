/*
 * Forwards every click to the album grid water flow by calling its initHandler method; the clicked
 * view is not used.
 */
package com.tencent.WBlog.component;

import android.view.View;

class AlbumHeaderClickListener implements View.OnClickListener {
    final AlbumGridWaterFlow host;

    AlbumHeaderClickListener(AlbumGridWaterFlow host){
        this.host = host;
    }

    public void onClick(View v) {
        host.initHandler();
    }
}

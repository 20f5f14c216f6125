/*
 * Click handler tied to an album grid water flow and a context; its handleClick override has an
 * empty body, so any click routed here has no effect.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;

class AlbumHeaderClickHandler extends ClickHandlerBase {
    final AlbumGridWaterFlow host;

    AlbumHeaderClickHandler(AlbumGridWaterFlow host, Context context) {
        super(context);
        this.host = host;
    }

    public void handleClick(View v) {
    }
}

/*
 * Forwards every click to the album water flow by calling its isFloatAtBottom method; the clicked
 * view itself is not used.
 */
package com.tencent.WBlog.component;

import android.view.View;

class AlbumFlowClickListener implements View.OnClickListener {
    final AlbumWaterFlow flow;

    AlbumFlowClickListener(AlbumWaterFlow flow){
        this.flow = flow;
    }

    public void onClick(View v) {
        flow.isFloatAtBottom();
    }
}

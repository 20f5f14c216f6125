/*
 * Forwards any click to the onViewClick callback held in its SlashableResizeRelativeLayout's
 * clickListener field, passing the clicked view through.
 */
package com.tencent.WBlog.component;

import android.view.View;

class ResizeLayoutClickListener implements View.OnClickListener {
    final SlashableResizeRelativeLayout layout;

    ResizeLayoutClickListener(SlashableResizeRelativeLayout resizeLayout) {
        this.layout = resizeLayout;
    }

    @Override
    public void onClick(View view) {
        this.layout.clickListener.onViewClick(view);
    }
}

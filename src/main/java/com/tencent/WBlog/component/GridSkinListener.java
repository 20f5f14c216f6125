/*
 * Turns every string-result callback into an onSkinChanged call on the grid view, ignoring the
 * string itself.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class GridSkinListener extends StringCallbackAdapter {
    final MicroblogGridView owner;

    GridSkinListener(MicroblogGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String result) {
        owner.onSkinChanged();
    }
}

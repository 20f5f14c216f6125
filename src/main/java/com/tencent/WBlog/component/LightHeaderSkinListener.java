/*
 * Applies skin changes to a MicroBlogHeaderLight only when its position type is ONLY_RIGHT; other
 * position types ignore the callback, and the string result is never used.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class LightHeaderSkinListener extends StringCallbackAdapter {
    final MicroBlogHeaderLight owner;

    LightHeaderSkinListener(MicroBlogHeaderLight owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String result) {
        if (owner.positionType == MicroBlogHeaderLight.PositionType.ONLY_RIGHT) {
            owner.onSkinChanged();
        }
    }
}

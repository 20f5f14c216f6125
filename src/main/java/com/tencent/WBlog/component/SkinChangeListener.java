/*
 * Calls the layout's onSkinChanged for each string result, whatever the string's value.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class SkinChangeListener extends StringCallbackAdapter {
    final NightableRelativeLayout layout;

    SkinChangeListener(NightableRelativeLayout nightablerelativelayout) {
        layout = nightablerelativelayout;
    }

    public void onStringResult(String s) {
        layout.onSkinChanged();
    }
}

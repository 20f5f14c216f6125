/*
 * Tells the activity group its skin has changed whenever a string result arrives, whatever the
 * string.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class SkinChangeListener extends StringCallbackAdapter {

    final BaseActivityGroup group;

    SkinChangeListener(BaseActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onStringResult(String skinPackName) {
        group.onSkinChanged();
    }
}

/*
 * Tells the DisclosePageTab to handle a skin change whenever a string result arrives; the skin
 * name passed in is not used.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class DisclosePageTabSkinObserver extends StringCallbackAdapter {
    final DisclosePageTab owner;

    DisclosePageTabSkinObserver(DisclosePageTab disclosePageTab) {
        this.owner = disclosePageTab;
    }

    @Override
    public void onStringResult(String skinName) {
        owner.onSkinChanged();
    }
}

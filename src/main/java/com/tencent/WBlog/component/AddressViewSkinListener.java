/*
 * Turns every string-result callback into an onSkinChanged call on its AdrressView, ignoring the
 * string it receives.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class AddressViewSkinListener extends StringCallbackAdapter {
    final AdrressView owner;

    AddressViewSkinListener(AdrressView owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String result) {
        owner.onSkinChanged();
    }
}

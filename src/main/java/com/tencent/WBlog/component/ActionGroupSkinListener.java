/*
 * Passes a string-result callback on to the action group view as a skin change, but only when its
 * useSkin is set. The string itself is ignored.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class ActionGroupSkinListener extends StringCallbackAdapter {
    final MsgDetailActionGroupView owner;

    ActionGroupSkinListener(MsgDetailActionGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String result) {
        if (owner.useSkin) {
            owner.onSkinChanged();
        }
    }
}

/*
 * String callback that TplMsgView registers with the skin manager; any string result, whatever its
 * value, makes that view re-apply its skin.
 */
package com.tencent.WBlog.component.templet;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class MsgSkinListener extends StringCallbackAdapter
{
    final TplMsgView owner;

    MsgSkinListener(TplMsgView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String result)
    {
        owner.onSkinChanged();
    }
}

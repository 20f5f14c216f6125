/*
 * Reapplies the ChannelPage's skin whenever a string result arrives; the skin name passed in is
 * not used.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class ChannelPageSkinObserver extends StringCallbackAdapter {
    final ChannelPage page;

    ChannelPageSkinObserver(ChannelPage channelPage) {
        this.page = channelPage;
    }

    @Override
    public void onStringResult(String skinName) {
        page.applySkin();
    }
}

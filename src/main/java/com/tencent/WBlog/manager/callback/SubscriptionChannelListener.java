package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.ChannelItem;
import com.tencent.weibo.cannon.Section;

import java.util.List;

/**
 * Results of SubscriptionChannelManager, delivered on the main thread.
 */
public interface SubscriptionChannelListener extends BaseCallback {
    /** The user's subscribed channels, in the server's order. */
    void onUserChannels(int seq, boolean success, List<ChannelItem> channels);

    /** Every channel that can be subscribed, by section. */
    void onGlobalChannels(int seq, boolean success, List<Section> sections);

    /** The edited list was saved (or not). */
    void onChannelsSaved(int seq, boolean success);
}

/*
 * Carries one SubscriptionChannelManager result to each registered listener: invoke picks the
 * listener method by kind and passes seq, success and, for the two list results, list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.SubscriptionChannelListener;

import java.util.List;

/**
 * One SubscriptionChannelManager result: kind 0 the user's channels, 1 the channels on offer,
 * 2 the save.
 */
class SubscriptionChannelAction implements CallbackAction<SubscriptionChannelListener> {
    final int kind;
    final int seq;
    final boolean success;
    final List list;

    SubscriptionChannelAction(int kind, int seq, boolean success, List list) {
        this.kind = kind;
        this.seq = seq;
        this.success = success;
        this.list = list;
    }

    @Override
    public void invoke(SubscriptionChannelListener callback) {
        // Any kind other than 0 or 1 goes to onChannelsSaved, and list is then not passed on.
        if (kind == 0) {
            callback.onUserChannels(seq, success, list);
        } else if (kind == 1) {
            callback.onGlobalChannels(seq, success, list);
        } else {
            callback.onChannelsSaved(seq, success);
        }
    }
}

/*
 * Relays message search pages from the message manager's callback registry to the one
 * ImageSearchDataSource that created it.
 */
package com.tencent.WBlog.search;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.Account;

import java.util.List;

/**
 * Message search answers (MessageManager.onSearchMessage) for one ImageSearchDataSource.
 */
class ImageSearchCallback extends MsgCallbackAdapter {
    final ImageSearchDataSource source;

    ImageSearchCallback(ImageSearchDataSource source) {
        this.source = source;
    }

    /**
     * The account argument is dropped here; the source passes null as the account to its listener.
     */
    @Override
    public void onMsgListByAccount(int seq, boolean success, boolean hasMore, List<MsgItem> items, Account account) {
        source.onSearchResult(seq, success, hasMore, items);
    }
}

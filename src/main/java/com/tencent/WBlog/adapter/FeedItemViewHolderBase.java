/*
 * Passes the feed adapter to the base holder and also keeps it, typed as FeedListAdapter, in
 * owner.
 */
package com.tencent.WBlog.adapter;

public class FeedItemViewHolderBase extends ViewHolderBase {
    final FeedListAdapter owner;

    protected FeedItemViewHolderBase(FeedListAdapter adapter) {
        super(adapter);
        owner = adapter;
    }
}

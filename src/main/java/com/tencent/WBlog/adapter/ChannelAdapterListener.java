package com.tencent.WBlog.adapter;

import com.tencent.WBlog.component.ChannelPage;

/**
 * Told when the channel pager builds or drops a page; position is the page's index.
 */
public interface ChannelAdapterListener {
    void onCreatePage(ChannelPage page, int position);

    void onDestoryPage(ChannelPage page);
}

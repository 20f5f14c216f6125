package com.tencent.WBlog.manager;

/**
 * One pending account-list request of an AccountCache: the list's wbid or label, the sequence it
 * was sent under and the page asked for.
 */
class ItemLabelProvider {
    final String text;
    final int seq;
    final int pageIndex;

    ItemLabelProvider(String text, int seq, int pageIndex) {
        this.text = text;
        this.seq = seq;
        this.pageIndex = pageIndex;
    }
}

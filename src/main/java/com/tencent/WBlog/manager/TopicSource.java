package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * One topic message-list request. key is the caller's cookie, handed back with the reply; a
 * queryType of -1 marks a plain list, any other value a refresh.
 */
class TopicSource {
    final int seq;
    final String title;
    final ParameterEnums.PageTypeCanLast pageType;
    final long key;
    final byte queryType;

    TopicSource(int seq, String title, ParameterEnums.PageTypeCanLast pageType, long key, byte queryType) {
        this.seq = seq;
        this.title = title;
        this.pageType = pageType;
        this.key = key;
        this.queryType = queryType;
    }
}

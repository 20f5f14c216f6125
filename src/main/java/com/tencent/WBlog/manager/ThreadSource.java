package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * One thread (comments or forwards of a root message) request. key is the caller's cookie, handed
 * back with the reply; rootId and rootAuthor fill the root author of the items read.
 */
class ThreadSource {
    final int seq;
    final long rootId;
    final String rootAuthor;
    final ParameterEnums.PageType pageType;
    final long key;
    boolean isFirstPage;

    ThreadSource(int seq, long rootId, String rootAuthor, ParameterEnums.PageType pageType, long key) {
        this.seq = seq;
        this.rootId = rootId;
        this.rootAuthor = rootAuthor;
        this.pageType = pageType;
        this.key = key;
    }
}

package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * One message-list request, kept by MessageManager under its sequence until the reply arrives.
 * The last constructor argument is 2 for network requests and 1 for cache reads.
 */
class MsgPage {
    final String uin;
    final int seq;
    final ParameterEnums.MsgListType listType;
    final ParameterEnums.PageType pageType;
    final int direct;
    final int source;
    long ownerId;
    long lastSeq;

    MsgPage(String uin, int seq, ParameterEnums.MsgListType listType, ParameterEnums.PageType pageType, int direct, int source) {
        this.uin = uin;
        this.seq = seq;
        this.listType = listType;
        this.pageType = pageType;
        this.direct = direct;
        this.source = source;
    }
}

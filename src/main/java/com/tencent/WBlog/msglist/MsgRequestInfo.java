package com.tencent.WBlog.msglist;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * What a message-list request was for, kept by its sequence until the answer comes: the list, a
 * refresh (0) or a load of the next page (1), from the network (1) or the cache (0), and the page.
 */
public class MsgRequestInfo {
    public final ParameterEnums.MsgListType listType;
    public final int loadType;
    public final int source;
    public final ParameterEnums.PageType pageType;

    public MsgRequestInfo(ParameterEnums.MsgListType listType, int loadType, int source,
            ParameterEnums.PageType pageType) {
        this.listType = listType;
        this.loadType = loadType;
        this.source = source;
        this.pageType = pageType;
    }
}

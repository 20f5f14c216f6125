/*
 * A mutable holder for a request's paging state: page index, timestamp, page type, offset, whether
 * more pages exist, page size and total. The constructor sets all seven at once, and the fields
 * stay public for direct updates.
 */
package com.tencent.WBlog.activity.model;

import com.tencent.WBlog.protocol.ParameterEnums.PageType;

/**
 * 请求的分页信息
 *
 */
public class PageInfo {

    /**
     * Creates a new instance of {@code PageInfo}.
     */
    public PageInfo(int pageIndex,long timestamp, PageType pageType,
            long pageOffset,boolean hasMore,int pageSize,int total) {
        this.pageIndex = pageIndex;
        this.timestamp = timestamp;
        this.pageType = pageType;
        this.pageOffset = pageOffset;
        this.hasMore = hasMore;
        this.pageSize = pageSize;
        this.total = total;
    }
    
    public int pageIndex;
    
    public long timestamp;

    public PageType pageType;
     
    public long pageOffset;
    
    public boolean hasMore;
    
    public int pageSize;
    
    public int total;
}

/*
 * Mutable holder of paging flags; SearchDataSource fills page with the last answer's action (0
 * refresh, 1 load-more), not with a page number.
 */
package com.tencent.WBlog.search;

public class SearchPagingState {
    public boolean enabled;
    public int page;
    public boolean hasMore;

    public SearchPagingState(boolean enabled, int page, boolean hasMore) {
        setState(enabled, page, hasMore);
    }

    public void setState(boolean enabled, int page, boolean hasMore) {
        this.enabled = enabled;
        this.page = page;
        this.hasMore = hasMore;
    }
}

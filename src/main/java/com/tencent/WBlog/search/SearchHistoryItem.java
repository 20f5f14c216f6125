package com.tencent.WBlog.search;

/**
 * One row of the search history list: a keyword and where it comes from (0 the query being
 * typed, 1 a stored history entry, 2 a kept keyword).
 */
public class SearchHistoryItem {
    private String keyword;
    private int type;

    public SearchHistoryItem(String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getText() {
        return keyword;
    }
}

/*
 * Holds a hot-spot category's display text, search keyword and type code; toString returns the
 * display text alone.
 */
package com.tencent.WBlog.utils;

/**
 * 热点分类使用的类，包括显示信息，搜索关键字，类别
 */
class WBlogHotSpotInfo {
    String discription;

    String keyWord;

    int type;

    public WBlogHotSpotInfo(String discription, String keyword, int type) {
        this.discription = discription;
        this.keyWord = keyword;
        this.type = type;
    }

    @Override
    public String toString() {
        return discription;
    }

}

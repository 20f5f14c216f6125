/*
 * Records, for each outstanding sequence number, whether the request added or removed a favorite.
 */
package com.tencent.WBlog.manager;

class PendingFavoriteRequest {
    /*
     * 添加收藏为true,取消收藏为false
     */
    public boolean keep;
}

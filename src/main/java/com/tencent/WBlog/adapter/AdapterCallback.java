package com.tencent.WBlog.adapter;

/**
 * The list that hosts an image view tells whether images may be requested now (for example not
 * while it scrolls).
 */
public interface AdapterCallback {
    boolean canLoadImage();
}

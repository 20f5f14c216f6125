package com.tencent.twisper.activity.view;

import com.tencent.weibo.cannon.SogouImageItem;

/**
 * What the image search list reports: a picture chosen, or its end reached.
 */
public interface ImageSelectListener {
    void onImageSelected(SogouImageItem image);

    void onLoadMore();
}

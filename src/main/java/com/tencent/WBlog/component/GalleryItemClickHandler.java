package com.tencent.WBlog.component;

import android.view.View;

/**
 * Told of a click on an item of the surrounding messages gallery.
 */
public interface GalleryItemClickHandler
{
    void onItemClick(View item);
}

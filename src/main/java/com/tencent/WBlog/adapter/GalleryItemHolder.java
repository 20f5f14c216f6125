package com.tencent.WBlog.adapter;

import android.widget.ImageView;

/**
 * Holds one gallery row of four image cells.
 */
class GalleryItemHolder extends ViewHolderBase
{
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;

    GalleryItemHolder(AbstractAsynImageAdapter adapter)
    {
        super(adapter);
    }
}

/*
 * Callbacks telling a listener that the first image, or all images, are decoded.
 */
package com.tencent.WBlog.manager;

public interface PictureDecodeListener {
    void decodeAllImage();

    void decodeFirstImage();
}

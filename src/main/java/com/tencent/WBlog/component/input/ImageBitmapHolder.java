package com.tencent.WBlog.component.input;

import android.graphics.Bitmap;

/**
 * Simple holder for an image bitmap and its index.
 */
public class ImageBitmapHolder {
	public Bitmap bitmap;
	/**
	 * Position in the owner's imageViews that receives this bitmap.
	 */
	public int index;
}

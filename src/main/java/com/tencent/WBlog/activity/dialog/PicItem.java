/*
 * Holds a picture's path and bitmap; LatestPicPopup recycles the bitmap on dismiss.
 */
package com.tencent.WBlog.activity.dialog;

import android.graphics.Bitmap;

public class PicItem {
	public String path;
	public Bitmap bitmap;
}

/*
 * Message payload for a finished load: the URL with its bitmap, or with null once retries are
 * exhausted.
 */
package com.tencent.weibo.download;

import android.graphics.Bitmap;

public class ImageResult {
	final AsyncImageLoader loader;
	public String url;
	public Bitmap bitmap;

	public ImageResult(AsyncImageLoader loader, String url, Bitmap bitmap) {
		this.loader = loader;
		this.url = url;
		this.bitmap = bitmap;
	}
}

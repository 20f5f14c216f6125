/*
 * Receives the decoded bitmap for a path, or null on failure.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;

public interface DecodeCallback {
	public void decodeComplete(String path, Bitmap bitmap);
}

/*
 * Called once for each batch entry; null paths mean memory ran out.
 */
package com.tencent.WBlog.graphic;

public interface BatchDecodeCallback {
	public void onImageDecoded(String path, String imagePath, String thumbPath, int requestId);
}

/*
 * Called for each decoded frame and, with a count of -1, for the final result.
 */
package com.tencent.WBlog.graphic;

public interface GifFrameListener {
	public void onFrameDecoded(boolean success, int frameCount);
}

/*
 * Decodes one image file on a new thread into an RGB_565 bitmap sampled to a requested size, then
 * hands the path and bitmap to a listener, passing null when memory runs out.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;

public class AsyncBitmapDecoder implements Runnable {
	private DecodeCallback listener;
	private String path;
	private int reqWidth;
	private int reqHeight;

	@Override
	public void run() {
		try {
			Bitmap bmp = ImageUtils.loadSampledBitmapRgb565(path, reqWidth, reqHeight);
			if (listener != null) {
				listener.decodeComplete(path, bmp);
			}
		} catch (OutOfMemoryError ex) {
			if (listener != null) {
				listener.decodeComplete(path, null);
			}
		}
	}

	/**
	 * Set the listener before calling start, because the thread reads it only after decoding.
	 */
	public void start(String path, int reqwidth, int reqheight) {
		this.path = path;
		this.reqWidth = reqwidth;
		this.reqHeight = reqheight;

		Thread thread = new Thread(this);
		thread.start();
	}

	public void setListener(DecodeCallback listener) {
		this.listener = listener;
	}
}

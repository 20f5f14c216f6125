/*
 * Node of a singly linked frame list holding a bitmap, its display delay and the next frame.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;

public class GifFrame {
	public GifFrame next = null;
	public Bitmap bitmap;
	public int delay;

	public GifFrame(Bitmap im, int del) {
		bitmap = im;
		delay = del;
	}

}

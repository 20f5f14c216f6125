/*
 * Handler bound to the given looper that applies work sent by the loader: message 256 calls
 * scrollBy with zero on the view, and message 257 installs the bitmap carried in obj.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BigPicHandler extends Handler {
	final BigPicView view;

	BigPicHandler(BigPicView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			view.scrollBy(0);
			break;
		case 257:
			final Bitmap bitmap = (Bitmap) msg.obj;
			view.setBitmap(bitmap);
			break;
		}
	}
}

/*
 * Works through queued image paths one after another on a single new thread, saving each one as a
 * JPEG file. For each entry it reports the original path, the saved path (used as both image and
 * thumbnail) and the request id to a listener. Entries are added and the crop flag is set before
 * start. An out-of-memory error on one entry reports null paths and moves on to the next entry.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;

public class BatchBitmapDecoder implements Runnable {
	private BatchDecodeCallback listener;
	private ArrayList<BatchDecodeEntry> entries;
	private boolean cropSquare;

	public BatchBitmapDecoder() {
		entries = new ArrayList<BatchDecodeEntry>();
		cropSquare = false;
	}

	@Override
	public void run() {
		for (BatchDecodeEntry entry : entries) {
			try {
				String imagePath = "";
				String thumbPath = "";
				if (cropSquare) {
					Bitmap bitmap = ImageUtils.loadSampledBitmap(entry.path, DisplayConfig.getPicMaxSize(),
							3000000, Bitmap.Config.RGB_565);
					RectF drawRect = new RectF();
					// The square side is the shorter edge, and the offsets and size are fractions
					// of the bitmap's width and height: a 400x300 bitmap gives the rect
					// 0.125,0,0.875,1, which centres the square.
					float maxSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
					float startX = (bitmap.getWidth() - maxSide) / 2 / bitmap.getWidth();
					float startY = (bitmap.getHeight() - maxSide) / 2 / bitmap.getHeight();
					float size = maxSide / bitmap.getWidth();
					drawRect.set(startX, startY, startX + size, startY + maxSide / bitmap.getHeight());
					Bitmap squarePic = ImageUtils.cropBitmap(bitmap, drawRect);

					// If cropping returns null, both paths stay empty strings but the listener is
					// still called.
					if (squarePic != null) {
						imagePath = ImageUtils.saveBitmapAsJpeg(squarePic, DisplayConfig.getListTextSize());
						thumbPath = imagePath;
						squarePic.recycle();
					}
				} else {
					imagePath = ImageUtils.compressAndSaveImage(entry.path, 0);
					thumbPath = imagePath;
				}

				if (listener != null) {
					listener.onImageDecoded(entry.path, imagePath, thumbPath, entry.requestId);
				}
			} catch (OutOfMemoryError ex) {
				DebugLog.logWeiboError("decode oom, failed.");
				if (listener != null) {
					listener.onImageDecoded(entry.path, null, null, entry.requestId);
				}
			}
		}
	}

	public void addEntry(String path, int width, int height, int requestId) {
		entries.add(new BatchDecodeEntry(this, path, width, height, requestId));
	}

	public void setListener(BatchDecodeCallback listener) {
		this.listener = listener;
	}

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public void setCropSquare(boolean enable) {
		this.cropSquare = enable;
	}
}

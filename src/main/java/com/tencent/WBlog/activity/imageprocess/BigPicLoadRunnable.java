/*
 * Loads the large picture for a BigPicView. If the full-size file is already cached, it builds a
 * region decoder over it once and sends message 256 to the view's main handler. Otherwise it sends
 * any cached 120-size image as a placeholder through message 257, then asks the remote resource
 * manager for the full file and reports state 1 to the listener. BigPicHandler consumes both
 * messages.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.os.Message;

import com.tencent.WBlog.component.ProgressInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BigPicLoadRunnable implements Runnable {
	final BigPicView view;

	BigPicLoadRunnable(BigPicView view) {
		this.view = view;
	}

	public void run() {
		// The cache key is the picture url with the 2000 size appended, so the file test,
		// pendingUrls and the download request all use that one string.
		String url = DisplayUtils.appendSize2000(view.picInfo.picUrl);
		String path = view.imageCache.getCachePath(url);

		if (FileUtils.fileExists(path)) {
			InputStream in = null;
			try {
				in = new FileInputStream(path);
				// The decoder is created only on the first successful run; later runs reopen the
				// file, reuse the existing decoder and just send message 256 again.
				if (view.regionDecoder == null) {
					view.regionDecoder = BitmapRegionDecoder.newInstance(in,
							true);
				}

				// The message carries no payload; the handler only redraws through scrollBy once
				// it sees what 256.
				Message msg = Message.obtain();
				msg.what = 256;
				view.mainHandler.sendMessage(msg);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				DebugLog.logErrorWithThrowable("BigPicView", "", e);
			} catch (IOException e) {
				e.printStackTrace();
				DebugLog.logErrorWithThrowable("BigPicView", "", e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		} else {

			// A small copy of the same picture, cached under resource type 1, serves as a
			// placeholder while the big file downloads.
			String avatarUrl = WBlogUtils
					.buildAvatarUrl120(view.picInfo.picUrl);
			String avatarPath = view.appInterface.getRemoteResourceManager()
					.cacheForType(1).getCachePath(avatarUrl);
			// The placeholder is sent only when the small file exists; the download request below
			// runs whether or not it does.
			if (FileUtils.fileExists(avatarPath)) {
				Bitmap b = BitmapFactory.decodeFile(avatarPath);

				Message msg = Message.obtain();
				msg.what = 257;
				msg.obj = b;
				view.mainHandler.sendMessage(msg);
			}

			// pendingUrls stops repeat requests for one url; a cancel left on it is lifted before
			// the fresh load.
			if (!view.pendingUrls.contains(url)) {

				view.appInterface.getRemoteResourceManager().uncancel(url);

				view.pendingUrls.add(url);

				view.appInterface.getRemoteResourceManager().submitLoad(url,
						8, true, 0.0F, false, true,
						DisplayConfig.screenWidth, false, null);

				// Both byte counts are zero because nothing has been received yet; the listener
				// only learns through state 1 that loading has begun.
				if (view.listener != null) {
					ProgressInfo info = new ProgressInfo();
					info.downloadedBytes = 0;
					info.totalBytes = 0;
					view.listener.onUpdate(1, info);
				}
			}
		}
	}
}

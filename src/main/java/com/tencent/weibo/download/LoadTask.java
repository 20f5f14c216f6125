/*
 * Runs one image load on a pool thread at background priority and reports back to its
 * AsyncImageLoader. A loaded bitmap goes out as message 3012, resets the URL's fail count, clears
 * any queued duplicate and, if the request asks, enters the memory cache. A null or recycled
 * bitmap, an exception, or running out of memory goes to onLoadFailed. The finally block frees the
 * URL in runningTasks so it can be submitted again.
 */
package com.tencent.weibo.download;

import android.graphics.Bitmap;
import android.os.Message;
import android.os.Process;

import com.tencent.WBlog.graphic.ImageUtils;

import java.util.concurrent.Callable;

class LoadTask implements Callable {
	final AsyncImageLoader loader;
	final ImageTask task;

	LoadTask(AsyncImageLoader loader, ImageTask task) {
		this.loader = loader;
		this.task = task;
	}

	public Object call() {
		return runTask();
	}

	public ImageTask runTask() {
		
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		try {
			// With caching disabled, the task returns without loading and without counting a
			// failure.
			if (!loader.allowCache) {
				return task;
			}

			Bitmap b = ImageUtils.loadBitmapWithThumbnail(task.request.url, task.request.width, task.request.height, ImageUtils.ScaleType.CROP);

			if (b == null || b.isRecycled()) {
				loader.onLoadFailed(task);
			} else {
				Message msg = loader.handler.obtainMessage(3012, new ImageResult(loader, task.request.url, b));
				loader.handler.sendMessage(msg);

				loader.failCounts.put(task.request.url, 0);

				// 加载完毕，从pendingRequests中移除等待加载任务
				ImageTask it = new ImageTask(task.request);
				loader.removePending(it);

				// 只有请求要求缓存时才加入内存缓存
				
				if(task.request.cacheResult) {
					loader.putCache(task.request.url, b);
				}
			}
		} catch (OutOfMemoryError e) {
			// out of mem, maybe out of cache
			loader.clearCache();
			// The cache is emptied first so its bitmaps can be collected; the failure still counts
			// toward the retry limit.
			System.gc();
			loader.onLoadFailed(task);
		} catch (Exception ex) {
			ex.printStackTrace();
			loader.onLoadFailed(task);
		} finally {
			loader.runningTasks.remove(task);
		}
		return task;
	}
}

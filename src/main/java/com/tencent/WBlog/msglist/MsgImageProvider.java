/*
 * Interface for message images: it returns a bitmap only if it already exists, requests one, and
 * posts runnables when asynchronous loading is supported.
 */
package com.tencent.WBlog.msglist;

import android.graphics.Bitmap;

public abstract interface MsgImageProvider
{
	public abstract Bitmap getImageIfExist(int type, String url);

	public abstract boolean isSupportAsyncLoading();

	public abstract void postAsyncTask(Runnable runnable);

	public abstract Bitmap requestImage(int type,
			String url, int paramInt2, float paramFloat);
}

/*
 * Wraps an ImageRequest with equality and hashing by URL alone, so lists and maps of tasks treat
 * two requests for one URL as the same.
 */
package com.tencent.weibo.download;

public class ImageTask {
	ImageRequest request;

	public ImageTask(ImageRequest req) {
		request = req;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		ImageTask task = (ImageTask) object;
		return request.url.equals(task.request.url);
	}

	@Override
	public int hashCode() {
		return request.url.hashCode();
	}

}

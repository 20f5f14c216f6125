/*
 * Contract for gallery data sources: fetch the next page, attach an activity, and release held
 * resources.
 */
package com.tencent.WBlog.activity.imageprocess;

public interface ImageViewController {
	public void loadNextPage();

	public void setActivity(PictureGalleryActivity a);

	public void release();
}

/*
 * Record for one picture folder, with bucket name, count and path; scanPictureFolders returns a
 * map of these records.
 */
package com.tencent.WBlog.activity;

public class PictureInfo
{
	public String bucketName;
	final RecentPictureListActivity activity;
	public int count;
	public String path;

	public PictureInfo(RecentPictureListActivity recentPictureListActivity)
	{
		this.activity = recentPictureListActivity;
	}
}

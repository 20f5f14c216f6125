/*
 * Plain holder of an image url and TplCell1.ImageType, tied to its TplCell1 owner.
 */
package com.tencent.WBlog.component.templet;

class ImageInfo2
{
	final TplCell1 owner;
	String url;
	TplCell1.ImageType imageType;

	public ImageInfo2(TplCell1 owner, String url, TplCell1.ImageType imageType)
	{
		this.owner = owner;
		this.url = url;
		this.imageType = imageType;
	}
}

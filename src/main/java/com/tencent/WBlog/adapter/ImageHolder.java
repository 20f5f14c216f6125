/*
 * Caches the image and caption views of an ImageAdapter item, along with that adapter.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageHolder
{
	ImageHolder(ImageAdapter adapter)
	{
		this.adapter = adapter;
	}
	ImageView image;
	TextView text;
	final ImageAdapter adapter;
}

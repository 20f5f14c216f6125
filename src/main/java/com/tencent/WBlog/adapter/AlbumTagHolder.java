/*
 * Caches the cover image and tag-name text of one album tag row, together with the AlbumTagAdapter
 * that owns it.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumTagHolder
{
	ImageView cover;
	TextView tagName;
	
	final AlbumTagAdapter adapter;
	
	AlbumTagHolder(AlbumTagAdapter adapter)
	{
		this.adapter = adapter;
	}
}

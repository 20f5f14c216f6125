/*
 * Caches an avatar image, a text label and a badge image for one list row.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AvatarTextHolder
{
	ImageView avatar;
	TextView text;
	ImageView badge;
}

/*
 * Caches the one text view of a list row for reuse.
 */
package com.tencent.WBlog.adapter;

import android.widget.TextView;

class TextViewHolder
{
	TextView text;
}

/*
 * Caches the single title view of a list row for reuse.
 */
package com.tencent.WBlog.adapter;

import android.widget.TextView;

class SingleTitleHolder
{
	TextView title;
}

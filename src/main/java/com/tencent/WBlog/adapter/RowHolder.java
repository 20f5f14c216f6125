/*
 * Caches the title, icon and container views of a simple list row.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RowHolder 
{
	TextView title;
	ImageView icon;
	View container;
}

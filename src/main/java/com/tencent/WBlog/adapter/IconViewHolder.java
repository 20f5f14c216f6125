/*
 * Holds the left and right icon views of one list row.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;

public class IconViewHolder
{
    ImageView leftIcon;
    ImageView rightIcon;
}

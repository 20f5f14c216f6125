/*
 * Pairs a text view with a color state list and a background drawable.
 */
package com.tencent.WBlog.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class TextViewStateBackup
{
    public TextView textView;
    public ColorStateList colors;
    public Drawable background;
}

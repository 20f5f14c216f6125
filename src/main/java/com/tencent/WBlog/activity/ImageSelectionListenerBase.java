/*
 * Supplies no-op defaults for taps on an image cell and on its select icon, so a subclass
 * overrides only the events it cares about and reaches the screen through the shared activity
 * field.
 */
package com.tencent.WBlog.activity;

import android.view.View;

public abstract class ImageSelectionListenerBase
{

    final PicMultiSelectActivity activity;

    public ImageSelectionListenerBase(PicMultiSelectActivity picmultiselectactivity)
    {
        super();
        activity = picmultiselectactivity;
    }

    public void onImageClick(int position, View v)
    {
    }

    public void onSelectIconClick(int position, View v)
    {
    }
}

/*
 * Holds the views of one image-grid cell: the whole cell, its thumbnail and its selection icon.
 * The cell's click listeners read the cell back as itemView.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.ImageView;

public class ImageSelectionViewHolder
{

    final PicMultiSelectActivity.ImageSelectionAdapter adapter;
    public ImageView image;
    public View itemView;
    public ImageView selectIcon;

    public ImageSelectionViewHolder(PicMultiSelectActivity.ImageSelectionAdapter imageselectionadapter)
    {
        super();
        adapter = imageselectionadapter;
    }
}

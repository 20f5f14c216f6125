/*
 * Handles a tap on one cell of the multi-select image grid and forwards the cell's position and
 * root view to the activity's mListener.onImageClick.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ImageSelectionClickListener
    implements android.view.View.OnClickListener
{

    final PicMultiSelectActivity.ImageSelectionAdapter adapter;
    /**
     * Fixed at construction, so a cell that later shows another position needs a new listener, or
     * it keeps reporting the old index.
     */
    final int position;
    final ImageSelectionViewHolder holder;

    @Override
    public void onClick(View v)
    {
        adapter.activity.mListener.onImageClick(position, holder.itemView);
    }

    ImageSelectionClickListener(PicMultiSelectActivity.ImageSelectionAdapter imageselectionadapter, int i, ImageSelectionViewHolder imageselectionviewholder)
    {
        super();
        adapter = imageselectionadapter;
        position = i;
        holder = imageselectionviewholder;
    }
}

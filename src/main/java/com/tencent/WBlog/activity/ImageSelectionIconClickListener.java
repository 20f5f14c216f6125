/*
 * Handles a tap on a cell's select icon and forwards the cell's position and root view to the
 * activity's mListener.onSelectIconClick.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ImageSelectionIconClickListener
    implements android.view.View.OnClickListener
{

    final PicMultiSelectActivity.ImageSelectionAdapter adapter;
    final int position;
    final ImageSelectionViewHolder holder;

    @Override
    public void onClick(View view)
    {
        // Passes holder.itemView, the whole cell, rather than the clicked icon view, so handlers
        // get the same view as for an image tap.
        adapter.activity.mListener.onSelectIconClick(position, holder.itemView);
    }

    ImageSelectionIconClickListener(PicMultiSelectActivity.ImageSelectionAdapter imageselectionadapter, int i, ImageSelectionViewHolder imageselectionviewholder)
    {
        super();
        adapter = imageselectionadapter;
        position = i;
        holder = imageselectionviewholder;
    }
}

/*
 * Holds the views of one gallery row with three cells: left, middle and right. Each cell has the
 * same six views: layout, avatar, picture, name, icon and background. The row also keeps the
 * owning adapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SurroundingGalleryViewHolder extends ViewHolderBase
{
    final SurroundingGalleryAdapter galleryAdapter;
    View layoutLeft;
    ImageView avatarLeft;
    ImageView picLeft;
    TextView nameLeft;
    ImageView iconLeft;
    View layoutMiddle;
    ImageView avatarMiddle;
    ImageView picMiddle;
    TextView nameMiddle;
    ImageView iconMiddle;
    View layoutRight;
    ImageView avatarRight;
    ImageView picRight;
    TextView nameRight;
    ImageView iconRight;
    View layoutRightBg;
    View layoutMiddleBg;
    View layoutLeftBg;

    SurroundingGalleryViewHolder(SurroundingGalleryAdapter surroundinggalleryadapter)
    {
        super(surroundinggalleryadapter);
        galleryAdapter = surroundinggalleryadapter;
    }
}

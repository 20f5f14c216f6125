package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Holds one around-the-world message row, with three picture slots and a location area; its fields
 * are public, unlike most holders here.
 */
class ArroundMsgViewHolder extends ViewHolderBase
{
    public ImageView avatar;
    public ImageView vipIcon;
    public ImageView genderIcon;
    public TextView nickText;
    public CellTextView contentText;
    public TextView sourceText;
    public TextView commentText;
    public TextView timeText;
    public TextView locationText;
    public ImageView picture1;
    public ImageView picture2;
    public ImageView picture3;
    public TextView countText;
    public ImageView locationIcon;
    public ImageView locationArrow;
    public View pictureLayout;
    public View locationLayout;
    final ArroundTheWorldMsgListAdapter arroundAdapter;

    ArroundMsgViewHolder(ArroundTheWorldMsgListAdapter arroundtheworldmsglistadapter)
    {
        super(arroundtheworldmsglistadapter);
        arroundAdapter = arroundtheworldmsglistadapter;
    }
}

package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Holds one around-the-world message row: a picture with its gif and multi-picture marks, and a
 * location area; its fields are public, unlike most holders here.
 */
class ArroundMsgViewHolder extends ViewHolderBase
{
    public ImageView headImage;
    public ImageView vipIcon;
    public ImageView lbsButton;
    public TextView nickText;
    public CellTextView contentText;
    public TextView merchantNameText;
    public TextView distanceText;
    public TextView timeText;
    public TextView addressText;
    public ImageView picImage;
    public ImageView gifIcon;
    public ImageView multiPicIcon;
    public TextView forwardCountText;
    public ImageView vehicleIcon;
    public ImageView lbsArrow;
    public View picArea;
    public View lbsArea;
    final ArroundTheWorldMsgListAdapter arroundAdapter;

    ArroundMsgViewHolder(ArroundTheWorldMsgListAdapter arroundtheworldmsglistadapter)
    {
        super(arroundtheworldmsglistadapter);
        arroundAdapter = arroundtheworldmsglistadapter;
    }
}

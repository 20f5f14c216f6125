/*
 * Plain field holder for one message row, with no logic beyond passing its adapter to
 * ViewHolderBase; code such as LikePicClickListener reads these views straight from the fields.
 * Many views come in pairs, because a row can show both its own message and a forwarded root
 * message.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.MultipleImageGroupView;
import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Views of one message row of MessageListAdapter: the item's own part, the forwarded root part,
 * the location, album and travel ("through") blocks, and the action buttons.
 */
class MessageViewHolder extends ViewHolderBase {
    /**
     * The unprefixed fields are for the row's own message; the root-prefixed ones further down
     * match them for the forwarded root.
     */
    ImageView headImg;
    TextView nameText;
    ImageView vipImg;
    TextView timeText;
    View lbsArea;
    ImageView lbsArrow;
    ImageView lbsIcon;
    TextView lbsText;
    ImageView picIcon;
    CellTextView contentText;
    MultipleImageGroupView picGroup;
    TextView feedTypeText;
    View rootMsgLayout;
    View rootHeaderArea;
    ImageView rootHeadImg;
    TextView rootNameText;
    ImageView rootVipImg;
    CellTextView rootContentText;
    MultipleImageGroupView rootPicGroup;
    View rootLbsArea;
    ImageView rootLbsArrow;
    ImageView rootLbsIcon;
    TextView rootLbsText;
    TextView forwardCountText;
    TextView fromText;
    ImageView forwardImg;
    ImageView videoIcon;
    ImageView albumPin;
    ImageView rootAlbumPin;
    ImageView microAlbumPic;
    ImageView rootMicroAlbumPic;
    ImageView albumAccountImg;
    ImageView rootAlbumAccountImg;
    View msgTail;
    ImageView dividingLine;
    TextView fromLabel;
    TextView fromThrough;
    TextView microThroughText;
    /**
     * The through fields form the travel block, with a vehicle, text, map and address, in both the
     * own and the root form.
     */
    View throughVehicleLayout;
    ImageView throughVehicle;
    CellTextView throughContentText;
    ImageView throughMap;
    TextView throughAddress;
    View throughMapArea;
    View rootThroughVehicleLayout;
    ImageView rootThroughVehicle;
    CellTextView rootThroughContentText;
    ImageView rootThroughMap;
    TextView rootThroughAddress;
    View rootThroughMapArea;
    View mediaArea;
    ImageView likePic;
    ImageView moodImg;
    ImageView rootMoodImg;
    View lbsLayout;
    View rootLbsLayout;
    /**
     * Action buttons along the row's bottom.
     */
    View moreButton;
    View forwardButton;
    View commentButton;
    View favoriteButton;
    View shareButton;
    View actionDivider;

    /**
     * Takes the base image adapter type, so any AbstractAsynImageAdapter subclass can build this
     * holder; every view field starts null until it is set.
     */
    MessageViewHolder(AbstractAsynImageAdapter adapter) {
        super(adapter);
    }
}

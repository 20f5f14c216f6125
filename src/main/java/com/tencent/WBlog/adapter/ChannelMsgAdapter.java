/*
 * Binds channel message rows into the channel_message_item layout. bindItem fills the holder in a
 * fixed order: avatar, body text or deleted placeholder, time, VIP badge, message and root
 * pictures, video icon, feed type, from line and forward count. It then fills either the plain
 * location row or the root-message block with its own location row, and calls viewHolder.update()
 * last. getDisplayType() drives most choices. Mode 1 drops the avatar, and mode 0 shows picture
 * groups inline instead of icons. showImages is passed through to both picture groups.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.ArrayList;

public class ChannelMsgAdapter extends MessageListAdapter
{
  /**
   * Passed as the last argument of both picture groups' setData. It stays false until
   * setShowImages is called.
   */
  private boolean showImages = false;

  public ChannelMsgAdapter(Context context, View itemTipView)
  {
    super(context, itemTipView);
    // Set after the parent constructor has run, so it overrides whatever value that constructor
    // left.
    extraEnabled = false;
  }

  @Override
  protected int getLbsVisibility()
  {
    // Both location rows are set to this value, so in this adapter they stay hidden even when the
    // item has coordinates and a place.
    return View.GONE;
  }

  public void setShowImages(boolean showImages) {
    this.showImages = showImages;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.channel_message_item;
  }

  @Override
  protected void bindItem(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    Bitmap tempBitmap;
    // Display mode 1 removes the avatar (GONE). Every other mode shows it.
    if (1 != getDisplayType())
    {
      viewHolder.headImg.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(msgItem.faceUrl)) {
        viewHolder.headImg.setTag(msgItem.faceUrl);
        // Only URLs for which isNotCommonUrl returns true are loaded. Any other face URL keeps the
        // skin's default head image.
        if (WBlogUtils.isNotCommonUrl(msgItem.faceUrl))
        {
          // On a hit in cache type 0 the bitmap is set at once. On a miss the default head is
          // shown first and loadImage requests the picture.
          if (imageLoader.cacheForType(0).containsKey(msgItem.faceUrl))
          {
            viewHolder.headImg.setImageBitmap(imageLoader.cacheForType(0).get(msgItem.faceUrl));
          }
          else {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.headImg, R.drawable.wb_head_default);
            loadImage(msgItem.faceUrl, 0, true, 10.0F);
          }
          
        }
  
        else MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.headImg, R.drawable.wb_head_default);
          
      }
      else
      {
        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.headImg, R.drawable.wb_head_default);
      }
    }
    
    else
    {
      viewHolder.headImg.setVisibility(View.GONE);
    }
    viewHolder.nameText.setText(msgItem.nickName);

    // Non-empty cells are drawn in the normal text colour, at the size taken from displayManager.
    if ((msgItem.textCellList != null) && (msgItem.textCellList.size() != 0))
    {
      viewHolder.mediaArea.setVisibility(View.VISIBLE);
      viewHolder.contentText.setVisibility(View.VISIBLE);
      viewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
      viewHolder.contentText.setTextSize(this.displayManager.getTextSize());
      viewHolder.contentText.setCells(msgItem.textCellList);
    }
    else {
      // The body is made visible here. It stays visible only for a deleted item (type 1, status 3)
      // and is hidden again for any other item without cells.
      viewHolder.contentText.setVisibility(View.VISIBLE);

      // The deleted placeholder is appended to msgItem.textCellList itself. On later binds the
      // cells are no longer empty, so the first branch renders them with the default colour.
      if (msgItem.type == 1 && msgItem.status == 3)
      {
          if(msgItem.textCellList == null)
              msgItem.textCellList = new ArrayList<TextCell>();
          msgItem.textCellList.add(
                  new TextCell(0, getContext().getString(R.string.msg_deleted_yet)));
          viewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
          viewHolder.contentText.setCells(msgItem.textCellList);
          updateTopMargin(viewHolder, true, msgItem);
          viewHolder.mediaArea.setVisibility(View.GONE);
          viewHolder.lbsArea.setVisibility(View.GONE);
      }
      else
          viewHolder.contentText.setVisibility(View.GONE);
    }

    viewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.time, false));
    if (msgItem.isAuthorVip)
      viewHolder.vipImg.setVisibility(View.VISIBLE);
    else {
      viewHolder.vipImg.setVisibility(View.GONE);
    }
    // Both URLs take the density suffix: 240 dpi or more adds "/320", below that "/150". An
    // orgPic of "x" becomes "x/320" on a 240 dpi screen.
    String forwardUrl = msgItem.orgPic + getImageSuffix();
    String commentUrl = msgItem.orgRootPic + getImageSuffix();
    // Either picture enters this block. picIcon is shown first and hidden again in mode 0, so only
    // the other modes keep the icon.
    if ((!TextUtils.isEmpty(msgItem.orgPic)) || (!TextUtils.isEmpty(msgItem.orgRootPic)))
    {
      viewHolder.picIcon.setVisibility(View.VISIBLE);
      // In mode 0 the message picture gets a click listener built on msgItem and the suffixed URL
      // as its tag. It then takes the item's picture infos and the first video URL.
      if (0 == getDisplayType())
      {
        viewHolder.picIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msgItem.orgPic)) {
          viewHolder.picGroup.setVisibility(View.VISIBLE);
          viewHolder.picGroup.setOnClickListener(new LikePicClickListener(this, getContext(), msgItem, viewHolder));
          viewHolder.picGroup.setTag(forwardUrl);
          Bitmap bitmap = null;
          // The cached thumbnail is taken only when a video URL exists. Without one the picture
          // binds with a null bitmap.
          if (msgItem.videoUrls != null && !msgItem.videoUrls.isEmpty()) {
            bitmap = imageLoader.cacheForType(2).get(forwardUrl);
          }
          // The first video URL is passed only when the list is non-empty. Otherwise null is
          // passed.
          viewHolder.picGroup.setData(msgItem.picInfos, msgItem.msgId, null, (msgItem.videoUrls == null || msgItem.videoUrls.isEmpty()) ? null : msgItem.videoUrls.get(0), this, false, true, showImages);
  
        }
        else {
          viewHolder.picGroup.setVisibility(View.GONE);  
        }
      }
      else
      {
        viewHolder.picGroup.setVisibility(View.GONE);
      }

      if (0 == getDisplayType())
      {
        viewHolder.picIcon.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(msgItem.orgRootPic)) {
            viewHolder.rootPicGroup.setVisibility(View.VISIBLE);
            // The listener for the root picture is built from msgItem.rootMsgItem rather than from
            // msgItem.
            viewHolder.rootPicGroup.setOnClickListener(new LikePicClickListener(this, getContext(), msgItem.rootMsgItem, viewHolder));
            viewHolder.rootPicGroup.setTag(commentUrl);
  
            // The root picture takes the cached root thumbnail and the root's pictures and video
            // URL.
            if (!TextUtils.isEmpty(msgItem.rootVideo))
              tempBitmap = imageLoader.cacheForType(2).get(commentUrl);
            else
              tempBitmap = null;
            viewHolder.rootPicGroup.setData(msgItem.rootPicInfos, msgItem.rootId, null, msgItem.rootVideo, this, false, true, showImages);
        }
          
        else
          viewHolder.rootPicGroup.setVisibility(View.GONE);
        
      }
      else
      {
        viewHolder.rootPicGroup.setVisibility(View.GONE);
      }
    } else {
      // With neither picture, both groups and the icon are hidden so that a reused row shows no
      // pictures from an earlier item.
      viewHolder.picGroup.setVisibility(View.GONE);
      viewHolder.rootPicGroup.setVisibility(View.GONE);

      viewHolder.picIcon.setVisibility(View.GONE);
    }

    // The media icon appears only if either video URL is set and the display mode is not 0.
    if ((msgItem.videoUrls == null || msgItem.videoUrls.isEmpty()) && (TextUtils.isEmpty(msgItem.rootVideo)))
    {
      viewHolder.videoIcon.setVisibility(View.GONE);

    }
    else {
      if (0 == getDisplayType())
        viewHolder.videoIcon.setVisibility(View.GONE);
      else {
        viewHolder.videoIcon.setVisibility(View.VISIBLE);
      }

      if (0 == getDisplayType())
      {
        viewHolder.videoIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msgItem.rootVideo)) {}
      }
      else {
        viewHolder.videoIcon.setVisibility(View.VISIBLE);
      }

    }
    // The label is hidden when feedType is empty or when the item is a rebroadcast. Otherwise it
    // shows the feedType text.
    if (TextUtils.isEmpty(msgItem.feedType)) {
      viewHolder.feedTypeText.setVisibility(View.GONE);
    }
    else if (msgItem.type == MsgItem.FeedType.REBROADCAST.value()) {
      viewHolder.feedTypeText.setVisibility(View.GONE);
    }
    else
    {
      viewHolder.feedTypeText.setVisibility(View.VISIBLE);
      viewHolder.feedTypeText.setText(msgItem.feedType);
    }

    // getFromText is an overridable hook. It is asked only when sourceType is non-empty.
    if (TextUtils.isEmpty(msgItem.sourceType)) {
      viewHolder.fromText.setVisibility(View.GONE);
    }
    else {
      viewHolder.fromText.setVisibility(View.VISIBLE);
      viewHolder.fromText.setText(getFromText(msgItem));
    }

    // A count of zero or less hides both the count and its icon. A count of 3 shows "3".
    if (msgItem.commendCount <= 0) {
      viewHolder.forwardCountText.setVisibility(View.GONE);
      viewHolder.forwardImg.setVisibility(View.GONE);
    } else {
      viewHolder.forwardCountText.setVisibility(View.VISIBLE);
      viewHolder.forwardImg.setVisibility(View.VISIBLE);
      viewHolder.forwardCountText.setText(msgItem.commendCount+"");
    }

    // With no root author, the root block is hidden and any location goes to lbsArea, while
    // rootLbsArea stays hidden.
    if (TextUtils.isEmpty(msgItem.rootAuthor))
    {
      viewHolder.rootMsgLayout.setVisibility(View.GONE);
      updateTopMargin(viewHolder, false, msgItem);

      // A null gps, or a latitude or longitude of exactly 0, counts as no location and hides both
      // location rows.
      if ((msgItem.gps == null) || (msgItem.gps.Latitude == 0L) || (msgItem.gps.Longitude == 0L)) {
        viewHolder.lbsArea.setVisibility(View.GONE);
        viewHolder.rootLbsArea.setVisibility(View.GONE);
      } else {
        viewHolder.lbsArea.setVisibility(getLbsVisibility());
        viewHolder.rootLbsArea.setVisibility(View.GONE);

        // The place name is preferred over the address. With neither, the row is hidden again
        // after being set visible.
        if (!TextUtils.isEmpty(msgItem.gps.MchtName))
          viewHolder.lbsText.setText(msgItem.gps.MchtName);
        else if (!TextUtils.isEmpty(msgItem.gps.Address))
          viewHolder.lbsText.setText(msgItem.gps.Address);
        else {
          viewHolder.lbsArea.setVisibility(View.GONE);
        }
      }

    }
    else
    {
      // Colour, visibility and size are set first. The status checks below may replace the colour
      // and the text.
      viewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_root_text_selector));
      viewHolder.rootContentText.setVisibility(View.VISIBLE);
      viewHolder.rootContentText.setTextSize(this.displayManager.getTextSize());

      // root message deleted: no content, no image and a deleted status
      if (((msgItem.rootTextCellList == null) || (msgItem.rootTextCellList.size() == 0)) && (TextUtils.isEmpty(msgItem.orgRootPic)) && ((msgItem.rootStatus == 1) || (msgItem.rootStatus == 3)))
      {
        viewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
        viewHolder.rootContentText.setText(getContext().getString(R.string.msg_deleted_yet));
        viewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
        updateTopMargin(viewHolder, true, msgItem);

      }
      else if ((TextUtils.isEmpty(msgItem.rootContent)) && (TextUtils.isEmpty(msgItem.orgRootPic)) && (msgItem.rootStatus == 2))
      {
        // A root with status 2 and no content and no picture shows the msg_review_now text in the
        // time colour. The deleted check above tests rootTextCellList, while this one tests
        // rootContent.
        viewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
        viewHolder.rootContentText.setText(getContext().getString(R.string.msg_review_now));
        viewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
        updateTopMargin(viewHolder, true, msgItem);

      }
      else if ((TextUtils.isEmpty(msgItem.rootContent)) && (TextUtils.isEmpty(msgItem.orgRootPic))) {
        // A root with neither content nor picture and any other status hides the whole root block.
        viewHolder.rootMsgLayout.setVisibility(View.GONE);
        updateTopMargin(viewHolder, false, msgItem);

      }
      else
      {
        // A root with content but no cells, such as a picture-only root, hides its text and keeps
        // the block visible.
        if ((msgItem.rootTextCellList != null) && (msgItem.rootTextCellList.size() != 0)) {
          viewHolder.rootContentText.setCells(msgItem.rootTextCellList);
        }
        else {
          viewHolder.rootContentText.setVisibility(View.GONE);
        }
        viewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
        updateTopMargin(viewHolder, true, msgItem);

      }

      // Same location test as for an original message, but here the place goes to rootLbsArea and
      // lbsArea is hidden.
      if ((msgItem.gps == null) || (msgItem.gps.Latitude == 0L) || (msgItem.gps.Longitude == 0L)) {
        viewHolder.lbsArea.setVisibility(View.GONE);
        viewHolder.rootLbsArea.setVisibility(View.GONE);
      }
      else {
        viewHolder.lbsArea.setVisibility(View.GONE);
        viewHolder.rootLbsArea.setVisibility(getLbsVisibility());

        if (!TextUtils.isEmpty(msgItem.gps.MchtName))
          viewHolder.rootLbsText.setText(msgItem.gps.MchtName);
        else if (!TextUtils.isEmpty(msgItem.gps.Address))
          viewHolder.rootLbsText.setText(msgItem.gps.Address);
        else {
          viewHolder.rootLbsArea.setVisibility(View.GONE);
        }
      }

    }

    viewHolder.update();
  }

  /**
   * Public and static, so it can be called without an adapter. A density below 240, for example
   * 160 dpi, gives "/150".
   */
  public static String getImageSuffix()
  {
    return DisplayUtils.getDensityDpi() >= 240 ? "/320" : "/150";
  }

 
}

package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.manager.DisplayManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.ArrayList;

public class ChannelMsgAdapter extends MessageListAdapter
{
  private boolean showImages = false;

  public ChannelMsgAdapter(Context context, View itemTipView)
  {
    super(context, itemTipView);
    // Set after super() so this value replaces whatever the parent constructor left in
    // extraEnabled.
    extraEnabled = false;
  }

  @Override
  protected int getLineLimit()
  {
    return 8;
  }

  public void setShowImages(boolean showImages) {
    this.showImages = showImages;
  }

  @Override
  protected int getItemLayout() {
    return R.layout.channel_message_item;
  }

  @Override
  protected void bindView(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    Bitmap tempBitmap;
    // Display mode 1 removes the avatar (GONE, 8). Every other mode shows it.
    if (1 != getDisplayMode())
    {
      viewHolder.avatar.setVisibility(0);
      if (!TextUtils.isEmpty(msgItem.headUrl)) {
        // The tag is set on every bind, so a recycled row always carries the URL it now expects.
        viewHolder.avatar.setTag(msgItem.headUrl);
        if (WBlogUtils.isNotCommonUrl(msgItem.headUrl))
        {
          // Cache 0 holds avatars keyed by URL. On a hit the bitmap is shown at once. On a miss
          // the default head shows until the load finishes.
          if (imageLoader.cacheForType(0).containsKey(msgItem.headUrl))
          {
            viewHolder.avatar.setImageBitmap((Bitmap)imageLoader.cacheForType(0).get(msgItem.headUrl));
          }
          else {
            MicroblogAppInterface.getInstance().getDbManager().setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
            loadImage(msgItem.headUrl, 0, true, 10.0F);
          }
          
        }
  
        else MicroblogAppInterface.getInstance().getDbManager().setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
          
      }
      else
      {
        MicroblogAppInterface.getInstance().getDbManager().setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
      }
    }
    
    else
    {
      viewHolder.avatar.setVisibility(8);
    }
    viewHolder.nickText.setText(msgItem.nick);

    // Items with content cells render them directly. Otherwise the status decides what, if
    // anything, appears.
    if ((msgItem.contentCells != null) && (msgItem.contentCells.size() != 0))
    {
      viewHolder.contentFrame.setVisibility(0);
      viewHolder.contentView.setVisibility(0);
      viewHolder.contentView.applyTextSize(DisplayManager.textSize);
      viewHolder.contentView.setCells(msgItem.contentCells);
    }
    else {
      viewHolder.contentView.setVisibility(0);

      // The deleted placeholder is appended to msgItem.contentCells itself. On later binds the
      // cells are no longer empty, so the first branch renders them with the default colour.
      if (msgItem.feedType == 1 && msgItem.status == 3)
      {
          if(msgItem.contentCells == null)
              msgItem.contentCells = new ArrayList<TextCell>();
          msgItem.contentCells.add(
                  new TextCell(0, getContext().getString(R.string.msg_deleted_yet)));
          viewHolder.contentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
          viewHolder.contentView.setCells(msgItem.contentCells);
          setRootShown(viewHolder, true, msgItem);
          viewHolder.contentFrame.setVisibility(8);
          viewHolder.locationLayout.setVisibility(8);
      }
      else
          viewHolder.contentView.setVisibility(8);
    }

    viewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.timestamp, false));
    if (msgItem.isVerified)
      viewHolder.verifiedIcon.setVisibility(0);
    else {
      viewHolder.verifiedIcon.setVisibility(8);
    }
    // Both URLs take the density suffix: 240 dpi or more adds "/320", below that "/150". An
    // imageUrl of "x" becomes "x/320" on a 240 dpi screen.
    String forwardUrl = msgItem.imageUrl + getImageSuffix();
    String commentUrl = msgItem.imageUrl + getImageSuffix();
    if ((!TextUtils.isEmpty(forwardUrl)) || (!TextUtils.isEmpty(commentUrl)))
    {
      viewHolder.pictureFrame.setVisibility(0);
      // Only display mode 0 shows the main picture. Other modes hide it.
      if (0 == getDisplayMode())
      {
        viewHolder.pictureFrame.setVisibility(8);
        if (!TextUtils.isEmpty(msgItem.imageUrl)) {
          viewHolder.picture.setVisibility(0);
          viewHolder.picture.setOnClickListener(new ForwardClickListener(this, msgItem, viewHolder, forwardUrl));
          viewHolder.picture.setTag(forwardUrl);
          Bitmap bitmap = null;
          // The stored thumbnail is passed only when a media URL exists. Without one the picture
          // binds with a null bitmap.
          if (!TextUtils.isEmpty(msgItem.mediaUrl)) {
            bitmap = msgItem.thumbnail;
          }
          viewHolder.picture.bind(msgItem.mediaType, msgItem.id, bitmap, msgItem.mediaUrl, pictureListener, false, true, showImages);
  
        }
        else {
          viewHolder.picture.setVisibility(8);  
        }
      }
      else
      {
        viewHolder.picture.setVisibility(8);
      }

      if (0 == getDisplayMode())
      {
        viewHolder.pictureFrame.setVisibility(8);

        if (!TextUtils.isEmpty(msgItem.imageUrl)) {
            viewHolder.rootPicture.setVisibility(0);
            viewHolder.rootPicture.setOnClickListener(new CommentClickListener(this, msgItem, viewHolder, commentUrl));
            viewHolder.rootPicture.setTag(commentUrl);
  
            // The root picture reuses msgItem.thumbnail, id and mediaType. Only the media URL
            // differs.
            if (!TextUtils.isEmpty(msgItem.rootMediaUrl))
              tempBitmap = msgItem.thumbnail;
            else
              tempBitmap = null;
            viewHolder.rootPicture.bind(msgItem.mediaType, msgItem.id, tempBitmap, msgItem.rootMediaUrl, pictureListener, false, true, showImages);
        }
          
        else
          viewHolder.rootPicture.setVisibility(8);
        
      }
      else
      {
        viewHolder.rootPicture.setVisibility(8);
      }
    } else {
      viewHolder.picture.setVisibility(8);
      viewHolder.rootPicture.setVisibility(8);

      viewHolder.pictureFrame.setVisibility(8);
    }

    // The media icon appears only if either media URL is set and the display mode is not 0.
    if ((TextUtils.isEmpty(msgItem.mediaUrl)) && (TextUtils.isEmpty(msgItem.rootMediaUrl)))
    {
      viewHolder.mediaIcon.setVisibility(8);

    }
    else {
      if (0 == getDisplayMode())
        viewHolder.mediaIcon.setVisibility(8);
      else {
        viewHolder.mediaIcon.setVisibility(0);
      }

      if (0 == getDisplayMode())
      {
        viewHolder.mediaIcon.setVisibility(8);
        if (!TextUtils.isEmpty(msgItem.rootMediaUrl)) {}
      }
      else {
        viewHolder.mediaIcon.setVisibility(0);
      }

    }
    if (TextUtils.isEmpty(msgItem.replyText)) {
      viewHolder.replyTextView.setVisibility(8);
    }
    else if (msgItem.feedType == MsgItem.FeedType.REBROADCAST.getValue()) {
      viewHolder.replyTextView.setVisibility(8);
    }
    else
    {
      viewHolder.replyTextView.setVisibility(0);
      viewHolder.replyTextView.setText(msgItem.replyText);
    }

    if (TextUtils.isEmpty(msgItem.fromText)) {
      viewHolder.summaryText.setVisibility(8);
    }
    else {
      viewHolder.summaryText.setVisibility(0);
      viewHolder.summaryText.setText(formatSummary(msgItem));
    }

    // A reply count of zero or less hides both the number and its icon.
    if (msgItem.replyCount <= 0) {
      viewHolder.countText.setVisibility(8);
      viewHolder.countIcon.setVisibility(8);
    } else {
      viewHolder.countText.setVisibility(0);
      viewHolder.countIcon.setVisibility(0);
      // Concatenating with "" passes a String. setText(int) would treat the number as a resource
      // id.
      viewHolder.countText.setText(msgItem.replyCount+"");
    }

    // No root account means an original message. The root area is hidden and the location attaches
    // to the main block.
    if (TextUtils.isEmpty(msgItem.rootAccount))
    {
      viewHolder.rootLayout.setVisibility(8);
      setRootShown(viewHolder, false, msgItem);

      // A latitude or longitude of exactly 0 counts as no location.
      if ((msgItem.location == null) || (msgItem.location.latitude == 0L) || (msgItem.location.longitude == 0L)) {
        viewHolder.locationLayout.setVisibility(8);
        viewHolder.rootLocationLayout.setVisibility(8);
      } else {
        viewHolder.locationLayout.setVisibility(getLineLimit());
        viewHolder.rootLocationLayout.setVisibility(8);

        // The place name wins over the address. With neither, the location row is hidden.
        if (!TextUtils.isEmpty(msgItem.location.name))
          viewHolder.locationText.setText(msgItem.location.name);
        else if (!TextUtils.isEmpty(msgItem.location.address))
          viewHolder.locationText.setText(msgItem.location.address);
        else {
          viewHolder.locationLayout.setVisibility(8);
        }
      }

    }
    else
    {
      viewHolder.rootContentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_root_text_selector));
      viewHolder.rootContentView.setVisibility(0);
      viewHolder.rootContentView.applyTextSize(DisplayManager.textSize);

      // root message deleted: no content, no image and a deleted status
      if (((msgItem.rootContentCells == null) || (msgItem.rootContentCells.size() == 0)) && (TextUtils.isEmpty(msgItem.rootImageUrl)) && ((msgItem.rootStatus == 1) || (msgItem.rootStatus == 3)))
      {
        viewHolder.rootContentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
        viewHolder.rootContentView.setPlainText(getContext().getString(R.string.msg_deleted_yet));
        viewHolder.rootLayout.setVisibility(0);
        setRootShown(viewHolder, true, msgItem);

      }
      else if ((TextUtils.isEmpty(msgItem.rootText)) && (TextUtils.isEmpty(msgItem.rootImageUrl)) && (msgItem.rootStatus == 2))
      {
        viewHolder.rootContentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
        viewHolder.rootContentView.setPlainText(getContext().getString(R.string.msg_review_now));
        viewHolder.rootLayout.setVisibility(0);
        setRootShown(viewHolder, true, msgItem);

      }
      else if ((TextUtils.isEmpty(msgItem.rootText)) && (TextUtils.isEmpty(msgItem.rootImageUrl))) {
        viewHolder.rootLayout.setVisibility(8);
        setRootShown(viewHolder, false, msgItem);

      }
      else
      {
        // Root text without parsed cells, as with an image-only root, hides the text view but
        // keeps the root area.
        if ((msgItem.rootContentCells != null) && (msgItem.rootContentCells.size() != 0)) {
          viewHolder.rootContentView.setCells(msgItem.rootContentCells);
        }
        else {
          viewHolder.rootContentView.setVisibility(8);
        }
        viewHolder.rootLayout.setVisibility(0);
        setRootShown(viewHolder, true, msgItem);

      }

      // For reposts the location goes into the root location row, and the main location row stays
      // hidden.
      if ((msgItem.location == null) || (msgItem.location.latitude == 0L) || (msgItem.location.longitude == 0L)) {
        viewHolder.locationLayout.setVisibility(8);
        viewHolder.rootLocationLayout.setVisibility(8);
      }
      else {
        viewHolder.locationLayout.setVisibility(8);
        viewHolder.rootLocationLayout.setVisibility(getLineLimit());

        if (!TextUtils.isEmpty(msgItem.location.name))
          viewHolder.rootLocationText.setText(msgItem.location.name);
        else if (!TextUtils.isEmpty(msgItem.location.address))
          viewHolder.rootLocationText.setText(msgItem.location.address);
        else {
          viewHolder.rootLocationLayout.setVisibility(8);
        }
      }

    }

    // Runs after every visibility change above, so the holder sees the final state.
    viewHolder.refresh();
  }

  public static String getImageSuffix()
  {
    return DisplayUtils.getDensityDpi() >= 240 ? "/320" : "/150";
  }

 
}

/*
 * Renders one comment row in a message list. initView inflates the layout and caches its children,
 * bindItemView fills them from a MsgItem stored as currentItem, and onApplySkin colors the row by
 * author and status. updateHeadClick picks the head and name tap action, and bindLikeView installs
 * a CommentLikeClickListener that toggles the like and calls bindLikeView again to redraw. Rows
 * are reused, so dispatchImage and onReset work from currentItem and depend on bindItemView having
 * run for the new item.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;

public class MsgItemViewComment extends MsgItemView
{
  private static final int FLAG_ONE = 1;
  private static final int FLAG_TWO = 2;
  protected TextView dividerView;
  /**
   * CommentActionClickListener reads this at tap time and hands it to the anonymous conversation
   * dialog.
   */
  ConfirmDialog actionHandler;
  protected CellTextView contentView;
  protected View headLayout;
  protected ImageView headImage;
  private View.OnClickListener headClickListener;
  private ImageView likeImage;
  protected TextView likeNumView;
  private View mainLayout;
  protected ImageView moodImage;
  protected TextView nameView;
  protected TextView timeView;
  private final String viewTag = "MsgItemViewComment";
  private ImageView vipStar;

  public MsgItemViewComment(Context context)
  {
    super(context);
  }

  /**
   * isAnonymous 0 or 2 opens the author's profile. Otherwise, with a non-empty author, the current
   * user's own item gets a toast; it is matched by wbid, or by uin when isAnonymous is 1 or 3.
   * Anyone else's item gets the anonymous conversation dialog, and a null or empty author clears
   * both listeners. Example: isAnonymous 3 with another user's uin falls through to
   * CommentActionClickListener.
   */
  private void updateHeadClick(MsgItem msgItem)
  {
    if ((this.headImage != null) && ((msgItem.isAnonymous == 0) || (msgItem.isAnonymous == 2)))
    {
      this.headClickListener = new CommentHeadClickListener(this, msgItem);
      this.headImage.setOnClickListener(this.headClickListener);
      this.nameView.setOnClickListener(this.headClickListener);
      return;
    }
    if (this.headImage != null)
    {
      if ((msgItem.author != null) && (!msgItem.author.equals("")))
      {
        if ((MicroblogAppInterface.getInstance().isCurrentWbid(msgItem.author)) || (((msgItem.isAnonymous == 1) || (msgItem.isAnonymous == 3)) && (MicroblogAppInterface.getInstance().isCurrentUin(msgItem.author))))
        {
          this.headClickListener = new AnonyHeadToastClickListener(this);
          this.headImage.setOnClickListener(this.headClickListener);
          this.nameView.setOnClickListener(this.headClickListener);
          return;
        }
        this.headClickListener = new CommentActionClickListener(this, msgItem);
        this.headImage.setOnClickListener(this.headClickListener);
        this.nameView.setOnClickListener(this.headClickListener);
        return;
      }
      this.headImage.setOnClickListener(null);
      this.nameView.setOnClickListener(null);
    }
  }

  @Override
  protected void bindItemView(MsgItem msgItem, boolean paramBoolean)
  {
    if (msgItem != null)
    {
      // currentItem is set first because dispatchImage, onReset, onApplySkin and the like request
      // all read it. A null item leaves the previous binding in place.
      this.currentItem = msgItem;
      bindAvatar(msgItem, this.headLayout, this.headImage, this.moodImage, 1);
      bindTextCells(msgItem.status, this.contentView, msgItem.textCellList, msgItem.msgId);
      bindNameRow(msgItem, this.nameView, (ImageView)null, this.timeView, (ImageView)null);
      updateHeadClick(msgItem);
      bindLikeView(msgItem, this.likeNumView, this.likeImage);
      byte vipType = msgItem.authorVipType;
      // A positive vip type hands the star to UserIconUtils; zero or negative hides it.
      if (vipType > 0)
        UserIconUtils.setVipIcon(this.vipStar, vipType);
      else
        this.vipStar.setVisibility(View.GONE);
    }
  }

  /**
   * Also called by CommentLikeClickListener after a toggle, so the count, icon and listener are
   * redrawn from the item alone. A count of 0 or less hides the text. Each call installs a fresh
   * listener bound to this item and these two views.
   */
  void bindLikeView(MsgItem msgItem, TextView textView, ImageView imageView)
  {
    int i = msgItem.likeMsgCnt;
    if (i > 0)
    {
      textView.setVisibility(View.VISIBLE);
      textView.setText(StringUtils.formatWanCount((long)i));
    }
    else
    {
      textView.setVisibility(View.GONE);
    }
    if (msgItem.isLikeMsg)
      imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tl_menu_icon_prz_press));
    else
      imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tl_menu_icon_prz_nor));
    // Only an empty author disables liking; a null author does not equal "", so it still gets a
    // listener.
    if ("".equals(msgItem.author))
      imageView.setOnClickListener(null);
    else
      imageView.setOnClickListener(new CommentLikeClickListener(this, msgItem, imageView, textView));
  }

  @Override
  protected boolean dispatchImage(int type, String url, Bitmap paramBitmap)
  {
    boolean bool;
    switch (type)
    {
    case 1:
      // The bitmap is applied only if its URL still matches the bound item's faceUrl, so an image
      // arriving after the row was rebound is dropped. Type 1 reports handled even when skipped,
      // and other types go to the parent.
      if ((paramBitmap != null) && (url.equals(this.currentItem.faceUrl)))
        this.headImage.setImageBitmap(paramBitmap);
      bool = true;
      break;
    default:
      bool = super.dispatchImage(type, url, paramBitmap);
      break;
    }
    return bool;
  }

  @Override
  protected void initView(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.msgitem_comment, this);
    setId(R.id.message_item);
    this.headLayout = findViewById(R.id.head_layout);
    this.headImage = ((ImageView)findViewById(R.id.img_head));
    this.moodImage = ((ImageView)findViewById(R.id.img_mood));
    this.mainLayout = findViewById(R.id.rl_main);
    this.contentView = ((CellTextView)findViewById(R.id.txt_content));
    this.nameView = ((TextView)findViewById(R.id.txt_name));
    this.timeView = ((TextView)findViewById(R.id.txt_time));
    this.likeNumView = ((TextView)findViewById(R.id.txt_like_cnt));
    this.likeImage = ((ImageView)findViewById(R.id.img_like));
    this.dividerView = ((TextView)findViewById(R.id.txt_divider));
    this.vipStar = ((ImageView)findViewById(R.id.img_vip));
  }

  @Override
  public void onReset()
  {
    super.onReset();
    // After the base reset, the avatar and head listeners are rebuilt from the still-bound item,
    // then any media view reloads its image.
    if (this.currentItem != null)
    {
      bindAvatar(this.currentItem, this.headLayout, this.headImage, this.moodImage, 1);
      if (this.currentItem != null)
        updateHeadClick(this.currentItem);
    }
    if (this.currentMediaView != null)
      this.currentMediaView.loadImage(true);
  }

  public void setDividerVisible(boolean visible)
  {
    if (this.dividerView != null)
    {
      // Hiding uses INVISIBLE, so the divider keeps its space and the row height does not
      // change.
      if (!visible)
        this.dividerView.setVisibility(View.INVISIBLE);
      else
        this.dividerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onApplySkin()
  {
    super.onApplySkin();
    // An item with an empty author gets a flat color background; all others get the drawable
    // background.
    if ((this.currentItem != null) && ("".equals(this.currentItem.author)))
      setBackgroundColor(getContext().getResources().getColor(R.color.msgitem_comment_bg_nor));
    else
      setBackgroundDrawable(getResources().getDrawable(R.drawable.msgitem_comment_bgcolor));
    if (this.currentItem != null)
    {
      byte status = this.currentItem.status;
      // Statuses 1, 2 and 3 get one fixed not-reviewed text color; any other status gets the
      // normal pressed, text and link colors. The NoInvalidate setters leave redrawing to the
      // single invalidate below.
      if ((status != 1) && (status != 2) && (status != 3))
      {
        int j = getResources().getColor(R.color.link_active);
        this.contentView.setPressedTextColor(j);
        int k = getResources().getColor(R.color.link_active_background);
        this.contentView.setPressedBgColor(k);
        ColorStateList textColors = getResources().getColorStateList(R.color.listitem_text_selector);
        this.contentView.setTextColorListNoInvalidate(textColors);
        ColorStateList linkColors = getResources().getColorStateList(R.color.listitem_link_selector);
        this.contentView.setLinkColorListNoInvalidate(linkColors);
      }
      else
      {
        int n = getResources().getColor(R.color.listitem_text_color_not_review);
        this.contentView.setTextColorNoInvalidate(n);
      }
      this.contentView.invalidate();
    }
    this.dividerView.setBackgroundColor(getResources().getColor(R.color.listitem_divider));
  }
}

/*
 * Restyles the comment row for anonymous items. After the base comment skin is applied, it
 * replaces the background, pressed colors, text and link color lists, and the name, time and
 * divider colors with anonymous resources.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.ColorStateList;

import com.tencent.WBlog.R;

public class MsgItemViewAnonyComment extends MsgItemViewComment
{
  public MsgItemViewAnonyComment(Context context)
  {
    super(context);
  }

  @Override
  protected void onApplySkin()
  {
    // The base skin must run first, because its background and content colors are the ones
    // overwritten below; calling it afterwards would restore the normal look.
    super.onApplySkin();
    setBackgroundDrawable(getResources().getDrawable(R.drawable.msgitem_anony_comment_bgcolor));
    int i = getResources().getColor(R.color.link_active);
    this.contentView.setPressedTextColor(i);
    int j = getResources().getColor(R.color.link_active_background);
    this.contentView.setPressedBgColor(j);
    ColorStateList colorStateList = getResources().getColorStateList(R.color.listitem_anony_text_selector);
    this.contentView.setTextColorList(colorStateList);
    ColorStateList linkColors = getResources().getColorStateList(R.color.listitem_link_selector);
    this.contentView.setLinkColorList(linkColors);
    if (this.nameView != null)
      this.nameView.setTextColor(getResources().getColor(R.color.detail_action_txt_color));
    this.dividerView.setBackgroundColor(getResources().getColor(R.color.listitem_anony_divider));
    this.timeView.setTextColor(getResources().getColor(R.color.detail_action_txt_color));
  }
}

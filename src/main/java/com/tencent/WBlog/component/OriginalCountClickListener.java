package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * The original broadcast count shows only the user's own messages: the callback closes to that tab.
 */
class OriginalCountClickListener extends ClickHandlerBase
{
  final MicroblogUserInfoGridView owner;

  OriginalCountClickListener(MicroblogUserInfoGridView owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  public void handleClick(View view)
  {
    if (this.owner.callback != null)
      this.owner.callback.onClose();
  }
}

package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * The broadcast count shows all of the user's messages: the callback opens that tab.
 */
class BroadcastCountClickListener extends ClickHandlerBase
{
  final MicroblogUserInfoGridView owner;

  BroadcastCountClickListener(MicroblogUserInfoGridView owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  public void handleClick(View view)
  {
    if (this.owner.callback != null)
      this.owner.callback.onOpen();
  }
}

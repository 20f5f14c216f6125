package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * The listen count opens the users this one follows, leftLink being the account and rightLink the nick.
 */
class ListenCountClickListener extends ClickHandlerBase
{
  final MicroblogUserInfoGridView owner;

  ListenCountClickListener(MicroblogUserInfoGridView owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  public void handleClick(View view)
  {
    open(WBlogConst.FOLLOWINGS_URI);
  }

  private void open(String uri)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri + "?acc=" + this.owner.leftLink));
    intent.putExtra("nick", this.owner.rightLink);
    this.owner.getContext().startActivity(intent);
  }
}

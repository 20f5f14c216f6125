/*
 * Opens the owning grid view's fans screen on a tap, through a view intent whose URI carries the
 * account.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * The listener count opens the user's fans, leftLink being the account and rightLink the nick.
 */
class ListenerCountClickListener extends ClickHandlerBase
{
  final MicroblogUserInfoGridView owner;

  ListenerCountClickListener(MicroblogUserInfoGridView owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  public void handleClick(View view)
  {
    open(WBlogConst.FANS_URI);
  }

  private void open(String uri)
  {
    // FANS_URI gets acc=leftLink appended, and rightLink goes along as the "nick" extra; both are
    // read at click time, so later changes to them apply.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri + "?acc=" + this.owner.leftLink));
    intent.putExtra("nick", this.owner.rightLink);
    this.owner.getContext().startActivity(intent);
  }
}

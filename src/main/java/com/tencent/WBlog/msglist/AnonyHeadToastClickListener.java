package com.tencent.WBlog.msglist;

import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;

/**
 * Installed when the current user taps the head or name on their own item. It shows a short toast
 * instead of a profile.
 */
class AnonyHeadToastClickListener
  implements View.OnClickListener
{
  final MsgItemViewComment outerComment;

  AnonyHeadToastClickListener(MsgItemViewComment msgItemViewComment)
  {
    this.outerComment = msgItemViewComment;
  }

  @Override
  public void onClick(View view)
  {
    Toast.makeText(this.outerComment.getContext(), this.outerComment.getResources().getString(R.string.anony_head_click_toast), Toast.LENGTH_SHORT).show();
  }
}

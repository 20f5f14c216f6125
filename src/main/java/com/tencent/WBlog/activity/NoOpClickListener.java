/*
 * Dialog click listener whose handler ignores every button and index. It holds the input screen
 * but never uses it.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  NoOpClickListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}

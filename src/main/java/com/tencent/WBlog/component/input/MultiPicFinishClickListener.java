/*
 * Click handler that reports completion by calling onPicFinish on the row's listener, and skips
 * the call when no listener is set.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class MultiPicFinishClickListener
  implements View.OnClickListener
{
  final MicroBlogMultiPicRow row;

  MultiPicFinishClickListener(MicroBlogMultiPicRow microBlogMultiPicRow)
  {
    this.row = microBlogMultiPicRow;
  }

  public void onClick(View view)
  {
    if (this.row.listener != null)
      this.row.listener.onPicFinish();
  }
}

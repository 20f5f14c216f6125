/*
 * Attached to each page's content view; a tap forwards to the adapter's itemTapListener, read at
 * click time, and does nothing while it is null.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

class ImagePageClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;

  ImagePageClickListener(ImagePagerAdapter imagePagerAdapter)
  {
    this.adapter = imagePagerAdapter;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.itemTapListener != null)
      this.adapter.itemTapListener.onTap();
  }
}

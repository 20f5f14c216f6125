package com.tencent.WBlog.adapter;

import android.view.View;

/**
 * Forwards a tap on page content. Nothing happens if no listener is set.
 */
class ImagePageClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;

  ImagePageClickListener(ImagePagerAdapter paramImagePagerAdapter)
  {
    this.adapter = paramImagePagerAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.adapter.itemTapListener != null)
      this.adapter.itemTapListener.onTap();
  }
}

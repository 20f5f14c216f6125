package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.WBlog.plugin.ImageInfo;

/**
 * Play button handler for an animated page. It decodes the content, shows the spinner and hides
 * the button itself.
 */
class RetryClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;
  final int position;
  final ImageItemHolder holder;

  RetryClickListener(ImagePagerAdapter paramImagePagerAdapter, int paramInt, ImageItemHolder paramImageItemHolder)
  {
    this.adapter = paramImagePagerAdapter;
    this.position = paramInt;
    this.holder = paramImageItemHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    // Position is captured when the page is built, so it reads the item at that index now.
    ImageInfo localImageInfo = this.adapter.images.get(this.position);
    String str1 = this.adapter.buildKey(this.adapter.images.get(this.position));
    String str2 = this.adapter.buildKey(localImageInfo);
    if (str1.equals(str2))
      this.adapter.loadBitmapAsync(this.adapter.buildKey(localImageInfo));
    ((ProgressBar)this.holder.root.findViewWithTag(this.adapter.buildKey(localImageInfo) + "circle")).setVisibility(0);
    paramView.setVisibility(8);
  }
}

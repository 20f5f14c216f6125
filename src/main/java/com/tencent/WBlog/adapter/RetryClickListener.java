/*
 * Click handler for a type-5 page's play button: it starts an asynchronous decode of the page's
 * key through loadBitmapAsync, shows the spinner found in the holder's root by the key plus
 * "circle", and hides the button. onBitmapLoaded later hides the spinner and shows the decoded
 * drawable or the failure image.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.WBlog.plugin.ImageInfo;

class RetryClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;
  final int position;
  final ImageItemHolder holder;

  RetryClickListener(ImagePagerAdapter imagePagerAdapter, int position, ImageItemHolder imageItemHolder)
  {
    this.adapter = imagePagerAdapter;
    this.position = position;
    this.holder = imageItemHolder;
  }

  @Override
  public void onClick(View view)
  {
    ImageInfo imageInfo = this.adapter.images.get(this.position);
    String currentKey = this.adapter.buildKey(this.adapter.images.get(this.position));
    String key = this.adapter.buildKey(imageInfo);
    if (currentKey.equals(key))
      this.adapter.loadBitmapAsync(this.adapter.buildKey(imageInfo));
    ((ProgressBar)this.holder.root.findViewWithTag(this.adapter.buildKey(imageInfo) + "circle")).setVisibility(View.VISIBLE);
    // The button reappears only when selectPosition or onDownloadFinished makes it visible again.
    view.setVisibility(View.GONE);
  }
}

/*
 * Runs on a thread started by ImagePagerAdapter.loadBitmapAsync: it decodes the key with the
 * resource manager's decodeAnimated off the UI thread, then posts a DeliverBitmapRunnable to the
 * adapter's uiHandler so onBitmapLoaded receives the result there.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.ImageRequestOptions;

class LoadBitmapTask
  implements Runnable
{
  final ImagePagerAdapter adapter;
  final String key;

  LoadBitmapTask(ImagePagerAdapter imagePagerAdapter, String key)
  {
    this.adapter = imagePagerAdapter;
    this.key = key;
  }

  @Override
  public void run()
  {
    ImageRequestOptions imageRequestOptions = MicroblogAppInterface.getInstance().getRemoteResourceManager().decodeAnimated(this.key);
    this.adapter.uiHandler.post(new DeliverBitmapRunnable(this, imageRequestOptions));
  }
}

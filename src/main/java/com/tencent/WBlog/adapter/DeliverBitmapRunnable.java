/*
 * Posted to the adapter's uiHandler by LoadBitmapTask; when run, it hands the decode result to
 * ImagePagerAdapter.onBitmapLoaded on the handler's thread.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.manager.ImageRequestOptions;

class DeliverBitmapRunnable
  implements Runnable
{
  final LoadBitmapTask task;
  final ImageRequestOptions result;

  DeliverBitmapRunnable(LoadBitmapTask loadBitmapTask, ImageRequestOptions imageRequestOptions)
  {
    this.task = loadBitmapTask;
    this.result = imageRequestOptions;
  }

  @Override
  public void run()
  {
    this.task.adapter.onBitmapLoaded(this.result);
  }
}

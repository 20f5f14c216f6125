/*
 * Receives progress callbacks from the HTTP engine for one ImageRequest and turns them into
 * messages on the manager's messageHandler. The value passed to setTimeout is stored as the total
 * size and the value passed to setDelay as the bytes loaded so far. setTimeout therefore has to
 * come first to set the tenth-of-size step that setDelay compares against.
 */
package com.tencent.WBlog.manager;

import android.os.Message;

import com.tencent.weibo.httpengine.EngineListener;

class DownloadProgressListener
  implements EngineListener
{
  private ImageRequest request;
  final RemoteResourceManager manager;

  public DownloadProgressListener(RemoteResourceManager remoteResourceManager, ImageRequest imageRequest)
  {
    this.manager = remoteResourceManager;
    this.request = imageRequest;
  }

  @Override
  public void flush()
  {
  }

  @Override
  public void reset()
  {
  }

  @Override
  public void setDelay(long delay)
  {
    this.request.loadedSize = ((int)delay);
    this.request.state = 1;
    // Advances at most one step per call. With a total of 1000, bytesCached is 100, so a load of
    // 250 passes 100 and sends one 3006 message. The next call must then pass 200; if setTimeout
    // never ran, the step stays 0 and any positive load passes.
    if (this.request.loadedSize > this.request.bytesCached * this.request.progressStep) {
      this.request.progressStep += 1;
      if (this.request.notifyProgress) {
        Message message = this.manager.messageHandler.obtainMessage(3006);
        message.obj = this.request;
        this.manager.messageHandler.sendMessage(message);
      }
    }
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    // This flag, stored as skipRounding, stops corner rounding in ImageDownloadTask.
    this.request.skipRounding = enabled;
  }

  @Override
  public void setTimeout(long timeout)
  {
    if (this.request.notifyProgress) {
      this.request.totalSize = ((int)timeout);
      this.request.bytesCached = ((int)timeout / 10);
      this.request.state = 0;

      Message message = this.manager.messageHandler.obtainMessage(3002);
      message.obj = this.request;
      this.manager.messageHandler.sendMessage(message);
    }
  }
}

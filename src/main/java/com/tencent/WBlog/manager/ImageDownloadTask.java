/*
 * Produces a Bitmap for one ImageRequest on a worker thread, trying the in-memory cache for the
 * request's type, then that cache's disk copy, then the network. Each newly decoded bitmap is
 * processed in a fixed order: size limit when rotate is set, fit to width and height when resize
 * is set, then corner rounding. Success sets state 3 and sends 3005 to messageHandler, plus a
 * what-256 message carrying the bitmap to mainHandler when targetView is set. Failures set state
 * 2, or 4 on OutOfMemoryError, and send 3007.
 */
package com.tencent.WBlog.manager;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.graphic.ImageUtils;

import java.util.concurrent.Callable;

class ImageDownloadTask implements Callable
{
  final ImageRequest request;
  final RemoteResourceManager manager;

  ImageDownloadTask(RemoteResourceManager remoteResourceManager, ImageRequest imageRequest)
  {
    this.manager = remoteResourceManager;
    this.request = imageRequest;
  }

  @Override
  public Object call()
  {
    return loadImage();
  }

  public ImageRequest loadImage()
  {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    ImageCache imageCache = this.manager.cacheForType(this.request.type);
    Bitmap bitmap = imageCache.get(this.request.url);

    try
    {
      // A recycled bitmap counts as a miss, since Android can no longer draw it.
      if ((bitmap == null) || (bitmap.isRecycled()))
      {
        bitmap = imageCache.readFromCache(this.request.url, this.request.decodeFlag, this.request.sampleSize, this.request.forceDecode);
        if (bitmap == null) {
          byte[] arrayOfByte = this.manager.fetchBytes(this.request);
          // A one-byte array is treated as a failed fetch and is never decoded.
          if (arrayOfByte.length == 1) { 
            this.request.state = 2;
            Message failedMessage = this.manager.messageHandler.obtainMessage(3007);
            failedMessage.obj = this.request;
            this.manager.messageHandler.sendMessage(failedMessage);
          }
          else {
            // The raw bytes are kept after decoding because they, not the processed bitmap, are
            // what gets written to disk below.
            bitmap = ImageUtils.decodeBitmap(arrayOfByte, ImageUtils.ImageProcessType.READ, this.request.decodeFlag, this.request.sampleSize, this.request.forceDecode);
            if (bitmap != null) {
              if (this.request.rotate) {
                bitmap = ImageUtils.limitBitmapSize(bitmap);
              }
              if (this.request.resize) {
                bitmap = ImageUtils.fitBitmap(bitmap, this.request.width, this.request.height);
              }

              // A radius of 0 or less, or skipRounding set, leaves the corners square.
              if ((this.request.cornerRadius > 0.0F) && (!this.request.skipRounding)) {
                bitmap = ImageUtils.roundCornerBitmap(bitmap, this.request.cornerRadius);
              }
              imageCache.put(this.request.url, bitmap);
              this.request.state = 3;
              Message loadedMessage = this.manager.messageHandler.obtainMessage(3005);
              loadedMessage.obj = this.request;
              this.manager.messageHandler.sendMessage(loadedMessage);

              if (this.request.targetView != null) {
                Message viewMessage = Message.obtain();
                viewMessage.what = 256;
                this.request.bitmap = bitmap;
                viewMessage.obj = this.request;
                this.manager.mainHandler.sendMessage(viewMessage);
              }
              // A cancelled URL still gets its bitmap in memory and its messages, but it is not
              // written to disk, and its cancel mark is cleared.
              if (this.manager.isCancelled(this.request.url))
                this.manager.uncancel(this.request.url);
              else
                imageCache.cache2Disk(arrayOfByte, this.request.url);
            }
            else if (this.manager.isCancelled(this.request.url)) {
              this.manager.uncancel(this.request.url);
            } else {
              this.request.state = 2;
              Message failedMessage = this.manager.messageHandler.obtainMessage(3007);
              failedMessage.obj = this.request;
              this.manager.messageHandler.sendMessage(failedMessage);
            }
          }
        }
        else {
          // On a disk-cache hit the bitmap is processed the same way but is not written back to
          // disk, and here the view message is sent before the cache put.
          if (this.request.rotate) {
            bitmap = ImageUtils.limitBitmapSize(bitmap);
          }
          if (this.request.resize) {
            bitmap = ImageUtils.fitBitmap(bitmap, this.request.width, this.request.height);
          }

          if ((this.request.cornerRadius > 0.0F) && (!this.request.skipRounding)) {
            bitmap = ImageUtils.roundCornerBitmap(bitmap, this.request.cornerRadius);
          }
          if (this.request.targetView != null) {
            Message viewMessage = Message.obtain();
            viewMessage.what = 256;
            this.request.bitmap = bitmap;
            viewMessage.obj = this.request;
            this.manager.mainHandler.sendMessage(viewMessage);
          }
          imageCache.put(this.request.url, bitmap);
          this.request.state = 3;
          Message loadedMessage = this.manager.messageHandler.obtainMessage(3005);
          loadedMessage.obj = this.request;
          this.manager.messageHandler.sendMessage(loadedMessage);
        }
      } else {
        // On a memory hit the cached bitmap is used as is, with no resize or rounding.
        if (this.request.targetView != null) {
          Message viewMessage = Message.obtain();
          viewMessage.what = 256;
          this.request.bitmap = bitmap;
          viewMessage.obj = this.request;
          this.manager.mainHandler.sendMessage(viewMessage);
        }

        this.request.state = 3;
        Message loadedMessage = this.manager.messageHandler.obtainMessage(3005);
        loadedMessage.obj = this.request;
        this.manager.messageHandler.sendMessage(loadedMessage);
      }

    }
    catch (Exception exception)
    {
      this.request.state = 2;
      Message failedMessage = this.manager.messageHandler.obtainMessage(3007);
      failedMessage.obj = this.request;
      this.manager.messageHandler.sendMessage(failedMessage);
    }
    catch (OutOfMemoryError outOfMemoryError) {
      this.manager.trimMemory();
      this.request.state = 4;
      Message failedMessage = this.manager.messageHandler.obtainMessage(3007);
      failedMessage.obj = this.request;
      this.manager.messageHandler.sendMessage(failedMessage);
    }
    finally
    {
      this.manager.submittedTasks.remove(this.request);
      this.manager.bigPictureFutures.remove(this.request.url);
    }

    return this.request;
  }
}

package com.tencent.WBlog.manager;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.graphic.ImageUtils;

import java.util.concurrent.Callable;

/**
 * Looks in the memory cache, then the disk cache, then the network. Success sends 3005, and any
 * failure sends 3007.
 */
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
    // Background priority keeps decoding off the UI thread's share of CPU.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    ImageCache imageCache = this.manager.cacheForType(this.request.type);
    Bitmap localBitmap = imageCache.get(this.request.url);

    try
    {
      // A recycled bitmap cannot be drawn, so it counts as a cache miss.
      if ((localBitmap == null) || (localBitmap.isRecycled()))
      {
        localBitmap = imageCache.readFromCache(this.request.url, this.request.decodeFlag, this.request.sampleSize, this.request.forceDecode);
        if (localBitmap == null) {
          byte[] arrayOfByte = this.manager.fetchBytes(this.request);
          // A fetch result of exactly one byte is treated as failure.
          if (arrayOfByte.length == 1) { 
            this.request.state = 2;
            Message localMessage5 = this.manager.messageHandler.obtainMessage(3007);
            localMessage5.obj = this.request;
            this.manager.messageHandler.sendMessage(localMessage5);
          }
          else {
            localBitmap = ImageUtils.decodeBitmap(arrayOfByte, ImageUtils.ImageProcessType.READ, this.request.decodeFlag, this.request.sampleSize, this.request.forceDecode);
            if (localBitmap != null) {
              // Transforms run in this order: size limit, fit, then corner rounding. The memory
              // cache stores the processed bitmap, while the disk gets the raw bytes.
              if (this.request.rotate) {
                localBitmap = ImageUtils.limitBitmapSize(localBitmap);
              }
              if (this.request.resize) {
                localBitmap = ImageUtils.fitBitmap(localBitmap, this.request.width, this.request.height);
              }

              if ((this.request.cornerRadius > 0.0F) && (!this.request.skipRounding)) {
                localBitmap = ImageUtils.roundCornerBitmap(localBitmap, this.request.cornerRadius);
              }
              imageCache.put(this.request.url, localBitmap);
              this.request.state = 3;
              Message localMessage6 = this.manager.messageHandler.obtainMessage(3005);
              localMessage6.obj = this.request;
              this.manager.messageHandler.sendMessage(localMessage6);

              // The view is updated through mainHandler (what 256), with the bitmap carried on the
              // request.
              if (this.request.targetView != null) {
                Message localMessage7 = Message.obtain();
                localMessage7.what = 256;
                this.request.bitmap = localBitmap;
                localMessage7.obj = this.request;
                this.manager.mainHandler.sendMessage(localMessage7);
              }
              // A cancelled url still lands in the memory cache and success is reported, but its
              // bytes are not written to disk and the mark is cleared.
              if (this.manager.isCancelled(this.request.url))
                this.manager.uncancel(this.request.url);
              else
                imageCache.cache2Disk(arrayOfByte, this.request.url);
            }
            else if (this.manager.isCancelled(this.request.url)) {
              // A decode failure for a cancelled url sends no failure message.
              this.manager.uncancel(this.request.url);
            } else {
              this.request.state = 2;
              Message localMessage8 = this.manager.messageHandler.obtainMessage(3007);
              localMessage8.obj = this.request;
              this.manager.messageHandler.sendMessage(localMessage8);
            }
          }
        }
        else {
          // A disk hit gets the same transforms but is not written back to disk.
          if (this.request.rotate) {
            localBitmap = ImageUtils.limitBitmapSize(localBitmap);
          }
          if (this.request.resize) {
            localBitmap = ImageUtils.fitBitmap(localBitmap, this.request.width, this.request.height);
          }

          if ((this.request.cornerRadius > 0.0F) && (!this.request.skipRounding)) {
            localBitmap = ImageUtils.roundCornerBitmap(localBitmap, this.request.cornerRadius);
          }
          if (this.request.targetView != null) {
            Message localMessage9 = Message.obtain();
            localMessage9.what = 256;
            this.request.bitmap = localBitmap;
            localMessage9.obj = this.request;
            this.manager.mainHandler.sendMessage(localMessage9);
          }
          imageCache.put(this.request.url, localBitmap);
          this.request.state = 3;
          Message localMessage4 = this.manager.messageHandler.obtainMessage(3005);
          localMessage4.obj = this.request;
          this.manager.messageHandler.sendMessage(localMessage4);
        }
      } else {
        // A memory hit is used as stored, with no transforms applied again.
        if (this.request.targetView != null) {
          Message localMessage1 = Message.obtain();
          localMessage1.what = 256;
          this.request.bitmap = localBitmap;
          localMessage1.obj = this.request;
          this.manager.mainHandler.sendMessage(localMessage1);
        }

        this.request.state = 3;
        Message localMessage2 = this.manager.messageHandler.obtainMessage(3005);
        localMessage2.obj = this.request;
        this.manager.messageHandler.sendMessage(localMessage2);
      }

    }
    catch (Exception exception)
    {
      this.request.state = 2;
      Message localMessage3 = this.manager.messageHandler.obtainMessage(3007);
      localMessage3.obj = this.request;
      this.manager.messageHandler.sendMessage(localMessage3);
    }
    catch (OutOfMemoryError outOfMemoryError) {
      // Memory is trimmed first. State 4 tells this case apart from an ordinary failure (2),
      // though both send 3007.
      this.manager.trimMemory();
      this.request.state = 4;
      Message localMessage4 = this.manager.messageHandler.obtainMessage(3007);
      localMessage4.obj = this.request;
      this.manager.messageHandler.sendMessage(localMessage4);
    }
    finally
    {
      // Bookkeeping is cleared on every outcome.
      this.manager.submittedTasks.remove(this.request);
      this.manager.bigPictureFutures.remove(this.request.url);
    }

    return this.request;
  }
}

/*
 * Carries one image or file request between the manager, its download tasks and the UI. Its fields
 * hold the options callers set and the progress and result the tasks write back.
 */
package com.tencent.WBlog.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageRequest
{
  public int bytesCached;
  public Bitmap bitmap;
  public ImageView targetView;
  public String url;
  public String tag;
  public int totalSize = 0;

  public int loadedSize = 0;

  public int progressStep = 1;
  public int type;
  /**
   * Stays -1 until a task starts. The tasks then set 0 once the size is known, 1 while loading, 3
   * on success, 2 on failure and 4 on out-of-memory.
   */
  public int state = -1;

  public boolean notifyProgress = false;

  public float cornerRadius = 0.0F;

  public boolean useDisk = false;

  public boolean skipRounding = false;

  public boolean ignoreCache = false;

  public boolean resize = false;
  public int width = 0;
  public int height = 0;

  public boolean decodeFlag = false;
  public int sampleSize = 0;
  public boolean forceDecode = false;

  public boolean rotate = false;

  public ImageRequest(String url, int type) {
    this.url = url;
    this.type = type;
  }

  /**
   * Equality and hash use only url, so two requests for the same URL with different type or
   * options count as one in sets and maps. url must not be null.
   */
  @Override
  public int hashCode() {
    return this.url.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    boolean bool = false;
    if ((o != null) && ((o instanceof ImageRequest))) {
      ImageRequest imageRequest = (ImageRequest)o;
      return this.url.equals(imageRequest.url);
    }
    return bool;
  }
}

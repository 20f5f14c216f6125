/*
 * Runnable that adds each path of the given list, in order, to the multi-picture row by wrapping
 * it in an ImageInfo and calling updatePic with a null view and both flags true; a null list adds
 * nothing.
 */
package com.tencent.WBlog.component.input;

import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;

import java.util.List;

class MultiPicAddAllRunnable
  implements Runnable
{
  final MicroBlogMultiPicRow row;
  final List paths;

  MultiPicAddAllRunnable(MicroBlogMultiPicRow microBlogMultiPicRow, List list)
  {
    this.row = microBlogMultiPicRow;
    this.paths = list;
  }

  public void run()
  {
    if (this.paths != null)
      for (int i = 0; i < this.paths.size(); i++)
      {
        PhotoBaseActivity.ImageInfo imageInfo = new PhotoBaseActivity.ImageInfo((String)this.paths.get(i));
        this.row.updatePic(null, imageInfo, true, true);
      }
  }
}

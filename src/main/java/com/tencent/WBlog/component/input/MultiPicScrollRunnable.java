/*
 * Runnable that scrolls the row's gallery horizontally to itemWidth times (index + 3); for
 * example, width 100 and index 2 give x 500.
 */
package com.tencent.WBlog.component.input;

class MultiPicScrollRunnable
  implements Runnable
{
  final MicroBlogMultiPicRow row;
  final int index;

  MultiPicScrollRunnable(MicroBlogMultiPicRow microBlogMultiPicRow, int index)
  {
    this.row = microBlogMultiPicRow;
    this.index = index;
  }

  public void run()
  {
    this.row.galleryScroll.scrollTo(this.row.itemWidth * (this.index + 3), 0);
  }
}

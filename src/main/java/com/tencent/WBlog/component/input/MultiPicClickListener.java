/*
 * Click handler tied to one thumbnail and its ImageInfo; a click calls updatePic on the row with
 * that view and info, first flag false and second true, unlike the add-all runnable, which passes
 * true for both.
 */
package com.tencent.WBlog.component.input;

import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;

class MultiPicClickListener
  implements View.OnClickListener
{
  final MicroBlogMultiPicRow row;
  final ImageView imageView;
  final PhotoBaseActivity.ImageInfo imageInfo;

  MultiPicClickListener(MicroBlogMultiPicRow microBlogMultiPicRow, ImageView imageView, PhotoBaseActivity.ImageInfo imageInfo)
  {
    this.row = microBlogMultiPicRow;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
  }

  public void onClick(View v)
  {
    this.row.updatePic(this.imageView, this.imageInfo, false, true);
  }
}

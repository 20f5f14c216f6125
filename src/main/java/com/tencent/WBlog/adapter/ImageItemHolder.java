/*
 * Per-page view references filled in by ImagePagerAdapter.createItemView; contentView holds the
 * empty-page text, an AnimationImageView or an ImageZoomView, and zoomControls is set only
 * alongside ImageZoomView.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.tencent.WBlog.component.BlockInterceptImageView;

class ImageItemHolder
{
  BlockInterceptImageView defaultImage;
  View root;
  View contentView;
  ProgressBar progressCircle;
  ProgressBar downloadBar;
  TextView sizeText;
  ZoomControls zoomControls;
  final ImagePagerAdapter adapter;

  ImageItemHolder(ImagePagerAdapter imagePagerAdapter)
  {
    this.adapter = imagePagerAdapter;
  }
}

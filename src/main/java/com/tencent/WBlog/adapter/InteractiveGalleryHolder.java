/*
 * Holder for the views of an InteractiveGalleryAdapter item, passing the adapter to ViewHolderBase
 * and also keeping its own reference to it.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;

class InteractiveGalleryHolder extends ViewHolderBase
{
  ImageView thumbnail;
  View headLayout;
  ImageView coverImage;
  ImageView badgeImage;
  final InteractiveGalleryAdapter adapter;

  InteractiveGalleryHolder(InteractiveGalleryAdapter interactiveGalleryAdapter)
  {
    super(interactiveGalleryAdapter);
    this.adapter = interactiveGalleryAdapter;
  }
}

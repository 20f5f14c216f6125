/*
 * Switches the gallery screen's icon in step with the animation it listens to.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The "passed through" icon shows only while its grow-and-fade animation runs.
 */
class GalleryAnimationListener
  implements Animation.AnimationListener
{
  final TravelGalleryActivity activity;

  GalleryAnimationListener(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // INVISIBLE rather than GONE keeps the icon's space, so the layout around it does not shift
    // when it hides.
    this.activity.throuhr_icon.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.activity.throuhr_icon.setVisibility(View.VISIBLE);
  }
}

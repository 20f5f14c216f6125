/*
 * Animator update callback that sets a view's layout height to the animator's current value on
 * every frame, so the view's height follows the animation. The animator must produce Integer
 * values, because the cast fails on any other type.
 */
package com.tencent.WBlog.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final SearchHistoryAdapter adapter;
   final View view;

   HeightUpdateListener(SearchHistoryAdapter adapter, View view) {
      this.adapter = adapter;
      this.view = view;
   }

   @TargetApi(11)
   public void onAnimationUpdate(ValueAnimator animation) {
      ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
      layoutParams.height = ((Integer)animation.getAnimatedValue()).intValue();
      this.view.setLayoutParams(layoutParams);
   }
}

/*
 * Runs when a search-history row's removal animation ends. It resets the row view's alpha and
 * horizontal offset and collapses its height to zero. It then posts a worker task that deletes the
 * keyword from stored search history, and removes the row at its position from the adapter.
 */
package com.tencent.WBlog.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.MicroblogAppInterface;

class ClearSkinTask extends AnimatorListenerAdapter {
   final SearchHistoryAdapter adapter;
   final String keyword;
   final int position;
   final View view;

   ClearSkinTask(SearchHistoryAdapter adapter, View view, String keyword, int position) {
      this.adapter = adapter;
      this.view = view;
      this.keyword = keyword;
      this.position = position;
   }

   @TargetApi(11)
   public void onAnimationEnd(Animator animation) {
      // Alpha and translation go back to their resting values so the view does not stay faded or
      // shifted.
      this.view.setAlpha(1.0F);
      this.view.setTranslationX(0.0F);

      // A zero height keeps the row taking no space until the adapter drops it.
      ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
      layoutParams.height = 0;
      this.view.setLayoutParams(layoutParams);
      MicroblogAppInterface.getInstance().postToWorker(new InputModelSwitchTask(this));
      this.adapter.removeItem(this.position);
   }
}

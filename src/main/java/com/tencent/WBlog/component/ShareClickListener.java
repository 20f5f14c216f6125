/*
 * Plays a fade-out animation on the clicked view and, 300 ms later, launches the share activity
 * through a ShareLaunchTask.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.WBlog.R;

class ShareClickListener implements View.OnClickListener {
    final PictureScannerItemView view;
    final Context context;

    ShareClickListener(PictureScannerItemView itemView, Context context) {
        view = itemView;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // The parameter named view shadows the view field, so the animation and delay run on the
        // clicked view, not on the PictureScannerItemView.
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.fading_out_pull);
        view.startAnimation(animation);
        view.postDelayed(new ShareLaunchTask(this), 300L);
    }
}

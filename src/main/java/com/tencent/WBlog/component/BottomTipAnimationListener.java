/*
 * Animation listener for MicroblogBottomTip that logs each stage in debug builds and, when the
 * animation ends, removes all tips from its owner.
 */
package com.tencent.WBlog.component;

import android.view.animation.Animation;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

class BottomTipAnimationListener implements Animation.AnimationListener {
    final MicroblogBottomTip owner;

    BottomTipAnimationListener(MicroblogBottomTip owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo onAnimationStart");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo onAnimationRepeat");
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo hideAnimation99");
        }
        // Tips are cleared only here, after the animation has finished, so they stay visible while
        // the hide animation plays.
        owner.removeAllTips();
    }
}

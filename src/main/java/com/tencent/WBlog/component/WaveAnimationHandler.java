/*
 * On each message, moves the three wave rings of a NewFeatureWaveView outward and redraws it. Each
 * radius grows by 16 and wraps to 56 once past 130, and each alpha fades linearly from 255 toward
 * 0 as its radius nears 130.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class WaveAnimationHandler extends Handler {
    final NewFeatureWaveView waveView;
    WaveAnimationHandler(NewFeatureWaveView view) {
        waveView = view;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        waveView.outerRadius += 16;
        waveView.middleRadius += 16;
        waveView.innerRadius += 16;
        // For example, a radius of 120 becomes 136, which is over 130, so it wraps to 56.
        if (waveView.outerRadius > 130) {
            waveView.outerRadius = 56;
        }
        if (waveView.middleRadius > 130) {
            waveView.middleRadius = 56;
        }
        if (waveView.innerRadius > 130) {
            waveView.innerRadius = 56;
        }
        // For example, radius 72 gives (1 - 72/130) * 255 = 113.8, truncated to 113.
        waveView.outerAlpha = (int)((1.0F - (float)waveView.outerRadius / 130F) * 255F);
        waveView.middleAlpha = (int)((1.0F - (float)waveView.middleRadius / 130F) * 255F);
        waveView.innerAlpha = (int)((1.0F - (float)waveView.innerRadius / 130F) * 255F);
        waveView.invalidate();
    }
}

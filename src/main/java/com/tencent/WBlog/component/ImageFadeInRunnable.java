/*
 * Unless cancelled, raises the blur paint alpha by 2, redraws and reposts the image background's
 * fadeInRunnable; it stops reposting once the next value would reach 256, so from 0 it ends at 254
 * after 127 steps.
 */
package com.tencent.WBlog.component;

class ImageFadeInRunnable implements Runnable {
    final UserInfoImgBg imageBg;

    ImageFadeInRunnable(UserInfoImgBg userInfoImgBg){
        imageBg = userInfoImgBg;
    }

    public void run() {
        if(!imageBg.cancelled) {
            int i = imageBg.blurPaint.getAlpha();
            if(i < 256) {
                int alphaStep = i + 2;
                if(alphaStep < 256) {
                    imageBg.blurPaint.setAlpha(alphaStep);
                    imageBg.invalidate();
                    imageBg.post(imageBg.fadeInRunnable);
                }
            } else {
                imageBg.removeCallbacks(imageBg.fadeInRunnable);
            }
        }

    }
}

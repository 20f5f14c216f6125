package com.tencent.WBlog.component;

class ImageFadeOutRunnable implements Runnable {
    final UserInfoImgBg imageBg;

    ImageFadeOutRunnable(UserInfoImgBg userInfoImgBg){
        imageBg = userInfoImgBg;
    }

    public void run() {
        int i = imageBg.bitmapPaint.getAlpha();
        // Dims by 5 per run down to 150 (21 runs from 255), then sets drawMode 2 and hands over
        // to the fade-in.
        if(i > 150) {
            imageBg.bitmapPaint.setAlpha(i - 5);
            imageBg.invalidate();
            imageBg.post(imageBg.delayedRunnable);
        } else {
            imageBg.removeCallbacks(imageBg.delayedRunnable);
            imageBg.drawMode = 2;
            imageBg.postDelayed(imageBg.fadeInRunnable, 0L);
        }

    }
}

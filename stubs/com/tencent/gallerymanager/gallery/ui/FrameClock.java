/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.ui;

import android.os.SystemClock;

/** The time of the frame being drawn, so that all animations of one frame share it. */
public class FrameClock {
    private static long frameTime = SystemClock.uptimeMillis();

    public static synchronized void update() {
        frameTime = SystemClock.uptimeMillis();
    }

    public static synchronized long get() {
        return frameTime;
    }
}

/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.anim;

import android.view.animation.Interpolator;

/** Progress from 0 to 1 over the duration, through the interpolator, measured from the start time. */
public abstract class BaseAnimation {
    private static final long NOT_RUNNING = -2;
    private static final long START_ON_NEXT_FRAME = -1;

    private long startTime = NOT_RUNNING;
    private int duration;
    private Interpolator interpolator;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Starts with the next calculated frame. */
    public void start() {
        startTime = START_ON_NEXT_FRAME;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public boolean isActive() {
        return startTime != NOT_RUNNING;
    }

    /** Works out the progress at the given time; whether the animation still runs. */
    public boolean calculate(long time) {
        if (startTime == NOT_RUNNING) {
            return false;
        }
        if (startTime == START_ON_NEXT_FRAME) {
            startTime = time;
        }
        long elapsed = time - startTime;
        float x = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapsed / duration));
        onCalculate(interpolator == null ? x : interpolator.getInterpolation(x));
        if (elapsed >= duration) {
            startTime = NOT_RUNNING;
        }
        return isActive();
    }

    protected abstract void onCalculate(float progress);
}

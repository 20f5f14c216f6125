/*
 * Animates a switch between two screens. An AnimationTarget frame is drawn by drawIn and
 * drawOverlay, and drawOut sets the translation, scale and alpha for the outgoing content.
 * onCalculate interpolates each value linearly between the TransitionConfig's from and to fields.
 * For TAB_SWITCH, calculate splits the duration into two halves and the draw methods slide
 * sideways by slideDistance, in the shared direction, instead of scaling. The constructor takes
 * AnimationLock, and calculate releases it and recycles the target once the animation is no longer
 * active.
 */
package com.tencent.gallerymanager.gallery.anim;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.ui.AnimatedView;
import com.tencent.gallerymanager.gallery.ui.AnimationLock;
import com.tencent.gallerymanager.gallery.ui.AnimationTarget;
import com.tencent.gallerymanager.gallery.ui.Canvas2;
import com.tencent.gallerymanager.gallery.ui.FrameClock;
import com.tencent.gallerymanager.gallery.util.GalleryUtils;

public class StateTransitionAnimation extends BaseAnimation
{

    @Override
    public void start()
    {
        // Updating the clock first makes mStartTime match the clock that calculate measures
        // elapsed time against.
        FrameClock.update();
        mStartTime = FrameClock.get();
        super.start();
    }

    @Override
    public void setStartTime(long l)
    {
        mStartTime = l;
        super.setStartTime(l);
    }

    @Override
    protected void onCalculate(float f)
    {
        // the tab switch config drives both progress values itself in calculate()
        if (mConfig != TransitionConfig.TAB_SWITCH)
        {
            mInProgress = f;
            mOutProgress = f;
        }
        // For example, outScaleFrom 1, outScaleTo 0.8 and mOutProgress 0.5 give mScaleOut 0.9.
        mScaleOut = mConfig.outScaleFrom + (mConfig.outScaleTo - mConfig.outScaleFrom) * mOutProgress;
        mAlphaOut = mConfig.outAlphaFrom + (mConfig.outAlphaTo - mConfig.outAlphaFrom) * mOutProgress;
        // mZoomInX holds the incoming alpha and mZoomInY the incoming scale, and drawIn passes
        // them to drawFrame in that order.
        mZoomInX = mConfig.inAlphaFrom + (mConfig.inAlphaTo - mConfig.inAlphaFrom) * mInProgress;
        mZoomInY = mConfig.inScaleFrom + (mConfig.inScaleTo - mConfig.inScaleFrom) * mInProgress;
        mZoomOutX = mConfig.overlayScaleXFrom + (mConfig.overlayScaleXTo - mConfig.overlayScaleXFrom) * mInProgress;
        mZoomOutY = mConfig.overlayScaleYFrom + (mConfig.overlayScaleYTo - mConfig.overlayScaleYFrom) * mInProgress;
        mAlphaOverlay = mConfig.overlayAlphaFrom + (mConfig.overlayAlphaTo - mConfig.overlayAlphaFrom) * mInProgress;
    }

    public void drawIn(AnimatedView animatedview, Canvas2 canvas2)
    {
        if (mZoomInX > 0.0F)
            drawFrame(animatedview, canvas2, mZoomInX, mZoomInY, mZoomInY, true);
    }

    public void drawOut(AnimatedView animatedview, Canvas2 canvas2)
    {
        // Nothing is saved or restored here, so the transform and alpha stay on canvas2. For
        // TAB_SWITCH with RightToLeft, slideDistance 1080 and progress 0.25 give an offset of 1080
        // - 270 = 810; the other direction gives -810.
        int i = animatedview.getWidth() / 2;
        int j = animatedview.getHeight() / 2;
        if (mConfig == TransitionConfig.TAB_SWITCH)
        {
            canvas2.setAlpha(mAlphaOut);
            int k = slideDistance;
            int l;
            float f;
            if (direction == TabDirection.RightToLeft)
                l = k - (int)(mOutProgress * (float)slideDistance);
            else
                l = -slideDistance + (int)(mOutProgress * (float)slideDistance);
            f = l;
            canvas2.translate(f, 0.0F);
            canvas2.setAlpha(mAlphaOut);
        } else
        {
            canvas2.translate(i, j);
            canvas2.scale(mScaleOut, mScaleOut, 1.0F);
            canvas2.translate(-i, -j);
            canvas2.setAlpha(mAlphaOut);
        }
    }

    public void drawOverlay(AnimatedView animatedview, Canvas2 canvas2)
    {
        // Unlike drawIn, the buffer is not cleared first.
        if (mAlphaOverlay > 0.0F)
            drawFrame(animatedview, canvas2, mAlphaOverlay, mZoomOutX, mZoomOutY, false);
    }

    public static void adjustRect(Rect rect, float f, float f1)
    {
    }

    /**
     * A null config falls back to TransitionConfig.DEFAULT. The lock taken here is released only
     * in calculate, once the animation is no longer active.
     */
    public StateTransitionAnimation(TransitionConfig transitionconfig, AnimationTarget animationtarget, Bitmap bitmap)
    {
        mInProgress = 0.0F;
        mOutProgress = 0.0F;
        TransitionConfig transitionconfig1;
        if (transitionconfig == null)
            transitionconfig1 = TransitionConfig.DEFAULT;
        else
            transitionconfig1 = transitionconfig;
        mConfig = transitionconfig1;
        setDuration(mConfig.duration);
        setInterpolator(mConfig.interpolator);
        mSwitchFrame = animationtarget;
        mSnapshot = bitmap;
        AnimationLock.lock();
    }

    public StateTransitionAnimation(Transition transition, AnimationTarget animationtarget, Bitmap bitmap)
    {
        this(TransitionConfig.forTransition(transition), animationtarget, bitmap);
    }

    @Override
    public boolean calculate(long l)
    {
        boolean flag = super.calculate(l);
        if (!isActive())
        {
            if (mSwitchFrame != null)
            {
                // After this, drawFrame draws nothing.
                mSwitchFrame.recycle();
                mSwitchFrame = null;
            }
            AnimationLock.unlock();
        }
        // tab switch: the first half brings the new frame in, the second half moves the old one out
        if (mConfig == TransitionConfig.TAB_SWITCH)
        {
            // With duration 400, the half is 200. Elapsed 100 gives in = interpolation(0.5) and
            // out 0; elapsed 300 gives in 1 and out = interpolation(0.5). Both are clamped at 1.
            long l1 = l - mStartTime;
            long l2 = mConfig.duration / 2;
            if (l1 <= l2)
            {
                mInProgress = mConfig.interpolator.getInterpolation((float)l1 / (float)l2);
                if (mInProgress > 1.0F)
                    mInProgress = 1.0F;
                mOutProgress = 0.0F;
            } else
            {
                mInProgress = 1.0F;
                mOutProgress = mConfig.interpolator.getInterpolation((float)(l1 - l2) / (float)l2);
                if (mOutProgress > 1.0F)
                    mOutProgress = 1.0F;
            }
        }
        return flag;
    }

    /**
     * f is the alpha, f1 and f2 are the x and y scales, and flag clears the buffer first.
     * TAB_SWITCH ignores the scales: progress 0.5 with a distance of 1080 draws the frame at x
     * -540 for RightToLeft. Other configs scale about the view centre.
     */
    private void drawFrame(AnimatedView animatedview, Canvas2 canvas2, float f, float f1, float f2, boolean flag)
    {
        if (mSwitchFrame != null)
        {
            if (flag)
                canvas2.clearBuffer(animatedview.getBackgroundColor());
            int i = animatedview.getWidth() / 2;
            int j = animatedview.getHeight() / 2;
            if (mConfig == TransitionConfig.TAB_SWITCH)
            {
                canvas2.save();
                canvas2.setAlpha(f);
                int k = 0;
                if (direction == TabDirection.RightToLeft)
                    k = 0 - (int)(mInProgress * (float)slideDistance);
                else
                    k = (int)((float)k + mInProgress * (float)slideDistance);
                mSwitchFrame.draw(canvas2, k, 0);
                canvas2.restore();
            } else
            {
                canvas2.save();
                canvas2.setAlpha(f);
                canvas2.translate(i, j);
                canvas2.scale(f1, f2, 1.0F);
                mSwitchFrame.draw(canvas2, -i, -j);
                canvas2.restore();
            }
        }
    }

    private final TransitionConfig mConfig;
    private float mAlphaOut;
    private float mAlphaOverlay;
    private float mInProgress;
    private float mOutProgress;
    /**
     * Shared by every instance and read at draw time.
     */
    public static TabDirection direction = TabDirection.RightToLeft;
    private long mStartTime;
    private AnimationTarget mSwitchFrame;
    private Bitmap mSnapshot;
    private static final int slideDistance;
    private float mScaleOut;
    private float mZoomInX;
    private float mZoomInY;
    private float mZoomOutX;
    private float mZoomOutY;

    static 
    {
        slideDistance = GalleryUtils.getDisplaySize(0);
    }
}

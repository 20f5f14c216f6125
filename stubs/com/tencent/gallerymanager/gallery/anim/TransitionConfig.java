/* Stand-in for the gallery library's animation and GL drawing parts (its renderer is not rebuilt): the timing is real, the drawing surfaces are interfaces. */
package com.tencent.gallerymanager.gallery.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** How a state change looks: the ranges of scale and alpha of the outgoing, incoming and overlay frames. */
public class TransitionConfig {
    /** The new state zooms in from slightly large while the old one fades out. */
    public static final TransitionConfig DEFAULT = new TransitionConfig(300, 1f, 1f, 1f, 0f, 0f, 1f, 1.2f, 1f, 1f, 1f, 1f, 1f, 0f, 0f);
    /** The frames slide sideways; both stay opaque and unscaled. */
    public static final TransitionConfig TAB_SWITCH = new TransitionConfig(400, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f);

    public final int duration;
    public final Interpolator interpolator = new DecelerateInterpolator();
    public final float outScaleFrom, outScaleTo, outAlphaFrom, outAlphaTo;
    public final float inAlphaFrom, inAlphaTo, inScaleFrom, inScaleTo;
    public final float overlayScaleXFrom, overlayScaleXTo, overlayScaleYFrom, overlayScaleYTo, overlayAlphaFrom, overlayAlphaTo;

    private TransitionConfig(int duration, float outScaleFrom, float outScaleTo, float outAlphaFrom, float outAlphaTo,
            float inAlphaFrom, float inAlphaTo, float inScaleFrom, float inScaleTo, float overlayScaleXFrom,
            float overlayScaleXTo, float overlayScaleYFrom, float overlayScaleYTo, float overlayAlphaFrom, float overlayAlphaTo) {
        this.duration = duration;
        this.outScaleFrom = outScaleFrom;
        this.outScaleTo = outScaleTo;
        this.outAlphaFrom = outAlphaFrom;
        this.outAlphaTo = outAlphaTo;
        this.inAlphaFrom = inAlphaFrom;
        this.inAlphaTo = inAlphaTo;
        this.inScaleFrom = inScaleFrom;
        this.inScaleTo = inScaleTo;
        this.overlayScaleXFrom = overlayScaleXFrom;
        this.overlayScaleXTo = overlayScaleXTo;
        this.overlayScaleYFrom = overlayScaleYFrom;
        this.overlayScaleYTo = overlayScaleYTo;
        this.overlayAlphaFrom = overlayAlphaFrom;
        this.overlayAlphaTo = overlayAlphaTo;
    }

    public static TransitionConfig forTransition(Transition transition) {
        return transition == Transition.TAB_SWITCH ? TAB_SWITCH : DEFAULT;
    }
}

/*
 * Shows a horizontal carousel of strings: each is shortened to fit between the side paddings,
 * items sit 100 offset units apart, and the one at offset zero is drawn large and centred while
 * its neighbours shrink toward the edges. Touch events go to a TouchAnalizer with this view
 * registered as the filter for swipe and single-click behaviours. In accept, swipes and edge taps
 * step one item, and a middle tap cross-fades the full text over a shortened one. A step sets
 * targetIndex and starts a TranslateAnimation whose X translation draw copies into scrollOffset
 * each frame. Once no animation remains, draw commits currentIndex and, after a gesture, posts a
 * delayed handler message.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TextSlipper extends View implements BehaviorFilter, SkinChangeListener {
    private static final String NIGHT_SKIN_TAG = "skin.night";
    /**
     * Source strings as given; every entry must be non-null because truncateTexts calls length on
     * each one.
     */
    private List<String> texts;
    /**
     * Display versions, one per entry of texts at the same index; an entry that differs from its
     * source is how the fade methods tell there is more text to show.
     */
    private List<String> truncatedTexts;
    private Paint primaryPaint;
    private Paint secondaryPaint;
    private Paint focusPaint;
    private float primaryTextSize;
    private float secondaryTextSize;
    private int textColor = -11711155;
    private int viewWidth;
    private int viewHeight;
    /**
     * Horizontal position in offset units, 100 per item, so 250 means halfway between items 2 and
     * 3.
     */
    private float scrollOffset;
    /**
     * Item the view last settled on; draw sets it to targetIndex only when no animation produced a
     * frame.
     */
    int currentIndex = 0;
    /**
     * Item the current or last slide is heading to; while it differs from currentIndex a slide is
     * in progress.
     */
    private int targetIndex = 0;
    /**
     * Edge band width used three ways: the text width limit is the view width minus twice this,
     * taps inside it step items, and drawText places wide neighbours against it.
     */
    private int padding = (int) ViewUtils.dipToPx(60.0F);
    private TouchAnalizer touchAnalizer;
    /**
     * Set once a swipe has stepped, so later callbacks of the same swipe do nothing until a
     * callback carrying bit 0x10 clears it.
     */
    private boolean swipeHandled;
    private Animation slideAnimation;
    private Transformation slideTransformation;
    /**
     * Scratch buffer for the slide matrix; element 2 holds the X translation.
     */
    private float[] matrixValues = new float[9];
    private int edgeWidth;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    /**
     * While true, the full current text is drawn over the shortened ones and scrollToIndex refuses
     * to move.
     */
    boolean fading = false;
    private Animation fadeAnimation;
    private Transformation fadeTransformation;
    SlipListener listener;
    private boolean nightMode = false;
    private Handler handler = new TextSlipHandler(this);
    /**
     * True when the running slide came from a gesture; draw then posts message 0 once the slide
     * settles.
     */
    private boolean animateScroll = false;

    public TextSlipper(Context context)
    {
        super(context);
        init(context);
    }

    public TextSlipper(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        init(context);
    }

    public TextSlipper(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public void setTexts(List<String> list)
    {
        // A null list is ignored and the old texts stay; otherwise the list is held by reference,
        // so later edits to it show only after the next truncation pass.
        if (list != null)
        {
            this.texts = list;
            if (this.truncatedTexts == null)
                this.truncatedTexts = new ArrayList();
            truncateTexts();
            invalidate();
        }
    }

    /**
     * Rebuilds truncatedTexts from texts for the current width. A text longer than three
     * characters and wider than viewWidth - 2 * padding keeps its first three characters, then
     * "..", then a tail sized by breakText. Before layout viewWidth is 0, so the limit is negative
     * and every text over three characters is shortened; onLayout reruns this with the real width.
     */
    private void truncateTexts()
    {
        if ((this.texts != null) && (this.truncatedTexts != null))
        {
            this.truncatedTexts.clear();
            int i = this.texts.size();
            for (int j = 0; j < i; j++)
            {
                String text = this.texts.get(j);
                if ((text.length() > 3) && (this.primaryPaint.measureText(text) > this.viewWidth - 2 * this.padding))
                {
                    float f = this.primaryPaint.measureText(text, 0, 3);
                    // f is the width of the three kept leading characters, so breakText measures
                    // from index 3 against the space left; Math.max keeps k at least 1.
                    int k = Math.max(1, this.primaryPaint.breakText(text, 3, text.length(), false, this.viewWidth - 2 * this.padding - f, null));
                    // substring(1 + length - k) keeps the last k - 1 characters: a 20-character
                    // text with k = 8 becomes characters 0 to 2, "..", then characters 13 to 19;
                    // with k = 1 the tail is empty.
                    String truncated = text.substring(0, 3) + ".." + text.substring(1 + (text.length() - k));
                    this.truncatedTexts.add(truncated);
                }
                else
                {
                    this.truncatedTexts.add(text);
                }
            }
        }
    }

    public void setListener(SlipListener slipListener)
    {
        this.listener = slipListener;
    }

    public void setEdgeDrawables(Drawable leftDrawable, Drawable rightDrawable)
    {
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
        // Bounds need both the view size and the edge width; until layout updateEdgeBounds returns
        // early and onLayout sets them later.
        updateEdgeBounds();
    }

    public void updateNightMode()
    {
        // Returns early until init has created all three paints, which is why init repeats the
        // colour choice itself.
        if ((this.primaryPaint == null) || (this.secondaryPaint == null) || (this.focusPaint == null))
            return;
        // The skin name is read on every call; night and day swap the text colour and the primary
        // shadow colour with each other, and only primaryPaint gets a shadow.
        this.nightMode = MicroblogAppInterface.getInstance().getSkinManager().getSkinName().contains(NIGHT_SKIN_TAG);
        if (this.nightMode)
        {
            this.textColor = -1;
            this.primaryPaint.setShadowLayer(2.0F, 0.0F, 2.0F, -11711155);
        }
        else
        {
            this.textColor = -11711155;
            this.primaryPaint.setShadowLayer(2.0F, 0.0F, 2.0F, -1);
        }
        this.primaryPaint.setColor(this.textColor);
        this.secondaryPaint.setColor(this.textColor);
        this.focusPaint.setColor(this.textColor);
    }

    public void setEdgeWidth(float edgeWidth)
    {
        this.edgeWidth = ((int)edgeWidth);
        updateEdgeBounds();
    }

    private void updateEdgeBounds()
    {
        // The left drawable fills the first edgeWidth pixels and the right one the last edgeWidth
        // pixels, both at full height.
        if ((this.viewWidth <= 0) || (this.edgeWidth <= 0))
            return;
        if (this.leftDrawable != null)
            this.leftDrawable.setBounds(0, 0, this.edgeWidth, this.viewHeight);
        if (this.rightDrawable != null)
            this.rightDrawable.setBounds(this.viewWidth - this.edgeWidth, 0, this.viewWidth, this.viewHeight);
    }

    private void init(Context context)
    {
        // Paint flag 1 turns on anti-aliasing; sizes are 28 dip for the centred item and 13 dip
        // for neighbours.
        this.primaryPaint = new Paint(1);
        this.primaryTextSize = ViewUtils.dipToPx(28.0F);
        this.primaryPaint.setTextSize(this.primaryTextSize);
        this.nightMode = MicroblogAppInterface.getInstance().getSkinManager().getSkinName().contains(NIGHT_SKIN_TAG);
        if (this.nightMode)
        {
            this.textColor = -1;
            this.primaryPaint.setColor(this.textColor);
            this.primaryPaint.setShadowLayer(2.0F, 0.0F, 2.0F, -11711155);
        }
        else
        {
            this.textColor = -11711155;
            this.primaryPaint.setColor(this.textColor);
            this.primaryPaint.setShadowLayer(2.0F, 0.0F, 2.0F, -1);
        }
        this.secondaryPaint = new Paint(1);
        this.secondaryTextSize = ViewUtils.dipToPx(13.0F);
        this.secondaryPaint.setTextSize(this.secondaryTextSize);
        this.secondaryPaint.setColor(this.textColor);
        this.focusPaint = new Paint(1);
        this.focusPaint.setColor(this.textColor);
        this.touchAnalizer = new TouchAnalizer();
        // Only swipe and single-click behaviours are registered, and both report to accept.
        this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SLASH, this);
        this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // Every event is handed to the analyzer and reported consumed; View's own dispatch is
        // skipped, so onTouchEvent and click listeners never see events.
        this.touchAnalizer.analyze(motionEvent);
        return true;
    }

    /**
     * Always returns false. A swipe steps only when bit 0x20 or 0x40 is set and the x magnitude
     * exceeds a quarter of the width: with a 400 px view, |x| must top 100. A low nibble of 4
     * steps forward and 6 steps back; any other value does nothing.
     */
    @Override
    public boolean accept(TouchAnalizer.BehaviorType behaviorType, float x, float y, int flags)
    {
        if (behaviorType == TouchAnalizer.BehaviorType.SLASH)
        {
            if ((flags & 0x10) == 16)
                this.swipeHandled = false;
            if ((!this.swipeHandled) && ((((flags & 0x20) == 32) || ((flags & 0x40) == 64))) && (Math.abs(x) > getWidth() / 4))
            {
                if ((flags & 0xF) == 4)
                {
                    this.swipeHandled = true;
                    scrollNext();
                }
                else if ((flags & 0xF) == 6)
                {
                    this.swipeHandled = true;
                    scrollPrevious();
                }
            }
        }
        else if (behaviorType == TouchAnalizer.BehaviorType.SINGLE_CLICK)
        {
            // Taps on the left or right edge step through the items, taps in the middle show the full text
            if (x < this.padding)
                scrollPrevious();
            else if (x > -this.padding + this.viewWidth)
                scrollNext();
            else
                startFadeIn();
        }
        return false;
    }

    /**
     * Runs only when the current item was shortened. A first tap starts a 400 ms fade from
     * transparent to opaque, while a tap during a fade keeps the running one. Either way any
     * pending message 1 is dropped and a new one is posted 1400 ms out, so repeated taps push it
     * back.
     */
    private void startFadeIn()
    {
        if (this.texts == null) {
            return;
        }
        if (this.truncatedTexts == null) {
            return;
        }
        if (this.currentIndex < 0) {
            return;
        }
        if (this.currentIndex >= this.texts.size()) {
            return;
        }
        if (this.currentIndex >= this.truncatedTexts.size()) {
            return;
        }
        if (this.texts.get(this.currentIndex).equals(this.truncatedTexts.get(this.currentIndex))) {
            return;
        }
        if (!this.fading)
        {
            this.fading = true;
            this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
            this.fadeAnimation.setDuration(400L);
            this.fadeAnimation.start();
            if (this.fadeTransformation == null)
                this.fadeTransformation = new Transformation();
            invalidate();
        }
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1400L);
    }

    /**
     * Same guards as startFadeIn; fades from opaque to transparent over 400 ms, keeps fading true,
     * and posts message 2 as the fade ends, replacing any pending one.
     */
    final void startFadeOut()
    {
        if (this.texts == null) {
            return;
        }
        if (this.truncatedTexts == null) {
            return;
        }
        if (this.currentIndex < 0) {
            return;
        }
        if (this.currentIndex >= this.texts.size()) {
            return;
        }
        if (this.currentIndex >= this.truncatedTexts.size()) {
            return;
        }
        if (this.texts.get(this.currentIndex).equals(this.truncatedTexts.get(this.currentIndex))) {
            return;
        }
        this.fading = true;
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeAnimation.setDuration(400L);
        this.fadeAnimation.start();
        if (this.fadeTransformation == null)
            this.fadeTransformation = new Transformation();
        invalidate();
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 400L);
    }

    private void scrollPrevious()
    {
        // When idle, steps back from currentIndex. While sliding forward (target above current),
        // retargets one below the target, reversing part way. While already sliding back, the call
        // is ignored, so quick input never stacks steps.
        if (this.targetIndex == this.currentIndex)
            scrollToIndex(-1 + this.currentIndex, true, true);
        else if (this.targetIndex > this.currentIndex)
            scrollToIndex(-1 + this.targetIndex, true, true);
    }

    private void scrollNext()
    {
        // Mirror of scrollPrevious: steps forward from currentIndex when idle, retargets one above
        // a backward target, and ignores the call while already sliding forward.
        if (this.targetIndex == this.currentIndex)
            scrollToIndex(1 + this.currentIndex, true, true);
        else if (this.targetIndex < this.currentIndex)
            scrollToIndex(1 + this.targetIndex, true, true);
    }

    public void selectIndex(int index)
    {
        // Programmatic selection gets the decelerating duration and, with byGesture false, no
        // settle message.
        scrollToIndex(index, false, true);
    }

    public void selectIndex(int index, boolean animate)
    {
        scrollToIndex(index, false, animate);
    }

    private void scrollToIndex(int targetIndex, boolean byGesture, boolean animate)
    {
        // Ignored before texts are set, while fading, and for an index outside truncatedTexts, so
        // neither end can be passed. Any pending message 0 from an earlier gesture settle is
        // dropped before the new slide starts.
        if (this.truncatedTexts == null)
            return;
        if (this.fading)
            return;
        if ((targetIndex < 0) || (targetIndex >= this.truncatedTexts.size()))
            return;
        this.handler.removeMessages(0);
        this.animateScroll = byGesture;
        this.targetIndex = targetIndex;
        startScrollAnimation(!byGesture, animate);
    }

    /**
     * Slides from the current scrollOffset, so a retarget mid-slide starts where the view is now.
     * One item of 100 units takes 60 * sqrt(100) = 600 ms decelerated or 4 * 100 = 400 ms linear;
     * a ten-item jump of 1000 units takes about 1897 ms against 4000 ms. Without animation the
     * offset jumps, and draw commits the index on its next pass.
     */
    private void startScrollAnimation(boolean decelerate, boolean animate)
    {
        // Each item occupies 100 units of scroll offset
        float f = 100 * this.targetIndex;
        if (animate)
        {
            TranslateAnimation translateAnimation = new TranslateAnimation(this.scrollOffset, f, 0.0F, 0.0F);
            // initialize must run before getTransformation, because the animation is driven by
            // hand in draw and never passed to startAnimation.
            translateAnimation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
            if (decelerate)
            {
                translateAnimation.setDuration((long)(60.0D * Math.sqrt(Math.abs(f - this.scrollOffset))));
                translateAnimation.setInterpolator(new DecelerateInterpolator());
            }
            else
            {
                translateAnimation.setDuration((long)(4.0F * Math.abs(f - this.scrollOffset)));
            }
            this.slideAnimation = translateAnimation;
            this.slideAnimation.start();
            if (this.slideTransformation == null)
                this.slideTransformation = new Transformation();
        }
        else
        {
            this.slideAnimation = null;
            this.scrollOffset = f;
        }
        invalidate();
    }

    public void onReady()
    {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The real width is known only here, so truncation and edge bounds are redone on every
        // layout.
        this.viewWidth = (right - left);
        this.viewHeight = (bottom - top);
        truncateTexts();
        updateEdgeBounds();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // With no display texts nothing is drawn and no index is committed.
        if ((this.truncatedTexts == null) || (this.truncatedTexts.size() == 0))
            return;
        boolean animating;
        if (this.slideAnimation != null)
        {
            // animating stays true while any animation still has frames, and drives the invalidate
            // below.
            animating = this.slideAnimation.getTransformation(System.currentTimeMillis(), this.slideTransformation);
            this.slideTransformation.getMatrix().getValues(this.matrixValues);
            // The animation moves the X translation from the old offset to the new one, and that
            // value becomes the scroll position.
            this.scrollOffset = this.matrixValues[2];
        }
        else
        {
            animating = false;
        }
        int i;
        // While fading, the full current text is drawn at alpha i and every shortened entry at 255
        // - i, so they cross-fade: halfway through a fade-in they sit at 127 and 128.
        if (this.fading)
        {
            if (this.fadeAnimation != null)
            {
                animating |= this.fadeAnimation.getTransformation(System.currentTimeMillis(), this.fadeTransformation);
                i = (int)(255.0F * this.fadeTransformation.getAlpha());
            }
            else
            {
                i = 0;
            }
            if (this.texts != null)
                drawText(canvas, this.texts.get(this.currentIndex), this.currentIndex * 100 - this.scrollOffset, i);
        }
        else
        {
            i = 0;
        }
        // drawText skips entries more than 130 units from centre, so at most three items appear at
        // once.
        for (int j = 0; j <= this.truncatedTexts.size(); j++)
            if ((j >= 0) && (j < this.truncatedTexts.size()))
                drawText(canvas, this.truncatedTexts.get(j), j * 100 - this.scrollOffset, 255 - i);
        if (this.leftDrawable != null)
            this.leftDrawable.draw(canvas);
        if (this.rightDrawable != null)
            this.rightDrawable.draw(canvas);
        if (animating)
        {
            invalidate();
        }
        else
        {
            // Reached only when no animation produced a frame; clearing both animations here lets
            // the next draw take the static path.
            this.slideAnimation = null;
            this.fadeAnimation = null;
            this.currentIndex = this.targetIndex;
            if (this.animateScroll)
            {
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, 800L);
                this.animateScroll = false;
            }
        }
    }

    /**
     * Places a text by its offset from centre: beyond 130 either way, or at zero alpha, nothing is
     * drawn. At exactly 0 it is drawn centred at primary size. Otherwise focusPaint interpolates
     * position and size linearly from the centred layout to the edge layout, both reached at 100.
     * With sizes 28 and 13, offset 50 gives 28 - 15 * 0.5 = 20.5.
     */
    private void drawText(Canvas canvas, String text, float offset, int alpha)
    {
        if ((offset > 130.0F) || (offset < -130.0F) || (alpha == 0))
            return;
        // localPaint is used only at offset exactly 0; every other offset draws with focusPaint.
        Paint localPaint = this.secondaryPaint;
        if ((offset < 50.0F) && (offset > -50.0F))
            localPaint = this.primaryPaint;
        float f1 = this.primaryPaint.measureText(text);
        // f2 is the neighbour width at secondary size plus a 4 dip margin.
        float f2 = this.secondaryPaint.measureText(text) + ViewUtils.dipToPx(4.0F);
        float f4;
        float f3;
        float f5;
        if (offset > 0.0F)
        {
            // A right-hand neighbour ends at the right edge, or starts at viewWidth - padding when
            // it is wider than the padding band.
            f4 = (this.viewWidth - f1) / 2.0F;
            float f6 = this.viewWidth - f2;
            if (f2 > this.padding)
                f6 = -this.padding + this.viewWidth;
            float f7 = this.primaryTextSize;
            // At offset 100 the start reaches f6 and the size reaches the secondary size; from 100
            // to 130 both keep extrapolating.
            f3 = f4 + (f6 - f4) * offset / 100.0F;
            f5 = f7 - (this.primaryTextSize - this.secondaryTextSize) * offset / 100.0F;
        }
        else
        {
            f4 = (this.viewWidth - f1) / 2.0F;
            float f8 = ViewUtils.dipToPx(4.0F);
            // A left-hand neighbour starts 4 dip in, or, when wider than the padding, at padding -
            // f2, so it ends near the padding line and runs off the left.
            if (f2 > this.padding)
                f8 = this.padding - f2;
            float f9 = this.primaryTextSize;
            // offset is negative here, so the start moves left from centre and reaches f8 at -100,
            // while the size drops to the secondary size.
            f3 = f4 + (f4 - f8) * offset / 100.0F;
            f5 = f9 + (this.primaryTextSize - this.secondaryTextSize) * offset / 100.0F;
        }
        if (offset == 0.0F)
        {
            localPaint.setAlpha(alpha);
            // The baseline uses primaryPaint metrics for every size, so all items share one
            // baseline.
            canvas.drawText(text, f3, (this.viewHeight + this.primaryPaint.descent() - this.primaryPaint.ascent()) / 2.0F, localPaint);
            return;
        }
        this.focusPaint.setTextSize(f5);
        this.focusPaint.setAlpha(alpha);
        canvas.drawText(text, f3, (this.viewHeight + this.primaryPaint.descent() - this.primaryPaint.ascent()) / 2.0F, this.focusPaint);
    }

    @Override
    public void onSkinChanged()
    {
        // Recolours the paints from the new skin name before redrawing.
        updateNightMode();
        invalidate();
    }
}

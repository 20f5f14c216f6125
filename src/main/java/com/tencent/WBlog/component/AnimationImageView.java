/*
 * Shows one bitmap or drawable scaled to the view's width, and lets the user pan, zoom and rotate
 * it, or watch it fly in from or back to a source rectangle. Every touch passes from
 * dispatchTouchEvent to a TouchAnalizer, which calls accept with a behaviour type, coordinates and
 * phase. accept then moves offsetX/offsetY through scrollBy, changes scale through the zoom
 * methods, or posts delayed handler messages. The zoom and source-rect methods hand an Animation
 * to startAnimationWithFlag; draw samples it every frame, reads scale and translation from its
 * matrix and writes the last frame's position back into offsetX/offsetY. onLayout records
 * viewWidth/viewHeight, which every size computation divides or multiplies by, so those methods
 * depend on a layout having happened.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.stat.StatReporter;

public class AnimationImageView extends View implements Animation.AnimationListener, BehaviorFilter
{
    private static final long ANIMATION_DURATION = 550L;
    private Bitmap bitmap;
    private int viewHeight;
    private Animation animation;
    /**
     * Reused across frames: draw fills transformation from animation and copies its 3x3 matrix
     * into matrixValues, where index 0 is the x scale, 2 the x translation and 5 the y
     * translation.
     */
    private Transformation transformation;
    private float matrixValues[];
    private Paint paint;
    /**
     * When true, draw re-centres the animated image on each axis where it is smaller than the
     * view; zoom animations set it, and the source-rect animations clear it.
     */
    private boolean animationRunning;
    /**
     * Screen rectangle the image animates from or to: indices 0 and 1 are the position, compared
     * against this view's location in its parent, and 2 and 3 are the width and height.
     */
    private int sourceRect[];
    /**
     * When true, the next onLayout runs fitImageToSourceRect once and then clears the flag.
     */
    private boolean useSourceRect;
    private Transformation fadeTransformation;
    private Animation fadeAnimation;
    /**
     * leftEdgeDrawable is drawn along the bottom edge as the horizontal position indicator, and
     * rightEdgeDrawable along the right edge as the vertical one.
     */
    private Drawable leftEdgeDrawable;
    private Drawable rightEdgeDrawable;
    private boolean scrollBarVisible;
    /**
     * Every scale requested through zoomAtWithAnimation is clamped into the range [minScale,
     * maxScale].
     */
    private float minScale;
    private float maxScale;
    /**
     * Zoom factor relative to the image fitted to the view's width; at 1 the image is exactly
     * viewWidth wide.
     */
    private float scale;
    /**
     * Holds the committed rotation in radians, and rotateAngle the rotation of the gesture in
     * progress; draw and scrollBy both use their sum.
     */
    private float rotatePivotX;
    private float rotateAngle;
    /**
     * Top-left corner of the drawn image in view pixels. scrollBy keeps it between (view size −
     * image size) and 0 when the image is larger than the view, and centred when it is smaller.
     */
    private int offsetX;
    private int offsetY;
    private TouchAnalizer touchAnalizer;
    /**
     * Previous drag point; the difference to the next drag event becomes the scroll delta.
     */
    private float lastX;
    private float lastY;
    /**
     * While false, the next drag event only records lastX/lastY instead of scrolling.
     */
    private boolean dragging;
    /**
     * Once a long click is reported, accept ignores every behaviour until the next ACTION_DOWN
     * clears this flag.
     */
    private boolean longPressed;
    private boolean gesturesEnabled;
    /**
     * Point where the pinch began; every pinch step zooms about it.
     */
    private float pinchStartX;
    private float pinchStartY;
    /**
     * Canvas pivot for the rotation applied in draw.
     */
    private float pivotX;
    private float pivotY;
    private boolean touchEnabled;
    /**
     * When true, a drawable is stretched to the computed image rectangle; when false, it is drawn
     * at its intrinsic size, centred in the view.
     */
    private boolean fitToView;
    private Drawable drawable;
    View.OnClickListener onClickListener;
    /**
     * Delayed message 0 is posted for clicks, and message 1 for the scroll-bar timeout.
     */
    private Handler handler;
    private int viewWidth;
    private SizeListener imageActionListener;
    /**
     * Cleared on every touch event. It is set when a zoomed image is touched or a drag actually
     * moves the image, and together with multiTouching it decides the value passed to
     * touchListener.
     */
    private boolean rotating;
    private boolean multiTouching;
    private InterceptToggleListener touchListener;

    /**
     * All three constructors set the same defaults and then register the touch behaviours; Paint
     * flag 1 is ANTI_ALIAS_FLAG.
     */
    public AnimationImageView(Context context)
    {
        super(context);
        this.paint = new Paint(1);
        this.animationRunning = false;
        this.useSourceRect = true;
        this.scrollBarVisible = false;
        this.minScale = 0.5F;
        this.maxScale = 5F;
        this.scale = 1.0F;
        this.rotatePivotX = 0.0F;
        this.rotateAngle = 0.0F;
        this.offsetX = 0;
        this.offsetY = 0;
        this.touchAnalizer = new TouchAnalizer();
        this.lastX = -1F;
        this.lastY = -1F;
        this.dragging = false;
        this.longPressed = false;
        this.gesturesEnabled = true;
        this.pinchStartX = 0.0F;
        this.pinchStartY = 0.0F;
        this.pivotX = 0.0F;
        this.pivotY = 0.0F;
        this.touchEnabled = true;
        this.fitToView = true;
        this.handler = new AnimationImageHandler(this);
        this.rotating = false;
        this.multiTouching = false;
        init(context);
    }

    public AnimationImageView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.paint = new Paint(1);
        this.animationRunning = false;
        this.useSourceRect = true;
        this.scrollBarVisible = false;
        this.minScale = 0.5F;
        this.maxScale = 5F;
        this.scale = 1.0F;
        this.rotatePivotX = 0.0F;
        this.rotateAngle = 0.0F;
        this.offsetX = 0;
        this.offsetY = 0;
        this.touchAnalizer = new TouchAnalizer();
        this.lastX = -1F;
        this.lastY = -1F;
        this.dragging = false;
        this.longPressed = false;
        this.gesturesEnabled = true;
        this.pinchStartX = 0.0F;
        this.pinchStartY = 0.0F;
        this.pivotX = 0.0F;
        this.pivotY = 0.0F;
        this.touchEnabled = true;
        this.fitToView = true;
        this.handler = new AnimationImageHandler(this);
        this.rotating = false;
        this.multiTouching = false;
        init(context);
    }

    public AnimationImageView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        this.paint = new Paint(1);
        this.animationRunning = false;
        this.useSourceRect = true;
        this.scrollBarVisible = false;
        this.minScale = 0.5F;
        this.maxScale = 5F;
        this.scale = 1.0F;
        this.rotatePivotX = 0.0F;
        this.rotateAngle = 0.0F;
        this.offsetX = 0;
        this.offsetY = 0;
        this.touchAnalizer = new TouchAnalizer();
        this.lastX = -1F;
        this.lastY = -1F;
        this.dragging = false;
        this.longPressed = false;
        this.gesturesEnabled = true;
        this.pinchStartX = 0.0F;
        this.pinchStartY = 0.0F;
        this.pivotX = 0.0F;
        this.pivotY = 0.0F;
        this.touchEnabled = true;
        this.fitToView = true;
        this.handler = new AnimationImageHandler(this);
        this.rotating = false;
        this.multiTouching = false;
        init(context);
    }

    public void setTouchEnabled(boolean touchEnabled)
    {
        this.touchEnabled = touchEnabled;
    }

    public void setImageActionListener(SizeListener sizeListener)
    {
        this.imageActionListener = sizeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    /**
     * Registers this view as the filter for each behaviour it handles. With SDK version 4 or
     * lower, only the one-finger SINGLE_DRAG is added; higher versions get DRAG and PINCH instead.
     */
    private void init(Context context)
    {
        // Bitmap filtering smooths the image when it is drawn scaled.
        this.paint.setFilterBitmap(true);
        this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
        if (DisplayConfig.getSdkVersion() <= 4)
        {
            this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_DRAG, this);
        }
        else
        {
            this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.DRAG, this);
            this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.PINCH, this);
        }
        this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.DOUBLE_CLICK, this);
        this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.LONG_CLICK, this);
    }

    public void startAnimation(Animation animation)
    {
        startAnimationWithFlag(animation, false);
    }

    /**
     * Installs the animation that draw samples on each frame; draw drops it once it reports
     * finished. A null animation installs nothing but still stores the flag.
     */
    public void startAnimationWithFlag(Animation animation, boolean animationRunning)
    {
        this.animation = animation;
        if (this.animation != null)
        {
            // start() makes the first getTransformation call in draw the animation's start time.
            this.animation.start();
            // A fresh Transformation and a 9-entry array sized for Matrix.getValues.
            this.transformation = new Transformation();
            this.matrixValues = new float[9];
            invalidate();
        }
        this.animationRunning = animationRunning;
    }

    /**
     * The rectangle is played as an entry animation at the next layout.
     */
    public void setSourceRect(int ai[])
    {
        this.useSourceRect = true;
        this.sourceRect = ai;
    }

    /**
     * Stored only for a later playSourceRectAnimation; no entry animation is played at layout.
     */
    public void setSourceRectWithoutAnimation(int ai[])
    {
        this.sourceRect = ai;
        this.useSourceRect = false;
    }

    /**
     * Entry animation, 300 ms: grows the image from the source rectangle's width to full width and
     * slides it to where draw will rest it. For example, a source 120 wide in a 480-wide view
     * gives f = 0.25, so the scale runs from 0.25 to 1. Without a usable rectangle, it only
     * centres a bitmap vertically.
     */
    void fitImageToSourceRect()
    {
        if (this.sourceRect != null && this.sourceRect.length >= 4)
        {
            int ai[] = new int[2];
            ViewUtils.computeLocationInParent(this, null, ai);
            // Only the vertical location in the parent is subtracted; the rectangle's x is used as
            // is.
            ai[0] = 0;
            int ai1[] = this.sourceRect;
            float f = (float)ai1[2] / (float)viewWidth;
            // k estimates the image height at full width, first from the rectangle's aspect ratio,
            // then from the bitmap's or drawable's own ratio when one exists. For example, a
            // 240×360 bitmap in a 480-wide view gives k = 720.
            int k = (int)((float)ai1[3] / f);
            if (bitmap != null)
            {
                k = bitmap.getHeight() * viewWidth / bitmap.getWidth();
            }
            else if (drawable != null && drawable.getIntrinsicWidth() > 0)
            {
                k = viewWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            }
            // Pivot (0,0) makes the image grow from its top-left corner, while the translation
            // moves that corner.
            ScaleAnimation scaleanimation1 = new ScaleAnimation(f, 1.0F, f, 1.0F, 0.0F, 0.0F);
            scaleanimation1.setInterpolator(new DecelerateInterpolator());
            scaleanimation1.setDuration(300L);
            // The end y centres a short image (viewHeight 800 and k 720 give 40, the same value
            // draw computes); an image taller than the view ends at 0.
            TranslateAnimation translateanimation = new TranslateAnimation((float)(ai1[0] - ai[0]), 0.0F, (float)(ai1[1] - ai[1]), this.viewHeight <= k ? 0.0F : (float)((this.viewHeight - k) / 2));
            // Initialized here because draw steps this set by hand rather than through
            // View.startAnimation.
            translateanimation.initialize(this.viewWidth, this.viewHeight, this.viewWidth, this.viewHeight);
            translateanimation.setInterpolator(new DecelerateInterpolator());
            translateanimation.setDuration(300L);
            AnimationSet animationset = new AnimationSet(true);
            animationset.addAnimation(scaleanimation1);
            animationset.addAnimation(translateanimation);
            // Makes a drawable fill the image rectangle while the animation runs.
            this.fitToView = true;
            startAnimation(animationset);
        }
        else if (bitmap != null)
        {
            // No rectangle: a bitmap shorter than the view is centred vertically, and a taller one
            // starts at the top.
            int i = bitmap.getHeight() * viewWidth / bitmap.getWidth();
            int j;
            if (viewHeight <= i)
                j = 0;
            else
                j = (viewHeight - i) / 2;
            offsetY = j;
            invalidate();
        }
    }

    /**
     * Exit animation, the reverse of fitImageToSourceRect: shrinks the image to the rectangle's
     * width, moves it onto the rectangle, and fades it to 30% alpha between 150 ms and 250 ms.
     * Returns false, without animating and without ever calling the listener, when no rectangle
     * with at least four entries is set; in that case a bitmap is only re-centred.
     */
    public boolean playSourceRectAnimation(Animation.AnimationListener animationlistener)
    {
        boolean started = true;
        if (sourceRect == null || sourceRect.length < 4)
        {
            started = false;
            if (bitmap != null)
            {
                int i = bitmap.getHeight() * viewWidth / bitmap.getWidth();
                int j;
                if (viewHeight <= i)
                    j = 0;
                else
                    j = (viewHeight - i) / 2;
                offsetY = j;
                invalidate();
            }
        }
        else
        {
            int ai[] = new int[2];
            ViewUtils.computeLocationInParent(this, null, ai);
            ai[0] = 0;

            float f = (float)sourceRect[2] / (float)viewWidth;
            int k = (int)((float)sourceRect[3] / f);
            if (bitmap != null && bitmap.getWidth() > 0)
                k = bitmap.getHeight() * viewWidth / bitmap.getWidth();
            else
            if (drawable != null && drawable.getIntrinsicWidth() > 0)
                k = viewWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

            ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, f, 1.0F, f, 0.0F, 0.0F);
            scaleanimation.setInterpolator(new DecelerateInterpolator());
            scaleanimation.setDuration(300L);

            // Starts at the centred y that draw uses at rest and ends at the rectangle's position
            // relative to the view.
            TranslateAnimation translateanimation = new TranslateAnimation(0.0F, (float)(sourceRect[0] - ai[0]), this.viewHeight <= k ? 0.0F : (float)((viewHeight - k) / 2), (float)(sourceRect[1] - ai[1]));
            translateanimation.initialize(viewWidth, viewHeight, viewWidth, viewHeight);
            translateanimation.setInterpolator(new DecelerateInterpolator());
            translateanimation.setDuration(300L);
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.3F);
            alphaanimation.setInterpolator(new LinearInterpolator());
            alphaanimation.setStartOffset(150L);
            alphaanimation.setDuration(100L);

            // started is always true in this branch.
            AnimationSet animationset = new AnimationSet(started);
            animationset.addAnimation(scaleanimation);
            animationset.addAnimation(translateanimation);
            animationset.addAnimation(alphaanimation);
            // The listener receives the set's callbacks as draw steps it.
            if (animationlistener != null)
                animationset.setAnimationListener(animationlistener);
            fitToView = started;
            startAnimation(animationset);
        }
        return started;
    }

    /**
     * Bitmap and drawable are exclusive: setting one clears the other, and draw checks the bitmap
     * first.
     */
    public void setBitmap(Bitmap bitmap1)
    {
        bitmap = bitmap1;
        gesturesEnabled = true;
        drawable = null;
        fitToView = true;
        invalidate();
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public Drawable getDrawable()
    {
        return drawable;
    }

    /**
     * A null drawable only clears the drawable and keeps any bitmap; a non-null one drops the
     * bitmap.
     */
    public void setDrawable(Drawable drawable1)
    {
        drawable = drawable1;
        if (drawable != null)
        {
            if (fitToView)
            {
                // Initial bounds only; onLayout and draw overwrite them.
                drawable.setBounds(0, 0, getWidth(), getHeight());
            }
            else
            {
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                int left = (getWidth() - width) / 2;
                int top = (getHeight() - height) / 2;
                drawable.setBounds(left, top, left + width, top + height);
            }
            // Together with verifyDrawable, this lets the drawable's own invalidations, such as
            // animation frames, redraw this view.
            drawable.setCallback(this);
            if (drawable1.isStateful())
                drawable1.setState(getDrawableState());
            bitmap = null;
            // A RecyclableAnimationDrawable is started so that its frames advance.
            if (drawable instanceof RecyclableAnimationDrawable)
            {
                ((RecyclableAnimationDrawable)drawable).start();
                gesturesEnabled = true;
            }
            else
            {
                gesturesEnabled = true;
            }
        }
        invalidate();
    }

    public void setDrawable(Drawable drawable1, boolean flag)
    {
        // Must be set before setDrawable, because that method chooses the bounds from it.
        fitToView = flag;
        setDrawable(drawable1);
    }

    public void setLeftEdgeDrawable(Drawable drawable1)
    {
        leftEdgeDrawable = drawable1;
    }

    public void setRightEdgeDrawable(Drawable drawable1)
    {
        rightEdgeDrawable = drawable1;
    }

    /**
     * Any dirty-rectangle invalidation, including those a drawable requests through its callback,
     * redraws the whole view.
     */
    public void invalidate(int i, int j, int k, int l)
    {
        super.invalidate();
    }

    /**
     * Records the size, fits a drawable inside the horizontal padding, and plays a pending entry
     * animation once. It then calls scrollBy(0, 0) to clamp or re-centre the offsets for the new
     * size, which can also show the scroll bar.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        if (drawable != null)
        {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            drawable.setBounds(0 + paddingLeft, 0, right - left - paddingRight, bottom - top);
        }
        if (useSourceRect)
        {
            fitImageToSourceRect();
            // Cleared so that later layouts do not replay the entry animation.
            useSourceRect = false;
        }
        scrollBy(0.0F, 0.0F);
    }

    /**
     * Runs the normal dispatch, then feeds the event to touchAnalizer, which calls accept.
     * rotating and multiTouching are cleared first so they reflect only this event; their OR then
     * tells touchListener whether this view is consuming the gesture. Returns true for every
     * event, so the whole gesture keeps arriving.
     */
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        super.dispatchTouchEvent(motionevent);
        multiTouching = false;
        rotating = false;
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            dragging = false;
            longPressed = false;
            // Removes a pending click message, so a new touch within 550 ms of a tap cancels that
            // tap's delayed click.
            handler.removeMessages(0);
            // A zoomed-in image claims the gesture from the moment it is touched.
            if (scale > 1.0F)
                rotating = true;
        }
        touchAnalizer.analyze(motionevent);
        // tell the listener whether this view is handling the gesture itself
        if (touchListener != null)
        {
            boolean interceptTouch;
            if (rotating || multiTouching)
                interceptTouch = true;
            else
                interceptTouch = false;
            touchListener.onToggle(interceptTouch);
        }

        return true;
    }

    protected boolean verifyDrawable(Drawable drawable1)
    {
        return drawable == drawable1 || super.verifyDrawable(drawable1);
    }

    /**
     * Each frame computes the fitted size, samples any animation, rotates the canvas, and draws
     * the bitmap or drawable into the computed rectangle. It then stores the position in
     * offsetX/offsetY, draws the scroll indicators, and invalidates again while an animation or
     * fade runs. A recycled bitmap skips all of this after super.draw.
     */
    public void draw(Canvas canvas)
    {
        boolean fading = false;
        super.draw(canvas);
        int drawX = offsetX;
        int drawY = offsetY;

        if (bitmap == null || !bitmap.isRecycled())
        {
            int bitmapWidth;
            int bitmapHeight;

            if (bitmap != null)
            {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            }
            else if (drawable != null)
            {
                bitmapWidth = drawable.getIntrinsicWidth();
                bitmapHeight = drawable.getIntrinsicHeight();
            }
            else
            {
                bitmapHeight = 0;
                bitmapWidth = 0;
            }

            // Scale that fits the image to viewWidth; a zero width gives 1. For example, a 240×360
            // bitmap in a 480×800 view gives ratio 2, realWidth 480 and realHeight 720 at scale 1.
            float ratioXY = (float)viewWidth / (bitmapWidth > 0 ? bitmapWidth : viewWidth);
            int realHeight = (int)((float)bitmapHeight * ratioXY * scale);
            int realWidth = (int)((float)bitmapWidth * ratioXY * scale);

            // An image shorter than the view is centred (720 < 800 gives drawY 40); a taller one
            // may not start below the top edge.
            if (realHeight < viewHeight)
                drawY = (viewHeight - realHeight) / 2;
            else if (realHeight >= viewHeight && offsetY > 0)
                offsetY = drawY = 0;

            float animScale = scale;
            boolean animating;
            int animDrawX;

            if (animation != null)
            {
                // Sampled with wall-clock time; the return value says whether the animation
                // continues past this frame.
                animating = animation.getTransformation(System.currentTimeMillis(), transformation);
                transformation.getMatrix().getValues(matrixValues);
                paint.setAlpha((int)(transformation.getAlpha() * 255F));
                // The matrix's scale and translation replace the resting scale and position for
                // this frame.
                animScale = matrixValues[0];
                animDrawX = (int)matrixValues[2];
                drawY = (int)matrixValues[5];

                // keep the image centred while the zoom animation runs
                if (animationRunning)
                {
                    int animHeight = (int)((float)bitmapHeight * ratioXY * animScale);
                    if (animHeight < viewHeight)
                        drawY = (viewHeight - animHeight) / 2;
                    int animWidth = (int)((float)bitmapWidth * ratioXY * animScale);
                    // Centres the animated image horizontally when it fits the width or its left
                    // edge has moved past 0.
                    if (animDrawX > 0 || animWidth <= viewWidth)
                        animDrawX = (viewWidth - animWidth) / 2;
                }
            }
            else
            {
                // At rest, a wider image keeps its offset if it is at or left of 0; otherwise the
                // image is centred horizontally.
                animDrawX = drawX <= 0 && realWidth > viewWidth ? drawX : (viewWidth - realWidth) / 2;
                paint.setAlpha(255);
                animating = false;
            }

            // Width comes from viewWidth × scale, which equals bitmapWidth × ratioXY × scale apart
            // from rounding.
            int drawWidth = (int)((float)viewWidth * animScale);
            int drawHeight = (int)((float)bitmapHeight * ratioXY * animScale);

            // The rotation is stored in radians and converted to degrees here; adding 360 leaves
            // the angle unchanged.
            canvas.rotate((float)((rotatePivotX + rotateAngle) / 3.141592653589793D * 180D + 360D), pivotX, pivotY);

            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();

            if (bitmap != null)
            {
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Padding narrows the target rectangle on both sides.
                Rect target = new Rect(paddingLeft + animDrawX, drawY, drawWidth + animDrawX - paddingRight, drawHeight + drawY);
                canvas.drawBitmap(bitmap, src, target, paint);
            }
            else if (drawable != null)
            {
                if (fitToView)
                {
                    drawable.setBounds(paddingLeft + animDrawX, drawY, drawWidth + animDrawX - paddingRight, drawHeight + drawY);
                }
                else
                {
                    int j4 = drawable.getIntrinsicHeight();
                    int k4 = drawable.getIntrinsicWidth();
                    int l4 = (getWidth() - k4) / 2;
                    int i5 = (getHeight() - j4) / 2;
                    drawable.setBounds(l4, i5, l4 + k4, i5 + j4);
                }
                drawable.draw(canvas);
            }

            // Persists this frame's position, so when an animation ends the image stays where its
            // last frame left it.
            offsetX = animDrawX;
            offsetY = drawY;
            // Indicators appear only while scrollBarVisible is set and the image is larger than
            // the view on some axis.
            if (scrollBarVisible && (drawWidth > viewWidth || drawHeight > viewHeight))
            {
                int alpha;
                if (fadeAnimation != null)
                {
                    fading = fadeAnimation.getTransformation(System.currentTimeMillis(), fadeTransformation);
                    alpha = (int)(fadeTransformation.getAlpha() * 255F);
                }
                else
                {
                    alpha = 255;
                }
                if (drawWidth > viewWidth && leftEdgeDrawable != null)
                {
                    // The horizontal thumb is proportional to the visible part. For example,
                    // drawWidth 960, viewWidth 480 and animDrawX −240 give a thumb from 120 to 360
                    // along the bottom.
                    leftEdgeDrawable.setBounds(-animDrawX * viewWidth / drawWidth, viewHeight - leftEdgeDrawable.getIntrinsicHeight(), (-animDrawX + viewWidth) * viewWidth / drawWidth, viewHeight);
                    leftEdgeDrawable.setAlpha(alpha);
                    leftEdgeDrawable.draw(canvas);
                }
                if (drawHeight > viewHeight && rightEdgeDrawable != null)
                {
                    // Vertical thumb along the right edge, computed the same way from drawY and
                    // drawHeight.
                    rightEdgeDrawable.setBounds(viewWidth - rightEdgeDrawable.getIntrinsicWidth(), -drawY * viewHeight / drawHeight, viewWidth, (-drawY + viewHeight) * viewHeight / drawHeight);
                    rightEdgeDrawable.setAlpha(alpha);
                    rightEdgeDrawable.draw(canvas);
                }
                // A running fade keeps frames coming even without an image animation.
                animating |= fading;
            }
            // Redraws while anything runs; otherwise drops the finished animation so later frames
            // use the resting scale and offsets.
            if (animating)
                invalidate();
            else
                animation = null;
        }
    }

    /**
     * Callback from touchAnalizer for each recognised behaviour. For drag, pinch and rotate, phase
     * 0 records start values, 1 applies updates and 2 finishes. Returns true for every behaviour.
     */
    @Override
    public boolean accept(TouchAnalizer.BehaviorType behaviortype, final float x, final float y, final int phase)
    {
        if (!touchEnabled)
        {
            // With touch disabled, taps still post the delayed click message, but nothing moves or
            // zooms.
            if (behaviortype == TouchAnalizer.BehaviorType.DOUBLE_CLICK || behaviortype == TouchAnalizer.BehaviorType.SINGLE_CLICK)
                handler.sendEmptyMessageDelayed(0, 550L);
        }
        else if (!longPressed)
        {
            switch (behaviortype)
            {
            case SINGLE_CLICK:
            	// Delayed by 550 ms so that a following touch can cancel it (see
            	// dispatchTouchEvent and DOUBLE_CLICK).
            	handler.sendEmptyMessageDelayed(0, 550L);
                break;
            case DRAG:
            case SINGLE_DRAG:
            	 if (gesturesEnabled)
            	 { 
	            	// The first drag event only anchors the drag point.
	            	if (!dragging)
	            	{
	            		lastX = x;
	            		lastY = y;
	            		dragging = true;
	                }
	                else
	                {
	                	// scrollBy reports whether the image moved along the drag. If it hit an
	                	// edge, dragging is reset so the next event re-anchors, and rotating stays
	                	// false, so touchListener hears that this view is not consuming the
	                	// gesture.
	                	rotating = scrollBy(x - lastX, y - lastY);
	                    lastX = x;
	                    lastY = y;
	                    if (!rotating)
	                        dragging = false;
	                }
	                // Phase 2 ends the drag, so the next one re-anchors.
	                if (phase == 2)
	                    dragging = false;
                }
                // Called on every drag event, whether or not gestures are enabled.
                if (imageActionListener != null)
                	imageActionListener.onReset();
                break;
            case DOUBLE_CLICK:
            	// Cancels the pending single-click message.
            	handler.removeMessages(0);
	            if (gesturesEnabled){             
	            	// Toggles between 1.8 and 1.0. The pivot is the tap's position as a fraction
	            	// of the scaled image: offsetX 0, scale 1, viewWidth 480 and x 240 give 0.5,
	            	// and zooming to 1.8 moves offsetX by (1 − 1.8) × 480 × 0.5 = −192, which
	            	// keeps that point under the finger.
	            	if (scale > 1.5D)
	            		zoomAt(1.0F, (x - (float)offsetX) / (scale * (float)viewWidth), (y - (float)offsetY) / (scale * (float)viewHeight));
	            	else
	            		zoomAt(1.8F, (x - (float)offsetX) / (scale * (float)viewWidth), (y - (float)offsetY) / (scale * (float)viewHeight));
	            }
                // Reports a click statistic even when zoom is disabled.
                StatReporter.reportClick(370, 3701);
                break;
            case PINCH:
            	if (gesturesEnabled){
	                // Makes touchListener treat this view as consuming the gesture.
	                multiTouching = true;
	                switch (phase)
	                {
	                default:
	                    break;
	                case 0:
	                	pinchStartX = x;
	                	pinchStartY = y;
	                    break;
	                case 1:
	                	// Each update sets the scale to the current scale × x / y, pivoting on the
	                	// pinch start point and applied without animation, so the offsets change
	                	// at once.
	                	zoomAtWithAnimation((x * scale) / y, (pinchStartX - (float)offsetX) / (scale * (float)viewWidth), (pinchStartY - (float)offsetY) / (scale * (float)viewHeight), false);
	                    break;
	                case 2:
	                    // A pinch that ends below fit size animates back to 1 about the image
	                    // centre.
	                    if (scale < 1.0F)
	                    	zoomTo(1.0F);
	                    break;
	                }
            	}
                break;
            case ROTATE:
            	if (gesturesEnabled){
	            	multiTouching = true;
	                switch (phase)
	                {
	                default:
	                    break;
	
	                // The start of a rotation sets the canvas pivot.
	                case 0:
	                	setPivot(x, y);
	                    break;
	
	                case 1:
	                	// The angle in progress, in radians, is y − x.
	                	setRotateAngle(y - x);
	                    break;
	
	                case 2:
	                	// Folds the gesture's angle into the committed rotation, so the next
	                	// rotation starts from the current orientation.
	                	rotatePivotX += rotateAngle;
	                	rotateAngle = 0.0F;
	                    break;
	           
	                }
	            }
                break;
            case LONG_CLICK:
            	// Without an imageActionListener a long click is ignored; with one, longPressed
            	// blocks further behaviours until the next ACTION_DOWN.
            	if (imageActionListener != null){ 
	                longPressed = true;
	                imageActionListener.onSizeChanged((int)x, (int)y);
            	}
                break;
            default:
                break;
            }
        }
        return true;
    }

    private void setPivot(float x, float y)
    {
        pivotX = x;
        pivotY = y;
    }

    private void setRotateAngle(float angle)
    {
        rotateAngle = angle;
    }

    private void zoomTo(float newScale)
    {
        // Pivots on the image centre.
        zoomAt(newScale, 0.5F, 0.5F);
    }

    private void zoomAt(float newScale, float pivotXPercent, float pivotYPercent)
    {
        zoomAtWithAnimation(newScale, pivotXPercent, pivotYPercent, true);
    }

    /**
     * Clamps newScale to [minScale, maxScale] and shifts the offsets by (scale − newScale) × view
     * size × pivot fraction, so the pivot point stays in place. Animated, it runs scale and
     * translate over 300 ms per unit of scale change (1 → 1.8 takes 240 ms) and sets scale at
     * once; draw writes the final offsets from the last frame. Not animated, it applies offsets
     * and scale immediately.
     */
    private void zoomAtWithAnimation(float newScale, float pivotXPercent, float pivotYPercent, boolean animate)
    {
        if (newScale < minScale)
            newScale = minScale;
        if (newScale > maxScale)
            newScale = maxScale;

        // shift the offsets so that the pivot point stays in place
        float deltaX;
        float deltaY;
        deltaX = (scale - newScale) *
                (float)viewWidth * pivotXPercent;
        deltaY = (scale - newScale) * (float)viewHeight * pivotYPercent;
        if (animate)
        {
            AnimationSet animationset = new AnimationSet(true);
            // No pivot is given, so the scale grows from (0,0) and the translation carries the
            // position.
            ScaleAnimation scaleanimation = new ScaleAnimation(scale, newScale, scale, newScale);
            scaleanimation.setDuration((int)(300F * Math.abs(newScale - scale)));
            scaleanimation.setInterpolator(new DecelerateInterpolator());
            animationset.addAnimation(scaleanimation);
            TranslateAnimation translateanimation = new TranslateAnimation(offsetX, deltaX + (float)offsetX, offsetY, deltaY + (float)offsetY);
            translateanimation.initialize(viewWidth, viewHeight, viewWidth, viewHeight);
            translateanimation.setDuration((int)(300F * Math.abs(newScale - scale)));
            translateanimation.setInterpolator(new DecelerateInterpolator());
            animationset.addAnimation(translateanimation);
            // Flag true keeps an image smaller than the view centred during the zoom.
            startAnimationWithFlag(animationset, true);
            scale = newScale;
        }
        else
        {
            offsetX = (int)(deltaX + (float)offsetX);
            offsetY = (int)((float)offsetY + deltaY);
            scale = newScale;
            invalidate();
        }
    }

    /**
     * Shows the indicators and restarts the one-second message 1 on each call, so the timeout
     * counts from the last scroll.
     */
    private void showScrollBar()
    {
        scrollBarVisible = true;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
        invalidate();
    }

    /**
     * An 800 ms fade that draw samples each frame; onAnimationEnd hides the indicators when it
     * finishes. The Transformation is reused across fades.
     */
    private void fadeOutScrollBar()
    {
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(800L);
        fadeAnimation.start();
        fadeAnimation.setAnimationListener(this);
        if (fadeTransformation == null)
            fadeTransformation = new Transformation();
        invalidate();
    }

    /**
     * fadeAnimation is the only animation here with this view as listener, so this runs at the end
     * of a fade.
     */
    public void onAnimationEnd(Animation animation1)
    {
        scrollBarVisible = false;
        fadeAnimation = null;
        invalidate();
    }

    public void onAnimationRepeat(Animation animation1)
    {
    }

    public void onAnimationStart(Animation animation1)
    {
    }

    /**
     * Moves the image by a screen-space drag, clamped to the image bounds. Returns true when the
     * image could still move in the drag's direction, which accept uses to decide whether this
     * view keeps the gesture. Returns false without moving when there is neither a bitmap nor a
     * drawable with positive width.
     */
    private boolean scrollBy(float dragX, float dragY)
    {
        float scrollX;

        boolean drag = false;
        // The drag is converted to polar form so it can be rotated into the image's own axes.
        float dragLength = (float)Math.sqrt(dragX * dragX + dragY * dragY);

        if(dragX == 0.0F)
        {
            // A tiny positive value avoids division by zero in atan and treats a vertical drag as
            // rightward.
            dragX = 1.0E-007F;
        }

        float dragAngle = (float)Math.atan(dragY / Math.abs(dragX));

        // atan covers only −90° to 90°, so leftward drags are mirrored. For example, (−3, 4) gives
        // length 5 and atan(4/3) ≈ 0.927, hence angle π − 0.927 ≈ 2.214, which maps back to (−3,
        // 4) when there is no rotation.
        if(dragX < 0.0F)
        {
            dragAngle = (float)(3.1415926535897931D - (double)dragAngle);
        }

        // rotate the drag vector by the current image rotation
        scrollX = (float)Math.cos((double)(dragAngle - rotatePivotX - rotateAngle)) * dragLength;
        float scrollY = (float)Math.sin((double)(dragAngle - rotatePivotX - rotateAngle)) * dragLength;
        int viewWidthTimesScale;
        int viewHeightTimesScale;

        // Displayed width and height of the image at the current scale.
        if (bitmap != null)
        {
            float f3 = (float)viewWidth / (float)bitmap.getWidth();
            viewWidthTimesScale = (int)((float)viewWidth * scale);
            viewHeightTimesScale = (int)(f3 * ((float)bitmap.getHeight() * scale));
        }
        else if (drawable != null && drawable.getIntrinsicWidth() > 0)
        {
            float f5 = (float)viewWidth / (float)drawable.getIntrinsicWidth();
            viewWidthTimesScale = (int)((float)viewWidth * scale);
            viewHeightTimesScale = (int)(f5 * ((float)drawable.getIntrinsicHeight() * scale));
        }
        else
        {
            return drag;
        }

        // atHorizontalEdge / atVerticalEdge: the image reached a horizontal / vertical edge
        boolean atHorizontalEdge;
        boolean atVerticalEdge;
        if (viewWidthTimesScale > viewWidth)
        {
            // The allowed offsetX range is [viewWidth − width, 0]: viewWidth 480 at scale 2 gives
            // [−480, 0]. From −470, a scroll of −20 would reach −490, so offsetX stops at −480 and
            // the edge flag is set.
            if ((float)offsetX + scrollX > (float)(viewWidth - viewWidthTimesScale))
            {
                offsetX = (int)((float)offsetX + scrollX);
                atHorizontalEdge = false;
            }
            else
            {
                offsetX = viewWidth - viewWidthTimesScale;
                atHorizontalEdge = true;
            }
            atHorizontalEdge |= offsetX > 0;
            if (offsetX > 0)
                offsetX = 0;
        }
        else
        {
            // An image no wider than the view is centred, and that axis counts as at its edge.
            offsetX = (viewWidth - viewWidthTimesScale) / 2;
            atHorizontalEdge = true;
        }

        if (viewHeightTimesScale > viewHeight)
        {
            if ((float)offsetY + scrollY > (float)(viewHeight - viewHeightTimesScale))
            {
                offsetY = (int)((float)offsetY + scrollY);
                atVerticalEdge = false;
            }
            else
            {
                offsetY = viewHeight - viewHeightTimesScale;
                atVerticalEdge = true;
            }

            atVerticalEdge |= offsetY > 0;

            if (offsetY > 0)
                offsetY = 0;
        }
        else
        {
            offsetY = (viewHeight - viewHeightTimesScale) / 2;
            atVerticalEdge = true;
        }

        // When a drag runs more than twice as much along an axis that is at its edge, the other
        // axis counts as at its edge too, so a near-straight push against an edge is not claimed
        // because of a small sideways move.
        if (!atHorizontalEdge || !atVerticalEdge)
        {
            if (atVerticalEdge && Math.abs(scrollY) > 2F * Math.abs(scrollX))
                atHorizontalEdge = true;
            if (atHorizontalEdge && Math.abs(scrollX) > 2F * Math.abs(scrollY))
                atVerticalEdge = true;
        }

        // The drag counts as handled when either axis could still move.
        if (!atHorizontalEdge || !atVerticalEdge)
        {
            drag = true;
        }
        if (drag)
            showScrollBar();
        invalidate();
        return drag;
    }

    public void setTouchListener(InterceptToggleListener interceptToggleListener)
    {
        touchListener = interceptToggleListener;
    }

}

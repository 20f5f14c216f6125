/*
 * Draws a full-screen dandelion-blowing scene by hand in draw(): a sky background, a middle
 * dandelion, a swarm of seeds, the root dandelion at the bottom, and one overlay chosen by state
 * (guide arrow, transition strip or fail mark). Public calls such as startBlow, startTransition,
 * showFail and reset set state and build android.view.animation objects. These are never attached
 * to the view: each draw pass asks every active animation for its Transformation at the current
 * clock time and reads the translation or alpha out of it. Positions worked out this way
 * (backgroundX/Y, offsetX/Y) are shared between the draw helpers, so later layers follow earlier
 * ones. Sizes come from onLayout, so the start methods must run after layout.
 */
package com.tencent.WBlog.blow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.Date;

/**
 *	蒲公英吹动相关的动画展示
 */
public class DandelionAnimView extends View implements BehaviorFilter
{
    /**
     * Receives release() when accept sees a long enough slash; it may be null, and that is checked
     * before use.
     */
    DandelionAnimController listener;

    /**
     * Alpha of the middle dandelion, 0..1. It is read each frame from dandelionFadeAnimation,
     * keeps its last value once that fade ends, and only reset sets it back to 1.
     */
    private float dandelionAlpha = 1.0f;
    /**
     * Root dandelion alpha. drawParent cross-fades the two root images with it, and it keeps its
     * final value after the fade is dropped.
     */
    private float parentAlpha = 1.0f;
    /**
     * One alpha shared by every seed, driven by failFadeAnimation.
     */
    private float particleAlpha = 1.0f;

    /**
     * Each Animation and Transformation pair below is advanced only inside draw(); a null
     * animation means that step is skipped on the next frame.
     */
    private Animation dandelionAnimation;
    private Transformation dandelionTransformation;
    /**
     * Reusable nine-value buffer for the dandelion matrix, allocated once by
     * startBackgroundAnimation.
     */
    private float[] dandelionMatrixValues;
    /**
     * Drives particleAlpha and is started by fadeOutParticles during showFail.
     */
    private Animation failFadeAnimation;
    private Transformation failFadeTransformation;

    private Animation dandelionFadeAnimation;
    private Transformation dandelionFadeTransformation;

    /**
     * Horizontal slide of the transition strip; drawTransitions also derives offsetX and offsetY
     * from it.
     */
    private Animation transitionAnimation;
    private Transformation transitionTransformation;

    /**
     * Shared slot used by the blow, transition-fade and fail animations. Whichever start call ran
     * last owns it, and its translation becomes backgroundX and backgroundY.
     */
    private Animation backgroundAnimation;
    private Transformation backgroundTransformation;

    /**
     * One translation set per seed. An entry becomes null once its animation reports that it has
     * finished, and each startBlow replaces the whole array.
     */
    Animation[] particleAnimations;
    private Transformation[] particleTransformations;

    private Animation guideAnimation;

    private Animation parentFadeAnimation;
    private Transformation parentFadeTransformation;

    /**
     * Bounce of the guide arrow. It is built once in init and restarted by drawGuide whenever it
     * finishes, so it loops for as long as state is 0.
     */
    private Animation guideBounceAnimation;
    private Transformation guideBounceTransformation;

    /**
     * 0 shows the guide, 1 the transition strip and 2 the fail mark; startBlow sets 3, which adds
     * no overlay.
     */
    private int state = 0; // 整体动画的状态的标志。

    // 当前整个layout 的宽和高度
    private int height;
    private int width;
    // 纪录初始布局时候的layout 的高和宽度
    private int layoutHeight;
    private int layoutWidth;

    /**
     * One eighth of the height and one sixth of the width, the units of the dandelion paths. For
     * example, a 480x800 layout gives horizontalStep 80 and verticalStep 100.
     */
    private int verticalStep;  // layout 使用的宽和高的参数
    private int horizontalStep;

    private Drawable dandelionDrawable;  // 表示最中间的蒲公英
    private Drawable particleDrawable;
    private Drawable parentDandelionDrawable; // 表示最底部的蒲公英
    private Drawable parentDandelion06Drawable;  // 最底部蒲公英淡化后的图片
    private Drawable backgroundDrawable;
    private Drawable transitionsDrawable;
    private Drawable failDrawable;
    private Drawable guideDrawable;

    private int dandelionHeight; // 中间蒲公英的宽和高的大小
    private int dandelionWidth;
    private int particleWidth;
    private int particleHeight;
    private int backgroundWidth;
    private int backgroundHeight;
    /**
     * Width of the transition image once it is scaled to the full view height.
     */
    private int transitionsWidth;

    /**
     * Top-left point where the middle dandelion and the seeds start. init sets startX
     * provisionally, and onLayout sets both values for the real size.
     */
    private int startX = 20;  // 子蒲公英的开始坐标，基础坐标，这里是个相对坐标
    private int startY = 900;

    /**
     * Every step of the rise and float paths lasts a multiple of this many milliseconds.
     */
    private long durationUnit = 500;  // 动画运动的单位显示时间  。暂时使用静态值

    /**
     * Set only while the transition slides. It is added to the dandelion, the seeds and the root
     * so that they move with the strip.
     */
    private int offsetX; // 过场动画带来的偏移
    private int offsetY;
    /**
     * Sky translation read from backgroundAnimation. It keeps its last value when no animation is
     * running, and drawParent and drawFail position themselves from it.
     */
    private int backgroundX; // 背景图片的位置
    private int backgroundY;
    private int dandelionX; // 来记录中间那朵蒲公英的位置 x, y
    private int dandelionY;

    /**
     * Fed every touch event by dispatchTouchEvent, and reports slashes back to accept.
     */
    private TouchAnalizer touchAnalizer = new TouchAnalizer();

    public DandelionAnimView(Context context) {
        super(context);
        init(context);
    }

    public DandelionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DandelionAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Loads and sizes every drawable the view draws, picks a night or day sky from the local
     * clock, prepares the guide bounce and registers this view for slash gestures. No layout size
     * is needed here.
     */
    private void init(Context context) {
        // 图形的初始化
        dandelionDrawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_dandelion);
        dandelionWidth = dandelionDrawable.getIntrinsicWidth();
        dandelionHeight = dandelionDrawable.getIntrinsicHeight();
        dandelionDrawable.setBounds(0, 0, dandelionWidth, dandelionHeight);// 一定要指定范围，否则绘制不出来

        // A separate Drawable object loaded from the same image as the middle dandelion.
        particleDrawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_dandelion);
        particleWidth = particleDrawable.getIntrinsicWidth();
        particleHeight = particleDrawable.getIntrinsicHeight();
        particleDrawable.setBounds(0, 0, particleWidth, particleHeight);

        // 天空背景图片
        final Date date = new Date();
        // getHours and getMinutes read the local time zone.
        final int hours = date.getHours();
        final int minutes = date.getMinutes();
        // Night runs from 20:31 through 6:29. At 20:30 the minutes > 30 test fails, so 20:30
        // counts as day, while 6:29 matches hours == 6 && minutes < 30.
        if ((hours == 20 && minutes > 30) || hours > 20 || (hours == 6 && minutes < 30) || hours < 6) {
            // 20:30 -- 6:30 night
            backgroundDrawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_bg_night);
        } else {
            // If the daytime decode fails, backgroundDrawable stays null and a low-memory toast is
            // shown; every later use of backgroundDrawable checks for null.
            try {
                backgroundDrawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_bg_daytime); // 低配手机
                                                                                                             // 不一定就能够启动这个
            } catch (OutOfMemoryError e) {
                Toast.makeText(context, getResources().getString(R.string.tips_warnning_low_mem), Toast.LENGTH_LONG).show();
            }
        }
        // The sky is drawn as an 800dp square whatever the image's own size, and every pan
        // distance uses backgroundWidth and backgroundHeight.
        backgroundWidth = backgroundHeight = (int) ViewUtils.dipToPx(800);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, backgroundWidth, backgroundHeight);
        }

        parentDandelionDrawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_parent_dandelion);
        parentDandelionDrawable.setBounds(0, 0, parentDandelionDrawable.getIntrinsicWidth(), parentDandelionDrawable.getIntrinsicHeight());
        parentDandelion06Drawable = context.getResources().getDrawable(R.drawable.wb_wlog_blow_parent_dandelion06);
        parentDandelion06Drawable.setBounds(0, 0, parentDandelion06Drawable.getIntrinsicWidth(), parentDandelion06Drawable.getIntrinsicHeight());

        // Provisional value; onLayout recomputes startX once the dandelion width can be subtracted
        // to centre it.
        startX = parentDandelionDrawable.getIntrinsicWidth() / 2;

        // 引导箭头
        guideDrawable = context.getResources().getDrawable(R.drawable.wb_blow_guide);
        guideDrawable.setBounds(0, 0, guideDrawable.getIntrinsicWidth(), guideDrawable.getIntrinsicHeight());
        guideBounceAnimation = createGuideBounce();
        guideBounceTransformation = new Transformation();

        touchAnalizer.addBehaviorFilter(BehaviorType.SLASH, this);
    }

    /**
     * 指导画面有两张图片，因此需要重设图片
     * @param type 2 使用第二张图片，其他值使用第一张
     */
    public void setGuideType(int type)
    {
        // Each branch reloads the image and sizes it, so the next frame draws the chosen guide.
        if(type == 2) {
            guideDrawable = getContext().getResources().getDrawable(R.drawable.wb_blow_guide02);
            guideDrawable.setBounds(0, 0, guideDrawable.getIntrinsicWidth(), guideDrawable.getIntrinsicHeight());
        }
        else
        {
            guideDrawable = getContext().getResources().getDrawable(R.drawable.wb_blow_guide);
            guideDrawable.setBounds(0, 0, guideDrawable.getIntrinsicWidth(), guideDrawable.getIntrinsicHeight());
        }
    }

    /**
     * Handles SLASH behaviours registered in init. It calls listener.release() when the swipe is
     * long enough, and always returns true, reporting the behaviour as accepted.
     */
    @Override
    public boolean accept(BehaviorType type, float startX, float endX, int flags) {
        // Only flags whose second hex digit is 2 (flags & 0xf0 == 0x20) count. startX and endX
        // here are the parameters, not the fields, and they are combined as the two sides of a
        // right triangle: 100 and 150 give 180, which beats the threshold of 120 for a 480px-wide
        // view.
        if (((flags & 0xf0) == 32)) {
            int len = (int) Math.sqrt((startX * startX + endX * endX));
            if (listener != null && len > width / 4) {
                listener.release();
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is read only here, so a start method called before the first layout sees zero width
        // and height.
        width = right - left;
        height = bottom - top;
        layoutWidth = width;
        layoutHeight = height;

        verticalStep = layoutHeight / 8;  // layout 使用的宽和高的参数
        horizontalStep = layoutWidth / 6;

        // Aligns the bottom of the sky with the bottom of the view; for example, a 1600px sky in
        // an 800px view gives -800.
        backgroundY = - (backgroundHeight - height);

        // Centres the dandelion horizontally on the middle of the root image.
        startX = parentDandelionDrawable.getIntrinsicWidth() / 2 - dandelionWidth / 2;  // 蒲公英的起点位置
        // Puts the dandelion's centre half the root's width below the root's top edge. Example:
        // height 800, root 200x500 and dandelion 60x60 give 800 - 400 - 30 = 370, so the centre is
        // at 400 while the root's top is at 300.
        startY = height - (parentDandelionDrawable.getIntrinsicHeight() - parentDandelionDrawable.getIntrinsicWidth() / 2) - dandelionHeight
                / 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The analyzer sees the event before normal dispatch, so slashes are detected even when a
        // child handles the touch.
        touchAnalizer.analyze(event);
        super.dispatchTouchEvent(event);

        // Returning true regardless keeps the rest of each gesture coming to this view.
        return true;
    }

    /**
     * Fail 以后，就是首先出现一个背景变化（fail的标签和背景部分往上滑动）；另外一个就是蒲公英和果实的淡化效果
     */
    public void showFail() {
        // Loads the fail mark, slides the sky back to its bottom-aligned place with the type-2
        // listener, and fades the dandelion and the seeds over one second each.
        state = 2;

        failDrawable = getContext().getResources().getDrawable(R.drawable.wb_blow_fail);
        failDrawable.setBounds(0, 0, failDrawable.getIntrinsicWidth(), failDrawable.getIntrinsicHeight());

        // The fail slide is built from the current backgroundX/Y, so it has to be created before
        // anything resets those values.
        startAnimationWithListener(createFailAnimation(), 2);
        fadeOutDandelion();
        fadeOutParticles();
        invalidate();
    }

    private void fadeOutDandelion()  // 蒲公英淡出动画
    {
        // A new fade is built on every call, while the Transformation is created once and reused.
        dandelionFadeAnimation = createDandelionFade();
        if (dandelionFadeTransformation == null) {
            dandelionFadeTransformation = new Transformation();
        }
        dandelionFadeAnimation.start();
    }

    private void fadeOutParticles()
    {
        failFadeAnimation = createDandelionFade();
        if (failFadeTransformation == null) {
            failFadeTransformation = new Transformation();
        }
        failFadeAnimation.start();
    }

    public void startTransition()
    {
        // transitionsDrawable must be loaded and sized before startSlide, because
        // createSlideAnimation reads transitionsWidth.
        state = 1;

        transitionsDrawable = getContext().getResources().getDrawable(R.drawable.wb_wlog_blow_transitions);
        // Scales the image to the view height and keeps its aspect ratio; for example, a 400x200
        // image in an 800px-high view becomes 1600px wide.
        transitionsWidth = (int) ((float) height / (float) transitionsDrawable.getIntrinsicHeight() * transitionsDrawable.getIntrinsicWidth());
        transitionsDrawable.setBounds(0, 0, transitionsWidth, height);

        startSlide();
        // 背景淡出
        startAnimationWithListener(createTransitionFade(), 1);
    }

    public void startBlow() // 吹一下的动画效果
    {
        state = 3;
        // The sky pan, the dandelion rise and the root fade each begin on the first frame drawn
        // after start(). All of them read layout values, so the view must already be laid out.
        startAnimationWithDefaultListener(createBlowAnimation());// 背景滑动
        startBackgroundAnimation(createRiseAnimation(), true);  // 蒲公英上升
        // Gives 8 to 22 seeds: Math.random() is below 1, so 15 * random truncates to 0..14.
        int count = (int) (15.0 * Math.random()) + 8;
        createParticles(count);
        startParentFade();

        invalidate();
    }

    /**
     * Drops every animation except the guide bounce, puts the sky back bottom-aligned and sets
     * every alpha to 1. The middle dandelion and the seeds vanish, because their draw helpers draw
     * nothing without animations.
     */
    public void reset() {
        clearAnimations();

        dandelionY = dandelionX = 0;
        backgroundX = 0;
        backgroundY = -(backgroundHeight - height);
        offsetX = offsetY = 0;
        dandelionAlpha = parentAlpha = particleAlpha = 1.0f;
        state = 0;

        invalidate();
    }

    /**
     * Only the animation references are cleared; the drawables, state and guideBounceAnimation are
     * left as they are.
     */
    public void clearAnimations()
    {
        backgroundAnimation = null;
        dandelionAnimation = null;
        dandelionFadeAnimation = null;
        particleAnimations = null;
        failFadeAnimation = null;
        transitionAnimation = null;
        parentFadeAnimation = null;
    }

    private void startSlide()
    {
        transitionAnimation = createSlideAnimation();
        if (transitionTransformation == null) {
            transitionTransformation = new Transformation();
        }
        transitionAnimation.start();
        // The listener is attached after start() and still fires, because the animation only
        // begins timing on its first getTransformation call.
        transitionAnimation.setAnimationListener(new TransitionEndListener(this));
        invalidate();
    }

    private void startAnimationWithDefaultListener(Animation animation)
    {
        startAnimationWithListener(animation, 0);
    }


    /**
     * Replaces whatever sky animation was running, and since only draw advances animations, the
     * old listener will not fire. Type 0 comes from startBlow, 1 from startTransition and 2 from
     * showFail; any other value leaves the new animation without a listener.
     */
    private void startAnimationWithListener(Animation animation, int type)
    {
        backgroundAnimation = animation;
        backgroundAnimation.start();
        // A fresh Transformation on every call, unlike the other helpers, which reuse theirs.
        backgroundTransformation = new Transformation();
        if (type == 0) {
            backgroundAnimation.setAnimationListener(new BackgroundEndListener(this));
        } else if (type == 1) {
            backgroundAnimation.setAnimationListener(new DandelionAnimListener(this));
        } else if (type == 2) {
            backgroundAnimation.setAnimationListener(new DandelionAnimTask(this));
        }
    }

    /**
     * 执行蒲公英的动画
     * @param isStartFade true 时设置动画结束的监听
     */
    private void startBackgroundAnimation(Animation animation , boolean isStartFade)
    {
        // Sets the middle dandelion's path, not the sky's. It also allocates
        // dandelionTransformation and dandelionMatrixValues, which drawDandelion needs, so it has
        // to run before startDandelionFloat.
        dandelionAnimation = animation;
        dandelionAnimation.start();

        // When isStartFade is false, the path runs without an end listener.
        if (isStartFade)
            dandelionAnimation.setAnimationListener(new DandelionEndListener(this));
        if (dandelionTransformation == null) {
            dandelionTransformation = new Transformation();
        }
        if (dandelionMatrixValues == null) {
            dandelionMatrixValues = new float[9];
        }
    }

    private void createParticles(int count) {// 创建count个果实的动画
        // Each call replaces both arrays; a count of zero leaves empty arrays, which drawParticles
        // skips.
        particleAnimations = new Animation[count];
        particleTransformations = new Transformation[count];
        for (int i = 0; i < count; i++) {
            particleAnimations[i] = createParticleAnimation();
            particleTransformations[i] = new Transformation();
        }
    }

   /**
    * 完成小蒲公英动画中的浮空动画，类似漂浮在水面上一般
    */
    final void startDandelionFloat() {

        // Relies on the transformation and matrix buffer left by startBackgroundAnimation. The
        // float path begins where the rise path ends, so the hand-over does not jump.
        dandelionAnimation = createFloatAnimation();
        dandelionAnimation.start();

        dandelionAnimation.setAnimationListener(new FloatEndListener(this));
        invalidate();
    }

    /**
     *  蒲公英的生长点那朵（根部蒲公英）的动画部分
     */
    private void startParentFade()
    {
        // The Transformation is created only once and reused by later blows.
        parentFadeAnimation = createParentFadeAnimation();
        parentFadeAnimation.start();
        if (parentFadeTransformation == null) {
            parentFadeTransformation = new Transformation();
        }
    }

    private boolean drawTransitions(Canvas canvas, long time) { // 过场动画
        // Returns true while the slide is still running, so draw keeps requesting frames.
        boolean retDraw = false;
        if (transitionsDrawable != null) {
            canvas.save();
            if (transitionAnimation != null) {
                retDraw = transitionAnimation.getTransformation(time, transitionTransformation);
                // A new nine-value array every frame.
                float mMatrixValues[] = new float[9];
                transitionTransformation.getMatrix().getValues(mMatrixValues);
                // Moves the other layers at half the strip's pace. At the start, MTRANS_X = width
                // gives 0; at the end, MTRANS_X = -transitionsWidth gives -(transitionsWidth +
                // width) / 2, for example -1200 for a 1600px strip on an 800px-wide view.
                offsetX = (int) (mMatrixValues[Matrix.MTRANS_X] - width) / 2;
                // Always 0 for the slide, which has no vertical movement.
                offsetY = (int) mMatrixValues[Matrix.MTRANS_Y];

                canvas.translate(mMatrixValues[Matrix.MTRANS_X], offsetY);
            }
            transitionsDrawable.draw(canvas);
            canvas.restore();
        }

        return retDraw;
    }

    private boolean drawGuide(long time, Canvas canvas) { // 引导的文字部分箭头
        // Always returns true, so draw keeps invalidating while state is 0 and the arrow never
        // stops bouncing.
        boolean retDraw = false;
        float dandelionAnim_dipOffsetX = 0;
        // Base gap of 10dp between the arrow's bottom and the view's bottom.
        float dandelionAnim_dipOffsetY = ViewUtils.dipToPx(10);
        if (guideBounceAnimation != null) {
            retDraw = guideBounceAnimation.getTransformation(time, guideBounceTransformation);
            // At the end of each one-second cycle the bounce is reset and started again, which
            // makes it loop.
            if(!retDraw)
            {
                guideBounceAnimation.reset();
                guideBounceAnimation.start();
            }
            float mMatrixValues[] = new float[9];
            guideBounceTransformation.getMatrix().getValues(mMatrixValues);
            // A positive bounce value enlarges the gap, so the arrow first rises 20dp and then
            // comes back down.
            dandelionAnim_dipOffsetY += mMatrixValues[Matrix.MTRANS_Y];
        }
        canvas.save();
        // Centred horizontally using integer division.
        canvas.translate(dandelionAnim_dipOffsetX + (width - guideDrawable.getIntrinsicWidth()) / 2, height - dandelionAnim_dipOffsetY
                - guideDrawable.getIntrinsicHeight());
        guideDrawable.draw(canvas);
        canvas.restore();
        return true;
    }

    /**
     * 绘制Fail标记
     */
    private void drawFail(Canvas canvas)
    {
        if (failDrawable != null)   // 这个是向上滑动，资源是在整体向下滑动部分
        {
            canvas.save();
            // Places the mark 10dp in from the right and 10dp above the bottom edge of the sky
            // image. backgroundY moves it with the sky, so with the sky bottom-aligned its top
            // sits at height - failHeight - 10dp.
            canvas.translate(width - failDrawable.getIntrinsicWidth() - ViewUtils.dipToPx(10), backgroundHeight - failDrawable.getIntrinsicHeight()
                    + backgroundY - ViewUtils.dipToPx(10));
            failDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 向上滑动的动画部分
     */
    private boolean drawBackground(Canvas canvas, long time)
    {
        boolean retDraw = false;
        // backgroundAnimation only advances here, even when backgroundDrawable is null (see the
        // memory catch in init), so its listeners still receive callbacks.
        if (backgroundAnimation != null) {
            retDraw = backgroundAnimation.getTransformation(time, backgroundTransformation);
            float mMatrixValues[] = new float[9];
            backgroundTransformation.getMatrix().getValues(mMatrixValues);
            // These values are kept after the animation ends, and later frames reuse them while
            // backgroundAnimation is null.
            backgroundX = (int) mMatrixValues[Matrix.MTRANS_X];
            backgroundY = (int) mMatrixValues[Matrix.MTRANS_Y];
        }
        if (backgroundDrawable != null)
        {
            if (backgroundAnimation != null) {
                // The alpha comes from the shared transformation, so only the transition fade,
                // which contains an AlphaAnimation, fades the sky; the pan animations leave it
                // fully opaque.
                backgroundDrawable.setAlpha((int) (255 * backgroundTransformation.getAlpha()));
            } else {
                backgroundDrawable.setAlpha(255);
            }
            canvas.save();
            canvas.translate(backgroundX, backgroundY);
            backgroundDrawable.draw(canvas);
            canvas.restore();
        }

        return retDraw;
    }

    private void drawParent(Canvas canvas, long time)  // 蒲公英的生长点那朵（根部蒲公英）
    {
        if (parentFadeAnimation != null) {
            // The result is not added to draw's redraw request, so the fade advances only on
            // frames requested by other animations.
            boolean retDraw = parentFadeAnimation.getTransformation(time, parentFadeTransformation);

            parentAlpha = parentFadeTransformation.getAlpha();

            if (retDraw == false) { // 淡化的效果完成，不需要了
                parentFadeAnimation = null;
            }
        }
        canvas.save();
        parentDandelionDrawable.setAlpha((int) (parentAlpha * 255));
        // Pins the root to the bottom-left of the sky plus the transition offset; with the sky
        // bottom-aligned and no offset, its top sits at height - rootHeight.
        canvas.translate(backgroundX + offsetX, backgroundY + backgroundHeight - parentDandelionDrawable.getIntrinsicHeight() + offsetY);
        if (parentAlpha < 0.99) {// 淡化过程中，叠加绘制淡化后的图片，其透明度与原图相反
            // For example, parentAlpha 0.25 draws the faded image at 191 and the original at 63.
            // Once the fade has been dropped, parentAlpha keeps its last value.
            parentDandelion06Drawable.setAlpha((int) ((1 - parentAlpha) * 255));
            parentDandelion06Drawable.draw(canvas);
        }
        parentDandelionDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns whether the dandelion path is still running. The dandelion is drawn only while
     * dandelionAnimation is non-null.
     */
    private boolean drawDandelion(Canvas canvas, long time) {// 中部的那一部的蒲公英动画
        boolean retDraw = false;
        if (dandelionFadeAnimation != null) {
            // This fade is never cleared here; after it ends, dandelionAlpha keeps the value of
            // its last step.
            dandelionFadeAnimation.getTransformation(time, dandelionFadeTransformation);
            dandelionAlpha = dandelionFadeTransformation.getAlpha();
        }
        if (dandelionAnimation != null) {
            retDraw = dandelionAnimation.getTransformation(time, dandelionTransformation);
            // Needs the dandelionMatrixValues buffer allocated by startBackgroundAnimation.
            dandelionTransformation.getMatrix().getValues(dandelionMatrixValues);
            dandelionX = (int) dandelionMatrixValues[Matrix.MTRANS_X];
            dandelionY = (int) dandelionMatrixValues[Matrix.MTRANS_Y];

            canvas.save();
            canvas.translate(dandelionX + offsetX, dandelionY + offsetY); // 绘制
                                                                          // 蒲公英动画
            if (guideAnimation != null) {
            }
            dandelionDrawable.setAlpha((int) (255 * dandelionAlpha));
            dandelionDrawable.draw(canvas);
            canvas.restore();
        }
        return retDraw;
    }

    /**
     * Seeds never ask for redraws themselves; they move only on frames requested by the sky, the
     * dandelion, the transition or the guide.
     */
    private void drawParticles(Canvas canvas, long time) {// 中部的蒲公英果实动画
        if (failFadeAnimation != null) {
            boolean retDraw = failFadeAnimation.getTransformation(time, failFadeTransformation);
            particleAlpha = failFadeTransformation.getAlpha();
            if (retDraw == false) {
                failFadeAnimation = null;
            }
        }

        if (particleDrawable != null) {
            // One alpha is set on the single seed drawable before the loop, so every seed is drawn
            // with the same fade.
            particleDrawable.setAlpha((int) (particleAlpha * 255));
        }

        if (particleAnimations != null && particleAnimations.length > 0) // 绘制果实动画
        {
            int len = particleAnimations.length;
            float mMatrixValues[];
            boolean retDraw;
            for (int i = 0; i < len; i++) {
                if (particleAnimations[i] != null) {
                    retDraw = particleAnimations[i].getTransformation(time, particleTransformations[i]);
                    mMatrixValues = new float[9];
                    particleTransformations[i].getMatrix().getValues(mMatrixValues);
                    canvas.save();
                    // Seed paths are in view coordinates starting at (startX, startY), shifted by
                    // the transition offset but not by the sky position.
                    canvas.translate(mMatrixValues[Matrix.MTRANS_X] + offsetX, mMatrixValues[Matrix.MTRANS_Y] + offsetY);
                    particleDrawable.draw(canvas);
                    canvas.restore();
                    // A finished seed is drawn one last time at its end point and then removed.
                    if (retDraw == false) {
                        particleAnimations[i] = null;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Every animation in the pass uses the same wall-clock time, so the layers move in step.
        // super.draw is not called, so the View's own background and onDraw never appear.
        long drawingTime = System.currentTimeMillis();
        // Layers go back to front: sky, middle dandelion, seeds, root, then at most one overlay
        // picked by state. The |= operator does not short-circuit, so every helper runs even once
        // a redraw is already requested.
        boolean requiresNewDraw = drawBackground(canvas, drawingTime);
        requiresNewDraw |= drawDandelion(canvas, drawingTime);
        drawParticles(canvas, drawingTime);
        drawParent(canvas, drawingTime);

        if (state == 1) {
            requiresNewDraw |= drawTransitions(canvas, drawingTime);
        }

        if (state == 2) {// 状态2的时候，就是显示fail的位置
            drawFail(canvas);
        }

        // 进入提示状态，显示引导箭头
        if (state == 0) {
            requiresNewDraw |= drawGuide(drawingTime, canvas);
        }

        // Another frame is scheduled only while some helper reports that it is still running;
        // after that the view stays still until a start method or reset calls invalidate.
        if (requiresNewDraw)// 继续一次绘制
        {
            invalidate();
        }
    }

    // ANIMATION OBJECTS构建相关的animation对象

    public void setListener(DandelionAnimController listener) {
        this.listener = listener;
    }

    /**
     * 每个果实都是一个在空中飘过的位移动画，开始时间和时长都是随机的，类似于雪花飘过一般
     */
    private Animation createParticleAnimation() {
        // Random per seed: a start delay of 0..999ms and an extra duration of 0..5999ms.
        int particleStart = (int) (Math.random() * 1000);
        int particleDuration = (int) (Math.random() * 6000);
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        // Main flight from (startX, startY) to the top edge (y = 0), landing at an x between width
        // and twice the width.
        anim = new TranslateAnimation(startX, (float) (width + width * Math.random()), startY, 0.0f); // 绘制从一个point开始滑行到(width+width*随机)point
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(width, height, width, height);
        anim.setDuration(particleDuration + 2000);
        anim.setStartOffset(particleStart);
        set.addAnimation(anim);

        // Sideways drift added on top, from -2.4 to 1.6 times the width (for example -1152 to 768
        // at 480px). It starts 200ms later and runs 200ms shorter, so both parts end together at
        // particleStart + particleDuration + 2000.
        anim = new TranslateAnimation(0.0f, (float) ((Math.random() - 0.6) * width * 2.0f) * 2.0f, 0.0f, 0.0f);// 在X轴上随机偏移
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(width, height, width, height);
        anim.setDuration(particleDuration + 1800);
        anim.setStartOffset(particleStart + 200);
        set.addAnimation(anim);

        return set;
    }

    private Animation createBlowAnimation() {
        // The sky holds bottom-aligned for the first second, rises to y = 0 during 1000-2500ms,
        // then pans left to x = screenX during 2500-5000ms.
        AnimationSet set = new AnimationSet(false); // 背景动画：先纵向移动，再横向移动
        Animation anim = null;

        // The largest leftward and upward shifts that keep the sky covering the view; for example,
        // a 1600px sky on a 480x800 view gives -1120 and -800.
        int screenX = -(backgroundWidth - width);
        int screenY = -(backgroundHeight - height);

        // These locals hide the fields of the same names.
        int startX = 0;
        int stopX = 0;
        int startY = screenY;
        int stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(width, height, width, height);
        anim.setDuration(1500);
        anim.setStartOffset(1000);
        set.addAnimation(anim);

        startX = 0;
        stopX = screenX;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(width, height, width, height);
        anim.setDuration(2500);
        anim.setStartOffset(2500);
        set.addAnimation(anim);

        return set;
    }

    private Animation createRiseAnimation() {
        // Builds the six-second rise as steps whose offsets add up, each with an x part and a y
        // part that have their own interpolators. Summed over every step, x returns to startX and
        // y ends 3.5 vertical steps above startY (350px for verticalStep 100), which is exactly
        // where createFloatAnimation begins.
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        // The first node
        int startX = this.startX;
        int stopX = this.startX + horizontalStep * 3;
        int startY = this.startY;
        int stopY = this.startY;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 3);
        set.addAnimation(anim);

        // From here each step starts at 0, so it moves relative to where the earlier steps left
        // the dandelion.
        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep * 3;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 3);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        // 1500-2000ms: one step left while rising one step.
        anim.setStartOffset(durationUnit * 3);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 3);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        // 2000-2500ms: one step left while sinking one step.
        anim.setStartOffset(durationUnit * 4);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 4);
        set.addAnimation(anim);

        startX = 0;
        stopX = horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        // 2500-3000ms: one step right while sinking one step.
        anim.setStartOffset(durationUnit * 5);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 5);
        set.addAnimation(anim);

        startX = 0;
        stopX = horizontalStep * 2;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 2);
        // 3000-4000ms: two steps right while rising two steps.
        anim.setStartOffset(durationUnit * 6);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep * 2;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 2);
        anim.setStartOffset(durationUnit * 6);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep * 3;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 3);
        // 4000-5500ms: three steps left; the dandelion rises one step in the first 500ms, then
        // sinks two steps during 4500-5500ms.
        anim.setStartOffset(durationUnit * 8);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 8);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep * 2;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit * 2);
        anim.setStartOffset(durationUnit * 9);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        // 5500-6000ms: a final step left and half a step up; integer division keeps the total
        // equal to the float start, which uses verticalStep * 7 / 2.
        anim.setStartOffset(durationUnit * 11);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep / 2;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 11);
        set.addAnimation(anim);

        return set;
    }

    /**
     * 蒲公英动画效果
     * @return Animation 返回生成浮动坐标效果动画
     */
    private Animation createFloatAnimation() {
        // Builds a four-second path of eight half-second moves. Horizontally it goes four steps
        // right and then four left; vertically it goes up, down, down, up, up, down, down, up.
        // Both sums are zero, so the dandelion ends where it started, at the end point of the rise
        // path.
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        int startX = 0;
        int stopX = 0;
        int startY = 0;
        int stopY = 0;

        // The first x move carries the absolute start point, and this fixed y only places it
        // there.
        startX = this.startX;
        stopX = this.startX + horizontalStep;
        startY = this.startY - verticalStep * 7 / 2;
        stopY = this.startY - verticalStep * 7 / 2;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 0);
        set.addAnimation(anim);

        // Every later move is relative and adds to the first.
        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 0);

        set.addAnimation(anim);
        startX = 0;
        stopX = horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 1);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 1);
        set.addAnimation(anim);

        startX = 0;
        stopX = horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 2);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 2);
        set.addAnimation(anim);

        startX = 0;
        stopX = horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 3);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 3);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 4);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 4);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 5);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 5);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 6);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 6);
        set.addAnimation(anim);

        startX = 0;
        stopX = -horizontalStep;
        startY = 0;
        stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 7);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -verticalStep;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(durationUnit);
        anim.setStartOffset(durationUnit * 7);
        set.addAnimation(anim);

        return set;
    }

    /**
     * 根部的蒲公英淡化的动画
     */
    private Animation createParentFadeAnimation() {
        // Linear fade from 1 to 0 over one second, which drawParent uses to cross-fade the root
        // images.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    private Animation createAcceleratedFade() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        return animation;
    }

    private Animation createFailAnimation() { // 背景向上移动一个屏幕
        // Slides the sky from its current position back to bottom-aligned in one accelerating
        // second, leaving x where it is.
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        int startX = backgroundX;
        int stopX = backgroundX;
        int startY = backgroundY;
        int stopY = -(backgroundHeight - height);
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(1000);
        set.addAnimation(anim);

        return set;
    }

    private Animation createTransitionFade() {
        // The translation holds the sky still at its current place for 2800ms, keeping the
        // animation alive, while the alpha drops from 1 to 0 during 800-2800ms. Both end together,
        // so the end listener fires just as the sky has fully faded.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation animation = null;
        Animation anim = null;

        int startX = backgroundX;
        int stopX = backgroundX;
        int startY = backgroundY;
        int stopY = backgroundY;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new LinearInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(2800);
        set.addAnimation(anim);

        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000 * 2);
        animation.setStartOffset(800);
        set.addAnimation(animation);

        return set;
    }

    private Animation createSlideAnimation() {
        // Moves the transition strip from just off the right edge (x = width) to fully off the
        // left edge (x = -transitionsWidth) in three seconds; transitionsWidth must already be
        // set.
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        int startX = width;
        int stopX = -transitionsWidth;
        int startY = 0;
        int stopY = 0;
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(3000);
        set.addAnimation(anim);

        return set;
    }

    private Animation createDandelionFade() {
        // One-second accelerating fade from 1 to 0; showFail builds two of these, one for the
        // dandelion and one for the seeds.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        return animation;
    }

    private Animation createGuideBounce() {
        // Two 500ms moves, +20dp then -20dp, that cancel out, so each one-second cycle ends where
        // it began and drawGuide can restart it without a jump.
        AnimationSet set = new AnimationSet(false);
        Animation anim = null;

        int startX = 0;
        int stopX = 0;
        int startY = 0;
        float stopY = ViewUtils.dipToPx(20);
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(500);
        set.addAnimation(anim);

        startX = 0;
        stopX = 0;
        startY = 0;
        stopY = -ViewUtils.dipToPx(20);
        anim = new TranslateAnimation(startX, stopX, startY, stopY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.initialize(layoutWidth, layoutHeight, layoutWidth, layoutHeight);
        anim.setDuration(500);
        anim.setStartOffset(500);
        set.addAnimation(anim);

        set.setRepeatMode(Animation.INFINITE);

        return set;
    }

}

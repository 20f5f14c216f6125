/*
 * Shows one whisper card (image, like and comment counts, hot badge, optional text) and, when
 * movable, lets the user drag it around its parent and fling it away. Touches drive the card: a
 * down records the press point, and each move shifts the layout by the change since the previous
 * event. An up either flings the card off, with property animators on API 11 and later or a
 * TranslateAnimation below, or treats a still tap as opening TWDetailActivity for the top card or
 * raising a lower one. sendToBack reinserts the card at index 0 of its parent, under the title bar
 * that bringToFrontWithTitle keeps above the card. bind and reset fill and clear the card from a
 * WhisperImageBean.
 */
package com.tencent.twisper.activity.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.component.WisperTextImage;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.activity.TWDetailActivity;
import com.tencent.twisper.activity.WhisperDelegate;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

public class WisperImageItem extends LinearLayout {

    private static final int DEFAULT_TIMEOUT_MS = 180000;

    /**
     * Speed in pixels per second that either axis must exceed, in either direction, for a release
     * to count as a fling; flingAnimate also divides speed by it to get the distance rate.
     */
    private static final int MIN_FLING_VELOCITY = 600;

    private static final int ANIMATION_DURATION_MS = 450;

    /**
     * Speed above which flingAnimate scales the fly-off distance by speed; at or below it the card
     * travels 1.1 times its size.
     */
    private static final int FAST_FLING_VELOCITY = 900;

    private RelativeLayout root;

    private WisperImgView image;

    private TextView imageText;

    /**
     * Raw screen position of the previous touch event while dragging; it is updated on each move
     * so moves are applied as incremental deltas.
     */
    private int downRawX;

    private int downRawY;

    /**
     * Raw position of the initial press, kept for the whole gesture to measure total travel on
     * release.
     */
    private int pressX;

    private int pressY;

    /**
     * Set once a drag exceeds 4 px on either axis; after that the release never counts as a tap.
     */
    private boolean moved = false;

    /**
     * Layout bounds captured at the first touch event this view ever receives and restored on
     * ACTION_CANCEL; they are not refreshed afterwards.
     */
    int savedLeft;

    int savedTop;

    int savedRight;

    int savedBottom;

    private boolean boundsSaved = false;

    public ImageFetcher imageFetcher;

    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

    /**
     * Only when true does onTouchEvent drag and fling; otherwise init installs an
     * ItemClickListener and touches go to default handling.
     */
    public boolean movable = false;

    private VelocityTracker velocityTracker;

    private ImageView hotIcon;

    WhisperImageBean bean;

    View.OnClickListener clickListener;

    WisperTextImage prizeView;

    WisperTextImage commentView;

    ImageView moreView;

    private int rotation = 0;

    private int backgroundColor;

    public WisperImageItem(Context context) {
        super(context);

        // Created before init because init attaches this listener to the like, comment and more
        // buttons.
        clickListener = new ActionClickListener(this);

        this.movable = false;
        init(context);
    }

    public WisperImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        clickListener = new ActionClickListener(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tw_WisperImgItem);
        this.rotation = array.getInt(0, 0);
        // Both rotation and movable must be read before init runs, since init checks them.
        this.movable = array.getBoolean(1, false);
        // Defaults to opaque white when the attribute is absent; in the single-argument
        // constructor this field stays 0, so the image gets a fully transparent background.
        backgroundColor = array.getColor(5, 0xFFFFFFFF);
        array.recycle();

        init(context);
    }

    private void init(Context context) {
        // Inflates the card layout into this view itself; every findViewById below depends on ids
        // from that layout.
        LayoutInflater.from(context).inflate(R.layout.tw_item_wisper_image, this);
        setGravity(Gravity.CENTER);

        root = (RelativeLayout) findViewById(R.id.home_imgitem_root);
        root.setBackgroundColor(0xFFFFFFFF);

        image = (WisperImgView) findViewById(R.id.home_imgitem_img);
        image.setBackgroundDrawable(new ColorDrawable(backgroundColor));

        hotIcon = (ImageView) findViewById(R.id.home_imgitem_hotimg);
        prizeView = (WisperTextImage) findViewById(R.id.home_imgitem_prize);
        commentView = (WisperTextImage) findViewById(R.id.home_imgitem_comment);
        moreView = (ImageView) findViewById(R.id.home_imgitem_more);

        prizeView.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
        imageText = (TextView) findViewById(R.id.home_imgitem_imgtext);
        if (rotation != 0) {
            // setRotation is looked up reflectively so older platforms without it keep working
            try {
                WisperImageItem.class.getMethod("setRotation", float.class).invoke(this, (float) rotation);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("weibo", "=====Version Control Can't rotate home image item====", e);
            }
        }
        setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
        if (!movable) {
            setOnClickListener(new ItemClickListener(this));
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.setDrawFilter(drawFilter);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Captured only on the first event, so later drags and flings cannot overwrite the home
        // position that ACTION_CANCEL restores.
        if (!boundsSaved) {

            boundsSaved = true;
            savedLeft = this.getLeft();
            savedTop = this.getTop();
            savedRight = this.getRight();
            savedBottom = this.getBottom();

            DebugLog.logWeiboInfo(" ====ViewGroup[" + getTag() + "]=eventAct[" + ev.getAction() + "]===First=== left: " + savedLeft
                    + " ==top: " + savedTop + "  right: " + savedRight + " bottom: " + savedBottom);

        }
        if (!movable) {
            DebugLog.logWeiboInfo(" ====ViewGroup[" + getTag() + "]=move event Can't Handle [" + ev.getAction() + "]===First=== left: "
                    + savedLeft + " ==top: " + savedTop + "  right: " + savedRight + " bottom: " + savedBottom);
            // Non-movable cards fall back to default handling, which lets the click listener from
            // init fire.
            return super.onTouchEvent(ev);
        }

        // The tracker lives for one gesture: obtained lazily here and recycled on up or cancel.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                pressX = downRawX;
                pressY = downRawY;

                DebugLog.logWeiboInfo("   -===ViewGroup[" + getTag() + "]===ActDown======x==" + downRawX + " ===y===="
                        + downRawY);
                // Child drawing caches stay on during the gesture and are turned off again on
                // cancel, on a release that is not a fling, or in sendToBack.
                setChildrenDrawingCacheEnabled(true);
                setChildrenDrawnWithCacheEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                final int rx = (int) ev.getRawX();
                final int ry = (int) ev.getRawY();
                final int dx = rx - downRawX;
                final int dy = ry - downRawY;

                // Crossing 4 px on either axis marks the gesture as a drag and raises the card,
                // keeping the title bar above it, just once per gesture.
                if (!moved && (Math.abs(dx) > 4 || Math.abs(dy) > 4)) {
                    moved = true;
                    bringToFrontWithTitle();
                }

                // Shifts by the delta since the previous event; for example a down at x 100
                // followed by moves to 103 and 110 shifts the card by 3 and then 7.
                this.layout(this.getLeft() + dx, this.getTop() + dy, this.getRight() + dx, this.getBottom() + dy);

                // to remember the previous down position
                downRawX = rx;
                downRawY = ry;
                break;
            case MotionEvent.ACTION_CANCEL:

                DebugLog.logWeiboInfo(" ====ViewGroup[" + getTag() + "]====ActCANCEL=== left: " + savedLeft + " ==top: " + savedTop
                        + "  right: " + savedRight + " bottom: " + savedBottom);

                // Snaps back to the bounds captured at the first touch.
                layout(savedLeft, savedTop, savedRight, savedBottom);
                setChildrenDrawingCacheEnabled(false);
                setChildrenDrawnWithCacheEnabled(false);

                if (this.velocityTracker != null) {
                    this.velocityTracker.clear();
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                break;

            case MotionEvent.ACTION_UP:

                // Total travel since the press, used for the fling direction and for tap
                // detection.
                final int dx2 = (int) ev.getRawX() - pressX;
                final int dy2 = (int) ev.getRawY() - pressY;

                VelocityTracker velocityTracker = this.velocityTracker;

                // Units of 1000 give velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                final int vx = (int) velocityTracker.getXVelocity();
                final int vy = (int) velocityTracker.getYVelocity();

                DebugLog.logWeiboDebug("=====ViewGroup== velocityX:" + vx + "  velocityY: " + vy);

                // Only one axis needs to pass 600 px/s in either direction; for example vx -700
                // with vy 100 still flings.
                if (vx > MIN_FLING_VELOCITY || vx < -MIN_FLING_VELOCITY || vy > MIN_FLING_VELOCITY
                        || vy < -MIN_FLING_VELOCITY) {

                    // Property animators exist from API 11; older platforms fall back to a view
                    // animation.
                    if (Build.VERSION.SDK_INT >= 11) {
                        flingAnimate(dx2, dy2, vx, vy);
                    } else {
                        slideOff(dx2, dy2, vx, vy);
                    }
                } else {

                    DebugLog.logWeiboInfo(" ====ViewGroup[" + getTag() + "]====ActUP=NotEnough==moved:" + moved + " offsetX: " + dx2
                            + " oy:" + dy2 + " left: " + savedLeft + " ==top: " + savedTop + "  right: " + savedRight
                            + " bottom: " + savedBottom);
                    setChildrenDrawingCacheEnabled(false);
                    setChildrenDrawnWithCacheEnabled(false);
                    // A tap is a gesture never marked as moved with under 5 px of total travel;
                    // the top card opens its detail screen, while a lower card is raised instead.
                    if (!moved && Math.abs(dx2) < 5 && Math.abs(dy2) < 5) {
                        if (isTopItem()) {
                            Intent intent = new Intent(getContext(), TWDetailActivity.class);
                            // Uses 0 as the id when no bean is bound.
                            intent.putExtra("wid", bean == null ? 0L : bean.wid);
                            intent.putExtra("data", bean);
                            getContext().startActivity(intent);

                        } else {
                            bringToFrontWithTitle();
                        }
                    }
                }

                // Recycled in both branches so the next down obtains a fresh tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                break;
        }
        // The base handler still sees every event, but this view always reports it consumed.
        super.onTouchEvent(ev);
        return true;
    }

    /**
     * Fly-off for platforms before API 11: translates the card by exactly its own width and height
     * in the direction of total travel, ignoring velocity. For example a card at left 50 with
     * width 200, released with positive dx, moves 200 px right. Zero travel counts as negative and
     * goes left or up. What happens at the end is up to SlideOffAnimationListener.
     */
    private void slideOff(int dx, int dy, int vx, int vy) {
        final int left = getLeft();
        final int top = getTop();

        int xe = dx > 0 ? left + getWidth() : left - getWidth();
        int ye = dy > 0 ? top + getHeight() : top - getHeight();
        final TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, xe - left,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ye - top);

        ta.setDuration(ANIMATION_DURATION_MS);
        ta.setAnimationListener(new SlideOffAnimationListener(this));

        startAnimation(ta);
    }

    @SuppressLint("NewApi")
    private void flingAnimate(int dx, int dy, int vx, int vy) {
        final float startx = getX();
        final float starty = getY();
        float endx = 0;
        float endy = 0;

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1;
        ObjectAnimator anim2;

        DebugLog.logWeiboInfo("====Animator==offsetX: " + dx + " offsetY: " + dy + " velX: " + vx + " velY: " + vy);

        if (vx < 0) {
            vx = -vx;
        }

        float rate = 1.0f;
        if (vx > FAST_FLING_VELOCITY) {
            rate = vx / (MIN_FLING_VELOCITY * 1.0f);
        }

        if (dx > 0) {
            endx = startx + getWidth() * (1 + rate / 10);
        } else {
            endx = startx - getWidth() * (1 + rate / 10);
        }
        DebugLog.logWeiboInfo("====Animator==startX: " + this.getX() + " finalX: " + endx);
        anim1 = ObjectAnimator.ofFloat(this, "X", new float[] {getX(), endx});
        set.play(anim1);

        if (vy < 0) {
            vy = -vy;
        }

        // the horizontal rate carries over unless the vertical fling is fast enough
        if (vy >= FAST_FLING_VELOCITY) {
            rate = vy / (MIN_FLING_VELOCITY * 1.0f);
        }

        if (dy > 0) {
            endy = starty + getHeight() * (1 + rate / 10);
        } else {
            endy = starty - getHeight() * (1 + rate / 10);
        }

        DebugLog.logWeiboInfo("====Animator==startY: " + this.getY() + " finalY: " + endy);
        anim2 = ObjectAnimator.ofFloat(this, "Y", new float[] {getY(), endy});
        set.play(anim2);

        set.setDuration(ANIMATION_DURATION_MS);
        set.setInterpolator(new AccelerateInterpolator());
        // Only the Y animator gets the listener; both animators share the set's duration, so its
        // end marks the end of the fling.
        anim2.addListener(new FlingAnimatorListener(this));
        set.start();
    }

    @SuppressLint("NewApi")
    final void sendToBack() {
        // Clears any running view animation, such as one started by slideOff, before the view is
        // reinserted.
        clearAnimation();
        setVisibility(INVISIBLE);
        setChildrenDrawingCacheEnabled(false);
        setChildrenDrawnWithCacheEnabled(false);
        DebugLog.logWeiboInfo(" ====ViewGroup[" + getTag() + "]====BringToBottom== left: " + savedLeft + " ==top: " + savedTop
                + "  right: " + savedRight + " bottom: " + savedBottom);

        ViewParent pp = getParent();
        if (pp instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) pp;
            int index = parent.indexOfChild(this);
            parent.removeViewAt(index);
            parent.clearDisappearingChildren();
            parent.addView(this, 0);

            postDelayed(new DelayedRestoreRunnable(this, this), 1000);

        }

    }

    /**
     * Raises this card and then the title bar, so the title ends up as the last child and
     * isTopItem's second-to-last check still finds the card.
     */
    final void bringToFrontWithTitle() {
        ViewParent vp = getParent();
        if (vp instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) vp;
            View v = parent.findViewById(R.id.home_title_linear);
            bringToFront();
            if (v != null) {
                v.bringToFront();
            }
            parent.postInvalidate();
        } else {
            bringToFront();
            invalidate();
        }
    }

    /**
     * Non-movable cards always count as the top item; a movable card without a parent never does.
     */
    final boolean isTopItem() {
        if (!movable) {
            return true;
        }
        ViewGroup vg = (ViewGroup) getParent();
        if (vg != null) {
            // the title bar is kept as the last child, so the top item is the one below it
            View top = vg.getChildAt(vg.getChildCount() - 2);
            if (top == this) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Clears the bound bean and shows placeholder counts and the unliked icon, so a reused card
     * shows no stale data before bind; the "normal" tag matches the one bind sets for an unliked
     * bean.
     */
    public void reset(){
    	bean = null;
        if(hotIcon != null){
        	hotIcon.setVisibility(View.GONE);
        }
        if(commentView != null){
        	commentView.setContent(null,"--");
        }
        if(prizeView != null){
        	Drawable bg = getResources().getDrawable(R.drawable.tw_btn_like_nor);
        	prizeView.setContent(bg, "--");
        	prizeView.setTag("normal");
        }
    }
    /**
     * Stores the bean, then sets the hot badge, the like icon and tag, the counts, the image and
     * the overlay text from it; bean must be non-null. The image view receives this item's
     * imageFetcher, so that field must be set before binding for remote images to load.
     */
    public void bind(WhisperImageBean bean, int defaultImg, boolean useCircle, boolean useDistance) {
        this.bean = bean;
        if(hotIcon != null){
        	if(bean.hot > 0){
        		hotIcon.setVisibility(View.VISIBLE);
        	}else{
        		hotIcon.setVisibility(View.GONE);
        	}
        }
        Drawable d = null;
        if(bean.liked > 0){
        	d = getResources().getDrawable(R.drawable.tw_btn_like_press);
        	prizeView.setTag("press");
        }else{
        	d = getResources().getDrawable(R.drawable.tw_btn_like_nor);
        	prizeView.setTag("normal");
        }
        prizeView.setContent(d, String.valueOf(bean.likeCount));
        commentView.setContent(null, String.valueOf(bean.commentCount));
        if (image != null) {
            image.bind(bean, defaultImg, useCircle, imageFetcher, useDistance);
            if (image.getVisibility() != View.VISIBLE) {
                image.setVisibility(VISIBLE);
            }
        }
        // The overlay text shows only when the bean has text and the app settings are in no-image
        // mode; in every other case it is hidden.
        if (bean.text == null || "".equals(bean.text) || !((WhisperDelegate) ((CommonApplication) getContext().getApplicationContext())
                .getDelegate()).getSettings().noImageMode) {
            imageText.setVisibility(View.GONE);
        } else {
            imageText.setText(bean.text);
            imageText.setVisibility(View.VISIBLE);
        }
        if (this.getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Packs the bound whisper's id, its author id and the like flag into an intent with action
     * mission_prize_whisper and hands it to the app delegate's sendMission; it does nothing when
     * no bean is bound.
     */
    void sendPrizeIntent(boolean issend){
    	if(bean != null){
    		Intent intent = new Intent("mission_prize_whisper");
    		intent.putExtra("wid", bean.wid);
    		intent.putExtra("auth", bean.userId);
    		intent.putExtra("prize", issend);
    		((WhisperDelegate) ((CommonApplication) getContext().getApplicationContext()).getDelegate()).sendMission(intent);
    	}
    }
    
    /**
     * Re-applies only the like icon, tag and counts from the current bean; unlike reset, it
     * requires a bound bean.
     */
    public void refreshLikeState(){
    	Drawable d = null;
        if(bean.liked > 0){
        	d = getResources().getDrawable(R.drawable.tw_btn_like_press);
        	prizeView.setTag("press");
        }else{
        	d = getResources().getDrawable(R.drawable.tw_btn_like_nor);
        	prizeView.setTag("normal");
        }
        prizeView.setContent(d, String.valueOf(bean.likeCount));
        commentView.setContent(null, String.valueOf(bean.commentCount));
    }

}

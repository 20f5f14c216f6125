/*
 * Places a pull-to-refresh header above a list, with an optional music bar, and drives both
 * pull-down refresh and pull-up footer loading from touch gestures. dispatchTouchEvent feeds every
 * event to a GestureDetector, whose onScroll callback moves the header, list and bar by damped
 * distances and advances integer state codes. On ACTION_UP the header either animates closed or
 * starts a refresh and tells the PullRefreshCallback, and a pulled footer starts loading. Callers
 * report completion through the showRefreshResult methods and completeFooterLoad, which post
 * Runnables that reset the codes and animate everything back. onLayout repositions children only
 * while no refresh animation is running, so the animation offsets survive.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TxetViewMarquee;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.utils.DebugLog;

public class PullRefreshView extends RelativeLayout implements GestureDetector.OnGestureListener {
    /**
     * Receives every touch from dispatchTouchEvent. release() sets it to null, and after that no
     * gesture callbacks run at all.
     */
    private GestureDetector gestureDetector;
    /**
     * Gets fling gestures. While it is null, onFling returns false.
     */
    private FlingListener gestureListener;
    public PullRefreshHeader header;
    private PullRefreshListView listView;
    PullRefreshToast toast;
    private PullRefreshCallback refreshCallback;
    // header states: 1 closed, 2 refreshing, 3 pulling
    int state = 1;
    // footer states: 5 idle, 6 loading, 7 pulling
    int footerState = 5;
    long lastRefreshMillis = 0L;
    private boolean footerEnabled = true;
    /**
     * This is true from startRefresh until finishRefresh. While it is set, onLayout leaves the
     * children where the offsets put them.
     */
    boolean animating = false;
    /**
     * This is the minimum |distanceY| in pixels that counts as a pull. It is also the header top
     * that a release must pass to start a refresh.
     */
    private int pullThreshold = 1;
    /**
     * Total pixels the list has been pushed up during a footer pull. The clamp in onScroll keeps
     * it at 0 or above, and startFooterRefresh animates it back and resets it.
     */
    private int footerOffset = 0;
    /**
     * Set through setHeaderOffset. The header's resting top is -headerHeight + headerOffset, and
     * every snap-back targets that position.
     */
    private int headerOffset = 0;
    /**
     * Set by refreshAnimated and cleared by RefreshTask or clearLoading. While it is true, a
     * second programmatic refresh is ignored.
     */
    boolean loading = false;
    /**
     * This is 0 while the header shows the pull text and 1 after it switches to the release text.
     * Each text change therefore happens once per crossing, not on every scroll event.
     */
    private int headerRefreshFlag = 0;
    private PullResistance resistance = null;
    /**
     * Guards tryStartFooterLoad; only completeFooterLoad clears it.
     */
    private boolean footerBusy = false;
    Context context = null;
    private final int headerHeight;
    private LinearLayout musicView;
    private ImageView musicCloseButton;
    private TextView mediaTitleView;
    long mediaDuration;
    private boolean animationEnabled = true;
    private Animation.AnimationListener closeListener = new CloseAnimationListener(this);
    private Animation.AnimationListener headerListener = new HeaderAnimationListener(this);
    private Animation.AnimationListener footerListener = new FooterAnimationListener(this);

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setIsLongpressEnabled(true);
        // The header height is read once, in pixels, and every header rest position is derived
        // from it.
        this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        this.resistance = new PullResistance(this);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped while a refresh animation runs, so a layout pass does not undo the manual
        // offsets.
        if(!this.animating) {
            // Keeps the header just above the top edge. For example, height 60 with offset 0 lays
            // it out from -60 to 0, so it is hidden.
            this.header.layout(0, -this.headerHeight + this.headerOffset, this.header.getMeasuredWidth(), this.headerOffset);
            // The list is then placed below the bar.
            if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                this.musicView.layout(0, 0, this.musicView.getMeasuredWidth(), this.musicView.getMeasuredHeight());
                // The list is laid out headerHeight taller than its measured height, plus the
                // bar's current height when the bar is shown.
                this.listView.layout(0, this.musicView.getHeight(), this.listView.getMeasuredWidth(), this.listView.getMeasuredHeight() + this.headerHeight + this.musicView.getHeight());
            } else {
                this.listView.layout(0, 0, this.listView.getMeasuredWidth(), this.listView.getMeasuredHeight() + this.headerHeight);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.header = (PullRefreshHeader)this.findViewById(R.id.pullrefreshheader);
        this.listView = (PullRefreshListView)this.findViewById(R.id.pullrefershlistview);
        this.toast = (PullRefreshToast)this.findViewById(R.id.pullrefreshtoast);
        this.musicView = (LinearLayout)this.findViewById(R.id.music_view);
        if(this.musicView != null) {
            this.musicView.setOnClickListener(new MusicViewClickListener(this));
            this.musicCloseButton = (ImageView)this.findViewById(R.id.music_btnclose);
            this.musicCloseButton.setOnClickListener(new MusicCloseListener(this));
            this.mediaTitleView = (TxetViewMarquee)this.findViewById(R.id.media_title);
        }

    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /**
     * Moves the header down through its top margin and pulls the list up by the same margin.
     * bringToFront keeps the header drawn over the list, and onLayout uses the stored offset for
     * the rest position.
     */
    public void setHeaderOffset(int offset) {
        this.headerOffset = offset;
        this.header.bringToFront();
        LayoutParams lp = (LayoutParams)this.header.getLayoutParams();
        lp.topMargin = offset;
        this.header.setLayoutParams(lp);
        lp = (LayoutParams)this.listView.getLayoutParams();
        lp.topMargin = -offset;
        this.listView.setLayoutParams(lp);
    }

    /**
     * getHeight is the bar's last laid-out height, so a bar that has never been laid out gives a
     * list margin of 0.
     */
    public void showMusicView() {
        if(this.musicView != null) {
            this.musicView.setVisibility(View.VISIBLE);
            LayoutParams listlp = (LayoutParams)this.listView.getLayoutParams();
            listlp.topMargin = this.musicView.getHeight();
            this.listView.setLayoutParams(listlp);
        }

    }

    public void setMediaTitle(String title, long duration) {
        if(this.mediaTitleView != null) {
            this.mediaTitleView.setText(title);
            this.mediaDuration = duration;
        }

    }

    /**
     * Returns true only if the bar was visible. INVISIBLE keeps its space, and the list margin
     * is reduced by the same height showMusicView added.
     */
    public boolean hideMusicView() {
        boolean closed = false;
        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
            closed = true;
            this.musicView.setVisibility(View.INVISIBLE);
            LayoutParams listlp = (LayoutParams)this.listView.getLayoutParams();
            listlp.topMargin -= this.musicView.getHeight();
            this.listView.setLayoutParams(listlp);
        }

        return closed;
    }

    /**
     * Needed after each offsetTopAndBottom so the moved views are redrawn.
     */
    private void invalidateViews() {
        this.invalidate();
        this.header.invalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // dispatchTouchEvent ignores the detector's result, so returning false here does not stop
        // onScroll from being called.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.gestureListener != null?this.gestureListener.onFling(e1, e2, velocityX, velocityY):false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * GestureDetector gives distanceY as the previous Y minus the current Y. It is therefore
     * negative while the finger moves down, which is a pull of the header into view.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // An empty list never moves anything and returns false.
        if(this.listView != null && this.listView.getChildCount() != 0) {
            if(DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "OnScroll list First type=" + this.state + " distanceY: " + distanceY + " TOP:" + this.listView.getChildAt(0).getTop());
            }

            // Header handling applies only when the first item sits exactly at the top and the
            // list's load-more flag (set by setListRefreshEnabled) is on.
            if(this.listView.getFirstVisiblePosition() == 0 && this.listView.getChildAt(0).getTop() == 0 && this.listView.isLoadMoreEnabled()) {
                switch(this.state) {
                case 1:
                    // Closed state: a downward move past the threshold (for example distanceY -5
                    // against -1) enters pulling state 3 and shows the pull text. The move itself
                    // does not shift any view.
                    if(distanceY < (float)(-this.pullThreshold)) {
                        this.header.showPullState(this.lastRefreshMillis);
                        if(MicroblogAppInterface.getInstance().getPreferenceStore().isRefreshSound()) {
                            this.postDelayed(new EmptyRunnable(this), 10L);
                        }

                        this.state = 3;
                        // Reset so that the first crossing of the threshold switches the header to
                        // the release text.
                        this.headerRefreshFlag = 0;
                        return true;
                    }

                    return false;
                // Refreshing state: an upward move turns off list touches, and dispatchTouchEvent
                // turns them back on at ACTION_UP.
                case 2:
                    if(distanceY > 0.0F) {
                        this.listView.setTouchEnabled(false);
                    }

                    if(distanceY > (float)this.pullThreshold) {
                        // While the header is still partly shown, everything snaps to rest and the
                        // header is set to GONE. The refresh itself continues.
                        if(this.header.getTop() > -this.headerHeight + this.headerOffset) {
                            this.header.layout(0, -this.headerHeight + this.headerOffset, this.header.getMeasuredWidth(), this.headerOffset);
                            this.listView.layout(0, 0, this.listView.getMeasuredWidth(), this.listView.getMeasuredHeight() + this.headerHeight);
                            if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                                LayoutParams topl = (LayoutParams)this.musicView.getLayoutParams();
                                topl.topMargin = 0;
                                this.musicView.setLayoutParams(topl);
                                this.musicView.layout(0, 0, this.musicView.getMeasuredWidth(), this.musicView.getMeasuredHeight());
                            }

                            this.header.setVisibility(View.GONE);
                            return true;
                        }

                        // The header is already at rest, so touches go back to the list and the
                        // scroll is left to the list.
                        this.listView.setTouchEnabled(true);
                        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                            this.musicView.layout(0, 0, this.musicView.getMeasuredWidth(), this.musicView.getMeasuredHeight());
                        }

                        return false;
                    }

                    // Pulling down during a refresh makes a GONE header visible again while its
                    // top is above 0.
                    if(distanceY < (float)(-this.pullThreshold)) {
                        if(this.header.getTop() < 0) {
                            this.header.setVisibility(View.VISIBLE);
                            return true;
                        }

                        return false;
                    }
                    break;
                // Pulling state: list touches stay off for the rest of the gesture, so the header,
                // list and bar move together.
                case 3:
                    if(distanceY > (float)(-this.pullThreshold)) {
                        this.listView.setTouchEnabled(false);
                    }

                    if(distanceY < (float)(-this.pullThreshold)) {
                        // The damped step is the truncated distanceY divided by 1.2, then negated.
                        // For example, distanceY -12 gives i = 10, so all three views move down 10
                        // px. A distanceY between -2 and -1 truncates to -1 and gives i = 0, so
                        // nothing moves but the event is still consumed.
                        int i = -this.resistance.resist((int)distanceY, this.header.getTop());
                        if(i == 0) {
                            return true;
                        }

                        this.header.offsetTopAndBottom(i);
                        this.listView.offsetTopAndBottom(i);
                        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                            this.musicView.offsetTopAndBottom(i);
                        }

                        this.invalidateViews();
                        if(DebugLog.isDebugMode()) {
                            DebugLog.logDebug("wbsocket", "OnScroll list First type PULL offsetTopAndBottom with offset: :" + i);
                        }

                        if(this.header.getTop() > this.pullThreshold && this.headerRefreshFlag == 0) {
                            this.header.showReleaseState(this.lastRefreshMillis);
                            this.headerRefreshFlag = 1;
                        }

                        return true;
                    }

                    // An upward move in pulling state slides the views back toward rest by the
                    // damped distance.
                    if(distanceY > (float)this.pullThreshold) {
                        if(this.header.getTop() > -this.headerHeight + this.headerOffset) {
                            int t = this.resistance.resist((int)distanceY, this.header.getTop());
                            int top = this.header.getTop();
                            // This keeps the header top from passing its rest top. For example,
                            // height 60, top -50 and t 15 give t = 10, so the top lands at -60.
                            if(top - t < -this.headerHeight + this.headerOffset) {
                                t = this.headerHeight + top - this.headerOffset;
                            }

                            this.header.offsetTopAndBottom(-t);
                            if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                                this.musicView.offsetTopAndBottom(-t);
                            }

                            this.listView.offsetTopAndBottom(-t);
                            if(DebugLog.isDebugMode()) {
                                DebugLog.logDebug("wbsocket", "OnScroll list First type POI offsetAndBottom: " + -t);
                            }

                            this.invalidateViews();
                            if(this.header.getTop() < this.pullThreshold && this.headerRefreshFlag == 1) {
                                this.header.showPullState(this.lastRefreshMillis);
                                this.headerRefreshFlag = 0;
                            }

                            return true;
                        }

                        // The header is at rest again, so the state returns to closed.
                        // requestLayout lets onLayout re-snap the children, because animating is
                        // false.
                        this.state = 1;
                        if(DebugLog.isDebugMode()) {
                            DebugLog.logDebug("wbsocket", "OnScroll list First type POI to CLOSE casuse top: " + this.header.getTop());
                        }

                        this.requestLayout();
                        return false;
                    }
                    break;
                default:
                    break;
                }

                return false;
            }

            // Footer handling applies when the last adapter position is visible and the list's
            // footer flag is on.
            if(this.listView.getLastVisiblePosition() >= this.listView.getAdapter().getCount() - 1 && this.listView.isFooterEnabled()) {
                if(DebugLog.isDebugMode()) {
                    DebugLog.logDebug("wbsocket", "OnScroll list Last type=" + this.footerState + " distanceY: " + distanceY);
                }

                switch(this.footerState) {
                case 5:
                    // Idle footer: a non-downward move while the last child's bottom meets the
                    // list's bottom enters footer-pull state 7. Nothing moves until the next
                    // scroll event.
                    if(distanceY > (float)(-this.pullThreshold) && this.listView.getBottom() == this.listView.getChildAt(this.listView.getChildCount() - 1).getBottom()) {
                        this.footerState = 7;
                    }
                    break;
                case 7:
                    // Footer pull: pushing up moves the list and bar up by the damped distance and
                    // adds that distance to footerOffset.
                    if(distanceY < (float)this.pullThreshold) {
                        this.listView.setTouchEnabled(false);
                    }

                    int offsetListv;
                    if(distanceY > (float)this.pullThreshold) {
                        offsetListv = this.resistance.resist((int)distanceY, this.listView.getBottom());
                        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                            this.musicView.offsetTopAndBottom(-offsetListv);
                        }

                        this.listView.offsetTopAndBottom(-offsetListv);
                        this.invalidateViews();
                        this.footerOffset += offsetListv;
                    }

                    if(distanceY < (float)(-this.pullThreshold)) {
                        offsetListv = this.resistance.resist((int)distanceY, this.listView.getBottom());
                        // Pulling back down is clamped at the resting spot. For example,
                        // footerOffset 20 and distanceY -30 give a step of -25; 20 - 25 is at most
                        // 0, so the step becomes -20 and footerOffset ends at 0.
                        if(this.footerOffset + offsetListv <= 0) {
                            offsetListv = -this.footerOffset;
                        }

                        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
                            this.musicView.offsetTopAndBottom(-offsetListv);
                        }

                        this.listView.offsetTopAndBottom(-offsetListv);
                        this.invalidateViews();
                        this.footerOffset += offsetListv;
                    }

                    // Every event in footer-pull state is consumed, so the list does not scroll on
                    // its own.
                    return true;
                default:
                    break;
                }

                return false;
            }

            // Neither edge applies, so the views are redrawn and the scroll is left to the list.
            this.invalidateViews();
            if(DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "OnScroll list ELSE !!");
            }

            return false;
        }

        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn only while the first list item is visible.
        this.header.setDrawEnabled(this.listView.getFirstVisiblePosition() == 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(this.gestureDetector != null) {
            // The detector sees each event before the children do, and its return value is not
            // used.
            this.gestureDetector.onTouchEvent(ev);
        }

        // ACTION_UP settles the pull.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            if(this.state == 3 && this.listView.isLoadMoreEnabled()) {
                this.listView.setTouchEnabled(true);
                // A header top still below the threshold means the pull was too short, so the
                // header closes without refreshing. Otherwise the callback gets true and the
                // refresh animation starts.
                if(this.header.getTop() < this.pullThreshold) {
                    this.finishRefresh(false);
                } else {
                    this.notifyHeaderState(true);
                    this.startRefresh();
                }
            }

            // A footer pulled on release starts the footer-load animation.
            if(this.footerState == 7 && this.listView.isFooterEnabled()) {
                this.listView.setTouchEnabled(true);
                this.startFooterRefresh();
            }

            // List touches are re-enabled when the header is closed or refreshing.
            switch(this.state) {
            case 1:
            case 2:
            case 5:
            case 6:
                this.listView.setTouchEnabled(true);
                break;
            default:
                break;
            }
        }

        // The event still goes to the children as usual, whatever the gesture handling above did.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called on release past the threshold and from DelayedFinishRunnable. animating is set first
     * so that layout passes leave the offsets alone.
     */
    final void startRefresh() {
        this.animating = true;
        this.state = 2;
        // offsetPull is how far the header top sits below headerOffset. For example, with top 40
        // and offset 0, every view moves up 40 so the header ends fully shown from 0 to 60. Each
        // animation starts at +40, so the views are drawn where the finger left them and slide up
        // to that position.
        int offsetPull = this.header.getTop() - this.headerOffset;
        this.listView.offsetTopAndBottom(-offsetPull);
        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
            // With the bar shown, the bar is given the header height as its top margin and the
            // list the bar height, so the bar sits under the header during the refresh.
            LayoutParams listlp = (LayoutParams)this.listView.getLayoutParams();
            listlp.topMargin = this.musicView.getHeight();
            this.listView.setLayoutParams(listlp);
            LayoutParams headerlp = (LayoutParams)this.musicView.getLayoutParams();
            headerlp.topMargin = this.header.getHeight();
            this.musicView.setLayoutParams(headerlp);
            this.musicView.offsetTopAndBottom(-offsetPull);
        }

        this.header.offsetTopAndBottom(-offsetPull);
        this.animateView(this.listView, (Animation.AnimationListener)null, offsetPull, 0, 300);
        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE) {
            this.animateView(this.musicView, (Animation.AnimationListener)null, offsetPull, 0, 300);
        }

        // Only the header's animation reports to headerListener.
        this.animateView(this.header, this.headerListener, offsetPull, 0, 300);
        this.invalidateViews();
    }

    /**
     * animating is cleared and a layout is requested, so onLayout puts the children back at rest.
     */
    final void finishRefresh(boolean animateClose) {
        this.animating = false;
        this.header.setVisibility(View.VISIBLE);
        this.header.requestLayout();
        // offSetPull is the distance from the header's current top to its rest top. For example,
        // height 60, top 0 and offset 0 give 60, so each view starts drawn 60 px lower and slides
        // up to rest over 800 ms.
        int offSetPull = this.headerHeight + this.header.getTop() - this.headerOffset;
        this.animateView(this.listView, (Animation.AnimationListener)null, offSetPull, 0, 800);
        // A bar already at top 0 is not animated.
        if(this.musicView != null && this.musicView.getVisibility() == View.VISIBLE && this.musicView.getTop() != 0) {
            this.animateView(this.musicView, (Animation.AnimationListener)null, offSetPull, 0, 800);
        }

        // When asked to animate and the toast has a message, the header slide runs without
        // closeListener attached.
        if(animateClose && !this.toast.isMessageEmpty()) {
            this.animateHeader(this.closeListener, offSetPull, 0, 800);
        } else {
            this.animateView(this.header, this.closeListener, offSetPull, 0, 800);
        }

    }

    /**
     * Footer state 6 marks loading. With footerOffset 30, animateListView first moves the list
     * down 30 to its layout spot, then animates it from -30 to 0 so it slides there visibly.
     */
    private void startFooterRefresh() {
        this.footerState = 6;
        this.animateListView(this.listView, this.footerListener, -this.footerOffset, 0, 500);
        this.footerOffset = 0;
    }

    /**
     * Builds a vertical-only decelerating TranslateAnimation from start to end pixels relative to
     * where the view is laid out. It is initialized with this view's size.
     */
    private void animateView(View view, Animation.AnimationListener listener, int start, int end, int duration) {
        TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, (float)start, (float)end);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration((long)duration);
        anim.initialize(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
        view.startAnimation(anim);
        if(listener != null) {
            anim.setAnimationListener(listener);
        }

    }

    private void animateListView(final View view, Animation.AnimationListener listener, int start, int end, int duration) {
        // Undoes the footer pull offset before the animation starts, so the animation's start
        // value carries the visible shift.
        this.listView.offsetTopAndBottom(this.footerOffset);
        this.invalidateViews();
        this.animateView(view, listener, start, end, duration);
    }

    private void animateHeader(Animation.AnimationListener listener, int start, int end, int duration) {
        TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, (float)start, (float)end);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration((long)duration);
        anim.initialize(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
        this.header.startAnimation(anim);
    }

    public PullRefreshListView getListView() {
        return this.listView;
    }

    public void setRefreshCallback(PullRefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * Does nothing if no callback has been set; the same holds for notifyFooterState.
     */
    public void notifyHeaderState(boolean refresh) {
        if(this.refreshCallback != null) {
            this.refreshCallback.onHeaderStateChanged(refresh);
        }

    }

    public void notifyFooterState(boolean refresh) {
        if(this.refreshCallback != null) {
            this.refreshCallback.onFooterStateChanged(refresh);
        }

    }

    /**
     * Passes true for the time flag, so the result is applied after 500 ms.
     */
    public void showRefreshResult(boolean success, String errorMessage) {
        this.showRefreshResultDelayed(success, errorMessage, true);
    }

    public void showRefreshResultDelayed(boolean success, String errorMessage, boolean updateLastRefreshTime) {
        this.showRefreshResultAnimated(success, errorMessage, updateLastRefreshTime, false);
    }

    public void showRefreshResultAnimated(boolean success, String errorMessage, boolean updateLastRefreshTime, boolean forceDelay) {
        // A time update or forceDelay gives a 500 ms delay; otherwise RefreshTask runs on the next
        // loop pass.
        boolean toDelay = updateLastRefreshTime || forceDelay;
        // A non-empty error message is shown on the toast with closeListener, and the state is
        // forced to refreshing.
        if(!TextUtils.isEmpty(errorMessage)) {
            this.toast.showMessageWithAnimation(errorMessage, this.closeListener);
            this.state = 2;
        }

        // The success argument becomes RefreshTask's flag, which decides whether the last refresh
        // time is stamped.
        this.postDelayed(new RefreshTask(this, errorMessage, success), toDelay?500L:0L);
    }

    public void completeFooterLoad() {
        this.listView.getFooterView().resetLoading();
        // footerBusy is cleared at once, but the footer state returns to idle only when the posted
        // task runs.
        this.post(new ResetModeRunnable(this));
        this.footerBusy = false;
    }

    /**
     * Returns true only when no footer load is running and footer loading is enabled. A busy
     * footer leaves the state unchanged, and a disabled one resets it to idle 5.
     */
    public boolean tryStartFooterLoad(boolean showToast) {
        boolean result = false;
        if(!this.footerBusy) {
            if(this.footerEnabled) {
                this.footerState = 6;
                this.listView.getFooterView().showLoading();
                this.footerBusy = true;
                this.notifyFooterState(showToast);
                result = true;
            } else {
                this.footerState = 5;
            }
        }

        return result;
    }

    public void refresh() {
        this.refreshAnimated(true);
    }

    /**
     * Programmatic refresh: it scrolls the list to the top and shows the refreshing header. After
     * 50 ms, DelayedFinishRunnable reports to the callback and, if animated, calls startRefresh.
     */
    public void refreshAnimated(boolean animated) {
        if(!this.loading) {
            this.loading = true;
            this.listView.requestFocusFromTouch();
            this.listView.setSelection(0);
            this.header.startRefreshing(this.lastRefreshMillis);
            this.postDelayed(new DelayedFinishRunnable(this, animated), 50L);
        }

    }

    public boolean isLoading() {
        return this.loading;
    }

    public void clearLoading() {
        this.loading = false;
    }

    public void setFooterEnabled(boolean enabled) {
        this.footerEnabled = enabled;
    }

    public boolean isFooterEnabled() {
        return this.footerEnabled;
    }

    public void setListRefreshEnabled(boolean enabled) {
        this.listView.setLoadMoreEnabled(enabled);
    }

    public void setListLoadEnabled(boolean enabled) {
        this.listView.setFooterEnabled(enabled, true);
    }

    public void setListScrollState(boolean rEnabled, boolean lEnabled) {
        this.listView.setFooterEnabled(rEnabled, lEnabled);
    }

    public PullRefreshToast getToast() {
        return this.toast;
    }

    public void setFlingListener(FlingListener listener) {
        this.gestureListener = listener;
    }

    public void setHeaderSize(int width, int height) {
        this.header.setHeaderSize(width, height);
    }

    /**
     * After this, dispatchTouchEvent skips gesture handling because the detector is null.
     */
    public void release() {
        this.gestureDetector = null;
        this.gestureListener = null;
        this.context = null;
    }
}

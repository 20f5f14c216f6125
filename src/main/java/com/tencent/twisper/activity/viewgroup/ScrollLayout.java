package com.tencent.twisper.activity.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Implements scroll effect between pages.
 */
public class ScrollLayout extends ViewGroup {

	/** Scroller object performs scrolling action */
	private Scroller scroller;

	/** Default screen that the scroll view is located */
	private byte defaultScreen = 0;

	/** Index for current screen */
	private byte currentScreen;

	private static final byte STATE_SCROLLING = 1;
	private static final byte STATE_REST = 0;

	/** X coordinate for last touched motion event */
	private float lastTouchX;

	/** Velocity used for snap-to scrolling (in pixels per second) */
	private static final int SNAP_VELOCITY = 600;

	/** Distance to consider meaningful movement */
	private int touchSlop;

	/**
	 * Switched by the pull-to-refresh helpers of WBlog.component.wisper: dragging moves the pages,
	 * a fling turns a page, and the layout's own page scrolling by touch at all.
	 */
	public boolean dragEnabled = true, flingEnabled = true, scrollEnabled = true;

	/** State which indicates that the scroller is at rest or dragged by touch */
	private int touchState = TOUCH_STATE_REST;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_DRAGGING = 1;

	/** Velocity tracker used for fling */
	private VelocityTracker velocityTracker;

	/** tag used for logging */
	private static final String TAG = "Activitys";

	/**
	 * Flag to indicate that the custom touch event management is disabled.
	 * Effect when true: touch events are handled by the default ViewGroup
	 * logic instead of the page scrolling logic.
	 */
	boolean customTouchDisabled = false;

	/**
	 * Flag to indicated that it cannot turn to a page left to the current page.
	 */
	boolean leftLocked = false;

	/**
	 * Flag to indicated that it cannot turn to a page right to the current
	 * page.
	 */
	boolean rightLocked = false;

	/** Listener for page change */
	PageChangeListener pageListener;

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d(TAG, "onLayout changed: " + changed + " left:" + l + " top:" + t
				+ " right: " + r + " bottom: " + b + "<============> ");
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0,
						childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "onMeasure begins============> ");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int count = getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		Log.d(TAG, "onMeasure measured with result width: " + width
				+ " mode: " + widthMode);
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		int pos = currentScreen * width;

		Log.d(TAG, "onMeasure Endsss<============ " + pos);
		scrollTo(pos, 0);
	}

	/**
	 * Snap to nearest page based on current scroll position
	 */
	public void snapToNearestPage() {
		int width = this.getWidth();
		int xpos = getScrollX();
		snapToPage((xpos + (width / 2)) / width);
	}

	/**
	 * 
	 * @param whichPage
	 *            The 0-based index of the page that the page turn to
	 */
	public void snapToPage(int whichPage) {
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		if (getScrollX() != (getWidth() * whichPage)) {

			final int dx = (getWidth() * whichPage) - getScrollX();

			scroller.startScroll(getScrollX(), 0, dx, 0, 700);

			currentScreen = (byte) whichPage;

			invalidate();

			if (pageListener != null) {
				pageListener.onPageChanged(currentScreen);
			}
		}

	}

	/**
	 * Scroll to Next page
	 */
	public void scrollToNextPage() {
		currentScreen += 1;
		if (currentScreen > getChildCount() - 1) {
			currentScreen = defaultScreen;
		}
		snapToPage(currentScreen);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int deltaX = scroller.getCurrX() - getScrollX();
			int deltaY = scroller.getCurrY() - getScrollY();
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (customTouchDisabled || !scrollEnabled) {
			return super.onTouchEvent(ev);
		}

		Log.d(TAG, "onTouchEvent begins=======>" + ev.getAction());
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.e(TAG, "event down!");
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastTouchX - x);

			lastTouchX = x;

			if (!dragEnabled) {
				break;
			}
			if (deltaX < 0) {
				if (!leftLocked)
					scrollBy(deltaX, 0);
			} else {
				if (!rightLocked)
					scrollBy(deltaX, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
			Log.e(TAG, "event : up");

			VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			Log.e(TAG, "velocityX:" + velocityX);
			if (flingEnabled && velocityX > SNAP_VELOCITY && currentScreen > 0) {
				Log.e(TAG, "snap left");
				if (!leftLocked)
					snapToPage(currentScreen - 1);
				else
					snapToNearestPage();
			} else if (flingEnabled && velocityX < -SNAP_VELOCITY
					&& currentScreen < getChildCount() - 1) {
				Log.e(TAG, "snap right");
				if (!rightLocked)
					snapToPage(currentScreen + 1);
				else
					snapToNearestPage();
			} else {
				snapToNearestPage();
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_CANCEL:
			snapToNearestPage();
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (customTouchDisabled || !scrollEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		Log.d(TAG, "onInterceptTouchEvent begins=======>" + ev.getAction());
		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;

			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_DRAGGING;

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(lastTouchX - x);
			if (xDiff > touchSlop) {
				touchState = TOUCH_STATE_DRAGGING;
			}
			break;
		default:
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}

	/**
	 * Disable turning to a page before the current page
	 * 
	 * @param isLocked
	 *            If true, page turn to the left is not allowed.
	 */
	public void setLeftLocked(boolean isLocked) {
		post(new LeftLockRunnable(this, isLocked));
	}

	/**
	 * Disable turning to a page after the current page
	 * 
	 * @param isLocked
	 *            If true, page turn to the right is not allowed.
	 */
	public void setRightLocked(boolean isLocked) {
		post(new RightLockRunnable(this, isLocked));
	}

	/**
	 * Handles touch event inside the a ScrollLayout page
	 * 
	 * @param isDisabled
	 * <br/>
	 *            If true, touch event will not be dealt in an customized logic.
	 *            Otherwise intercept the event and process
	 */
	public void setCustomTouchDisabled(boolean isDisabled) {
		post(new CustomTouchRunnable(this, isDisabled));
	}

	public void setPageListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

}

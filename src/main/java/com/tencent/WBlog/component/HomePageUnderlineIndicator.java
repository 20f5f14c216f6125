/*
 * Draws a rounded underline bar under a two-tab header and keeps it in step with either a bound
 * ViewPager or a supplied list of tab views. In the default mode, onDraw calls drawScrolling,
 * which places the bar from widths measured in the constructor and from the page and offset that
 * the pager callbacks store. In ANIMATING mode, the bar is placed from the padded bounds of the
 * views given to setPageViews, and runnables are posted when the selection moves. Touches on the
 * view drive the pager through fake drags or through taps. setViewPager or bindViewPager must run
 * before setCurrentItem, which throws otherwise.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.component.viewpagerindicator.PageIndicator;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.List;
import android.os.Parcel;

public class HomePageUnderlineIndicator extends View implements PageIndicator {
	private final String tag = "UnderlinePageIndicator";
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	private int selectedPosition;
	private int lastPosition;
	private int scrollState;
	/**
	 * Read by the posted runnables as well as here; setFading keeps it in step with posting or
	 * cancelling fadeRunnable.
	 */
	boolean fades;
	private int currentPage;
	/**
	 * Only the value ANIMATING is tested; any other value selects the pager-driven drawing path.
	 */
	private int mode;
	/**
	 * Offset and page last reported by onPageScrolled; drawScrolling interpolates the bar between
	 * the two tabs with them.
	 */
	private float positionOffset;
	/**
	 * Zero means no scroll frame has been seen since the last idle selection; onPageSelected
	 * resets it.
	 */
	private float lastOffset;
	private boolean showing = true;

	public static final int ANIMATING = 1;
	private static final int FADE_UNIT = 30;

	// animation
	int animProgress;
	/**
	 * Non-zero blocks setCurrentPosition and setCurrentPositionAndShow; onDraw resets it to 0 when
	 * the bar is hidden.
	 */
	int animMode = 0;

	final Runnable fadeRunnable = new UnderlineBlinkTask(this);

	Runnable leftRunnable = new UnderlineScrollLeftTask(this);

	Runnable rightRunnable = new UnderlineScrollRightTask(this);

	private int lineWidth;

	private int height;

	private int width;

	int lineRight;

	int lineLeft;

	int lineDistance;

	/**
	 * Determines the amount of time before a fade should be initiated after
	 * a page change has occurred. This is measured in ms.
	 * 渐变反应时间
	 */
	private int fadeDelay;

	/**
	 * Determines how long the fade should last in ms
	 * 渐变总体时间间隔
	 */
	private int fadeLength;

	/**
	 * Alpha step per fade frame
	 * 渐变帧数间隔
	 */
	int fadeStep;

	private int touchSlop;
	private float lastMotionX = -1;
	private int activePointerId = INVALID_POINTER;

	private boolean dragging;

	private static final int INVALID_POINTER = -1;

	private float dividerGap = 0;
	private float recWidth = 0;
	private float myWidth = 0;
	private float recOffset = 0;
	/**
	 * The x position where the bar starts on the second tab, measured from the left padding.
	 */
	private float mySlideEnd = 0;

	/**
	 * List of references to page views
	 */
	private List<View> pageViews;

	/**
	 * The width of the Home Page Indicator reported in onMeasure.
	 */
	private float totalWidth = 0;

	public HomePageUnderlineIndicator(Context context) {
		this(context, null);
	}

	public HomePageUnderlineIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	public HomePageUnderlineIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor the constructor stops here, so totalWidth stays 0 and onMeasure
		// reports zero width.
		if (isInEditMode())
			return;

		// Load defaults from resources
		final Resources res = getResources();
		final boolean defaultFades = res.getBoolean(R.bool.default_underline_indicator_fades);
		final int defaultFadeDelay = res.getInteger(R.integer.default_underline_indicator_fade_delay);
		final int defaultFadeLength = res.getInteger(R.integer.default_underline_indicator_fade_length);
		final int defaultSelectedColor = res.getColor(R.color.default_underline_indicator_selected_color);

		// Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.underlineIndicatorAttrs, defStyle, 0);

		setFading(a.getBoolean(2, defaultFades));
		setIndicatorColor(a.getColor(1, defaultSelectedColor));
		setFadeDelay(a.getInteger(3, defaultFadeDelay));
		setFadeLength(a.getInteger(4, defaultFadeLength));

		a.recycle();

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		paint.setAntiAlias(true);

		// A copy is made so that setting the text size only affects measuring and leaves the
		// drawing paint unchanged.
		Paint paint = new Paint(this.paint);
		paint.setTextSize(DisplayUtils.spToPx(getContext(), 18.0F));// 得到18号字体时的宽度

		// Worked example: rec text 100 px, my text 80 px, divider 10 px. Then dividerGap is 20,
		// recOffset 17.5, recWidth 135, myWidth 108, mySlideEnd 135+20-14=141 and totalWidth 263.
		dividerGap = this.getResources().getDimension(R.dimen.home_page_header_divider);
		dividerGap *= 2;
		recWidth = paint.measureText(this.getResources().getString(R.string.home_header_str_rec));
		recOffset = recWidth * (0.35f / 2.0f);// 为了让发言虚左1个tap的偏移位置
		recWidth = recWidth * (1.0f + 0.35f);// 为了让发言设置1个tap的宽度大小
		myWidth = paint.measureText(this.getResources().getString(R.string.home_header_str_my));
		myWidth = myWidth * (1.0f + 0.35f);// 为了让我的 设置1个tap的宽度大小
		mySlideEnd = recWidth + dividerGap - paint.measureText(this.getResources().getString(R.string.home_header_str_my)) * (0.35f / 2.0f);// 为了让我的这个tap向左偏移半个tap的位置
		totalWidth = recWidth + dividerGap + myWidth;
	}

	/**
	 * 是否淡入
	 */
	public boolean isFading() {
		return fades;
	}
	/**
	 * 给indicator设置里面的view，以便测量位置
	 */
	public void setPageViews(List<View> pageViews) {
		this.pageViews = pageViews;
		invalidate();
	}
	/**
	 * 设置新的位置
	 */
	public void setCurrentPosition(int position) {
		// While an animation is marked running the new position is ignored, so callers can lose a
		// change made mid-animation.
		if (animMode == 0) {
			selectedPosition = position;
			showing = true;
			invalidate();
		}
	}

	public void setCurrentPositionAndShow(int position, boolean show) {
		if (animMode == 0) {
			selectedPosition = position;
			showing = show;
			invalidate();
		}
	}
	/**
	 * 设置模式
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * 设置是否淡入淡出
	 */
	public void setFading(boolean fading) {
		// Acts only on a real change, so fadeRunnable is never posted twice by repeated true
		// calls.
		if (fading != this.fades) {
			this.fades = fading;
			if (fading) {
				post(fadeRunnable);
			} else {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}
	/**
	 * 得到fadeDelay
	 */
	public int getFadeDelay() {
		return fadeDelay;
	}
	/** 
	 * 设置fadeDelay
	 */
	public void setFadeDelay(int fadeDelay) {
		this.fadeDelay = fadeDelay;
	}
	/**
	 * 获取fadeLength
	 */
	public int getFadeLength() {
		return fadeLength;
	}
	/**
	 * 设置fadeLength
	 */
	public void setFadeLength(int fadeLength) {
		this.fadeLength = fadeLength;
		// Integer frames of FADE_UNIT ms. For example, 300 ms gives 10 frames and a step of
		// 255/10=25.
		fadeStep = 0xFF / (this.fadeLength / FADE_UNIT);
	}
	/**
	 * 获取当前颜色
	 */
	public int getIndicatorColor() {
		return paint.getColor();
	}
	/**
	 * 设置当前颜色
	 */
	public void setIndicatorColor(int selectedColor) {
		paint.setColor(selectedColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		if (mode == ANIMATING) {
			if (showing) {
				if (animMode == ANIMATING) {
					// Draws from the lineLeft and lineWidth fields as they stand, so whatever
					// advances lineLeft between frames controls the motion.
					canvas.drawRect(lineLeft, 0, lineLeft + lineWidth,
							height, paint);
					int cornerHalf = height / 2;
					canvas.drawCircle(lineLeft, cornerHalf, cornerHalf, paint);
					canvas.drawCircle(lineLeft + lineWidth, cornerHalf,
							cornerHalf, paint);

				} else {
					// The branch below runs when the selection moved since the last frame. Because
					// lastPosition is set to selectedPosition after each frame, the next frame
					// finds the two views equal unless the position changed again.
					View v1 = getLastView();
					View v2 = getSelectedView();
					if (v1 == null || v1 == v2) {
						drawUnderline(canvas);
					} else {
						// Start is the previous tab's padded left and target is the new tab's
						// padded left. The direction picks which runnable is posted.
						lineLeft = v1.getLeft() + v1.getPaddingLeft();
						lineRight = v2.getLeft() + v2.getPaddingLeft();
						lineWidth = v2.getWidth() - v2.getPaddingLeft()
								- v2.getPaddingRight();
						lineDistance = Math.abs(lineRight - lineLeft);
						if (lineLeft > lineRight) {
							post(leftRunnable);
						} else {
							post(rightRunnable);
						}
					}
				}
			} else {
				// A hidden bar clears any animation state, yet the plain underline is still drawn
				// for the selected view.
				animMode = 0;
				animProgress = 0;
				drawUnderline(canvas);
			}
			lastPosition = selectedPosition;
		} else {
			// Without a pager there is nothing to follow, so this frame draws nothing.
			if (viewPager == null) { // 查看viewpager是否为空
				return;
			}
			drawScrolling(canvas);
		}
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.height = h;
		this.width = w;
	}

	/**
	 * 画下划线
	 */
	private void drawUnderline(Canvas canvas) {
		View v = getSelectedView();
		if (v != null) {
			int leftPadding = v.getPaddingLeft();
			int rightPadding = v.getPaddingRight();
			int left = v.getLeft() + leftPadding;
			int right = v.getRight() - rightPadding;
			// Rectangle plus a circle of radius height/2 at each end gives the rounded caps. The
			// height comes from onSizeChanged.
			canvas.drawRect(left, 0, right, height, paint);
			int cornerHalf = height / 2;
			canvas.drawCircle(left, cornerHalf, cornerHalf, paint);
			canvas.drawCircle(right, cornerHalf, cornerHalf, paint);
		}

	}
	/** 
	 * 获取当前选中位置的view
	 */
	private View getSelectedView() {
		// Returns null when no list is set or the position is past its end, and callers then skip
		// drawing.
		return pageViews != null && selectedPosition < pageViews.size() ? pageViews
				.get(selectedPosition) : null;
	}
	/**
	 * 获取上个页面的view
	 */
	private View getLastView() {
		return pageViews != null && lastPosition < pageViews.size() ? pageViews
				.get(lastPosition) : null;
	}
	/**
	 * 将滚动变成绘图
	 */
	private void drawScrolling(Canvas canvas) {
		final int count = viewPager.getAdapter().getCount(); // 得到viewpager的页数
		if (count == 0) {
			return; // 没有页面则不绘制
		}

		// An out-of-range page is clamped and nothing is drawn this frame. setCurrentItem
		// invalidates, so the next frame draws.
		if (currentPage >= count) {
			// The item is clamped to the last page. setCurrentItem invalidates, so the next frame
			// draws the bar.
			setCurrentItem(count - 1);
			return;
		}

		float total = recWidth;
		float shortOffset = recOffset + getPaddingLeft();
		// Page 1 places the bar at the second tab, with its width. Any other page keeps the first
		// tab's geometry.
		if (currentPage == 1) {
			shortOffset = mySlideEnd + getPaddingLeft();
			total = myWidth;
		}

		if (positionOffset > 0 && positionOffset < 1 && currentPage == 0) {// 如果偏离大于50%则移到另一个区间
			// The first scroll frame only records the offset and snaps to the nearer tab when past
			// half, keeping the first tab's width. Later frames interpolate.
			if (lastOffset == 0) {
				lastOffset = positionOffset;
				if (positionOffset > 0.5) {
					shortOffset = mySlideEnd + getPaddingLeft();
				}
			} else {
				// Width blends linearly. With the example widths and an offset of 0.5:
				// 135-(135-108)*0.5=121.5.
				if (recWidth < myWidth) {
					total += (myWidth - recWidth) * positionOffset;
				} else if (myWidth < recWidth) {
					total -= (recWidth - myWidth) * positionOffset;
				}
				if (positionOffset - lastOffset > 0) {// 判断左滑和右滑
					// Start slides from recOffset toward mySlideEnd. At an offset of 0.5 it is
					// padding+17.5+(141-17.5)*0.5=padding+79.25.
					shortOffset = shortOffset = getPaddingLeft() + recOffset + (mySlideEnd - recOffset) * positionOffset;
				} else {
					shortOffset = getPaddingLeft() + recOffset + (mySlideEnd -  recOffset) * positionOffset;
				}
				lastOffset = positionOffset;
			}
		}

		final float right = shortOffset + total;
		float top = getPaddingTop();
		float bottom = (float) getHeight() - getPaddingBottom();
		// Each end is pulled in by 3 px before the caps are added, so the caps stay within the
		// measured tab span.
		shortOffset += 3.0f;
		float longOffset = right - 3.0f;
		canvas.drawRect(shortOffset, top, longOffset, bottom, paint);
		int cornerHalf = height / 2;
		canvas.drawCircle((int) shortOffset, cornerHalf, cornerHalf, paint);
		canvas.drawCircle((int) longOffset, cornerHalf, cornerHalf, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The base View gets first chance at the event; if it consumes it, nothing here runs.
		if (super.onTouchEvent(ev)) {
			return true;
		}
		if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
			return false;
		}

		final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = MotionEventCompat.getPointerId(ev, 0);
			lastMotionX = ev.getX();
			break;

		case MotionEvent.ACTION_MOVE: {
			final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
			final float x = MotionEventCompat.getX(ev, activePointerIndex);
			final float deltaX = x - lastMotionX;

			if (!dragging) {
				// A drag starts only after the paging touch slop is passed, so small jitters still
				// count as taps.
				if (Math.abs(deltaX) > touchSlop) {
					dragging = true;
				}
			}

			if (dragging) {
				lastMotionX = x;
				// A fake drag is started lazily and reused while active, so the pager scrolls by
				// each delta.
				if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
					viewPager.fakeDragBy(deltaX);
				}
			}

			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				final int count = viewPager.getAdapter().getCount();
				final int width = getWidth();
				final float halfWidth = width / 2f;
				final float sixthWidth = width / 6f;

				// Taps left of width/3 go back and taps right of 2*width/3 go forward. With a
				// width of 300 those are below 100 and above 200. A cancel still returns true but
				// does not change page.
				if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
					if (action != MotionEvent.ACTION_CANCEL) {
						viewPager.setCurrentItem(currentPage - 1);
					}
					return true;
				} else if ((currentPage < count - 1)
						&& (ev.getX() > halfWidth + sixthWidth)) {
					if (action != MotionEvent.ACTION_CANCEL) {
						viewPager.setCurrentItem(currentPage + 1);
					}
					return true;
				}
			}

			// Ends any drag state and releases an active fake drag, so the pager can settle on a
			// page.
			dragging = false;
			activePointerId = INVALID_POINTER;
			if (viewPager.isFakeDragging())
				viewPager.endFakeDrag();
			break;

		case MotionEventCompat.ACTION_POINTER_DOWN: {
			final int index = MotionEventCompat.getActionIndex(ev);
			final float x = MotionEventCompat.getX(ev, index);
			lastMotionX = x;
			activePointerId = MotionEventCompat.getPointerId(ev, index);
			break;
		}

		case MotionEventCompat.ACTION_POINTER_UP:
			final int pointerIndex = MotionEventCompat.getActionIndex(ev);
			final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
			if (pointerId == activePointerId) {
				// When the tracked finger lifts, tracking moves to the other pointer (index 0 or
				// 1), and lastMotionX is reloaded so the next move gives no jump.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
			}
			lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));

			break;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width ignores the parent's spec and is always the measured tab span, for example
		// round(263)=263 px.
		setMeasuredDimension(Math.round(totalWidth), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setViewPager(ViewPager view) {
		// Rebinding the same pager is a no-op, so the listener is not reset.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Clear us from the old pager.
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			// Checked after the old pager is detached, so a failed bind leaves the old pager
			// without this listener while viewPager still points to it.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		invalidate();

		post(new UnderlineRedrawTask(this));
	}

	public void bindViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// The pager is bound first because setCurrentItem throws when no pager is bound.
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		// Set directly as well as through the pager callbacks, so drawScrolling shows the new page
		// on the next frame.
		currentPage = item;
		invalidate();
	}
	/**
	 * 刷新indicator
	 */
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Read by onPageScrolled to avoid scheduling a fade while the user is dragging.
		scrollState = state;
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 处理页面滚动事件
		currentPage = position;
		this.positionOffset = positionOffset;

		if (fades) {
			// Any pixel offset cancels a pending fade and shows the bar fully opaque. A settled
			// position outside a drag schedules the fade after fadeDelay.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}
		}

		invalidate();

		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Accepted only when the pager is idle. It resets both offsets so that drawScrolling
		// starts fresh, and runs fadeRunnable at once on this thread.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			lastOffset = 0;
			invalidate();
			fadeRunnable.run();
		}

		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState here. Only currentPage is
		// restored.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.savedPage;
		
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.savedPage = currentPage;
		return savedState;
	}

	static class SavedState extends View.BaseSavedState {
		int savedPage;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			// Reads in the same order that writeToParcel writes: super state first, then the page.
			super(in);
			savedPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(savedPage);
		}

		/**
		 * The Parcelable framework looks up this static field to rebuild instances from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

	}

	/**
	 * Builds saved states from parcels through the private constructor, and builds empty arrays
	 * for the framework.
	 */
	static class SavedStateCreator implements Parcelable.Creator<SavedState> {
		@Override
		public SavedState createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		@Override
		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	}
}

/*
 * Draws a sliding on/off switch from bitmaps and keeps its own checked flag in place of
 * CheckBox's. The thumb centre, thumbPos, moves between minPos (checked) and maxPos (unchecked),
 * and onDraw places the thumb by its left edge, thumbLeft. A touch is either a tap, which slides
 * the thumb to the other state, or a drag, which on release slides the thumb to the nearer end.
 * startSlide sets a velocity, and each stepAnimation call advances the thumb by one 16 ms frame;
 * when either end is reached it posts a delayed SwitchCheckTask with the end state. setChecked
 * snaps the thumb into place and notifies both listeners.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.WBlog.R;

public class SwitchButton extends CheckBox {
	/**
	 * True from startSlide until stepAnimation reaches an end.
	 */
	boolean animating;
	/**
	 * Slide speed in pixels per second, computed from 350dp and the display density.
	 */
	private float animDistance;
	private float topOffset;
	private float animPosition;
	private float animVelocity;
	private ViewParent parentView;
	private Paint paint;
	private Bitmap bottomBitmap;
	private Bitmap thumbBitmap;
	private Bitmap thumbPressedBitmap;
	private Bitmap thumbNormalBitmap;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private RectF bounds;
	private PorterDuffXfermode xferMode;
	private float downY;
	private float downX;
	private float thumbLeft;
	private float thumbPos;
	private float minPos;
	private float maxPos;
	private float maskWidth;
	private float maskHeight;
	private float thumbWidth;
	private float dragStartPos;
	/**
	 * Longest press, in ms, that still counts as a tap on release.
	 */
	private int pressTimeout;
	private int touchSlop;
	private final int OPAQUE_ALPHA = 255;
	/**
	 * Re-entrancy guard in setChecked, true while the listeners are being notified.
	 */
	private boolean dragging;
	/**
	 * Alpha of the drawing layer in onDraw: 255 when enabled, 127 when disabled.
	 */
	private int currentAlpha = 255;
	private boolean checked = false;
	private final float ANIM_SPEED_DP = 350.0F;
	private final float TOP_OFFSET_DP = 15.0F;
	/**
	 * Updated during a drag: true when the thumb centre is past the midpoint toward maxPos, the
	 * unchecked end.
	 */
	private boolean pendingChecked;
	private SwitchClickTask clickRunnable;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener internalListener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(-1);

		Resources resources = context.getResources();
		pressTimeout = (ViewConfiguration.getPressedStateDuration() + ViewConfiguration
				.getTapTimeout());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bottomBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.v5_switch_bottom);
		thumbPressedBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.v5_switch_btn_pressed);
		thumbNormalBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.v5_switch_btn_unpressed);
		frameBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.v5_switch_frame);
		maskBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.v5_switch_mask);
		this.thumbBitmap = this.thumbNormalBitmap;

		this.thumbWidth = this.thumbPressedBitmap.getWidth();
		this.maskWidth = this.maskBitmap.getWidth();
		this.maskHeight = this.maskBitmap.getHeight();

		// For a 40px thumb and a 100px mask, maxPos is 80 and minPos is 20 (thumb centres).
		// Checked uses minPos, and thumbOffset(20) puts the thumb's left edge at 0.
		this.maxPos = (this.maskWidth - this.thumbWidth / 2.0F);
		this.minPos = (this.thumbWidth / 2.0F);
		this.thumbPos = (this.checked ? this.minPos : this.maxPos);
		this.thumbLeft = thumbOffset(this.thumbPos);

		float density = getResources().getDisplayMetrics().density;
		// Rounds dp to pixels: with density 2.0, 350 * 2 + 0.5 truncates to 700 px per second.
		this.animDistance = (int) (350.0F * density + 0.5F);
		this.topOffset = (int) (15.0F * density + 0.5F);
		this.topOffset = 0.0F;
		// The layer bounds used by onDraw match the mask bitmap.
		this.bounds = new RectF(0.0F, this.topOffset, this.maskBitmap.getWidth(),
				this.maskBitmap.getHeight() + this.topOffset);

		// SRC_IN keeps the bottom bitmap only where the mask has already been drawn.
		this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public void setEnabled(boolean enabled) {
		this.currentAlpha = (enabled ? 255 : 127);
		super.setEnabled(enabled);
	}

	/**
	 * Reads this class's own flag; setChecked here never updates CheckBox's state.
	 */
	public boolean isChecked() {
		return this.checked;
	}

	public void toggle() {
		setChecked(!this.checked);
	}

	private void animateTo(boolean checked) {
		// The state change is applied by a SwitchCheckTask posted 10 ms later, not immediately.
		postDelayed(new SwitchCheckTask(this, checked), 10L);
	}

	public void setChecked(boolean checked) {
		// An unchanged value returns at once, so no listener is called and the thumb does not
		// move.
		if (this.checked == checked)
			return;
		this.checked = checked;
		this.thumbPos = (this.checked ? this.minPos : this.maxPos);
		this.thumbLeft = thumbOffset(this.thumbPos);
		invalidate();
		if (this.dragging)
			return;
		// If a listener calls setChecked again, the nested call updates the state and redraws but
		// returns before notifying, so listeners are never re-entered.
		this.dragging = true;
		if (this.checkedListener != null)
			this.checkedListener.onCheckedChanged(this, this.checked);
		if (this.internalListener != null)
			this.internalListener.onCheckedChanged(this, this.checked);
		this.dragging = false;
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.checkedListener = onCheckedChangeListener;
	}

	void setInternalListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.internalListener = onCheckedChangeListener;
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		int i = motionEvent.getAction();
		float f1 = motionEvent.getX();
		float f2 = motionEvent.getY();
		float f3 = Math.abs(f1 - this.downX);
		float f4 = Math.abs(f2 - this.downY);
		switch (i) {
		case 0:
			// Down stops the parent from intercepting later moves, records the touch origin and
			// the thumb's start position, and shows the pressed thumb.
			requestParentNoIntercept();
			this.downX = f1;
			this.downY = f2;
			this.thumbBitmap = this.thumbPressedBitmap;
			this.dragStartPos = (this.checked ? this.minPos : this.maxPos);
			break;
		case 1:
			this.thumbBitmap = this.thumbNormalBitmap;
			float f6 = motionEvent.getEventTime()
					- motionEvent.getDownTime();
			// A tap is a release within touchSlop of the down point on both axes and sooner than
			// pressTimeout. It runs the click runnable, or calls performClick directly if posting
			// fails.
			if ((f4 < this.touchSlop) && (f3 < this.touchSlop)
					&& (f6 < this.pressTimeout)) {
				if (this.clickRunnable == null)
					this.clickRunnable = new SwitchClickTask(this);
				if (!post(this.clickRunnable))
					performClick();
				break;
			}
			// Any other release slides to the nearer end: a thumb past the midpoint
			// (pendingChecked true) slides to maxPos, the unchecked state.
			startSlide(!this.pendingChecked);
			break;
		case 2:
			float f5 = motionEvent.getEventTime()
					- motionEvent.getDownTime();
			// The thumb follows the finger from its position at down, clamped to the track between
			// minPos and maxPos.
			this.thumbPos = (this.dragStartPos + motionEvent.getX() - this.downX);
			if (this.thumbPos >= this.maxPos)
				this.thumbPos = this.maxPos;
			if (this.thumbPos <= this.minPos)
				this.thumbPos = this.minPos;
			// The threshold is the midpoint between the ends: with maxPos 80 and minPos 20, (80 -
			// 20) / 2 + 20 = 50.
			this.pendingChecked = this.thumbPos > (this.maxPos - this.minPos) / 2.0F
					+ this.minPos;
			this.thumbLeft = thumbOffset(this.thumbPos);
			break;
		default:
			break;
		}
		invalidate();
		// Events are consumed only while the switch is enabled.
		return isEnabled();
	}

	public boolean performClick() {
		startSlide(!this.checked);
		return true;
	}

	private void requestParentNoIntercept() {
		this.parentView = getParent();
		if (this.parentView != null)
			this.parentView.requestDisallowInterceptTouchEvent(true);
	}

	private float thumbOffset(float thumbPos) {
		return thumbPos - this.thumbWidth / 2.0F;
	}

	protected void onDraw(Canvas canvas) {
		// Everything is drawn into one layer, so restore composites the whole switch with the
		// enabled or disabled alpha.
		canvas.saveLayerAlpha(this.bounds, this.currentAlpha, 31);
		this.topOffset = 0.0F;
		// Drawing order matters: the mask goes first so that the SRC_IN bottom bitmap is clipped
		// to it, and the frame and thumb are then drawn normally on top.
		canvas.drawBitmap(this.maskBitmap, 0.0F, this.topOffset,
				this.paint);
		this.paint.setXfermode(this.xferMode);
		canvas.drawBitmap(this.bottomBitmap, this.thumbLeft, this.topOffset,
				this.paint);
		this.paint.setXfermode(null);
		canvas.drawBitmap(this.frameBitmap, 0.0F, this.topOffset, this.paint);
		canvas.drawBitmap(this.thumbBitmap, this.thumbLeft, this.topOffset,
				this.paint);
		canvas.restore();
	}

	private void startSlide(boolean toChecked) {
		animating = true;
		// Checked is at minPos, so sliding toward checked needs a negative velocity.
		this.animVelocity = (toChecked ? -animDistance : animDistance);
		this.animPosition = thumbPos;
		// Runs the SwitchRepeatTask synchronously on the calling thread.
		new SwitchRepeatTask(this).run();
	}

	private void stopAnimation() {
		animating = false;
	}

	final void stepAnimation() {
		// One 16 ms frame per call: at 700 px per second the thumb moves 11.2 px.
		animPosition += animVelocity * 16.0F / 1000.0F;
		// Reaching either end clamps the position and stops the animation; minPos resolves to
		// checked and maxPos to unchecked, each applied through animateTo.
		if (animPosition <= minPos) {
			stopAnimation();
			animPosition = minPos;
			animateTo(true);
		} else if (animPosition >= maxPos) {
			stopAnimation();
			animPosition = maxPos;
			animateTo(false);
		}
		setThumbPos(animPosition);
	}

	private void setThumbPos(float thumbPos) {
		this.thumbPos = thumbPos;
		this.thumbLeft = thumbOffset(this.thumbPos);
		invalidate();
	}
}

/*
 * A RelativeLayout that, when slashing is enabled, can be dragged to the right and then either
 * slides off or springs back. onInterceptTouchEvent decides when to take a rightward drag from the
 * children. onTouchEvent turns the drag into offsetX and a smoothed velocity, and on release
 * settle() starts an animation. dispatchDraw shifts the whole canvas, background included, by
 * offsetX. While an animation runs, dispatchDraw reads the animation's x translation into offsetX
 * on each frame. Touches that begin inside the hot rect are never intercepted.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

/**
 * 可被滑动的相对布局
 * */
public class SlashableRelativeLayout extends RelativeLayout {
	protected OnSlashListener slashListener;

	private long startTime;
	private float startX, startY;
	private float touchSlop;
	
	/**
	 * A touch held longer than this without passing touch slop counts as a hold, and that gesture
	 * is then never intercepted.
	 */
	private static final long HOLD_DELAY_MS = 600;
	private long lastTime;
	private float lastX, lastY;
	private float velocity;

	private Rect hotRect = null;
	private boolean hotRectTouched = false;
	
	private float offsetX = 0;
	private float[] matrixValues;
	private Transformation transformation;
	private Animation animation;
	private Drawable bgDrawable;
	private int bgColor;
	private Paint fillPaint;
	
	private boolean slashEnabled = false;
	
	private boolean holdFired = false;
	
	public SlashableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public SlashableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public SlashableRelativeLayout(Context context) {
		super(context);
		
		init(context);
	}
	
	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlashListener(OnSlashListener l) {
		slashListener = l;
	}
	
	/**
	 * -1 means there is no drag origin; onTouchEvent takes the first event it sees after that as
	 * the new origin.
	 */
	private float downX = -1;
	private boolean moved = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean childProcessed = super.onInterceptTouchEvent(ev);
		if (!childProcessed && slashEnabled) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = lastX = ev.getX();
				lastY = ev.getY();
				
				// Edges are excluded: the touch must lie strictly inside the hot rect.
				if (hotRect != null &&
						(lastX > hotRect.left && lastX < hotRect.right
						&& lastY > hotRect.top && lastY < hotRect.bottom)) {
					hotRectTouched = true;
				} else {
					startX = ev.getX();
					startY = ev.getY();
					startTime = System.currentTimeMillis();
					holdFired = false;
					moved = false;
					hotRectTouched = false;
				}
			}
			if (!hotRectTouched) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE: {
					float x = ev.getX();
					float y = ev.getY();

					if (Math.abs(x - startX) > touchSlop
							|| Math.abs(y - startY) > touchSlop) {
						moved = true;
					}
					
					if (!moved
							&& System.currentTimeMillis() - startTime > HOLD_DELAY_MS) {
						holdFired = true;
					}

					// 未长按且主要向右水平滑动时拦截事件
					if (!holdFired 
							&& x - downX > touchSlop && Math.abs(x - lastX) > 2.0f * Math.abs(y - lastY)) {
						downX = -1;
						childProcessed = true;
					}
					
					lastX = x;
					lastY = y;
					break;
				}
				case MotionEvent.ACTION_UP: {
					hotRectTouched = false;
					downX = -1;
					break;
				}
				default:
					break;
				}
			}
		}
		return childProcessed;
	}
	
	private void settle() {
		// velocity is in pixels per millisecond. A fast flick decides the direction; otherwise the
		// offset does. Width 480, offset 250 and velocity 0.1 slide out.
		if (velocity > 0.3) {
			animateSlideOut();
		} else if (velocity < -0.3) {
			animateBack();
		} else {
			if (offsetX > getWidth() / 2) {
				animateSlideOut();
			} else {
				animateBack();
			}
		}
	}
	
	private void animateBack() {
		animation = new TranslateAnimation(offsetX, 0, 0, 0);
 		animation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
 		// Duration scales with the distance left: an offset of 120 on width 480 gives 125 ms.
 		animation.setDuration((long) (500.0f * offsetX / getWidth()));
 		animation.start();
		invalidate();
	}

	public void animateDismiss() {
		AnimationSet animationSet = new AnimationSet(true);
		
		// Returns to offset 0 over 100 ms while fading out during the last 50 ms.
		TranslateAnimation slide = new TranslateAnimation(offsetX, 0, 0, 0);
 		slide.initialize(getWidth(), getHeight(), getWidth(), getHeight());
 		{
 			long stay = 100;
 			slide.setDuration(stay);
 			
 			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
	 		alpha.setStartOffset(stay / 2);
 			alpha.setDuration(stay / 2);
 			animationSet.addAnimation(slide);
 			animationSet.addAnimation(alpha);
 		}
 		animation = animationSet;
 		animation.start();
 		animation.setAnimationListener(new DismissAnimationListener(this));
		invalidate();
	}
	
	public void animateSlideOut() {
 		AnimationSet animationSet = new AnimationSet(true);
 		
		TranslateAnimation slide = new TranslateAnimation(offsetX, getWidth(), 0, 0);
 		slide.initialize(getWidth(), getHeight(), getWidth(), getHeight());
 		// Time scales with the remaining width: an offset of 240 on width 480 gives 200 ms, with
 		// the fade in the second half. An offset past the width would give a negative value, so
 		// 400 ms is used instead.
 		long stay = (long) (400.0f * (getWidth() - offsetX) / getWidth());
 		if (stay < 0) {
 			stay = 400;
 		}
 		{
 			slide.setDuration(stay);
 			
 			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
	 		alpha.setStartOffset(stay / 2);
 			alpha.setDuration(stay / 2);
 			animationSet.addAnimation(slide);
 			animationSet.addAnimation(alpha);
 		}

 		animation = animationSet;
 		animation.start();
 		animation.setAnimationListener(new SlideOutAnimationListener(this));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!slashEnabled) {
			return super.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			if (downX < 0) {
				downX = event.getX();
				lastX = downX;
				lastTime = System.currentTimeMillis();
				velocity = 0;
				break;
			} else {
				// Only rightward drags move the layout, since the offset is clamped at zero.
				offsetX = event.getX() - downX;
				offsetX = offsetX > 0 ? offsetX : 0;
				
				long currentTime = System.currentTimeMillis();
				long timeElapsed = currentTime - lastTime;
				// Velocity is half its previous value plus half the latest pixels per millisecond:
				// 0.4 followed by 30 px in 20 ms gives 0.95. Steps with no elapsed time are
				// skipped so the division never yields an infinite value.
				if (timeElapsed > 0) {
					velocity = velocity / 2.0f + (event.getX() - lastX) / timeElapsed / 2.0f;
					lastX = event.getX();
					lastTime = currentTime;
				}
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			settle();
			break;
		default:
			break;
		}
		
		// With slashing on, every event is claimed, so the whole gesture stays with this layout.
		return true;
	}
	
	public void setSlashEnabled(boolean enable) {
		slashEnabled = enable;
	}
	
	public void setHotRect(Rect rect) {
		hotRect = rect;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// The color is not passed to the superclass. dispatchDraw paints it inside the translated
		// canvas, so it moves with the content.
		this.bgDrawable = null;
		this.bgColor = color;
		if (fillPaint == null) {
			fillPaint = new Paint();
		}
		fillPaint.setColor(color);
	}
	
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// A repeat of the current drawable is skipped, but passing null while a color is set still
		// goes on and clears that color.
		if (d == this.bgDrawable && (d != null || this.bgColor == 0)) return;
		
		if (d instanceof ColorDrawable) {
			try {
				// A ColorDrawable is turned into a plain color by reading its private state
				// fields; if that lookup throws, it is kept as a drawable instead.
				Field stateField = ColorDrawable.class.getDeclaredField("mState");
				stateField.setAccessible(true);
				
				Object state = stateField.get(d);
                Field baseColorField = state.getClass().getDeclaredField("mBaseColor");
				baseColorField.setAccessible(true);
				int baseColor = baseColorField.getInt(state);
				setBackgroundColor(baseColor);
			} catch (Exception e) {
				this.bgColor = 0;
				this.bgDrawable = d;
				if (this.bgDrawable != null) {
					this.bgDrawable.setBounds(0, 0, getWidth(), getHeight());
				}
			}
		} else {
			this.bgColor = 0;
			this.bgDrawable = d;
			if (this.bgDrawable != null) {
				this.bgDrawable.setBounds(0, 0, getWidth(), getHeight());
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (bgDrawable != null) {
			// Keeps the stored drawable sized to the view, because it is drawn by hand rather than
			// as the view's background.
			bgDrawable.setBounds(0, 0, r - l, b - t);
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean animationRunning = false;
		if (animation != null) {
			if (transformation == null) {
				transformation = new Transformation();
			}
			// Samples the animation at the current time, and its x translation replaces offsetX.
			// When the animation ends, offsetX stays at its end value: the full width after
			// sliding out, or 0 after springing back.
			animationRunning = animation.getTransformation(System.currentTimeMillis(), transformation);
			if (matrixValues == null) {
				matrixValues = new float[9];
			}
			transformation.getMatrix().getValues(matrixValues);
			offsetX = matrixValues[Matrix.MTRANS_X];
		}
		canvas.translate(offsetX, 0.0f);
		
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else if (bgColor != 0) {
			if (fillPaint == null) {
				fillPaint = new Paint();
				fillPaint.setColor(bgColor);
			}
			canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
		}
		super.dispatchDraw(canvas);
		
		canvas.translate(-offsetX, 0.0f);
		// Frames keep being requested while the animation runs; afterwards it is dropped, so later
		// draws use offsetX as it was left.
		if (animationRunning) {
			invalidate();
		} else {
			animation = null;
		}
	}
}

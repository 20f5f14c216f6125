/*
 * Uses the same reel clipping as ReelAnimRelativeLayout, but vertically. show moves a Y edge from
 * 0 to the full height and hide from the full height to 0, each over 200 ms, and draw clips to
 * that edge every frame while invalidating. clipFromTop keeps [0, y] when true and [y, height]
 * when false. delay true passes GONE, and any visibility other than VISIBLE goes to a
 * ReelUpdownShowListener or ReelUpdownHideListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class ReelUpdownAnimRelativeLayout extends RelativeLayout {
	/**
	 * 1 while a show runs, -1 while a hide runs, 0 when idle. A call in the running direction
	 * returns early, while the other direction replaces the animation.
	 */
	private int animDirection = 0;
	private TranslateAnimation animation;
	private Transformation transformation = new Transformation();
	private float[] matrixValues = new float[9];
	private boolean clipFromTop = true;

	public ReelUpdownAnimRelativeLayout(Context context) {
		super(context);
	}

	public ReelUpdownAnimRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReelUpdownAnimRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void show(boolean fromTop, boolean delay) {
		showAnimated(fromTop, delay ? View.GONE : View.VISIBLE);
	}

	public void showAnimated(boolean fromTop, int visibility) {
		if (this.animation != null) {
			if (animDirection == 1) {
				return;
			}
		}
		animDirection = 1;
		this.animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
		this.animation.initialize(getWidth(), getHeight(), getWidth(),
				getHeight());
		this.animation.setDuration(200L);
		if (visibility != View.VISIBLE) {
			this.animation.setAnimationListener(new ReelUpdownShowListener(this, visibility));
		}
		this.animation.start();
		this.clipFromTop = fromTop;
		invalidate();
	}

	public void hide(boolean fromTop, boolean delay) {
		hideAnimated(fromTop, delay ? View.GONE : View.VISIBLE);
	}

	public void hideAnimated(boolean fromTop, int visibility) {
		if (this.animation != null) {
			if (animDirection == -1) {
				return;
			}
		}
		animDirection = -1;
		this.animation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
		this.animation.initialize(getWidth(), getHeight(), getWidth(),
				getHeight());
		this.animation.setDuration(200L);
		if (visibility != View.VISIBLE) {
			this.animation.setAnimationListener(new ReelUpdownHideListener(this, visibility));
		}
		this.animation.start();
		this.clipFromTop = fromTop;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		float y = getHeight();
		boolean isAnimating = false;
		if (this.animation != null) {
			isAnimating = this.animation.getTransformation(
					System.currentTimeMillis(), this.transformation);
			Matrix matrix = this.transformation.getMatrix();
			matrix.getValues(this.matrixValues);
			// Index 5 of the matrix values is the Y translation (Matrix.MTRANS_Y). Example: with
			// height 120, halfway through show gives y = 60, so with clipFromTop true the top half
			// is drawn.
			y = this.matrixValues[5];
		}
		canvas.save();
		if (this.clipFromTop) {
			canvas.clipRect(0.0f, 0.0f, getWidth(), y);
		} else {
			canvas.clipRect(0.0f, y, getWidth(), getHeight());
		}
		super.draw(canvas);
		canvas.restore();
		if (isAnimating) {
			invalidate();
		} else {
			// Returns to the idle defaults, so later draws clip to the full height from the top.
			this.animation = null;
			this.clipFromTop = true;
			this.animDirection = 0;
			invalidate();
		}
	}
}

/*
 * Reveals or hides its content by clipping at an animated X edge. show moves the edge from 0 to
 * the full width and hide from the full width to 0, each over 200 ms, and draw clips to it every
 * frame while invalidating. clipFromStart chooses the kept side: [0, x] when true and [x, width]
 * when false. A call while the same direction is running is ignored, but the opposite direction
 * replaces it at once. When the given visibility is not VISIBLE, a ReelShowListener or
 * ReelHideListener receives it, and delay true passes GONE.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 滚筒动画容器，动画范围以外的内容会被剪切掉
 */
public class ReelAnimRelativeLayout extends RelativeLayout {

	/*
	 * 执行show时滚筒从左往右展开
	 * 执行hide时滚筒从右往左收起
	 */

	private int animDirection = 0;
	/**
	 * Non-null while an animation runs; together with animDirection (1 show, -1 hide, 0 idle) it
	 * blocks restarting the running direction.
	 */
	private TranslateAnimation animation;
	private Transformation transformation = new Transformation();
	private float[] matrixValues = new float[9];
	private boolean clipFromStart = true;

	public ReelAnimRelativeLayout(Context context) {
		super(context);
	}

	public ReelAnimRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReelAnimRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void show(boolean fromRight, boolean delay) {
		showAnimated(fromRight, delay ? GONE : VISIBLE);
	}

	public void showAnimated(boolean fromRight, int visibility) {
		if (animation != null && animDirection == 1) {
			return;
		}
		animDirection = 1;
		animation = new TranslateAnimation(0.0f, getWidth(), 0.0f, 0.0f);
		animation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
		animation.setDuration(200L);
		if (visibility != VISIBLE) {
			animation.setAnimationListener(new ReelShowListener(this, visibility));
		}
		animation.start();
		this.clipFromStart = fromRight;
		invalidate();
	}

	public void hide(boolean fromRight, boolean delay) {
		hideAnimated(fromRight, delay ? GONE : VISIBLE);
	}

	public void hideAnimated(boolean fromRight, int visibility) {
		if (animation != null && animDirection == -1) {
			return;
		}
		animDirection = -1;
		animation = new TranslateAnimation(getWidth(), 0.0f, 0.0f, 0.0f);
		animation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
		animation.setDuration(200L);
		if (visibility != VISIBLE) {
			animation.setAnimationListener(new ReelHideListener(this, visibility));
		}
		animation.start();
		this.clipFromStart = fromRight;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// 注意是宽度值，因为要左右方向展开
		float transValue = getWidth();
		boolean isAnimating = false;
		if (animation != null) {
			isAnimating = animation.getTransformation(System.currentTimeMillis(), transformation);

			Matrix matrix = transformation.getMatrix();
			matrix.getValues(matrixValues);

			// Example: with width 300, halfway through show the edge is at 150, so with
			// clipFromStart true only the left half is drawn.
			transValue = matrixValues[Matrix.MTRANS_X];
		}

		canvas.save();
		if (clipFromStart) {
			canvas.clipRect(0, 0, transValue, getHeight());
		} else {
			canvas.clipRect(transValue, 0, getWidth(), getHeight());
		}
		super.draw(canvas);
		canvas.restore();

		if (isAnimating) {
			invalidate();
		} else {
			// Returns to the idle defaults, so later draws clip to the full width from the start.
			animation = null;
			clipFromStart = true;
			animDirection = 0;
			invalidate();
		}
	}
}

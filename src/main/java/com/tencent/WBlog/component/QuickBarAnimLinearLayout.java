/*
 * Clips its own drawing to an animated height. startSlideAnimation builds a 400 ms translation
 * from 0 to quick_bar_height, and each draw clips to the current Y offset and invalidates until
 * the animation ends; with no animation the full height is drawn.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

/**
 * 内部设有一个动画，用于快速收起按钮条/快速输入条
 */
public class QuickBarAnimLinearLayout extends LinearLayout {

	private TranslateAnimation slideAnimation;
	private Transformation transformation = new Transformation();
	private float[] matrixValues = new float[9];

	public QuickBarAnimLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickBarAnimLinearLayout(Context context) {
		super(context);
	}

	public void startSlideAnimation() {
		float dimValue = MicroblogAppInterface.getInstance()
				.getApplicationContext().getResources()
				.getDimension(R.dimen.quick_bar_height);

		slideAnimation = new TranslateAnimation(0, 0, 0, dimValue);
		// The animation is never attached through startAnimation, so it must be initialized by
		// hand before getTransformation; start() makes it begin at the first draw.
		slideAnimation.initialize(getWidth(), (int) dimValue, getWidth(),
				(int) dimValue);
		slideAnimation.setDuration(400L);
		slideAnimation.setAnimationListener(new SlideAnimListener(this));
		slideAnimation.start();
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {

		// 取得Y坐标transform值
		float y = getHeight();
		boolean isAnimating = false;
		if (slideAnimation != null) {
			isAnimating = slideAnimation.getTransformation(System.currentTimeMillis(), transformation);
			Matrix matrix = transformation.getMatrix();
			matrix.getValues(matrixValues);
			y = matrixValues[Matrix.MTRANS_Y];
		}

		canvas.save();

		canvas.clipRect(0, 0, getWidth(), y);

		super.draw(canvas);

		canvas.restore();

		// Clearing the field after the last frame makes later draws use the full height again.
		if (isAnimating) {
			invalidate();
		} else {
			slideAnimation = null;
		}
	}

}

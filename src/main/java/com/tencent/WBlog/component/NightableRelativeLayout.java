/*
 * Darkens a RelativeLayout with a translucent black overlay while the current skin name contains
 * "skin.night". It follows skin changes in two ways: through onSkinChanged, and through a
 * StringCallback that is registered with the skin manager's listeners while the view is attached
 * to a window. Both paths re-read the skin name and call invalidate, so dispatchDraw repaints with
 * the new state.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

/**
 * 在夜间模式下，遮盖一层黑色透明色
 */

public class NightableRelativeLayout extends RelativeLayout implements
		SkinChangeListener {
	private static final String NIGHT_SKIN = "skin.night";
	private boolean nightMode = false;
	
	/**
	 * The string passed in is ignored; the skin name is read again from the manager.
	 */
	private StringCallback skinListener = new StringCallback() {

		@Override
		public void onStringResult(String data) {
			nightMode = MicroblogAppInterface.getInstance().getSkinManager()
					.getSkinName().contains(NIGHT_SKIN);
			invalidate();
		}

	};

	public NightableRelativeLayout(Context context) {
		super(context);
		updateNightMode(context);
	}

	public NightableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateNightMode(context);
	}

	public NightableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		updateNightMode(context);
	}

	private void updateNightMode(Context context) {
		if (MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
				.contains(NIGHT_SKIN)) {
			nightMode = true;
		} else {
			nightMode = false;
		}

	}
	
	/**
	 * Registration here is paired with the unregistration in onDetachedFromWindow, so the callback
	 * is removed from the listeners once the view leaves the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		// 贴肤
		MicroblogAppInterface.getInstance().getSkinManager().getListeners()
				.register(skinListener);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 贴肤
		MicroblogAppInterface.getInstance().getSkinManager().getListeners()
				.unregister(skinListener);
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the 0x66000000 layer covers them. The else branch draws
		// fully transparent black, which under drawColor's default blending leaves the pixels
		// unchanged.
		super.dispatchDraw(canvas);
		if (nightMode) {
			canvas.drawColor((0x66) << 24); // #66000000
		}else {
		    canvas.drawColor(0x00000000); // #00000000
		}
	}

	@Override
	public void onSkinChanged() {
		if (MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
				.contains(NIGHT_SKIN)) {
			nightMode = true;
		} else {
			nightMode = false;
		}

		invalidate();
	}

	public void resetNightMode() {
	}

}

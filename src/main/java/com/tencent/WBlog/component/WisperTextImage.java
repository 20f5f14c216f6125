/*
 * Custom view that draws one drawable icon and a single line of text, either with the icon above
 * the text or with the icon left of the text. The constructor reads styled attributes and loads a
 * default icon, and computeLayout places both parts inside a content box. onMeasure sizes the view
 * and, when a dimension is exact, builds a matrix that scales the box to fit. onDraw shifts the
 * box by gravity, applies that matrix, then draws. Drawable state changes are passed on to the
 * icon when it is stateful.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.utils.DisplayUtils;

public class WisperTextImage extends View {

	private Drawable icon;
	private String text;
	private int iconPadding = 1;
	private Paint textPaint;

	private float textSize;
	private int textColor;
	private int[] stateSet = null;
	private boolean mergeStates = false;

	private boolean horizontalLayout = false;

	private float iconWidth, iconHeight;
	private float textWidth, textHeight;
	/**
	 * Offsets of the icon and of the text baseline within the content box; computeLayout sets them
	 * and onDraw adds the gravity shift.
	 */
	private int iconX;
	private int iconY;
	private int textX;
	private int textY;
	private int gravity = 0;

	private RectF contentRect;
	private RectF viewRect;
	private Matrix scaleMatrix;
	private float contentWidth, contentHeight;

	public WisperTextImage(Context context) {
		this(context, null);
	}

	private int iconResId;

	public WisperTextImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Indices refer into StyleableIds.wisperTextImageAttrs. Defaults are padding 1, text size 22 dip
		// and white text. A layout value of 0, also the default, selects horizontalLayout.
		TypedArray array = context.obtainStyledAttributes(attrs,
				StyleableIds.wisperTextImageAttrs);
		text = array.hasValue(6) ? array.getString(6) : "";
		iconPadding = array.getInt(10, 1);
		iconResId = array.getResourceId(7, R.drawable.ic_broadcast_nor);
		// Despite the name, true makes computeLayout stack the icon above the text; any other
		// value puts them side by side.
		horizontalLayout = array.getInt(8, 0) == 0;
		textSize = array.getInt(11, 22);
		// The attribute is read in dip and kept in pixels from here on.
		textSize = DisplayUtils.dipToPx(context, textSize);
		textColor = array.getColor(12, 0xffffffff);

		gravity = array.getInt(9, 0);
		array.recycle();
		initResources(context);
	}

	public WisperTextImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Null and the same icon are ignored. The old icon's callback is cleared, and only a stateful
	 * new icon gets this view as its callback. Returns whether the icon was replaced.
	 */
	private boolean setIcon(Drawable icon) {
		boolean changed = false;

		if (icon != null && icon != this.icon) {
			if (this.icon != null) {
				this.icon.setCallback(null);
				unscheduleDrawable(this.icon);
			}

			this.icon = icon;

			if (this.icon.isStateful()) {
				this.icon.setCallback(this);
				this.icon.setState(getDrawableState());
			}
			changed = true;
		}
		return changed;
	}

	/**
	 * Null is ignored, and the text counts as changed only when it differs from the current text.
	 */
	private boolean setText(String text) {
		boolean changed = false;
		if (text != null && this.text == null) {
			this.text = text;
			changed = true;
		} else if (text != null && text.equals(this.text) == false) {
			this.text = text;
			changed = true;
		}
		return changed;
	}

	/**
	 * Positions are recomputed and redrawn only on change; no new measure is requested, so the
	 * measured size stays as it was until the next measure.
	 */
	public void setContent(Drawable icon, String text) {
		boolean iconChanged = setIcon(icon);
		boolean textChanged = setText(text);
		if (iconChanged || textChanged) {
			computeLayout();
			invalidate();
		}
	}

	private void initResources(Context context) {
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
		}
		// Positive padding is converted from dip to pixels, and zero or negative padding becomes
		// 0.
		if (iconPadding > 0) {
			iconPadding = DisplayUtils.dipToPx(context, iconPadding);
		} else {
			iconPadding = 0;
		}

		if (icon == null) {
			// Loads the drawable chosen by the icon attribute, which is ic_broadcast_nor when the
			// attribute is absent.
			icon = context.getResources().getDrawable(iconResId);
			if (icon.isStateful()) {
				icon.setCallback(this);
				icon.setState(getDrawableState());
			}
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable icon = this.icon;
		if (icon != null && icon.isStateful()) {
			int[] state = getDrawableState();
			icon.getState();
			icon.setState(state);
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// With no custom set, the view's own states are used. Without merging, the custom set
		// replaces them; with merging, extra space is reserved and the custom states are appended.
		int[] mStates = stateSet;
		if (mStates == null) {
			return super.onCreateDrawableState(extraSpace);
		}
		if (!mergeStates) {
			return mStates;
		}
		int[] states = super.onCreateDrawableState(extraSpace + mStates.length);
		return mergeDrawableStates(states, mStates);
	}

	@SuppressLint("NewApi")
	@Override
	public void jumpDrawablesToCurrentState() {
		// Below API 17 nothing is jumped, including the view's own drawables.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			super.jumpDrawablesToCurrentState();
			if (icon != null) {
				icon.jumpToCurrentState();
			}
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable dr) {
		// Accepting the icon here lets its callback invalidate this view.
		return dr == icon || super.verifyDrawable(dr);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	private void computeLayout() {
		iconWidth = icon.getIntrinsicWidth();
		iconHeight = icon.getIntrinsicHeight();
		textWidth = textPaint.measureText(text);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();

		textHeight = metrics.bottom - metrics.top;

		// Stacked layout: the narrower part is centered under the wider one, and the baseline sits
		// below the icon and padding plus |top|, since the font top is negative. Example: text 100
		// wide and icon 40 give iconX = 50 - 20 = 30.
		if (horizontalLayout) {
			if (textWidth > iconWidth) {
				iconX = ((int) textWidth >>> 1) - ((int) iconWidth >>> 1);
				iconY = 0;
				textX = 0;
				textY = (int) (iconHeight + iconPadding + Math
						.abs(metrics.top));
				contentWidth = textWidth;
				contentHeight = textHeight + iconHeight + iconPadding;
			} else if (textWidth == iconWidth) {
				textX = 0;
				iconX = 0;
				textY = (int) (iconHeight + iconPadding + Math
						.abs(metrics.top));
				iconY = 0;
				contentWidth = textWidth;
				contentHeight = textHeight + iconHeight + iconPadding;
			} else {
				iconY = 0;

				iconX = 0;
				textX = ((int) iconWidth >>> 1) - ((int) textWidth >>> 1);

				textY = (int) (iconHeight + iconPadding + Math
						.abs(metrics.top));

				contentWidth = iconWidth;
				contentHeight = textHeight + iconHeight + iconPadding;
			}
		} else {
			// Side by side: the text starts after the icon plus padding, and the shorter part is
			// centered vertically. Example: icon 48 and text 30 high give textY = 9 + |top|.
			if (iconHeight > textHeight) {
				iconY = 0;
				iconX = 0;
				textX = (int) (iconWidth + iconPadding);
				textY = ((int) (iconHeight - textHeight) >>> 1)
						+ (int) Math.abs(metrics.top);
				contentWidth = textWidth + iconWidth + iconPadding;
				contentHeight = iconHeight;
			} else if (iconHeight == textHeight) {
				iconY = 0;
				iconX = 0;
				textX = (int) (iconWidth + iconPadding);
				textY = (int) Math.abs(metrics.top);
				contentWidth = textWidth + iconWidth + iconPadding;
				contentHeight = iconHeight;
			} else {
				iconX = 0;
				iconY = ((int) textHeight >>> 1) - ((int) iconHeight >>> 1);
				textX = (int) (iconWidth + iconPadding);
				textY = (int) Math.abs(metrics.top);
				contentWidth = textWidth + iconWidth + iconPadding;
				contentHeight = textHeight;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		int xAdjust = 0;
		int yAdjust = 0;
		// Gravity 0 centers the box on both axes, and 1 centers it only vertically. Other values
		// leave the box at top-left, and no shift is made on an axis where the view is not larger
		// than the box.
		switch (gravity) {
		case 0: {
			if (width > contentWidth) {
				xAdjust = (width >>> 1) - ((int) contentWidth >>> 1);
			}
			if (height > contentHeight) {
				yAdjust = (height >>> 1) - ((int) contentHeight >>> 1);
			}
			break;
		}
		case 1: {
			if (height > contentHeight) {
				yAdjust = (height >>> 1) - ((int) contentHeight >>> 1);
			}

			break;
		}
		default:
			break;
		}
		int tempIconX = iconX + xAdjust;
		int tempIconY = iconY + yAdjust;
		// save and restore keep the scale matrix from affecting later drawing on this canvas.
		canvas.save();
		// The matrix from onMeasure is applied before the icon bounds and the text are drawn, so
		// both scale together.
		if (scaleMatrix != null) {
			canvas.concat(scaleMatrix);
		}
		icon.setBounds(tempIconX, tempIconY, (int) (tempIconX + iconWidth),
				(int) (tempIconY + iconHeight));
		icon.draw(canvas);
		canvas.drawText(text, textX + xAdjust, textY + yAdjust, textPaint);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes are recomputed on every measure, so content changes are reflected here.
		computeLayout();
		int measureWidth = 0;
		int measureHeight = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		boolean adjustContent = false;
		// An exact width is used as given; otherwise the content width plus horizontal padding is
		// used, and the height follows the same rule.
		if (widthMode == MeasureSpec.EXACTLY) {
			measureWidth = widthSize;
			adjustContent = true;
		} else {
			if (horizontalLayout) {
				measureWidth = (int) Math.max(iconWidth, textWidth);
			} else {
				measureWidth = (int) (iconWidth + iconPadding + textWidth);
			}
			measureWidth += paddingLeft + paddingRight;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			measureHeight = heightSize;
			adjustContent = true;
		} else {
			if (horizontalLayout) {
				measureHeight = (int) (iconHeight + iconPadding + textHeight);
			} else {
				measureHeight = (int) Math.max(iconHeight, textHeight);
			}
			measureHeight += paddingTop + paddingBottom;
		}
		// The scale applies when either dimension is exact, mapping the content box into the
		// measured size.
		if (adjustContent) {
			// scale the content to fit the exact size, keeping it centered
			contentRect = new RectF(0, 0, contentWidth, contentHeight);
			viewRect = new RectF(0, 0, measureWidth, measureHeight);
			scaleMatrix = new Matrix();
			scaleMatrix.setRectToRect(contentRect, viewRect,
					Matrix.ScaleToFit.CENTER);
			// mapRadius scales the non-exact width by the matrix's uniform scale and ignores the
			// translation. Example: scale 2 turns width 60 into 120.
			if (widthMode != MeasureSpec.EXACTLY) {
				measureWidth = (int) scaleMatrix.mapRadius(measureWidth);
			}
		}
		setMeasuredDimension(measureWidth, measureHeight);
	}

}

/*
 * Turns a read-only TextView into one where a double or long click picks a short span of
 * characters around the touch and a single click clears it. Each touch goes first to a
 * TouchAnalizer, which reports recognised clicks back through accept(). Events it does not consume
 * fall through to normal TextView handling. accept() stores the range and hands the listener a
 * point centred above it. onDraw paints the range line by line while the selecting flag is set.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.WBlog.component.drawable.HighlightDrawer;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.WBlog.utils.ViewUtils;

/**
 * 可选择的TextView,可通过双击或长按来显示可选择片段 
 * */
public class SelectableTextView extends TextView implements BehaviorFilter{
	public static float handleRadius = ViewUtils.dipToPx((float) 30.0);
	
	/** 触摸分析器 */
	private TouchAnalizer touchAnalizer = new TouchAnalizer();
	
	/** 是否正在选择 */
	private boolean selecting = false;
	
	/** 选择片段起始位置 */
	private int selectionStart;
	
	/** 选择片段结束位置 */
	private int selectionEnd;
	
	/** 监听器 */
	private TouchCallback selectionListener;
	
	/** 选择背景色 */
	private int selectionColor = 0x00000000;
	
	public SelectableTextView(Context context) {
		super(context);
		init(context, null);
	}

	public SelectableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SelectableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Registers this view for the three click kinds, so each of them arrives in accept(), and
	 * clears the default background.
	 */
	private void init(Context context, AttributeSet attrs) {
		touchAnalizer.addBehaviorFilter(BehaviorType.DOUBLE_CLICK, this);
		touchAnalizer.addBehaviorFilter(BehaviorType.SINGLE_CLICK, this);
		touchAnalizer.addBehaviorFilter(BehaviorType.LONG_CLICK, this);
		
		setBackgroundDrawable(null);
	}
	
	@Override
    protected boolean getDefaultEditable() {
         return false;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only events the analyzer does not consume reach the TextView's own touch handling.
		boolean consumed = touchAnalizer.analyze(event);
		if (!consumed) {
			return super.dispatchTouchEvent(event);
		}
		return consumed;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!selecting) return;
		
		Layout layout = getLayout();
		int start = selectionStart;
		int end = selectionEnd;
		// Each line from the start's line to the end's line gets one rectangle. The first begins
		// at the start character's x, the last ends at the end offset's x, and lines in between
		// span their full left-to-right extent.
		int startLine = layout.getLineForOffset(start);
		int endLine = layout.getLineForOffset(end);
		int baseX = getPaddingLeft();
		int baseY = getPaddingTop();
		
		HighlightDrawer hlDrawer = new HighlightDrawer(selectionColor);
		for (int line = startLine; line <= endLine; ++line) {
			int lineLeft = 0;
			if (line == startLine) {
				lineLeft = (int) layout.getPrimaryHorizontal(start);
			} else {
				lineLeft = (int) layout.getLineLeft(line);
			}
			
			int lineRight = 0;
			if (line == endLine) {
				lineRight = (int) layout.getPrimaryHorizontal(end);
			} else {
				lineRight = (int) layout.getLineRight(line);
			}
			
			// Top is the baseline plus the negative ascent and bottom is the line bottom, both
			// shifted by top padding. For example, lineBottom 40, descent 5 and ascent -15 give
			// top 20 and bottom 40 before padding.
			hlDrawer.addRect(new Rect(
					lineLeft + baseX, 
					layout.getLineBottom(line) - layout.getLineDescent(line) + layout.getLineAscent(line) + baseY, 
					lineRight + baseX,
					layout.getLineBottom(line) + baseY));
		}
		hlDrawer.draw(canvas);
	}

	@Override
	public boolean accept(BehaviorType event, float x, float y, int index) {
		switch (event) {
		case DOUBLE_CLICK:
		case LONG_CLICK: {
			// A second double or long click while selecting is ignored, so the range stays until a
			// single click clears it. Empty text has no character to select.
			if (selecting || getText().length() == 0) return false;
			selecting = true;
			
			Layout layout = getLayout();
			int pos = layout.getOffsetForHorizontal(
					layout.getLineForVertical((int) y), x);
			// The range is one character on either side of the touch offset, except near the
			// start. Offset 5 gives [4, 6), while offset 2 gives [2, 3). setSelectionRange then
			// clamps both ends to the text.
			int rangeStart = pos > 2 ? pos - 1 : pos;
			setSelectionRange(rangeStart, pos + 1);
			
			int start = selectionStart;
			int end = selectionEnd;
			int startLine = layout.getLineForOffset(start);
			int endLine = layout.getLineForOffset(end);

			// This is the anchor point for the listener. y is the start line's bottom moved up by
			// its ascent minus its descent (ascent is negative), so it sits above the line. A
			// range that crosses lines is centred on the view's width.
			float zeroX = 0;
			float zeroY = layout.getLineBottom(startLine) + getPaddingTop();
			if (endLine != startLine) {
				zeroX += (getRight() - getLeft()) / 2;
				zeroY += layout.getLineAscent(startLine) - layout.getLineDescent(startLine);
			} else {
				// On a single line, x is the midpoint between the start character's left edge and
				// the last character's right edge (its x plus its measured width), both including
				// left padding. Start at 100, last character at 120 with width 12 and padding 10
				// give (110 + 142) / 2 = 126.
				zeroX += layout.getPrimaryHorizontal(start) + getPaddingLeft();
				float endX = layout.getPrimaryHorizontal(end - 1);
				TextPaint paint = getPaint();
				endX += paint.measureText(getText(), end - 1, end);
				endX += getPaddingLeft();
				zeroX += endX;
				zeroX /= 2.0f;
				zeroY += layout.getLineAscent(startLine) - layout.getLineDescent(startLine);
			}
			notifySelection(zeroX, zeroY);
			
			return true;
		}
		// A single click consumes the event only while a selection is shown; it then resets the
		// range and tells the listener through onTouchStart. Otherwise it returns false and the
		// click goes on as usual.
		case SINGLE_CLICK: {
			if (selecting) {
				selecting = false;
				setSelectionRange(0, 0);
				dismissSelection();
				return true;
			}
			return false;
		}
		}
		return false;
	}

	private void dismissSelection() {
		if (selectionListener != null) {
			selectionListener.onTouchStart();
		}
	}

	private void notifySelection(float x, float y) {
		if (selectionListener != null) {
			selectionListener.onTouchPoint(x, y, null);
		}
	}

	public void setSelectionListener(TouchCallback l) {
		selectionListener = l;
	}
	
	/**
	 * postInvalidate schedules the redraw that shows or removes the highlight, and it can be
	 * called off the UI thread.
	 */
	public void setSelecting(boolean selecting) {
		this.selecting = selecting;
		postInvalidate();
	}
	
	/**
	 * Clamps start to the last character and end to the text length, then reports whether either
	 * stored end changed. With 5 characters, (5, 6) becomes (4, 5). It does not redraw.
	 */
	public boolean setSelectionRange(int start, int end) {
		if (start >= getText().length()) {
			start = getText().length() - 1;
		}
		if (end >= getText().length()) {
			end = getText().length();
		}
		boolean changed = false;
		if (selectionStart != start || selectionEnd != end) changed = true;
		selectionStart = start;
		selectionEnd = end;
		return changed;
	}
	
	public int getSelectionRangeStart() {
		return selectionStart;
	}
	
	public int getSelectionRangeEnd() {
		return selectionEnd;
	}
	
	public void setSelectionColor(int color) {
		selectionColor = color;
	}

	public boolean isSelecting() {
		return selecting;
	}
}

/*
 * Bubble element that draws a street-view message: a one-line name, an optional VIP icon after it,
 * and a body below. The body holds the text cells, or the share_pic string when there are no cells
 * but a picture width is set. The constructor copies the bounds, styles both text views and
 * measures them at once, so contentHeight is ready before draw, contains or getBubbleHeight run. A
 * positive picWidth narrows the name row, clips the body and changes the hit areas.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View.MeasureSpec;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

public class ContentElement extends BubbleElement {
	
	private int picWidth = 0;
	private Rect padding = new Rect(ViewUtils.dipToPixels(14), ViewUtils.dipToPixels(5), 
			ViewUtils.dipToPixels(10), ViewUtils.dipToPixels(13));
	private CellTextView nameView;
	private CellTextView bodyView;
	/**
	 * Height of the name row; the body starts this far below the top padding, both when measuring
	 * and when drawing.
	 */
	private int footerHeight = ViewUtils.dipToPixels(20);
	/**
	 * Measured body height, floored at the picture clip height, plus the top and bottom padding
	 * and the name row.
	 */
	private int contentHeight;
	private boolean isVip;

	public ContentElement(Context context, Rect bounds, int picWidth, boolean isVip,
			String name, ArrayList<TextCell> cells) {
		super(context);
		
		this.type = BUBBLE_ELEMENT_TYPE.CONTENT;
		
		this.bounds.left = bounds.left;
		this.bounds.top = bounds.top;
		this.bounds.right = bounds.right;
		this.bounds.bottom = bounds.bottom;
		this.picWidth = picWidth;
		this.contentHeight = 0;
		this.isVip = isVip;
		
		nameView = new CellTextView(this.context);
		bodyView = new CellTextView(this.context);
		nameView.setText(name);
		
		if (cells.size() == 0 && picWidth > 0) {
			bodyView.setTextRes(R.string.share_pic);
		} else {
			bodyView.setCells(cells);
		}
		
		applyTextStyles();
		
		// 测量尺寸
		measureContent();
	}

	private void measureContent() {
		final int bw = bounds.right - bounds.left;
		final int bh = bounds.bottom - bounds.top;
		
		nameView.setMaxLines(1);
		Rect pr = new Rect(0, 0, 0, 0);
		// Clip size, e.g. picWidth 100, right padding 10, top padding 5 and name row 20 give a 90
		// by 75 rectangle.
		if (picWidth > 0) {
			pr.right = picWidth - padding.right;
			pr.bottom = picWidth - padding.top - footerHeight;
			bodyView.setClipRect(pr, true);
		}
		
		int vipWidth = 0;
		if (isVip) {
			vipWidth = ViewUtils.dipToPixels(14);
		}
		// EXACTLY plus a size forms an exact spec. The name width also leaves out picWidth and the
		// 14 dp VIP icon, so a long name stays clear of both.
		nameView.measure(MeasureSpec.EXACTLY + bw - padding.left - padding.right - picWidth - vipWidth, 
				MeasureSpec.EXACTLY + footerHeight);
		bodyView.measure(MeasureSpec.EXACTLY + bw - padding.left - padding.right, 
				MeasureSpec.EXACTLY + bh - padding.top - footerHeight - padding.bottom);
		
		// Example: a body measured at 40 with a clip bottom of 75 is raised to 75, then 5 + 13 +
		// 20 are added, giving 113.
		contentHeight = bodyView.getMeasuredHeight();
		if (contentHeight < pr.bottom) {
			contentHeight = pr.bottom;
		}
		contentHeight += padding.top + padding.bottom + footerHeight;
	}

	@Override
	public void draw(Canvas canvas) {
		
		// The background spans the bounds width and getBubbleHeight, so it is never shorter than
		// 82 dp.
		Drawable draBg = context.getResources().getDrawable(R.drawable.street_messagebg);
		int sh = getBubbleHeight();
		draBg.setBounds(0, 0, bounds.right - bounds.left, sh);
		draBg.draw(canvas);
		
		// Every translation here is reversed by the end, so the caller's canvas origin is
		// unchanged after draw.
		canvas.translate(padding.left, padding.top);
		
		// 标题区域
		nameView.draw(canvas);
		if (isVip) {
			// The icon sits right after the measured name text, 6 dp down, and that shift is
			// undone before the body is drawn.
			float offsetX = nameView.getPaint().measureText(nameView.getPlainText());
			int tx = ViewUtils.dipToPixels(6);
			canvas.translate(offsetX, tx);
			int size = ViewUtils.dipToPixels(14);
			Drawable vipIcon = context.getResources().getDrawable(R.drawable.icon_vip);
			vipIcon.setBounds(0, 0, size, size);
			vipIcon.draw(canvas);
			canvas.translate(-offsetX, -tx);
		}
		
		// 内容区域
		canvas.translate(0, footerHeight);
		bodyView.draw(canvas);
		
		canvas.translate(-padding.left, -padding.top - footerHeight);
	}

	/**
	 * Boundaries are exclusive, and y is compared with picWidth and contentHeight as given.
	 * Example with picWidth 100 and contentHeight 150: y = 120 hits anywhere between the left and
	 * right bounds, while y = 50 hits only left of bounds.right - 100. In text mode the whole
	 * width counts, down to getBubbleHeight.
	 */
	@Override
	// 判断x,y是否落在气泡的有效区域内
	public boolean contains(float x, float y) {
		
		boolean rt = true;
		
		// 图文模式
		if (picWidth > 0) {
			// 图文内容高于图片区域
			if (contentHeight > picWidth) {
				// 两段情况判断，第一段是图片扣除子气泡后的区域，第二段是第二行的位置至contentHeight
				if (bounds.left < x && x < bounds.right - picWidth && bounds.top < y && y < picWidth) {
					rt = true;
				} else if (bounds.left < x && x < bounds.right && picWidth < y && y < contentHeight) {
					rt = true;
				} else {
					rt = false;
				}
			} else {
				// 图片内容高于图文区域
				if (bounds.left < x && x < bounds.right - picWidth && bounds.top < y && y < picWidth) {
					rt = true;
				} else {
					rt = false;
				}
			}
		} else {
			// 文字模式
			if (bounds.left < x && x < bounds.right && bounds.top < y && y < getBubbleHeight()) {
				rt = true;
			} else {
				rt = false;
			}
		}
		
		return rt;
	}
	
	/**
	 * Both text views become null, so this element must not be drawn or measured after release.
	 */
	@Override
	public void releaseBounds() {
		
		nameView = null;
		bodyView = null;
		
		super.releaseBounds();
	}

	private void applyTextStyles() {
		nameView.setTextColor(context.getResources().getColor(R.color.street_bubble_link));
		nameView.setTextSize(15);
		bodyView.setTextColor(context.getResources().getColor(R.color.white));
		bodyView.setTextSize(13);
		bodyView.setLinkColor(context.getResources().getColor(R.color.street_bubble_link));
	}
	
	/**
	 * Example: if 82 dp is 123 px, a contentHeight of 113 still yields 123, while a contentHeight
	 * of 150 yields 150.
	 */
	public int getBubbleHeight() {
		int h = ViewUtils.dipToPixels(82);
		if (contentHeight >= h) {
			h = contentHeight;
		}
		
		return h;
	}

}

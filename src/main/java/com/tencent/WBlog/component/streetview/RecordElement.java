/*
 * Draws a message-record bubble. A message icon fills bounds; to its right come an optional header
 * strip, a background block, the nick with an optional VIP badge and a label, and up to two lines
 * of cell text. The constructor sets up two CellTextViews once. draw measures and places them on
 * every call and records textBottom, which contains uses for hit testing.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View.MeasureSpec;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

public class RecordElement extends BubbleElement {
	private CellTextView contentView;
	private CellTextView nameView;
	private boolean isVip = false;
    String label;
	/**
	 * Only the width of this rectangle is read; the column's position comes from translating past
	 * the icon.
	 */
	private Rect textBounds = new Rect();
	private boolean hasPrefix = false;
	/**
	 * Written by draw and zero before the first draw, so contains then returns false for any
	 * non-negative y.
	 */
	private int textBottom;

	public RecordElement(Context context, Rect bound, Rect textBound,
			boolean isVip, String nick, boolean hasPrefix,
			ArrayList<TextCell> textCellList) {
		super(context);
		type = BUBBLE_ELEMENT_TYPE.OTHER;
        this.bounds.left = bound.left;
        this.bounds.right = bound.right;
        this.bounds.top = bound.top;
        this.bounds.bottom = bound.bottom;
        this.textBounds.left = textBound.left;
        this.textBounds.right = textBound.right;
        this.textBounds.top = textBound.top;
        this.textBounds.bottom = textBound.bottom;
        this.hasPrefix = hasPrefix;
        this.isVip = isVip;
        contentView = new CellTextView(context);
        nameView = new CellTextView(context);
        nameView.setMaxLines(1);
        nameView.setText(nick);
        label = context.getString(R.string.deliuyan);
        // With a prefix, the label is built by putting one string resource in front of the other.
        if(hasPrefix){
            label = context.getString(R.string.deng) + label;
        }
        contentView.setMaxLines(2);
        contentView.setCells(textCellList);
        setupViews();
	}

	@Override
	public void draw(Canvas canvas) {
		// The icon is drawn 15 dp below the element's top, and the next translate removes that
		// offset again.
		int vOffset = ViewUtils.dipToPixels(15);
		canvas.translate(0, vOffset);
		Drawable icon = context.getResources().getDrawable(R.drawable.street_messageicon);
        icon.setBounds(0, 0 , bounds.right - bounds.left, bounds.bottom - bounds.top);
        icon.draw(canvas);
        // Moves right by the icon width and back up 15 dp, so the text column starts at the icon's
        // right edge and the element's top.
        canvas.translate(bounds.right - bounds.left, -vOffset);
        int width = (textBounds.right - textBounds.left);
        int prefixHeight = 0;
        int defaultGap = ViewUtils.dipToPixels(3);
        if(hasPrefix){
            prefixHeight = ViewUtils.dipToPixels(15);
            Drawable prefix = context.getResources().getDrawable(R.drawable.street_messages);
            prefix.setBounds(0, 0, width - ViewUtils.dipToPixels(4), prefixHeight);
            prefix.draw(canvas);
            // With a header, the block below starts 3 dp before the header ends (15-3 = 12 dp
            // down). The same shift is reversed after drawing.
            canvas.translate(0, prefixHeight - defaultGap);
        }
        int leftPadding = ViewUtils.dipToPixels(14);
        int nameBottom = ViewUtils.dipToPixels(22);
        int rightPadding = ViewUtils.dipToPixels(8);
        // Adding MeasureSpec.EXACTLY to a size encodes an exact spec. The text width excludes 14
        // dp left and 8 dp right padding, and the height allows two 22 dp rows (44 dp).
        contentView.onMeasure(MeasureSpec.EXACTLY + width - leftPadding - rightPadding, MeasureSpec.EXACTLY + nameBottom * 2);
        Drawable bg = context.getResources().getDrawable(R.drawable.street_messagebg);
        int topPadding = ViewUtils.dipToPixels(5);
        int minHeight = ViewUtils.dipToPixels(82);
        // The background height is the name row plus the measured text plus the top padding, with
        // an 82 dp floor. Text measuring 30 dp gives 22+30+5 = 57 dp, so 82 dp is used.
        int blockHeight = nameBottom + contentView.getMeasuredHeight() + topPadding;
        bg.setBounds(0, 0, width, (blockHeight >= minHeight ? blockHeight : minHeight));
        bg.draw(canvas);
        canvas.translate(leftPadding, topPadding);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float labelSize = ViewUtils.dipToPx(11);
        p.setTextSize(labelSize);
        p.setColor(context.getResources().getColor(R.color.lbs_gray));
        float labelWidth = p.measureText(label);
        int vipPadding = isVip ? ViewUtils.dipToPixels(14) : 0;
        int innerGap = ViewUtils.dipToPixels(4);
        // The name gets what is left after paddings, the label, a 4 dp gap and the VIP badge. A
        // 250 dp column, a 40 dp label and no VIP leaves 250-14-8-40-4 = 184 dp.
        int nameMaxWidth = (width - leftPadding - rightPadding - (int)labelWidth - innerGap - vipPadding);
        nameView.onMeasure(MeasureSpec.EXACTLY + nameMaxWidth, MeasureSpec.EXACTLY + nameBottom);
        nameView.onDraw(canvas);
        float nameWidth = nameView.getPaint().measureText(nameView.getPlainText());
        // Clamping keeps the badge and label right after the name's drawn width when a long nick
        // is cut at nameMaxWidth.
        nameWidth = nameWidth > nameMaxWidth ? nameMaxWidth : nameWidth;
        if(isVip){
            int inerLeft = ViewUtils.dipToPixels(6);
            // The badge sits 6 dp below the name's top, right after the name's clamped width.
            canvas.translate(nameWidth, inerLeft);
            Drawable dr = context.getResources().getDrawable(R.drawable.icon_vip);
            dr.setBounds(0, 0, vipPadding, vipPadding);
            dr.draw(canvas);
            canvas.translate(-nameWidth, -inerLeft);
        }
        // The label baseline is 17 dp below the block's top padding, placed after the name, the
        // badge and the 4 dp gap.
        canvas.drawText(label, nameWidth + vipPadding + innerGap, ViewUtils.dipToPixels(17), p);
        
        canvas.translate(0, nameBottom);
        contentView.draw(canvas);
        // bounds.left - bounds.right is minus the icon width. Together with the padding and name
        // offsets, this returns the canvas to the origin the caller set.
        canvas.translate(bounds.left - bounds.right - leftPadding, -nameBottom - topPadding);
        
        if(hasPrefix){
            canvas.translate(0, defaultGap - prefixHeight);
        }
        // Measured from the element's top, textBottom counts the header, the name row and the
        // text. It omits the top padding and the 3 dp overlap.
        textBottom = prefixHeight + nameBottom + contentView.getMeasuredHeight();
	}

    @Override
    public boolean contains(float x, float y) {
        // Only the vertical position matters, so any x counts as a hit above textBottom.
        return (y < textBottom);
    }
    
    private void setupViews(){
        int color = context.getResources().getColor(R.color.street_bubble_link);
        nameView.setTextColor(color);
        nameView.setTextSize(15);
        contentView.setTextColor(context.getResources().getColor(R.color.white));
        contentView.setTextSize(13);
        contentView.setLinkColor(color);
    }


}

/*
 * Holds the paints and bounds used to draw a CircleProgressView's circle. Two paints always share
 * the stroke width and the fill-or-stroke style. fillPaint takes the colour given to setColor,
 * while strokePaint keeps the colour set in the constructor. updateRect recomputes the drawing
 * rectangle from a size: it insets each edge by half the stroke width plus either this object's
 * padding or the view's padding.
 */
package com.tencent.WBlog.component;

import android.graphics.Paint;
import android.graphics.RectF;

class CircleProgressStyle {
    final CircleProgressView owner;
    public RectF rect;
    public boolean filled;
    /**
     * When non-zero, replaces the view's own padding in updateRect.
     */
    public int padding;
    public int strokeWidth;
    public int color;
    /**
     * The default is -90; as a Canvas arc angle, that points straight up.
     */
    public int startAngle;
    public Paint fillPaint;
    public Paint strokePaint;

    public CircleProgressStyle(CircleProgressView circleProgressView) {
        this.owner = circleProgressView;
        this.rect = new RectF();
        this.filled = true;
        this.padding = 0;
        this.strokeWidth = 0;
        this.color = -13312;
        this.startAngle = -90;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth((float)this.strokeWidth);
        this.fillPaint.setColor(this.color);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        // strokePaint also starts in FILL style; setFilled switches both paints together.
        this.strokePaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
        this.strokePaint.setColor(-7829368);
    }

    /**
     * Updates both paints and the field, so a later updateRect insets the edges by the new
     * half-width.
     */
    public void setStrokeWidth(int width) {
        this.fillPaint.setStrokeWidth((float)width);
        this.strokePaint.setStrokeWidth((float)width);
        this.strokeWidth = width;
    }

    /**
     * Only fillPaint takes the new colour; strokePaint and the color field keep their values.
     */
    public void setColor(int color) {
        this.fillPaint.setColor(color);
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        if (filled) {
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.strokePaint.setStyle(Paint.Style.FILL);
        } else {
            this.fillPaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Insets each edge by half the stroke width so a stroked outline stays inside the bounds. For
     * example, right 100, stroke 10 and padding 5 give a left edge of 5 + 5 = 10 and a right edge
     * of 100 - 5 - 5 = 90. Integer division floors odd widths, so a stroke of 5 insets by 2.
     */
    public void updateRect(int right, int bottom) {
        if (this.padding != 0) {
            this.rect.set((float)(this.strokeWidth / 2 + this.padding), (float)(this.strokeWidth / 2 + this.padding), (float)(right - this.strokeWidth / 2 - this.padding), (float)(bottom - this.strokeWidth / 2 - this.padding));
        } else {
            // With no padding of its own, the view's four paddings are used instead.
            int left = this.owner.getPaddingLeft();
            int rightPadding = this.owner.getPaddingRight();
            int top = this.owner.getPaddingTop();
            int bottomPadding = this.owner.getPaddingBottom();
            this.rect.set((float)(left + this.strokeWidth / 2), (float)(top + this.strokeWidth / 2), (float)(right - rightPadding - this.strokeWidth / 2), (float)(bottom - bottomPadding - this.strokeWidth / 2));
        }
    }
}

package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.io.Serializable;

/**
 * One piece of a message's text. The low byte of type tells its kind: 0 plain, 1 user, 3 topic,
 * 4 link, 5 keyword, 16 line break, 17 anonymous name; 0x100 marks an emoticon and 0x1000 a piece
 * split off a longer cell.
 */
public class TextCell implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String text;
    /** Where CellTextView laid the cell out; only its laid-out copies have one. */
    public transient Rect rect;
    /** Shared by the pieces of one wrapped cell; 0 for a cell that was not split. */
    public int linebreak;
    public transient boolean isPresseding;
    /** Font metrics to centre the text with; -1 asks the paint. */
    protected float mAscent = -1;
    protected float mDescent = -1;
    protected float ellipsisWidth;

    public TextCell() {
    }

    public TextCell(int type) {
        this.type = type;
    }

    public TextCell(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * A shallow copy of the same class, so a copied link or emoticon still draws as one.
     */
    public TextCell copy() {
        try {
            return (TextCell) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public float getWidth(Paint paint) {
        return paint.measureText(text);
    }

    public void setEllipsisWidth(float width) {
        ellipsisWidth = width;
    }

    /**
     * Draws the text with its baseline centred in a line of rectHeight, in textColor when the cell
     * can be clicked and in dotColor otherwise. A positive offset, or a negative one that the cell
     * reaches past, is the x where the text is cut and "..." follows.
     */
    public void draw(Canvas canvas, Paint paint, int rectHeight, int dotColor, int textColor, int offset) {
        paint.setColor(clickable() ? textColor : dotColor);
        int y = rect.top + (int) ((rectHeight - (mDescent == -1 ? paint.descent() : mDescent)
                - (mAscent == -1 ? paint.ascent() : mAscent)) / 2);
        String s = text;
        int limit = Math.abs(offset);
        if (offset > 0 || (offset < 0 && rect.right > limit)) {
            int count = paint.breakText(text, true, Math.max(0, limit - rect.left - ellipsisWidth), null);
            s = text.substring(0, count) + "...";
        }
        canvas.drawText(s, rect.left, y, paint);
    }

    public boolean isEmo() {
        return false;
    }

    public boolean isKeyword() {
        return false;
    }

    public boolean clickable() {
        return getIntent() != null;
    }

    /**
     * The screen a click on the cell opens; null for plain text.
     */
    public Intent getIntent() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    /**
     * A link to the cell's target when it has one, else a span that changes nothing.
     */
    public Object getSpan() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return new URLSpan(intent.getDataString());
        }
        return new StyleSpan(Typeface.NORMAL);
    }

    @Override
    public String toString() {
        return "TextCell[type=" + type + ", text=" + text + "]";
    }
}

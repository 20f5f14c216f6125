/*
 * Draws one nick line by itself. The constructor takes the text size from the android textSize
 * attribute. setNick stores the nick and marks a followed user through the activated state.
 * onMeasure takes the height from the font metrics, and onDraw cuts the nick to the width and
 * picks its color for the current state.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.utils.ViewUtils;

/**
 * 显示nick
 * One line of nick, cut with "..." when too wide. A followed user's nick is drawn in the
 * activated state of the color list.
 */
public class NickText extends View {
    /**
     * Every unit listed here goes through dipToPx alike. A textSize with none of these units
     * keeps the default of 16 dip.
     */
    static final String[] UNITS = {
            "sp", "dp", "dip"
    };
    /**
     * Its text size is set in the constructor. onDraw also sets its color on every draw.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String nick = "";
    /**
     * Used when no list is set, and as the fallback when the list has no entry for the current
     * state.
     */
    private int nickColor = Color.BLACK;
    /**
     * When set, it wins over nickColor; setNickTextColor clears it again.
     */
    private ColorStateList nickColorList;

    public NickText(Context context) {
        this(context, null);
    }

    public NickText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This default stays when there are no attributes, no textSize, or a value with no listed
        // unit, such as "14px".
        paint.setTextSize(ViewUtils.dipToPx(16));
        if (attrs != null) {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
            if (value != null) {
                for (String unit : UNITS) {
                    if (value.contains(unit)) {
                        // The number before the unit is kept: for "14sp", indexOf gives 2, the
                        // substring is "14", and the size becomes dipToPx(14).
                        paint.setTextSize(ViewUtils.dipToPx(Float.valueOf(value.substring(0, value.indexOf(unit)))));
                        break;
                    }
                }
            }
        }
    }

    public void setNick(String nick, boolean following) {
        // Null becomes empty, so onDraw draws nothing.
        this.nick = nick == null ? "" : nick;
        // The activated state enters getDrawableState, which chooses the color from the list.
        setActivated(following);
        requestLayout();
        invalidate();
    }

    public void setNickTextColor(int color) {
        nickColorList = null;
        nickColor = color;
        invalidate();
    }

    public void setNickTextColorList(ColorStateList colors) {
        nickColorList = colors;
        invalidate();
    }

    /**
     * Height is one line of text plus padding; width comes from the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ascent is negative: with ascent -15 and descent 4, one line is 19 px plus the padding.
        int height = (int) Math.ceil(paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        // The width is the spec's size in every mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        String s = nick;
        if (paint.measureText(s) > width) {
            // For example, with 100 px of room and "..." measuring 12 px, only the characters
            // fitting in 88 px are kept. The max stops a very narrow view from passing a negative
            // width.
            s = s.substring(0, paint.breakText(s, true, Math.max(0, width - paint.measureText("...")), null)) + "...";
        }
        paint.setColor(nickColorList != null ? nickColorList.getColorForState(getDrawableState(), nickColor) : nickColor);
        // Subtracting the negative ascent centres the baseline: for 30 px of content, (30 - 4 +
        // 15) / 2 = 20.5 below the top padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(s, getPaddingLeft(), y, paint);
    }
}

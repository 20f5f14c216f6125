/*
 * Progress bar that draws its progress as a percentage string centred over the bar, rebuilding the
 * text on each setProgress call.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextBackgroundProgressBar extends ProgressBar {
    String text;
    Paint paint;

    public TextBackgroundProgressBar(Context context) {
        super(context);
        init();
    }

    public TextBackgroundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextBackgroundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Text bounds are measured from the baseline origin, so subtracting their centre from the
        // view's centre centres the text: a width of 200 and a bounds centre of 30 give x = 70.
        paint.getTextBounds(text, 0, text.length(), rect);
        // center the percentage text in the bar
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();
        canvas.drawText(text, x, y, paint);
    }

    private void init() {
        paint = new Paint();
        // White text, 36 px.
        paint.setColor(-1);
        paint.setTextSize(36.0F);
    }

    private void setPercentText(int percent) {
        text = String.valueOf(percent) + "%";
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Percent of getMax: progress 30 of max 200 gives 15, shown as "15%". Dividing in double
        // keeps progress * 100 from overflowing int and avoids truncation before the cast.
        setPercentText((int) (progress * 100.0 / getMax()));
    }
}

/*
 * Draws a vertical index bar of letters spaced evenly over the view's padded height and turns
 * touches into letter selections reported to a LetterListListener as start, change and end.
 * onTouchEvent maps the touch y to a slot with getLetterAt, keeps the last reported letter and the
 * touch state, and invalidates. onDraw then paints the letters and, while touched, a highlight
 * background and a marker bitmap at the finger's y. Text color follows the app skin: the skin
 * callback object is registered while the view is attached, and onSkinChanged re-reads the color.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class LetterListView
    extends View implements SkinChangeListener
{

    private MicroblogAppInterface appInterface;
    private Drawable background;
    /**
     * Array that is both drawn and hit-tested; it must not be null, and setLetters stores the
     * caller's array without checking it.
     */
    private String currentLetters[];
    private Bitmap hitPointBitmap;
    private String letters[];
    private StringCallback letterListListener;
    /**
     * Last letter reported to the listener, so a move only fires onLetterChanged when the finger
     * crosses into a different slot.
     */
    private String lastLetter;
    private LetterListListener touchListener;
    private Paint paint;
    private int paddingBottom;
    private int paddingTop;
    private float textSize;
    private int sideMargin;
    private int textColor;
    /**
     * Latest touch y, updated on every event and used by onDraw to place the marker bitmap.
     */
    private float touchY;
    private float touchX;
    /**
     * True between a down and the matching up or cancel; it gates the background and marker
     * drawing.
     */
    private boolean touching;

    public LetterListView(Context context)
    {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public LetterListView(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
        textSize = 12F;
        touching = false;
        letterListListener = new LetterListSkinListener(this);
        appInterface = MicroblogAppInterface.getInstance();
        // Attribute indices 1 to 4 are read below, while the text color comes from a color
        // resource instead. Fallbacks are in pixels: 12 for the text size, 4 for each vertical
        // padding and 3 for the side margin.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, StyleableIds.letterListViewAttrs, defStyle, 0);
        textColor = context.getResources().getColor(R.color.at_list_name_color);
        textSize = typedarray.getDimension(1, textSize);
        paddingTop = typedarray.getDimensionPixelSize(2, 4);
        paddingBottom = typedarray.getDimensionPixelSize(3, 4);
        sideMargin = typedarray.getDimensionPixelSize(4, 3);
        typedarray.recycle();
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Centered alignment makes the x passed to drawText the middle of each letter.
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        // letters stays the full resource list; setLetters replaces the drawn and hit-tested array.
        letters = getResources().getStringArray(R.array.letter_list);
        currentLetters = letters;
        // The cast needs ic_hit_point to resolve to a bitmap drawable, otherwise construction
        // fails with a ClassCastException.
        hitPointBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_hit_point)).getBitmap();
        background = getResources().getDrawable(R.drawable.bg_indexbar);
    }

    public void setLetters(String as[])
    {
        // Slot height is recomputed from the new length on the next draw and the next touch.
        currentLetters = as;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        float x = motionevent.getX();
        float y = motionevent.getY();
        touchX = x;
        touchY = y;
        String letter;
        switch (motionevent.getAction())
        {
        default:
            break;

        // ACTION_DOWN reports onStartTouch even when it is the same letter as the previous
        // gesture; a down outside every slot sets touching but reports nothing.
        case 0:
            touching = true;
            letter = getLetterAt(x, y);
            if (letter != null)
            {
                lastLetter = letter;
                if (touchListener != null)
                    touchListener.onStartTouch(letter);
                invalidate();
            }
            break;

        // ACTION_MOVE: moving outside the slots gives null and keeps lastLetter, so coming back to
        // that same letter fires nothing.
        case 2:
            letter = getLetterAt(x, y);
            if (letter != null && !letter.equals(lastLetter))
            {
                lastLetter = letter;
                if (touchListener != null)
                    touchListener.onLetterChanged(letter);
                invalidate();
            }
            break;

        // ACTION_UP or ACTION_CANCEL clears the touch state, which hides the highlight background
        // and hit-point marker on the next draw.
        case 3:
        case 1:
            touching = false;
            // Color 0 is fully transparent.
            setBackgroundColor(0);
            if (touchListener != null)
                touchListener.onEndTouch();
            invalidate();
            break;
        }
        // Consuming every event keeps the move, up and cancel events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Slot height is the padded height over currentLetters.length. With height 400, padding 4+4 and 26
     * letters, a slot is about 15.08 px, so y=34 gives (34-4)/15.08 = 1.99, index 1. The cast
     * truncates toward zero, so a touch up to one slot above the top padding still maps to index
     * 0.
     */
    private String getLetterAt(float x, float y)
    {
        String as[] = currentLetters;
        float slotHeight = (float)((getHeight() - paddingTop) - paddingBottom) / (float)currentLetters.length;
        int index = (int)((y - (float)paddingTop) / slotHeight);
        if (index >= 0 && index < currentLetters.length)
            return as[index];
        else
            return null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (background != null && touching)
        {
            // The background starts 6 dp below the top and stops sideMargin short of the right
            // edge, lining up with the letter column.
            background.setBounds(0, (int)(getResources().getDisplayMetrics().density * 6F), (getRight() - getLeft()) - sideMargin, getBottom() - getTop());
            background.draw(canvas);
        }
        float f = getWidth();
        float f2 = (float)(getHeight() - paddingTop) - (float)paddingBottom;
        int j = currentLetters.length;
        float f1 = f2 / (float)j;
        Paint paint1 = paint;
        String as[] = currentLetters;
        // Letter i sits with its baseline at the bottom of its slot, i * slot + paddingTop; with
        // 15.08 px slots and 4 px top padding the first baseline is at 19.08. x is the center of
        // the width less sideMargin.
        for (int i = 1; i <= j;)
        {
            f2 = ((float)i * f1) + (float)paddingTop;
            canvas.drawText(as[i - 1], (f - (float)sideMargin) / 2.0F, f2, paint1);
            i++;
        }

        if (touching)
        {
            Bitmap bitmap = hitPointBitmap;
            // The marker is centered on the letter column horizontally and on the raw touch y
            // vertically, so it follows the finger instead of snapping to a slot.
            canvas.drawBitmap(bitmap, ((f - (float)sideMargin) / 2.0F - (float)(bitmap.getWidth() / 2)), (touchY - (float)(bitmap.getHeight() / 2)), paint1);
        }
        super.onDraw(canvas);
    }

    public void setOnLetterTouchListener(LetterListListener letterlistlistener)
    {
        touchListener = letterlistlistener;
    }

    @Override
    public void onSkinChanged()
    {
        updateSkinColor();
    }

    public void updateSkinColor()
    {
        // Reads the color through the app interface's resources so the value for the current skin
        // is used.
        textColor = appInterface.getResources().getColor(R.color.at_list_name_color);
        paint.setColor(textColor);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration here and removal in onDetachedFromWindow pair up, so a detached view gets
        // no skin callbacks.
        appInterface.getSkinManager().getListeners().register(letterListListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        appInterface.getSkinManager().getListeners().unregister(letterListListener);
        super.onDetachedFromWindow();
    }

}

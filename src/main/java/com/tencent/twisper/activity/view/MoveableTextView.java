/*
 * Draws a region of a bitmap scaled to fit the view, with a block of outlined text over it that
 * the user can drag, and can write the same picture at the region's own size to a JPEG file.
 * measureBackground fixes scale and backgroundBounds. layoutText, run from onLayout, sizes the
 * font from the background height and wraps the text to its width. onTouchEvent moves textPosition
 * inside the background, and onDraw paints both layers. saveToFile divides view coordinates by
 * scale to place the text on the full-size image, so it relies on a background having been set and
 * on the view having been measured and laid out.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MoveableTextView extends View {
    private static String TAG = "MoveableTextView";
    private Bitmap bitmap;
    /**
     * Where the scaled region is drawn in the view; once measureBackground has run its top-left is
     * (0, 0).
     */
    private Rect backgroundBounds = new Rect();
    /**
     * The part of the bitmap that is drawn, in bitmap pixels; it also sets the size of the saved
     * image.
     */
    private Rect sourceBounds = new Rect();
    /**
     * View pixels per source pixel, set by measureBackground.
     */
    private float scale = 1.0F;
    /**
     * Extra space between lines, added on top of the font size.
     */
    private final float textPadding;
    private Point touchPoint;
    /**
     * Top-left corner of the text block, in view pixels.
     */
    private Point textPosition;
    private String text;
    private Paint outlinePaint;
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Wrapped lines of text, without newline characters.
     */
    private ArrayList lines;
    private int textWidth;
    private int textHeight;
    private int outlineColor;
    private int fillColor;
    private float fontSize;
    private float lineHeight;
    private float strokeWidth;

    public MoveableTextView(Context context) {
        super(context);
        this.textPadding = DisplayUtils.dipToPx(this.getContext(), 6.0F);
        this.touchPoint = new Point();
        this.textPosition = new Point();
        this.text = "";
        this.lines = new ArrayList();
        // -16777216 is opaque black (0xFF000000) and -1 is opaque white, giving white text with a
        // black outline.
        this.outlineColor = -16777216;
        this.fontSize = 0.0F;
        this.lineHeight = 0.0F;
        this.strokeWidth = DisplayUtils.dipToPx(this.getContext(), 2.0F);
        this.fillColor = -1;
        this.initPaints();
    }

    public MoveableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPadding = DisplayUtils.dipToPx(this.getContext(), 6.0F);
        this.touchPoint = new Point();
        this.textPosition = new Point();
        this.text = "";
        this.lines = new ArrayList();
        this.outlineColor = -16777216;
        this.fontSize = 0.0F;
        this.lineHeight = 0.0F;
        this.strokeWidth = DisplayUtils.dipToPx(this.getContext(), 2.0F);
        this.fillColor = -1;
        this.initPaints();
    }

    public MoveableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textPadding = DisplayUtils.dipToPx(this.getContext(), 6.0F);
        this.touchPoint = new Point();
        this.textPosition = new Point();
        this.text = "";
        this.lines = new ArrayList();
        this.outlineColor = -16777216;
        this.fontSize = 0.0F;
        this.lineHeight = 0.0F;
        this.strokeWidth = DisplayUtils.dipToPx(this.getContext(), 2.0F);
        this.fillColor = -1;
        this.initPaints();
    }

    private void initPaints() {
        // Paint(1) is Paint.ANTI_ALIAS_FLAG; strokePaint is used only to draw the bitmap.
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint = new Paint(1);
        // Filling and stroking with strokeWidth makes each glyph wider than the plain fill drawn
        // over it, which leaves a black outline.
        this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.outlinePaint.setStrokeWidth(this.strokeWidth);
        this.outlinePaint.setColor(this.outlineColor);
        this.fillPaint = new Paint(1);
        this.fillPaint.setColor(this.fillColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutText(changed);
        DebugLog.logDebug(TAG, "onLayout view.width:" + this.getWidth() + ", view.height:" + this.getHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void measureBackground(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        DebugLog.logDebug(TAG, "measureBackground width:" + width + " height:" + height);
        float w = (float)this.sourceBounds.width();
        float h = (float)this.sourceBounds.height();
        // Fits the longer source side into the shorter view side; e.g. a 720 x 1000 view and a
        // 1000 x 800 source give 720 / 1000 = 0.72 and a 720 x 576 background. sourceBounds must
        // not be empty, because a zero side makes scale infinite or NaN.
        this.scale = (float)Math.min(height, width) / Math.max(h, w);
        int iw = (int)(w * this.scale);
        int ih = (int)(h * this.scale);
        this.backgroundBounds = new Rect(0, 0, iw, ih);
        // 1073741824 is MeasureSpec.EXACTLY: a fixed size is kept, and otherwise the view takes
        // the size of the scaled background.
        this.setMeasuredDimension(widthMode == 1073741824?width:iw, heightMode == 1073741824?height:ih);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a bitmap, backgroundBounds keeps its earlier value (empty at first), so no text
        // lines are wrapped and none are drawn.
        if(this.bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.measureBackground(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch(event.getAction()) {
            // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; returning true for these
            // keeps the gesture coming to this view.
            case 0:
                this.touchPoint.x = (int)event.getX();
                this.touchPoint.y = (int)event.getY();
                break;
            case 1:
                this.touchPoint.x = 0;
                this.touchPoint.y = 0;
                break;
            case 2:
                // The offset is the distance since the last event, because touchPoint is updated
                // at the end of each move.
                int dx = (int)(event.getX() - (float)this.touchPoint.x);
                int dy = (int)(event.getY() - (float)this.touchPoint.y);
                this.textPosition.x += dx;
                this.textPosition.y += dy;
                if(this.textPosition.x < this.backgroundBounds.left) {
                    this.textPosition.x = this.backgroundBounds.left;
                }

                // Checked after the left edge, so text wider than the background ends up aligned
                // to the right edge.
                if(this.textPosition.x + this.textWidth > this.backgroundBounds.right) {
                    this.textPosition.x = this.backgroundBounds.right - this.textWidth;
                }

                // text fitting in the background stays inside it, taller text can only scroll within its own height
                if(this.textHeight <= this.backgroundBounds.height()) {
                    if(this.textPosition.y < this.backgroundBounds.top) {
                        this.textPosition.y = this.backgroundBounds.top;
                    }

                    if(this.textPosition.y + this.textHeight > this.backgroundBounds.bottom) {
                        this.textPosition.y = this.backgroundBounds.bottom - this.textHeight;
                    }
                } else {
                    // For text taller than the background, e.g. 600 against 500, y is held between
                    // -100 and 0, so either end can be dragged into view without leaving a gap.
                    if(this.textPosition.y + this.textHeight < this.backgroundBounds.height()) {
                        this.textPosition.y = this.backgroundBounds.height() - this.textHeight;
                    }

                    if(this.textPosition.y > 0) {
                        this.textPosition.y = 0;
                    }
                }

                this.touchPoint.x = (int)event.getX();
                this.touchPoint.y = (int)event.getY();
                this.invalidate();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    public void saveToFile(String filePath) throws IOException {
        // The output bitmap matches the region's pixel size; the background bitmap must be set
        // before this call.
        Bitmap b = Bitmap.createBitmap(this.sourceBounds.width(), this.sourceBounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(this.bitmap, this.sourceBounds, new Rect(0, 0, this.sourceBounds.width(), this.sourceBounds.height()), this.strokePaint);
        // Maps view pixels to source pixels; with scale 0.72, a text left of 144 becomes 200.
        float divide = 1.0F / this.scale;
        float finalTextWidth = (float)this.textWidth * divide;
        float finalTextHeight = (float)this.textHeight * divide;
        float finalTextLeft = (float)(this.textPosition.x - this.backgroundBounds.left) * divide;
        float finalTextTop = (float)(this.textPosition.y - this.backgroundBounds.top) * divide;
        float finalLineHeight = this.lineHeight * divide;
        // Text size and stroke width are scaled up for the full-size drawing and restored after
        // the loop, so the on-screen drawing keeps its sizes.
        float textSize = this.outlinePaint.getTextSize();
        float strokeWidth = this.outlinePaint.getStrokeWidth();
        this.outlinePaint.setTextSize(textSize * divide);
        this.outlinePaint.setStrokeWidth(strokeWidth * divide);
        this.fillPaint.setTextSize(textSize * divide);
        // Each baseline sits one font size below the line's top, as in drawText.
        float y = finalTextTop + this.fontSize * divide;

        for(int i = 0; i < this.lines.size(); ++i) {
            String line = (String)this.lines.get(i);
            canvas.drawText(line, finalTextLeft, y, this.outlinePaint);
            canvas.drawText(line, finalTextLeft, y, this.fillPaint);
            y += finalLineHeight;
        }

        this.outlinePaint.setStrokeWidth(strokeWidth);
        this.outlinePaint.setTextSize(textSize);
        this.fillPaint.setTextSize(textSize);
        FileOutputStream outStream = null;

        try {
            File file = new File(filePath);
            File outFile = file.getParentFile();
            if(!outFile.exists()) {
                outFile.mkdirs();
            }

            // Any existing file is replaced; missing parent folders are created first.
            if(file.exists()) {
                file.delete();
            }

            file.createNewFile();
            outStream = new FileOutputStream(file);
            // Writes JPEG at quality 80; a failed compress becomes an IOException, and the finally
            // block closes the stream either way.
            if(!b.compress(Bitmap.CompressFormat.JPEG, 80, outStream)) {
                throw new IOException("Could not write picture to " + filePath);
            }
        } finally {
            if(outStream != null) {
                outStream.close();
            }

        }

    }

    public void setFontPath(String fontPath) {
        try {
            Typeface t = Typeface.DEFAULT;
            // A null or empty path selects the default typeface; a font that fails to load is
            // logged and leaves both paints unchanged.
            if(!TextUtils.isEmpty(fontPath)) {
                t = Typeface.createFromFile(fontPath);
            }

            this.outlinePaint.setTypeface(t);
            this.fillPaint.setTypeface(t);
            this.invalidate();
            // New glyph widths change the wrapping, so a layout pass is requested to run
            // layoutText again.
            this.requestLayout();
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable(TAG, "", e);
        }

    }

    public void setText(String text) {
        this.text = text;
        // The new text is wrapped in the next onLayout; unless the view's bounds changed, changed
        // is false and the block keeps its current position instead of being centered.
        this.invalidate();
        this.requestLayout();
    }

    public void setBackgroundBitmap(Bitmap bitmap, Rect bounds) {
        this.bitmap = bitmap;
        // Bounds are in bitmap pixels; the next measure pass rescales them to the view.
        this.sourceBounds = bounds;
        DebugLog.logDebug(TAG, "setImageBitmap:" + bitmap);
        this.invalidate();
        this.requestLayout();
    }

    private void layoutText(boolean changed) {
        this.lines.clear();
        if(this.text != null && this.text.length() != 0) {
            // One thirteenth of the background height in whole pixels, e.g. 576 / 13 gives 44.
            this.fontSize = (float)(this.backgroundBounds.height() / 13);
            this.lineHeight = this.fontSize + this.textPadding;
            this.outlinePaint.setTextSize(this.fontSize);
            this.fillPaint.setTextSize(this.fontSize);
            this.lines.clear();
            this.textWidth = (int)this.wrapText(this.text, this.backgroundBounds.width(), this.outlinePaint, this.lines);
            // E.g. two lines with a lineHeight of 50 give 100.
            this.textHeight = (int)(this.lineHeight * (float)this.lines.size());
            if(changed) {
                // Centers the block only when the layout bounds changed; e.g. a 720 x 576
                // background with text 300 wide and 100 high gives (210, 238).
                this.textPosition.x = this.backgroundBounds.left + (this.backgroundBounds.width() - this.textWidth) / 2;
                this.textPosition.y = this.backgroundBounds.top + (this.backgroundBounds.height() - this.textHeight) / 2;
            }

            DebugLog.logDebug(TAG, "mFontSize:" + this.fontSize + " mBgDstBounds.width():" + this.backgroundBounds.width() + " changed:" + changed + " mTextWidth:" + this.textWidth);
        }

    }

    // splits text into lines at newlines or where a line gets wider than the view, returns the widest line
    private float wrapText(String text, int width, Paint textPaint, ArrayList outLines) {
        float maxWidth = 0.0F;
        // With no width yet there are no lines and the width is 0.
        if(width == 0) {
            return maxWidth;
        } else {
            float vWidth = 0.0F;
            int lineStart = 0;

            String textToBreak;
            for(int i = 0; i < text.length(); ++i) {
                char ch = text.charAt(i);
                textToBreak = text.substring(lineStart, i + 1);
                vWidth = textPaint.measureText(textToBreak);
                // Breaks once the text so far is wider than the width minus one font size, e.g.
                // 720 - 44 = 676, or at a '\n' (10). The character that crosses the limit stays at
                // the end of the line being closed.
                if(vWidth > width - this.fontSize || ch == 10) {
                    String line;
                    if(textToBreak.endsWith("\n")) {
                        // The newline is dropped from the stored line, though its measured width
                        // still counts toward maxWidth.
                        line = textToBreak.substring(0, textToBreak.length() - 1);
                    } else {
                        line = textToBreak;
                    }

                    outLines.add(line);
                    maxWidth = Math.max(vWidth, maxWidth);
                    lineStart = i + 1;
                    textToBreak = null;
                    vWidth = 0.0F;
                }

                // The rest of the text becomes the last line; if the text ends with a line break,
                // textToBreak is null here and no empty line is added.
                if(i == text.length() - 1 && textToBreak != null) {
                    maxWidth = Math.max(vWidth, maxWidth);
                    outLines.add(textToBreak);
                    break;
                }
            }

            return maxWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first so the text lies over it.
        this.drawBackground(canvas);
        this.drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // A recycled bitmap is skipped instead of drawn.
        if(this.bitmap != null && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, this.sourceBounds, this.backgroundBounds, this.strokePaint);
        }

    }

    private void drawText(Canvas canvas) {
        if(this.text != null && this.text.length() != 0) {
            // textPosition marks the block's top, so the first baseline is one font size lower.
            float y = (float)this.textPosition.y + this.fontSize;

            for(int i = 0; i < this.lines.size(); ++i) {
                String line = (String)this.lines.get(i);
                // Outline first, then the fill on top, as in saveToFile.
                canvas.drawText(line, (float)this.textPosition.x, y, this.outlinePaint);
                canvas.drawText(line, (float)this.textPosition.x, y, this.fillPaint);
                y += this.lineHeight;
            }
        }

    }
}

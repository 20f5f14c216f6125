/*
 * Draws a circular button in one of two modes: MODE_PROGRESS paints a background, an arc for
 * progress over maxValue and a percentage label, while MODE_ARROW paints an arrow over a plain
 * background, shrunk and faded according to frame. Callers drive it through setProgress and
 * setProgressWithStatus, which clamp progress, pick the mode, swap the background by the wifi flag
 * and may send a message to the CircleProgressHandler each constructor builds. onMeasure and
 * setRingBounds keep the three drawables' bounds in step, and onSizeChanged and setRingBounds
 * place the arc's rectangle in ringState.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;

/**
 * 创建描述：圆形进度条
 * 
 */
public class CircleProgressView extends View {
    private final String TAG = "CircleProgressView";
    private static final int DEFAULT_MAX = 100;
    private final int maxProgress = DEFAULT_MAX;

    private static final int ALPHA_STEP = 7;
    /**
     * Twenty frames, since ROTATE_STEPS is a compile-time constant and may be read before its
     * declaration.
     */
    private final int frameCount = ROTATE_STEPS;

    private static final int DEFAULT_COLOR = 0xFFFFCC00;
    private static final boolean DEFAULT_ANIMATE = true;
    private static final int DEFAULT_START = 0;

    private static final float DEFAULT_STROKE = 10.0f;

    private static final int ROTATE_STEPS = 20;
    public static final int MODE_PROGRESS = 256;
    public static final int MODE_ARROW = 257;

    private float ringRadius = 22f;

    private Paint          paint = null;
    private CircleProgressStyle ringState;
    /**
     * Value printed as the percentage label, while progress drives the arc; setProgressWithStatus
     * sets both.
     */
    int                   total;
    int                   progress;
    boolean               finished;

    Handler               handler = null;
    CircleProgressFinishListener              listener = null;
    float                 angle;
    int                   frame;
    int                   displayMode = MODE_ARROW;

    private int                  maxValue;
    private Drawable             arrowDrawable;
    private boolean              autoBackground = false;
    private float                textSizeValue = 0.0f;
    private Drawable             bgDrawable;
    private Drawable             noneBgDrawable;
    private int                  bgResId;
    DrawCallback        callback;

    public CircleProgressView(Context context) {
        this(context, (DrawCallback) null);
    }

    public void setListener(CircleProgressFinishListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return finished;
    }

    private void initHandler() {
        handler = new CircleProgressHandler(this);
    }

    /**
     * Built from code: the ring colour and padding keep whatever CircleProgressStyle starts with
     * and autoBackground stays false, so no view background is set and the label and arrow are
     * placed relative to the ring and arrow bounds.
     */
    public CircleProgressView(Context context, DrawCallback cb) {
        super(context);
        this.callback = cb;
        this.initState();
        this.maxValue = DEFAULT_MAX;
        boolean filled = false;
        this.ringState.setFilled(filled);

        int strokeWidth = (int) (context.getResources().getDimension(R.dimen.vote_mediaare_progressbar_width));
        this.ringState.setStrokeWidth(strokeWidth);
        textSizeValue = context.getResources().getDimensionPixelSize(
                R.dimen.vote_mideaare_textsize);
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setTextSize(textSizeValue);
        paint.setStyle(Paint.Style.FILL);
        arrowDrawable = getContext().getResources().getDrawable(R.drawable.btn_arrow_animation);
        bgDrawable = getContext().getResources().getDrawable(R.drawable.btn_none_bg);
        noneBgDrawable = getContext().getResources().getDrawable(R.drawable.btn_none_bg);
        bgResId = R.drawable.btn_none_bg;
        initHandler();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoBackground = true;
        this.initState();
        // Attribute index 0 is the maximum, 1 whether the ring is filled (default true), 3 the
        // ring colour and 4 ringState.padding; the array is recycled once all are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.circleProgressViewAttrs);
        maxValue = a.getInteger(0, DEFAULT_MAX);
        boolean filled = a.getBoolean(1, DEFAULT_ANIMATE);

        int strokeWidth = (int) (context.getResources().getDimension(R.dimen.vote_mediaare_progressbar_width));

        this.ringState.setFilled(filled);
        textSizeValue = context.getResources().getDimensionPixelSize(
                R.dimen.vote_mideaare_textsize);

        // A filled ring keeps the style's stroke width; only an outlined ring gets the dimension
        // value.
        if (!filled) {
            this.ringState.setStrokeWidth(strokeWidth);
        }
        int ringColor = a.getColor(3, DEFAULT_COLOR);
        this.ringState.setColor(ringColor);
        this.ringState.padding = a.getInt(4, DEFAULT_START);
        a.recycle();
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setTextSize(textSizeValue);
        paint.setStyle(Paint.Style.FILL);
        arrowDrawable = getContext().getResources().getDrawable(R.drawable.btn_arrow_animation);
        bgDrawable = getContext().getResources().getDrawable(R.drawable.btn_none_bg);
        noneBgDrawable = getContext().getResources().getDrawable(R.drawable.btn_none_bg);
        bgResId = R.drawable.btn_none_bg;
        this.setBackgroundResource(R.drawable.btn_none_bg);
        initHandler();
    }

    private void initState() {
        this.ringState = new CircleProgressStyle(this);
        this.maxValue = DEFAULT_MAX;
        this.progress = 0;
        this.angle = 0.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // 加上Padding容量
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        // Padding is added to the spec sizes before resolveSize, which returns the spec size for
        // EXACTLY specs: with an exact 100 px width and 10 px side padding the width stays 100 and
        // the drawables span 10 to 90.
        size += paddingLeft + paddingRight;
        size2 += paddingTop + paddingBottom;
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size2, heightMeasureSpec);
        setMeasuredDimension(w, h);
        bgDrawable.setBounds(paddingLeft, paddingTop, w - getPaddingRight(), h
                - getPaddingBottom());
        noneBgDrawable.setBounds(paddingLeft, paddingTop, w - getPaddingRight(), h
                - getPaddingBottom());
        arrowDrawable.setBounds(paddingLeft, paddingTop, w - getPaddingRight(), h
                - getPaddingBottom());
    }

    // 接受New_W, New_H
    @Override
    protected void onSizeChanged(int new_w, int new_h, int old_w, int old_h) {
        super.onSizeChanged(new_w, new_h, old_w, old_h);
        ringState.updateRect(new_w, new_h);
        // Scales 18 out of every 68 px of width, e.g. a 136 px wide view gives a radius of 36.
        ringRadius = new_w / 68.0f * 18.0f;
        return;
    }

    @Override
    public void onDraw(Canvas c) {
        // draw is overridden and never calls super.draw, so all painting comes from it; onDraw
        // only forwards there.
        draw(c);
    }

    @Override
    public void draw(Canvas canvas) {
        int angleKey = 0;
        if (displayMode == MODE_PROGRESS) {
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            }
            // Example: progress 25 with maxValue 100 sweeps 90 degrees from the style's start
            // angle.
            float sweep =  360 * (progress / (float) maxValue);
            canvas.drawArc(this.ringState.rect, this.ringState.startAngle, sweep,
                    this.ringState.filled, this.ringState.fillPaint);
            String text = total + "%";
            float currentTextSize = textSizeValue;

            // The label grows while progress/total is below 0.33 (base 20 at 0.2 gives 24) and
            // shrinks back toward the base between 0.33 and 0.66 (0.5 gives 23.2), never below the
            // base; exactly 0.33, and 0.66 or above, keep the base size. A total of 0 makes the
            // ratio NaN or infinite, which also keeps the base size.
            float multi = (progress/(float) (total));
            if (multi < 0.33f) {
                currentTextSize = currentTextSize * (multi + 1.0f);
            } else if (multi > 0.33f && multi < 0.66f) {
                currentTextSize = (float) (currentTextSize * (1.33 - (multi - 0.33)));
                if (currentTextSize < textSizeValue) {
                    currentTextSize = textSizeValue;
                }
            }
            paint.setTextSize(currentTextSize);
            RectF rect = ringState.rect;
            int x = (int) (rect.left + Math.abs(rect.width() - paint.measureText(text)) / 2);
            int y = 0;

            // With autoBackground the baseline is measured from the top of the view; otherwise
            // from the ring's top edge and 4 px higher.
            if (autoBackground) {
                y = (int) Math.abs((rect.height() + paint.getTextSize()) / 2);
            } else {
                y = (int) (rect.top + Math.abs((rect.height() + paint.getTextSize()) / 2) - 4);
            }
            canvas.drawText(text, x, y, paint);

        } else if (displayMode == MODE_ARROW) {
            canvas.save();
            // Frame 0 gives scale 1 and frames of 20 or more give 0 or less; both draw the arrow
            // at full size and opacity. In between, frame 10 gives scale 0.5 and alpha 255 - 50 =
            // 205, since frame * 7 stays at most 133 there.
            float scale = (frameCount - frame) / (float) frameCount;
            if (scale < 1.0f && scale > 0) {
                if (autoBackground) {
                    // Translating by half the lost size before scaling keeps the shrunken arrow
                    // centred in the view; the other branch scales about the centre of the arrow's
                    // bounds.
                    canvas.translate(getWidth() * (1.0f - scale) / 2, getHeight() * (1.0f - scale)
                            / 2);
                    canvas.scale(scale, scale);
                    arrowDrawable.setAlpha(255 - (frame * ALPHA_STEP > 255 ? angleKey
                            : (frame * 5)));
                } else {
                    Rect bounds = arrowDrawable.getBounds();
                    canvas.scale(scale, scale, bounds.left + (bounds.width() / 2), bounds.top
                            + (bounds.height() / 2));
                    arrowDrawable.setAlpha(255 - (frame * ALPHA_STEP > 255 ? angleKey
                            : (frame * 5)));
                }
            } else {
                arrowDrawable.setAlpha(255);
            }
            noneBgDrawable.draw(canvas);
            arrowDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Clamps to 0..maxValue (150 with the default maximum becomes 100) and resets frame and angle
     * so an arrow animation starts over. It does not invalidate; callers request the redraw.
     */
    public synchronized void setProgress(int progress, boolean animate) {
        finished = false;
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }

        if (this.progress > maxValue) {
            this.progress = maxValue;
        }
        frame = 0;
        angle = 0;
        if (animate)
            displayMode = MODE_ARROW;
        else
            displayMode = MODE_PROGRESS;
    }

    public synchronized void setProgressWithStatus(int progress, boolean animate, boolean isCache,
            boolean isWifi) {
        // Captures the background id before this call replaces it; only the constructors set
        // btn_none_bg, so only the first call on a view can take the arrow branch below.
        int waveId = bgResId;
        if (isWifi) {
            this.ringState.setColor(this.getContext().getResources()
                    .getColor(R.color.vote_btn_pressed));
            bgDrawable = getContext().getResources().getDrawable(R.drawable.btn_grey_bg_done);
            bgResId = R.drawable.btn_grey_bg_done;
            if (autoBackground) {
                this.setBackgroundResource(R.drawable.btn_grey_bg_done);
            }
            // A drawable freshly loaded from resources has empty bounds, so it borrows the arrow's
            // current bounds to be drawn in the same area.
            bgDrawable.setBounds(arrowDrawable.getBounds());
        } else {
            this.ringState.setColor(this.getContext().getResources().getColor(R.color.vote_btn_bg));
            bgDrawable = getContext().getResources().getDrawable(R.drawable.btn_black_bg_done);
            bgResId = R.drawable.btn_black_bg_done;
            if (autoBackground) {
                this.setBackgroundResource(R.drawable.btn_black_bg_done);
            }
            bgDrawable.setBounds(arrowDrawable.getBounds());
        }
        if (animate) {
            // Animated calls start progress at 0, record the target only in total and pass the
            // chosen mode to the handler by message; isCache decides whether that mode is arrow or
            // progress.
            this.setProgress(0, isCache);
            this.total = progress;
            frame = 0;
            if (waveId == R.drawable.btn_none_bg && isCache) {
                Message msg = Message.obtain();
                msg.what = MODE_ARROW;
                displayMode = MODE_ARROW;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = MODE_PROGRESS;
                msg.arg1 = 100;
                displayMode = MODE_PROGRESS;

                handler.sendMessage(msg);
            }
        } else { 
            this.setProgress(progress, isCache);
            this.total = progress;
        }
        this.invalidate();

    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Returns the ringState rectangle itself, so changes a caller makes to it move the arc.
     */
    public RectF getRingBounds() {
        return this.ringState.rect;
    }

    public int getDrawableWidth() {
        return bgDrawable.getIntrinsicWidth();
    }

    public int getDrawableHeight() {
        return bgDrawable.getIntrinsicHeight();
    }

    public void setRingBounds(int left, int top, int right, int bottom) {
        arrowDrawable.setBounds(left, top, right, bottom);
        noneBgDrawable.setBounds(left, top, right, bottom);
        bgDrawable.setBounds(left, top, right, bottom);
        // Insets the arc by half the stroke so the stroke, centred on the path, stays inside the
        // bounds: 0..100 with stroke 10 gives 5..95. Integer division drops the remainder of an
        // odd stroke.
        int strokeOffset = this.ringState.strokeWidth / 2;
        this.ringState.rect.left = left + strokeOffset;
        this.ringState.rect.top = top + strokeOffset;
        this.ringState.rect.right = right - strokeOffset;
        this.ringState.rect.bottom = bottom - strokeOffset;

    }

}

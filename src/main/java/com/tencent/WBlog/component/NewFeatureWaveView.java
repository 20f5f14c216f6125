/*
 * Paints three concentric white discs behind the ImageView's own drawable, and keeps queuing frame
 * messages on WaveAnimationHandler. The radius and alpha fields are package-private and are read
 * on every onDraw, so values changed between frames appear on the next draw.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NewFeatureWaveView extends ImageView {

    /**
     * Radii are scaled by display density in onDraw. Alphas use the 0–255 range.
     */
    int outerRadius = 300;
    int middleRadius = 200;
    int innerRadius = 100;
    int outerAlpha = 255;
    int middleAlpha = 255;
    int innerAlpha = 255;

    // 波中心的y坐标（按density缩放）
    private static final int WAVE_CENTER_Y_FACTOR = 232;
    private int viewWidth = 0;

    private static final int WAVE_UNUSED = 130;

    Handler animHandler = new WaveAnimationHandler(this); // 波的动画控制handler

    public NewFeatureWaveView(Context context) {
        super(context);
    }

    public NewFeatureWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewFeatureWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At density 2, the centre sits at y = 464 px and the discs have radii of 600, 400 and 200
        // px.
        viewWidth = getWidth();

        float d = getResources().getDisplayMetrics().density;

        float centerY = d * WAVE_CENTER_Y_FACTOR;

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(outerAlpha);

        // The largest disc is drawn first so that each smaller disc lies on top of it. The
        // ImageView's drawable is painted last, over all three.
        canvas.drawCircle(viewWidth / 2, centerY,
                (d * outerRadius), paint);

        paint.setAlpha(middleAlpha);
        canvas.drawCircle(viewWidth / 2, centerY,
                (d * middleRadius), paint);

        paint.setAlpha(innerAlpha);
        canvas.drawCircle(viewWidth / 2, centerY,
                (d * innerRadius), paint);
        super.onDraw(canvas);
        // Every draw queues message 0 on animHandler 40 ms later, which gives 1000 / 40 = 25
        // frames per second when each message leads to a redraw.
        animHandler.sendEmptyMessageDelayed(0, 40);// 25fps
    }
}

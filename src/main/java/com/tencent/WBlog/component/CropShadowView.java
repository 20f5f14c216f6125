/*
 * Darkens everything outside a supplied crop rectangle with a translucent black overlay and
 * outlines the rectangle in white. The rectangle is drawn as given, and nothing is drawn until
 * setCropRect supplies one.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropShadowView extends View
{
    /**
     * Alpha out of 255 for the black overlay, about 63 percent opacity.
     */
    private static final int SHADOW_ALPHA = 160;
    private RectF cropRect;
    private float cropPadding;
    private int imageHeight;
    private int imageWidth;
    private final Paint shadowPaint;

    public CropShadowView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(-1);
        shadowPaint.setStrokeWidth(2.0F);
    }

    private void dimRegion(Canvas canvas, float left, float top, float right, float bottom)
    {
        // Saving and restoring around the clip keeps each band's clip from limiting the next band
        // or the outline.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawARGB(SHADOW_ALPHA, 0, 0, 0);
        canvas.restore();
    }

    public void setCropRect(RectF rect, float padding)
    {
        // Keeps the caller's rectangle, which shows on the next onDraw, since nothing here
        // requests a redraw.
        cropRect = rect;
        cropPadding = padding;
    }

    public void setImageSize(int width, int height)
    {
        imageWidth = width;
        imageHeight = height;
    }

    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        if(cropRect != null)
        {
            int width = getWidth();
            int height = getHeight();
            RectF rect = cropRect;

            // The top and bottom bands span the full width, while the side bands cover only the
            // rectangle's height, so no area is darkened twice.
            dimRegion(canvas, 0.0F, 0.0F, width, rect.top);
            dimRegion(canvas, 0.0F, rect.top, rect.left, rect.bottom);
            dimRegion(canvas, rect.right, rect.top, width, rect.bottom);
            dimRegion(canvas, 0.0F, rect.bottom, width, height);
            
            canvas.drawRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), shadowPaint);
        }
    }
}

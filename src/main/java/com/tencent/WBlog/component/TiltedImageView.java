/*
 * Draws a bitmap on top of a fixed frame resource, with the canvas rotated by TILT_ANGLE degrees.
 * Each of the three image setters stores the bitmap and caches whether it is narrower than the
 * shared smallBitmapWidth. onDraw centres a small bitmap unscaled, scales a larger one by
 * densityDpi / 240 on screens above 240 dpi, and otherwise draws it at offsets taken from
 * dimension resources. Density setup runs only in the attribute-set constructor.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

import java.lang.ref.WeakReference;

public class TiltedImageView extends ImageView
{
    public static final float TILT_ANGLE = -5.5F;
    /**
     * Static, so all instances share it and the last configured view sets it: 100 at 240 dpi and
     * above, 50 below.
     */
    public static int smallBitmapWidth = 100;
    private Bitmap bitmap;
    private WeakReference<Bitmap> bitmapRef;
    private float screenDensity;
    private Paint paint = new Paint();
    private boolean isSmallBitmap = false;

    /**
     * Skips configureDensity, so screenDensity stays 0, large bitmaps are drawn unscaled, and
     * smallBitmapWidth keeps whatever value it last had.
     */
    public TiltedImageView(Context context)
    {
        super(context);
    }

    public TiltedImageView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        configureDensity();
    }

    private void configureDensity()
    {
        this.paint.setColor(16777215);
        // Setting alpha after the colour makes the paint fully opaque whatever alpha the colour
        // value carried.
        this.paint.setAlpha(255);
        this.screenDensity = MicroblogAppInterface.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        if (this.screenDensity >= 240.0F)
            smallBitmapWidth = 100;
        else
            smallBitmapWidth = 50;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.isSmallBitmap = isSmall(this.bitmap);
        invalidate();
    }

    @Override
    public void setImageResource(int resId)
    {
        this.bitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.isSmallBitmap = isSmall(this.bitmap);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        // Only a BitmapDrawable supplies a bitmap; null or any other drawable type clears it.
        this.bitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable).getBitmap() : null;
        this.isSmallBitmap = isSmall(this.bitmap);
        invalidate();
    }

    /**
     * The result is cached at set time, so a later change to smallBitmapWidth by another instance
     * does not affect an image already set.
     */
    private boolean isSmall(Bitmap bitmap)
    {
        return (bitmap != null) && (bitmap.getWidth() < smallBitmapWidth);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Flag value 3 turns on anti-aliasing and bitmap filtering for every draw, smoothing the
        // rotated edges.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (this.bitmap != null)
        {
            canvas.rotate(TILT_ANGLE);
            // The frame is decoded from resources on every draw and drawn at its own dimension
            // offsets under the image.
            Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.wb_micro_album_timeline_avatar);
            this.bitmapRef = new WeakReference(background);
            canvas.drawBitmap(this.bitmapRef.get(), getResources().getDimensionPixelSize(R.dimen.share_account_bg_left), getResources().getDimensionPixelSize(R.dimen.share_account_bg_top), this.paint);
            if (this.isSmallBitmap)
            {
                int i = this.bitmap.getWidth();
                int j = this.bitmap.getHeight();
                canvas.drawBitmap(this.bitmap, (getWidth() - i) / 2, (getHeight() - j) / 2, this.paint);
            }
            else if (this.screenDensity > 240.0F)
            {
                // At 320 dpi the factor is 320 / 240 = 1.33, so a 90 px wide bitmap is drawn 120
                // px wide; exactly 240 dpi takes the unscaled branch.
                float f = this.screenDensity / 240.0F;
                Bitmap scaled = scaleBitmap(this.bitmap, f);
                if (scaled != null)
                    canvas.drawBitmap(scaled, getResources().getDimensionPixelSize(R.dimen.share_account_left), getResources().getDimensionPixelSize(R.dimen.share_account_top), this.paint);
            }
            else
            {
                canvas.drawBitmap(this.bitmap, getResources().getDimensionPixelSize(R.dimen.share_account_left), getResources().getDimensionPixelSize(R.dimen.share_account_top), this.paint);
            }
        }
    }

    /**
     * Returns null for a null source; scaled sizes are truncated to int.
     */
    private Bitmap scaleBitmap(Bitmap source, float scale)
    {
        Bitmap scaled = null;
        if (source != null)
            scaled = Bitmap.createScaledBitmap(source, (int)(scale * source.getWidth()), (int)(scale * source.getHeight()), true);
        return scaled;
    }
}

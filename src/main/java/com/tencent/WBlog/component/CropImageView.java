/*
 * Draws a bitmap fitted into the view with a 20-pixel margin, computes a centered square crop
 * frame over it, and reports that frame as fractions of the drawn image. The first onDraw lazily
 * builds the fit matrix, the image rectangle and the crop rectangle. setImageBitmap clears them so
 * the next draw rebuilds them, and onTouchEvent ignores touches until they exist. Touches go to
 * the gesture handler, and applyZoom exposes zoom, which changes scale and the offsets.
 * constrainImage turns those into a new imageRect that still covers the frame, and onDraw paints
 * the bitmap into whatever imageRect holds.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View
{
    /**
     * Zoom-in stops once scale reaches this value; see zoom.
     */
    private static final float MAX_SCALE = 4.0f;
    private Bitmap bitmap;
    private boolean cropEnabled;
    private RectF cropRect;
    private GestureHandler gestureDetector;
    private final CropGestureListener gestureListener;
    private RectF imageRect;
    private Matrix matrix;
    private Paint paint;
    float scaleOriginX;
    float scaleOriginY;

    float baseX;
    float baseY;
    /**
     * Added after scaling in constrainImage; zoom multiplies these along with scale, so each step
     * acts about the view origin.
     */
    float offsetX;
    float offsetY;
    /**
     * Zoom on top of the fitted size; never below 1.
     */
    float scale;

    // Lets the gesture listener reach the private zoom step.
    static void applyZoom(CropImageView view, float zoomScale)
    {
        view.zoom(zoomScale);
    }
    
    public CropImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        cropEnabled = false;
        paint = new Paint(3);
        gestureListener = new CropGestureListener(this);
        gestureDetector = new GestureHandler(context, gestureListener);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        // Nulling the matrix and both rectangles makes the next onDraw rebuild them for this
        // bitmap's size.
        matrix = null;
        imageRect = null;
        this.bitmap = bitmap;
        cropRect = null;
        scaleOriginY = 0.0F;
        scaleOriginX = 0.0F;
        baseX = 0.0F;
        baseY = 0.0F;
        offsetX = 0.0F;
        offsetY = 0.0F;
        scale = 1.0F;
        invalidate(); 
    }
    
    public void setCropEnabled(boolean handlesEnable)
    {
        cropEnabled = handlesEnable;
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // These exist only after the first onDraw with a bitmap; until then touches are not
        // consumed.
        if(bitmap != null && matrix != null && cropRect != null)
        {
            gestureDetector.onTouchEvent(motionevent);
            return true;
        } else
        {
            return false;
        }
    }
    
    void zoom(float zoomScale)
    {
        // The limit is checked before multiplying, so 3.5 × 1.5 gives 5.25; from 4 upward only
        // steps below 1 apply. Reaching 1 or less snaps back to the base offsets.
        if(scale < MAX_SCALE || zoomScale < 1.0F)
        {
            scale *= zoomScale;
            if(scale <= 1.0F)
            {
                scale = 1.0F;
                offsetX = baseX;
                offsetY = baseY;
            } else
            {
                offsetX *= zoomScale;
                offsetY *= zoomScale;
            }
        }
    }

    /**
     * Needs the matrix, bitmap and cropRect that the first onDraw sets up. Maps the bitmap through
     * the fit matrix, scales it about the origin and adds the offsets. It then shifts the result
     * to close any gap inside the crop frame and stores it for onDraw.
     */
    final void constrainImage()
    {
        RectF rect = new RectF();
        matrix.mapRect(rect, new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix2 = new Matrix();
        matrix2.setScale(scale, scale);
        matrix2.mapRect(rect);
        rect.offset(offsetX, offsetY);
        
        // Example: an image left edge at 30 against a crop left at 20 adds -10 to offsetX. If the
        // image is narrower than the frame, the right-edge check runs second and wins; likewise
        // bottom wins over top.
        if(rect.left > cropRect.left)
        {
            offsetX = offsetX + (cropRect.left - rect.left);
            rect.offset(cropRect.left - rect.left, 0.0F);
        }
        if(rect.right < cropRect.right)
        {
            offsetX = offsetX + (cropRect.right - rect.right);
            rect.offset(cropRect.right - rect.right, 0.0F);
        }
        if(rect.top > cropRect.top)
        {
            offsetY = offsetY + (cropRect.top - rect.top);
            rect.offset(0.0F, cropRect.top - rect.top);
        }
        if(rect.bottom < cropRect.bottom)
        {
            offsetY = offsetY + (cropRect.bottom - rect.bottom);
            rect.offset(0.0F, cropRect.bottom - rect.bottom);
        }
        imageRect = rect;
    }
    
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(bitmap != null)
        {
            if(matrix == null)
            {
                matrix = new Matrix();
                // Fits the whole bitmap, aspect kept, centered inside the view less a 20-pixel
                // margin.
                matrix.setRectToRect(new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), new RectF(20.0F, 20.0F, getWidth() - 20, getHeight() - 20), android.graphics.Matrix.ScaleToFit.CENTER);
            }
            if(imageRect == null)
            {
                imageRect = new RectF();
                matrix.mapRect(imageRect, new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
            }
            if(cropRect == null)
            {
                cropRect = new RectF();
                
                // The square's side is the shorter bitmap side as mapped to the screen. Example:
                // an 800×600 bitmap in a 480×800 view scales by 0.55 to 440×330, giving a
                // 330-pixel square at left 75, top 235, right 405, bottom 565.
                int min = bitmap.getWidth() > bitmap.getHeight()? bitmap.getHeight(): bitmap.getWidth();
                matrix.mapRect(cropRect, new RectF(0.0F, 0.0F, min, min));

                cropRect.top = getHeight()/2 - cropRect.width()/2;
                cropRect.bottom = getHeight()/2 + cropRect.width()/2;
                cropRect.left = getWidth()/2 - cropRect.height()/2;
                cropRect.right = getWidth()/2 + cropRect.height()/2;
                
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), imageRect, paint);
        }
    }

    /**
     * Repeats onDraw's lazy setup so it works before the first draw; a null bitmap throws
     * NullPointerException.
     */
    public RectF getNormalizedCropRect()
    {
        if(matrix == null)
        {
            matrix = new Matrix();
            matrix.setRectToRect(new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), new RectF(20.0F, 20.0F, getWidth() - 20, getHeight() - 20), android.graphics.Matrix.ScaleToFit.CENTER);
        }
        
        if(imageRect == null)
        {
            imageRect = new RectF();
            matrix.mapRect(imageRect, new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
        }
        
        if(cropRect == null)
        {
            cropRect = new RectF();
            int min = bitmap.getWidth() > bitmap.getHeight()? bitmap.getHeight(): bitmap.getWidth();
            matrix.mapRect(cropRect, new RectF(0.0F, 0.0F, min, min));

            cropRect.top = getHeight()/2 - cropRect.width()/2;
            cropRect.bottom = getHeight()/2 + cropRect.width()/2;
            cropRect.left = getWidth()/2 - cropRect.height()/2;
            cropRect.right = getWidth()/2 + cropRect.height()/2;
        }
        
        // With the onDraw example, imageRect spans 20–460 by 235–565, giving 0.125, 0, 0.875, 1.
        return new RectF((cropRect.left - imageRect.left) / imageRect.width(), (cropRect.top - imageRect.top) / imageRect.height(), (cropRect.right - imageRect.left) / imageRect.width(), (cropRect.bottom - imageRect.top) / imageRect.height());
    }
    
}

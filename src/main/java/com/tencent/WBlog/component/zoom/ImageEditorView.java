/*
 * Draws a bitmap scaled and panned by a ZoomState under a square white crop frame centred in the
 * view, and darkens everything outside the frame. The view observes the ZoomState: update may
 * clamp the pan through centerScale and then redraws. onDraw maps zoom and pan to a source
 * rectangle in bitmap pixels and a destination rectangle in view pixels, trimming both at the
 * bitmap edges. The first draw after setBitmap or resetZoom records the pan limits used by
 * clampScale and centerScale, and getSourceRect reports the crop in bitmap pixels. setZoomModel
 * must come before setBitmap, because resetZoom uses the model.
 */
package com.tencent.WBlog.component.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.Zoom.ZoomState;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a bitmap under a square crop frame and darkens the area outside the frame.
 */
public class ImageEditorView extends View implements Observer {
    @SuppressWarnings("unused")
    private static final String TAG = "ImageEditorView";
    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();
    private final Rect drawRect = new Rect();
    private final Rect visibleRect = new Rect();
    /**
     * Side of the square crop frame, which is the shorter view dimension; it is set on every draw.
     */
    private float viewWidth, viewHeight;
    /**
     * Bitmap aspect divided by frame aspect, handed to ZoomState to obtain the zoom on each axis.
     */
    private float aspectRatio;
    /**
     * Bounds used by clampScale, recorded on the first draw after a reset.
     */
    private float scaleMinX = 0.0f;
    private float scaleMinY = 0.0f;
    /**
     * Bounds used by centerScale: half the frame side divided by the displayed image width or
     * height, recorded on the first draw after a reset.
     */
    private float panLimitX = 0.0f;
    private float panLimitY = 0.0f;
    /**
     * Displayed image size in view pixels at reset time; centerScale multiplies it by the zoom and
     * compares the result with the view size.
     */
    private int visibleWidth = 0;
    private int visibleHeight = 0;
    private ZoomState zoomModel;
    /**
     * Crop rectangle in bitmap pixels, written on every draw and overwritten by getSourceRect when
     * the displayed image is smaller than the frame.
     */
    private Rect clipRect = new Rect();
    private boolean needsReset = false;
    private Rect borderRect;
    private Rect fullRect;

    public ImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create a paint object for drawing the mask area
        // (i.e. the area outside of the cropping region)
        maskPaint.setColor(Color.argb(0x7b, 0x00, 0x00, 0x00));
        maskPaint.setStyle(Paint.Style.FILL);

        // Paint for drawing the border of the cropping area
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
    }

    /**
     * Sets a bitmap that you wish to crop
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // resetZoom dereferences zoomModel, so a model must already be set.
        resetZoom();
    }

    public void resetZoom() {
        // 0.5 is the middle of the bitmap on each axis, because onDraw multiplies the pan by the
        // bitmap size.
        zoomModel.setPanX(0.5f);
        zoomModel.setPanY(0.5f);
        // Tells the next onDraw to recompute the pan limits for this state.
        needsReset = true;
        updateAspectRatio();
        invalidate();
    }

    public void setZoomModel(ZoomState model) {
        // Detaching from the old model stops its changes from redrawing this view.
        if (zoomModel != null)
            zoomModel.deleteObserver(this);
        zoomModel = model;
        zoomModel.addObserver(this);
        invalidate();
    }

    private void updateAspectRatio() {
        if (this.bitmap != null) {
            // Before the first layout the height is 0, so the ratio is infinite until onLayout
            // calls this again.
            float viewAspectRatio = (float) getWidth() / (float) getHeight();
            float bitmapAspectRatio = (float) bitmap.getWidth()
                    / bitmap.getHeight();
            aspectRatio = bitmapAspectRatio / viewAspectRatio;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until both a bitmap and a model are set.
        if (bitmap == null || zoomModel == null)
            return;

        int normalizedWidth = getWidth();
        int normalizedHeight = getHeight();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A 1080x1600 view gives a 1080-pixel square frame.
        viewWidth = viewHeight = Math.min(normalizedWidth, normalizedHeight);

        float focusX = zoomModel.getPanX();
        float focusY = zoomModel.getPanY();

        // viewWidth equals viewHeight, so this is simply the bitmap's own aspect, replacing the
        // value from updateAspectRatio.
        aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight()
                / (viewWidth / viewHeight);
        // visualWidth is view pixels per bitmap pixel: a zoom of 1 on a 2000-wide bitmap in a 1000
        // frame gives 0.5.
        float visualWidth = zoomModel.getZoomX(aspectRatio) * viewWidth / bitmapWidth;
        float visualHeight = zoomModel.getZoomY(aspectRatio) * viewHeight / bitmapHeight;

        // The source rectangle is centred on the pan point and spans the whole view divided by the
        // scale: pan 0.5, bitmap 2000, view 1000 and scale 0.5 give left 0 and right 2000.
        drawRect.left = (int) ((focusX * bitmapWidth) - (normalizedWidth / (visualWidth * 2.0f)));
        drawRect.top = (int) ((focusY * bitmapHeight) - (normalizedHeight / (visualHeight * 2.0f)));
        drawRect.right = (int) (drawRect.left + normalizedWidth / visualWidth);
        drawRect.bottom = (int) (drawRect.top + normalizedHeight / visualHeight);

        // The destination starts as the whole view and shrinks below wherever the source is
        // trimmed to the bitmap.
        visibleRect.left = 0;
        visibleRect.top = 0;
        visibleRect.right = normalizedWidth;
        visibleRect.bottom = normalizedHeight;

        // The frame's square, mapped back into bitmap pixels relative to drawRect.
        clipRect.left = (int) (drawRect.left + (normalizedWidth - viewWidth)
                / (2.0f * visualWidth));
        clipRect.right = (int) (drawRect.left + (normalizedWidth + viewWidth)
                / (2.0f * visualWidth));
        clipRect.top = (int) (drawRect.top + (normalizedHeight - viewHeight)
                / (2.0f * visualHeight));
        clipRect.bottom = (int) (drawRect.top + (normalizedHeight + viewHeight)
                / (2.0f * visualHeight));

        // The source is cut back to the bitmap edge and the destination edge moves in by the cut
        // amount times the scale, so the image keeps its proportions: left -100 at scale 2 moves
        // visibleRect.left to 200.
        if (drawRect.left < 0) {
            float skip = -drawRect.left;
            visibleRect.left = (int) (visibleRect.left + skip * visualWidth);
            drawRect.left = 0;
        }

        if (drawRect.right > bitmapWidth) {
            float skip = drawRect.right - bitmapWidth;
            visibleRect.right = (int) (visibleRect.right - skip * visualWidth);
            drawRect.right = bitmapWidth;
        }

        if (drawRect.top < 0) {
            float skip = -drawRect.top;
            visibleRect.top = (int) (visibleRect.top + skip * visualHeight);
            drawRect.top = 0;
        }

        if (drawRect.bottom > bitmapHeight) {
            float skip = drawRect.bottom - bitmapHeight;
            visibleRect.bottom = (int) (visibleRect.bottom - skip
                    * visualHeight);
            drawRect.bottom = bitmapHeight;
        }

        // Limits are taken once per reset at the current zoom and reused by later zooms until
        // resetZoom runs again.
        if (needsReset) {
            this.scaleMinX = (viewWidth * zoomModel.getZoom())
                    / (bitmapWidth * 2 * visualWidth);
            this.scaleMinY = (viewHeight * zoomModel.getZoom())
                    / (bitmapHeight * 2 * visualHeight);
            this.panLimitX = (viewWidth / 2.0f / (float) visibleRect
                    .width());
            this.panLimitY = (viewHeight / 2.0f / (float) visibleRect
                    .height());
            this.visibleWidth = visibleRect.width();
            this.visibleHeight = visibleRect.height();
            needsReset = false;
        }

        // A recycled bitmap can't be drawn, so nothing is painted, though the rectangles above are
        // still updated.
        if (!bitmap.isRecycled()) {
            borderRect = new Rect((normalizedWidth - (int) viewWidth) / 2,
                    (normalizedHeight - (int) viewHeight) / 2,
                    (normalizedWidth + (int) viewWidth) / 2,
                    (normalizedHeight + (int) viewHeight) / 2);

            fullRect = new Rect(0, 0, normalizedWidth, normalizedHeight);
            canvas.drawBitmap(bitmap, drawRect, visibleRect, bitmapPaint);
            // Draw the border
            canvas.drawRect(borderRect, borderPaint);

            // Calculate the area to be darkened (the area outside of the crop
            // frame but inside the entire view area);
            Region region = new Region();
            region.set(fullRect);
            // The frame lies inside the full view, so XOR leaves only the bands around the frame.
            region.op(borderRect, Region.Op.XOR);
            // Darken the surrounding area
            RegionIterator iter = new RegionIterator(region);
            Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, maskPaint);
            }
        }
    }

    /**
     * When the view has been laid out, calculate the current aspect ratio.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are known only after layout, so the ratio is recomputed here.
        updateAspectRatio();
    }

    /**
     * Gets the coordinates of the current cropping area
     */
    public Rect getSourceRect() {
        // When the displayed image is shorter than the frame, the crop takes the full bitmap
        // height and a centred, proportional width: a visible height of 500 in a 1000 frame on a
        // 2000-wide bitmap gives left 500 and right 1500.
        if (visibleRect.height() < viewHeight) {
            clipRect.left = (int) (bitmap.getWidth()
                    * (1.0f - visibleRect.height() / viewHeight) / 2.0f);
            clipRect.right = (int) (bitmap.getWidth()
                    * (1.0f + visibleRect.height() / viewHeight) / 2.0f);
            clipRect.top = 0;
            clipRect.bottom = bitmap.getHeight();
        }
        // The same rule applies for a narrower image; when both conditions hold, this branch wins,
        // and when neither holds, clipRect keeps its value from the last draw.
        if (visibleRect.width() < viewWidth) {
            clipRect.left = 0;
            clipRect.right = bitmap.getWidth();
            clipRect.top = (int) (bitmap.getHeight()
                    * (1.0f - visibleRect.width() / viewWidth) / 2.0f);
            clipRect.bottom = (int) (bitmap.getHeight()
                    * (1.0f + visibleRect.width() / viewWidth) / 2.0f);
        }
        return clipRect;
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be a Boolean or null; any non-null value triggers pan clamping, while null
        // only redraws.
        if ((Boolean) data != null)
            this.centerScale(zoomModel.getPanX(), zoomModel.getPanY());
        invalidate();
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * Pans are compared in zoom-multiplied units: x is kept when zoom*x lies between scaleMinX and
     * zoom - scaleMinX, otherwise it is set to the nearer bound divided by the zoom. With zoom 2
     * and scaleMinX 0.5, x 0.1 gives 0.2, which is below 0.5, so the pan becomes 0.25. The min/max
     * pairing covers zooms under twice scaleMinX, where the two bounds swap.
     */
    public void clampScale(float x, float y) {
        float minX = Math.min(scaleMinX, zoomModel.getZoom() - scaleMinX);
        float maxX = Math.max(scaleMinX, zoomModel.getZoom() - scaleMinX);
        if ((zoomModel.getZoom() * x) < minX)
            zoomModel.setPanX(minX / zoomModel.getZoom());
        else if ((zoomModel.getZoom() * x) > maxX)
            zoomModel.setPanX(maxX / zoomModel.getZoom());
        else
            zoomModel.setPanX(x);

        float minY = Math.min(scaleMinY, zoomModel.getZoom() - scaleMinY);
        float maxY = Math.max(scaleMinY, zoomModel.getZoom() - scaleMinY);
        if ((zoomModel.getZoom() * y) < minY)
            zoomModel.setPanY(minY / zoomModel.getZoom());
        else if ((zoomModel.getZoom() * y) > maxY)
            zoomModel.setPanY(maxY / zoomModel.getZoom());
        else
            zoomModel.setPanY(y);
    }

    /**
     * Clamps the pan like clampScale but with the panLimit bounds, and a pan on a bound counts as
     * outside. When the image at this zoom is narrower than the view, an outside pan snaps to 0.5
     * to centre it instead of stopping at the bound.
     */
    public void centerScale(float x, float y) {
        float minX = Math.min(panLimitX, zoomModel.getZoom() - panLimitX);
        float maxX = Math.max(panLimitX, zoomModel.getZoom() - panLimitX);
        if ((zoomModel.getZoom() * x) <= minX) {
            if (zoomModel.getZoom() * visibleWidth < getWidth())
                zoomModel.setPanX(0.5f);
            else
                zoomModel.setPanX(minX / zoomModel.getZoom());
        } else if ((zoomModel.getZoom() * x) >= maxX) {
            if (zoomModel.getZoom() * visibleWidth < getWidth())
                zoomModel.setPanX(0.5f);
            else
                zoomModel.setPanX(maxX / zoomModel.getZoom());
        } else {
            zoomModel.setPanX(x);
        }

        // The vertical axis follows the same rule using panLimitY, visibleHeight and the view
        // height.
        float minY = Math.min(panLimitY, zoomModel.getZoom() - panLimitY);
        float maxY = Math.max(panLimitY, zoomModel.getZoom() - panLimitY);
        if ((zoomModel.getZoom() * y) <= minY) {
            if (zoomModel.getZoom() * visibleHeight < getHeight())
                zoomModel.setPanY(0.5f);
            else
                zoomModel.setPanY(minY / zoomModel.getZoom());
        } else if ((zoomModel.getZoom() * y) >= maxY) {
            if (zoomModel.getZoom() * visibleHeight < getHeight())
                zoomModel.setPanY(0.5f);
            else
                zoomModel.setPanY(maxY / zoomModel.getZoom());
        } else {
            zoomModel.setPanY(y);
        }
    }
}

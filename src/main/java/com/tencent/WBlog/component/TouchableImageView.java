/*
 * Shows a bitmap through an image matrix that one finger pans and two fingers pinch-scale, and
 * keeps the result pulled inside a clip rectangle inset from the view edges by offsetX/offsetY.
 * Loading a bitmap, or the first layout, resets drawMatrix, centers the image and scales tall
 * images to the view height. After that, onTouch rebuilds drawMatrix from savedMatrix on every
 * move, and centerImage and fitAndCenter move it back into bounds before it is pushed to the view.
 * drawMatrix, savedMatrix, imageRect and the lazily rebuilt clipRect are shared by almost every
 * helper. Taps with no movement go through tapHandler, and getCroppedBitmap copies out the source
 * pixels that lie under the clip rectangle.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The view is its own touch listener. The value onTouch returns, and passes to touchListener,
 * turns false only when a horizontal drag pushes past an image edge by more than 20 pixels.
 */
public class TouchableImageView extends ImageView implements View.OnTouchListener {
    private Context context;

    private Bitmap bitmap = null;

    // 鼠标状态 No drag or move, one finger is drag, two finger is zoom
    private final static int MODE_NONE = 0;

    private final static int MODE_DRAG = 1;

    private final static int MODE_ZOOM = 2;

    // 单击消息及双击判定时间
    private final static int MSG_SINGLE_TAP = 1;

    private final static int DOUBLE_TAP_DELAY = 250;

    /**
     * Holds one of the MODE_ constants: DRAG is set on first finger down, ZOOM on a second finger
     * more than 6 px away, and NONE on any finger up.
     */
    private int touchMode = 0;

    // 是否已移动手指  
    private boolean hasMoved = false;

    /**
     * setOnClickListener stores the listener here instead of registering it with the View.
     */
    View.OnClickListener clickListener = null;

    private int viewWidth = 0;

    private int viewHeight = 0;

    /**
     * Inset in pixels applied to both the left and the right edge (offsetY does the same for top
     * and bottom), so the clip width is viewWidth - 2 * offsetX.
     */
    private int offsetX = 0;

    private int offsetY = 0;

    // 主要用来缩放变换矩阵Matrix
    private Matrix drawMatrix = new Matrix();

    /**
     * Snapshot taken at down, pointer-down and up. Each ACTION_MOVE restarts from it, so drag and
     * pinch deltas are measured from the gesture start rather than accumulated.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * First finger position at ACTION_DOWN; the drag distance is the current position minus this
     * point.
     */
    private PointF startPoint = new PointF();

    /**
     * Pivot for pinch scaling; fitAndCenter also moves it to the view center on each axis it
     * recenters.
     */
    private PointF midPoint = new PointF();

    /**
     * Finger spacing when the second finger landed; the pinch scale is newDist / oldDist.
     */
    private float oldDist = 0f;

    private final static float SCALE_STEP = 2.5f;

    // 允许边界
    private RectF clipRect = null;

    /**
     * Bitmap bounds in image pixels, (0, 0, imageWidth, imageHeight). Mapping it through
     * drawMatrix gives where the image lies on screen.
     */
    private RectF imageRect = new RectF();

    /**
     * Lower bound for pinch and fit scales; maxScale below is the upper bound.
     */
    private float minScale = 0.5f;

    private float maxScale = 5.0f;

    /**
     * When true, scale is read from the skew entries and scaled width and height are swapped, as
     * for an image turned by 90 degrees.
     */
    private boolean rotated = false;

    private GestureDetector gestureDetector;

    /**
     * The XML constructor starts in CENTER scale type; applyBitmap switches to MATRIX once a
     * bitmap arrives.
     */
    public TouchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);

        init(context);
    }

    public TouchableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);

        init(context);
    }

    /**
     * Receives canSetPost after each touch event handled while a bitmap is held.
     */
    private InterceptToggleListener touchListener;

    public void setTouchListener(InterceptToggleListener listener) {
        touchListener = listener;
    }

    /**
     * tapHandler must exist before the touch listener is attached, because onTouch uses it on
     * every up event.
     */
    private void init(Context context) {
        this.context = context;

        tapHandler = new ImageClickHandler(this);
        setOnTouchListener(this);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Builds the rect from the current size and offsets only when none is cached. Example: a
     * 480x800 view with offsets 20, 40 gives (20, 40, 460, 760). Callers set clipRect to null to
     * force a rebuild.
     */
    private RectF getClipRect() {
        if (clipRect == null) {
            clipRect = new RectF(offsetX, offsetY, viewWidth - offsetX, viewHeight - offsetY);
        }

        return clipRect;
    }

    /**
     * Reads imageWidth/imageHeight, so it has to run after those are taken from the bitmap.
     */
    private void resetImageRect() {
        imageRect.left = 0;
        imageRect.top = 0;
        imageRect.right = imageWidth;
        imageRect.bottom = imageHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only creates a rect when none is cached. onLayout is where the size gets recorded and a
        // stale rect is dropped.
        getClipRect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A zero recorded size means this is the first layout. That branch records the size,
        // reapplies the offsets so clipRect uses it, and reloads the bitmap, which was fitted
        // against a zero-size view. Later layouts keep the zoom and only re-fit and recenter.
        if (viewHeight != 0 && viewWidth != 0) {
            clipRect = null;

            viewHeight = (b - t);
            viewWidth = (r - l);
            // fitAndCenter(false) recenters only axes that now fit or show a gap; centerImage then
            // closes gaps on axes that overflow the clip rect.
            fitAndCenter(false);
            centerImage();

            setImageMatrix(drawMatrix);
        }
        else {
            viewHeight = (b - t);
            viewWidth = (r - l);
            setOffset(offsetX, offsetY);
            // 为了第一次onLayout时viewHeight，viewWidth有值
            setBitmap(bitmap);
        }
    }

    /**
     * Acts only on images taller than the view. The ratio uses integer division: 3000x900 gives 3,
     * so the strip keeps its natural scale with its top aligned; 1500x1000 gives 1, so it is
     * scaled to the view height, e.g. 800/1500 = 0.53, but never below minScale.
     */
    private void fitImageToView() {
        if (imageHeight > viewHeight) {
            if (imageHeight / imageWidth >= 3) {
                alignTopEdge();
            }
            else {
                // drawMatrix holds only translations at this point, so this post-scale sets the
                // absolute scale.
                float scale = Math.max((float) viewHeight / imageHeight, minScale);

                drawMatrix.postScale(scale, scale);
                fitAndCenter(true);
            }
        }
    }

    /**
     * The order matters: size fields before resetImageRect, and a matrix reset so the new image
     * starts from identity. savedMatrix is synced to that fresh matrix.
     */
    private void applyBitmap() {
        clipRect = null;
        super.setImageBitmap(bitmap);

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        drawMatrix.reset();
        resetImageRect();
        savedMatrix.set(drawMatrix);

        // ImageView applies the image matrix only in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);

        // Centering both axes comes first, then tall images get scaled; setImageMatrix at the end
        // is what makes the result visible.
        centerImage();
        fitAndCenter(true);
        fitImageToView();

        setImageMatrix(drawMatrix);
    }

    /**
     * A null argument is ignored. Otherwise it replaces any current bitmap and resets zoom and
     * position; the double-tap path uses this as its reset.
     */
    public void setBitmap(Bitmap image) {
        if (image != null) {
            bitmap = image;

            applyBitmap();
        }
    }

    /**
     * Only takes a bitmap while none is held; later calls do nothing until clearBitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bitmap == null && bm != null) {
            bitmap = bm;

            applyBitmap();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    // 操作响应
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starts true and becomes false only in the horizontal drag clamp below.
        boolean canSetPost = true;

        // With no bitmap the event is not processed and touchListener is not told.
        if (bitmap == null) {
            return canSetPost;
        }

        RectF rect = new RectF();

        drawMatrix.mapRect(rect, imageRect);
        // 处理单点和多点的触摸  
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Both the last finger and a secondary finger going up end the gesture, so the
            // remaining finger does not drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = MODE_NONE;
                savedMatrix.set(drawMatrix);

                // No movement means a tap. If the previous tap's delayed message is still queued
                // (within 250 ms), this is a double tap: the message is cancelled and the image
                // reset. Otherwise a new delayed message opens the window.
                if (!hasMoved) {
                    // 当前没有ACTION_MOVE
                    if (tapHandler.hasMessages(MSG_SINGLE_TAP)) {
                        tapHandler.removeMessages(MSG_SINGLE_TAP);
                        drawMatrix.reset();
                        setBitmap(bitmap);
                    }
                    else {
                        tapHandler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, DOUBLE_TAP_DELAY);
                    }
                }

                // Only at the final up, where one pointer is left, does an under-fit zoom snap
                // back; a secondary lift mid-pinch does not.
                if (event.getPointerCount() == 1) {
                    checkMinZoom();
                }
                return canSetPost;

            // Starts a drag from whatever the matrix currently is.
            case MotionEvent.ACTION_DOWN:
                // 触摸两下算两次触摸  
                hasMoved = false;
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;

            // A second finger always counts as movement, so lifting it is never a tap. Zoom starts
            // only if the fingers are more than 6 px apart; otherwise the mode stays DRAG.
            case MotionEvent.ACTION_POINTER_DOWN:
                hasMoved = true;
                oldDist = getFingerSpacing(event);
                if (oldDist > 6f) {
                    savedMatrix.set(drawMatrix);
                    midPoint = getMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Both axes must move at least 2 px. A nearly straight swipe may fail this test
                // but is still marked as moved further down when the matrix changes.
                if (!hasMoved && Math.abs(startPoint.x - event.getX()) >= 2 && Math.abs(startPoint.y - event.getY()) >= 2) {
                    hasMoved = true;
                }

                // 满足这个条件，表示是在移动  
                drawMatrix.set(savedMatrix);
                // rate is the scale in savedMatrix, since drawMatrix was just reset to it.
                if (touchMode == MODE_DRAG) {
                    float rate;
                    float[] matrix = new float[9];

                    drawMatrix.getValues(matrix);
                    rate = getCurrentScaleX(matrix);

                    // 画面拖拉效果处理  
                    float offsetX = event.getX() - startPoint.x;
                    // 记录此时的X值  
                    float offsetY = event.getY() - startPoint.y;
                    // 记录此时的Y值  
                    int imgW = 0, imgH = 0;

                    if (bitmap != null) {
                        imgW = bitmap.getWidth();
                        imgH = bitmap.getHeight();
                    }

                    // Clamps so the left edge cannot come off the view's left edge. Example:
                    // translate -30, finger +50 gives 20 > 0, so offsetX becomes 30 and the edge
                    // lands at 0; 20 is not over 20, so canSetPost stays true, while +60 would
                    // give 30 and false. The branch below does the same for the right edge using
                    // the scaled width minus getWidth().
                    if (matrix[Matrix.MTRANS_X] + offsetX > 0) {
                        canSetPost = matrix[Matrix.MTRANS_X] + offsetX > 20 ? false : true;
                        offsetX = -matrix[Matrix.MTRANS_X];
                    }
                    else if (((imgW * rate) - getWidth()) + matrix[Matrix.MTRANS_X] + offsetX < 0) {
                        canSetPost = (((imgW * rate) - getWidth()) + matrix[Matrix.MTRANS_X] + offsetX) < -20 ? false : true;
                        offsetX = -(((imgW * rate) - getWidth()) + matrix[Matrix.MTRANS_X]);
                    }

                    // The same clamp vertically, with no effect on canSetPost.
                    if (matrix[Matrix.MTRANS_Y] + offsetY > 0) {
                        offsetY = -matrix[Matrix.MTRANS_Y];
                    }
                    else if (((imgH * rate) - getHeight()) + matrix[Matrix.MTRANS_Y] + offsetY < 0) {
                        offsetY = -(((imgH * rate) - getHeight()) + matrix[Matrix.MTRANS_Y]);
                    }

                    // Only the axes where the scaled image overflows the clip rect may move;
                    // EDGE_LOCKED applies no translation.
                    switch (getEdgeState(0)) {
                        case EDGE_FREE:
                            drawMatrix.postTranslate(offsetX, offsetY);
                            break;

                        case EDGE_Y_ONLY:
                            drawMatrix.postTranslate(0, offsetY);
                            break;

                        case EDGE_X_ONLY:
                            drawMatrix.postTranslate(offsetX, 0);
                            break;
                    }
                }
                else if (touchMode == MODE_ZOOM) {
                    // 移动终点和起点的连线是否大于连接点之间的最小距离
                    float newDist = getFingerSpacing(event);

                    // Spacing must exceed 10 px before scaling. The scale is relative to the saved
                    // matrix, so it is absolute for the gesture. The clamp rescales around the
                    // same pivot: for example, tScale 6 with maxScale 5 post-scales by 5/6 to land
                    // at 5.
                    if (newDist > 10) {
                        float scale = newDist / oldDist;

                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        float[] values = new float[9];

                        drawMatrix.getValues(values);

                        float tScale = getCurrentScaleX(values);

                        if (tScale < minScale) {
                            drawMatrix.postScale(minScale / tScale, minScale / tScale, midPoint.x, midPoint.y);
                        }
                        else if (tScale > maxScale) {
                            drawMatrix.postScale(maxScale / tScale, maxScale / tScale, midPoint.x, midPoint.y);
                        }

                        fitAndCenter(false);
                    }
                }

                // Runs after both drag and zoom to close any gap left at an image edge.
                centerImage();
                break;
        }

        if (bitmap == null) {
            drawMatrix.reset();
        }
        else if (!getImageMatrix().equals(drawMatrix)) {
            setImageMatrix(drawMatrix);
            hasMoved = true;
        }

        if (touchListener != null) {
            touchListener.onToggle(canSetPost);
        }

        return canSetPost;
    }

    // 定义几个边界状态  
    private final static int EDGE_FREE = 0;

    private final static int EDGE_Y_ONLY = 1;

    private final static int EDGE_X_ONLY = 2;

    private final static int EDGE_LOCKED = 3;

    // 边界
    private int getEdgeState(float scale) {
        float scaleH = 0;
        float scaleW = 0;

        if (scale == 0) {
            float[] values = new float[9];

            drawMatrix.getValues(values);
            scaleW = imageWidth * getCurrentScaleX(values);
            scaleH = imageHeight * getCurrentScaleY(values);
        }
        else {
            scaleW = imageWidth * scale;
            scaleH = imageHeight * scale;
        }

        if (!rotated) {
            float temp = scaleH;

            scaleH = scaleW;
            scaleW = temp;
        }

        RectF clipRect = getClipRect();
        int edgeState = EDGE_FREE;

        if (scaleH <= clipRect.width()) {
            edgeState = EDGE_Y_ONLY;

            if (scaleW <= clipRect.height()) {
                edgeState = EDGE_LOCKED;
            }
        }
        else if (scaleW <= clipRect.height()) {
            edgeState = EDGE_X_ONLY;
        }

        return edgeState;
    }

    // 计算两个触摸点之间的距离和mid点  
    private float getFingerSpacing(MotionEvent event) {
        // Needs at least two pointers and uses indices 0 and 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given point and returns that same object.
     */
    private PointF getMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * Snaps back when the scale drops below the whole-image fit. Example: an 800x800 image in a
     * 480x800 view is wider in aspect (1 > 0.6), so fit = 480/800 = 0.6; a scale of 0.55 triggers
     * resetZoom.
     */
    private void checkMinZoom() {
        float fitScale = getFitScale(viewWidth, viewHeight);
        float[] values = new float[9];

        drawMatrix.getValues(values);

        if (getCurrentScaleX(values) < fitScale) {
            resetZoom();
        }
    }

    private static boolean ENABLE_ZOOM = true;

    private static String IMAGE_TAG = "image";

    /**
     * Pixel size of the held bitmap, set in applyBitmap.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * Shifts only an axis where the mapped image is larger than the clip rect yet leaves a gap at
     * one side; smaller axes are left to fitAndCenter. Example: clip 20..460 with the image mapped
     * to 50..950 gives deltaX = -30.
     */
    private void centerImage() {
        float[] matrix = new float[9];

        drawMatrix.getValues(matrix);

        float dw = imageWidth * getCurrentScaleX(matrix);
        float dh = imageHeight * getCurrentScaleY(matrix);

        if (rotated) {
            float tmp = dh;

            dh = dw;
            dw = tmp;
        }

        float deltaX = 0, deltaY = 0;

        RectF rect = new RectF();
        RectF viewRect = getClipRect();

        drawMatrix.mapRect(rect, imageRect);

        if (rect.width() > viewRect.width()) {
            if (rect.left > viewRect.left) {
                deltaX = viewRect.left - rect.left;
            }
            else if (rect.right < viewRect.right) {
                deltaX = viewRect.right - rect.right;
            }
        }

        if (rect.height() > viewRect.height()) {
            if (rect.top > viewRect.top) {
                deltaY = viewRect.top - rect.top;
            }
            else if (rect.bottom < viewRect.bottom) {
                deltaY = viewRect.bottom - rect.bottom;
            }
        }

        if (deltaX != 0 || deltaY != 0) {
            drawMatrix.postTranslate(deltaX, deltaY);
        }
    }

    /**
     * Centers an axis in the full view (not the clip rect) when forced, when the scaled image fits
     * within the clip span, or when it is offset with a gap on one side while overflowing the
     * other. Example: viewWidth 480, dw 400, translate 0 gives deltaX = 240 - 200 - 0 = 40. The
     * half-view term uses integer division.
     */
    private void fitAndCenter(boolean bScale) {
        float[] matrix = new float[9];

        drawMatrix.getValues(matrix);

        float dw = imageWidth * getCurrentScaleX(matrix);
        float dh = imageHeight * getCurrentScaleY(matrix);

        if (rotated) {
            float tmp = dh;

            dh = dw;
            dw = tmp;
        }

        if (bScale || dw <= viewWidth - offsetX - offsetX || matrix[Matrix.MTRANS_X] + dw > viewWidth && matrix[Matrix.MTRANS_X] > 0
                || matrix[Matrix.MTRANS_X] + dw < viewWidth && matrix[Matrix.MTRANS_X] < 0) {
            float deltaX = viewWidth / 2 - dw / 2.0f - matrix[Matrix.MTRANS_X] + getDeltaX(dw, matrix);

            drawMatrix.postTranslate(deltaX, 0);
            midPoint.x = viewWidth / 2;
        }

        if (bScale || dh <= viewHeight - offsetY - offsetY || matrix[Matrix.MTRANS_Y] + dh > viewHeight && matrix[Matrix.MTRANS_Y] > 0
                || matrix[Matrix.MTRANS_Y] + dh < viewHeight && matrix[Matrix.MTRANS_Y] < 0) {
            float deltaY = viewHeight / 2 - dh / 2.0f - matrix[Matrix.MTRANS_Y] + getDeltaY(dh, matrix);

            drawMatrix.postTranslate(0, deltaY);
            midPoint.y = viewHeight / 2;
        }
    }

    /**
     * Pulls an image whose top lies above the view down to y = 0; an image already below the top
     * stays put.
     */
    private void alignTopEdge() {
        float[] matrix = new float[9];

        drawMatrix.getValues(matrix);

        float deltaY = matrix[Matrix.MTRANS_Y];

        if (deltaY < 0) {
            drawMatrix.postTranslate(0, -deltaY);
        }
    }

    /**
     * Depends only on the width; vHeight is not read. Example: 480/800 = 0.6, clamped to
     * [minScale, maxScale].
     */
    private float getScaleForWidth(int vWidth, int vHeight) {
        float newScale;
        float deltaScale = (float) vWidth / imageWidth;

        newScale = Math.max(deltaScale, minScale);

        return Math.min(newScale, maxScale);
    }

    private float getFitScale(int vWidth, int vHeight) {
        float scale;

        // Whichever dimension is relatively larger limits the fit: a wider aspect than the view
        // fits by width, otherwise by height.
        boolean wider = ((float) imageWidth / (float) imageHeight) > ((float) vWidth / (float) vHeight);

        if (wider) {
            scale = (float) vWidth / imageWidth;
        }
        else {
            scale = (float) vHeight / imageHeight;
        }

        scale = Math.max(scale, minScale);
        return Math.min(scale, maxScale);
    }

    /**
     * Post-scales by target / current around the origin, then recenters both axes. Example:
     * current 0.55 and target 0.6 gives a factor of about 1.09.
     */
    public void resetZoom() {
        float scale = getScaleForWidth(viewWidth, viewHeight);

        float[] values = new float[9];

        drawMatrix.getValues(values);

        float tScale = getCurrentScaleX(values);

        scale = scale / tScale;

        drawMatrix.postScale(scale, scale);
        fitAndCenter(true);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns dw when either MSCALE_X or MSKEW_X is negative. The image then extends left of the
     * translation point, and the centering formula has to account for that.
     */
    private float getDeltaX(float dw, float[] values) {
        float sx = Math.min(values[Matrix.MSCALE_X], values[Matrix.MSKEW_X]);

        return sx < 0 ? dw : 0;
    }

    private float getDeltaY(float dh, float[] values) {
        float sy = Math.min(values[Matrix.MSCALE_Y], values[Matrix.MSKEW_Y]);

        return sy < 0 ? dh : 0;
    }

    /**
     * The absolute value keeps the magnitude positive for matrices with negative entries.
     */
    private float getCurrentScaleX(float[] values) {
        return Math.abs(rotated ? values[Matrix.MSKEW_X] : values[Matrix.MSCALE_X]);
    }

    private float getCurrentScaleY(float[] values) {
        return Math.abs(rotated ? values[Matrix.MSKEW_Y] : values[Matrix.MSCALE_Y]);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Non-zero offsets rebuild clipRect at once from the current size. Zero offsets drop it, so
     * getClipRect rebuilds the full-view rect on demand.
     */
    public void setOffset(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;

        if (offsetX != 0 || offsetY != 0) {
            resetImageRect();
            clipRect = new RectF(offsetX, offsetY, viewWidth - offsetX, viewHeight - offsetY);
        }
        else {
            clipRect = null;
        }
    }

    /**
     * Read only by getCroppedBitmap; multiples of 90 pick which clip corner is matched.
     */
    private int rotation = 0;

    /**
     * A queued MSG_SINGLE_TAP marks the open double-tap window.
     */
    private Handler tapHandler = null;

    /**
     * Maps the image's top-left to the screen, then divides its distance to the chosen clip corner
     * by the scale to get a source-pixel offset. Example: clip (20,40)-(460,760), image corner at
     * (-100,10) and scale 2 give offset (60,15) and a 220x360 crop from source rect
     * (60,15)-(280,375).
     */
    public Bitmap getCroppedBitmap() {
        Bitmap croppedBitmap = null;
        RectF clipRect = getClipRect();

        if (bitmap != null && clipRect != null) {
            float[] points = {imageRect.left, imageRect.top};
            float[] viewPoints = new float[2];

            if (rotation % 360 == 0) {
                viewPoints[0] = clipRect.left;
                viewPoints[1] = clipRect.top;
            }
            else if (rotation % 360 == 90) {
                viewPoints[0] = clipRect.right;
                viewPoints[1] = clipRect.top;
            }
            else if (rotation % 360 == 180) {
                viewPoints[0] = clipRect.right;
                viewPoints[1] = clipRect.bottom;
            }
            else if (rotation % 360 == 270) {
                viewPoints[0] = clipRect.left;
                viewPoints[1] = clipRect.bottom;
            }

            drawMatrix.mapPoints(points);

            float offsetX = 0;
            float offsetY = 0;
            float[] values = new float[9];

            drawMatrix.getValues(values);

            float scaleX = rotated ? values[Matrix.MSKEW_X] : values[Matrix.MSCALE_X];
            float scaleY = rotated ? values[Matrix.MSKEW_Y] : values[Matrix.MSCALE_Y];

            offsetX = (viewPoints[0] - points[0]) / scaleX;
            offsetY = (viewPoints[1] - points[1]) / scaleY;

            if (rotated) {
                float tmp = offsetX;

                offsetX = offsetY;
                offsetY = tmp;
            }

            scaleX = Math.abs(scaleX);
            scaleY = Math.abs(scaleY);

            int cropW = (int) (clipRect.width() / scaleX);
            int cropH = (int) (clipRect.height() / scaleY);

            croppedBitmap = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(croppedBitmap);

            Rect srcRect = new Rect((int) offsetX, (int) offsetY, (int) (offsetX + cropW), (int) (offsetY + cropH));
            RectF dstRect = new RectF(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());

            canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint());

            // A non-zero rotation redraws the crop rotated about its center into a new bitmap of
            // the same size.
            if ((rotation % 360) != 0) {
                Bitmap unrotatedBitmap = croppedBitmap;

                croppedBitmap = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(croppedBitmap);

                Matrix matrix = new Matrix();

                matrix.postRotate(rotation, cropW / 2, cropH / 2);
                canvas.drawBitmap(unrotatedBitmap, matrix, new Paint());
            }
        }

        return croppedBitmap;
    }

    /**
     * Works from the bitmap bounds and the real view size rather than the clip rect: each axis is
     * centered when smaller, otherwise its edge gap is closed. Only drawMatrix changes, so the
     * view shows it at the next setImageMatrix call.
     */
    protected void centerImageInView(boolean alignX, boolean alignY) {
        float deltaX = 0, deltaY = 0;

        if (bitmap != null) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            drawMatrix.mapRect(rect);

            float height = rect.height();
            float width = rect.width();

            if (alignY) {
                int viewHeight = getHeight();

                if (height < viewHeight) {
                    deltaY = (viewHeight - height) / 2 - rect.top;
                }
                else if (rect.top > 0) {
                    deltaY = -rect.top;
                }
                else if (rect.bottom < viewHeight) {
                    deltaY = getHeight() - rect.bottom;
                }
            }

            if (alignX) {
                int viewWidth = getWidth();

                if (width < viewWidth) {
                    deltaX = (viewWidth - width) / 2 - rect.left;
                }
                else if (rect.left > 0) {
                    deltaX = -rect.left;
                }
                else if (rect.right < viewWidth) {
                    deltaX = viewWidth - rect.right;
                }
            }

            drawMatrix.postTranslate(deltaX, deltaY);
        }
    }

    /**
     * Drops only the reference; the drawable on screen stays. Touches are ignored and
     * setImageBitmap accepts a new bitmap until one is set.
     */
    public void clearBitmap() {
        bitmap = null;
    }
}

/*
 * Shows a bitmap zoomed and panned by a shared ZoomState, filling the whole view. The view
 * observes the state and redraws on each change. A change that carries a non-null Boolean first
 * runs ZoomView to keep the pan inside limits. onDraw turns pan and zoom into a bitmap source
 * rectangle and a view destination rectangle. While the limits are unset, onDraw also records them
 * and the displayed size; setImage and a layout change clear them. IsCanPanX and IsCanPanY read
 * the rectangle from the last draw, so PanView and ZoomView move an axis only when the drawn image
 * was cropped on it.
 */
package com.tencent.WBlog.Zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.component.InterceptToggleListener;

import java.util.Observable;
import java.util.Observer;

/**
 * 图片显示
 */
public class ImageZoomView extends View implements Observer {
    
    
    private static final String TAG = "ImageZoomView";

    // 画笔，用于画出图片
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    
    // 加载图片
    private Bitmap mBitmap;

    // 图片显示
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();

    // 状态
    private ZoomState mState;
    
    /**
     * When false, a bitmap that fits inside the view is drawn at the state's zoom directly, so
     * zoom 1 shows it pixel for pixel instead of fitted to the view.
     */
    private boolean mIsScaled = true;
    /**
     * Half the view as a fraction of the displayed image; 0 on both axes means not yet measured,
     * which makes the next onDraw compute them.
     */
    private float mExtremePanX = 0;
    private float mExtremePanY = 0;
    /**
     * Displayed size at the draw that set the limits; ZoomView compares it times the zoom with the
     * view size.
     */
    private int mOrgDstRectWidth = 0;
    private int mOrgDstRectHeight = 0;
    
    // 长宽比
    private float mAspectQuotient;
    
    // 触摸时通知的翻页控件
    private InterceptToggleListener mTouchListener;

    public ImageZoomView(Context context) {
        super(context);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener hears on every touch whether the image is zoomed in, so a pager around the view
     * can stop paging while the image is panned.
     */
    public void setTouchListener(InterceptToggleListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mTouchListener != null) {
            // Sent on every event before dispatch, with false while no state is set.
            mTouchListener.onToggle(mState != null && mState.getZoom() > 1.0f);
        }
        return super.dispatchTouchEvent(event);
    }

    public ZoomState getZoomState() {
        return mState;
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        // Clearing both limits makes the next onDraw measure them for the new bitmap.
        mExtremePanX = 0;
        mExtremePanY = 0;
        calculateAspectQuotient();
        invalidate();
    }
    
    public void setScaled(boolean scale) {
        mIsScaled = scale;
    }
    
    public boolean getScaled() {
        return mIsScaled;
    }
    
    public void setZoomState(ZoomState state) {
        // Stop observing the previous state so that its later changes no longer redraw this view.
        if(mState != null) {
            mState.deleteObserver(this);
        }
        mState = state;
        mState.addObserver(this);
        invalidate();
    }
    
    private void calculateAspectQuotient() {
        if(mBitmap != null) {
            mAspectQuotient = (((float)mBitmap.getWidth() / mBitmap.getHeight()) /
                               ((float)getWidth() / getHeight()));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas) {
        if(mBitmap == null || mState == null) {
            return;
        }
        
        // Setup source and destination rectangles
        final int canvasWidth = getWidth();
        final int canvasHeight = getHeight();
        final int width = mBitmap.getWidth();
        final int height = mBitmap.getHeight();
        
        final float panX = mState.getPanX();
        final float panY = mState.getPanY();
        
        float zoomX;
        float zoomY;
        // Only an unscaled bitmap that fits on both axes takes this branch; a larger one is fitted
        // even when unscaled.
        if (!mIsScaled && width <= canvasWidth && height <= canvasHeight) {
        	// 按图片大小显示
        	zoomX = mState.getZoom();
        	zoomY = mState.getZoom();
		}
        else {
            // Zoom is in view pixels per bitmap pixel: the state's per-axis zoom times view size
            // over bitmap size, e.g. 480/960 = 0.5 at a state x-zoom of 1.
            zoomX = mState.getZoomX(mAspectQuotient) * canvasWidth / width;
            zoomY = mState.getZoomY(mAspectQuotient) * canvasHeight / height;
        }

        // Setup source rectangles
        mRectSrc.left = (int)((panX * width) - (canvasWidth / (2 * zoomX)));
        mRectSrc.top = (int)((panY * height) - (canvasHeight / (2 * zoomY)));
        mRectSrc.right = (int)(mRectSrc.left + (canvasWidth / zoomX));
        mRectSrc.bottom = (int)(mRectSrc.top + (canvasHeight / zoomY));

        // Setup destination rectangles
        mRectDst.left = 0;
        mRectDst.top = 0;
        mRectDst.right = canvasWidth;
        mRectDst.bottom = canvasHeight;
        
        // Adjust source rectangle so that it fits within the source image.
        if(mRectSrc.left < 0) {
            mRectDst.left += -mRectSrc.left * zoomX;
            mRectSrc.left = 0;
        }
        if(mRectSrc.right > width) {
            mRectDst.right -= (mRectSrc.right - width) * zoomX;
            mRectSrc.right = width;
        }
        if(mRectSrc.top < 0) {
            mRectDst.top += -mRectSrc.top * zoomY;
            mRectSrc.top = 0;
        }
        if(mRectSrc.bottom > height) {
            mRectDst.bottom -= (mRectSrc.bottom - height) * zoomY;
            mRectSrc.bottom = height;
        }
        
        // 计算移动极限值
        if (mExtremePanX == 0 && mExtremePanY == 0) {
            // The view size is halved in integers first; a 480 view over a 480-wide image gives
            // 0.5.
            mExtremePanX = (float)(canvasWidth / 2) / mRectDst.width();
            mExtremePanY = (float)(canvasHeight / 2) / mRectDst.height();
            
            // 备份原始 大小位置
            mOrgDstRectWidth = mRectDst.width();
            mOrgDstRectHeight = mRectDst.height();
        }

        if(mBitmap.isRecycled() == false) {
            canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A real size change voids the limits, so the next draw recomputes them.
        if (changed) {
            mExtremePanX = 0;
            mExtremePanY = 0;
        }
        calculateAspectQuotient();
    }

    @Override
    public void update(Observable observable, Object data) {
        Boolean bIsZoom = (Boolean)data;
        if(bIsZoom != null) {
            // A non-null flag re-clamps the current pan before the redraw.
            ZoomView(mState.getPanX(), mState.getPanY());
        }
        invalidate();
    }
    
    // 是否是可移动宽度
    public boolean IsCanPanX() {
	if (mBitmap != null) {
	    // True when the last drawn source left part of the bitmap out horizontally.
	    return (mRectSrc.left > 0 || mRectSrc.right < mBitmap.getWidth());
	}
	else {
	    return false;
	}
    }
    
    // 是否是可移动高度
    public boolean IsCanPanY() {
	if (mBitmap != null) {
	    return (mRectSrc.top > 0 || mRectSrc.bottom < mBitmap.getHeight());
	}
	else {
	    return false;
	}
    }
    
    public float getExtremePanX() {
	return mExtremePanX;
    }
    
    public float getExtremePanY() {
	return mExtremePanY;
    }
    
    // 移动极限值
    public void PanView(float x, float y) {

        if (IsCanPanX()) {
            // Limit over zoom bounds the pan fraction; limit 0.5 at zoom 2 pins pan x at 0.25 or
            // 0.75.
            if (mState.getZoom() * x <= getExtremePanX()) {
                mState.setPanX(getExtremePanX() / mState.getZoom());
            }
            else if (mState.getZoom() * x >= mState.getZoom() - getExtremePanX()) {
                mState.setPanX(1.0f - (getExtremePanX() / mState.getZoom()));
            }
            else {
                mState.setPanX(x);
    	}
        }
    	
        // An axis with nothing cropped keeps its pan.
        if (IsCanPanY()) {
            if (mState.getZoom() * y <= getExtremePanY()) {
                mState.setPanY(getExtremePanY() / mState.getZoom());
            }
            else if (mState.getZoom() * y >= mState.getZoom() - getExtremePanY()) {
                mState.setPanY(1.0f - (getExtremePanY() / mState.getZoom()));
            }
            else {
                mState.setPanY(y);
            }
    	}
    }
    
    // 放大极限值
    public void ZoomView(float x, float y) {

        // Same bounds as PanView, but if the zoomed image is narrower than the view the pan is
        // recentred to 0.5 instead of pinned to an edge.
        if (IsCanPanX()) {
            if (mState.getZoom() * x <= getExtremePanX()) {
                if (mState.getZoom() * mOrgDstRectWidth < getWidth()) {
                    mState.setPanX(0.5f);
                }
                else {
                    mState.setPanX(getExtremePanX() / mState.getZoom());
                }
            }
            else if (mState.getZoom() * x >= mState.getZoom() - getExtremePanX()) {
                if (mState.getZoom() * mOrgDstRectWidth < getWidth()) {
                    mState.setPanX(0.5f);
                }
                else {
                    mState.setPanX(1.0f - (getExtremePanX() / mState.getZoom()));
                }
            }
            else {
                mState.setPanX(x);
            }
        }

        if (IsCanPanY()) {
            if (mState.getZoom() * y <= getExtremePanY()) {
                if (mState.getZoom() * mOrgDstRectHeight < getHeight()) {
                    mState.setPanY(0.5f);
                }
                else {
                    mState.setPanY(getExtremePanY() / mState.getZoom());
                }
            }
            else if (mState.getZoom() * y >= mState.getZoom() - getExtremePanY()) {
                if (mState.getZoom() * mOrgDstRectHeight < getHeight()) {
                    mState.setPanY(0.5f);
                }
                else {
                    mState.setPanY(1.0f - (getExtremePanY() / mState.getZoom()));
                }
            }
            else {
                mState.setPanY(y);
            }
    	}
    }

}

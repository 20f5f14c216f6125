/*
 * Shows a bitmap zoomed and panned by a shared ZoomState, and draws over it a centred square crop
 * frame whose side is the smaller of the view's width and height, dimming everything outside the
 * frame. The view observes the state and redraws on each change. A change that carries a non-null
 * Boolean first runs ZoomView to pull the pan back inside limits. onDraw turns pan and zoom into a
 * bitmap source rectangle and a view destination rectangle. On the first draw after an image
 * change it records the pan limits and the displayed size that PanView and ZoomView clamp against.
 * getSrcRect reports the bitmap region under the frame.
 */
package com.tencent.WBlog.Zoom;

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

import java.util.Observable;
import java.util.Observer;

/**
 * 图片裁剪显示控件
 */
public class ImageEditorView extends View implements Observer {
    
    
    private static final String TAG = "ImageEditorView";

    // 画笔，用于画出图片和尺寸框及灰色区域
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mMaskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mRectPaint = new Paint();
    
    /**
     * Frame side lengths in view pixels; they are set on each draw, so they stay 0 until the first
     * onDraw.
     */
    private float mClipAreaWidth;
    private float mClipAreaHeight;
    
    private Rect mClipRect;   //选择框大小
    private Rect mWholeRect;  //控件显示区域大小
    
    // 加载图片
    private Bitmap mBitmap;

    // 图片显示
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();

    // 状态
    private ZoomState mState;
    
    /**
     * Limits and half-frame ratios captured on the first draw after setImage or
     * setConfigurationChanged; PanView and ZoomView clamp against them until the next image
     * change.
     */
    private float mExtremePanX = 0;
    private float mExtremePanY = 0;
    private float mExtremeZoomX = 0;
    private float mExtremeZoomY = 0;
    /**
     * Displayed image size in view pixels at that same draw; ZoomView multiplies it by the current
     * zoom to tell whether the zoomed image is narrower than the view.
     */
    private int mOrgDstRectWidth = 0;
    private int mOrgDstRectHeight = 0;
    
    // 长宽比
    private float mAspectQuotient;
    
    /**
     * Bitmap-pixel region lying under the frame; onDraw refills it and getSrcRect may overwrite
     * it.
     */
    private Rect mClipSrcRect = new Rect();
    
    /**
     * Raised on an image or configuration change so that the next onDraw recomputes the limits
     * above.
     */
    private boolean mIsChangeImage = false;
    
    public ImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create mMaskPaint
        mMaskPaint.setColor(Color.argb(123, 0, 0, 0));
        // Alpha 123 of 255 gives a roughly half-transparent black, so the image stays visible
        // outside the frame.
        mMaskPaint.setStyle(Paint.Style.FILL);
        
        // Create mRectPaint
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(2.0f);
    }

    /**
     * 设置图片
     */
    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        // setZoomState must have been called first, because this writes to mState.
        setConfigurationChanged();
    }

    /**
     * 页面显示 设置截取框中心
     */
    public void setConfigurationChanged() {
        // Pan values are fractions of the bitmap size, so 0.5 centres the image under the frame.
        mState.setPanX(0.5f);
        mState.setPanY(0.5f);
        mIsChangeImage = true;
        calculateAspectQuotient();
        invalidate();
    }
    
    /**
     * 设置缩放状态
     */
    public void setZoomState(ZoomState state) {
        // Stop observing the previous state so that its later changes no longer redraw this view.
        if(mState != null) {
            mState.deleteObserver(this);
        }
        mState = state;
        mState.addObserver(this);
        invalidate();
    }
    
    /**
     * 计算长宽比 加载图片的长宽/控件的长宽
     */
    private void calculateAspectQuotient() {
        if(mBitmap != null) {
            // onDraw overwrites this with a quotient measured against the square frame instead of
            // the view.
            mAspectQuotient = (((float)mBitmap.getWidth() / mBitmap.getHeight()) /
                               ((float)getWidth() / getHeight()));
        }
    }

    /**
     * 绘制to surface
     */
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

        // 设置选择框大小：取控件宽高中较小值的正方形
        mClipAreaHeight = (float)Math.min(canvasWidth, canvasHeight);
        mClipAreaWidth = mClipAreaHeight;
        
        final float panX = mState.getPanX();
        final float panY = mState.getPanY();
        
        // 按图片矩形计算长宽比
        mAspectQuotient = (((float)mBitmap.getWidth() / mBitmap.getHeight()) / (mClipAreaWidth / mClipAreaHeight));
        
        float panLeft = panX;
        float panTop = panY;
        
        // Zoom is in view pixels per bitmap pixel: the state's per-axis zoom times frame side over
        // bitmap side. With a 480 frame, width 1000 and a state x-zoom of 1 this gives 0.48.
        final float zoomLeft = mState.getZoomX(mAspectQuotient) * mClipAreaWidth / width;
        final float zoomRight = mState.getZoomX(mAspectQuotient) * mClipAreaWidth / width;
        final float zoomTop = mState.getZoomY(mAspectQuotient) * mClipAreaHeight / height;
        final float zoomBottom = mState.getZoomY(mAspectQuotient) * mClipAreaHeight / height;

        // Setup source rectangles   设置绘制位图的源地址 矩形
        mRectSrc.left = (int)((panLeft * width) - (canvasWidth / (2 * zoomLeft)));
        mRectSrc.top = (int)((panTop * height) - (canvasHeight / (2 * zoomTop)));
        mRectSrc.right = (int)(mRectSrc.left + (canvasWidth / zoomRight));
        mRectSrc.bottom = (int)(mRectSrc.top + (canvasHeight / zoomBottom));

        // Setup destination rectangles     设置绘制位图的目标地址 矩形  控件大小
        mRectDst.left = 0;
        mRectDst.top = 0;
        mRectDst.right = canvasWidth;
        mRectDst.bottom = canvasHeight;
        
        // Taken from the unclamped source: the frame's offset inside the view is divided by zoom
        // to turn it into bitmap pixels.
        mClipSrcRect.left = (int)(mRectSrc.left + ((canvasWidth - mClipAreaWidth) / (2 * zoomLeft)));
        mClipSrcRect.right = (int)(mRectSrc.left + ((canvasWidth + mClipAreaWidth) / (2 * zoomRight)));
        mClipSrcRect.top = (int)(mRectSrc.top + ((canvasHeight - mClipAreaHeight) / (2 * zoomTop)));
        mClipSrcRect.bottom = (int)(mRectSrc.top + ((canvasHeight + mClipAreaHeight) / (2 * zoomBottom)));

        // Adjust source rectangle so that it fits within the source image.
        if(mRectSrc.left < 0) {
            mRectDst.left += -mRectSrc.left * zoomLeft;
            mRectSrc.left = 0;
        }
        if(mRectSrc.right > width) {
            mRectDst.right -= (mRectSrc.right - width) * zoomRight;
            mRectSrc.right = width;
        }
        if(mRectSrc.top < 0) {
            mRectDst.top += -mRectSrc.top * zoomTop;
            mRectSrc.top = 0;
        }
        if(mRectSrc.bottom > height) {
            mRectDst.bottom -= (mRectSrc.bottom - height) * zoomBottom;
            mRectSrc.bottom = height;
        }
        
        // 计算移动极限值
        if (mIsChangeImage) {
        	mExtremePanX = (mClipAreaWidth * mState.getZoom()) / (2 * width * zoomLeft);
        	mExtremePanY = (mClipAreaHeight * mState.getZoom()) / (2 * height * zoomTop);
        
        	// Half the frame as a fraction of the displayed image; a 480 frame over a 960-wide
        	// image gives 0.25.
        	mExtremeZoomX = (mClipAreaWidth / 2) / mRectDst.width();
        	mExtremeZoomY = (mClipAreaHeight / 2) / mRectDst.height();
        	
                // 备份原始 大小位置
        	mOrgDstRectWidth = mRectDst.width();
        	mOrgDstRectHeight = mRectDst.height();
        	
        	mIsChangeImage = false;
        }

        // 绘制
        if(mBitmap.isRecycled() == false)
        {
            // 计算切图框大小
            mClipRect = new Rect((canvasWidth - (int)mClipAreaWidth) / 2, (canvasHeight - (int)mClipAreaHeight) / 2,
                                   ((int)mClipAreaWidth + canvasWidth) / 2, ((int)mClipAreaHeight + canvasHeight) / 2);
            // 计算控件区域大小
            mWholeRect = new Rect(0, 0, canvasWidth, canvasHeight);
            
            // 绘制图片
            canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
            
            // 绘制切图框
            canvas.drawRect(mClipRect, mRectPaint);
            
            // 绘制灰色区域 获取所有有色Rect
            Region rgn = new Region();  //定义灰色区域
            rgn.set(mWholeRect); //设置Region大小
            rgn.op(mClipRect, Region.Op.XOR);  //计算Rect异或 rgn为灰色区域集合
            RegionIterator iter = new RegionIterator(rgn); //对象分割每一个灰色区域 
            Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, mMaskPaint);  //一个个画
            }
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getWidth and getHeight are 0 before layout, so the quotient is recomputed once the view
        // has a size.
        calculateAspectQuotient();
    }
    
    public Rect getSrcRect() {
    	// The displayed image is shorter than the frame, so use the full bitmap height and a
    	// centred horizontal band. Displayed height 240 in a 480 frame gives left = width*0.25 and
    	// right = width*0.75.
    	if (mRectDst.height() < mClipAreaHeight) {
    		mClipSrcRect.left = (int)(mBitmap.getWidth() * (1 - mRectDst.height() / mClipAreaHeight) / 2);
    		mClipSrcRect.right = (int)(mBitmap.getWidth() * (mRectDst.height() / mClipAreaHeight + 1) / 2);
    		mClipSrcRect.top = 0;
    		mClipSrcRect.bottom = mBitmap.getHeight();
    	}
    	// Narrower than the frame: full width, centred vertical band. If both cases hold, these
    	// values win because they are written last.
    	if (mRectDst.width() < mClipAreaWidth) {
    		mClipSrcRect.left = 0;
    		mClipSrcRect.right = mBitmap.getWidth();
    		mClipSrcRect.top = (int)(mBitmap.getHeight() * (1 - mRectDst.width() / mClipAreaWidth) / 2);
    		mClipSrcRect.bottom = (int)(mBitmap.getHeight() * (mRectDst.width() / mClipAreaWidth + 1) / 2);
    	}

        // The same Rect field is returned on every call, so a caller's copy changes on the next
        // draw.
        return mClipSrcRect;
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be a Boolean or null; any other type fails the cast.
        Boolean bIsZoom = (Boolean)data;
        if(bIsZoom != null)
        {
            // A non-null flag re-clamps the current pan against the zoom limits before the redraw.
            ZoomView(mState.getPanX(), mState.getPanY());
        }
        invalidate();
    }
    
    // 获取切图框宽度
    public float getClipAreaWidth() {
    	return mClipAreaWidth;
    }
    
    // 获取切图框高度
    public float getClipAreaHeight() {
    	return mClipAreaHeight;
    }
    
    // 移动极限值
    public void PanView(float x, float y) {

    	// Limits are in zoom-scaled units; min and max keep them ordered when zoom is below twice
    	// the limit. Zoom 2 with limit 0.5 gives 0.5..1.5, so pan x is held to 0.25..0.75.
    	float lowerLimitX = Math.min(mExtremePanX, mState.getZoom() - mExtremePanX);
    	float higherLimitX = Math.max(mExtremePanX, mState.getZoom() - mExtremePanX);
    	if (mState.getZoom() * x < lowerLimitX) {
    		mState.setPanX(lowerLimitX / mState.getZoom());
    	}
    	else if (mState.getZoom() * x > higherLimitX) {
    		mState.setPanX(higherLimitX / mState.getZoom());
    	}
    	else {
    		mState.setPanX(x);
    	}
    	
    	
    	// The same clamp for the vertical pan.
    	float lowerLimitY = Math.min(mExtremePanY, mState.getZoom() - mExtremePanY);
    	float higherLimitY = Math.max(mExtremePanY, mState.getZoom() - mExtremePanY);
    	if (mState.getZoom() * y < lowerLimitY) {
    		mState.setPanY(lowerLimitY / mState.getZoom());
    	}
    	else if (mState.getZoom() * y > higherLimitY) {
    		mState.setPanY(higherLimitY / mState.getZoom());
    	}
    	else {
    		mState.setPanY(y);
    	}
	}
    
    // 放大极限值
    public void ZoomView(float x, float y) {
    	
    	// Like PanView, but it clamps against the half-frame ratios and the bounds are inclusive.
    	float lowerLimitX = Math.min(mExtremeZoomX, mState.getZoom() - mExtremeZoomX);
    	float higherLimitX = Math.max(mExtremeZoomX, mState.getZoom() - mExtremeZoomX);
    	if (mState.getZoom() * x <= lowerLimitX) {
    		// When the zoomed image is narrower than the view there is nothing to pan, so the
    		// image is recentred instead of pinned to an edge.
    		if (mState.getZoom() * mOrgDstRectWidth < getWidth()) {
    			mState.setPanX(0.5f);
    		}
    		else {
    			mState.setPanX(lowerLimitX / mState.getZoom());
    		}
		}
    	else if (mState.getZoom() * x >= higherLimitX) {
    		if (mState.getZoom() * mOrgDstRectWidth < getWidth()) {
    			mState.setPanX(0.5f);
    		}
    		else {
    			mState.setPanX(higherLimitX / mState.getZoom());
    		}
		}
    	else {
    		mState.setPanX(x);
    	}
    	
    	float lowerLimitY = Math.min(mExtremeZoomY, mState.getZoom() - mExtremeZoomY);
    	float higherLimitY = Math.max(mExtremeZoomY, mState.getZoom() - mExtremeZoomY);
    	if (mState.getZoom() * y <= lowerLimitY) {
    		if (mState.getZoom() * mOrgDstRectHeight < getHeight()) {
    			mState.setPanY(0.5f);
    		}
    		else {
    			mState.setPanY(lowerLimitY / mState.getZoom());
    		}
		}
    	else if (mState.getZoom() * y >= higherLimitY) {
    		if (mState.getZoom() * mOrgDstRectHeight < getHeight()) {
    			mState.setPanY(0.5f);
    		}
    		else {
    			mState.setPanY(higherLimitY / mState.getZoom());
    		}
		}
    	else {
    		mState.setPanY(y);
    	}
	}

}

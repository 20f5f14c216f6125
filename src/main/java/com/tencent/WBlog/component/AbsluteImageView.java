/*
 * Draws an image itself instead of through ImageView's drawable, centred in the padded area and
 * scaled to fit without changing its aspect ratio. Very wide or very tall images are scaled
 * further so that the visible part is no more extreme than 3:1. Every image setter and every
 * onLayout calls layoutImage, which places the image and the optional top, bottom and corner
 * overlays. onDraw then paints the image, the overlay chosen by overlayMode, and the corner badge
 * when the media overlay is on. onMeasure sets the height to 0.9 times the width when the width is
 * exact and the height is unconstrained. getBounds and getPaddedBounds report where the image
 * landed.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

/**
 * ImageView 里绝对有个真实的图片区域 这哥们就是要抓住这个东西
 * 不会改变图片比例,仅仅是居中
 * 
 */
public class AbsluteImageView extends ImageView {
	public enum MediaType {
		VIDEO,
		AUDIO
	}

	private Drawable imageDrawable;
	private Drawable topDrawable;
	private Drawable bottomDrawable;
	private Drawable cornerDrawable; // 右下角的标志
	private final float shrinkRatio = 0.9f;
	private final float maxAspectRatio = 3.0f;
	/**
	 * Holds x, y, width and height of the image rectangle relative to this view, and is rewritten
	 * on each layoutImage.
	 */
	private int[] bounds = new int[4];
	private int overlayMode = 0;	// 0--none, 1--top, 2--bottom
	private boolean mediaOverlayShown = false;

	public AbsluteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbsluteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsluteImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The setters below never pass the image to ImageView, so the image and overlays are
		// painted from the fields here. Nothing is drawn when no image is set, overlays included.
		super.onDraw(canvas);
		if (imageDrawable != null) {
			imageDrawable.draw(canvas);
			if (overlayMode == 1 && topDrawable != null) {
				topDrawable.draw(canvas);
			}
			if (overlayMode == 2 && bottomDrawable != null) {
				bottomDrawable.draw(canvas);
			}
			if (mediaOverlayShown && cornerDrawable != null) {
				cornerDrawable.draw(canvas);
			}
		}
	}

	public void setMedia(Bitmap bmp, MediaType type) {
		// The overlay flag and the corner drawable are set before the bitmap, so the layoutImage
		// that setImageBitmap triggers already positions the new badge.
		this.setMediaOverlayShown(true);
		this.setMediaType(type);
		this.setImageBitmap(bmp);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			imageDrawable = new BitmapDrawable(bm);
		} else {
			imageDrawable = null;
		}
		// Before the view has been laid out, getWidth and getHeight are 0, so the bounds computed
		// here are provisional. onLayout recomputes them with the real size.
		layoutImage(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop()
				- getPaddingBottom());
		// postInvalidate asks for a redraw and can be called from any thread.
		postInvalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		imageDrawable = drawable;
		layoutImage(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop()
				- getPaddingBottom());
		postInvalidate();
	}

	@Override
	public void setImageResource(int resId) {
		imageDrawable = getResources().getDrawable(resId);
		layoutImage(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop()
				- getPaddingBottom());
		postInvalidate();
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}

	public boolean isEmpty() {
		return imageDrawable == null;
	}

	public void clearImage() {
		imageDrawable = null;
	}

	/**
	 * Example: a 300x200 area holding a 600x100 image (ratio 6). The image is wider than the area
	 * (6 > 1.5) and beyond 3:1, so finalRatio = 2. That gives width 600 and height 100, left edge
	 * at padding - 150. The 300 visible pixels by 100 form 3:1, with equal overflow trimmed on
	 * both sides. A 100x600 image in the same area gets finalRatio 2 through the other branch,
	 * giving about 67x400.
	 */
	private void layoutImage(float width, float height) {
		if (imageDrawable == null) {
			return;
		}
		float drawableWidth = imageDrawable.getIntrinsicWidth();
		float drawableHeight = imageDrawable.getIntrinsicHeight();
		float ratio = drawableWidth / drawableHeight;
		float imageWidth;
		float imageHeight;
		if (ratio > width / height) {	// 宽得过分
			float finalRatio = 1;
			if (ratio > maxAspectRatio) {
				finalRatio = ratio / maxAspectRatio;
			}
			imageWidth = finalRatio * width;
			imageHeight = drawableHeight / drawableWidth * width * finalRatio;
		} else {
			float finalRatio = 1;
			if (ratio < 1 / maxAspectRatio) {	// 过于高耸
				finalRatio = (1 / maxAspectRatio) / ratio;
			}
			imageWidth = drawableWidth / drawableHeight * height * finalRatio;
			imageHeight = finalRatio * height;
		}
		// bounds can still be null if layoutImage runs from the superclass constructor, because
		// field initializers run only after it returns.
		if (bounds == null) {
			bounds = new int[4];
		}
		bounds[0] = (int) (getPaddingLeft() + (width - imageWidth) / 2.0f);
		bounds[1] = (int) (getPaddingTop() + (height - imageHeight) / 2.0f);
		bounds[2] = (int) imageWidth;
		bounds[3] = (int) imageHeight;

		imageDrawable.setBounds(bounds[0], bounds[1], (int) (bounds[0] + imageWidth), (int) (bounds[1] + imageHeight));

		if (topDrawable != null) {
			// The top overlay sits at the image's top-left corner at its intrinsic size.
			topDrawable.setBounds(bounds[0], bounds[1], bounds[0] + topDrawable.getIntrinsicWidth(), bounds[1]
					+ topDrawable.getIntrinsicHeight());
		}
		if (this.bottomDrawable != null) {
			// The bottom overlay is centred on the whole view, not on the image.
			int left = (this.getWidth() - bottomDrawable.getIntrinsicWidth()) / 2;
			int top = (this.getHeight() - bottomDrawable.getIntrinsicHeight()) / 2;
			bottomDrawable.setBounds(left, top, left + bottomDrawable.getIntrinsicWidth(), top
					+ bottomDrawable.getIntrinsicHeight());
		}
		if (cornerDrawable != null) {
			// The corner badge is placed inside the image's bottom-right corner.
			int left = (int) (imageWidth + bounds[0] - cornerDrawable.getIntrinsicWidth());
			int top = (int) (imageHeight + bounds[1] - cornerDrawable.getIntrinsicHeight());
			cornerDrawable.setBounds(left, top, left + cornerDrawable.getIntrinsicWidth(), top + cornerDrawable.getIntrinsicHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: an exact width of 400 with no height limit measures as 400x360.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				&& MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
			int viewHeight = (int) (viewWidth * shrinkRatio);
			this.setMeasuredDimension(viewWidth, viewHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// right - left and bottom - top give the new view size, and removing the padding gives the
		// area that layoutImage centres within.
		layoutImage(right - left - getPaddingLeft() - getPaddingRight(), bottom - top - getPaddingTop()
				- getPaddingBottom());
	}

	public int[] getPaddedBounds() {
		int[] x = new int[4];
		// The view's position comes from ViewUtils.computeLocationInParent. The image offset is
		// added to it, while width and height are copied unchanged.
		ViewUtils.computeLocationInParent(this, null, x);
		x[0] += bounds[0];
		x[1] += bounds[1];
		x[2] = bounds[2];
		x[3] = bounds[3];
		return x;
	}

	/**
	 * 获得图像位置 位置相对于这个view左上角 x y width height
	 */
	public int[] getBounds() {
		// Returns the internal array rather than a copy, so its contents change on the next
		// layout.
		return bounds;
	}

	public void setTopDrawable(Drawable drawable) {
		topDrawable = drawable;
	}
	
	public void setBottomDrawable(Drawable drawable) {
		bottomDrawable = drawable;
	}
	
	public void setOverlayMode(int v) {
		overlayMode = v;
	}

	public void setCornerDrawable(Drawable corner) {
		this.cornerDrawable = corner;
	}
	
	/**
	 * 设置媒体文件类型, 根据不同的spec设置不同的浮层
	 */
	public void setMediaType(MediaType type) {
		// Only the corner badge changes here. Whether it shows still depends on
		// setMediaOverlayShown.
		switch (type) {
		case VIDEO:
			this.setCornerDrawable(this.getContext().getResources().getDrawable(
					R.drawable.wb_smallicom_video_timeline));
			break;
		case AUDIO:
			this.setCornerDrawable(this.getContext().getResources().getDrawable(
					R.drawable.wb_smallicom_music_timeline));
			break;
		default:
		}
	}
	
	/**
	 * 是否要显示媒体文件浮层
	 */
	public void setMediaOverlayShown(boolean show) {
		this.mediaOverlayShown = show;
	}

}

/*
 * Shows an image wrapped in CircleDrawable inside a square area, with an optional badge drawable
 * painted over its bottom-right corner. Every image setter converts its input through
 * CircleDrawable, records or clears imageResId, and calls updateDrawable, which pushes the scale
 * type into the drawable and requests a redraw. onMeasure reserves vipPadding beside the image
 * when the width is not fixed, onSizeChanged stores a square side, and onDraw shrinks the image
 * when the room left is narrower than its intrinsic width, then paints the badge unscaled.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.CircleDrawable;
import com.tencent.WBlog.utils.DisplayUtils;

/**
 * 创建描述：圆形图片,VIP
 * 
 */
public class CircleImageView extends ImageView {
    private static final int VIP_PADDING = 8;
    /**
     * Static, so it is converted from 8 dp once, using the density of the first context that
     * builds one of these views, and is then shared by every instance.
     */
    private static int vipPadding = 0;

    /**
     * Id of the resource currently shown, or 0 after a drawable or bitmap was set directly;
     * setImageResource compares against it to skip reloading the same id.
     */
    private int     imageResId;
    private boolean vipVisible     = false;
    private int     width;
    private int     height;
    private boolean exactWidth     = false;
    private Drawable imageDrawable;
    private Drawable vipDrawable;
    private ScaleType   scaleType;
    private Matrix      drawMatrix = new Matrix();
    private Drawable          pressedDrawable;
    private Drawable          normalDrawable;
    private int               pressedResId;

    /**
     * This constructor does not call init, so imageDrawable stays null until an image is set;
     * until then onMeasure uses ImageView's own measuring and onDraw adds nothing.
     */
    public CircleImageView(Context context) {
        super(context);
        vipDrawable = this.getResources().getDrawable(R.drawable.icon_vip);
        if (vipPadding <= 0) {
            vipPadding = DisplayUtils.dipToPx(context, VIP_PADDING);
        }
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (imageResId <= 0) {
            imageResId = R.drawable.v5_bg_avatar;
        }
        imageDrawable = CircleDrawable.fromDrawable(this.getResources().getDrawable(imageResId));
        vipDrawable = this.getResources().getDrawable(R.drawable.icon_vip);
        updateDrawable();
        if (vipPadding <= 0) {
            vipPadding = DisplayUtils.dipToPx(context, VIP_PADDING);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing the id makes a following setImageResource reload even if it passes the id that
        // was shown before this call.
        this.imageResId = 0;
        this.imageDrawable = CircleDrawable.fromDrawable(drawable);
        updateDrawable();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.imageResId = 0;
        this.imageDrawable = CircleDrawable.fromBitmap(bitmap);
        updateDrawable();
    }

    @Override
    public void setImageResource(int resId) {
        if (imageResId != resId) {
            this.imageResId = resId;
            imageDrawable = loadResourceDrawable();
            updateDrawable();
        }
    }

    private Drawable loadResourceDrawable() {
        Drawable imageDrawable = null;
        Resources rs = getResources();
        // Returns null without wrapping when there are no Resources; a failed load resets the id
        // to 0, so a later setImageResource with the same id tries again.
        if (rs == null) {
            return null;
        }
        if (imageResId != 0) {
            try {
                imageDrawable = rs.getDrawable(imageResId);
            } catch (Exception e) {
                imageResId = 0;
            }
        }
        imageDrawable = CircleDrawable.fromDrawable(imageDrawable);
        return imageDrawable;
    }

    private void updateDrawable() {
        applyScaleType(imageDrawable);
        return;
    }

    /**
     * Recurses into each layer of a LayerDrawable so nested CircleDrawables also receive the scale
     * type; any other non-null drawable is left unchanged but still triggers invalidate.
     */
    private void applyScaleType(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof CircleDrawable) {
                ((CircleDrawable) drawable).setScaleType(scaleType);
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                final int numberOfLayers = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < numberOfLayers; i++) {
                    applyScaleType(layerDrawable.getDrawable(i));
                }
            }
            invalidate();
        }
    }

    public void onVipTouch() {
    }

    /**
     * Maps 1, 2 and 3 to three different badge drawables and shows the badge; 0 and any other
     * value hide it. Each case invalidates so the change is drawn at once.
     */
    public void setVipType(int type) {
        switch (type) {
            case 0:
                vipVisible = false;
                invalidate();
                break;
            case 1:
                vipVisible = true;
                this.vipDrawable = this.getResources().getDrawable(R.drawable.icon_vip);
                invalidate();
                break;
            case 2:
                vipVisible = true;
                this.vipDrawable = this.getResources().getDrawable(R.drawable.icon_gov_vip);
                invalidate();
                break;
            case 3:
                vipVisible = true;
                this.vipDrawable = this.getResources().getDrawable(R.drawable.icon_wb_star);
                invalidate();
                break;
            default:
                vipVisible = false;
                invalidate();
                break;
        }
    }

    public void showVip() {
        vipVisible = true;
        invalidate();
    }

    public void hideVip() {
        vipVisible = false;
        invalidate();
    }

    public void onVipRelease() {
    }

    public void onVipCancel() {
    }

    /**
     * Unlike hideVip it does not invalidate, so the badge stays on screen until something else
     * triggers a redraw.
     */
    public void clearVip() {
        vipVisible = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageDrawable != null) {
            int canvasWidth = getMeasuredWidth();
            int canvasHeight = getMeasuredHeight();

            int finalImageWidth = canvasWidth;
            if (exactWidth) {
                finalImageWidth -= vipPadding;
            }
            boolean scaleImg = false;

            // Example: measured width 100, exact width and vipPadding 16 give 84. Against an
            // intrinsic width of 120, the image, drawn to its bounds' width of 100, is scaled by 0.84.
            if (finalImageWidth < imageDrawable.getIntrinsicWidth()) {
                drawMatrix.reset();
                // Dividing by the squared side rather than the intrinsic width fits the
                // width-by-height bounds set below into finalImageWidth.
                float scaleRate = (float) finalImageWidth / (float) width;
                drawMatrix.setScale(scaleRate, scaleRate);
                scaleImg = true;
            }

            // 绘制当前用户头像
            canvas.save();
            imageDrawable.setBounds(0, 0, width, height);
            if (scaleImg) {
                canvas.concat(drawMatrix);
                imageDrawable.draw(canvas);
            } else {
                imageDrawable.draw(canvas);
            }
            canvas.restore();

            // The canvas was restored, so the badge is never scaled; both branches put its
            // bottom-right corner on the view's bottom-right corner at intrinsic size, the second
            // by translating the canvas and drawing at the origin.
            if (vipVisible) {
                if (!scaleImg) {
                    vipDrawable.setBounds(canvasWidth - vipDrawable.getIntrinsicWidth(),
                            canvasHeight - vipDrawable.getIntrinsicHeight(), canvasWidth,
                            canvasHeight);
                    vipDrawable.draw(canvas);
                } else {
                    canvas.save();
                    canvas.translate(canvasWidth - vipDrawable.getIntrinsicWidth(), canvasHeight
                            - vipDrawable.getIntrinsicHeight());
                    vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(),
                            vipDrawable.getIntrinsicHeight());
                    vipDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Both fields end up as the larger side, e.g. an 80 by 100 view stores 100 by 100, so the
        // image bounds in onDraw form a square that may reach past the shorter edge.
        if (this.width <= this.height) {
            width = this.height;
        } else {
            height = this.width;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measureWidth = MeasureSpec.getMode(widthMeasureSpec);
            int measureHeight = MeasureSpec.getMode(heightMeasureSpec);

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a non-exact width with a 120 px image and a vipPadding of 16 measures 136
            // plus left and right padding; a non-exact height takes the image's intrinsic height.
            if (measureWidth == MeasureSpec.EXACTLY) {
                exactWidth = true;
            } else {
                width = imageDrawable.getIntrinsicWidth() + vipPadding;
            }

            if (measureHeight != MeasureSpec.EXACTLY) {
                height = imageDrawable.getIntrinsicHeight();
            }
            setMeasuredDimension(
                    width + getPaddingLeft() + getPaddingRight(),
                    (height + getPaddingTop() + getPaddingBottom()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        //定制触摸时显示的图片
        if (pressedResId == 0 || pressedDrawable == null) {
            result = super.onTouchEvent(event);
        } else {
            super.onTouchEvent(event);

            if (pressedDrawable == null) {
                pressedDrawable = getResources().getDrawable(pressedResId);
                normalDrawable = imageDrawable;
            }
            // Down shows the pressed image and up restores the saved normal one; both go through
            // setImageDrawable, which wraps them in CircleDrawable and clears imageResId. Every
            // event on this path is reported as consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setImageDrawable(pressedDrawable);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setImageDrawable(normalDrawable);
            }
            result = true;
        }
        return result;

    }

    @Override
    public void setPressed(boolean pressed) {
        // A press is ignored while the parent is pressed, so pressing a parent such as a list row
        // does not highlight this view too; releasing is always passed on.
        if (pressed && getParent() instanceof View && ((View) getParent()).isPressed()) {
            return;
        }
        super.setPressed(pressed);
    }
}

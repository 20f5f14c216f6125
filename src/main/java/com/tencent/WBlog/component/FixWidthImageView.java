/*
 * Image view that keeps the width given by its measure spec and derives its height from the
 * drawable's aspect ratio, handing that height to an optional SelectionListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度不变，高度按图片的宽高比计算出来。
 * The height found is reported to the size listener at every measure.
 */
public class FixWidthImageView extends ImageView {
    private SelectionListener sizeChangeListener;

    public FixWidthImageView(Context context) {
        super(context);
    }

    public FixWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSizeChangeListener(SelectionListener listener) {
        sizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable or a non-positive intrinsic size, normal ImageView measuring applies,
        // the listener is not called, and no division by zero can happen.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A 400 wide view showing a 200 x 300 image is 600 high.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored and integer division truncates, so a 101 wide view with a 300
        // x 200 image is 101*200/300 = 67 high.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSelect(height);
        }
    }
}

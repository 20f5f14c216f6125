/*
 * Shows one picture that fills a square cell. The image view fills the whole frame and is cropped
 * to it, and measuring uses the width for both sides.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One cell of the image search list: a square picture.
 */
public class ImageItemView extends FrameLayout {
    private final ImageView imageView;

    public ImageItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height makes each cell as tall as it is wide, whatever
        // height the row offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

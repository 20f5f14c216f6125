package com.tencent.twisper.activity.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One row of the image search list: its cells share the width equally.
 */
public class ImageRowLayout extends LinearLayout {
    public ImageRowLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setColumnCount(int columnCount) {
        setWeightSum(columnCount);
    }

    @Override
    public void addView(android.view.View child) {
        super.addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}

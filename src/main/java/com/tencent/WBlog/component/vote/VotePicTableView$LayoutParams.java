package com.tencent.WBlog.component.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Margin-only params. Every child of VotePicTableView gets this type.
 */
public class VotePicTableView$LayoutParams extends ViewGroup.MarginLayoutParams {
    public VotePicTableView$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public VotePicTableView$LayoutParams(int width, int height) {
        super(width, height);
    }
    
    public VotePicTableView$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

/*
 * A GridView whose two constructors only store the context and the LayoutInflater obtained from it
 * through the "layout_inflater" system service.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

public class SurroundingUserView extends GridView {
    private Context context;
    private LayoutInflater inflater;

    public SurroundingUserView(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    public SurroundingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    private void reset() {
    }
}

/*
 * A TextView that reports itself as focused at all times, so focus-dependent TextView behaviour,
 * such as marquee scrolling, runs without the view holding focus.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TxetViewMarquee extends TextView {
    public TxetViewMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TxetViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TxetViewMarquee(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}

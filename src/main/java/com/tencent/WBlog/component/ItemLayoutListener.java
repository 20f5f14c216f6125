/*
 * Callback pair: one method is told a laid-out view with two ints, and the other returns a size
 * for a given int.
 */
package com.tencent.WBlog.component;

import android.view.View;

public interface ItemLayoutListener
{

    void onViewLayout(View view, int i, int j);

    int measureItem(int i);
}

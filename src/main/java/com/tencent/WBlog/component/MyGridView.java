/*
 * GridView whose onMeasure swaps the height spec for a huge AT_MOST bound, so it reports the full
 * height of all its rows rather than a scrolling window; the width spec passes through unchanged.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView
{
  public MyGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyGridView(Context context) {
    super(context);
  }

  public MyGridView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // measure with the largest AT_MOST height so every row is laid out
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}

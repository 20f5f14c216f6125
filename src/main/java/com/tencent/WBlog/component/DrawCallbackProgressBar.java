/*
 * Progress bar that calls an optional callback each time it draws, just before its normal drawing.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DrawCallbackProgressBar extends ProgressBar {
     private DrawCallback drawListener;

     public DrawCallbackProgressBar(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
     }

     public DrawCallbackProgressBar(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     public DrawCallbackProgressBar(Context context) {
          super(context);
     }

     @Override
     protected synchronized void onDraw(Canvas canvas) {
          // The listener runs on every draw pass, before the bar paints; with no listener set,
          // drawing is unchanged.
          if (this.drawListener != null) {
               this.drawListener.onDraw();
          }
          super.onDraw(canvas);
     }

     public void setDrawListener(DrawCallback drawListener) {
          this.drawListener = drawListener;
     }
}

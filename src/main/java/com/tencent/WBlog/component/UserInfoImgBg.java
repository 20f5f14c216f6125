/*
 * Draws a full-view background. In mode two it stretches bgBitmap across the view with a
 * translucent paint and darkens it with a black mask; in mode one it draws fallbackBitmap.
 * setBitmap stores the first bitmap given and schedules fadeInRunnable to redraw. cancel removes
 * pending runnables, and the cancelled flag makes any that still run return early until the next
 * setBitmap.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.utils.DebugLog;

public class UserInfoImgBg extends ImageView {

  // 背景
  private Bitmap bgBitmap;
  private Bitmap fallbackBitmap;
  Paint blurPaint;
  private Paint maskPaint;

  Paint bitmapPaint;
  private RectF destRect;
  private Rect srcRect;

  private final String logTag = "UserInfoImgBg";
  // drawMode == modeOne时用bitmapPaint绘制fallbackBitmap
  private final byte modeOne = 1;
  // drawMode == modeTwo时绘制bgBitmap放大版
  private final byte modeTwo = 2;
  /**
   * Starts as modeTwo, set in initPaints.
   */
  byte drawMode;

  // 渐变延迟与不延迟
  boolean cancelled = false;
  /**
   * Puts the current mode's bitmap into the ImageView itself; in mode two it then posts
   * fadeInRunnable to redraw.
   */
  Runnable delayedRunnable = new Runnable() {

    @Override
    public void run() {
      if (cancelled) {
        return;
      }
      if (drawMode == modeOne) {
        UserInfoImgBg.this.setImageBitmap(fallbackBitmap);
        UserInfoImgBg.this.invalidate();
      } else if (drawMode == modeTwo) {
        UserInfoImgBg.this.setImageBitmap(bgBitmap);
        post(fadeInRunnable);
      }
    }
  };

  Runnable fadeInRunnable = new Runnable() {

    @Override
    public void run() {
      if (cancelled) {
        return;
      }
      if (drawMode == modeTwo) {
        int alpha = 150;
        if (alpha <= 255 && alpha > 0) {
          try {
            UserInfoImgBg.this.invalidate();
          } catch (Exception e) {
            DebugLog.logErrorWithThrowable(logTag, "", e);
          }
        } else {
          UserInfoImgBg.this.invalidate();
        }
      }
    }
  };

  public UserInfoImgBg(Context context, AttributeSet attr) {
    super(context, attr);
    initPaints();
  }

  public UserInfoImgBg(Context context) {
    super(context);
    initPaints();
  }

  public UserInfoImgBg(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    initPaints();
  }

  private void initPaints() {
    blurPaint = new Paint();
    blurPaint.setAntiAlias(true);
    destRect = new RectF();
    srcRect = new Rect();
    drawMode = modeTwo;
    bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    maskPaint = new Paint();
    // Opaque black with alpha 80 of 255, drawn over the background to darken it.
    maskPaint.setColor(0xFF000000);
    maskPaint.setAntiAlias(true);
    maskPaint.setAlpha(80);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (drawMode == modeOne) {
      // 将fallbackBitmap绘制到整个控件区域
      canvas.save();
      if (fallbackBitmap != null && !fallbackBitmap.isRecycled()) {
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = getWidth();
        destRect.bottom = getHeight();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = fallbackBitmap.getHeight();
        srcRect.bottom = fallbackBitmap.getHeight();
        canvas.drawBitmap(fallbackBitmap, srcRect, destRect, bitmapPaint);
      }
      canvas.restore();
    } else if (drawMode == modeTwo) {
      canvas.save();
      if (bgBitmap != null && !bgBitmap.isRecycled()) {
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = getWidth();
        destRect.bottom = getHeight();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bgBitmap.getWidth();
        srcRect.bottom = bgBitmap.getHeight();
        try {
          canvas.drawBitmap(bgBitmap, srcRect, destRect, blurPaint);
        } catch (Exception e) {
          DebugLog.logErrorWithThrowable(logTag, "", e);
        }
        // The mask is drawn only while a usable bgBitmap exists, so an empty view stays
        // undarkened.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
      }
      canvas.restore();
    }
  }

  /**
   * Takes a bitmap only while bgBitmap is null; later calls only clear cancelled and return. With
   * fadeIn, the blur paint alpha is 100 and the redraw waits 200 ms. Without it, the alpha is 150
   * and the redraw is posted at once.
   */
  public void setBitmap(Bitmap bitmap, boolean fadeIn) {
    cancelled = false;
    if (bgBitmap == null) {
      blurPaint.setAlpha(100);
      bgBitmap = bitmap;
    } else {
      return;
    }
    removeCallbacks(fadeInRunnable);
    removeCallbacks(delayedRunnable);
    if (fadeIn) {
      this.postDelayed(fadeInRunnable, 200);
      drawMode = modeTwo;
    } else {
      drawMode = modeTwo;
      blurPaint.setAlpha(150);
      post(fadeInRunnable);
    }
  }

  /**
   * Called from the header's release.
   */
  public void cancel() {
    cancelled = true;
    removeCallbacks(fadeInRunnable);
    removeCallbacks(delayedRunnable);
  }

}

/*
 * Animates a football on a 480x800 design grid scaled to the view. First comes a swing loop where
 * the ball rests and then bounces through five frames beside a join bitmap. After a touch release
 * or startFalling, the ball falls through ten shrinking positions instead. One Handler carries the
 * timing: loadResources posts the rest runnable after 2 seconds, each bounce ends by posting it
 * again, and drawFall posts the fall runnable 10 ms ahead. recycle clears every pending callback.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

import java.io.IOException;
import java.io.InputStream;

public class FootballImageView extends View
{
  /**
   * Design-grid coordinates, multiplied by scaleX or scaleY before drawing. Index 0 is the resting
   * spot and indices 1 to 4 are bounce frames.
   */
  private static final int ballX[] = {240, 225, 255, 225, 255};
  private static final int ballY[] = {611, 601, 625, 601, 625};
  private static final int shadowY[] = {661, 661, 661, 661, 661};
  private static final int shadowX[] = {240, 225, 255, 225, 240};
  /**
   * Swing stage order, cycled by stageIndex modulo 4: 0 is a rest that waits for restRunnable, and
   * 2 is a vertical bounce.
   */
  static final int stageSequence[] = { 0, 2, 0, 2 };
  private static final int fallX[] = {240, 295, 323, 346, 360, 366, 354, 336, 316, 297};
  private static final int fallY[] = {611, 558, 527, 492, 463, 436, 408, 393, 385, 381};
  private static final int fallShadowY[] = {661, 607, 574, 543, 505, 490, 444, 432, 425, 420};
  private static final int DESIGN_WIDTH = 480;
  private static final int DESIGN_HEIGHT = 800;
  private static final float SCALE_SMALL = 0.7F;
  private static final float SCALE_LARGE = 1.1F;
  private static final float SCALE_STEP = 0.25F;
  private static final int BASE_Y = 225;
  private static final int BASE_Y_ALT = 295;
  private static final int STATE_NONE = 0;
  private static final int STATE_RUN = 1;
  private static final int STATE_STOP = 2;
  private final String logTag = "FootballImageView";
  /**
   * 1 makes onDraw run the swing, and any other value runs the fall; startFalling sets 2.
   */
  private int state = 1;
  int frameIndex = 0;
  int stageIndex = 0;
  /**
   * Starts at stageSequence[0], a rest, so the first bounce waits for the runnable posted in
   * loadResources.
   */
  int sequenceStep = stageSequence[stageIndex];
  private static final int STATE_START = 1;
  private static final int STATE_END = 2;
  int fallIndex = 0;
  private float scaleX;
  private float scaleY;
  private int viewWidth;
  private int viewHeight;
  private Bitmap ballBitmap;
  private Bitmap joinBitmap;
  private Bitmap shadowBitmap;
  private final int restDelayMs = 2000;
  private Handler handler = new Handler();
  private Paint paint = new Paint();
  private Runnable fallRunnable = null;
  /**
   * While true onDraw draws nothing, so drawSwing also stops requesting frames.
   */
  boolean paused = false;

  FootballListener listener;
  private Runnable restRunnable = new FootballSwingRunnable(this);

  public FootballImageView(Context context) {
    super(context);

    loadResources();
  }

  public FootballImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    loadResources();
  }

  public FootballImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    loadResources();
  }

  /**
   * Removes both runnables and then every other pending message on the handler, ending both loops;
   * an exception is only logged.
   */
  public void recycle()
  {
    try {
      if (this.handler == null)
        return;
      if (this.fallRunnable != null) {
        this.handler.removeCallbacks(this.fallRunnable);
      }
      if (this.restRunnable != null) {
        this.handler.removeCallbacks(this.restRunnable);
      }
      this.handler.removeCallbacksAndMessages(null);
    } catch (Exception ex) {
      DebugLog.logDebug("FootballImageView", "[recycle]");
    }
  }

  private void loadResources()
  {
    // Each bitmap is read in its own try block, so an IOException leaves only that bitmap null and
    // the rest still load.
    InputStream in;
    try
    {
      in = getResources().openRawResource(R.drawable.btn_fifa_football);
      byte[] body = new byte[in.available()];
      in.read(body);
      in.close();

      this.ballBitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      in = getResources().openRawResource(R.drawable.shadow_football);
      byte[] body = new byte[in.available()];
      in.read(body);
      in.close();

      this.shadowBitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      in = getResources().openRawResource(R.drawable.join_fifa);
      byte[] body = new byte[in.available()];
      in.read(body);
      in.close();

      this.joinBitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    this.handler.postDelayed(this.restRunnable, 2000);

    this.fallRunnable = new FootballFallRunnable(this);
  }

  public void setListener(FootballListener listener) {
    this.listener = listener;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    this.viewWidth = (right - left);
    this.viewHeight = (bottom - top);
    // A 720x1200 view gives 1.5 on both axes, so the rest spot (240, 611) lands at (360, 916.5).
    this.scaleX = (this.viewWidth / 480.0F);
    this.scaleY = (this.viewHeight / 800.0F);
  }

  public void startFalling() {
    // Dropping the pending rest callback keeps the swing from resuming after the fall begins.
    this.handler.removeCallbacks(this.restRunnable);
    this.state = 2;
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // A release anywhere in the view starts the fall. Returning true is
    // what lets the up event arrive.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      float x = ev.getX();
      float y = ev.getY();
      RectF ballRect = new RectF((ballX[0] - this.ballBitmap.getWidth() / 2) * this.scaleX, ballY[0] * this.scaleY - this.scaleY * this.ballBitmap.getHeight() / 2.0F, 
        ballX[0] * this.scaleX + this.scaleX * this.ballBitmap.getWidth() / 2.0F, ballY[0] * this.scaleY + this.scaleY * this.ballBitmap.getHeight() / 2.0F);

      startFalling();
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.paused)
      return;
    if (this.state == 1)
      drawSwing(canvas);
    else
      drawFall(canvas);
  }

  private void drawSwing(Canvas canvas) {
    float x = 0.0F;
    float y = 0.0F;
    float shadowScale = 1.0F; float shadowX = 0.0F; float shadowY = 0.0F;

    canvas.save();

    // step 1 moves the ball sideways, step 2 moves it vertically, step 0 rests
    if (this.sequenceStep == 1) {
      x = ballX[this.frameIndex] * this.scaleX;
      y = ballY[0] * this.scaleY;
      shadowX = this.shadowX[this.frameIndex] * this.scaleX;
      shadowY = this.shadowY[0] * this.scaleY;
    }
    else if (this.sequenceStep == 2) {
      x = ballX[0] * this.scaleX;
      y = ballY[this.frameIndex] * this.scaleY;
      shadowX = this.shadowX[this.frameIndex] * this.scaleX;
      shadowY = this.shadowY[0] * this.scaleY;
    }
    else {
      x = ballX[0] * this.scaleX;
      y = ballY[0] * this.scaleY;
      shadowX = this.shadowX[0] * this.scaleX;
      shadowY = this.shadowY[0] * this.scaleY;
    }

    drawScaledBitmap(canvas, this.ballBitmap, x, y, 1.0F);

    drawScaledBitmap(canvas, this.shadowBitmap, shadowX, shadowY, shadowScale);

    // The join bitmap sits right of the ball's rightmost swing position, ballX[2]. Its centre lies
    // half the ball width, 10 pixels and half its own width past that x.
    drawScaledBitmap(canvas, this.joinBitmap, ballX[2] * this.scaleX + this.scaleX * this.ballBitmap.getWidth() / 2.0F + 10.0F + this.scaleX * this.joinBitmap.getWidth() / 2.0F, ballY[0] * this.scaleY, 1.0F);

    // Only non-rest stages advance, five frames each. Entering a rest posts restRunnable for 2
    // seconds later, and the next frame then requests no redraw until that callback runs.
    if (this.sequenceStep != 0) {
      this.frameIndex += 1;
      if (this.frameIndex >= 5) {
        this.frameIndex = 0;
        this.stageIndex += 1;
        this.stageIndex %= 4;
        this.sequenceStep = stageSequence[this.stageIndex];
        if (this.sequenceStep == 0) {
          this.handler.postDelayed(this.restRunnable, 2000L);
        }
      }
      invalidate();
    }

    canvas.restore();
  }

  private void drawScaledBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float scale)
  {
    // Using the smaller factor keeps each bitmap's aspect ratio, centred on (x, y). A 40x40 bitmap
    // at scale 1 with factors 1.5 and 2.0 is drawn 60x60.
    float min = Math.min(this.scaleX, this.scaleY);

    RectF rect = new RectF(x - scale * min * bitmap.getWidth() / 2.0F, y - scale * min * bitmap.getHeight() / 2.0F, x + scale * min * bitmap.getWidth() / 2.0F, 
      y + min * scale * bitmap.getHeight() / 2.0F);

    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    canvas.drawBitmap(bitmap, src, rect, this.paint);
  }

  private void drawFall(Canvas canvas)
  {
    if (this.fallIndex >= 10) {
      this.fallIndex = 9;
    }

    canvas.save();

    // Scale shrinks linearly from 1.0 at index 0 to 0.325 at index 9.
    float scale = 1.0F - 0.75F * this.fallIndex / 10.0F;

    drawScaledBitmap(canvas, this.ballBitmap, fallX[this.fallIndex] * this.scaleX, fallY[this.fallIndex] * this.scaleY, scale);

    drawScaledBitmap(canvas, this.shadowBitmap, fallX[this.fallIndex] * this.scaleX, fallShadowY[this.fallIndex] * this.scaleY, scale);

    canvas.restore();

    // Each fall frame posts the fall runnable 10 ms ahead; recycle removes it.
    this.handler.postDelayed(this.fallRunnable, 10L);
  }
}

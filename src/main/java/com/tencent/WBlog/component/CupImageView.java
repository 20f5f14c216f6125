/*
 * Draws a trophy bitmap centred in the view and, once showFlag supplies a flag, a flag bitmap over
 * the upper part of the cup. For one second after showFlag, an aureole bitmap spins at the top of
 * the view. During that second onDraw calls invalidate on every frame, so the spin keeps itself
 * going until the time runs out.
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
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.CountryData.CountryNames;

public class CupImageView extends View {
   private static final int rotationDegrees = 720;
   private static final int animDurationMs = 1000;
   private Handler handler = new Handler();
   private Bitmap cupBitmap;
   private Bitmap aureoleBitmap;
   private Paint paint = new Paint(7);
   private Bitmap flagBitmap;
   /**
    * Index into CountryNames.flagResIds; -1 means no flag is chosen, and onDraw then stops after
    * drawing the cup.
    */
   private int flagIndex = -1;
   private long startTime;
   private int borderWidth = 5;
   private static final int ringScale = 108;

   public CupImageView(Context context) {
      super(context);
      loadBitmaps();
   }

   public CupImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      loadBitmaps();
   }

   public CupImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      loadBitmaps();
   }

   /**
    * Resetting startTime restarts the full one-second spin, even if a call arrives mid-animation.
    * The index is kept so onDraw can decode the flag from resources if the given bitmap is null or
    * later recycled.
    */
   public void showFlag(Bitmap bitmap, int index) {
      this.flagIndex = index;
      this.flagBitmap = bitmap;
      this.startTime = System.currentTimeMillis();
      this.handler.post(new CupRedrawRunnable(this));
   }

   private void loadBitmaps() {
      this.cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fifa_worldcup);
      this.aureoleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fifa_aureole);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.cupBitmap != null) {
         canvas.drawBitmap(
                 this.cupBitmap, new Rect(0, 0, cupBitmap.getWidth(), cupBitmap.getHeight()),
                 new RectF(getWidth() / 2 -  cupBitmap.getWidth() / 2,
                         getHeight() /2  -  cupBitmap.getHeight()/2,
                         getWidth() /2 +  cupBitmap.getWidth()/2,
                         getHeight() /2 +  cupBitmap.getHeight()/2)
                 , paint);
      }
      if (this.flagIndex == -1)
         return;
      // a flag has been selected
      if ((this.flagBitmap == null) || (this.flagBitmap.isRecycled())) {
         this.flagBitmap = BitmapFactory.decodeResource(getResources(), CountryNames.flagResIds[this.flagIndex]);
      }
      long temp = System.currentTimeMillis();
      if (temp - this.startTime <= animDurationMs) {
         // save and restore keep the rotation off the flag drawn afterwards. The angle is elapsed
         // ms times 720 over 1000, two turns per second, so at 250 ms it is 180 degrees.
         canvas.save();
         // Translate, rotate and translate back turn the canvas about (width/2, aureole height/2),
         // the centre of the aureole as drawn at the top.
         canvas.translate(getWidth() / 2, aureoleBitmap.getHeight() / 2);
         canvas.rotate((temp - this.startTime) * 720.0F / animDurationMs);
         canvas.translate(-getWidth() / 2, -aureoleBitmap.getHeight() / 2);
         canvas.drawBitmap(
         aureoleBitmap, new Rect(0, 0, this.aureoleBitmap.getWidth(), this.aureoleBitmap.getHeight()),
                 new RectF(getWidth() / 2 - aureoleBitmap.getWidth() / 2,
                         0,
                         + getWidth() /2 + aureoleBitmap.getWidth() / 2, aureoleBitmap.getHeight())
                 , paint);
         canvas.restore();
         // Requests the next frame; once more than animDurationMs has passed, this branch is
         // skipped and redrawing stops.
         invalidate();
      }
      // The flag box is inset by cup width*5/108 on each side and starts at the top of the view.
      // For a 216-pixel cup in a 400-pixel view the inset is 10, giving left 102, top 10, right
      // 298 and bottom 206.
      canvas.drawBitmap(
              this.flagBitmap, new Rect(0,0,flagBitmap.getWidth(),flagBitmap.getHeight()),
              new RectF(
                      getWidth() / 2 - cupBitmap.getWidth() / 2+ ( cupBitmap.getWidth() *  5) /108f,
                      (cupBitmap.getWidth() * 5)/108f,
                      getWidth() / 2 + cupBitmap.getWidth() / 2 - ((cupBitmap.getWidth() * 5) / 108) ,
                      cupBitmap.getWidth() - (cupBitmap.getWidth() * 5f) / 108f
              ),
              this.paint);
   }
}

/*
 * Draws a country flag inside a background bitmap, both centred in the view, and while the view is
 * selected draws a circle and a selection bitmap on top. Callers supply the background and
 * selection bitmaps and a flag index. onDraw decodes the flag lazily from CountryNames.flagResIds
 * and caches it until setFlagIndex changes the index. Nothing is drawn while the index is -1.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.activity.CountryData.CountryNames;

public class FlagImageView extends View {

   private int flagIndex = -1;
   private Bitmap backgroundBitmap;
   private Bitmap selectedBitmap;
   private Paint circlePaint = new Paint(7);
   private Paint bitmapPaint = new Paint(7);
   private Bitmap decodedFlag;

   public FlagImageView(Context context) {
      super(context);
   }

   public FlagImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.circlePaint.setColor(2130706432);
   }

   public FlagImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /**
    * Clearing the cache makes the next onDraw decode the flag for the new index. No invalidate is
    * issued here, so a redraw has to come from elsewhere.
    */
   public void setFlagIndex(int index) {
      this.flagIndex = index;
      this.decodedFlag = null;
   }

   public void setBackgroundBitmap(Bitmap bitmap) {
      this.backgroundBitmap = bitmap;
   }

    public void setSelectedBitmap(Bitmap bitmap) {
        this.selectedBitmap = bitmap;
    }

    /**
     * Returns the flag decoded by the last onDraw, or null if none has run since setFlagIndex.
     */
    public Bitmap getDecodedFlag() {
        return decodedFlag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flagIndex == -1) {
            return;
        }
        if (this.backgroundBitmap != null) {
            canvas.drawBitmap(this.backgroundBitmap,
                    new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                    new RectF(getWidth() / 2 - backgroundBitmap.getWidth() / 2,
                            getHeight() / 2 - backgroundBitmap.getHeight() / 2,
                            getWidth() / 2 + backgroundBitmap.getWidth() / 2,
                            getHeight() / 2 + backgroundBitmap.getHeight() / 2)
                    , bitmapPaint);
        }
        if (flagIndex != -1) {
            if (decodedFlag == null || decodedFlag.isRecycled()) {
                decodedFlag = BitmapFactory.decodeResource(getResources(),
                        CountryNames.flagResIds[flagIndex]);
            }
            // This rectangle reads backgroundBitmap even though the drawing above is null-checked,
            // so a background must be set before a flag is shown. The inset is background
            // width*5/90 per side: a 90x90 background gives 5, leaving an 80x80 flag.
            canvas.drawBitmap(decodedFlag,
                    new Rect(0, 0, decodedFlag.getWidth(), decodedFlag.getHeight()),
                    new RectF(getWidth() / 2 - backgroundBitmap.getWidth() / 2 + backgroundBitmap.getWidth() * 5f / 90f,
                            getHeight() / 2 - backgroundBitmap.getHeight() / 2 + backgroundBitmap.getWidth() * 5f / 90f,
                            getWidth() / 2 + backgroundBitmap.getWidth() / 2 - backgroundBitmap.getWidth() * 5f / 90f,
                            getHeight() / 2 + backgroundBitmap.getHeight() / 2 - backgroundBitmap.getWidth() * 5f / 90f
                    ),
                    bitmapPaint);
        }
        // isSelected is View's selected state. The circle radius uses the same inset, 45 minus 5 =
        // 40 for a 90-pixel background. selectedBitmap must be set before the view is selected.
        if (isSelected()) {
            canvas.drawCircle(
                    getWidth() / 2,
                    getHeight() / 2,
                    backgroundBitmap.getWidth() / 2 - backgroundBitmap.getWidth() * 5f / 90f,
                    circlePaint
            );
            canvas.drawBitmap(this.selectedBitmap,
                    new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight()),
                    new RectF(getWidth() / 2 - selectedBitmap.getWidth() / 2,
                            getHeight() / 2 - selectedBitmap.getHeight() / 2,
                            getWidth() / 2 + selectedBitmap.getWidth() / 2,
                            getHeight() / 2 + selectedBitmap.getHeight() / 2
                    ),
                    bitmapPaint
            );
        }
    }
}

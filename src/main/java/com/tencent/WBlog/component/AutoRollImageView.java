/*
 * Rolls a list of remote images vertically. Each image is scaled to a fixed width and scrolls up
 * through the view; once it has passed its end, the next image in the list is brought in from the
 * bottom to replace it, wrapping round to the first. setImageUrls fills the list and requests each
 * image, and start loads the first two bitmaps and sets the scroll positions. Each onDraw paints
 * one frame through drawFrame and queues the next handler message 33 ms later. The scroll fields
 * are shared by start, resetScroll and drawFrame.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.manager.RemoteResourceManager;

import java.util.ArrayList;
import java.util.List;

public class AutoRollImageView extends View {
   private static final String TAG = "AutoRollImageView";
   private static final int MSG_ROLL = 0;
   private static final int FRAME_DELAY_MS = 33;
   List<String> imageUrls = new ArrayList();
   private RemoteResourceManager imageLoader;
   private MicroblogAppInterface appInterface;
   private ImageCache imageCache;
   private Context context;
   private boolean rolling;
   Bitmap currentBitmap;
   Bitmap nextBitmap;
   private int layoutHeight = 100;
   private int imageWidth = 100;
   int defaultSpeed = 60;
   private int scrollInSpeed = 2;
   private int scrollTabSpeed = 7;
   private RollState state;
   private int currentIndex;
   boolean started;
   int cacheHits;
   private Handler handler;
   /**
    * Lowest scrollY before the next image is brought in: layoutHeight minus the bitmap height. A
    * 300 px image in a 100 px view gives -200, the point where its bottom edge reaches the bottom
    * of the view.
    */
   int scrollLimit;
   int scrollY;
   int nextY;
   int step;
   Paint paint;
   int counter;
   /**
    * Set when a change of image starts. While it is set, the shared step no longer moves scrollY
    * or nextY, and the first two branches of drawFrame are skipped.
    */
   boolean switching;

   public void stop() {
      this.rolling = false;
      this.started = false;
   }

   private void createHandler() {
      this.handler = new AutoRollHandler(this);
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(canvas != null) {
         this.drawFrame(canvas);
      }

      Message msg = Message.obtain();
      msg.what = 0;
      if(this.handler.hasMessages(0)) {
         ;
      }

      // Clearing any queued frame message first keeps at most one pending. A 33 ms delay is about
      // 30 frames a second, so SCROLL_IN's 2 px step rolls about 60 px a second.
      this.handler.removeMessages(0);
      this.handler.sendMessageDelayed(msg, 33L);
   }

   private void resetScroll() {
      if(this.currentBitmap != null) {
         this.scrollLimit = 0 - this.currentBitmap.getHeight() + this.layoutHeight;
      }

      this.scrollY = 0;
      this.nextY = this.layoutHeight;
   }

   private void drawFrame(Canvas canvas) {
      if(this.state == RollState.SCROLL_TAB) {
         this.step = this.scrollTabSpeed;
      } else if(this.state == RollState.SCROLL_IN) {
         this.step = this.scrollInSpeed;
      }

      if(this.currentBitmap != null) {
         canvas.drawBitmap(this.currentBitmap, 0.0F, (float)this.scrollY, this.paint);
         // Past the limit with nothing queued: step to the next index, wrapping to 0, and load
         // that image.
         if(this.scrollY < this.scrollLimit && this.nextBitmap == null && !this.switching) {
            ++this.currentIndex;
            if(this.currentIndex >= this.imageUrls.size()) {
               this.currentIndex = 0;
            }

            this.nextBitmap = this.loadBitmap(this.currentIndex);
            this.state = RollState.SCROLL_TAB;
            this.switching = true;
            this.scrollY -= this.step;
         } else if(this.scrollY < this.scrollLimit && this.nextY < 0 && !this.switching) {
            this.currentBitmap = this.nextBitmap;
            this.nextBitmap = null;
            this.scrollLimit = 0 - this.currentBitmap.getHeight() + this.layoutHeight;
            this.scrollY = 0;
            this.nextY = this.layoutHeight;
            this.state = RollState.SCROLL_IN;
            this.switching = true;
            canvas.drawBitmap(this.currentBitmap, 0.0F, (float)this.scrollY, this.paint);
            this.scrollY -= this.step;
         } else if(this.scrollY < this.scrollLimit && this.nextBitmap != null) {
            // Draws the queued image at nextY, below the current one, so it rises from the bottom
            // edge.
            canvas.drawBitmap(this.nextBitmap, 0.0F, (float)this.nextY, this.paint);
            if(!this.switching) {
               this.nextY -= this.step;
            }
         }

         if(!this.switching) {
            this.scrollY -= this.step;
         }
      }

   }

   /**
    * Looks in the memory cache, then readFromCache, then the bundled roll_default drawable, and
    * scales the result to imageWidth; cacheHits counts only memory hits. Any Throwable, such as an
    * index into an empty list, gives null, which leaves drawFrame nothing to draw when it becomes
    * the current image.
    */
   final Bitmap loadBitmap(int index) {
      Bitmap bitmap = null;

      try {
         String cacheUri = this.imageUrls.get(index);
         bitmap = this.imageCache.get(cacheUri);
         if(bitmap == null) {
            bitmap = this.imageCache.readFromCache(cacheUri);
            if(bitmap == null) {
               bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.roll_default);
            }
         } else {
            ++this.cacheHits;
         }

         bitmap = Bitmap.createScaledBitmap(bitmap, this.imageWidth, this.computeScaledHeight(bitmap.getWidth(), bitmap.getHeight()), false);
      } catch (Throwable t) {
         t.printStackTrace();
         bitmap = null;
      }

      return bitmap;
   }

   /**
    * A 400x300 image at imageWidth 200 gives 300 / 400 * 200 = 150; a zero width gives 600 instead
    * of dividing by zero.
    */
   int computeScaledHeight(float originalWidth, float originalHeight) {
      return originalWidth == 0.0F?600:(int)(originalHeight / originalWidth * (float)this.imageWidth);
   }

   public void release() {
      this.paint = null;
      this.currentBitmap = null;
      this.nextBitmap = null;
      this.imageUrls.clear();
   }

   public AutoRollImageView(Context context) {
      super(context);
      this.state = RollState.SCROLL_IN;
      this.currentIndex = 0;
      this.started = false;
      this.cacheHits = 0;
      this.handler = null;
      this.scrollLimit = 0;
      this.scrollY = 0;
      this.nextY = 0;
      this.step = 1;
      this.paint = new Paint();
      this.counter = 0;
      this.switching = false;
      this.init(context);
   }

   public AutoRollImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.state = RollState.SCROLL_IN;
      this.currentIndex = 0;
      this.started = false;
      this.cacheHits = 0;
      this.handler = null;
      this.scrollLimit = 0;
      this.scrollY = 0;
      this.nextY = 0;
      this.step = 1;
      this.paint = new Paint();
      this.counter = 0;
      this.switching = false;
      this.init(context);
   }

   private void init(Context context) {
      this.context = context;
      this.appInterface = MicroblogAppInterface.getInstance();
      this.imageLoader = this.appInterface.getRemoteResourceManager();
      this.imageCache = this.imageLoader.cacheForType(3);
      this.createHandler();
   }

   /**
    * Copies the caller's list and asks the loader to fetch each URL into cache type 3, the same
    * cache loadBitmap reads, so images not yet there show the default drawable.
    */
   public void setImageUrls(List<String> imageUrls) {
      this.imageUrls.clear();
      this.imageUrls.addAll(imageUrls);
      if(this.imageUrls.size() > 0) {
         for (String url : this.imageUrls) {
            this.imageLoader.loadImageRounded(url, 3, false, 0.0F);
         }
      }

   }

   /**
    * Needs layout params to read the height. Only the first call after construction or stop loads
    * anything: the image at currentIndex becomes current and the next one, wrapping to 0, is
    * queued, so a single URL fills both.
    */
   public void start(int imageWidth) {
      this.imageWidth = imageWidth;
      this.layoutHeight = this.getLayoutParams().height;
      if(!this.started) {
         this.currentBitmap = this.loadBitmap(this.currentIndex);
         ++this.currentIndex;
         if(this.currentIndex == this.imageUrls.size()) {
            this.currentIndex = 0;
         }

         this.nextBitmap = this.loadBitmap(this.currentIndex);
         this.started = true;
         this.resetScroll();
      }

   }
}

/*
 * Shows one large picture that the user can drag vertically. It first displays the 220-size cached
 * thumbnail or a default drawable, registers for cache events 3005, 3006, 3007 and 3009, and on
 * API 10 and above posts loadTask to a worker. Each drag changes scrollY, and only the visible
 * band is decoded from regionDecoder. Cache events for URLs listed in pendingUrls drive the
 * ImageLoadCallback and send message 256 to mainHandler. showScrollBar undoes the listener
 * registration and releases the picture, and onDraw draws a position bar whenever a decoder
 * exists.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.component.ProgressInfo;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

public class BigPicView extends AnimationImageView implements CacheEventListener {
    private final String logTag = "BigPicView";

    /**
     * Set through setPicInfo or the PicInf constructor; loadPic reads its picUrl, so it must be
     * set before loading.
     */
    PicInf picInfo;
    BitmapRegionDecoder regionDecoder;
    private Rect regionRect;
    private int scrollY;
    private int lastTouchY;
    /**
     * URLs whose cache events this view reacts to; the finish (3005) and prepare (3007) events
     * remove their URL.
     */
    List<String> pendingUrls = new ArrayList<String>();

    /**
     * Bar width, radius and length are raw pixels and do not scale with screen density.
     */
    private final int barWidth = 4;

    private float barRadius = 4.5f;

    private final int barLength = 100;
    /**
     * Last per-move step; its sign on ACTION_UP chooses which continuation task is posted.
     */
    int scrollDelta;

    MicroblogAppInterface appInterface;
    ImageCacheEx imageCache;

    ImageLoadCallback listener;
    /**
     * Bound to the main looper, so its 256 messages are handled on the UI thread.
     */
    Handler mainHandler = new BigPicHandler(this, Looper.getMainLooper());

    private Paint paint2;
    private Toast toast;

    private Runnable loadTask = new BigPicLoadRunnable(this);

    Runnable scrollUpTask = new ZoomInStepRunnable(this);
    Runnable scrollDownTask = new ZoomOutStepRunnable(this);

    public BigPicView(Context context) {
        super(context);
    }

    public BigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BigPicView(Context context, PicInf pic) {
        super(context);
        setPicInfo(pic);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
    }

    /**
     * Each call runs the whole of loadPic, which registers the cache listeners again.
     */
    public void setPicInfo(PicInf pic) {
        this.picInfo = pic;
        loadPic();
    }

    /**
     * The four codes registered here must match the ones fitImageToSourceRect removes.
     */
    private void fadeOutScrollBar() {
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3006, this);
        appInterface.getMessageDispatcher().addCacheListener(3009, this);
    }

    // 去掉Listener
    public void fitImageToSourceRect() {
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3006, this);
        appInterface.getMessageDispatcher().removeCacheListener(3009, this);
    }

    /**
     * Cancels the previous toast so that repeated messages replace each other instead of queuing.
     */
    private void showToast(String toastStr) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(getContext(), toastStr, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Fields such as appInterface, regionRect and paint2 are first created here, so a view built
     * by the XML constructors has none of them until setPicInfo runs.
     */
    private void loadPic() {
        appInterface = MicroblogAppInterface.getInstance();
        regionRect = new Rect();
        paint2 = new Paint();
        int paintColor = getResources().getColor(R.color.big_pic_scrollbar_color);
        paint2.setColor(paintColor);
        paint2.setAntiAlias(true);
        // Padding is in raw pixels: 8 on the left and 16 on the right.
        setPadding(8, 0, 16, 0);
        imageCache = (ImageCacheEx) appInterface.getRemoteResourceManager().cacheForType(8);
        Bitmap bitmap = appInterface
                .getRemoteResourceManager()
                .cacheForType(1)
                .get(WBlogUtils.buildAvatarUrl220(picInfo.picUrl));
        if (bitmap != null) {
            setBitmap(bitmap);
        } else {
            setDrawable(getResources().getDrawable(R.drawable.wb_album_pic_default), false);
        }
        fadeOutScrollBar();
        if (DisplayConfig.getSdkVersion() < 10) { // 低于API 10的系统不支持
            showToast(getResources().getString(R.string.new_pic_activity_api_not_support));
        } else {
            appInterface.postToWorker(loadTask);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so that the base image view still sees every touch.
        super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            removeCallbacks(scrollUpTask);
            removeCallbacks(scrollDownTask);
            scrollDelta = 0;
            lastTouchY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int y = (int) event.getY();
            // The delta is previous y minus current y, so moving the finger up gives a positive
            // delta and scrolls further into the picture.
            scrollDelta = lastTouchY - y;
            lastTouchY = y;
            scrollBy(scrollDelta);
            break;
        case MotionEvent.ACTION_UP:
            // A zero last step, as after a tap, posts no continuation task.
            if (scrollDelta > 0) {
                post(scrollDownTask);
            } else if (scrollDelta < 0) {
                post(scrollUpTask);
            }
            break;
        }
        return false;
    }

    // 按滚动偏移解码当前可见区域
    void scrollBy(int dy) {
        // With no decoder yet, a drag asks for the load again instead of scrolling.
        if (regionDecoder == null) {
            appInterface.postToWorker(loadTask);
        } else {
            scrollY += dy;
            int width = regionDecoder.getWidth();
            int height = regionDecoder.getHeight();
            int viewHeight = getHeight();
            int left = 0;
            int top = scrollY;
            int right = width - left;
            int bottom = viewHeight + top;
            // Clamps the band to the picture. Example: height 3000, view 800, scrollY 2500 gives
            // bottom 3300, so the band becomes 2200 to 3000 and scrollY is stored as 2200.
            if (top <= 0) {
                top = 0;
                bottom = viewHeight;
            } else if (bottom >= height) {
                top = height - viewHeight;
                bottom = height;
            }
            scrollY = top;
            regionRect.set(left, top, right, bottom);
            try {
                // Each step decodes a new bitmap for the band; a failure is only logged, and the
                // old bitmap stays on screen.
                Bitmap bitmap = regionDecoder.decodeRegion(regionRect, null);
                setBitmap(bitmap);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(logTag, "", e);
            }
        }
    }

    @Override
    public void handleCacheEvent(Message msg) {
        switch (msg.what) {
        // On finish, two 256 messages are queued, at 300 and 500 ms, before onFinish is called.
        case 3005:
            ImageRequest request = (ImageRequest) msg.obj;
            if (pendingUrls.contains(request.url)) {
                pendingUrls.remove(request.url);
                Message msg1 = Message.obtain();
                msg1.what = 256;
                mainHandler.sendMessageDelayed(msg1, 300);
                Message msg2 = Message.obtain();
                msg2.what = 256;
                mainHandler.sendMessageDelayed(msg2, 500);
                if (listener != null) {
                    listener.onFinish();
                }
            }
            break;
        case 3006:
            ImageRequest req = (ImageRequest) msg.obj;
            if (pendingUrls.contains(req.url)) {
                // E.g. 300 of 1200 bytes gives 25. With totalSize 0 the percent is 0.
                int percent = req.totalSize > 0
                        ? Math.round((float) req.loadedSize / req.totalSize * 100f) : 0;
                if (listener != null) {
                    ProgressInfo info = new ProgressInfo();
                    info.downloadedBytes = req.loadedSize;
                    info.totalBytes = req.totalSize;
                    listener.onUpdate(percent, info);
                }
            }
            break;
        case 3007:
            ImageRequest req2 = (ImageRequest) msg.obj;
            // Prepare removes the URL from pendingUrls, so the finish and progress events for it
            // no longer match.
            if (pendingUrls.contains(req2.url)) {
                pendingUrls.remove(req2.url);
                if (listener != null) {
                    listener.onPrepare();
                }
            }
            break;
        }
    }

    /**
     * Unregisters the cache listeners, releases the 2000-size URL held in cache type 8, and
     * recycles the decoder. A later drag would then post loadTask again.
     */
    public void showScrollBar() {
        fitImageToSourceRect();
        String fullUrl = DisplayUtils.appendSize2000(picInfo.picUrl);
        imageCache.releaseQuote(fullUrl, true);
        if (regionDecoder != null) {
            regionDecoder.recycle();
            regionDecoder = null;
        }
    }

    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionDecoder != null) {
            canvas.save();
            int height = regionDecoder.getHeight();
            // The bar runs from width - 10 to width - 2; the circles centred at left + 4 round off
            // its ends.
            int left = getWidth() - barWidth * 2 - 2;
            int right = getWidth() - barWidth / 2;
            // Within 20 px of the picture's end, the bar is pinned to the bottom. At scrollY 0 it
            // is pinned to the top. Otherwise its top is proportional: scrollY 1000 of 4000 in an
            // 800-pixel view puts it at 200 to 300.
            if (scrollY + getHeight() >= height - 20) {
                int top = getHeight() - barLength - 80;
                int bottom = getHeight() - barWidth * 2 - 2;
                canvas.drawRect(left, top, right, bottom, paint2);
                canvas.drawCircle(left + 4, top - 1, barRadius, paint2);
                canvas.drawCircle(left + 4, bottom + 1, barRadius, paint2);
            } else if (scrollY == 0) {
                int top = barWidth * 2 + 2;
                int bottom = barLength;
                canvas.drawRect(left, top, right, bottom, paint2);
                canvas.drawCircle(left + 4, top, barRadius, paint2);
                canvas.drawCircle(left + 4, bottom, barRadius, paint2);
            } else {
                int top = (int) ((float) scrollY / height * getHeight());
                int bottom = top + barLength;
                canvas.drawRect(left, top, right, bottom, paint2);
                canvas.drawCircle(left + 4, top - 1, barRadius, paint2);
                canvas.drawCircle(left + 4, bottom + 1, barRadius, paint2);
            }
            canvas.restore();
        }
    }
}

/*
 * Shows up to three remote pictures side by side in one row of equal square cells, using a
 * placeholder bitmap until each picture is in the loader's cache. setUrls stores the list, asks
 * the loader for uncached pictures and requests a layout. onMeasure then rebuilds one drawable per
 * cell and groups them in _drawables under the formatted URL. Cache events for URLs in pendingUrls
 * either swap the real bitmap into every drawable under that key or send the request again until
 * the retry limit is passed. Detaching from the window unregisters the listener and empties all
 * four collections, so setUrls must be called again after reattaching.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WallPicView extends View implements CacheEventListener {
    private static final int MAX_PICS = 3;
    /**
     * Formatted URL to every drawable showing it; a list because the same URL can fill more than
     * one cell. It is rebuilt on each measure pass.
     */
    private HashMap<String, List<Drawable>> _drawables = new HashMap();
    private MicroblogAppInterface _interface;
    private int _itemHeight; // 每张图的高度
    private int _itemWidth; // 每张图的宽度
    private RemoteResourceManager _loader;

    private final int maxCount;
    /**
     * Formatted URLs sent to the loader; handleCacheEvent ignores any event whose URL is not here.
     * Entries are only removed on detach, and each retry adds the URL again.
     */
    private ArrayList<String> pendingUrls;

    /**
     * Failure count per formatted URL; the first failure is stored as 0 and success removes the
     * entry.
     */
    private HashMap<String, Integer> retryCounts;
    private int spacing; // 间距

    private int unusedSize;
    private ArrayList<String> urls; // 图片列表
    private int width; // view宽度

    public WallPicView(Context context) {
        super(context);
        maxCount = MAX_PICS;
        urls = new ArrayList();
        pendingUrls = new ArrayList();
        retryCounts = new HashMap();
        init();
    }

    public WallPicView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        maxCount = MAX_PICS;
        urls = new ArrayList();
        pendingUrls = new ArrayList();
        retryCounts = new HashMap();
        init();
    }

    /**
     * spacing is both the outer margin and the gap between cells.
     */
    private void init() {
        _interface = MicroblogAppInterface.getInstance();
        _loader = _interface.getRemoteResourceManager();
        spacing = ViewUtils.dipToPixels(10F);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening starts only while attached, which matches the clearing done in
        // onDetachedFromWindow.
        _interface.getMessageDispatcher().addCacheListener(3005, this);
    }

    protected void onDetachedFromWindow() {
        _interface.getMessageDispatcher().removeCacheListener(3005, this);
        urls.clear();
        retryCounts.clear();
        _drawables.clear();
        pendingUrls.clear();
        super.onDetachedFromWindow();
    }

    /**
     * The caller's list is copied, so changing it later does not affect this view.
     */
    public void setUrls(ArrayList<String> arraylist) {
        urls.clear();
        urls.addAll(arraylist);
        loadPics();
        requestLayout();
    }

    /**
     * Only the first three URLs are used, always passed through buildAvatarUrl220. The same formatted
     * string is the cache key, the _drawables key and the pendingUrls entry.
     */
    private void loadPics() {
        for (int i = 0; i < urls.size()
                && i < MAX_PICS; i++) {
            String url = WBlogUtils.buildAvatarUrl220(urls.get(i));
            // A cache hit only updates drawables that already exist under this key; on the first
            // call _drawables is still empty, and the next layoutPics picks the bitmap from the
            // cache anyway.
            if (_loader.cacheForType(1).containsKey(url))
                updateBitmap(url);
            else
                requestPic(url, 1);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size of the width spec is used, whatever its mode, and the height spec is
        // ignored; the height becomes one cell.
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        layoutPics();
        setMeasuredDimension(width, _itemHeight);
    }

    protected void onDraw(Canvas canvas) {
        drawAll(canvas);
    }

    /*
     * 对每张图重新布局
     *
     */
    private void layoutPics() {
        // Drawables from the previous pass are dropped, so a bitmap set through updateBitmap
        // before this point is found again only through the cache.
        _drawables.clear();
        // Three cells and four gaps always fill the width, even with fewer URLs. With width 1080
        // and spacing 30, cells are (1080 - 120) / 3 = 320 wide and start at x = 30, 380 and 730,
        // ending at 1050.
        _itemHeight = _itemWidth = (width - spacing * 4) / 3;
        int i = spacing;
        for (int j = 0; j < urls.size() && j < MAX_PICS; j++) {
            String url = WBlogUtils.buildAvatarUrl220(urls.get(j));
            Drawable drawable = createDrawable(url);
            drawable.setBounds(i, 0, i + _itemWidth, _itemHeight);
            i += spacing + _itemWidth;
        }

    }

    private Drawable createDrawable(String url) {
        if (_loader.cacheForType(1).containsKey(url)) {
            BitmapDrawableWrapper bitmapdrawablewrapper = new
                    BitmapDrawableWrapper(_loader.cacheForType(1).get(url));
            addDrawable(url, bitmapdrawablewrapper);
            return bitmapdrawablewrapper;
        } else {
            // Each uncached cell decodes the placeholder resource again rather than sharing one
            // bitmap.
            BitmapDrawableWrapper bitmapdrawablewrapper1 =
                    new BitmapDrawableWrapper(BitmapFactory.decodeResource(getResources(),
                            R.drawable.wb_feed_pic_default));
            addDrawable(url, bitmapdrawablewrapper1);
            return bitmapdrawablewrapper1;
        }
    }

    private void addDrawable(String url, Drawable drawable) {
        List list = (List) _drawables.get(url);
        if (list == null) {
            list = new ArrayList();
            list.add(drawable);
            _drawables.put(url, list);
        } else {
            list.add(drawable);
        }
    }

    /**
     * Draw order follows HashMap key order, not cell order; cells do not overlap, so the result is
     * the same.
     */
    private void drawAll(Canvas canvas) {
        Iterator iterator = _drawables.keySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            String url = (String) iterator.next();
            Iterator iterator1 = ((List) _drawables.get(url)).iterator();
            while (iterator1.hasNext())
                ((Drawable) iterator1.next()).draw(canvas);
        } while (true);
    }

    public void handleCacheEvent(Message message) {
        ImageRequest imagerequest = (ImageRequest) message.obj;
        // Only URLs this view requested are handled; others reach it because the dispatcher is
        // shared.
        if (pendingUrls.contains(imagerequest.url))
            if (message.what == 3005) {
                if (retryCounts.containsKey(imagerequest.url))
                    retryCounts.remove(imagerequest.url);
                updateBitmap(imagerequest.url);
            } else if (message.what == 3007) {
                if (retryCounts.containsKey(imagerequest.url)) {
                    int i = retryCounts.get(imagerequest.url).intValue();
                    retryCounts.put(imagerequest.url, Integer.valueOf(i + 1));
                } else {
                    retryCounts.put(imagerequest.url, Integer.valueOf(0));
                }
                requestPic(imagerequest.url, 1);
            }
    }

    /**
     * The bitmap is read from cache type 1, the same type loadPics and createDrawable use; a
     * missing bitmap leaves the placeholder in place. If no drawable exists for the URL, no redraw
     * is requested.
     */
    private void updateBitmap(String url) {
        List list = (List) _drawables.get(url);
        if (list != null) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Drawable drawable = (Drawable) iterator.next();
                Bitmap bitmap = _loader.cacheForType(1).get(url);
                if (bitmap != null && (drawable instanceof BitmapDrawableWrapper))
                    ((BitmapDrawableWrapper) drawable).setBitmap(bitmap);
            } while (true);
            invalidate();
        }
    }

    protected void requestPic(String url, int type) {
        int retryCount = 0;
        if (retryCounts.get(url) == null)
            retryCount = 0;
        else
            retryCount = retryCounts.get(url).intValue();
        // Counts run 0, 1, 2, 3 on the first four failures, each followed by a new request; the
        // fifth failure stores 4 and stops. That gives at most five attempts per URL.
        if (retryCount > 3) {
            return;
        } else {
            requestPicSized(url, type, false, 0, 0);
            return;
        }
    }

    /**
     * flag is passed on as flag2 of requestPicFull, while its own first boolean is always false;
     * loadPics and requestPic always pass width and height 0.
     */
    protected void requestPicSized(String url, int type, boolean flag, int width, int height) {
        requestPicFull(url, type, false, 0.0F, false, flag, width, height);
    }

    protected void requestPicFull(String url, int type, boolean flag, float radius,
                                  boolean flag1, boolean flag2, int width, int height) {
        _loader.enqueueImage(url, type, flag, radius, flag1, flag2, width, height);
        // The URL is recorded after enqueueing, so handleCacheEvent accepts events for it.
        pendingUrls.add(url);
    }
}

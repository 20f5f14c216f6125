/*
 * Draws a bubble's author avatar and asks for a redraw when the remote image arrives. The
 * constructor registers for cache events. draw paints the cached rounded bitmap if present,
 * otherwise a default head while requesting the image. handleCacheEvent fires the bubble callback
 * when an event matches this URL. releaseBounds must run so the dispatcher drops this listener.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class FaceElement extends BubbleElement implements CacheEventListener {
    private BubbleCallback callback;
    private MicroblogAppInterface app;
    private String url;
    /**
     * Set by draw: true only when the last draw found no cached bitmap and requested a load. It is
     * false after drawing from cache, or when isNotCommonUrl rejects the URL.
     */
    private boolean loaded = false;

    public FaceElement(Context context, Rect bound, String faceUrl,
            BubbleCallback callback) {
        super(context);
        type = BUBBLE_ELEMENT_TYPE.FACE;
        this.bounds.left = bound.left;
        this.bounds.top = bound.top;
        this.bounds.right = bound.right;
        this.bounds.bottom = bound.bottom;
        this.url = faceUrl;
        this.callback = callback;
        this.app = MicroblogAppInterface.getInstance();
        // 3005: image loading progress event
        app.getMessageDispatcher().addCacheListener(3005, this);
    }

    @Override
    public void draw(Canvas canvas) {
        int vOffset = ViewUtils.dipToPixels(2);
        canvas.translate(0, vOffset);
        RemoteResourceManager rm = app.getRemoteResourceManager();
        // Only URLs that pass isNotCommonUrl are looked up or loaded; any other URL always gets
        // the default head.
        if (WBlogUtils.isNotCommonUrl(url)) {
            if (rm.cacheForType(0).containsKey(
                    url)) {
                // Cache 0 is the same cache the load request below targets, so a finished request
                // makes the next draw take this branch.
                BitmapDrawableWrapper dr = new BitmapDrawableWrapper(rm
                        .cacheForType(0).get(url));
                dr.setBounds(0, 0, bounds.right - bounds.left, bounds.bottom
                        - bounds.top);
                dr.draw(canvas);
                loaded = false;
            } else {
                Drawable icon = app.getSkinManager().getSkinDrawable(
                        app.getSkinManager().getResourceName(R.drawable.wb_head_default_180));
                BitmapDrawableWrapper dr = new BitmapDrawableWrapper(icon);
                dr.setBounds(0, 0, bounds.right - bounds.left, bounds.bottom
                        - bounds.top);
                dr.draw(canvas);
                // Requests a copy with a corner radius of 10; the result arrives later through
                // handleCacheEvent, not during this draw.
                rm.loadImageRounded(url, 0, false, 10.0F);
                loaded = true;
            }
        } else {
            loaded = false;
            Drawable icon = app.getSkinManager().getSkinDrawable(
                    app.getSkinManager().getResourceName(R.drawable.wb_head_default_180));
            BitmapDrawableWrapper dr = new BitmapDrawableWrapper(icon);
            dr.setBounds(0, 0, bounds.right - bounds.left, bounds.bottom
                    - bounds.top);
            dr.draw(canvas);
        }
        // Undoes the 2 dp shift so the caller's later translate back from bounds lands on the
        // original origin.
        canvas.translate(0, -vOffset);
    }

    @Override
    public boolean contains(float x, float y) {
        return (bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom);
    }

    @Override
    public void handleCacheEvent(Message msg) {
        ImageRequest request = (ImageRequest) msg.obj;
        // Events for other images are ignored by URL comparison; the cast assumes msg.obj is an
        // ImageRequest and throws otherwise.
        if (url.equals(request.url)) {
            if (msg.what == 3005) {
                callback.onAction();
            }
        }

    }

    @Override
    public void releaseBounds() {
        // Unregisters before dropping bounds so the dispatcher stops calling into an element
        // StreetViewBubble.reset has discarded.
        app.getMessageDispatcher().removeCacheListener(3005, this);
        super.releaseBounds();
    }

    public boolean isLoaded() {
        return loaded;
    }

}

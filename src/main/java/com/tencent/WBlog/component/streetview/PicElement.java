/*
 * Draws the first picture of a message as a thumbnail inside a bubble, with a badge for
 * multi-picture or GIF posts. The URL gets a "/120" suffix, the same key
 * StreetViewBubble.openPicture reads from cache 1. Like FaceElement, it listens for image progress
 * events and calls the bubble callback on a URL match. draw shows a placeholder while the image
 * loads.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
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

public class PicElement extends BubbleElement implements CacheEventListener {
	private BubbleCallback callback;
	private MicroblogAppInterface app;
	private String url;
	private boolean isMultiple = false;
	private boolean isGif = false;
	/**
	 * True while the last draw showed the placeholder and requested the image; cleared once a draw
	 * finds it cached.
	 */
	private boolean isPending = false;

	public PicElement(Context context, Rect bound, boolean isMultiple,
			boolean isGif, String picUrl, BubbleCallback callback) {
		super(context);
		type = BUBBLE_ELEMENT_TYPE.PIC;
		this.bounds.left = bound.left;
		this.bounds.top = bound.top;
		this.bounds.right = bound.right;
		this.bounds.bottom = bound.bottom;
		// This suffixed string is used both as the cache key and as the request URL, so matches in
		// handleCacheEvent compare against it.
		this.url = picUrl + "/120";
		this.isMultiple = isMultiple;
		this.isGif = isGif;
		this.callback = callback;
		this.app = MicroblogAppInterface.getInstance();
		// 3005: image loading progress event
		app.getMessageDispatcher().addCacheListener(3005, this);
	}

	@Override
	public void draw(Canvas canvas) {
		// Margins are 6 dp left, 10 dp top, 10 dp right and none at the bottom. For the 88x82 dp
		// box StreetViewBubble passes in, the image is 88-6-10 = 72 dp wide and 82-10 = 72 dp
		// tall.
		Rect margin = new Rect(ViewUtils.dipToPixels(6),
				ViewUtils.dipToPixels(10), ViewUtils.dipToPixels(10), 0);
		int size = bounds.right - bounds.left - margin.left - margin.right;
		int tile = bounds.bottom - bounds.top - margin.top;
		canvas.translate(margin.left, margin.top);
		RemoteResourceManager rm = app.getRemoteResourceManager();
		if (rm.cacheForType(1).containsKey(url)) {
			BitmapDrawableWrapper dr = new BitmapDrawableWrapper(rm
					.cacheForType(1).get(url));
			dr.setBounds(0, 0, size, tile);
			dr.draw(canvas);
			// The multi-picture badge wins over the GIF badge, and each badge is a 38 dp square at
			// the image's top-left corner.
			if (isMultiple) {
				Drawable mask = context.getResources().getDrawable(
						R.drawable.discovery_icon_default_duotu_nor);
				int maskSize = ViewUtils.dipToPixels(38);
				mask.setBounds(0, 0, maskSize, maskSize);
				mask.draw(canvas);
			} else if (isGif) {
				Drawable mask = context.getResources().getDrawable(
						R.drawable.discovery_icon_default_gif_nor);
				int maskSize = ViewUtils.dipToPixels(38);
				mask.setBounds(0, 0, maskSize, maskSize);
				mask.draw(canvas);
			}
			isPending = false;
		} else {
			Drawable holder = context.getResources().getDrawable(
					R.drawable.wb_feed_pic_default);
			holder.setBounds(0, 0, size, tile);
			holder.draw(canvas);
			// Requests an unrounded copy into cache 1, the cache checked above; the callback fires
			// when handleCacheEvent sees this URL.
			rm.loadImageRounded(url, 1, false, 0.0F);
			isPending = true;
		}

		canvas.translate(-margin.left, -margin.top);
	}

	@Override
	public boolean contains(float x, float y) {
		return (bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom);
	}

	@Override
	public void handleCacheEvent(Message msg) {
		ImageRequest request = (ImageRequest) msg.obj;
		if (url.equals(request.url)) {
			if (msg.what == 3005) {
				callback.onAction();
			}
		}
	}

	@Override
	public void releaseBounds() {
		app.getMessageDispatcher().removeCacheListener(3005, this);
		super.releaseBounds();
	}

	public boolean isPending() {
		return isPending;
	}

}

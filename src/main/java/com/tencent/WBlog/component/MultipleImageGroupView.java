/*
 * Compound view that shows one message's pictures. setData picks a single-picture layout when the
 * list has exactly one entry and no size list, and otherwise hands the data to a
 * MultipleImageView. For a single picture, the URL and the cache type (1, 2 or 3) follow from the
 * crop and large flags. A cached bitmap is shown at once; otherwise a placeholder is shown and the
 * image is requested. While attached, the view listens for cache events 3005 and 3007 and only
 * acts on URLs it requested since the last setData. A loaded image is displayed, and a failure is
 * retried until a per-URL count reaches its limit. Skin changes reapply the album label color and
 * icon.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterCallback;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MultipleImageGroupView extends LinearLayout implements
		CacheEventListener, SkinChangeListener {

	private MultipleImageView multiImageView;
	protected AdapterCallback adapter;
	ImageView picView;
	private ImageView gifView;
	private ZoomImageView zoomView;
	private View albumLayout;
	private View albumView;
	private TextView albumText;
	private ImageView albumPic;
	private View singlePicLayout;
	private LayoutInflater inflater;
	private MicroblogAppInterface app;
	/**
	 * URLs requested since the last setData; events for any other URL are ignored.
	 */
	private ArrayList loadingUrls;
	private boolean isZoom;
	private boolean isCropMode;
	private boolean isLarge;
	ImageGroupListener listener;
	/**
	 * Per-URL attempt counts, shared by loadImage and updateImage.
	 */
	private ConcurrentHashMap retryCounts;
	StringCallback imageListener;
	private SkinManager imageLoader;
	RemoteResourceManager imageManager;

	public MultipleImageGroupView(Context context) {
		super(context);
		loadingUrls = new ArrayList();
		isZoom = false;
		isCropMode = false;
		isLarge = false;
		retryCounts = new ConcurrentHashMap();
		imageListener = new GroupEventListener(this);
		// imageLoader must be set before initViews, because initViews ends with applySkin, which
		// uses it.
		imageLoader = MicroblogApp.getInstance().getSkinManager();
		initViews();
	}

	public MultipleImageGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingUrls = new ArrayList();
		isZoom = false;
		isCropMode = false;
		isLarge = false;
		retryCounts = new ConcurrentHashMap();
		imageListener = new GroupEventListener(this);
		imageLoader = MicroblogApp.getInstance().getSkinManager();
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		app = MicroblogApp.getInstance();
		imageManager = app.getRemoteResourceManager();
		inflater = LayoutInflater.from(getContext());
		// Inflated without a parent; the layout params are supplied when the view is added below.
		singlePicLayout = inflater.inflate(R.layout.timeline_image_view_item,
				null);
		picView = (ImageView) singlePicLayout.findViewById(R.id.pic);
		gifView = (ImageView) singlePicLayout.findViewById(R.id.giflog);
		zoomView = (ZoomImageView) singlePicLayout.findViewById(R.id.zoompic);
		albumLayout = singlePicLayout.findViewById(R.id.playout);
		albumView = singlePicLayout.findViewById(R.id.microablum);
		albumView.setOnClickListener(new AlbumClickListener(this));
		albumText = (TextView) singlePicLayout.findViewById(R.id.microablum_txt);
		albumPic = (ImageView) singlePicLayout.findViewById(R.id.microablum_pic);
		// Both children are always added; setData only switches which one is visible.
		addView(singlePicLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		multiImageView = new MultipleImageView(getContext());
		addView(multiImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		applySkin();
	}

	/**
	 * With an adapter, a request is made only while the adapter allows loading and the URL has had
	 * fewer than 3 attempts. For example, a count of 2 requests the image and stores 3, and a
	 * later call reading 3 makes no request. Without an adapter, it always requests and counts
	 * nothing.
	 */
	private void loadImage(String url, int type) {
		if (adapter != null) {
			int retryCnt = 0;
			if (retryCounts.get(url) != null)
				retryCnt = ((Integer) retryCounts.get(url)).intValue();
			// at most three attempts per url while the adapter allows loading
			if (!adapter.canLoadImage() || retryCnt >= 3) {
				// Clearing drops the counts of every URL, not just this one.
				retryCounts.clear();
			} else {
				imageManager.loadImageWithOptions(url, type, false, 0.0F, false);
				loadingUrls.add(url);
				retryCounts.put(url, Integer.valueOf(retryCnt + 1));
			}
		} else {
			imageManager.loadImageWithOptions(url, type, false, 0.0F, false);
			loadingUrls.add(url);
		}
	}

	public void setListener(ImageGroupListener listener) {
		this.listener = listener;
	}

	public void setData(ArrayList list, long id, List sizeList,
			String messageType, AdapterCallback adapter) {
		// Zoom, crop and large all default to false.
		setData(list, id, sizeList, messageType, adapter, false, false, false);
	}

	public void setData(ArrayList list, long id, List sizeList,
			String messageType, AdapterCallback adapter, boolean zoom) {
		setData(list, id, sizeList, messageType, adapter, zoom, false, false);
	}

	public void setData(ArrayList list, long id, List sizeList,
			String messageType, AdapterCallback adapter, boolean zoom,
			boolean cropImage, boolean zoomInView) {
		this.adapter = adapter;
		// Clearing the URLs means late events for the previous binding's images are ignored. The
		// flags are set before the null check, so a null list keeps the old views but changes the
		// flags.
		loadingUrls.clear();
		isZoom = zoom;
		isCropMode = cropImage;
		isLarge = zoomInView;
		if (list == null)
			return;
		// For example, one picture with a non-empty size list still goes to the multi-image view.
		if (list.size() == 1 && (sizeList == null || sizeList.size() == 0)) {
			if (isCropMode)
				picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			else
				picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			String imgUrl;
			// Crop and large use buildAvatarUrl221, crop alone uses buildAvatarUrl220, and
			// otherwise the default size is appended.
			if (isCropMode)
				if (zoomInView)
					imgUrl = WBlogUtils.buildAvatarUrl221(((PicInf) list.get(0)).picUrl);
				else
					imgUrl = WBlogUtils.buildAvatarUrl220(((PicInf) list.get(0)).picUrl);
			else
				imgUrl = DisplayUtils.appendDefaultSize(((PicInf) list.get(0)).picUrl);
			multiImageView.setVisibility(View.GONE);
			singlePicLayout.setVisibility(View.VISIBLE);
			if (((PicInf) list.get(0)).isGif == 1)
				gifView.setVisibility(View.VISIBLE);
			else
				gifView.setVisibility(View.GONE);
			albumLayout.setOnClickListener(new SinglePicClickListener(this,
					list, (PicInf) list.get(0), id));
			// The album view is hidden in crop mode.
			albumView
					.setVisibility(isCropMode ? View.GONE : View.VISIBLE);
			showSingleImage(isCropMode, zoom, imgUrl, zoomInView);
		} else {
			singlePicLayout.setVisibility(View.GONE);
			multiImageView.setVisibility(View.VISIBLE);
			multiImageView.setData(list, id, sizeList, messageType, adapter);
			multiImageView.setClickListener(new ImageLoadedCallback(this));
		}
	}

	private void showSingleImage(boolean cropImage, boolean isZoom, String url,
			boolean isLarge) {
		// Crop and large use cache type 3, crop alone type 2, and otherwise type 1. onCacheChanged
		// must map the flags the same way, or loaded images are looked up in the wrong cache.
		if (cropImage)
			if (isLarge)
				showImage(3, url, isZoom);
			else
				showImage(2, url, isZoom);
		else
			showImage(1, url, isZoom);
	}

	private void showImage(int cacheType, String url, boolean isZoom) {
		if (imageManager.cacheForType(cacheType).containsKey(url)) {
			Bitmap bmp = imageManager.cacheForType(cacheType).get(url);
			if (isZoom) {
				picView.setVisibility(View.GONE);
				zoomView.setVisibility(View.VISIBLE);
				showZoomBitmap(bmp);
			} else {
				zoomView.setVisibility(View.GONE);
				picView.setVisibility(View.VISIBLE);
				picView.setImageBitmap(bmp);
			}
		} else {
			// On a miss, both branches show the placeholder in picView and hide the zoom view
			// until the bitmap arrives.
			if (isZoom) {
				zoomView.setVisibility(View.GONE);
				picView.setVisibility(View.VISIBLE);
				imageLoader.setSkinImage(picView, isCropMode ? R.drawable.wb_detail_pic_default : R.drawable.wb_feed_pic_default);
			} else {
				zoomView.setVisibility(View.GONE);
				picView.setVisibility(View.VISIBLE);
				imageLoader.setSkinImage(picView, isCropMode ? R.drawable.wb_detail_pic_default : R.drawable.wb_feed_pic_default);
			}
			loadImage(url, cacheType);
		}
	}

	private void showZoomBitmap(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(getContext()
				.getResources(), bitmap);
		// Bounds are 1.5 times the bitmap size, truncated to int, e.g. 200x100 becomes 300x150.
		drawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5D),
				(int) (bitmap.getHeight() * 1.5D));
		zoomView.setImage(drawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Paired with onAttachedToWindow, so the dispatcher and skin manager stop calling the view
		// once it is detached.
		app.getMessageDispatcher().removeCacheListener(3005, this);
		app.getMessageDispatcher().removeCacheListener(3007, this);
		imageLoader.getListeners().unregister(imageListener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		app.getMessageDispatcher().addCacheListener(3005, this);
		app.getMessageDispatcher().addCacheListener(3007, this);
		imageLoader.getListeners().register(imageListener);
	}

	// 3005: image loaded, 3007: image load failed
	@Override
	public void handleCacheEvent(Message msg) {
		// Both events carry the ImageRequest in obj; only URLs in loadingUrls are handled.
		if (msg.what == 3005) {
			ImageRequest e = (ImageRequest) msg.obj;
			if (loadingUrls.contains(e.url))
				onCacheChanged(true, e.url);
		} else if (msg.what == 3007) {
			ImageRequest e = (ImageRequest) msg.obj;
			if (loadingUrls.contains(e.url))
				onCacheChanged(false, e.url);
		}
	}

	private void onCacheChanged(boolean loaded, String url) {
		// The cache type is recomputed from the current flags, so it matches showSingleImage as
		// long as setData has not changed them.
		int cacheType;
		if (isCropMode)
			if (isLarge)
				cacheType = 3;
			else
				cacheType = 2;
		else
			cacheType = 1;
		updateImage(loaded, url, cacheType);
	}

	private void updateImage(boolean loaded, String url, int type) {
		int retryCnt = 0;
		if (loaded) {
			if (imageManager.cacheForType(type).containsKey(url)) {
				Bitmap bmp = imageManager.cacheForType(type).get(url);
				if (isZoom) {
					picView.setVisibility(View.GONE);
					zoomView.setVisibility(View.VISIBLE);
					showZoomBitmap(bmp);
				} else {
					picView.setVisibility(View.VISIBLE);
					zoomView.setVisibility(View.GONE);
					picView.setImageBitmap(bmp);
				}
			}
		} else {
			// With an adapter, a first load stores 1. A failure raises it to 2 and retries, and
			// the retry stores 3. The next failure makes 4 and shows the read-failure image.
			if (retryCounts.get(url) != null)
				retryCnt = ((Integer) retryCounts.get(url)).intValue();
			retryCnt++;
			retryCounts.put(url, Integer.valueOf(retryCnt));
			if (retryCnt < 3) {
				imageLoader.setSkinImage(picView, R.drawable.wb_feed_pic_default);
				loadImage(url, type);
			} else {
				// The failure drawable is looked up by resource name through the skin manager.
				picView.setImageDrawable(imageLoader.getSkinDrawable(imageLoader.getResourceName(R.drawable.wb_feed_pic_default_read_failure)));
			}
		}
	}

	@Override
	public void onSkinChanged() {
		applySkin();
	}

	public void applySkin() {
		 // Also runs at the end of initViews, so the first skin is applied before any change.
		 imageLoader.setSkinTextColor(albumText, R.color.listitem_name_normal);
		 imageLoader.setSkinImage(albumPic, R.drawable.timeline_imagetag_album_icon);
	}
}

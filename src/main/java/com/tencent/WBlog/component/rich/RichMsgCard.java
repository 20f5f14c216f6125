/*
 * Shows a link-preview card for a RichInfo. setData copies the title, intro, source, link and
 * thumbnail url into fields, fills the three text views, sets a placeholder icon for the rich type
 * and loads the thumbnail. The thumbnail is read from an image cache; on a miss it is requested
 * from the remote resource manager. The result comes back through handleCacheEvent, which acts
 * only on urls this card asked for. A loaded thumbnail is scaled, stored back in the cache and
 * counted with addQuote, and release gives that quote back and removes the listeners added in
 * init.
 */
package com.tencent.WBlog.component.rich;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.gallerymanager.gallery.image.util.BitmapUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.RichInfo;

import java.util.ArrayList;
import java.util.List;

public class RichMsgCard extends RelativeLayout implements
		CacheEventListener, SkinChangeListener {
	private static final String TAG = "RichMsgCard";

	protected View cardView;
	protected TextView titleView;
	protected TextView introView;
	protected TextView sourceView;
	protected ImageView cardImage;

	private MicroblogAppInterface appContext;
	private RemoteResourceManager imageManager;
	private ImageCacheEx imageCache;
	private SkinManager skinManager;

	/**
	 * Holds every url passed to requestImage; handleCacheEvent drops events whose url is not in
	 * this list, so loads started elsewhere leave this card alone.
	 */
	private List loadingUrls = new ArrayList(6);

	/**
	 * updateFromInfo overwrites these only with non-empty values, so an info with an empty field
	 * keeps the text from an earlier call.
	 */
	private String title = "";
	private String intro = "";
	private String source = "";
	private String linkUrl = "";
	/**
	 * Stays null when the thumbnail url is one of defaultImageUrls, and loadImage does nothing
	 * while it is empty.
	 */
	private String imageUrl;

	// placeholder images that are never shown on the card
	private static List defaultImageUrls = new ArrayList(3);

	/**
	 * Non-null once the card has taken its quote in imageCache; addQuote is called only while this
	 * is still null.
	 */
	private Bitmap bitmap;
	private RichInfo richInfo;

	public RichMsgCard(Context context) {
		super(context);
		init();
	}

	public RichMsgCard(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init();
	}

	private void init() {
		appContext = MicroblogAppInterface.getInstance();
		imageManager = appContext.getRemoteResourceManager();
		// Type 11 is the same type that requestImage passes to submitLoad.
		imageCache = (ImageCacheEx) imageManager.cacheForType(11);
		skinManager = appContext.getSkinManager();

		inflateViews();
		registerEvents();
	}

	private void inflateViews() {
		cardView = LayoutInflater.from(getContext()).inflate(
				R.layout.rich_msg_card, this);
		cardImage = (ImageView) cardView.findViewById(R.id.rich_card_img);
		titleView = (TextView) cardView.findViewById(R.id.rich_card_title);
		introView = (TextView) cardView.findViewById(R.id.rich_card_intro);
		sourceView = (TextView) cardView.findViewById(R.id.rich_card_from);

		skinManager.setSkinTextColor(titleView, R.color.rich_msg_card_title);
		skinManager.setSkinTextColor(introView, R.color.rich_msg_card_source);
		skinManager.setSkinTextColor(sourceView, R.color.rich_msg_card_source);
		skinManager.setSkinImage(cardImage, R.drawable.ic_rich_link_default);
	}

	private void registerEvents() {
		// handleCacheEvent routes 3005, 3006 and 3007 to onImageLoaded, onImageFailed and
		// onImageRefresh.
		appContext.getMessageDispatcher().addCacheListener(3007, this);
		appContext.getMessageDispatcher().addCacheListener(3005, this);
		appContext.getMessageDispatcher().addCacheListener(3006, this);
	}

	private void unregisterEvents() {
		appContext.getMessageDispatcher().removeCacheListener(3007, this);
		appContext.getMessageDispatcher().removeCacheListener(3005, this);
		appContext.getMessageDispatcher().removeCacheListener(3006, this);
	}

	public void release() {
		unregisterEvents();
		if (bitmap != null) {
			imageCache.releaseQuote(imageUrl, true);
			bitmap = null;
		}
	}

	/**
	 * Does nothing unless info is non-null with a non-empty title and baseUrl; an info with an
	 * empty baseUrl leaves the card as it was. The image is loaded now and again 200 ms later
	 * through delayedLoadTask, so the second call can show an image that reached the cache in
	 * between.
	 */
	public void setData(RichInfo info, boolean selected) {
		if (info != null && !TextUtils.isEmpty(info.title)
				&& !TextUtils.isEmpty(info.baseUrl)) {
			richInfo = info;
			updateFromInfo();
			titleView.setText(title);
			introView.setText(intro);
			sourceView.setText(source);
			if (selected) {
				skinManager.setSkinBackground(cardView,
						R.drawable.rich_msg_card_selector_rt);
			} else {
				skinManager.setSkinBackground(cardView,
						R.drawable.rich_msg_card_selector);
			}

			// The placeholder is set before loadImage, so a cache hit replaces it and a miss
			// leaves it showing.
			updateDefaultIcon();
			loadImage();
			cardView.setOnClickListener(clickListener);

			postDelayedLoad();
		}
	}

	private void postDelayedLoad() {
		postDelayed(delayedLoadTask, 200L);
	}

	private void updateFromInfo() {
		if (richInfo != null) {
			if (!TextUtils.isEmpty(richInfo.title)) {
				title = richInfo.title;
			}
			if (!TextUtils.isEmpty(richInfo.introduce)) {
				intro = richInfo.introduce;
			}
			if (!TextUtils.isEmpty(richInfo.sourceText)) {
				source = richInfo.sourceText;
			} else if (!TextUtils.isEmpty(richInfo.logoWord)) {
				source = richInfo.logoWord;
			}
			if (!TextUtils.isEmpty(richInfo.thumbnailUrl)) {
				imageUrl = richInfo.thumbnailUrl;
				// The raw url is compared before any size suffix is added, so defaultImageUrls
				// must hold unmapped urls.
				if (defaultImageUrls.contains(imageUrl)) {
					imageUrl = null;
				} else if (imageUrl.startsWith("http")) {
					// A remote URL is mapped once here. The mapped value is then the cache key
					// and the request url.
					imageUrl = DisplayUtils.appendDefaultSize(imageUrl);
				}
			}
			if (!TextUtils.isEmpty(richInfo.baseUrl)) {
				linkUrl = richInfo.baseUrl;
			}
		}
	}

	/**
	 * Only rich type 1 opens anything; for any other type the click has no effect.
	 */
	final void openLink() {
		if (richInfo != null && 1 == richInfo.richType) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(WBlogUtils.buildBrowserUri(linkUrl)));
			getContext().startActivity(intent);
		}
	}

	private void loadImage() {
		if (!TextUtils.isEmpty(imageUrl)) {
			// imageUrl was already mapped in updateFromInfo, so it is the cache key and the
			// request url.

			boolean isNew = bitmap == null;

			// A hit takes a quote only if the card held no bitmap before, so the delayed second
			// call does not count this card twice.
			bitmap = imageCache.get(imageUrl);
			if (bitmap != null) {
				if (isNew) {
					imageCache.addQuote(imageUrl);
				}
				cardImage.setImageBitmap(bitmap);
			} else {
				requestImage(imageUrl);
			}
		}
	}

	/**
	 * Urls without an "http" prefix are marked local for submitLoad.
	 */
	private void requestImage(String url) {
		boolean isLocal = false;
		if (!url.startsWith("http")) {
			isLocal = true;
		}

		imageManager.submitLoad(url, 11, true, 0.0F, false, true,
				DisplayConfig.screenWidth, isLocal, null);

		loadingUrls.add(url);
	}

	@Override
	public void onSkinChanged() {

	}

	public void onAttach() {

	}

	/**
	 * Types 1, 5 and any unknown type get the link icon, as does a null richInfo.
	 */
	private void updateDefaultIcon() {
		if (richInfo != null) {
			switch (richInfo.richType) {
			case 1:
			case 5:
				skinManager.setSkinImage(cardImage, R.drawable.ic_rich_link_default);
				break;

			case 2:
				skinManager.setSkinImage(cardImage, R.drawable.ic_rich_music_default);
				break;

			case 3:
				skinManager.setSkinImage(cardImage,
						R.drawable.ic_rich_vedio_default);
				break;

			case 4:
				skinManager.setSkinImage(cardImage, R.drawable.ic_rich_app_default);
				break;

			default:
				skinManager.setSkinImage(cardImage, R.drawable.ic_rich_link_default);
				break;
			}
		} else {
			skinManager.setSkinImage(cardImage, R.drawable.ic_rich_link_default);
		}
	}

	@Override
	public void handleCacheEvent(Message message) {
		ImageRequest cacheEvent = null;
		switch (message.what) {
		default:
			break;
		case 3005:
			cacheEvent = (ImageRequest) message.obj;
			if (loadingUrls.contains(cacheEvent.url)) {
				onImageLoaded(cacheEvent);
			}
			break;
		case 3006:
			cacheEvent = (ImageRequest) message.obj;
			if (loadingUrls.contains(cacheEvent.url)) {
				onImageFailed(cacheEvent);
			}
			break;
		case 3007:
			cacheEvent = (ImageRequest) message.obj;
			if (loadingUrls.contains(cacheEvent.url)) {
				onImageRefresh();
			}
			break;
		}
	}

	/**
	 * Scales the cached bitmap with resizeBitmap(…, 90, true) and puts the scaled copy back under
	 * the same url, so later cache hits get it. If scaling returns null, the quote on that url is
	 * released instead.
	 */
	private void onImageLoaded(ImageRequest cacheevent) {
		if (cacheevent != null) {
			Bitmap tempBitmap = imageCache.get(cacheevent.url);
			if (tempBitmap != null) {

				boolean isNew = bitmap == null;

				bitmap = BitmapUtils.resizeBitmap(tempBitmap, 90,
						true);

				if (bitmap != null) {
					imageCache.put(cacheevent.url, bitmap);
					if (isNew) {
						imageCache.addQuote(cacheevent.url);
					}
					cardImage.setImageBitmap(bitmap);
				} else {
					// error
					imageCache.releaseQuote(cacheevent.url, true);
				}
			}
		}
	}

	private void onImageFailed(ImageRequest cacheevent) {

	}

	private void onImageRefresh() {

	}

	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		public void onClick(View view) {
			openLink();
		}
	};
	
	private Runnable delayedLoadTask = new Runnable() {
		public void run() {
			loadImage();
		}
	};

	static
	{
		defaultImageUrls.add("http://t2.pics.example/mblogpic/ea709b445c38bcac84e0");
		defaultImageUrls.add("http://t2.pics.example/mblogpic/d6992c93a55460466264");
		defaultImageUrls.add("http://t1.pics.example/mblogpic/8284666d9eddc0701010");
	}
}

/*
 * Keeps a queue of at most three push-banner configs loaded from a BannerStore, shows them one at
 * a time as a picture or text view, and rotates through them on message 1012. updateBanners saves
 * incoming configs through applyBanners and rebuilds the queue. showFirst and showNext pick a
 * config, and showBanner either displays it or requests its picture, retrying on 1011 once
 * handleCacheEvent sees the load finish. The started flag gates rotation: resume and showFirst set
 * it and stop clears it. Shows, closes, skips, exposures and clicks are reported through a
 * BannerReportCallback; initView must run before events arrive and refresh removes those
 * listeners.
 */
package com.tencent.WBlog.pushbanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.BannerStore;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.model.BannerConfigData;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.BannerCfgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushBanner extends Banner {

	/**
	 * Compared with bannerType in getBannerType to pick a text banner.
	 */
	private static final int TEXT_TYPE_CODE = 2;
	private static final int PIC_TYPE_CODE = 3;
	private static final int DEFAULT_STATE = 0;
	/**
	 * Result of getBannerType, which every show and render path checks first.
	 */
	public enum PushBannerType {
		PICBANNER,
		TEXTBANNER,
		ILLEGALBANNER,
	}
	/**
	 * Filled only by reloadBanners, with at most three unexpired configs in cache order.
	 */
	private ArrayList<BannerConfigData> bannerQueue = new ArrayList<BannerConfigData>();
	/**
	 * The config chosen by showFirst or showNext, also the one waiting for its picture; both
	 * renderers read clickMode from it.
	 */
	private BannerConfigData currentBanner = null;
	/**
	 * The config last passed to displayBanner; the click handlers act on it and expect it to be
	 * non-null.
	 */
	private BannerConfigData activeBanner = null;
	/**
	 * Records each displayed bannerId once, with the long cast to int for both key and value.
	 */
	private HashMap<Integer, Integer> shownBannerIds = new HashMap<Integer, Integer>();

	/**
	 * Picture URLs requested from the remote resource manager whose successful load has not yet
	 * been seen.
	 */
	private List<String> loadingPicUrls = new ArrayList<String>();
	private boolean started = false;
	/**
	 * Index into bannerQueue of currentBanner; showFirst resets it and showNext advances it.
	 */
	private int currentIndex = 0;
	/**
	 * Keyed by bannerId. An entry is set to TRUE while the banner is inside its time window.
	 * onBannerClosed is reported only for a banner outside its window whose flag is TRUE.
	 */
	private HashMap<Long, Boolean> shownFlags = new HashMap<Long, Boolean>();
	private BannerReportCallback reporter;
	private BannerStore bannerCache;
	/**
	 * Used for the display metrics in renderPicBanner and for forwarding intents on click.
	 */
	private Context context9;

	public PushBanner(Context context, EventType type) {
		super(context, type);
		this.context9 = context;
		reporter = new BannerReportListener(this);
		initType();
		bannerCache = new BannerStore(MicroblogAppInterface.getInstance());
		// Runs last because reloadBanners needs bannerCache; the queue is filled from the cache at
		// construction.
		reloadBanners();
	}

	public PushBanner(Context context) {
		// Passes a null event type to the main constructor.
		this(context, null);
	}

	private void initType() {
		bannerType = BannerType.PUSHBANNER;
	}

	/**
	 * Saves the given banner configs to the cache and reloads
	 * the banners to be displayed.
	 * @return true if the configs were applied
	 */
	public boolean updateBanners(long requestId, ArrayList<BannerCfgInfo> cfgs) {

		// toModels gives every config id 1. On success the queue is rebuilt from the cache, so new
		// configs appear as BannerStore returns them; on false the queue is untouched.
		if (applyBanners(requestId, toModels(cfgs))) {
			bannerQueue.clear();

			reloadBanners();
			return true;
		}

		return false;
	}

	private void restart() {
		// Only acts when not started: timers are cancelled and showFirst starts again at index 0.
		if (!started) {
			stop();
			showFirst();
		}
	}

	public void stop() {

		started = false;
		cancelTimers();
	}

	public void resume() {
		started = true;
	}

	public void cancelTimers() {

		// Drops pending rotation (1012), retry (1011) and restart (1014) messages from dataSource.
		dataSource.removeMessages(1012);
		dataSource.removeMessages(1011);
		dataSource.removeMessages(1014);
	}

	private synchronized void showFirst() {
		// Reloads from the cache and starts at index 0; with an empty queue, started stays false
		// and nothing shows.
		if (!started) {
			reloadBanners();

			if (!hasBanners()) {
				return;
			}
			started = true;
			currentIndex = 0;
			currentBanner = bannerQueue.get(currentIndex);
			showBanner(currentBanner);
		}
	}

	private boolean hasBanners() {
		return bannerQueue != null && bannerQueue.size() > 0;
	}

	/**
	 * An invalid or expired config is dropped by dismissBanner and nothing shows. A text config
	 * displays at once. A picture config displays only if its bitmap is in cache type 10;
	 * otherwise the load starts, the URL is recorded and currentBanner is set, so handleCacheEvent
	 * can post 1011 to call this again.
	 */
	private void showBanner(BannerConfigData banner) {

		// 1. clear banners
		if( dismissBanner(banner) ) {
			return;
		}

		// 2. switch to corresponding view
		PushBannerType btype = getBannerType(banner);
		//invalid type, forget it.
		if (btype == PushBannerType.ILLEGALBANNER) {
			return;
		}

		if (btype == PushBannerType.TEXTBANNER) {
			displayBanner(banner); //show text banner
		} else if (btype == PushBannerType.PICBANNER) {
			if (app.getRemoteResourceManager()
					.cacheForType(10).containsKey(banner.config.picUrl)) {
				displayBanner(banner);  // show pic banner
			} else {
				app.getRemoteResourceManager()
				.loadImage(banner.config.picUrl, 10);
				loadingPicUrls.add(banner.config.picUrl);
				currentBanner = banner;
				return;
			}

		}
	}

	/**
	 * Removes the config from the queue. If more than one remains, the next rotation is set for 10
	 * s later; otherwise notifyFreeze is called. For example, a queue of three with one expired
	 * leaves two and posts 1012.
	 */
	private boolean dismissBanner(BannerConfigData banner) {

		if (!isValid(banner) || isExpired(banner)) {
			bannerQueue.remove(banner);
			if (bannerQueue.size() > 1) {
				dataSource.removeMessages(1012);
				dataSource.sendMessageDelayed(dataSource.obtainMessage(1012), 10000);
			} else {
				notifyFreeze();
			}
			return true;
		}

		return false;

	}

	/**
	 * Check for banner type.
	 * @param banner to check
	 * @return true for a valid banner, false for invalid
	 */
	private boolean isValid(BannerConfigData banner) {
		return getBannerType(banner) != PushBannerType.ILLEGALBANNER;
	}

	/**
	 * Times are compared in seconds, since now is milliseconds divided by 1000. As a side effect
	 * it updates shownFlags. For example, with startTime 100, endTime 200 and now 250, the config
	 * is expired and, if its flag was TRUE, onBannerClosed is reported once and the flag removed.
	 * It also counts as expired when offLine is 1 or id is 0, and a null config counts as expired.
	 */
	private boolean isExpired(BannerConfigData banner) {

		long now = System.currentTimeMillis() / 1000;

		if (banner == null || banner.config == null) {
			return true;
		}

		if (now >= banner.config.startTime && now <= banner.config.endTime) {
			shownFlags.put(banner.config.bannerId, Boolean.TRUE);
		} else if (Boolean.TRUE.equals(shownFlags.get(banner.config.bannerId))) {
			shownFlags.remove(banner.config.bannerId);
			reporter.onBannerClosed(banner.config.bannerId);
		}

		return now < banner.config.startTime ||
				now  > banner.config.endTime ||
				banner.config.offLine == 1 || // offline, skip
				banner.id == 0;
	}

	/**
	 * Display banner on upper layer
	 * @param banner to show
	 */
	private void displayBanner(BannerConfigData banner) {

		// Set before rendering so the click handlers act on the config being shown.
		activeBanner = banner;

		refreshBanner(banner);

		if( !shownBannerIds.containsKey((int)activeBanner.config.bannerId)){

			shownBannerIds.put((int) activeBanner.config.bannerId, (int) activeBanner.config.bannerId);
		}

		// multiple banners
		if (bannerQueue.size() > 1 && started) {
			// With more than one queued and started, the next rotation is due in 10 s; a lone
			// banner stays up with no timer.
			dataSource.removeMessages(1012);
			dataSource.sendMessageDelayed(dataSource.obtainMessage(1012), 10000);
		}
	}

	/**
	 * A successful render notifies the listener to show and reports the show; a failed one
	 * notifies it to hide.
	 */
	private void refreshBanner(BannerConfigData banner) {
		// 1. Refresh view
		if (renderBanner(banner)) {

			notifyShow();

			// 2. Report show
			reporter.onBannerShown(banner.config.bannerId);

		} else {
			notifyGone();
		}
	}

	private boolean renderBanner (BannerConfigData banner) {

		PushBannerType btype = getBannerType(banner);
		if (btype == PushBannerType.ILLEGALBANNER) {
			return false;
		}

		if (btype == PushBannerType.PICBANNER) {

			return renderPicBanner(banner);

		} else if(btype == PushBannerType.TEXTBANNER) {

			return renderTextBanner(banner);

		}

		return false;
	}

	/**
	 * Returns false if the bitmap is not in cache type 10. The image is scaled so its width fills
	 * the shorter screen side. For example, on 720x1280 with a 480x160 bitmap, ratio 1.5 gives
	 * 720x240.
	 */
	private boolean renderPicBanner(BannerConfigData banner) {

		Bitmap bm = app.getRemoteResourceManager().cacheForType(10)
				.get(banner.config.picUrl);
		if (bm == null) {
			return false;
		}

		WindowManager wm = (WindowManager) context9.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		int min = metrics.heightPixels > metrics.widthPixels ?
				metrics.widthPixels :metrics.heightPixels;
		float ratio = min / (float)(bm.getWidth());
		int rheight = Float.valueOf((bm.getHeight() * ratio)).intValue();
		int rwidth = Float.valueOf((bm.getWidth() * ratio)).intValue();

		view = inflater.inflate(R.layout.banner_pic, null);

		View rl = view.findViewById(R.id.banner_bg);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				rwidth, rheight));
		ImageView bview = (ImageView) view.findViewById(R.id.banner_pic);
		bview.setOnClickListener(new PushBannerDismissClickListener(this));

		View closeView = view.findViewById(R.id.banner_close);
		closeView.setOnClickListener(new PushBannerActionClickListener(this));

		view.setVisibility(View.VISIBLE);
		bview.setImageBitmap(bm);

		// Reads clickMode from currentBanner, not from the argument; mode 2 hides the close
		// control.
		if (currentBanner.config.clickMode == 2) {
			closeView.setVisibility(View.GONE);
		} else {
			closeView.setVisibility(View.VISIBLE);
		}

		return true;
	}

	private boolean renderTextBanner(BannerConfigData banner) {

		// Fails when the config is missing or both title and description are empty.
		if (banner == null || banner.config == null ||
				(TextUtils.isEmpty(banner.config.titleName) &&
						TextUtils.isEmpty(banner.config.titleDesc))) {
			return false;
		}

		view = inflater.inflate(R.layout.banner_text, null);
		View textborder = view.findViewById(R.id.banner_close);
		textborder.setOnClickListener(new PushBannerAltActionClickListener(this));
		view.setVisibility(View.VISIBLE);

		TextView title = (TextView) view.findViewById(R.id.textbanner_title);
		TextView desc = (TextView) view.findViewById(R.id.textbanner_content);

		if (!TextUtils.isEmpty(banner.config.titleName)) {
			title.setVisibility(View.VISIBLE);
			title.setText(banner.config.titleName);
			if (!TextUtils.isEmpty(banner.config.titlefontColor)) {
				// If the color string does not parse, the stack trace is printed and the text is
				// set to opaque white.
				int color = 0xffffffff;
				try {
					color = Color.parseColor("#" + banner.config.titlefontColor);
				} catch(Exception exp) {
					exp.printStackTrace();
				}
				title.setTextColor(color);
			}
		} else {
			title.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(banner.config.titleDesc)) {
			desc.setVisibility(View.VISIBLE);
			desc.setText(banner.config.titleDesc);
			if (!TextUtils.isEmpty(banner.config.titleDescFontColor)) {
				int color = 0xffffffff;
				try {
					color = Color.parseColor("#" + banner.config.titleDescFontColor);
				} catch(Exception exp) {
					exp.printStackTrace();
				}
				desc.setTextColor(color);
			}
		} else {
			desc.setVisibility(View.GONE);
		}
		view.setOnClickListener(new PushBannerAltDismissClickListener(this));

		// The background is set only when titleColor is given; a parse failure falls back to the
		// textbanner_bg drawable.
		if (!TextUtils.isEmpty(banner.config.titleColor)) {
			try {				
				int color = Color.parseColor("#" + banner.config.titleColor);
				view.setBackgroundColor(color);
			} catch (Exception exp) {				
				exp.printStackTrace();
				view.setBackgroundResource(R.drawable.textbanner_bg);
			}
		}
		if (currentBanner.config.clickMode == 2) {
			textborder.setVisibility(View.GONE);
		} else {
			textborder.setVisibility(View.VISIBLE);
		}

		return true;
	}

	final void onBannerClick() {

		// Reports the detail click, then forwards to actionUrl with extrasFlag bits: 1 goHome, 2
		// openLoading, 4 openCheckin. For example, extrasFlag 5 sets goHome and openCheckin. With
		// clickMode 0, the banner is also closed and its timers cancelled.
		reporter.onBannerDetail(activeBanner.config.bannerId);
		if (activeBanner.config.action != null) {
			String url = activeBanner.config.action.actionUrl;
			boolean goHome = ((activeBanner.config.action.extrasFlag &
					1L) == 1L);
			boolean openCheckin = ((activeBanner.config.action.extrasFlag &
					4L) == 4L);
			boolean openLoading = ((activeBanner.config.action.extrasFlag &
					2L) == 2L);
			IntentUtils.forward(context9, url, openLoading, goHome, openCheckin, null);

		}
		
		if (activeBanner.config.clickMode == 0) {			
			cancelTimers();
			closeBanner();
		}
	}

	final void onCloseClick() {

		// Ignored with no active banner or with clickMode 2. Otherwise it posts 1015, which
		// handleUIEvent turns into clearAll, and reports the jump.
		if (activeBanner == null || activeBanner.config.clickMode == 2) {
			return;
		}

		sendCloseMessage();

		reporter.onBannerJump(activeBanner.config.bannerId);
	}

	private void sendCloseMessage() {
		dataSource.sendMessage(dataSource.obtainMessage(1015));
	}

	/**
	 * Hides the view through the listener, then drops the active config.
	 */
	private void closeBanner() {
		notifyGone();
		dismissCurrent();
	}

	private void dismissCurrent() {
		// An id of 0 makes isExpired reject the config; after it is disabled in the cache and the
		// queue reloaded, the next rotation is set for 10 s later.
		activeBanner.id = 0;
		bannerCache.disableBanner(activeBanner.config.bannerId);
		reloadBanners();
		dataSource.removeMessages(1012);
		dataSource.sendMessageDelayed(dataSource.obtainMessage(1012), 10000);
	}

	private synchronized void showNext() {
		// Acts only when started. It wraps around, so with three queued, index 2 goes back to 0;
		// with an empty queue, it freezes instead.
		if (started) {
			if (!hasBanners()) {
				//no alive banners
				notifyFreeze();
				return;
			}
			if (currentIndex < bannerQueue.size() - 1) {
				++currentIndex;
			} else {
				currentIndex = 0;
			}
			currentBanner = bannerQueue.get(currentIndex);

			showBanner(currentBanner);
		}
	}

	private void clearAll() {
		// Disables every queued config in the cache and then empties the queue.
		notifyFreeze();
		removeFromCache(bannerQueue);
		bannerQueue.clear();
	}


	@Override
	protected void notifyShow() {
		super.notifyShow();
	}

	@Override
	protected void notifyGone() {
		super.notifyGone();
	}

	@Override
	protected void notifyFreeze() {
		super.notifyFreeze();
	}

	@Override
	protected void initView() {
		// Registers for the four UI messages and two cache messages handled below; refresh removes
		// exactly these.
		config.addUiListener(1011, (UiEventListener) this);
		config.addUiListener(1012, (UiEventListener) this);
		config.addUiListener(1014, (UiEventListener) this);
		config.addUiListener(1015, (UiEventListener) this);
		config.addCacheListener(3005, (CacheEventListener) this);
		config.addCacheListener(3007, (CacheEventListener) this);
	}

	@Override
	protected void refresh() {

		config.removeUiListener(1011, (UiEventListener) this);
		config.removeUiListener(1012, (UiEventListener) this);
		config.removeUiListener(1014, (UiEventListener) this);
		config.removeUiListener(1015, (UiEventListener) this);
		config.removeCacheListener(3005, (CacheEventListener) this);
		config.removeCacheListener(3007, (CacheEventListener) this);
	}

	@Override
	public void handleCacheEvent(Message msg) {

		// The URL leaves loadingPicUrls on any 3005 message. Only state 3 for currentBanner's
		// picture posts 1011 to retry showBanner and reports acceptance.
		if (msg.what == 3005) {
			ImageRequest req = (ImageRequest) msg.obj;

			if (loadingPicUrls.contains(req.url)) {
				loadingPicUrls.remove(req.url);				
				//If we are waiting for this pic, just go
				//because it is time for the pic to show.

				if (currentBanner != null &&
						req.state == 3 &&
						currentBanner.config.picUrl.equals(req.url)) {
					dataSource.sendMessage(dataSource.obtainMessage(1011));
					//report show
					reporter.onBannerAccept(currentBanner.config.bannerId, true);
				}
			}
		} else if (msg.what == 3007) {

			// On 3007 with state 2 for the pending current picture, rejection is reported; the URL
			// stays in loadingPicUrls.
			ImageRequest err = (ImageRequest) msg.obj;

			//We have requested the url and sent to background fetching
			if (loadingPicUrls.contains(err.url) && currentBanner != null &&
					err.state == 2 &&
					(currentBanner.config.picUrl.equals(err.url))) {
				reporter.onBannerAccept(currentBanner.config.bannerId, false);
			}
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		// 1012 rotates to the next config, 1011 retries the current one, 1014 restarts from the
		// first, and 1015 clears all.
		switch (msg.what) {

		case 1012:
			dataSource.removeMessages(1012);
			showNext();
			break;
		case 1011:
			showBanner(currentBanner);
			break;
		case 1014:
			dataSource.removeMessages(1014);
			restart();
			break;
		case 1015:
			clearAll();
			break;
		default:
			break;
		}
	}
	
	private void removeFromCache(ArrayList<BannerConfigData> banners) {
		
		for (BannerConfigData item : banners) {
			bannerCache.disableBanner(item.config.bannerId);
		}
		
	}
	private boolean applyBanners(long requestId, ArrayList<BannerConfigData> banners) {

		// Clears offline entries from the cache first. The input is walked from last to first, so
		// latestBanners holds it reversed. Offline configs are marked in the cache and reported as
		// skipped. If none remain, the version id is saved and true is returned. If saving
		// succeeds, each saved config is reported as exposed and the version id saved. Empty
		// input, or a failed save, returns false without saving the version.
		bannerCache.clearOfflineBanners();

		ArrayList<BannerConfigData> latestBanners = new ArrayList<BannerConfigData>();

		//Ignore offline banners in display list
		
		
		int size = banners.size();
		if (size > 0) {
			for (int item = size - 1; item > -1; --item) {
				BannerConfigData data = banners.get(item);
				if (data != null && data.config != null) {
					if (data.config.offLine == 1) {
						bannerCache.setBannerOffline(data.config.bannerId);
						reporter.onBannerSkipped(data.config.bannerId);
					} else {
						latestBanners.add(banners.get(item));
					}
				} 
			}

			if (latestBanners.size() <= 0)	{	
				app.getPreferenceStore().setBannerVerId(requestId);
				return true;
			}

			if (bannerCache.saveBanners(latestBanners)) {
				for (BannerConfigData latest : latestBanners) {
					reporter.onBannerExposed(latest.config.bannerId);
				}
				app.getPreferenceStore().setBannerVerId(requestId);		
				return true;
			}
		}
		return false;
	}

	private ArrayList<BannerConfigData> loadCachedBanners() {
		return bannerCache.loadBanners();
	}

	private PushBannerType getBannerType(BannerConfigData item) {

		// bannerType 2 with a title is text, and 1 with a picUrl is a picture; anything else, or a
		// null config, is illegal.
		if (item != null && item.config != null) {
			if (item.config.bannerType == TEXT_TYPE_CODE && !TextUtils.isEmpty(item.config.titleName)) {
				return PushBannerType.TEXTBANNER;
			} else if (item.config.bannerType == 1 && !TextUtils.isEmpty(item.config.picUrl)) {
				return PushBannerType.PICBANNER;
			} else {
				return PushBannerType.ILLEGALBANNER;
			}
		} else {
			return PushBannerType.ILLEGALBANNER;
		}

	}

	private void reloadBanners() {
		// Rebuilds the queue from the cache, skipping expired configs and stopping at three. Each
		// isExpired call can update shownFlags and report a close.
		if (bannerQueue != null) {
			bannerQueue.clear();
		} else {
			bannerQueue = new ArrayList<BannerConfigData>();
		}
		ArrayList<BannerConfigData> banners = loadCachedBanners();
		if (banners != null && banners.size() > 0) {
			for (int index = 0; index < banners.size(); ++index) {
				BannerConfigData item = banners.get(index);
				if (isExpired(item)) {
					continue;
				}
				if (bannerQueue.size() >= 3) {
					return;
				}
				bannerQueue.add(item);
			}
		}
	}

	private ArrayList<BannerConfigData> toModels(List<BannerCfgInfo> cfgInfos) {
		ArrayList<BannerConfigData> models = new ArrayList<BannerConfigData>();

		for (BannerCfgInfo cfg : cfgInfos) {
			BannerConfigData item = new BannerConfigData();
			// id 1 keeps isExpired from rejecting the new configs; only dismissCurrent sets it to
			// 0.
			item.id = 1;
			item.config = cfg;
			models.add(item);
		}

		return models;
	}

	/**
	 * Used by BannerLayout to decide whether to animate push banner changes.
	 */
	boolean hasMultiple() {
		return bannerQueue.size() > 1;
	}
}

/*
 * Shows one picture post: an author header with avatar, nick, VIP icon and time, the post text,
 * and the post's first picture. setMsgItem binds everything and calls loadImage, which shows the
 * cached "/460" bitmap, or else enqueues a load and shows a "/120" or avatar-cache thumbnail
 * meanwhile. A GIF is enqueued separately, then handed by downloadAsync to a background thread
 * whose result reaches onGifDecoded. init registers the view for six cache event codes, and
 * handleCacheEvent answers them by rebinding the avatar, reloading the picture or hiding progress
 * with a throttled toast. Quotes on cache entries are tracked in currentImageKey and hasQuote, and
 * recycle unregisters the listeners and releases those quotes.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.MsgItemSimplify;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.store.ObjectStore;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;

public class PictureScannerItemViewV6 extends RelativeLayout implements
		View.OnClickListener, CacheEventListener, SkinChangeListener {

	/**
	 * Minimum gap between failure toasts. It is measured against the static lastToastTime, so
	 * every instance of this view shares the throttle.
	 */
	private static final long TOAST_INTERVAL_MS = 2000L;
	/**
	 * Cache type 8 of the RemoteResourceManager. Picture keys are imageUrl plus "/460" or "/120",
	 * e.g. "u/460" and "u/120" for imageUrl "u".
	 */
	ImageCacheEx imageCache;
	MsgItemSimplify msgItem;

	private ObjectStore callback;
	private ImageView avatarView;
	private TextView nickView;
	private ImageView vipIcon;
	private TextView timeView;
	private CellTextView contentView;
	private RecyclableAnimationDrawable gifDrawable;
	private SkinManager avatarLoader;
	private RemoteResourceManager imageManager;
	private FixWidthImageView picImage;

	private int position;
	private View progressView;
	/**
	 * Static, so all pages share it; starting at -1 lets the first failure toast show at once.
	 */
	private static long lastToastTime = -1;
	private final String tag = "PictureScannerItemViewV6";
	/**
	 * Key of the thumbnail this view holds a quote on, or null; releaseCurrentImage drops that
	 * quote and clears the key.
	 */
	private String currentImageKey;
	private RelativeLayout userInfoLayout;
	private RelativeLayout contentLayout;
	private ArrayList<Integer> pendingIds = new ArrayList<Integer>();

	public PictureScannerItemViewV6(Context context, AttributeSet attrs) {
		super(context, attrs);
		hasQuote = false;
		init(context);
	}

	public PictureScannerItemViewV6(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		hasQuote = false;
		init(context);
	}

	public PictureScannerItemViewV6(Context context) {
		super(context);
		hasQuote = false;
		init(context);
	}

	/**
	 * Inflation must come before initPicView and initInfoViews, whose findViewById calls need the
	 * children, and applySkin needs the contentView set by initInfoViews.
	 */
	private void init(Context context) {
		imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		avatarLoader = MicroblogAppInterface.getInstance().getSkinManager();
		MessageDispatcher cacheStore = MicroblogAppInterface.getInstance()
				.getMessageDispatcher();
		// recycle removes exactly these six codes, so keep the two lists in step.
		cacheStore.addCacheListener(3003, this);
		cacheStore.addCacheListener(3001, this);
		cacheStore.addCacheListener(3002, this);
		cacheStore.addCacheListener(3007, this);
		cacheStore.addCacheListener(3005, this);
		cacheStore.addCacheListener(3006, this);

		imageCache = (ImageCacheEx) imageManager.cacheForType(8);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.picture_scan_item_image_v6, this, true);
		setFadingEdgeLength(0);

		// 中间图片
		initPicView(context);

		// 头信息
		initInfoViews(context);

		// 更新皮肤
		applySkin();
	}

	/**
	 * Reads msgItem.imageUrl, so setMsgItem must have run first. Releases every quote loadImage
	 * can hold: the "/460" entry, the thumbnail named by currentImageKey, and the "/120" entry
	 * when hasQuote is set.
	 */
	public void recycle() {
		MessageDispatcher cacheStore = MicroblogAppInterface.getInstance()
				.getMessageDispatcher();
		cacheStore.removeCacheListener(3003, this);
		cacheStore.removeCacheListener(3001, this);
		cacheStore.removeCacheListener(3002, this);
		cacheStore.removeCacheListener(3007, this);
		cacheStore.removeCacheListener(3005, this);
		cacheStore.removeCacheListener(3006, this);
		picImage.setImageDrawable(null);

		String hQKey = msgItem.imageUrl + "/460";
		imageCache.releaseQuote(hQKey, true);
		releaseCurrentImage();
		if (hasQuote) {
			// 释放原来的低清图
			String lQKey = msgItem.imageUrl + "/120";
			imageCache.releaseQuote(lQKey);
			hasQuote = false;
		}

		if (gifDrawable != null) {
			gifDrawable.recycleFrames();
		}
	}

	private void initPicView(Context context) {
		picImage = (FixWidthImageView) findViewById(R.id.image);
		progressView = findViewById(R.id.progress);
		progressView.bringToFront();
		// picClickListener is a field initializer, so it is already set by the time the
		// constructors reach init.
		picImage.setOnClickListener(picClickListener);
	}

	/* 文字、头像详细信息部分 */
	private void initInfoViews(Context context) {
		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info);
		userInfoLayout.setOnClickListener(this);

		contentLayout = (RelativeLayout) findViewById(R.id.rela_content);
		contentLayout.setOnClickListener(this);

		contentView = (CellTextView) findViewById(R.id.message_text);
		contentView.setTextSize(13.7f);
		nickView = (TextView) findViewById(R.id.txt_nick);
		timeView = (TextView) findViewById(R.id.txt_time);
		avatarView = (ImageView) findViewById(R.id.user_icon);
		avatarView.setOnClickListener(this);
		nickView.setOnClickListener(this);
		vipIcon = (ImageView) findViewById(R.id.img_vip);
	}

	public void setPhotoListener(ItemClickListener photoListener) {
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCallback(ObjectStore callback) {
		this.callback = callback;
	}

	/**
	 * Preconditions: item.picInfos holds at least one entry and item.content is non-null.
	 */
	public void setMsgItem(MsgItemSimplify item) {
		msgItem = item;
		// Writes the first picture's URL into the passed item itself; every picture cache key in
		// this class is built from it.
		msgItem.imageUrl = item.picInfos.get(0).picUrl;
		// 昵称
		if (!TextUtils.isEmpty(item.nick)) {
			nickView.setText(item.nick);
		}

		if (item.authorVipType > 0) {
			UserIconUtils.setVipIcon(vipIcon, item.authorVipType);
		} else {
			vipIcon.setVisibility(GONE);
		}

		// 正文
		ArrayList<TextCell> tempCell = new ArrayList<TextCell>();
		TextCell cell = new TextCell();
		// Empty content shows one cell holding the empty_gallery_msg string; otherwise the item's
		// prebuilt textCellList is shown.
		if (item.content.equals("")) {
			cell.text = (String) getResources().getText(
					R.string.empty_gallery_msg);
			tempCell.add(cell);
			contentView.setCells(tempCell);
		} else {
			cell.text = item.content;
			tempCell.add(cell);
			contentView.setCells(item.textCellList);
		}

		// 时间
		timeView.setText(TimeUtils.formatTimeAgo(
				MicroblogAppInterface.getInstance(), msgItem.time));

		// 头像
		bindAvatar();

		// 大图
		if (loadImage()) {
			progressView.setVisibility(GONE);
		}
	}

	private void releaseCurrentImage() {
		if (currentImageKey != null) {
			imageCache.releaseQuote(currentImageKey);
			currentImageKey = null;
		}
	}

	/**
	 * Looks for a thumbnail in three steps: the "/120" key in memory, the same key through
	 * readFromCache, then the key WBlogUtils.buildAvatarUrl220 builds from imageUrl.
	 * currentImageKey is left as the key that produced the bitmap, or null when all three miss;
	 * the caller takes the quote.
	 */
	private Bitmap loadThumbnail() {
		// 先从缓存找低清图
		currentImageKey = msgItem.imageUrl + "/120";
		Bitmap thumbnail = imageCache.get(currentImageKey);

		if (thumbnail == null) {
			// 不在缓存，就从文件系统载入
			thumbnail = imageCache.readFromCache(currentImageKey);
		}

		if (thumbnail == null) {
			// 载入还不成功，就用旧的大头像的缓存
			currentImageKey = WBlogUtils.buildAvatarUrl220(msgItem.imageUrl);
			thumbnail = imageCache.readFromCache(currentImageKey);
		}

		if (thumbnail == null) {
			currentImageKey = null;
		}
		return thumbnail;
	}

	private boolean isGif() {
		return msgItem.picInfos.get(0).isGif == 1 ? true : false;
	}

	/**
	 * Returns true only for a non-GIF whose "/460" bitmap is cached. A GIF enqueues "/460" with
	 * type 5, which handleCacheEvent routes to downloadAsync, and shows the in-memory "/120"
	 * bitmap if there is one, quoting it only once thanks to hasQuote; this path always returns
	 * false.
	 */
	private boolean loadImage() {
		boolean isLoadFinish = false;
		String key = msgItem.imageUrl + "/460";

		if (isGif()) {
			imageManager.enqueueLoadEx(key, 5,
					false, 0.0f, false, false, false);
			key = msgItem.imageUrl + "/120";
			Bitmap image = imageCache.get(key);
			if (image != null) {
				picImage.setImageBitmap(image);

				if (!hasQuote) {
					imageCache.addQuote(key);
					hasQuote = true;
				}
			}
		} else {
			Bitmap bitmap = null;

			if (msgItem.imageUrl != null
					&& imageCache.containsKey(msgItem.imageUrl + "/460")) {
				bitmap = imageCache.get(key);
			}
			if (bitmap == null) {
				imageManager.enqueueLoadEx(key,
						8, false, 0.0f,
						false, false, true);

				// The previous thumbnail quote is released only after the new one is taken, so
				// when the key is unchanged the entry is quoted again before its old quote is
				// dropped.
				String previousKey = currentImageKey;
				currentImageKey = msgItem.imageUrl
						+ "/120";
				Bitmap thumbnail = loadThumbnail();
				picImage.setImageBitmap(thumbnail);
				if (currentImageKey != null) {
					imageCache.addQuote(currentImageKey);
				}
				if (previousKey != null) {
					imageCache.releaseQuote(previousKey);
				}
			} else {
				// The full picture is now shown, so the thumbnail quote is dropped.
				imageCache.addQuote(key);
				picImage.setImageBitmap(bitmap);
				releaseCurrentImage();
				isLoadFinish = true;
			}
		}

		return isLoadFinish;
	}

	public void onPause() {

	}

	public void onResume() {

	}

	/**
	 * Called through ImageLoadResultTaskV6 on the UI thread. Success needs both enabled and a
	 * non-null filter. The GIF then replaces the "/120" placeholder, so that quote is released.
	 * Progress is hidden on success and on failure.
	 */
	void onGifDecoded(ImageRequestOptions options) {
		boolean success = options.enabled && options.filter != null;

		if (success) {
			gifDrawable = options.filter;
			picImage.setImageDrawable(gifDrawable);
			gifDrawable.start();

			if (hasQuote) {
				String lowQualityImageUrl = msgItem.imageUrl
						+ "/120";
				imageCache.releaseQuote(lowQualityImageUrl);
				hasQuote = false;
			}
		} else {
			Toast.makeText(getContext(), R.string.decode_fail, Toast.LENGTH_SHORT)
					.show();
		}

		progressView.setVisibility(View.GONE);
	}

	/**
	 * Starts a new thread per call running ImageLoadTaskV6 with this view and the loaded URL,
	 * which keeps that work off the UI thread.
	 */
	private void downloadAsync(String url) {
		new Thread(new ImageLoadTaskV6(this, url)).start();
	}

	/**
	 * Shows the avatar from cache type 0 when present. Otherwise it shows the skin's default
	 * avatar and requests a rounded load, and a later 3001 or 3005 event whose URL contains
	 * faceUrl calls this method again.
	 */
	private void bindAvatar() {
		if (!TextUtils.isEmpty(msgItem.faceUrl)) {
			avatarView.setTag(msgItem.faceUrl);
			if (imageManager.cacheForType(0)
					.containsKey(msgItem.faceUrl)) {
				avatarView.setImageBitmap(imageManager.cacheForType(0).get(
						msgItem.faceUrl));
			} else {
				avatarLoader.setSkinImage(avatarView, R.drawable.v5_bg_avatar);
				imageManager.loadImageRounded(msgItem.faceUrl,
						0, false, 13.0f);
			}
		} else {
			avatarLoader.setSkinImage(avatarView, R.drawable.v5_bg_avatar);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean res = super.dispatchTouchEvent(ev);

		return res;
	}

	/**
	 * Nick, avatar or VIP icon opens the author's profile. Any other click, from the user_info or
	 * rela_content layouts, copies the simplified item into a MsgItem and opens its detail page.
	 */
	@Override
	public void onClick(View v) {
		if (v == nickView || v == avatarView || v == vipIcon) {
			IntentUtils.openUserInfo(getContext(), msgItem.accountId,
					msgItem.faceUrl, msgItem.nick, 0);
		} else {
				DebugLog.logDebug(tag, "[onClick]...");
				MsgItem item = new MsgItem();
				item.msgId = msgItem.msgId;
				item.content = msgItem.content;
				item.author = msgItem.accountId;
				item.faceUrl = msgItem.faceUrl;
				item.gps = msgItem.gps;
				item.time = msgItem.time;
				item.textCellList = msgItem.textCellList;
				item.rootTextCellList = msgItem.rootTextCellList;
				item.nickName = msgItem.nick;
				item.likeCount = msgItem.likeCount;
				item.isValidMemberVip = msgItem.isValidMemberVip;
				item.rootId = msgItem.rootMsgId;
				item.picInfos = msgItem.picInfos;
				item.rootPicInfos = msgItem.rootPicInfos;
                item.sourceType = msgItem.sourceType;
                item.linkUrl = msgItem.linkUrl;
                // 进入详情页
                MessageOpener.openMessageDetail(getContext(), item);

			}
		
	}

	/**
	 * Events are matched to this page by substring, with req.url containing faceUrl or imageUrl.
	 * The avatar test runs first, so a URL matching both only rebinds the avatar. On a load event,
	 * a type 5 request (the GIF path in loadImage) goes to downloadAsync; any other hides progress
	 * and calls loadImage, which can then find "/460" in the cache.
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		switch (msg.what) {
		case 3001:
		case 3005: {
			// when an image loaded into memory, we may need to process it
			ImageRequest req = (ImageRequest) msg.obj;
			if (!TextUtils.isEmpty(msgItem.faceUrl) && req.url.contains(msgItem.faceUrl)) {
				bindAvatar();
			} else if (msgItem.imageUrl != null && req.url.contains(msgItem.imageUrl)) {
				if (req.type == 5) {
					downloadAsync(req.url);
				} else {
					progressView.setVisibility(View.GONE);
					loadImage();
				}
			}
		}
			break;
		case 3002:
		case 3006: {
			ImageRequest req = (ImageRequest) msg.obj;
		}
			break;
		case 3003:
		case 3007: {
			// Only a failure event for this page's image hides this view's progress and may show
			// the shared throttled toast.
			ImageRequest req = (ImageRequest) msg.obj;
			if (msgItem.imageUrl == null || !req.url.contains(msgItem.imageUrl)) {
				break;
			}
			progressView.setVisibility(View.GONE);
			// Example: with the last toast 1500 ms ago, 1500 > 2000 is false and no toast shows;
			// at 2500 ms one shows and the time is reset.
			if (System.currentTimeMillis() - lastToastTime > TOAST_INTERVAL_MS) {
				Toast.makeText(getContext(), R.string.download_photoview_fail,
						Toast.LENGTH_SHORT).show();
				lastToastTime = System.currentTimeMillis();
			}

		}
			break;
		default:
			break;

		}
	}


	@Override
	public void onSkinChanged() {
		applySkin();
	}

	public void applySkin() {
		applyTextColors();
	}

	private void applyTextColors() {
		contentView.setTextColor(getResources().getColor(
				R.color.album_textcolor));
		contentView.setLinkColor(getResources().getColor(
				R.color.album_textcolorlink));
	}
	
	private View.OnClickListener picClickListener = new PictureClickListenerV6(this);

	/**
	 * True while the GIF path holds a quote on the "/120" entry; onGifDecoded and recycle release
	 * it and clear the flag.
	 */
	private boolean hasQuote;
}

/*
 * Shows one picture message as a scrolling page: the image, a button bar and the message details
 * are three list headers, and the message's comment thread fills the rows below through
 * SimpleMsgCommentListAdapter. Construction registers this view with the message manager's
 * callbacks and with the dispatcher for six event codes, and release() undoes both. Call bind()
 * before release(), onShown() or resume(), since they all read msgItem. Image events come into
 * handleCacheEvent and refresh the avatar or main image, or start GIF decoding on a background
 * thread, whose result returns through onGifDecoded. Image cache references are counted with
 * addQuote/releaseQuote, and imageCached and currentImageUrl record which ones this view holds.
 */
package com.tencent.WBlog.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PictureActivity;
import com.tencent.WBlog.activity.imageprocess.PictureGalleryActivity;
import com.tencent.WBlog.adapter.SimpleMsgCommentListAdapter;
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
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.MsgItemSimplify;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.store.ObjectStore;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.local.LikeData;

import java.util.ArrayList;
import java.util.List;

public class PictureScannerItemView extends ListView implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CacheEventListener, SkinChangeListener {
    /**
     * Only the single-argument constructor sets this; the delete button casts it to
     * PictureGalleryActivity.
     */
    private Context activityContext = null;
    /**
     * Ids of thread-page requests, appended only when the manager accepts a request with an id
     * above zero.
     */
    ArrayList<Integer> alRequestId;
    /**
     * A MsgsByThreadResponseHandler bound to this view, registered in init and unregistered in
     * release.
     */
    private MsgCallback cacheEventListener;
    private RemoteResourceManager imageManager;
    MsgItemSimplify msgItem;
    private ImageCacheEx imageCache;
    /**
     * True while this view holds a reference on the "/120" preview taken in the GIF path of
     * showMainImage or in resume; the flag keeps that reference from being added twice or released
     * twice.
     */
    private boolean imageCached = false;
    private long threadId;
    /**
     * Set by onShown and cleared by resume; onGifDecoded keeps a decoded animation only while this
     * is true.
     */
    private boolean isShown = false;
    private RecyclableAnimationDrawable animatedImage;
    /**
     * Static, so one failure-toast throttle is shared by every page; the starting value of -1 lets
     * the first failure always show.
     */
    private static long lastToastTime = -1;
    private static final long CLICK_INTERVAL_MS = 2000L;
    SimpleMsgCommentListAdapter adapter;
    private FixWidthImageView mainImage;
    private SkinManager avatarManager;
    View progressView;
    View likeButton;
    private ImageView rightButton;
    TextView likeCountText;
    ImageView likeImage;
    private ReelAnimRelativeLayout buttonBar;
    private ImageView commentButton;
    private ImageView forwardButton;
    private ImageView originButton;
    private ImageView deleteButton;
    private View barLayout;
    private View detailLayout;
    private CellTextView messageText;
    private TextView nickText;
    private TextView timeText;
    private ImageView userIcon;
    private View lbsArea;
    private TextView locationText;
    private ImageView locationIcon;
    int likeRequestId;
	/**
	 * Key into dataCache for this page's cached thread messages.
	 */
	int cellIndex;
	ObjectStore dataCache;
	LikeData likeData;
	private ItemClickListener itemClickListener;
	/**
	 * Cache key of the preview bitmap this view holds a reference on, or null when it holds none.
	 */
	private String currentImageUrl;

    /**
     * Both fields are created before init because init registers cacheEventListener and builds the
     * adapter-backed headers.
     */
    public PictureScannerItemView(Context context) {
        super(context);
        alRequestId = new ArrayList();
        cacheEventListener = new MsgsByThreadResponseHandler(this);
        init(context);
        activityContext = context;
    }

    public PictureScannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alRequestId = new ArrayList();
        cacheEventListener = new MsgsByThreadResponseHandler(this);
        init(context);
    }

    public PictureScannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alRequestId = new ArrayList();
        cacheEventListener = new MsgsByThreadResponseHandler(this);
        init(context);
    }

    /**
     * The header views are added in a fixed order (image, bar, detail), so they take positions 0,
     * 1 and 2; onItemClick depends on that when it subtracts 3. applySkin runs last because it
     * touches messageText and barLayout, which initBar and initDetail create.
     */
    private void init(Context context) {
        imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        avatarManager = MicroblogAppInterface.getInstance().getSkinManager();
        MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks().register(cacheEventListener);
        MessageDispatcher cacheStore = MicroblogAppInterface.getInstance().getMessageDispatcher();
        // The same six codes are removed in release; handleCacheEvent branches on them.
        cacheStore.addCacheListener(3003, this);
        cacheStore.addCacheListener(3001, this);
        cacheStore.addCacheListener(3002, this);
        cacheStore.addCacheListener(3007, this);
        cacheStore.addCacheListener(3005, this);
        cacheStore.addCacheListener(3006, this);
        imageCache = (ImageCacheEx) imageManager.cacheForType(8);
        setFadingEdgeLength(0);
        setCacheColorHint(0);
        setSelector(R.drawable.blank_s);
        setDividerHeight(0);
        setDivider(null);
        initImageView(context);
        initBar(context);
        initDetail(context);
        adapter = new SimpleMsgCommentListAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        applySkin();
    }

    /**
     * Needs bind() to have run, because msgItem is read without a null check. The "/460" reference
     * is released whether or not it was taken, and the preview reference only when imageCached
     * says this view holds it.
     */
    public void release() {
        MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks().unregister(cacheEventListener);
        MessageDispatcher cacheStore = MicroblogAppInterface.getInstance().getMessageDispatcher();
        cacheStore.removeCacheListener(3003, this);
        cacheStore.removeCacheListener(3001, this);
        cacheStore.removeCacheListener(3002, this);
        cacheStore.removeCacheListener(3007, this);
        cacheStore.removeCacheListener(3005, this);
        cacheStore.removeCacheListener(3006, this);
        mainImage.setImageDrawable(null);
        // With imageUrl "u" the key is "u/460"; a null imageUrl gives "null/460" through
        // String.valueOf.
        String largerImageUrl = (new StringBuilder(String.valueOf(msgItem.imageUrl))).append("/460").toString();
        imageCache.releaseQuote(largerImageUrl, true);
        this.releaseCurrentImage();
        if (imageCached) {
            String smallImageUrl = (new StringBuilder(String.valueOf(msgItem.imageUrl))).append("/120").toString();
            imageCache.releaseQuote(smallImageUrl);
            imageCached = false;
        }
        if (animatedImage != null) {
            animatedImage.recycleFrames();
        }
    }

	/**
	 * The spinner is brought to front so it draws over the image in the same layout; the size
	 * listener lets PictureHeightCenterer react when the image's dimensions change.
	 */
	private void initImageView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.picture_scan_item_image, null);
		mainImage = (FixWidthImageView)view.findViewById(R.id.image);
		progressView = view.findViewById(R.id.progress);
		progressView.bringToFront();
		addHeaderView(view);
		mainImage.setOnClickListener(this);
		mainImage.setSizeChangeListener(new PictureHeightCenterer(this));
	}

	/**
	 * The bar becomes the second header. A click on the bar's own background reaches the default
	 * branch of onClick.
	 */
	private void initBar(Context context) {
		barLayout = LayoutInflater.from(context).inflate(R.layout.picture_scan_bar, null);
		buttonBar = ((ReelAnimRelativeLayout)barLayout.findViewById(R.id.btn_bar));
		likeButton = barLayout.findViewById(R.id.btnLeft);
		likeImage = ((ImageView)barLayout.findViewById(R.id.like_img));
		likeCountText = ((TextView)barLayout.findViewById(R.id.like_txt));
		likeButton.setOnClickListener(this);
		rightButton = ((ImageView)barLayout.findViewById(R.id.btnRight));
		rightButton.setOnClickListener(this);
		commentButton = ((ImageView)barLayout.findViewById(R.id.btnComment));
		commentButton.setOnClickListener(this);
		forwardButton = ((ImageView)barLayout.findViewById(R.id.btnForward));
		forwardButton.setOnClickListener(this);
		originButton = ((ImageView)barLayout.findViewById(R.id.btnOrigin));
		originButton.setOnClickListener(this);
		deleteButton = ((ImageView)barLayout.findViewById(R.id.btnDelete));
		deleteButton.setOnClickListener(this);
		addHeaderView(barLayout);
		barLayout.setOnClickListener(this);
	}

	/**
	 * The null check keeps a repeated call from adding a second detail header. The id lookups
	 * below run through the list after that header has been added.
	 */
	private void initDetail(Context context) {
		if (detailLayout == null) {
			detailLayout = LayoutInflater.from(context).inflate(R.layout.message_detail_for_picscan, null);
			addHeaderView(detailLayout);
		}

		messageText = ((CellTextView)findViewById(R.id.message_text));
		messageText.setTextSize(13.7F);
		nickText = ((TextView)findViewById(R.id.txt_nick));
		timeText = ((TextView)findViewById(R.id.txt_time));
		userIcon = ((ImageView)findViewById(R.id.user_icon));
		userIcon.setOnClickListener(this);
		nickText.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		lbsArea = detailLayout.findViewById(R.id.lbs_area);
		locationText = ((TextView)detailLayout.findViewById(R.id.txt_main_location));
		locationIcon = ((ImageView)detailLayout.findViewById(R.id.main_img_lbs_icon));
		lbsArea.setOnClickListener(new ShareClickListener(this, context));
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setCellIndex(int cellIndex) {
		this.cellIndex = cellIndex;
	}

	public void setDataCache(ObjectStore dataCache) {
		this.dataCache = dataCache;
	}

	/**
	 * msgItem has to be stored first because requestFirstPage reads its msgId and accountId.
	 */
	public void bind(MsgItemSimplify msgItem) {
		this.msgItem = msgItem;

		requestFirstPage();
		if (msgItem.isVip) {
			// the two trailing placeholder characters are covered by the VIP icon
			ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.icon_vip, ImageSpan.ALIGN_BASELINE);

			// For nick "abc" the text is "abc==", and the span covers indexes 3 to 5, the two "="
			// characters.
			SpannableString spannableString = new SpannableString(msgItem.nick + "==");
			spannableString.setSpan(imageSpan, msgItem.nick.length(), 2 + msgItem.nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.nickText.setText(spannableString);
		}else
		{
			this.nickText.setText(msgItem.nick);
		}
		ArrayList arrayList = new ArrayList();
		TextCell textCell = new TextCell();
		// Calls equals on content, so content must not be null. Empty content clears the cells;
		// otherwise the pre-split textCellList is shown.
		if (msgItem.content.equals("")) {
			textCell.text = (String)getResources().getText(R.string.empty_gallery_msg);
			this.messageText.setCells(arrayList);
		}else
		{
			textCell.text = msgItem.content;
			arrayList.add(textCell);
			this.messageText.setCells(msgItem.textCellList);
		}
		// The location row appears only when there is a non-empty merchant name.
		if ((msgItem.gps == null) || (TextUtils.isEmpty(msgItem.gps.MchtName))) {
			lbsArea.setVisibility(View.GONE);
		}else
		{
			this.locationText.setText(msgItem.gps.MchtName);
			this.lbsArea.setVisibility(View.VISIBLE);
		}

		// The icon is skinned whenever gps exists, even if the row above was hidden for a missing
		// name.
		if (msgItem.gps != null) {
			MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(locationIcon, R.drawable.wb_item_lbs);
		}
		this.timeText.setText(TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), msgItem.time));
		updateAvatar();
		// The spinner is hidden here only when the full "/460" image was already in memory;
		// otherwise it stays until an image event or a GIF decode arrives.
		if (showMainImage()) {
			progressView.setVisibility(View.GONE);
		}
		refreshLike();
		// Delete appears only when the logged-in account id equals the message's account id.
		if ((msgItem != null) && (MicroblogAppInterface.getInstance().getWbid().equals(msgItem.accountId)))
			deleteButton.setVisibility(View.VISIBLE);
		else
			deleteButton.setVisibility(View.GONE);
	}
	
	/**
	 * Clearing the key after releasing keeps a second call from releasing the same reference
	 * twice.
	 */
	private void releaseCurrentImage()
	{
		if (currentImageUrl != null) {
			imageCache.releaseQuote(currentImageUrl);
			currentImageUrl = null;
		}
	}

	/**
	 * Tries "/120" in memory, then "/120" through readFromCache, then "/150" through
	 * readFromCache. currentImageUrl is left on the key that produced a bitmap, or set to null. No
	 * reference is added here; the caller takes it.
	 */
	private Bitmap loadCurrentImage()
	{
		currentImageUrl = (msgItem.imageUrl + "/120");
		Bitmap bitmap = imageCache.get(currentImageUrl);
		if (bitmap == null)
		{
			bitmap = imageCache.readFromCache(currentImageUrl);
		}
		if (bitmap == null)
		{
			currentImageUrl = (msgItem.imageUrl + "/150");
			bitmap = imageCache.readFromCache(currentImageUrl);
		}
		if (bitmap == null)
		{
			currentImageUrl = null;
		}
		return bitmap;
	}

	/**
	 * Returns true only when the "/460" image was already in memory and is now shown. When
	 * subCntType is 1, a placeholder and any cached "/120" preview are shown and a type 5 request
	 * is made; handleCacheEvent checks that type to start GIF decoding. Other messages use a type
	 * 8 request.
	 */
	private boolean showMainImage() {
		boolean isShowMain = false;
		Bitmap image = null;
		String largerImageUrl = msgItem.imageUrl + "/460";
		if (msgItem.subCntType == 1) {
			mainImage.setImageResource(R.drawable.wb_detail_pic_default);
			imageManager.loadImageRounded(largerImageUrl, 5, false, 0.0F);
			String smallImageUrl = (msgItem.imageUrl + "/120");
			Bitmap bitmap = imageCache.get(smallImageUrl);
			if (bitmap != null) {
				mainImage.setImageBitmap(bitmap);
				if (!imageCached) {
					imageCache.addQuote(smallImageUrl);
					imageCached = true;
				}
			}
			isShowMain = false;
		} else {
			image = null;
			if (msgItem.imageUrl != null)
				if (imageCache.containsKey(msgItem.imageUrl + "/460")) {
					image = imageCache.get(largerImageUrl);
				}
			if (image == null) {
				imageManager.loadImageRounded(largerImageUrl, 8, false, 0.0F);
				// The new preview reference is added before the previous one is released, so when
				// both keys are the same the count never drops to zero in between.
				String previousUrl = currentImageUrl;
				currentImageUrl = msgItem.imageUrl + "/120";
				image = this.loadCurrentImage();	
				mainImage.setImageBitmap(image);
				if (currentImageUrl != null) {
					imageCache.addQuote(currentImageUrl);
				}
				if (previousUrl != null) {
					imageCache.releaseQuote(previousUrl);
				}
				isShowMain = false;
			} else {
				// With the full image shown, the preview reference is no longer needed and is
				// dropped.
				imageCache.addQuote(largerImageUrl);
				mainImage.setImageBitmap(image);
				releaseCurrentImage();
				isShowMain = true;
			}
		}
		return isShowMain;
	}

    /**
     * Marks the page as not shown and stops any running animation. It falls back to the in-memory
     * "/120" preview and takes its reference only once.
     */
    public void resume() {
        isShown = false;
        if (animatedImage != null) {
            animatedImage.recycleFrames();
            animatedImage = null;
            String smallImageUrl = (new StringBuilder(String.valueOf(msgItem.imageUrl))).append("/120").toString();
            Bitmap bitmap = imageCache.get(smallImageUrl);
            if (bitmap != null) {
                mainImage.setImageBitmap(bitmap);
                if (!imageCached) {
                    imageCache.addQuote(smallImageUrl);
                    imageCached = true;
                }
            }
        }
    }

    /**
     * GIF pages only, and only when no animation exists yet. A file that is already on disk is
     * decoded at once. Otherwise showMainImage requests it, and the load event later starts
     * decoding. The spinner stays until onGifDecoded runs or a failure event hides it.
     */
    public void onShown() {
        isShown = true;
        if (msgItem.subCntType == 1 && animatedImage == null) {
            progressView.setVisibility(View.VISIBLE);
            if (imageManager.isFileExists(msgItem.imageUrl)) {
                downloadGif(msgItem.imageUrl);
            } else {
                showMainImage();
            }
        }
    }

    /**
     * Handles a decode result in three ways: a toast when options are disabled or hold no frames,
     * recycled frames when the page was hidden meanwhile, or a started animation that replaces the
     * preview and so releases the preview reference. The spinner is hidden in every case.
     */
    void onGifDecoded(ImageRequestOptions options) {
        if (!options.enabled || options.filter == null) {
            Toast.makeText(getContext(), R.string.decode_fail, Toast.LENGTH_SHORT).show();
        } else if (!isShown) {
            animatedImage = null;
            options.filter.recycleFrames();
        } else {
            animatedImage = options.filter;
            mainImage.setImageDrawable(animatedImage);
            animatedImage.start();
            if (imageCached) {
                String smallImageUrl = (new StringBuilder(String.valueOf(msgItem.imageUrl))).append("/120").toString();
                imageCache.releaseQuote(smallImageUrl);
                imageCached = false;
            }
        }
        progressView.setVisibility(View.GONE);
    }

    /**
     * Each call starts a new thread running ImageLoadTask, so decoding stays off the UI thread.
     */
    private void downloadGif(String url) {
        Thread thread = new Thread(new ImageLoadTask(this, url));
        thread.start();
    }

	/**
	 * The tag records which face URL the icon is meant to show. On a cache miss the default head
	 * is shown and a load is requested; handleCacheEvent calls this method again when a loaded URL
	 * contains faceUrl.
	 */
	private void updateAvatar() {
		if (TextUtils.isEmpty(msgItem.faceUrl)) {
			avatarManager.setSkinImage(userIcon, R.drawable.wb_head_default_180_1);
		} else {
			userIcon.setTag(msgItem.faceUrl);
			if (imageManager.cacheForType(0).containsKey(msgItem.faceUrl)) {
				userIcon.setImageBitmap(imageManager.cacheForType(0).get(msgItem.faceUrl));
			} else {
				avatarManager.setSkinImage(userIcon, R.drawable.wb_head_default_180_1);
				imageManager.loadImageRounded(msgItem.faceUrl, 0, false, 13F);
			}
		}
	}

    /**
     * Messages already stored in dataCache under cellIndex are reused without a request. Otherwise
     * the FIRST_PAGE of 10 is requested with a zero time and id cursor, and the loading row
     * appears only if the request got an id above zero.
     */
    private void requestFirstPage() {
    	if (dataCache == null || dataCache.get(cellIndex) == null) {
    		int requestId = MicroblogAppInterface.getInstance().getMessageManager().
    				getMsgByThread(threadId, ParameterEnums.MsgByThreadType.NOT_NULL, msgItem.msgId, msgItem.accountId, ParameterEnums.PageType.FIRST_PAGE, 10, 0, 0L);
    		if (requestId > 0) {
    			alRequestId.add(Integer.valueOf(requestId));
    			adapter.showLoading();
    		}
    	} else {
    		adapter.addMsgs((List) dataCache.get(cellIndex));
    	}
    }

	/**
	 * The cursor comes from the last message. With a count of 12, the item at index 10 is used.
	 * With one row or none, time and id stay 0.
	 */
	private void requestNextPage() {
		int lastTimeStamp = 0;
		long lastMsgId = 0L;
		// the last row is the footer, so the last message sits just before it
		if (this.adapter.getCount() > 1) {
			MsgItem lastItem = (MsgItem)this.adapter.getItem(this.adapter.getCount() - 2);
			if (lastItem != null) {
				lastTimeStamp = lastItem.time;
				lastMsgId = lastItem.msgId;
			}
		}
		int requestId = MicroblogAppInterface.getInstance().getMessageManager()
				.getMsgByThread(threadId, ParameterEnums.MsgByThreadType.NOT_NULL, msgItem.msgId, msgItem.accountId, ParameterEnums.PageType.NEXT_PAGE, 10, lastTimeStamp, lastMsgId);
		if (requestId > 0) {
			alRequestId.add(Integer.valueOf(requestId));
			adapter.showLoading();
		}
	}

	/**
	 * While like data is being looked up the button is disabled. A msgId of 0 or less means no
	 * data yet: a like() request with action 2 is sent and the button is hidden. Only valid data
	 * is stored in likeData, so later calls skip the lookup.
	 */
	protected void refreshLike() {
		LikeData localLikeData = this.likeData;
		if (localLikeData == null) {
			this.likeButton.setEnabled(false);
			localLikeData = MicroblogAppInterface.getInstance().getMessageManager().getLike(this.msgItem.msgId, this.msgItem.imageUrl);
		}
		if (localLikeData.msgId <= 0L) {
			this.likeRequestId = MicroblogAppInterface.getInstance().getMessageManager().like(this.msgItem.msgId, (byte)2, this.msgItem.imageUrl);
			this.likeButton.setVisibility(View.GONE);
			return;
		}
		this.likeData = localLikeData;
		this.likeButton.setVisibility(View.VISIBLE);
		updateLikeView(localLikeData.likeCount, localLikeData.iLike, false);
		this.likeButton.setEnabled(true);
	}

	/**
	 * Does nothing until likeData is loaded. It targets rootMsgId when positive. The current state
	 * is sent first (1 if liked, else 0) and then flipped locally; liked with 5 sends 1 and
	 * becomes unliked with 4. In the shown code only refreshLike enables the button again.
	 */
	protected void toggleLike() {
		LikeData likeData = this.likeData;
		if (likeData == null) {
			return;
		}
		long msgId;
		if (this.msgItem.rootMsgId > 0L) {
			msgId = this.msgItem.rootMsgId;
		} else {
			msgId = this.msgItem.msgId;
		}
		this.likeRequestId = MicroblogAppInterface.getInstance().getMessageManager().
				like(msgId, (byte)(likeData.iLike ? 1 : 0), this.msgItem.imageUrl);
		likeData.iLike = (!likeData.iLike);
		int i = likeData.likeCount;
		likeData.likeCount = (likeData.iLike ? 1 : -1) + i;
		this.likeButton.setEnabled(false);
		updateLikeView(likeData.likeCount, likeData.iLike, true);
	}

	/**
	 * The count text is updated only for positive counts; at 0 the old text stays but is hidden.
	 */
	protected void updateLikeView(int likeCount, boolean iLike, boolean isToggle) {
		if (likeCount > 0) {
			likeCountText.setText(likeCount + "");
		}
		if (isToggle) {
			float endScale = 0.02F;
			// Shrinks to 2% width and 1% height (0.02 × 0.5) about the icon's centre over 200 ms;
			// type 1 is Animation.RELATIVE_TO_SELF. LoveAnimationListener receives the new state
			// and count.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1F, endScale, 1F, 
					(float) (endScale * 0.5D), 1, 0.5F, 1, 0.5F);
			scaleAnimation.setDuration(200);
			scaleAnimation.setAnimationListener(new LoveAnimationListener(this, iLike, likeCount));
			likeImage.startAnimation(scaleAnimation);
			if (likeCount == 0) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0.01F);
				alphaAnimation.setDuration(700);
				likeCountText.setVisibility(View.GONE);
				likeCountText.startAnimation(alphaAnimation);
			}
		} else {
			// Without a toggle, the icon and the text visibility are set directly from the state.
			likeImage.setBackgroundResource(iLike ? R.drawable.wb_icon_album_love_hover : R.drawable.wb_icon_album_love_nor);
			likeCountText.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
		}
	}
	
    /**
     * Any touch on the page first collapses an open button bar, then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (buttonBar.getVisibility() == View.VISIBLE) {
            buttonBar.showAnimated(false, 4);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.user_icon:
        case R.id.txt_nick:
            IntentUtils.openUserInfo(getContext(), msgItem.accountId, msgItem.faceUrl, msgItem.nick, 0);
            break;
            
        case R.id.btnLeft:
            toggleLike();
            break;
            
        // A visible bar gets showAnimated(false, 4); otherwise it is made visible and gets
        // hideAnimated(false, 0).
        case R.id.btnRight:
            if (buttonBar.getVisibility() == View.VISIBLE) {
                buttonBar.showAnimated(false, 4);
                break;
            } else {
                buttonBar.setVisibility(View.VISIBLE);
                buttonBar.hideAnimated(false, 0);
                break;
            }

        case R.id.btnForward:
            PostMsgAttachItemV2 forwardItem = new PostMsgAttachItemV2();
            forwardItem.relMsgId = msgItem.msgId;
            forwardItem.postType = (byte) ParameterEnums.PostType.REBROADCAST.value();
            IntentUtils.openNewPost(getContext(), forwardItem);
            break;

        case R.id.btnComment:
            PostMsgAttachItemV2 commentItem = new PostMsgAttachItemV2();
            commentItem.relMsgId = msgItem.msgId;
            commentItem.postType = (byte) ParameterEnums.PostType.COMMENT.value();
            IntentUtils.openNewPost(getContext(), commentItem);
            break;

        case R.id.btnOrigin:
        	// Slots 0 and 1 hold the image's position inside this list, and slots 2 and 3 its
        	// width and height, which PictureActivity receives with the "/2000" size suffix.
        	int location[] = new int[4];
        	ViewUtils.computeLocationInParent(mainImage, this, location);
        	location[2] = mainImage.getWidth();
        	location[3] = mainImage.getHeight();
        	Intent intent = new Intent(getContext(), PictureActivity.class);
        	intent.putExtra("microblog.intent.extra.URL", msgItem.imageUrl);
        	intent.putExtra("microblog.intent.extra.ISGIF", msgItem.subCntType == 1);
        	intent.putExtra("microblog.intent.extra.TYPE", 3);
        	intent.putExtra("microblog.intent.extra.SIZE", "/2000");
        	intent.putExtra("microblog.intent.extra.VIEW_POSITION", location);
        	intent.putExtra("microblog.intent.extra.MSGID", msgItem.msgId);
        	((Activity) getContext()).startActivity(intent);
        	break;

            case R.id.btnDelete:
            	((PictureGalleryActivity)activityContext).showDialog(0);
            	break;
            // Clicks on the main image, the bar background and the detail background land here.
            default:
            	if (itemClickListener != null) {
            		itemClickListener.onOtherClick();
            	}
            	break;
        }
      }

    /**
     * With three headers, position 3 is adapter item 0. A null item is a row that is not a
     * message, and in adapter mode 2 a click on it loads the next page.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the first three rows are the image, button bar and message headers
        MsgItem item = (MsgItem)adapter.getItem(-3 + position);
        if (item == null) {
            if (adapter.getMode() == 2) {
                requestNextPage();
            }
        } else if (itemClickListener != null) {
        	itemClickListener.onMsgItemClick(item);
        }
    }

    /**
     * Opens messages the same way as a click and always returns true, so the long press is
     * consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
    	MsgItem item = (MsgItem) adapter.getItem(-3 + position);
    	if (item != null && itemClickListener != null) {
    		itemClickListener.onMsgItemClick(item);
    	}
		return true;
    }


    /**
     * Events for 3003 and 3007 act only when the failed URL contains this page's imageUrl. They
     * hide the spinner and show a toast at most every 2000 ms across all pages: a failure at 1000
     * shows one, and one at 2500 does not.
     */
    @Override
    public void handleCacheEvent(Message message) {
        ImageRequest failedRequest;
        switch (message.what) {
        default:
            break;

        case 3003: 
        case 3007: 
        	
            failedRequest = (ImageRequest) message.obj;
            if (msgItem.imageUrl == null || !failedRequest.url.contains(msgItem.imageUrl)) {
                break;
            }
            progressView.setVisibility(View.GONE);
            if (System.currentTimeMillis() - lastToastTime > 2000L) {
                Toast.makeText(getContext(), R.string.download_photoview_fail, Toast.LENGTH_SHORT).show();
                lastToastTime = System.currentTimeMillis();
            }
            break;

        case 3001: 
        case 3005: 
            ImageRequest loadedRequest = (ImageRequest) message.obj;
            // The avatar is checked first. An image load with type 5 starts decoding only while
            // the page is shown; any other image load refreshes the main image.
            if (!TextUtils.isEmpty(msgItem.faceUrl) && loadedRequest.url.contains(msgItem.faceUrl)) {
                updateAvatar();
            } else if (msgItem.imageUrl != null && loadedRequest.url.contains(msgItem.imageUrl)) {
                if (loadedRequest.type == 5) {
                    if (isShown) {
                        downloadGif(loadedRequest.url);
                    }
                } else {
                    progressView.setVisibility(View.GONE);
                    showMainImage();
                }
            }
            break;

        case 3002: 
        case 3006: 
            ImageRequest progressRequest = (ImageRequest) message.obj;
            break;
        }
    }

	@Override
	public void onSkinChanged()
	{
		applySkin();
	}

	/**
	 * Both init and onSkinChanged come through here to recolour the message text and the bar
	 * dividers from resources.
	 */
	public void applySkin()
	{
		applyTextColors();
	}

	private void applyTextColors()
	{
		messageText.setTextColor(getResources().getColor(R.color.album_textcolor));
		messageText.setLinkColor(getResources().getColor(R.color.album_textcolorlink));
		barLayout.findViewById(R.id.divider1).setBackgroundResource(R.color.album_divider1);
		barLayout.findViewById(R.id.divider2).setBackgroundResource(R.color.album_divider2);
	}
}

/*
 * Shows one picture from a PicInf inside an inflated layout. It picks a local path, a cached
 * large-size URL or a default-size remote URL, then shows either a cached bitmap or a placeholder
 * while a worker runnable fetches the image. The view subscribes to seven cache event codes and,
 * in handleCacheEvent, acts on request URLs found in urlList, moving between ready, progress,
 * failure and retry states. Still images keep at most one imageCache quote, tracked by
 * currentBitmap and quotedPath and released by recycle. GIFs go through a second worker runnable
 * whose decoded drawable is applied only when its key matches pendingUrl.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicInf;

import java.io.File;
import java.util.ArrayList;

public class PicView extends LinearLayout implements CacheEventListener, DrawCallback {

	MicroblogAppInterface app;
	private SkinManager imageLoader;
	RemoteResourceManager cacheManager;
	/**
	 * Cache of type 8 from the remote resource manager, used for bitmap lookup, disk cache paths
	 * and the addQuote/releaseQuote pairing this view keeps.
	 */
	ImageCacheEx imageCache;
	MessageHandler messageSender;
	
	private final String tag = "PicView";
	private AnimationImageView picImage;
	/**
	 * Path or URL chosen by loadWithListener; the retry branch of handleCacheEvent reloads this
	 * same value.
	 */
	String path;
	private boolean loaded;
	/**
	 * Non-null only while this view holds a quote on quotedPath in imageCache; loadImage and
	 * recycle release that quote before dropping the bitmap.
	 */
	private Bitmap currentBitmap;
	private String quotedPath;
	/**
	 * Set by onDecodeResult; stopLoading stops it and recycles its frames, which is why resume
	 * reloads GIF pictures.
	 */
	private RecyclableAnimationDrawable gifPlayer;
	/**
	 * URL last passed to startDownload; onDecodeResult rejects decode results whose cacheKey
	 * differs.
	 */
	private String pendingUrl;
	/**
	 * Request URLs this view answers to; cache events for any other URL are ignored.
	 */
	ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Read by initViews for setTouchEnabled, so setAnimate after construction does not change
	 * touch handling.
	 */
	private boolean animate = true;
	/**
	 * Counts matching retry events; reloads happen while it is 0, 1 or 2, so the fourth matching
	 * event and any later ones show the failure image.
	 */
	private int retryCount = 0;
	
	DrawCallbackProgressBar progressBar;
	TextView progressText;
	ImageView closeButton;
	TextView progressDetailText;
	ProgressView progressView;
	/**
	 * When true, showProgress hides the detail views instead of filling them.
	 */
	boolean progressHidden = false;
	private final int msgStart = 0x100;
	private final int msgDone = 0x101;
	boolean fromCache = false;
	private float lastX = -1.0F;
	private float lastY = -1.0F;
	
	PicActionListener listener;
	
	private LayoutInflater inflater;
	/**
	 * Bound to the main looper so its messages run on the UI thread; recycle and stopLoading
	 * remove everything queued on it.
	 */
	public Handler handler = new PicViewHandler(this, Looper.getMainLooper());
	PicInf picInfo;
	
	private boolean showOriginAction;
	private View originButton;
	
	public PicView(Context con, boolean showOriginAction) {
		super(con);
		this.showOriginAction = showOriginAction;
		initData();
	}	

	public PicView(Context con, boolean animate, boolean showOriginAction) {
		super(con);
		this.animate = animate;
		this.showOriginAction = showOriginAction;
		initData();
	}
	
	/**
	 * The inflation constructor leaves showOriginAction false, so the image action listener is not
	 * attached.
	 */
	public PicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	public void setAnimate(boolean animate) {
		this.animate = animate;
	}
	
	public void setListener(PicActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The inflater must exist before initViews inflates the layout, and the views must exist
	 * before registerListeners lets cache events reach handleCacheEvent.
	 */
	private void initData() {
		app = MicroblogAppInterface.getInstance();

		inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		cacheManager = app.getRemoteResourceManager();
		imageCache = (ImageCacheEx) cacheManager.cacheForType(8);
		imageLoader = app.getSkinManager();
		messageSender = app.getMessageHandler();
		
		initViews();
		registerListeners();
	}
	
	/**
	 * This code list must match unregisterListeners so that recycle and stopLoading remove every
	 * subscription made here.
	 */
	private void registerListeners() {
		app.getMessageDispatcher().addCacheListener(3003, this);
		app.getMessageDispatcher().addCacheListener(3001, this);
		app.getMessageDispatcher().addCacheListener(3002, this);
		app.getMessageDispatcher().addCacheListener(3007, this);
		app.getMessageDispatcher().addCacheListener(3005, this);
		app.getMessageDispatcher().addCacheListener(3006, this);
		app.getMessageDispatcher().addCacheListener(3009, this);
	}
	
	public String getPath() {
		return path;
	}
	
	private void initViews() {
		
		// Passing this as root attaches the layout to the view, which is why the later
		// findViewById calls on this work.
		View layout = inflater.inflate(R.layout.pic_view_item, this);
		picImage = (AnimationImageView) layout.findViewById(R.id.img);
		picImage.setTouchEnabled(animate);
		picImage.setRightEdgeDrawable(getResources().getDrawable(R.drawable.wb_scrollbar));
		picImage.setLeftEdgeDrawable(getResources().getDrawable(R.drawable.wb_scrollbar_wide));
		
		progressBar = (DrawCallbackProgressBar) layout.findViewById(R.id.img_progress);
		progressBar.setDrawListener(this);
		progressText = (TextView) layout.findViewById(R.id.txt_progress);

		originButton = findViewById(R.id.origin);
		originButton.setOnClickListener(new PicRetryClickListener(this));
		
		picImage.setOnClickListener(new PicCallbackClickListener(this));		
		// The image action listener is attached only when the constructor asked for the origin
		// action.
		if (showOriginAction) {
			picImage.setImageActionListener(new PicLoadListener(this));
		}
		
	    progressText.setText("0%");
	    closeButton = (ImageView) findViewById(R.id.img_progress_close);
	    closeButton.setOnClickListener(new PicSaveClickListener(this));	    
	    
	    progressDetailText = (TextView) findViewById(R.id.txtview_progress);
	    progressView = (ProgressView) findViewById(R.id.img_progress_view);
		
	    // The small bar and percentage start hidden; showProgress keeps them hidden and uses the
	    // detail views instead.
	    progressText.setVisibility(View.GONE);
	    progressBar.setVisibility(View.GONE);
	}
	
	protected void hideOrigin() {
		originButton.setVisibility(View.GONE);
	}
	
	/**
	 * Centres the origin button on x with its bottom at y, clamped to the image's left and right
	 * edges and to the top. Example: button width 100 and image width 720; x 30 gives -20, raised
	 * to 0, and x 700 gives 650, lowered to 620. It uses measured sizes, so it needs a finished
	 * layout pass, and the params must be RelativeLayout.LayoutParams.
	 */
	protected void positionOrigin(int x, int y) {
		originButton.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) originButton.getLayoutParams();
		params.leftMargin = x - originButton.getMeasuredWidth() / 2;
		params.leftMargin = params.leftMargin > 0 ? params.leftMargin : 0;
		params.leftMargin = params.leftMargin > picImage.getMeasuredWidth() - originButton.getMeasuredWidth() ? 
				picImage.getMeasuredWidth() - originButton.getMeasuredWidth() : params.leftMargin;
		params.topMargin = y - originButton.getMeasuredHeight();
		params.topMargin = params.topMargin > 0 ? params.topMargin : 0;
		originButton.setLayoutParams(params);
	}
	
	final void unregisterListeners() {
		app.getMessageDispatcher().removeCacheListener(3003, this);
		app.getMessageDispatcher().removeCacheListener(3001, this);
		app.getMessageDispatcher().removeCacheListener(3002, this);
		app.getMessageDispatcher().removeCacheListener(3007, this);
		app.getMessageDispatcher().removeCacheListener(3005, this);
		app.getMessageDispatcher().removeCacheListener(3006, this);
		app.getMessageDispatcher().removeCacheListener(3009, this);
	}
	
	/**
	 * The quote is released only when a bitmap is held and currentBitmap is then cleared, so a
	 * second recycle does not release it again.
	 */
	public void recycle() {
		unregisterListeners();
		stopLoading();
		this.loaded = false;
		if (currentBitmap != null) {
			imageCache.releaseQuote(quotedPath, true);
			currentBitmap = null;
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * PicInf marks a GIF with the byte 1; any other value is treated as a still image.
	 */
	private boolean isGifFlag(byte gifFlag) {
		return gifFlag == 1;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Unlike recycle, this keeps loaded and any bitmap quote, so resume can register again and
	 * carry on.
	 */
	public void stopLoading() {
		unregisterListeners();
		if (gifPlayer != null) {
			gifPlayer.stop();
			gifPlayer.recycleFrames();
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Checks the disk file of the 2000-size URL variant; a true result makes loadWithListener use
	 * that URL as path.
	 */
	private boolean isCached(PicInf picInf) {
		String url = DisplayUtils.appendSize2000(picInf.picUrl);
		String path = imageCache.getCachePath(url);
		return new File(path).exists();
	}
	
	/**
	 * Reloads only GIF pictures, whose frames stopLoading recycled; picInfo must have been set by
	 * an earlier load, or this throws NullPointerException.
	 */
	public void resume() {
		registerListeners();
		if (isGifFlag(picInfo.isGif)) {
			load(picInfo);
		}
	}
	
	public void load(PicInf picInf) {
		loadWithListener(picInf, null);
	}
	
	public boolean isFromCache() {
		return fromCache;
	}
	
	/**
	 * 加载图片
	 * 1. PicInf中的url是本地路径（如彩信）
	 * 2. PicInf中的url已下载到本地
	 * 3. PicInf中的url需要异步加载
	 */
	public void loadWithListener(PicInf picInf, PicActionListener listener) {
		
		// A null listener keeps the one set before.
		if (listener != null) {
			this.listener = listener;
		}
		
		// With a null picInf nothing but the listener changes.
		if (picInf != null) {
			
			this.picInfo = picInf;
			
			/*
			 * 检查缓存（大尺寸图），如已缓存，则加载缓存
			 */
			if (!picInf.picUrl.startsWith("http")) {
				// Any url not starting with "http" is used as-is as a local path and counted as
				// coming from cache.
				path = picInf.picUrl;
				fromCache = true;
			} else if (isCached(picInf)) {
				path = DisplayUtils.appendSize2000(picInf.picUrl);
				fromCache = true;
			} else {
				// Types 2 and 3 passed on below take the same branch in findCachedBitmap; only
				// type 1 differs.
				fromCache = false;
				path = DisplayUtils.appendDefaultSize(picInf.picUrl);
			}
			
			boolean isGif = isGifFlag(picInf.isGif);
			// GIFs always start a worker fetch, even when cached, and show a still placeholder
			// until onDecodeResult sets the animation.
			if (isGif) {
				fetchImage(path, isGif);
				Bitmap gifPlaceHolder = findCachedBitmap(2);
				if (gifPlaceHolder != null) {
	                picImage.setBitmap(gifPlaceHolder);
	            } else {	            	
	                Drawable d = getResources().getDrawable(R.drawable.wb_album_pic_default);
	                picImage.setDrawable(d, false);
	            }
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
			} else {
				loadImage(path, fromCache ? 3 : 2);
				// Paths that are not http URLs lose the long-click listener.
				if (!path.startsWith("http")) {
					picImage.setOnLongClickListener(null);
				}
			}
		}
	}
	
	/**
	 * Shows the imageCache bitmap for path at once if present; otherwise it posts a worker fetch
	 * and shows the best cached thumbnail, or the default drawable, as a placeholder. cacheType is
	 * used only for that placeholder lookup.
	 */
	private void loadImage(String path, int cacheType) {
		// A bitmap held for another path gives up its quote first, and a cache quote is added only
		// when this view holds no bitmap, so recycle releases at most the one quote taken here or in
		// onImageReady.
		if (currentBitmap != null && !path.equals(quotedPath)) {
			imageCache.releaseQuote(quotedPath, true);
			currentBitmap = null;
		}
		// When path equals the quoted one, the existing quote is reused and no new one is added.
		boolean first = currentBitmap == null;
		currentBitmap = imageCache.get(path);
		if (currentBitmap != null) {
			if (first) {
				imageCache.addQuote(path);
				quotedPath = path;
			}
			loaded = true;
			picImage.setBitmap(currentBitmap);
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
		} else {
			
			fetchImage(path, false);
			
			/* 加载缩略图占位 */
	        Bitmap tmp = findCachedBitmap(cacheType);
	        if (tmp != null) {
	        	picImage.setBitmap(tmp);
	        } else {
	        	Drawable d = getResources().getDrawable(R.drawable.wb_album_pic_default);
	        	picImage.setDrawable(d, false);
	        }
		}
	}

	/**
	 * Posts a PicLoadRunnable for path to the app worker and returns without waiting.
	 */
	private void fetchImage(String path, boolean isGif) {
        app.postToWorker(new PicLoadRunnable(this, isGif, path));
	}
	
	/**
	 * Picks a placeholder in priority order: null without picInfo, then the bitmap already held.
	 * Type 1 then tries only the 220 avatar-size key in cache type 1; any other type tries the
	 * /460 and /320 keys in imageCache before that 220 key. Example: with picUrl u and only u/320
	 * cached, type 2 returns that bitmap.
	 */
	private Bitmap findCachedBitmap(int cacheType) {	
		Bitmap result = null;
		if (picInfo == null) {
			result = null;
		} else if (currentBitmap != null) {
			result = currentBitmap;
		} else if (cacheType == 1) {
			String key = WBlogUtils.buildAvatarUrl220(picInfo.picUrl);
			result = cacheManager.cacheForType(1).get(key);
		} else {
			String key = picInfo.picUrl + "/460";
			result = imageCache.get(key);
			if (result == null) {
				key = picInfo.picUrl + "/320";
				result = imageCache.get(key);
			}
			if (result == null) {
				key = WBlogUtils.buildAvatarUrl220(picInfo.picUrl);
				result = cacheManager.cacheForType(1).get(key);
			}
		}
		return result;
	}

	/**
	 * 3001 and 3005 both finish the image, and 3005 also hides the detail progress views; 3002 and
	 * 3006 both update progress; 3003 shows failure; 3007 retries.
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		switch (msg.what) {
	        case 3001:
	        	ImageRequest request = (ImageRequest) msg.obj;
	            if (urlList.contains(request.url)) {
	                onImageReady(request);
	            }
	            break;

	        case 3002:
	        	ImageRequest progressRequest = (ImageRequest) msg.obj;
	        	if (urlList.contains(progressRequest.url)) {
	        		updateProgress(progressRequest);
	        	}
	        	break;
	            
	        case 3003:
	        	ImageRequest fRequest = (ImageRequest) msg.obj;
	        	if (urlList.contains(fRequest.url)) {
	        		showLoadFailure();
	        	}
	        	break;

	        // The only branch not filtered by urlList; onDecodeResult checks pendingUrl instead.
	        case 3004:
	        	onDecodeResult((ImageRequestOptions) msg.obj);
	            break;
	        	
	        case 3005:
	        	ImageRequest uiRequest = (ImageRequest) msg.obj;
	            if (urlList.contains(uiRequest.url)) {
	                onImageReady(uiRequest);
	                closeButton.setVisibility(View.GONE);
	                progressDetailText.setVisibility(View.GONE);
	    	        progressView.setVisibility(View.GONE);
	            }
	            break;
	            
	        case 3006:
	        	ImageRequest upRequest = (ImageRequest) msg.obj;
	        	if (urlList.contains(upRequest.url)) {
	        		updateProgress(upRequest);
	        	}
	        	break;
	        	
	        case 3007:
	        	ImageRequest rRequest = (ImageRequest) msg.obj;
	        	if (urlList.contains(rRequest.url)) {
	        		if (retryCount < 3) {
		        		loadImage(path, fromCache ? 3 : 2);
	        		} else {
	        			showLoadFailure();
	        		}
	        		retryCount++;
	        	}
	        	break;
	        default:
	        	break;
		}
	}

	/**
	 * Sets the failure image through the skin manager and hides all five progress views.
	 */
	private void showLoadFailure() {
		imageLoader.setAnimationImage(picImage, R.drawable.wb_detail_pic_default_read_failure);
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		progressDetailText.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}
	
	private void updateProgress(ImageRequest request) {
		// Float division avoids integer truncation: 300 of 1200 bytes gives 25. With totalSize 0
		// the result is infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		int progress = (int) (request.loadedSize / (float) request.totalSize * 100);
		showProgress(progress, request.loadedSize, request.totalSize);
	}
	
	/**
	 * The small bar and percentage text are always hidden. The detail line reads the downloading
	 * string followed by the formatted loaded and total sizes, joined by "/".
	 */
	final void showProgress(int progress, int loadSize, int totalSize) {
    	progressBar.setVisibility(View.GONE);
    	progressText.setVisibility(View.GONE);
		if (!progressHidden) {
			closeButton.setVisibility(View.VISIBLE);
			progressDetailText.setVisibility(View.VISIBLE);
		    progressView.setVisibility(View.VISIBLE);
		    progressView.setProgress(progress);
		    String load = WBlogUtils.formatByteSize(loadSize);
		    String total = WBlogUtils.formatByteSize(totalSize);
		    String show = getResources().getString(R.string.new_pic_activity_str_downloading) + load + "/" + total;
		    progressDetailText.setText(show);
		} else {
			closeButton.setVisibility(View.GONE);
			progressDetailText.setVisibility(View.GONE);
		    progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * GIFs pass the URL to startDownload for decoding, and still images take the bitmap from
	 * imageCache, quoting it only if none was held. In both cases message 3014 carrying the URL is
	 * then dispatched through the app's message handler.
	 */
	private void onImageReady(ImageRequest request) {
		if (isGifFlag(picInfo.isGif)) {
			progressText.setVisibility(View.GONE);
			startDownload(request.url);
		} else {
			// A missing bitmap leaves the view unchanged apart from the 3014 message.
			Bitmap b = imageCache.get(request.url);
			if (b != null) {
				boolean first = currentBitmap == null;
				currentBitmap = b;
				if (currentBitmap != null) {
					if (first) {
						imageCache.addQuote(request.url);
						quotedPath = request.url;
					}
					loaded = true;
					picImage.setBitmap(currentBitmap);
					progressBar.setVisibility(View.GONE);
					progressText.setVisibility(View.GONE);											
				} else {
					imageCache.releaseQuote(request.url, true);
				}
			}
		}
		
		Message message = messageSender.obtainMessage(3014);
        message.obj = request.url;
        app.getMessageHandler().dispatchMessage(message);
	}
	
	/**
	 * pendingUrl is set before the decode work is posted so that onDecodeResult can match its
	 * cacheKey.
	 */
	private void startDownload(String path) {
		pendingUrl = path;
		
		Message start = Message.obtain();
		start.what = msgStart;
		handler.sendMessage(start);
		
		app.postToWorker(new PicBitmapLoadRunnable(this, path));
	}
	
	@Override
	public void onDraw() {
		// Progress bar redraws need no handling here.
	}
	
	/**
	 * Accepts the result only when it is enabled and its cacheKey equals pendingUrl; any other
	 * result shows the failure image. All progress views are hidden in either case.
	 */
	void onDecodeResult(final ImageRequestOptions request) {
		if (request.enabled && request.cacheKey.equals(pendingUrl)) {
			gifPlayer = request.filter;
			picImage.setDrawable(gifPlayer);
			loaded = true;
		} else {
			showLoadFailure();
		}
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		progressDetailText.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}	

	/**
	 * These four methods only delegate to picImage, so their behaviour is defined in
	 * AnimationImageView.
	 */
	public void setFrameIndices(int[] indices) {
		picImage.setSourceRect(indices);
	}
	
	public void setFrameDurations(int[] durations) {
		picImage.setSourceRectWithoutAnimation(durations);
	}
	
	public void setAnimationSource(InterceptToggleListener toggle) {
		picImage.setTouchListener(toggle);
	}
	
	public boolean addAnimationListener(Animation.AnimationListener animationlistener) {
		return picImage.playSourceRectAnimation(animationlistener);
	}

}

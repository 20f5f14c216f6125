/*
 * Shows one message picture in an album grid. The picture is read from the shared image cache
 * under picUrl with "/120" appended, and downloaded when it is missing. Through
 * WaterFlowDataSource, setRefreshing starts listening for three cache events and posts message 0
 * to the handler, either at once or after 300 ms. clearItems stops listening, restores the default
 * skin image and releases the cache reference. handleCacheEvent shows the bitmap on success and
 * requests it again on failure, counting failures per key. A cache reference is added when the
 * view first holds a bitmap and released when it drops it.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;

import java.util.HashMap;

public class AlbumImageItemView extends ImageView implements CacheEventListener, WaterFlowDataSource{
	private String picUrl;
	private boolean listening = false;
	private int position;
	private Bitmap bitmap;
	protected RemoteResourceManager imageDownloader;
	protected SkinManager imageLoader;
	private ImageCacheEx imageCache;
	MsgItem msgItem;

	private static final String SKIN_NIGHT_TAG = "skin.night";

	public AlbumImageItemView(Context context) {
		super(context);
		init(context);
	}

	public AlbumImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlbumImageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		imageLoader = MicroblogAppInterface.getInstance().getSkinManager();
		imageDownloader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		// Uses cache type 8, the same type requestImage passes to the downloader.
		imageCache = (ImageCacheEx) imageDownloader.cacheForType(8);
		imageLoader.setSkinImage(this, R.drawable.wb_album_pic_default);
	}

	public void setPosition(int position){
		this.position = position;
	}

	public int getPosition(){
		return this.position;	
	}
	
	/**
	 * Binding stores the item and URL. loadImage then does nothing unless the cell is currently
	 * listening.
	 */
	public void bindMsgItem(MsgItem msgItem){
		this.msgItem = msgItem;
		this.picUrl = msgItem.orgPic;
		loadImage();
	}
	
	public void bindMsgItem(MsgItem msgItem, String url) {
		this.msgItem = msgItem;
		this.picUrl = url;
		loadImage();
	}
	
	public MsgItem getMsgItem(){
		return this.msgItem;
	}

	@Override
	public int getColumnHeight(int totalWidth) {
		// Cells are square: the height equals the column width.
		return totalWidth;
	}

	@Override
	public void clearItems() {
		listening = false;
		// Removing message 0 drops any load that setRefreshing scheduled but the handler has not
		// yet delivered.
		handler.removeMessages(0);
		MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
		mai.getMessageDispatcher().removeCacheListener(3005, this);
		mai.getMessageDispatcher().removeCacheListener(3003, this);
		mai.getMessageDispatcher().removeCacheListener(3007, this);
		
		imageLoader.setSkinImage(this, R.drawable.wb_album_pic_default);
		// The reference is released only when a bitmap is held, matching the addQuote made when it
		// was set.
		if (bitmap != null) {
			String key = picUrl + "/120";
			imageCache.releaseQuote(key, true) ;
			bitmap = null;
		}
		// Clearing the counts lets a later refresh try a key that failed earlier.
		failCounts.clear();
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		listening = true;
		MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
		mai.getMessageDispatcher().addCacheListener(3005, this);
		mai.getMessageDispatcher().addCacheListener(3003, this);
		mai.getMessageDispatcher().addCacheListener(3007, this);
		// A refreshing call posts at once. Otherwise the message waits 300 ms.
		handler.sendEmptyMessageDelayed(0, refreshing ? 0 : 300);
	}
	
	@Override
	public boolean isEmpty() {
		return listening;
	}

	final void loadImage() {
		if (msgItem == null) {
			return;
		}
		// Loads only when no bitmap is held yet and the cell is listening. A cache hit is
		// referenced with addQuote before it is shown. A miss shows the default image and starts a
		// download.
		if (bitmap == null && listening) {
			String key = picUrl + "/120";
			bitmap = imageCache.get(key);
			if (bitmap != null) {
				imageCache.addQuote(key);
				setImageDrawable(new BitmapDrawableWrapper(bitmap));
			} else {
				imageLoader.setSkinImage(this, R.drawable.wb_album_pic_default);
				requestImage(key, false, 0);
			}
		}
	}
	
	private Handler handler = new AlbumImageHandler(this);
	private HashMap<String, Integer> failCounts = new HashMap<String, Integer>();
	private final int maxFailures = 3;
	protected void requestImage(final String url, boolean forceRefresh, float round) {
		// Example: the first request finds no count. Failures then store 0, 1, 2 and 3, and each
		// of those values still allows a retry. The fifth failure stores 4 and stops, so at most
		// five requests are made for a key.
		int count = failCounts.get(url) == null ? 0 : failCounts.get(url).intValue();
		if (count <= maxFailures)
			imageDownloader.loadImageWithOptions(url, 8, forceRefresh, round, false);
	}
	
	@Override
	public void handleCacheEvent(Message msg) {
		switch (msg.what) {
		case 3005:
			ImageRequest ir = (ImageRequest) msg.obj;
			String key = picUrl + "/120";
			// Events for other URLs are ignored, because all cells listen to the same dispatcher.
			if (ir.url.equals(key)) {
				if (failCounts.containsKey(ir.url)) {
					failCounts.remove(ir.url);
				}
				Bitmap b = imageCache.get(ir.url);
				
				if (b != null) {
					// A reference is added only when this cell had no bitmap, so replacing a
					// bitmap keeps one reference. If the cell stopped listening, it releases the
					// key instead of showing the image.
					if (listening) {
						if (bitmap == null) {
							imageCache.addQuote(key);
						}
						bitmap = b;
						setImageDrawable(new BitmapDrawableWrapper(bitmap));
					} else {
						imageCache.releaseQuote(key, true);
					}
				}
			}
			break;
		case 3003:
		case 3007:
			ir = (ImageRequest) msg.obj;
			key = picUrl + "/120";
			if (ir.url.equals(key)) {
				// The first failure records 0, and later failures increment the count.
				if (failCounts.containsKey(ir.url)) {
					int count = failCounts.get(ir.url).intValue();
					failCounts.put(ir.url, count + 1);
				} else {
					failCounts.put(ir.url, 0);
				}
				// The default image is shown again while the retry runs.
				imageLoader.setSkinImage(this, R.drawable.wb_album_pic_default);
				requestImage(key, false, 0);
			}
			break;
		}
	}
}

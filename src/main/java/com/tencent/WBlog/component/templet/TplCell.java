/*
 * Base view for template message cells. create picks a subclass from the message type, binds the
 * item and registers the cell with the skin manager. Each cell listens to the message dispatcher
 * for cache events 3005, 3003 and 3007 from construction until unregisterListeners runs. A
 * subclass asks loadImage for a picture. It gets an immediate answer from the cache, or a null
 * placeholder while the URL goes into pendingLoads and is queued. handleCacheEvent later delivers
 * the bitmap, or null, through onImageLoaded.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.STTplMsgItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TplCell extends RelativeLayout implements View.OnClickListener, CacheEventListener {
	
	protected SkinManager manager;
	protected RemoteResourceManager imageManager;
	/**
	 * True between registerListeners and unregisterListeners.
	 */
	protected boolean attached = false;
	
	private Handler cacheHandler = new CellHandler(this);
	/**
	 * URLs this cell queued and still waits on, each with its cache kind. An entry leaves only
	 * when a 3005 event for that URL arrives.
	 */
	private HashMap<String, CellInfo> pendingLoads = new HashMap<String, CellInfo>();
	
	protected TplMsgItem item;

	public TplCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public TplCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public TplCell(Context context) {
		super(context);
		
		init(context);
	}

	public void onFocusChanged(boolean gainFocus) {
		
	}

	private void init(Context context) {
		manager = MicroblogAppInterface.getInstance().getSkinManager();
		imageManager = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		setOnClickListener(this);
		
		// Registration happens in every constructor, so a cell receives cache events until
		// unregisterListeners is called.
		registerListeners(true);
	}

	abstract public boolean canHandle(TplMsgItem item);
	abstract public void bind(TplMsgItem item);
	
	protected void onContentBound() {}
	
	protected void onImageLoaded(String url, Bitmap bitmap) {}

	@Override
	public void onClick(View v) {
				
		// Subclasses pass child clicks here too, so the action URL is forwarded only for a click
		// on the cell itself once an item is bound.
		if (v == this && item != null) {
			IntentUtils.forward(getContext(), item.msgItem.action.actionUrl);
		}
	}
	
	public void unregisterListeners() {
	
		attached = false;
		
		MicroblogAppInterface inf = MicroblogAppInterface.getInstance();
		inf.getMessageDispatcher().removeCacheListener(3005, this);
		inf.getMessageDispatcher().removeCacheListener(3003, this);
		inf.getMessageDispatcher().removeCacheListener(3007, this);
	}
	
	public void registerListeners(boolean containHandler) {
		
		attached = true;
		
		MicroblogAppInterface inf = MicroblogAppInterface.getInstance();
		inf.getMessageDispatcher().addCacheListener(3005, this);
		inf.getMessageDispatcher().addCacheListener(3003, this);
		inf.getMessageDispatcher().addCacheListener(3007, this);
	}

	/**
	 * Types 0, 4, 7 and 8 share TplCell0, and 1 and 3 share TplCell1. Any unlisted type returns
	 * null without binding or skin registration.
	 */
	public static TplCell create(TplMsgItem item, Context context) {
		
		TplCell tplCell = null;
		
		switch (item.msgItem.type) {
		case 0:
		case 4:
		case 7:
		case 8:
			tplCell = new TplCell0(context);
			break;
		case 1:
		case 3:
			tplCell = new TplCell1(context);
			break;
		case 6:
			tplCell = new TplCell6(context);
			break;
		case 2:
			tplCell = new TplCell2(context);
			break;
		case 5:
			tplCell = new TplCell5(context);
			break;
		case 9:
			tplCell = new TplCell9(context);
			break;
		}
		
		if (tplCell != null) {
			tplCell.bind(item);
			// add to skinManager
			MicroblogAppInterface.getInstance().getSkinManager().findSkinView(
					tplCell, tplCell.getClass().getSimpleName());
		}
		
		return tplCell;
	}

	@Override
	public void handleCacheEvent(Message msg) {
		
		// A 3005 event takes the entry out of pendingLoads and reads the bitmap from the cache of
		// the recorded kind. A cache miss leaves the placeholder that loadImage already showed.
		switch (msg.what) {
		case 3005:
			ImageRequest res = (ImageRequest) msg.obj;
			// Events for URLs this cell did not queue are ignored, because every cell listens to
			// the same dispatcher.
			if (this.pendingLoads.containsKey(res.url)) {
				CellInfo ci = this.pendingLoads.remove(res.url);
				Bitmap bitmap = this.imageManager.cacheForType(ci.kind).get(ci.text);
				if (bitmap != null) {
					onImageLoaded(ci.text, bitmap);
				}
			}
			break;
		// These events report null for a pending URL but keep it pending, so a later 3005 event
		// can still deliver the bitmap.
		case 3003:
		case 3007:
			res = (ImageRequest) msg.obj;
			if (this.pendingLoads.containsKey(res.url)) {
				onImageLoaded(res.url, null);
			}
			break;
		}
	}

	/**
	 * Example: for an uncached URL the subclass first gets onImageLoaded(url, null) and shows its
	 * placeholder, then the download is queued. Loading the same URL again replaces its pending
	 * entry.
	 */
	protected final void loadImage(int kind, String url, float corner) {
		if (this.imageManager.cacheForType(kind).containsKey(url)) {
			onImageLoaded(url, this.imageManager.cacheForType(kind).get(url));
		} else {
			onImageLoaded(url, null);
			this.pendingLoads.put(url, new CellInfo(
					this, kind, url));
			this.imageManager.enqueueLoad(
					url, kind, false, corner, false, true);
		}
	}
	
	/**
	 * Returns {x, y, width, height} of v's content area. Example: a 200 by 100 view with 8 px
	 * padding on every side is shifted 8 right and 8 down and is 184 wide and 84 high.
	 */
	protected final int[] getPaddedBounds(View v) {		
		int[] location = new int[4];
		ViewUtils.computeLocationInParent(v, null, location);

		// Fit the content rect to the view padding bounds
		location[0] += v.getPaddingLeft();
		location[1] += v.getPaddingTop();
		location[2] = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
		location[3] = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
		return location;
	}
	
	/**
	 * When the item has no picture entries, its image URLs are wrapped as PicInf objects with
	 * zeroed fields. The method returns without opening anything when both lists are empty or
	 * null.
	 */
	protected final void openPicViewer(Context context, STTplMsgItem item, int[] bounds,
			long msgId, Bitmap cached) {
		ArrayList<PicInf> picInfs = item.picUrls;
		
		// 若新模板消息无原图则用小图取代
		if (picInfs == null || picInfs.size() == 0) {
			if (item.imageUrls == null || item.imageUrls.size() <= 0) {
				return;
			}
			
			// 构造取代原图的图片列表
			picInfs = new ArrayList<PicInf>();
			for (String url : item.imageUrls) {
				PicInf pi = new PicInf(url, 0, 0, 0, 0, 0, 0, (byte)0, (byte)0, (byte)0);
				picInfs.add(pi);
			}
		}
		
		ArrayList<int[]> picCoors = new ArrayList<int[]>();
		// A single source rectangle is passed, taken from the tapped view, and the viewer starts
		// at the first picture.
		picCoors.add(bounds);
		
		IntentUtils.openNewPicture(context, picInfs, picInfs.get(0), cached, msgId, picCoors);
	}
}

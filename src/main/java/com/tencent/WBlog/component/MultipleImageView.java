/*
 * Draws a grid of picture thumbnails, an optional video thumbnail and an album-entrance icon with
 * its label, all on one canvas with no child views. setData stores the items and requests layout,
 * and onMeasure then calls layoutItems, which rebuilds every drawable and its bounds. Cached
 * bitmaps show at once; otherwise a placeholder shows and a load is requested. Load results arrive
 * as cache events while the view is attached and are matched through loadTypes. They either swap
 * the bitmap into the placeholder or retry up to a limit kept in retryCounts. Touches go to a
 * TouchAnalizer, which calls back dispatchBehavior and accept to open the album, a picture viewer
 * or the video in a browser.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.BehaviorListener;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.manager.callback.StringCallbackAdapter;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自绘的布局, 根据传入的图片url上的缓存自动选择加载或显示的图片
 */
public class MultipleImageView extends View implements BehaviorFilter, BehaviorListener,
		com.tencent.WBlog.event.CacheEventListener, SkinChangeListener{

	/**
	 * Set by setData. When non-null, its canLoadImage gates each load request and turns on attempt
	 * counting in retryCounts; when null, load requests are sent unconditionally.
	 */
	protected com.tencent.WBlog.adapter.AdapterCallback adapter;
	
    /**
     * Maps each requested url to how it was requested: 1 for loadImageWithOptions, 2 for
     * submitLoadNoTarget. handleCacheEvent removes the entry, so only the first notification per
     * request is handled, and urls this view never requested are ignored.
     */
    private ConcurrentHashMap loadTypes = new ConcurrentHashMap(); // 记录每个图片url的加载方式
	/**
	 * Message id from setData, handed to the picture viewer when a thumbnail is clicked.
	 */
	private long msgId = 0l;			// 消息id
	/**
	 * Drawables per key, kept in insertion order. A picture's key is WBlogUtils.buildAvatarUrl220
	 * of its picUrl, the video's key is its raw url, and "entrance" holds the album icon. A list
	 * per key lets every cell sharing a url receive the bitmap in onImageLoaded. Each layoutItems
	 * call clears and refills it, and its order is the draw order.
	 */
	private LinkedHashMap drawablesByKey = new LinkedHashMap();
	/**
	 * Items in grid order: the caller's pictures followed by at most one video item built by
	 * toVideoPicInf.
	 */
	private ArrayList picInfos = new ArrayList();
	/**
	 * One {left, top, width, height} array per laid-out item in view coordinates; onClickAt shifts
	 * them by the view's position in its parent before handing them to the viewer.
	 */
	private ArrayList hitRects = new ArrayList();	// 记录当前所有格子点击区域
	private RemoteResourceManager imageManager;
	/**
	 * Cells per row; loadDimens replaces it with 2 or 3 depending on the screen width.
	 */
	private int columns = 3;
	private int cellWidth = 0;		// 格子宽
	private int cellHeight = 0;		// 格子高
	/**
	 * Static, so it is computed once for all instances.
	 */
	private static final int gapSize = (int) ViewUtils.dipToPx(5);	// 格子间距
	private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Whether layoutItems adds the album icon cell and onMeasure reserves width for it; setData
	 * sets it back to true.
	 */
	private boolean showAlbumEntrance = true;
	/**
	 * GIF and play badges. They are drawn after drawablesByKey so they sit on top, and they take
	 * no part in hit testing.
	 */
	private ArrayList extraDrawables = new ArrayList();		// 前景图片
	/**
	 * Baseline position of albumLabel, set by layoutItems below the entrance icon and read by
	 * drawAll.
	 */
	private int labelX;			// 切换相册文字位置
	private int labelY;
	
	private TouchAnalizer touchAnalizer = new TouchAnalizer();

	private ImageGroupListener clickListener;
	
	private String videoUrl = "";	// 视频url
	
	private ConcurrentHashMap retryCounts = new ConcurrentHashMap();	// 记录每个图片url错误重试次数
	
	public MultipleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MultipleImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * Appends rather than replaces, so a url that appears twice in one layout keeps both
	 * drawables, and both are updated when its load finishes.
	 */
	private void addDrawable(String url, Drawable drawable) {
		ArrayList drawables = (ArrayList) drawablesByKey.get(url);
		if (drawables == null) {
			drawables = new ArrayList();
			drawables.add(drawable);
			drawablesByKey.put(url, drawables);
		} else {
			drawables.add(drawable);
		}
	}
	
	private MicroblogAppInterface app;
	private SkinManager skinManager;
	private String albumLabel;
	/**
	 * Runs from both constructors. loadDimens must run before any measure pass because cell size
	 * and column count come from it.
	 */
	private void init() {
		app = MicroblogApp.getInstance();
		skinManager = app.getSkinManager();
		imageManager = app.getRemoteResourceManager();
		
		loadDimens();
		albumLabel = getContext().getString(R.string.micro_ablum);
		labelPaint.setTextSize(ViewUtils.dipToPx(13));
		labelPaint.setColor(skinManager.getSkinResourceId(R.color.listitem_name_normal));
		
		// This view is passed as both the query and the handler, so a single click comes back
		// through dispatchBehavior and then accept.
		touchAnalizer.registerBehavior(TouchAnalizer.BehaviorType.SINGLE_CLICK, this, this);
	}
	
	private void loadDimens() {
		// For example, a screen 320 wide gets 2 columns, and 480 or wider gets 3.
		columns = com.tencent.weibo.DisplayConfig.screenWidth < 480 ? 2 : 3;
		DisplayMetrics displayMetrics = MicroblogApp.getInstance().getResources().getDisplayMetrics();
		// Densities up to DENSITY_HIGH use 62dp cells and denser screens use 72dp; cells are
		// square.
		cellWidth = displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH
			? (int)ViewUtils.dipToPx(62) : (int)ViewUtils.dipToPx(72);
		cellHeight = cellWidth;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Undoes exactly the registrations made in onAttachedToWindow. Results that arrive while
		// detached are not seen here, so their loadTypes entries stay until a later event for the
		// same url.
		app.getMessageDispatcher().removeCacheListener(3005, this);
		app.getMessageDispatcher().removeCacheListener(3007, this);
		
		skinManager.getListeners().unregister(skinListener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Cache events are listened for only while attached; requests made by an earlier
		// layoutItems are still matched if their event comes after this point.
		app.getMessageDispatcher().addCacheListener(3005, this);
		app.getMessageDispatcher().addCacheListener(3007, this);
		
		// 皮肤变化
		skinManager.getListeners().register(skinListener);
	}

	public void setClickListener(ImageGroupListener listener) {
		clickListener = listener;
	}
	
	// 视频以type为-111的PicInf表示
	public boolean isVideo(PicInf picInf) {
		// Videos travel through the same list as pictures, marked by this picXDPI value, so any code
		// iterating picInfos must check it.
		return picInf != null && picInf.picXDPI == -111;
	}
	
	/**
	 * Represents only the first video, by its miniPicUrl. Returns null for a null or empty list,
	 * and setData checks for that null.
	 */
	private PicInf toVideoPicInf(List videos) {
		PicInf picInf = null;
		if (videos != null && videos.size() != 0) {
			picInf = new PicInf();
			picInf.picUrl = ((Video) videos.get(0)).miniPicUrl;
			picInf.picXDPI = -111;
		}

		return picInf;
	}
	
	/**
	 * 刷新所有图片
	 * @param picInfos		
	 * @param msgId			
	 * @param videos
	 * @param videoUrl
	 */
	public void setData(ArrayList picInfos, long msgId, List videos, String videoUrl, 
			com.tencent.WBlog.adapter.AdapterCallback adapter) {
		// These fields are stored even when both lists are empty; picInfos is replaced only when
		// at least one list has items.
		this.msgId = msgId;
		showAlbumEntrance = true;
		this.videoUrl = videoUrl;
		this.adapter = adapter;

		if (isEmptyList(picInfos) && isEmptyList(videos))
			return;

		this.picInfos.clear();
		if (!isEmptyList(picInfos))
			this.picInfos.addAll(picInfos);
		// The video item goes last, which lets layoutItems stop right after laying it out without
		// skipping any picture.
		if (!isEmptyList(videos)) {
			PicInf videoPicInf = toVideoPicInf(videos);
			if (videoPicInf != null)
				this.picInfos.add(videoPicInf);
		}
		
		// requestLayout leads to onMeasure and layoutItems, which rebuild the drawables; nothing
		// from the new data is drawn before then.
		requestLayout();
	}

	private boolean isEmptyList(List list) {
		return list == null || list.size() == 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets a default size that is replaced below; with no items, that default size
		// stands.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (picInfos == null || picInfos.size() == 0)
			return;
		// layoutItems runs on every measure pass, so drawables, hit rects and requests for missing
		// images are redone each time the view is measured.
		layoutItems();
		
		int rows = 0;
		if (this.picInfos != null) {
			// Counts only full rows; for example, 7 items in 3 columns gives 2.
			rows = this.picInfos.size() / this.columns;
		}

		int width, height;
		// Full last row: the extra cellHeight leaves room for the entrance icon, which layoutItems
		// places one cell to the right of the last picture. For example, 3 items in 3 columns give
		// a width of 4 cells plus 3 gaps and a height of 1 cell.
		if (picInfos.size() % this.columns == 0) {
			width = columns * cellHeight + columns * gapSize + cellHeight;
			height = rows * cellWidth + (rows - 1) * gapSize;
		} else if (picInfos.size() < 3) {
			width = ((showAlbumEntrance)? (picInfos.size() + 1) : picInfos.size())
					* cellHeight + columns * gapSize;
			height = (rows + 1) * cellWidth + rows * gapSize;
		} else {
			// Partial last row after full rows: for example, 4 items in 3 columns give rows 1, a
			// width of 3 cells plus 3 gaps, and a height of 2 cells plus 0 gaps.
			width = columns * cellHeight + columns * gapSize;
			height = (rows + 1) * cellWidth + (rows - 1) * gapSize;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAll(canvas);
	}

	/**
	 * 布局坐标调整
	 */
	private void layoutItems() {
		if (picInfos == null || picInfos.size() == 0)
			return;

		// Rebuilt from scratch. Bitmaps already set on old drawables are dropped, and
		// getBitmapDrawable takes them from the cache again.
		drawablesByKey.clear();
		extraDrawables.clear();

		int width = cellWidth;
		int height = cellHeight;

		hitRects.clear();
		// Runs one step past the last item so that index picInfos.size() can hold the album
		// entrance. row holds the horizontal index i % columns and col the vertical one; for
		// example, i 4 with 3 columns gives row 1 and col 1.
		for (int i = 0; i <= picInfos.size(); ++i) {
			int row = i % columns;
			int col = i / columns;

			// Only left and top get a gap, not right and bottom. For example, with cell 62 and gap
			// 5, row 0 spans 0 to 62, row 1 spans 67 to 124 and row 2 spans 129 to 186.
			int left = row * (width) + (row != 0 ? gapSize : 0);
			int top = col * (height) + (col != 0 ? gapSize : 0);
			int right = (row + 1) * width;
			int bottom = (col + 1) * (height);

			if (i != picInfos.size()) {
				PicInf picInf = (PicInf) picInfos.get(i);
				Drawable drawable = createDrawable(picInf);
				drawable.setBounds(left, top, right, bottom);

				hitRects.add(new int[] { left, top, right - left, bottom - top });

				// An isGif value of 1 marks a GIF. Both this badge and the play badge go into
				// extraDrawables so they draw over the thumbnail.
				if (picInf.isGif == 1) {// gif
					Drawable gifDrawable = createGifDrawable(left, top, right,
							bottom);
					extraDrawables.add(gifDrawable);
				} else if (isVideo(picInf)) {
					Drawable playDrawable = createPlayDrawable(left, top, right,bottom);
					extraDrawables.add(playDrawable);
					// Returning after the video leaves no album entrance when a video is present.
					return;
				}
				// When the last picture completes a row, the entrance goes one cell to its right
				// (cellWidth + left) instead of starting a new row, and the loop ends before
				// reaching the extra index.
				if (i == picInfos.size() - 1 && showAlbumEntrance
						&& picInfos.size() % columns == 0) { // 最后一整行
					// Room for the label: the text height plus half a gap. It is subtracted so
					// that icon and label are centred together in the cell.
					int dis_height = (int) (labelPaint.descent() - labelPaint
							.ascent()) + gapSize / 2;

					Drawable entrance = skinManager.getSkinDrawable(skinManager
							.getResourceName(R.drawable.timeline_imagetag_album_icon));
					int icon_width = entrance.getIntrinsicWidth();
					int icon_height = entrance.getIntrinsicHeight();

					int left_entrance = cellWidth + left
							+ (right - left - icon_width) / 2;
					int top_entrance = top
							+ (bottom - top - icon_height - dis_height) / 2;
					int right_entrance = left_entrance + icon_width;
					int bottom_entrance = top_entrance + icon_height;

					entrance.setBounds(left_entrance, top_entrance,
							right_entrance, bottom_entrance);
					addDrawable("entrance", entrance);

					labelX = left_entrance;
					// labelY is a text baseline, placed below the icon by the text height plus
					// half a gap.
					labelY = top_entrance + icon_height + dis_height;

					return; // 如果到了第二排，则不再显示文字，return
				}
			} else { // 最后一张图片之后的格子显示相册入口
				// Reached only when the last row is partial, because the full-row case returned
				// above.
				if (showAlbumEntrance) {
					int dis_height = (int) (labelPaint.descent() - labelPaint
							.ascent()) + gapSize / 2;

					Drawable entrance = skinManager.getSkinDrawable(skinManager
							.getResourceName(R.drawable.timeline_imagetag_album_icon));
					int icon_width = entrance.getIntrinsicWidth();
					int icon_height = entrance.getIntrinsicHeight();

					int left_entrance = left + (right - left - icon_width) / 2;
					int top_entrance = top
							+ (bottom - top - icon_height - dis_height) / 2;
					int right_entrance = left_entrance + icon_width;
					int bottom_entrance = top_entrance + icon_height;

					entrance.setBounds(left_entrance, top_entrance,
							right_entrance, bottom_entrance);
					addDrawable("entrance", entrance);

					labelX = left_entrance;
					labelY = top_entrance + icon_height + dis_height;
				}
			}
		}
	}
	
	/**
	 * 加载图片
	 * @param url			图片地址
	 * @param picType		图片类型
	 * @param forceReloadMiddleNet
	 */
	private com.tencent.WBlog.component.drawable.BitmapDrawableWrapper getBitmapDrawable(String url, int picType,
			boolean forceReloadMiddleNet) {
		com.tencent.WBlog.component.drawable.BitmapDrawableWrapper drawable;
		// A cache hit wraps the bitmap directly. A miss shows the skin placeholder and starts a
		// load, whose result onImageLoaded later writes into this same wrapper, found through
		// drawablesByKey.
		if (imageManager.cacheForType(picType).containsKey(url)) {
			drawable = new com.tencent.WBlog.component.drawable.BitmapDrawableWrapper(
					imageManager.cacheForType(picType).get(url));

			addDrawable(url, drawable);
		} else {
			Drawable defaultDrawable = skinManager
					.getSkinDrawable(skinManager.getResourceName(R.drawable.wb_feed_pic_default));
			drawable = new com.tencent.WBlog.component.drawable.BitmapDrawableWrapper(
							defaultDrawable);
			addDrawable(url, drawable);
			
			// 载图
			if (forceReloadMiddleNet) 
				loadPictureWithParams(url, 4, false, 0f, 
						false, true, 120);
			else
				loadPictureDefault(url, picType);
		}
		return drawable;
	}

	/**
	 * 创建图片
	 * @param picInf
	 */
	private com.tencent.WBlog.component.drawable.BitmapDrawableWrapper createDrawable(PicInf picInf) {
		boolean isVideo = isVideo(picInf);
		// Pictures use the buildAvatarUrl220 form of picUrl and cache type 1; the video uses its
		// url as is and cache type 4. findPicInfo and onImageLoaded depend on these same keys and
		// types.
		return getBitmapDrawable(isVideo ? picInf.picUrl
				: WBlogUtils.buildAvatarUrl220(picInf.picUrl),
				isVideo ? 4
						: 1,
				isVideo);
	}

	private Drawable createGifDrawable(final int left, final int top, final int right, final int bottom) {
		Drawable gif = getContext().getResources().getDrawable(R.drawable.wb_timeline_gif_logo);
		final int gif_width = gif.getIntrinsicWidth();
		final int gif_height = gif.getIntrinsicHeight();
		// The centring offsets cancel out in setBounds, so the badge sits at the cell's top-left
		// corner at its intrinsic size.
		final int gif_left = (right - left - gif_width) / 2 + left;
		final int gif_top = (bottom - top - gif_height) / 2 + top;
		final int gif_right = gif_left + gif_width;
		final int gif_bottom = gif_top + gif_height;
		gif.setBounds(left, top, gif_right - gif_left + left, gif_bottom - gif_top
				+ top);
		return gif;
	}

	private Drawable createPlayDrawable(final int left, final int top, final int right, final int bottom) {
		Drawable play = getContext().getResources().getDrawable(R.drawable.wb_btn_play);
		final int play_width = play.getIntrinsicWidth();
		final int play_height = play.getIntrinsicHeight();
		// Centres the icon in the cell. Math.abs keeps the offset non-negative, so an icon wider
		// than the cell starts inside it and overhangs to the right; for example, cell 62 and icon
		// 80 give an offset of 9.
		final int play_left = (Math.abs(right - left - play_width)) / 2
				+ left;
		final int play_top = (Math.abs(bottom - top - play_height)) / 2
				+ top;
		final int play_right = play_left + play_width;
		final int play_bottom = play_top + play_height;
		play.setBounds(play_left, play_top, play_right, play_bottom);
		return play;
	}

	/**
	 * 绘制所有
	 * @param canvas
	 */
	private void drawAll(Canvas canvas) {
		// Draw order matters: thumbnails and the entrance come first, then the badges over them,
		// then the label.
		boolean isNoVideo = hasNoVideos();
		Iterator iterator = drawablesByKey.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;

			String url = (String) iterator.next();
			if (url.equals("entrance") && !isNoVideo)
				continue; // 可能既有图片又有视频，则不显示“切换相册”按钮

			ArrayList drawables = (ArrayList) drawablesByKey.get(url);
			Iterator iterator1 = drawables.iterator();
			do {
				if (!iterator1.hasNext())
					break;

				Drawable drawable = (Drawable) iterator1.next();
				drawable.draw(canvas);
			} while (true);
		} while (true);

		Iterator iterator2 = extraDrawables.iterator();
		do {
			if (!iterator2.hasNext())
				break;

			Drawable drawable = (Drawable) iterator2.next();
			drawable.draw(canvas);
		} while (true);

		// The label follows the same rule as the entrance icon: it is hidden whenever any video
		// item is present.
		if (isNoVideo)
			canvas.drawText(albumLabel, labelX, labelY, labelPaint);
	}

	/**
	 * Returns false at the first video item and true for an empty list.
	 */
	private boolean hasNoVideos() {
		boolean isNoVideo;
		Iterator iterator = picInfos.iterator();
		do {
			if (!iterator.hasNext())
				break;

			PicInf picInf = (PicInf) iterator.next();
			if (!isVideo(picInf))
				continue;

			isNoVideo = false;
			return isNoVideo;
		} while (true);
		isNoVideo = true;
		return isNoVideo;
	}
	
	/**
	 * 加载图片
	 * @param url
	 * @param picType
	 * @param autoRotate
	 * @param cutCenterRatio
	 * @param forceReloadMiddleNet
	 */
	private void loadPicture(String url, int picType, boolean autoRotate,
			float cutCenterRatio, boolean forceReloadMiddleNet) {

		// 取得加载失败的次数
		if (adapter != null) {
			// With an adapter, a send happens only while canLoadImage is true and fewer than 3
			// attempts are recorded, and each send adds 1. Otherwise the whole map is cleared,
			// which resets the count for every url, not just this one.
			int count = 0;
			if (retryCounts.get(url) != null){
				count = (Integer)retryCounts.get(url);
			}
			
			if (adapter.canLoadImage() && count < 3){
				imageManager.loadImageWithOptions(url, picType, autoRotate, cutCenterRatio,
						forceReloadMiddleNet);
				
				// Type 1 lets handleCacheEvent accept the result and makes onImageLoaded read
				// cache type 1.
				loadTypes.put(url, 1);
				retryCounts.put(url, count + 1);
			}else
				retryCounts.clear();
		} else {
			imageManager.loadImageWithOptions(url, picType, autoRotate, cutCenterRatio,
					forceReloadMiddleNet);
			
			// Without an adapter nothing is counted here; only failures in onImageLoaded add to
			// retryCounts.
			loadTypes.put(url, 1);
		}
	}

	private void loadPictureDefault(String url, int picType) {
		loadPicture(url, picType, false, 0f, false);
	}
	
	private void loadPictureWithParams(String url, int picType, boolean autoRotate,
			float cutCenterRatio, boolean forceReloadMiddleNet,
			boolean notifyOnDiskUpdate, int cmdSource) {
		
		// 取得加载失败的次数
		if (adapter != null) {
			int count = 0;
			if (retryCounts.get(url) != null){
				count = (Integer)retryCounts.get(url);
			}
			
			// Same gating as loadPicture. Type 2 makes onImageLoaded read cache type 4 on success.
			if (adapter.canLoadImage() && count < 3){
				imageManager.submitLoadNoTarget(url, picType, autoRotate, cutCenterRatio,
						forceReloadMiddleNet, notifyOnDiskUpdate, cmdSource);
				loadTypes.put(url, 2);
				retryCounts.put(url, count + 1);
			}else
				retryCounts.clear();
		} else {
			imageManager.submitLoadNoTarget(url, picType, autoRotate, cutCenterRatio,
					forceReloadMiddleNet, notifyOnDiskUpdate, cmdSource);
			loadTypes.put(url, 2);
		}
	}

	/**
	 * 图片加载通知
	 * @param msg
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		// 3005 reports a successful load and 3007 a failed one. Both carry an ImageRequest whose url
		// is the key used in loadTypes.
		if (msg.what == 3005) {
			ImageRequest par1 = (ImageRequest) msg.obj;
			if (loadTypes.containsKey(par1.url)) {
				int type = ((Integer) loadTypes.remove(par1.url)).intValue();
				onImageLoaded(par1.url, true, type);
			}
			
		} else if (msg.what == 3007) {
			ImageRequest par1 = (ImageRequest) msg.obj;
			if (loadTypes.containsKey(par1.url)) {
				int type = ((Integer) loadTypes.remove(par1.url)).intValue();
				onImageLoaded(par1.url, false, type);
			}
		}
	}

	/**
	 * 图片加载成功或失败
	 * @param url
	 * @param valid
	 * @param picType	
	 */
	private void onImageLoaded(String url, boolean valid, int picType) {
		// picType here is the loadTypes value, not a cache type: 1 reads cache type 1 and 2 reads
		// cache type 4.
		ArrayList drawables = (ArrayList) drawablesByKey.get(url);
		if (drawables == null)
			return;
		Iterator iterator = drawables.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Drawable drawable = (Drawable) iterator.next();
			if (drawable instanceof com.tencent.WBlog.component.drawable.BitmapDrawableWrapper) {
				com.tencent.WBlog.component.drawable.BitmapDrawableWrapper bitmapdrawable = (com.tencent.WBlog.component.drawable.BitmapDrawableWrapper) drawable;
				
				if (valid) {	// 加载成功设图片，刷新
					if (picType == 1) {
						// If the bitmap is no longer in the cache, the placeholder stays.
						if (imageManager.cacheForType(1).containsKey(url)) {
							bitmapdrawable.setBitmap(imageManager
									.cacheForType(1)
									.get(url));
							invalidate();
						}
					} else if (picType == 2) {
						if (imageManager.cacheForType(4).containsKey(url)) {
							bitmapdrawable.setBitmap(imageManager
									.cacheForType(4)
									.get(url));
							invalidate();
						}
					}
				} else {	// 加载失败
					// 记录失败加载次数
					int count = 0;
					// Failures add to the same count that sends add to. With an adapter, the first
					// send stores 1 and a failure makes it 2 and resends, storing 3; a second
					// failure makes it 4 and shows the failure image. Without an adapter only
					// failures count, so the third failure shows it.
					if (retryCounts.get(url) != null) 
						count = (Integer)retryCounts.get(url);
					++ count;
					retryCounts.put(url, count);
						
					// 小于3次，继续请求回来，否则显示默认连接失败背景
					if (count < 3){
						// The placeholder is restored while the retry is in flight.
						bitmapdrawable
							.setDrawable(skinManager.getSkinDrawable(skinManager.getResourceName(R.drawable.wb_feed_pic_default)));
						if (picType == 1)
							loadPictureDefault(url, 1);
						else if(picType == 2)
							loadPictureWithParams(url, 4, false, 0f, 
								false, true, 120);
					}else{
						bitmapdrawable
							.setDrawable(skinManager.getSkinDrawable(skinManager.getResourceName(R.drawable.wb_feed_pic_default_read_failure)));
					}
				
					invalidate();
				}
			}
		} while (true);
	}

	// 返回true拦截，再有TouchEvent上传上一级，告诉上级已处理不可再往下传
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_UP is always consumed; other actions get the default View handling.
		return event.getAction() != MotionEvent.ACTION_UP ? super.onTouchEvent(event)
				: true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Not calling super bypasses the default dispatch to onTouchEvent and click listeners, so
		// the analyzer's result alone decides whether the event is consumed.
		return touchAnalizer.analyze(event);
	}
	
	/**
	 * 是否点中位图
	 * @param x
	 * @param y
	 */
	public boolean hitsAnyImage(int x, int y) {
		// Tests every drawable in drawablesByKey, the album icon included, but not the badges in
		// extraDrawables. Bounds are in view coordinates.
		Iterator iterator = drawablesByKey.keySet().iterator();
		do {
			if (!iterator.hasNext()) 
				break;
			String key = (String) iterator.next();
			ArrayList drawables = (ArrayList) drawablesByKey.get(key);
			Iterator iterator1 = drawables.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				Drawable drawable = (Drawable) iterator1.next();
				if (drawable.getBounds().contains(x, y))
					return true;
			} while (true);
		} while (true);
		return false;
	}

	/**
	 * 点击处理
	 * @param x
	 * @param y
	 */
	public boolean onClickAt(int x, int y) {
		// The first drawable containing the point decides the action, in drawablesByKey order. A
		// hit whose key matches no item falls through to the next drawable.
		Iterator iterator;
		iterator = drawablesByKey.keySet().iterator();
		do {
			if (!iterator.hasNext()) 
				break;
			String key = (String) iterator.next();
			ArrayList drawables = (ArrayList) drawablesByKey.get(key);
			Iterator iterator1 = drawables.iterator();
			do {
				if (!iterator1.hasNext()) 
					break;
				Drawable drawable = (Drawable) iterator1.next();
				if (!drawable.getBounds().contains(x, y)) 
					continue;
				if (key.equals("entrance")) {
					if (clickListener != null) {
						clickListener.onAlbumClick();
					}
					return true;
				}
				PicInf picInf = findPicInfo(key);
				if (picInf != null && !isVideo(picInf)) {
					// rects starts with the view's own box (its position in the parent plus its
					// size), followed by every hitRect shifted by that position in grid order.
					int p[] = new int[4];
					ViewUtils.computeLocationInParent(this, null, p);
					p[2] = getWidth();
					p[3] = getHeight();
					ArrayList rects = new ArrayList();
					rects.add(p);
					for (Iterator i = hitRects.iterator(); i.hasNext(); ) {
						int r[] = (int[]) i.next();
						int p1[] = {
							p[0] + r[0], p[1] + r[1], r[2], r[3]
						};
						rects.add(p1);
					}

					IntentUtils.openNewPicture(getContext(),
							picInfos, picInf,
							imageManager.cacheForType(1).get(WBlogUtils.buildAvatarUrl220(picInf.picUrl)), msgId, rects);
					return true;
				}
				else if (picInf!=null && isVideo(picInf) && !TextUtils.isEmpty(videoUrl)){
					String dest = WBlogUtils.buildBrowserUri(videoUrl);
					Intent intent = new Intent("android.intent.action.VIEW",  Uri.parse(dest));
					getContext().startActivity(intent);
					return true;
				}
					
			} while (true);
		} while (true);
		return false;
	}

	/**
	 * Builds each item's key the same way createDrawable does and returns the first match, or
	 * null.
	 */
	private PicInf findPicInfo(String url) {
		Iterator iterator = picInfos.iterator();
		do {
			if (!iterator.hasNext())
				break;
			PicInf picInf = (PicInf) iterator.next();
			if (isVideo(picInf) ? picInf.picUrl.equals(url)
					: WBlogUtils.buildAvatarUrl220(picInf.picUrl).equals(url))
				return picInf;
		} while (true);
		return null;
	}

	@Override
	public boolean accept(
			com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType behaviorType, 
			float x_in, float y_in, int para) {
		// Called for the registered SINGLE_CLICK; any other behavior type returns false.
		int x = (int) x_in;
		int y = (int) y_in;
		boolean valid = false;

		switch (behaviorType) {
		case SINGLE_CLICK:
			valid = onClickAt(x, y);
			break;
		}

		return valid;
	}

	@Override
	public int dispatchBehavior(
			com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType behaviorType, 
			float x_in, float y_in, int para) {
		int x = (int) x_in;
		int y = (int) y_in;

		// Returns 5 when hitsAnyImage finds a drawable under the point, and 1 otherwise.
		return hitsAnyImage(x, y) ? 5 : 1;
	}
	
	@Override
	public void onSkinChanged() {
		// A new layout rebuilds every drawable, so skin drawables such as the placeholder and the
		// album icon are fetched again.
		relayout();
	}

	public void relayout() {
		requestLayout();
	}
	
	/**
	 * 皮肤变更监听服务
	 */
	StringCallback skinListener = new StringCallbackAdapter() {
    	@Override
        public void onStringResult(String skin) {
    		relayout();
        }
	};
}

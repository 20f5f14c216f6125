/*
 * Shows the pictures of a list of messages as a scrolling image grid, with a tail view at the
 * bottom that reflects load state and a blank view when there is nothing to show. setData,
 * appendData, prependItem and removeItem all go through addItems. addItems flattens messages into
 * one entry per picture and adds one image view per message that has orgPic. initHandler asks the
 * DataLoader for a refresh and onWidthChanged asks it for more; both set a loading flag that stays
 * set until setTailState gets a state other than STATE_LOADING. init must run before the tail
 * methods, because it creates tailLayout.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridWaterFlow extends GridWaterFlowView implements
		GestureDetector.OnGestureListener, View.OnClickListener, SkinChangeListener {

	private static final long REFRESH_INTERVAL = 2000;
	public static final int REQUEST_CODE = 19088743;
	/**
	 * Tail states passed to setTailState; both setTailState and updateVisibility switch on all
	 * five of them.
	 */
	public static final int STATE_LOADING = 2;
	public static final int STATE_EMPTY = 4;
	public static final int STATE_BLANK = 5;
	public static final int STATE_END = 0;
	public static final int STATE_MORE = 1;
	public static final int PAGE_SIZE = 24;
	private static final int MAX_ITEM_HEIGHT = 70;
	private DataLoader dataSource;
	private ViewMarker eventListener;
	private Bundle extras;
	private GestureDetector gestureDetector;
	private FlingListener flingListener;
	/**
	 * Last value passed to setTailState; updateVisibility reads it to re-skin the tail icon, and
	 * prependItem and removeItem save and restore it.
	 */
	private int state;
	private View blankView;
	private RelativeLayout tailLayout;
	private ImageView tailIcon;
	private View tailProgress;
	private final String logTag = "AlbumGridWaterFlow";
	/**
	 * items and picInfos run in parallel, one entry per picture, so a message with three pictures
	 * appears three times in items.
	 */
	private ArrayList<MsgItem> items = new ArrayList<MsgItem>();
	private ArrayList<PicInf> picInfos = new ArrayList<PicInf>();
	/**
	 * Holds each message once, in the order added since the last clear; prependItem and removeItem
	 * rebuild the grid from it.
	 */
	private List<MsgItem> msgItems = new ArrayList<MsgItem>();
	/**
	 * Set by refreshVisibility and cleared by releaseImages; while false, layout and scroll
	 * notifications are suppressed.
	 */
	private boolean ready = false;
	private View footerView = null;
	/**
	 * loading and loadingMore block a second request while one is in flight; canLoadMore is set
	 * true only by STATE_MORE and STATE_BLANK.
	 */
	private boolean loading = false;
	private boolean canLoadMore = false;
	private boolean loadingMore = false;
	boolean enableRefresh = true;
	private boolean showRootPics = false;
	private OnClickListener itemClickListener = new AlbumHeaderClickHandler(
			this, getContext());
	protected long lastActionTime = -1;
	private StringCallback skinChangeListener = new AlbumHeaderSkinListener(
			this);

	public AlbumGridWaterFlow(Context context) {
		super(context);
		// All three constructors apply the same 3dp left and right container padding.
		setContainerPadding((int) ViewUtils.dipToPx(3.0F), 0,
				(int) ViewUtils.dipToPx(3.0F), 0);
	}

	public AlbumGridWaterFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContainerPadding((int) ViewUtils.dipToPx(3.0F), 0,
				(int) ViewUtils.dipToPx(3.0F), 0);
	}

	public AlbumGridWaterFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContainerPadding((int) ViewUtils.dipToPx(3.0F), 0,
				(int) ViewUtils.dipToPx(3.0F), 0);
	}

	public void setFlingListener(FlingListener listener) {
		// The detector exists only while a listener is set, so dispatchTouchEvent skips gesture
		// detection otherwise.
		this.flingListener = listener;
		if (listener != null) {
			gestureDetector = new GestureDetector(this);
		} else {
			gestureDetector = null;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (flingListener != null) {
			flingListener.onFling(e1, e2, velocityX, velocityY);
		}
		// Returning false leaves the fling unconsumed; the view's own scrolling still gets the
		// event through super.dispatchTouchEvent.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// The detector only observes each event; super.dispatchTouchEvent always runs, so
			// normal scrolling and clicks are unaffected.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void init(Context context) {
		tailLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.pic_msg_detail_tail_item, null);

		tailIcon = (ImageView) tailLayout.findViewById(R.id.icon);

		tailProgress = tailLayout.findViewById(R.id.progress);

		setBottomView(tailLayout);

		tailLayout.setOnClickListener(this);

		setTailState(STATE_LOADING);

		setScrollListener(new AlbumScrollListener(this));

		setFadingEdgeLength(0);

		// This local shadows the field; the field is filled by the overridden setLoadingView,
		// which is called below.
		View blankView = LayoutInflater.from(context).inflate(
				R.layout.list_empty_view, null);
		blankView.findViewById(R.id.blank_refresh).setOnClickListener(
				new AlbumHeaderClickListener(this));

		setLoadingView(blankView);

		// Runs after setLoadingView, so the field it skins is already the inflated view.
		applyEmptyViewSkin();
	}

	@Override
	public void clearItems() {
		items.clear();
		picInfos.clear();
		msgItems.clear();

		super.clearItems();
	}

	@Override
	public void releaseImages() {
		ready = false;
		super.releaseImages();
	}

	@Override
	public void refreshVisibility() {
		ready = true;
		super.refreshVisibility();
		invalidate();
	}

	@Override
	public boolean isLayoutEnabled() {
		// Layout stays suspended from releaseImages until the next refreshVisibility.
		return ready;
	}

	@Override
	protected void notifyScroll(int scrollY) {
		if (ready) {
			super.notifyScroll(scrollY);
		}
	}

	@Override
	public void setLoadingView(View loadingView) {
		blankView = loadingView;
		super.setLoadingView(loadingView);
	}

	@Override
	public void refreshLayout() {
		super.refreshLayout();
		// Every refreshLayout ends in STATE_EMPTY, which clears all three loading flags.
		setTailState(STATE_EMPTY);
	}

	public void onTailAttached(View bottomView) {
	}

	@Override
	public void onUpdate() {
		items.clear();
		picInfos.clear();
		refreshLayout();
		msgItems.clear();
	}

	@Override
	public void onClick(View v) {
		// A tap on the tail layout triggers the load-more path, which does nothing unless
		// canLoadMore is set.
		onWidthChanged();
	}

	public void setEnableRefresh(boolean enable) {
		enableRefresh = enable;
	}

	/**
	 * 展开的根消息是否显示附加图片
	 * 
	 * @param showRootPics
	 */
	public void setShowRootPics(boolean showRootPics) {
		this.showRootPics = showRootPics;
	}

	public void setBlankText(String text) {
		if (blankView != null) {
			TextView txtBlank = (TextView) blankView.findViewById(R.id.txt_blank);
			txtBlank.setText(text);
		}
	}

	public void addFooterView(View view, OnClickListener l) {
		if (view == null) {
			return;
		}
		footerView = view;
		// The footer fills the tail layout and stays hidden until setTailState(STATE_MORE) shows
		// it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		tailLayout.addView(footerView, params);
		footerView.setVisibility(GONE);
		if (l != null) {
			footerView.setOnClickListener(l);
		}
	}

	public void setTailPadding(int left, int top, int right, int bottom) {
		tailLayout.setPadding(left, top, right, bottom);
	}

	public void setTailState(int tailState) {
		// Every state except STATE_LOADING resets the loading flags. STATE_LOADING leaves them
		// alone, so a request in flight keeps blocking new ones. With no items, STATE_MORE,
		// STATE_END and STATE_BLANK show the blank view instead of the tail.
		this.state = tailState;
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
		switch (tailState) {
		case STATE_LOADING:
			hideLoadingView();
			if (tailLayout != null) {
				tailLayout.setVisibility(View.VISIBLE);
				tailIcon.setVisibility(View.GONE);
				tailProgress.setVisibility(View.VISIBLE);
				// Before the first page arrives, the bottom view is shown so the spinner is
				// visible.
				if (items.size() == 0) {
					showBottomView();
				} else {
					hideBottomView();
				}
			}
			break;
		case STATE_MORE:
			if (items.size() == 0) {
				showLoadingView();
				tailLayout.setVisibility(View.GONE);
			} else {
				if (tailLayout != null) {
					tailLayout.setVisibility(View.VISIBLE);
					MicroblogAppInterface
							.getInstance()
							.getSkinManager()
							.setSkinImage(tailIcon,
									R.drawable.wb_icon_tail_more_nor);
					tailIcon.setVisibility(View.VISIBLE);
					tailProgress.setVisibility(View.GONE);
					hideBottomView();
				}
			}
			if (footerView != null) {
				footerView.setVisibility(View.VISIBLE);
				footerView.bringToFront();
			}
			loading = false;
			loadingMore = false;
			canLoadMore = true;
			break;
		case STATE_END:
			if (items.size() == 0) {
				showLoadingView();
				tailLayout.setVisibility(View.GONE);
			} else {
				if (tailLayout != null) {
					tailLayout.setVisibility(View.VISIBLE);
					MicroblogAppInterface.getInstance().getSkinManager()
							.setSkinImage(tailIcon, R.drawable.wb_icon_end_nor);
					tailIcon.setVisibility(View.VISIBLE);
					tailProgress.setVisibility(View.GONE);
					hideBottomView();
				}
			}
			loading = false;
			loadingMore = false;
			canLoadMore = false;
			break;
		case STATE_EMPTY:
			// Ignores the item count and always shows the blank view, with switcher child 0;
			// STATE_BLANK uses child 1.
			showLoadingView();
			if (tailLayout != null) {
				tailLayout.setVisibility(View.GONE);
			}
			if (blankView != null) {
				ViewSwitcher vsBlank = (ViewSwitcher) blankView
						.findViewById(R.id.blank_vs);
				vsBlank.setDisplayedChild(0);
			}
			loading = false;
			loadingMore = false;
			canLoadMore = false;
			break;
		case STATE_BLANK:
			// Behaves like STATE_MORE in keeping canLoadMore true, and also switches the blank
			// view to its second child.
			if (items.size() == 0) {
				showLoadingView();
				if (tailLayout != null) {
					tailLayout.setVisibility(View.GONE);
				}
			} else {
				if (tailLayout != null) {
					tailLayout.setVisibility(View.VISIBLE);
					MicroblogAppInterface
							.getInstance()
							.getSkinManager()
							.setSkinImage(tailIcon,
									R.drawable.wb_icon_tail_more_nor);
					tailIcon.setVisibility(View.VISIBLE);
					tailProgress.setVisibility(View.GONE);
					hideBottomView();
				}
			}
			if (blankView != null) {
				ViewSwitcher vsBlank = (ViewSwitcher) blankView
						.findViewById(R.id.blank_vs);
				vsBlank.setDisplayedChild(1);
			}
			loading = false;
			loadingMore = false;
			canLoadMore = true;
			break;
		}
	}

	public boolean initHandler() {
		// The flag is set only when the loader accepts the refresh. With no data source, or when
		// reflashData returns false, nothing changes and false is returned.
		boolean success = false;

		if (!loading && !loadingMore) {
			if (dataSource != null) {
				DebugLog.logDebug(logTag, "[doRefresh] reflashData");
				success = dataSource.reflashData();
			}

			if (success) {
				if (!loading) {
					loading = true;
				}
				setTailState(STATE_LOADING);
			}
		}
		return success;
	}

	public boolean onWidthChanged() {
		boolean success = false;
		// Unlike initHandler, this also needs canLoadMore, so it does nothing after STATE_END,
		// STATE_EMPTY or STATE_LOADING.
		if (!loading && !loadingMore && canLoadMore) {
			if (dataSource != null) {
				success = dataSource.loadmoreData();
			}
			if (success) {
				if (!loadingMore) {
					loadingMore = true;
				}
				setTailState(STATE_LOADING);
			}
		}
		return success;
	}

	public void setData(List<MsgItem> msgItems) {
		items.clear();
		picInfos.clear();
		this.msgItems.clear();
		// refreshLayout moves the tail to STATE_EMPTY before the new batch is added.
		refreshLayout();
		addItems(msgItems);
	}

	public int isBottomShown() {
		// Counts picture entries, not messages; a message with three pictures adds three.
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	private ArrayList<AlbumGridPicItem> buildPicItems(List<MsgItem> msgItems) {
		// Order per message is its own pictures, then its root pictures if showRootPics is set.
		// For a message with 2 pictures and 1 root picture, that gives 3 entries with the flag and
		// 2 without.
		ArrayList<AlbumGridPicItem> picItems = new ArrayList<AlbumGridPicItem>();

		for (MsgItem msgItem : msgItems) {
			for (PicInf picInfo : msgItem.picInfos) {
				picItems.add(new AlbumGridPicItem(this, msgItem, picInfo));
			}

			// 添加附加图片
			if (showRootPics) {
				if (msgItem.rootPicInfos == null) {
					// Skips only the root loop, since it is the last step of the outer loop body.
					continue;
				}

				for (PicInf rootPicInfo : msgItem.rootPicInfos) {
					picItems.add(new AlbumGridPicItem(this, msgItem, rootPicInfo));
				}
			}
		}

		return picItems;
	}

	public void appendData(List<MsgItem> msgItems) {
		ArrayList<MsgItem> appends = new ArrayList<MsgItem>();
		appends.addAll(msgItems);
		// Drops messages already present in items, using equals; duplicates within the batch
		// itself are kept.
		appends.removeAll(items);
		addItems(appends);
	}

	private void addItems(List<MsgItem> msgItems) {
		// Extended, not replaced: setData clears it, so it holds every batch since then.
		this.msgItems.addAll(msgItems);

		ArrayList<AlbumGridPicItem> picItems = buildPicItems(msgItems);

		// Number of picture entries before this batch; it offsets each new view's position.
		final int oldCount = items.size();

		for (AlbumGridPicItem picItem : picItems) {
			items.add(picItem.msgItem);
			picInfos.add(picItem.picInf);
		}

		// Views are created per message, not per picture, and only for messages with a non-empty
		// orgPic.
		final int count = msgItems.size();
		int picIndex = 0;
		for (int i = 0; i < count; i++) {
			final MsgItem msgItem = msgItems.get(i);
			if ((msgItem == null) || TextUtils.isEmpty(msgItem.orgPic)) {
				continue;
			}

			AlbumImageItemView itemView = new AlbumImageItemView(getContext());
			itemView.bindMsgItem(msgItem, msgItem.orgPic);
			// Scans forward from the last match to the first entry of this message, compared by
			// identity. Batch [A with 2 pictures, B with 1] and oldCount 10 gives A position 10
			// and B position 12. A message with no pictures gets oldCount plus the batch entry
			// count.
			int pos = picIndex;
			while (pos < picItems.size() && picItems.get(pos).msgItem != msgItem) {
				pos++;
			}
			if (pos < picItems.size()) {
				picIndex = pos;
			}
			itemView.setPosition(pos + oldCount);
			addImageItem(itemView);
			itemView.setOnClickListener(itemClickListener);
		}

		// An empty result, for example setData with an empty list, leaves the grid in STATE_EMPTY.
		if (items.size() == 0) {
			showLoadingView();
			setTailState(STATE_EMPTY);
		}
	}

	public void setItemClickListener(OnClickListener l) {
		// Only views added after this call get the new listener, because addItems attaches
		// whatever is current at that time.
		itemClickListener = l;
	}

	// Whether there are enough items for the current column count
	final boolean isLoadMoreAllowed() {
		boolean enabled = false;

		// With 3 columns, 16 entries allow loading more and 15 do not; any column count other than
		// 3 or 4 gives false.
		switch (this.columnCount) {
		case 3:
			enabled = items.size() > 15;
			break;
		case 4:
			enabled = items.size() > 20;
			break;
		}

		return enabled;
	}

	public void setDataSource(DataLoader dataSource) {
		this.dataSource = dataSource;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	@Override
	public void onSkinChanged() {
		// Only re-applies skin images; visibility and flags stay unchanged.
		updateVisibility();
	}

	public void updateVisibility() {
		// STATE_LOADING and STATE_EMPTY have no tail icon to re-skin; the other states skip it
		// when there are no items or no tail.
		switch (state) {
		case STATE_LOADING:
			break;
		case STATE_MORE:
			if (items.size() == 0 || tailLayout == null) {
				break;
			}

			MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(tailIcon,
					R.drawable.wb_icon_tail_more_nor);
			break;
		case STATE_END:
			if (items.size() == 0 || tailLayout == null) {
				break;
			}
			MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(tailIcon,
					R.drawable.wb_icon_end_nor);
			break;
		case STATE_EMPTY:
			break;
		case STATE_BLANK:
			if (items.size() == 0 || tailLayout == null) {
				break;
			}
			MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(tailIcon,
					R.drawable.wb_icon_tail_more_nor);
			break;
		}

		applyEmptyViewSkin();
	}

	private void applyEmptyViewSkin() {
		MicroblogAppInterface.getInstance().getSkinManager()
				.findSkinView(blankView, "MP_EmptyView");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// skinChangeListener is registered on attach and unregistered on detach, so skin events
		// reach the view only while it is attached.
		MicroblogAppInterface.getInstance().getSkinManager().getListeners()
				.register(this.skinChangeListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		MicroblogAppInterface.getInstance().getSkinManager().getListeners()
				.unregister(this.skinChangeListener);
		super.onDetachedFromWindow();
	}

	public void setEventListener(ViewMarker eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Rebuilds the whole list from msgItems with the new message first. msgItems holds every
	 * message added since the latest setData call.
	 */
	public void prependItem(MsgItem msgItem) {
		// setData passes through STATE_EMPTY, which clears the loading flags. Restoring the state
		// and flags afterwards keeps an in-flight request marked and the tail looking as before.
		final int oldTailState = state;
		final boolean wasLoading = loading;
		final boolean wasLoadingMore = loadingMore;

		final List<MsgItem> oldData = new ArrayList<MsgItem>();
		oldData.addAll(this.msgItems);
		// The new message comes first, so its pictures take positions from 0.
		oldData.add(0, msgItem);
		setData(oldData);

		setTailState(oldTailState);
		loading = wasLoading;
		loadingMore = wasLoadingMore;
	}

	public void removeItem(long msgId) {
		final int oldTailState = state;
		final boolean wasLoading = loading;
		final boolean wasLoadingMore = loadingMore;
		final List<MsgItem> oldData = new ArrayList<MsgItem>();
		// Removes only the first message whose msgId matches; if none matches, the grid is rebuilt
		// unchanged.
		oldData.addAll(this.msgItems);

		for (MsgItem oldItem : oldData) {
			if (oldItem.msgId == msgId) {
				oldData.remove(oldItem);
				// Leaving the loop right after the removal avoids iterating further over the list
				// that was just modified.
				break;
			}
		}

		setData(oldData);

		// The tail state and flags are restored for the same reason as in prependItem.
		setTailState(oldTailState);
		loading = wasLoading;
		loadingMore = wasLoadingMore;
	}
}

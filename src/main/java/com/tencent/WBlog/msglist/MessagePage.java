/*
 * Wraps a pull-to-refresh message list in a RelativeLayout that adds a floating back-to-top
 * button, an empty/loading state and a skinned music bar. Construction inflates the views and
 * registers with the skin manager and with the message dispatcher for two cache events; release()
 * undoes those registrations. Scroll callbacks track whether the list is idle and its first
 * visible position, mark a pending load-more when the end is reached, and fire it once scrolling
 * stops. Callers report load outcomes through finishRefresh*, finishLoadMore and finishWithStatus,
 * which update the footer, the empty view and the status listener.
 */
package com.tencent.WBlog.msglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.adapter.AbstractAsynImageAdapter;
import com.tencent.WBlog.adapter.ScrollIdleListener;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.component.TxetViewMarquee;
import com.tencent.WBlog.component.pullrefresh.PullRefreshHeader;
import com.tencent.WBlog.component.pullrefresh.PullRefreshView;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.pushbanner.BannerLayout;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.stat.StatReporter;

@SuppressLint("ResourceAsColor")
public class MessagePage extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollIdleListener, CacheEventListener,
		SkinChangeListener {
	private MicroblogAppInterface appInterface;

    private float touchY;
	private PullRefreshView pullRefreshView;
	private View emptyView;
	private View loadingIndicator;
	private Button refreshButton;
	private ImageView backToTopButton;
	private ViewSwitcher emptySwitcher;
	private TextView emptyText;
	private boolean hasMoreData;
	private boolean backToTopEnabled = true;
	/**
	 * Snapshot of the first visible position taken on idle; the back-to-top button appears once it
	 * reaches 7.
	 */
	private int firstVisiblePos = 0;
	private boolean showToastText = false;
	private ListView listView;
	private BaseAdapter adapter;
	private DataChangeListener backTopCallback;
	/**
	 * Count of headers added through addHeaderView, subtracted from list positions before they
	 * reach the item click listener or openMessage.
	 */
	private int headerCount = 0;
	/**
	 * Chooses in updateEmptyState between the full-screen loading indicator and a plain refresh
	 * when the list is empty.
	 */
	private boolean isLoadingState = true;
	private boolean scrollLoadDisabled = false;
	private boolean showEmptyView = true;
	/**
	 * Set by onScroll when the last item becomes visible; consumed and cleared at the next idle
	 * scroll state.
	 */
	private boolean needLoadMore = false;
	/**
	 * False while touch-scrolling or flinging; handleCacheEvent forwards image messages to rows
	 * only while this is true.
	 */
	private boolean idle = true;
	private LocationProvider gpsProvider;
	private PostMsgRebuilder postMsgRebuilder = null;
	private LinearLayout templateHeader;
	private LinearLayout musicView;
	private ImageView musicIcon;
	private ImageView musicCloseButton;
	private ImageView musicDivider;
	private TxetViewMarquee mediaTitle;

	private boolean hasPendingLoad;
	protected View headerView;

	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private OnClickListener clickListener;

	private ListScrollListener scrollListener;
	PageCallback pageListener;

	/**
	 * Gates loading: updateEmptyState, scroll auto-load and pagination clicks do nothing while it
	 * is null.
	 */
	PageLoadController failListListener;
	PageSelector statusListener;

	public MessagePage(Context context) {
		super(context);
		this.initViews(context);
	}

	/**
	 * Reads the first attribute of the styleable set as showEmptyView, defaulting to true; the
	 * other constructors keep the field's default.
	 */
	public MessagePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.messagePageAttrs);
		this.showEmptyView = array.getBoolean(0, true);
		array.recycle();
		this.initViews(context);
	}

    public MessagePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void setHeaderView(View header) {
		this.headerView = header;
	}

	/**
	 * Registrations here are paired with release(); the list is added before the back-to-top
	 * button, which is then brought to the front over it.
	 */
	private void initViews(Context context) {
		appInterface = MicroblogAppInterface.getInstance();
		appInterface.getSkinManager().getListeners().register(messageListener);
		appInterface.getMessageDispatcher().addCacheListener(3005, this);
		appInterface.getMessageDispatcher().addCacheListener(3007, this);
		LayoutInflater inflater = LayoutInflater.from(context);
		initListView(context, inflater);
		initBackToTopButton(context, inflater);
		initMusicView();
	}

	private void initBackToTopButton(Context context, LayoutInflater inflater) {
		backToTopButton = (ImageView) inflater.inflate(R.layout.list_back2top, null);
		backToTopButton.setOnClickListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = (int) ViewUtils.dipToPx(8);
		params.bottomMargin = (int) ViewUtils.dipToPx(8);
		addView(backToTopButton, params);
		backToTopButton.bringToFront();

		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug("MsgPage", "rambo initBackToTopBtn mBtnBackTop=" + backToTopButton);
		}
	}

	private void initListView(Context context, LayoutInflater inflater) {
		pullRefreshView = (PullRefreshView) inflater.inflate(R.layout.message_page, null);
		pullRefreshView.setRefreshCallback(new MessagePageRefreshListener(this));
		listView = pullRefreshView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		loadingIndicator = pullRefreshView.findViewById(R.id.fullscreen_loading_indicator);
		templateHeader = (LinearLayout) pullRefreshView.findViewById(R.id.template_header);
		initEmptyView(context, inflater);
		addView(pullRefreshView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	private void initEmptyView(Context context, LayoutInflater inflater) {
		emptyView = pullRefreshView.findViewById(R.id.list_empty);
		// The list shows this view itself when the adapter is empty; updateEmptyState detaches it
		// and finishRefreshWithText re-attaches it.
		listView.setEmptyView(emptyView);
		emptySwitcher = (ViewSwitcher) emptyView.findViewById(R.id.blank_vs);
		emptyText = (TextView) emptyView.findViewById(R.id.txt_blank);
		refreshButton = (Button) emptyView.findViewById(R.id.blank_refresh);
		refreshButton.setOnClickListener(this);
	}
	
	private void initMusicView() {
		musicView = (LinearLayout) pullRefreshView.findViewById(R.id.music_view);
		musicIcon = (ImageView) pullRefreshView.findViewById(R.id.icon);
		musicDivider = (ImageView) pullRefreshView.findViewById(R.id.music_cuteline);
		musicCloseButton = (ImageView) pullRefreshView.findViewById(R.id.music_btnclose);
		mediaTitle = (TxetViewMarquee) pullRefreshView.findViewById(R.id.media_title);
		updateSkin();
	}

	/**
	 * Notifies the callback before jumping, then hides the button directly; the next scroll-state
	 * change re-evaluates its visibility.
	 */
	public void backToTop() {
		if (backTopCallback != null) backTopCallback.notifyChanged();
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		backToTopButton.setVisibility(GONE);
	}

	private int getItemCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	/**
	 * Returns null when the adapter is missing, getItem throws, or the item is not a MsgItem,
	 * because every exception is swallowed.
	 */
	private MsgItem getMsgItem(int position) {
		MsgItem item = null;
		try {
			item = (MsgItem) adapter.getItem(position);
		} catch (Exception ex) {
		}
		return item;
	}

	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}

	public int getListChildCount() {
		return listView.getChildCount();
	}

	/**
	 * An adapter that also implements PageSelector becomes the status listener, replacing any
	 * listener set earlier.
	 */
	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
		if (adapter instanceof AbstractAsynImageAdapter) ((AbstractAsynImageAdapter) adapter).setHost(this);
		this.adapter = adapter;

		if (adapter instanceof PageSelector) {
			setStatusListener((PageSelector) adapter);
		}
	}

	public ListView getListView() {
		return listView;
	}

    public PullRefreshView getPullRefreshView() {
        return this.pullRefreshView;
    }

    public PullRefreshHeader getRefreshHeader() {
        return this.pullRefreshView.header;
    }
    
	public void updateTextResources() {
		((TextView) emptySwitcher.findViewById(R.id.neterror_text)).setText(R.string.net_err_busy);
		((TextView) emptySwitcher.findViewById(R.id.blank_refresh)).setText(R.string.blank_refresh_btn);
		((TextView) loadingIndicator.findViewById(R.id.current_action)).setText(R.string.loading);
	}

	public void setEmptyText(int resId) {
		emptyText.setText(getResources().getString(resId));
	}

	public void addHeaderView(View view) {
		headerCount++;
		listView.addHeaderView(view);
	}

	public void addHeaderViewWithPadding(View headerView) {
		addHeaderView(headerView);
		// Also shifts the pull-refresh content by 44.6 dp converted to pixels.
		pullRefreshView.setHeaderOffset(ViewUtils.dipToPixels(44.6f));
	}

	public void addHeaderOnly(View view) {
		addHeaderView(view);
	}

	public void addTemplateHeader(View view) {
		templateHeader.addView(view);
	}

	public void removeTemplateHeader(View view) {
		templateHeader.removeView(view);
	}

	public void setShowToastText(boolean bool) {
		showToastText = bool;
	}

	public void setPullEnabled(boolean enable) {
		pullRefreshView.setListRefreshEnabled(enable);
	}

	/**
	 * Sets hasMoreData; onScroll auto-loads when this or the auto-load preference is true.
	 */
	public void setScrollLoadEnabled(boolean enable) {
		hasMoreData = enable;
	}

	public void disableAutoLoad() {
		scrollLoadDisabled = true;
	}

	public boolean isRefreshing() {
		return pullRefreshView.isLoading();
	}

	public void openMessageAt(int position) {
		openMessage(position);
	}

	/**
	 * With items present it only triggers a refresh. With none, the loading state shows the
	 * full-screen indicator over an animated refresh; otherwise the empty view is detached so it
	 * cannot show during the refresh, and finishRefreshWithText re-attaches it.
	 */
	public void updateEmptyState() {
		if (failListListener == null) return;
		if (getItemCount() == 0) {
			if (isLoadingState) {
				pullRefreshView.refreshAnimated(false);
				loadingIndicator.setVisibility(View.VISIBLE);
				loadingIndicator.bringToFront();
				emptySwitcher.setVisibility(View.GONE);
			} else {
				if (emptyView != null) {
					pullRefreshView.removeView(emptyView);
					listView.setEmptyView(null);
				}
				pullRefreshView.refresh();
				emptySwitcher.setVisibility(View.GONE);
			}
		} else {
			pullRefreshView.refresh();
		}
	}

	/**
	 * Asks the pull view to start a footer load; the result decides whether onLoadMore or
	 * onPaginationClick fires.
	 */
	public boolean canLoadMore() {
		return pullRefreshView.tryStartFooterLoad(false);
	}

	public void finishRefresh(boolean hasMore, boolean success) {
		finishRefreshWithText(hasMore, success, null);
	}

	/**
	 * Maps result codes to toast text: -3 success, -2 timeout, -1 failure, 0 no new messages, and
	 * a positive count such as 5 is formatted into the message; other negative codes give null
	 * text. The text is shown only when showToastText is set.
	 */
	public void finishRefreshWithCode(boolean hasMore, boolean success, int resultCode) {

		String text = null;

		if (resultCode == -3)
			text = getResources().getString(R.string.toast_refresh_success);
		else if (resultCode == -2)
			text = getResources().getString(R.string.toast_refresh_timeout);
		else if (resultCode == -1)
			text = getResources().getString(R.string.toast_refresh_fail);
		else if (resultCode == 0) {

			text = getResources().getString(R.string.no_new_msg);

		}
		else if (resultCode > 0)
			text = getResources().getString(R.string.sum_new_msg, resultCode);
		finishRefreshWithText(hasMore, success, text);
	}

	public void finishRefreshWithText(boolean hasMore, boolean success, String text) {
		// Undoes updateEmptyState's detaching, so the empty view can show again once the refresh
		// has ended.
		if (emptySwitcher.getVisibility() == View.GONE) emptySwitcher.setVisibility(View.VISIBLE);
		if (emptyView.getParent() == null) {
			pullRefreshView.addView(emptyView);
			listView.setEmptyView(emptyView);
		}
		// When the full-screen indicator is visible it is hidden and the animated result variant
		// is used instead of the plain one.
		if (loadingIndicator.getVisibility() == View.VISIBLE) {
			loadingIndicator.setVisibility(View.GONE);
			pullRefreshView.showRefreshResultAnimated(success, showToastText ? text : null, false, false);
		} else {
			pullRefreshView.showRefreshResult(success, showToastText ? text : null);
		}
		if (this.getItemCount() == 0) {
			// For an empty list, success selects child 0 of the switcher and failure selects child
			// 1.
			emptySwitcher.setDisplayedChild(success ? 0 : 1);
		}

		if (statusListener != null) {
			// update scroll status here
			if (!hasMore && success) {
				// 61445 is 0xF005, which isErrorCode treats as an error status; it is sent when a
				// successful refresh reports no more data, and 0 is sent otherwise.
				statusListener.selectPage(61445);
			} else {
				statusListener.selectPage(0);
			}
		}
		// A failed refresh keeps the footer enabled; a successful one enables it only when more
		// data exists.
		if (!success) {
			pullRefreshView.setFooterEnabled(true);
		} else {
			pullRefreshView.setFooterEnabled(hasMore);
		}

		// With showEmptyView false, the empty view re-attached above is removed again.
		if (!showEmptyView) {
			emptySwitcher.setVisibility(View.GONE);
			pullRefreshView.removeView(emptyView);
			listView.setEmptyView(null);
		}
		// Runs the idle handling, so firstVisiblePos, the adapter redraw and the fail-list reset
		// follow the new data.
		onIdleScroll(getListView(), 0);
	}

	/**
	 * Failure maps to 61445 (0xF005), which disables the footer in finishWithStatus; success maps
	 * to 0, which keeps it enabled.
	 */
	public void finishLoadMore(boolean success) {
		finishWithStatus(success ? 0 : 61445);
	}

	public void finishWithStatus(int status) {
		pullRefreshView.setFooterEnabled(!isErrorCode(status));
		pullRefreshView.completeFooterLoad();
		if (statusListener != null) {
			statusListener.selectPage(status);
		}
	}

	/**
	 * True when bits 12 to 15 are all set: 0xF005 qualifies and 0x7005 does not.
	 */
	public static boolean isErrorCode(int status) {
		return ((status & 0xF000) == 0xF000);
	}

	/**
	 * Banner rows are ignored. The pagination row starts loading when allowed and passes the click
	 * to clickListener only while the footer is disabled. Other rows get header-adjusted
	 * positions: with 2 headers, list position 5 becomes item 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (view instanceof BannerLayout) {
			return;
		}
		
		if (view instanceof PaginationListItem) {
			if (failListListener != null && canLoadMore() && pageListener != null) {
				pageListener.onPaginationClick();
			}
			if (clickListener != null && !pullRefreshView.isFooterEnabled()) {
				clickListener.onClick(view);
			}
		} else if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position - headerCount, id);
		} else {
			openMessageAt(position - headerCount);
		}
	}

	/**
	 * Always consumes the long click. The listener receives the raw list position, not adjusted
	 * for headers, and nothing happens during a refresh or on the pagination row.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!(view instanceof PaginationListItem)) {
			if (!isRefreshing()) {
				hideBackToTop();
				if (itemLongClickListener != null) {
					itemLongClickListener.onItemLongClick(parent, view, position, id);
				}
			}
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Sets the footer's scroll state from the inverse of the auto-load preference on every
		// scroll.
		pullRefreshView.setListScrollState(!MicroblogAppInterface.getInstance().getPreferenceStore().isAutoLoadMore(), false);

		// 开始自动载入下页
		if (!scrollLoadDisabled && (hasMoreData || MicroblogAppInterface.getInstance().getPreferenceStore().isAutoLoadMore())
				&& failListListener != null) {
			// Requires a non-empty adapter, a list scrolled past its first item, the last item
			// visible and a network connection; the load itself waits for the idle state.
			if (getItemCount() > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount == totalItemCount
					&& NetworkUtils.isNetworkConnected(this.getContext())) {
				needLoadMore = true;
			}
		}

		if (scrollListener != null) {
			scrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * ViewMeasuredResults.enabled is turned off while the finger drags and back on at idle; a
	 * fling leaves it unchanged.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE : {
				ViewMeasuredResults.enabled = true;
				onIdleScroll(view, scrollState);

				// The pending load is cleared even when canLoadMore refuses, so the list must
				// reach its end again before another attempt.
				if (needLoadMore) {
					if (canLoadMore() && pageListener != null) pageListener.onLoadMore();
					needLoadMore = false;
				}

				break;
			}

			case AbsListView.OnScrollListener.SCROLL_STATE_FLING : {
				onFlingScroll(view, scrollState);
				break;
			}

			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : {
				ViewMeasuredResults.enabled = false;
				onTouchScroll(view, scrollState);
				break;
			}

		}
		updateBackToTopVisibility();
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(scrollState);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back-to-top and blank-refresh ids are handled, and the page listener is told
		// before the local action runs.
		switch (v.getId()) {
			case R.id.btn_back2Top :
				if (pageListener != null) {
					pageListener.onBackToTop();
				}
				backToTop();
				break;
			case R.id.blank_refresh :
				if (pageListener != null) {
					pageListener.onBlankRefresh();
				}
				updateEmptyState();
				break;
			default :
				break;
		}
	}

	public void setBackToTopEnabled(boolean enabled) {
		backToTopEnabled = enabled;
		updateBackToTopVisibility();
	}

	/**
	 * Image level 1 is the resting look; touch and fling switch the button to level 2 until the
	 * next check.
	 */
	protected void updateBackToTopVisibility() {
		if (backToTopEnabled && firstVisiblePos >= 7) {
			backToTopButton.setImageLevel(1);
			backToTopButton.setVisibility(View.VISIBLE);
		} else
			backToTopButton.setVisibility(View.GONE);
	}

	protected void setBackToTopScrollingLevel() {
		backToTopButton.setImageLevel(2);
	}

	protected void hideBackToTop() {
		if (backToTopButton != null) backToTopButton.setVisibility(View.GONE);
	}

	protected void onTouchScroll(AbsListView view, int scrollState) {
		setBackToTopScrollingLevel();
		idle = false;
	}

	protected void onFlingScroll(AbsListView view, int scrollState) {
		setBackToTopScrollingLevel();
		idle = false;
	}

	/**
	 * Redraws every row on each idle state and resets the fail list when a controller is set.
	 */
	protected void onIdleScroll(AbsListView view, int scrollState) {
		if (view != null) firstVisiblePos = view.getFirstVisiblePosition();
		idle = true;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (failListListener != null) {
			failListListener.resetFailList();
		}
	}

	@Override
	public boolean isIdle() {
		return idle;
	}

	/**
	 * Uses the GPS variant, passing the provider's own, other and wall data, when a provider is
	 * set; a null item does nothing.
	 */
	private void openMessage(int position) {
		final MsgItem item = getMsgItem(position);
		if(item != null) {
		   if(gpsProvider != null) {
		        MessageOpener.openMessageDetailWithGps(getContext(), item, this.gpsProvider.getMyGpsInfo(), this.gpsProvider.getSomeOneGpsInfo(), this.gpsProvider.getWall());
		    } else {
		        MessageOpener.openMessageDetail(getContext(), item);
		    }
		}
	}

	// ---------- post msg ----------
	public void setPostMsgRebuilder(PostMsgRebuilder rebuilder) {
		postMsgRebuilder = rebuilder;
	}

	public void rebroadcast(MsgItem item) {
		com.tencent.weibo.stat.StatReporter.reportPage(getContext(), 9001);
		startFastSend(PostMsgHelper.buildPostAttach(ParameterEnums.PostType.REBROADCAST.value(), item));
	}

	public void comment(MsgItem item) {
		com.tencent.weibo.stat.StatReporter.reportPage(getContext(), 9002);
		startFastSend(PostMsgHelper.buildPostAttach(ParameterEnums.PostType.COMMENT.value(), item));
	}

	public void favorite(MsgItem item) {
			toggleFavorite(item);
	}

	/**
	 * Only messages written by the current account can be deleted; the dialog's positive button
	 * carries the message id.
	 */
	protected void deleteItem(MsgItem source) {
		if (!isCurrentUser(source.author)) return;
		StatReporter.reportPage(getContext(), 9005);
		showDeleteDialog(source.msgId);
	}

	protected boolean isCurrentUser(String who) {
		return MicroblogAppInterface.getInstance().isCurrentWbid(who);

	}

	protected void showDeleteDialog(long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_delete_message);
		builder.setPositiveButton(R.string.dialog_ok, new MessagePageDeleteListener(this, id));
		builder.setNegativeButton(R.string.dialog_cancel, new MessagePageDismissListener(this));
		builder.create().show();
	}

	/**
	 * Reads the current favorite state from the account manager and asks the favorite manager for
	 * the opposite state.
	 */
	protected void toggleFavorite(MsgItem item) {
		final MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
		if (mai.getAccountManager2().isFavorite(item.msgId)) {
			StatReporter.reportPage(getContext(), 9004);
			mai.getFavoriteManager().setFavorite(false, item.msgId);
		} else {
			StatReporter.reportPage(getContext(), 9003);
			mai.getFavoriteManager().setFavorite(true, item.msgId);
		}
	}

	/**
	 * A rebuilder, when set, may replace the attachment. Any exception while starting the activity
	 * is swallowed, including one thrown when the context is not an Activity.
	 */
	private void startFastSend(PostMsgAttachItemV2 item) {
		PostMsgAttachItemV2 attach = postMsgRebuilder != null ? postMsgRebuilder.rebuildPostMsg(item) : item;
		try {
			FastSendActivity.startFastSendActivity((Activity) getContext(), attach);
		} catch (Exception ex) {
		}
	}

	// ---------- properties ----------
	public void setPullRefreshing(boolean pullEnabled) {
		// Toggles only the footer, not pull-down refresh.
		pullRefreshView.setFooterEnabled(pullEnabled);
	}

	public void setLoadingState(boolean loadingState) {
		this.isLoadingState = loadingState;
	}

	public void setFailListListener(PageLoadController llistener) {
		this.failListListener = llistener;
	}

	public void setScrollListener(ListScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setStatusListener(PageSelector listener) {
		this.statusListener = listener;
	}

	public void setGpsProvider(LocationProvider provider) {
		gpsProvider = provider;
	}

    public void setPageListener(PageCallback listener) {
        this.pageListener = listener;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Calling setItemLongClickListener turns long clicks back on.
	 */
	public void disableItemLongClick() {
		listView.setOnItemLongClickListener(null);
	}

	public void setItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * True when the first visible position is 0 or 1 and the adapter's last item is visible.
	 */
	public boolean isListAtEnd() {
		return listView.getFirstVisiblePosition() <= 1
				&& listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
	}

	public void setRefreshCallback(FlingListener cb) {
		pullRefreshView.setFlingListener(cb);
	}

	public void setBackTopCallback(DataChangeListener cb) {
		this.backTopCallback = cb;
	}

	/**
	 * Field initializers run before the constructor body, so this exists by the time initViews
	 * registers it.
	 */
	private StringCallback messageListener = new MessagePageSkinListener(this);

	/**
	 * cleanup
	 */
	public void release() {
		// Undoes the constructor's registrations; a failure to release a MsgListAdapter is logged
		// and ignored.
		appInterface.getSkinManager().getListeners().unregister(messageListener);
		appInterface.getMessageDispatcher().removeCacheListener(3005, this);
		appInterface.getMessageDispatcher().removeCacheListener(3007, this);
		if (pullRefreshView != null) {
			pullRefreshView.release();
		}
		if (adapter != null && adapter instanceof MsgListAdapter) {
			try {
				((MsgListAdapter) adapter).release();
			} catch (Exception ex) {
				DebugLog.logDebugWithThrowable("wbsocket", "MessagPage recycle failed...", ex);
			}
		}
	}

	@Override
    public void onSkinChanged() {
        updateSkin();
    }

	public void updateSkin() {
	    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(musicView, R.drawable.wb_bg_musicbar);
	    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) musicIcon, R.drawable.wb_icon_musicbar);
	    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(musicCloseButton, R.drawable.wb_btn_musicbar_close);
	    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(musicDivider, R.drawable.wb_line_musicbar);
	    MicroblogAppInterface.getInstance().getSkinManager().setSkinTextColor(mediaTitle, R.color.text_color);

	}

    /**
     * The replacement is not added to this layout, so the caller must place it; only its click
     * handling is wired here.
     */
    public void setBackToTopButton(ImageView btn) {
        removeView(backToTopButton);
        this.backToTopButton = btn;
        this.backToTopButton.setOnClickListener(this);
    }

    @Override
    public void handleCacheEvent(Message msg) {
        // Skipped while scrolling. Otherwise the image message goes to MsgItemView rows at child
        // indices 0 through the child count capped at 10, and any exception is logged.
        if(listView != null && idle){
            try {
                View childView = null;
                int count = listView.getChildCount();
                count = count>10?10:count;
                for(int i = 0;i<=count;i++){
                    childView = listView.getChildAt(i);
                    if(childView != null && childView instanceof MsgItemView){
                        ((MsgItemView)childView).handleImageMessage(msg);
                    }
                }
            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("wbsocket", " MessagePage dispatch URL IMAGE load success message failed...", e);
            }
        }
    }
}

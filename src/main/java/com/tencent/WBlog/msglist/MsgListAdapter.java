/*
 * Supplies a list view with message rows plus one trailing pagination footer row. The constructor
 * registers an account callback with the API dispatcher and a broadcast receiver for the
 * "stop_audio" and "play_audio" actions, so release() must be called to undo both. The items list
 * is changed by the add, append, prepend, replace and remove methods, and most of them call
 * notifyDataSetChanged afterwards. getView takes a recycled view or one from a background cache
 * thread, configures it from the adapter's flags, binds the item and preloads pictures for the
 * next two items. For the last position it returns the footer, which is given a filler height when
 * the list is short.
 */
package com.tencent.WBlog.msglist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.MsgItemViewCacheThread;
import com.tencent.WBlog.component.MessageDetailMainView;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.component.UserInfoHeaderViewV6;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgListAdapter extends BaseAdapter implements PageSelector {

	protected Context context;

	/**
	 * Starts as an ArrayList with capacity 60, but setItems swaps in the caller's list object, and
	 * getItems hands the same reference back out.
	 */
	protected List<MsgItem> items;

	protected boolean loading = false;

	protected boolean showUserInfo = true;

	protected boolean showTime = true;

	protected boolean showActions = true;

	protected PaginationListItem footerView;

	/**
	 * Passed straight to footerView.setState. A value of 0 is replaced by 61473 once the footer is
	 * visible (see getView and setFooterVisible).
	 */
	protected int footerColor = 0;

	protected boolean footerVisible = false;
	
	/**
	 * Passed with the summed row height to setEmptyViewHeight when the footer fills a short list.
	 */
	protected byte footerPadding = 0;

	protected TextBuilder listener;

	protected ArrayList<SimpleAccount> accounts;

	protected SkinManager messageManager;

	protected PreferenceStore userManager;
	
	protected RemoteResourceManager imageLoader;
	/**
	 * Passed to bindItem, and it also decides whether the last message row hides its divider.
	 */
	protected boolean hasMore;

	/**
	 * Bound to the thread that builds the adapter; release() drops every pending callback and
	 * message on it.
	 */
	Handler handler = new Handler();

	private InitCallback accountListener = new MsgListAdapterCallback(this);

	protected int layoutMode;

	/**
	 * Created and started lazily by obtainItemView on first use, and stopped in release().
	 */
	private MsgItemViewCacheThread cache = null;

	private IndexListener viewListener = null;

	private BroadcastReceiver receiver = new MsgListReceiver(this);
	private MsgItemView defaultItemView;

	/**
	 * The dispatcher callback and the receiver stay registered until release(). The receiver is
	 * registered with a permission string, so only broadcasters holding that permission reach it.
	 */
	public MsgListAdapter(Context context) {
		this.context = context;
		defaultItemView = new MsgItemViewNormal(this.context);
		this.items = new ArrayList<MsgItem>(60);
		MicroblogAppInterface app = MicroblogAppInterface.getInstance();
		messageManager = app.getSkinManager();
		userManager = app.getPreferenceStore();
		imageLoader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
		
		app.getWeiboApiManager().getDispatcher().register(this.accountListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction("stop_audio");
		filter.addAction("play_audio");
		this.context.registerReceiver(receiver, filter, "com.tencent.weibo.permission.ACCESS", null);

		LayoutInflater adapterViewInflater = LayoutInflater.from(context);
		footerView = (PaginationListItem) adapterViewInflater.inflate(R.layout.pagination_list_item, null);
		
		viewListener = new AdapterPositionListener(this);
	}


	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * layoutMode 1 lowers getViewTypeCount from 4 to 2.
	 */
	public MsgListAdapter(Context context, int layoutMode) {
		this(context);
		this.layoutMode = layoutMode;
	}

	public MsgListAdapter(Context context, boolean showUserInfo) {
		this(context);
		setShowUserInfo(showUserInfo);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Both fields are static on ViewMeasuredResults, so this clears the measurements shared by
	 * every adapter, not just this one.
	 */
	public void clearMeasuredResults() {
		ViewMeasuredResults.cache.clear();
		ViewMeasuredResults.enabled = true;
	}

	/**
	 * The context is nulled after unregistering, so a second call skips unregisterReceiver.
	 * footerView is also nulled, so the adapter must not render again after this.
	 */
	public void release() {
		clearMeasuredResults();
		this.footerView = null;
		if (this.cache != null) {
			this.cache.stopThread();
		}
		this.cache = null;

		MicroblogAppInterface.getInstance().getWeiboApiManager().getDispatcher().unregister(this.accountListener);
		if (this.context != null)
			this.context.unregisterReceiver(this.receiver);
		this.context = null;
		handler.removeCallbacksAndMessages(null);
	}

	public void setShowUserInfo(boolean showUserInfo) {
		this.showUserInfo = showUserInfo;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public void setListener(TextBuilder rawTextView) {
		this.listener = rawTextView;
	}

	/**
	 * Removes only the first item whose msgId matches and returns false when none matches.
	 */
	public boolean removeItem(long msgId) {
		boolean bool = true;
		MsgItem msgItem = findItem(msgId);
		if (msgItem != null) {
			this.items.remove(msgItem);
			notifyDataSetChanged();
		} else
			bool = false;
		return bool;
	}

	/**
	 * Removes every item whose msgId or rootId equals rootId. Returns false when nothing matched
	 * or the list was null or empty.
	 */
	public boolean removeItemsByRootId(long rootId)	{
		boolean result = false;
		ArrayList<MsgItem> arrayList = findItemsById(rootId);
		if ((arrayList != null) && (arrayList.size() > 0)){
			this.items.removeAll(arrayList);
			notifyDataSetChanged();
			result = true;
		}
		return result;
	}

	// Items whose own id or root id equals the given id
	private ArrayList<MsgItem> findItemsById(long id) {
		// Stays null when items is null or empty; callers check for both null and empty.
		ArrayList<MsgItem> matches = null;
		if ((this.items != null) && (this.items.size() > 0))
		{
			matches = new ArrayList<MsgItem>();
			Iterator<MsgItem> iterator = this.items.iterator();
			while (iterator.hasNext()){
				MsgItem msgItem = iterator.next();
				if ((msgItem.msgId == id) || (msgItem.rootId == id))
					matches.add(msgItem);
			}
		}
		return matches;
	}

	private MsgItem findItem(long id) {
		Iterator<MsgItem> iterator = this.items.iterator();
		while (iterator.hasNext()) {
			MsgItem msgItem = iterator.next();
			if (msgItem.msgId == id)
				return msgItem;
		}
		return null;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setAccounts(ArrayList<SimpleAccount> arrayList) {
		this.accounts = arrayList;
	}

	public boolean getLoading() {
		return this.loading;
	}

	public void setItems(List<MsgItem> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * Inserts at the head, so the newest message is shown first; a null msg or a null list does
	 * nothing.
	 */
	public void addItem(MsgItem msg) {
		if ((this.items != null) && (msg != null)) {
			this.items.add(0, msg);
			notifyDataSetChanged();
		}
	}

	/**
	 * Passing -1 makes the anchor check in appendItemsAfter always pass, so the list is notified
	 * twice here.
	 */
	public void appendItems(List<MsgItem> queryResultList) {
		appendItemsAfter(queryResultList, -1L);
		notifyDataSetChanged();
	}

	/**
	 * Appends only when the list is empty, msgId is 0 or less, or the last item's msgId equals
	 * msgId. Example: the last id is 100 and msgId is 99, so the page is dropped silently. When
	 * items is null, the given list object itself becomes the backing list.
	 */
	public void appendItemsAfter(List<MsgItem> queryResultList, long msgId) {
		if (this.items == null) {
			setItems(queryResultList);
		} else if (queryResultList != null) {
			if ((this.items.size() <= 0) || (msgId <= 0L) || (this.items.get(-1 + this.items.size()).msgId == msgId)) {
				this.items.addAll(queryResultList);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * A null or empty result is ignored so the current rows stay on screen; compare resetItems,
	 * which accepts an empty list.
	 */
	public void replaceItems(List<MsgItem> queryResultList) {
		if ((this.items != null) && (queryResultList != null) && (queryResultList.size() != 0)) {
			this.items.clear();
			this.items.addAll(queryResultList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Fake items are removed before the anchor check, and this removal stays in place even when
	 * the anchor check then rejects the page (with no notify). The anchor is the first remaining
	 * item's msgId.
	 */
	public void prependItems(List<MsgItem> queryResultList, long msgId) {
		if ((this.items != null) && (queryResultList != null)) {
			removeFakeItems();
			if ((this.items.size() <= 0) || (msgId <= 0L) || (this.items.get(0).msgId == msgId)) {
				this.items.addAll(0, queryResultList);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Matches are gathered first and removed afterwards, because removing through the list while
	 * iterating would throw ConcurrentModificationException. This method does not notify.
	 */
	public void removeFakeItems() {
		List<MsgItem> arrayList = new ArrayList<MsgItem>(60);
		if (this.items != null)
		{
			Iterator<MsgItem> localIterator = this.items.iterator();
			while (true)
			{
				if (!localIterator.hasNext())
				{
					this.items.removeAll(arrayList);
					break;
				}
				MsgItem msgItem = localIterator.next();
				if (msgItem.isFake){
					arrayList.add(msgItem);
				}
			}
		}
	}

	public MsgItem getFirstRealItem() {
		if (this.items != null)
		{
			Iterator<MsgItem> iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext())
					break;
				MsgItem msgItem = iterator.next();
				if (!msgItem.isFake)
					return msgItem;
			}
		}
		return null;
	}

	/**
	 * Walks backward from the tail and returns the first non-fake item, or null if all are fake.
	 */
	public MsgItem getLastRealItem() {
		if ((this.items != null) && (this.items.size() > 0))
			for (int i = -1 + this.items.size();; --i) {
				if (i < 0){
					break;
				}
				MsgItem msgItem = this.items.get(i);
				if (!msgItem.isFake)
					return msgItem;
			}
		return null;
	}

	public List<MsgItem> getItems() {
		return this.items;
	}

	/**
	 * getItemViewType only ever returns 0 or 1, so the other declared types stay unused.
	 */
	public int getViewTypeCount() {
		return this.layoutMode == 1 ? 2 : 4;
	}

	/**
	 * The last position is the footer (type 0); every message row is type 1 in either layout mode.
	 */
	public int getItemViewType(int position) {
		if (position == -1 + getCount()) {
			return 0;
		}
		if (this.layoutMode == 1) {
			return 1;
		}
		return 1;
	}

	public int getItemCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	// One extra position for the pagination footer when the list is not empty
	public int getCount() {
		// Example: 3 items give 4 positions, and position 3 is the footer. items must be non-null
		// here.
		int count = this.items.size();
		if (count == 0) {
			count = 0;
		} else {
			count = 1 + count;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getMsgItem(position);
	}

	public MsgItem getMsgItem(int position) {
		Object item = null;
		// position < getCount()-1 excludes the footer, so the footer position and out-of-range
		// positions return null.
		if ((this.items != null) && (this.items.size() != 0) && (position < -1 + getCount())) {
			item = this.items.get(position);
		}
		return (MsgItem) item;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are inserted or removed above
		// a row.
		return position;
	}

	/**
	 * Takes at most 10 pictures from the item's own list and 10 from the root list, so at most 20
	 * are queued.
	 */
	private void loadPictures(MsgItem msgItem) {
		ArrayList<PicInf> arr = new ArrayList<PicInf>();
		if(msgItem.picInfos!=null && msgItem.picInfos.size()!=0){
			if(msgItem.picInfos.size()>10){
				for(int i=0;i<10;i++){
					arr.add(msgItem.picInfos.get(i));
				}
			}
			else{
				arr.addAll(msgItem.picInfos);
			}
		}
		if(msgItem.rootPicInfos!=null && msgItem.rootPicInfos.size()!=0){
			if(msgItem.rootPicInfos.size()>10){
				for(int i=0;i<10;i++){
					arr.add(msgItem.rootPicInfos.get(i));
				}
			}
			else{
				arr.addAll(msgItem.rootPicInfos);
			}
			
		}		
		preloadPictures(arr);
	}


	/**
	 * Chooses one of the two URL forms by whether the picture's height and width are large enough
	 * for the screen. It queues only URLs that are not empty and not already in the type 1 cache.
	 */
	private void preloadPictures(ArrayList<PicInf> pics) {
		int size = pics.size();
		String url = null;
		for (int i=0;i<size;i++){
			PicInf pic = pics.get(i);
			if (WBlogUtils.isLargeEnoughForScreen(pic.picHeight, pic.picWith)) {
				url = WBlogUtils.buildAvatarUrl221(pic.picUrl);
			} else {
				url = WBlogUtils.buildAvatarUrl220(pic.picUrl);;
			}
			if (url != null && url.length() > 0
					&& !imageLoader.cacheForType(1).containsKey(url)) {
				imageLoader.enqueueLoad(url, 1, false, 0, false, true);
			}
		}
		
	}


	/**
	 * Position types split this into the message-row branch and the footer branch; the debug
	 * timings only log elapsed milliseconds between steps.
	 */
	public View getView(int index, View convert, ViewGroup parent) {
		View result = null;
		if (getItemViewType(index) != 0) {

			long userTime = 0;
			long startTime = 0;
			if (DebugLog.isDebugMode()) {
				startTime = System.currentTimeMillis();
				userTime = startTime;
			}
			MsgItemView msgItemView = obtainItemView(convert, index, parent.getContext(), getItemViewType(index));
			result = msgItemView;
			if (DebugLog.isDebugMode()) {
				startTime = System.currentTimeMillis();
				DebugLog.logDebug("wbsocket",
						"Adapter Get a new item view cost: "
								+ (startTime - userTime));
				userTime = startTime;
			}
			// A recycled view may still show a praise animation from the item it showed before.
			if ((result != null) &&  (result instanceof MsgItemViewNormal)) {
				((MsgItemViewNormal) result).hidePraiseAnimation();
			}

			msgItemView.setAccountList(this.accounts);
			msgItemView.setShowAvatar(this.showUserInfo);
			msgItemView.setTextScale(this.userManager.defaultTextSize);
			msgItemView.setDisplayMode(this.userManager.getReadMode());
			// Marked before bindItem so the newly bound item is redrawn rather than reused from
			// the old state.
			msgItemView.markNeedsRefresh();
			msgItemView.setShowLocation(this.showTime);
			msgItemView.setUseWhiteTheme(false);
			msgItemView.setSourceFormatter(this.listener);
			msgItemView.setDetailMode(this.showActions);
			msgItemView.bindItem(getMsgItem(index), hasMore);
			
			// Preload the pictures of the next two items
			if(NetworkUtils.proxyEnabled && index + 2 < items.size()){
				// index + 2 < items.size() keeps both lookups on real items. Example: with 5
				// items, index 2 preloads 3 and 4, and index 3 preloads nothing.
				loadPictures(getMsgItem(index+1));
				loadPictures(getMsgItem(index+2));
			}
			// getCount()-2 is the last message row, just above the footer; its divider is hidden
			// while more pages exist.
			if ((index == getCount() - 2)
					&& (result instanceof MsgItemViewNormal)) {
				if (hasMore)
					((MsgItemViewNormal) result).hideDivider();
			}
			if (DebugLog.isDebugMode()) {
				startTime = System.currentTimeMillis();
				DebugLog.logDebug(
						"wbsocket",
						"Adapter Get item view cost reset-: "
								+ (startTime - userTime));
			}

			// The skin is applied after binding so it styles the content that was just bound.
			msgItemView.applySkin(this.messageManager);

			if (DebugLog.isDebugMode()) {
				startTime = System.currentTimeMillis();
				DebugLog.logDebug(
						"wbsocket",
						"Adapter Get item view cost reset---: "
								+ (startTime - userTime));
			}
		} else {
			
			// Same default as setFooterVisible, applied here in case visibility was set before the
			// footer had a color.
			if ((this.footerColor == 0) && (this.footerVisible)) {
				this.footerColor = 61473;
			}
			this.footerView.setState(this.footerColor);
			int count = getCount();
			// A count of 4 or less means at most 3 messages. The footer then gets a filler height
			// from the measured heights of the rows now attached to the parent.
			if (count <= 4) {
				int childCount = parent.getChildCount();
				int emptyHeight = 0;
				
				// Sum the heights of the list rows, ignoring header views
				for (int i = 0; i < childCount; i++) {
					
					View actualItem = parent.getChildAt(i);
					
					if(!(actualItem instanceof MessageDetailMainView) && ! (actualItem instanceof UserInfoHeaderViewV6)){
						int height = actualItem.getMeasuredHeight();
						emptyHeight += height;
					}
				}
				footerView.setEmptyViewHeight(emptyHeight, footerPadding);
			} 
			else {
				// Longer lists need no filler, so the footer shows without its empty area.
				footerView.hideEmptyView();
			}
			result = this.footerView;
		}
		return result;
	}

	/**
	 * The cache thread starts on the first call with the parent's context. convert is cast
	 * directly, which relies on the list only recycling type 1 views here. Both switch branches do
	 * the same thing: take a view from the cache and build a new MsgItemViewNormal if it returns
	 * null.
	 */
	protected MsgItemView obtainItemView(View convert, int position,Context context, int type) {
		MsgItemView normal;
		if (this.cache == null) {
			this.cache = new MsgItemViewCacheThread(context, "msgitemview-");
			this.cache.start();
		}

		if (convert != null) {
			normal = (MsgItemView) convert;
		} else if (this.layoutMode == 1) {
			normal = this.cache.obtainItemView(context);
			if (normal == null)
				normal = new MsgItemViewNormal(context);
		} else {
			switch (type) {
			default:
				normal = this.cache.obtainItemView(context);
				if (normal == null)
					normal = new MsgItemViewNormal(context);
				break;
			case 1:
				normal = this.cache.obtainItemView(context);
				if (normal == null)
					normal = new MsgItemViewNormal(context);

				break;
			}
		}
		return normal;
	}

	public int getFooterColor() {
		return this.footerColor;
	}

	/**
	 * Updates the footer at once if it exists; after release() only the field changes.
	 */
	public void setFooterColor(int footerColor) {
		this.footerColor = footerColor;
		if (this.footerView != null)
			this.footerView.setState(this.footerColor);
	}

	/**
	 * The page number is used directly as the footer state value.
	 */
	@Override
	public void selectPage(int page) {
		setFooterColor(page);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public IndexListener getViewListener() {
		return this.viewListener;
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike replaceItems, an empty list is accepted and clears all rows.
	 */
	public void resetItems(List<MsgItem> queryResultList) {
		if ((this.items != null) && (queryResultList != null)) {
			this.items.clear();
			this.items.addAll(queryResultList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Only invalidates the footer; the new state is pushed through setState in the next getView
	 * for the footer. Nothing happens after release() because footerView is then null.
	 */
	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
		if (this.footerView != null) {
			if ((this.footerColor == 0) && (this.footerVisible))
				this.footerColor = 61473;
			this.footerView.postInvalidate();
		}
	}
}

/*
 * Holds the signed-in account and the per-account state kept in memory around it: favourite,
 * blocked and liked message ids, a most-recent-first search history mirrored to
 * SearchKeywordCache, per-friend private message lists, read states and a bitmap cache shared by
 * all instances. login stores the id and account, resets per-login state and posts
 * LoginBroadcastRunnable to the worker, which calls initialize. initialize runs only while the
 * initialized flag is false; login and clearCaches reset that flag. It starts AccountInitTask on a
 * new thread and sends the first server requests. registerListeners attaches the four callback
 * objects made in the constructor to other managers, and each of them holds a reference back to
 * this manager.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.PictureInfo;
import com.tencent.WBlog.cache.SearchKeywordCache;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.task.HourlyScheduler;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.Channel;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.httpengine.HttpTransport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 账号管理类
 * 
 */
public class AccountManager2 extends Observable {
	private InitCallback accountListener;
	String userId;
	Account account;
	private com.tencent.WBlog.manager.callback.MsgCallback msgListener;
	private AccountCallback dataListener;
	private KeptMsgCallback tagListener;
	private SearchKeywordCache historyCache;

	MicroblogAppInterface app;
	PreferenceStore settings;

	private List<Integer> pendingIds;
	private List<String> recentTags;
	private List<Long> favoriteIds;
	private List<Long> blockedIds;

	int pendingCount;
	private boolean initialized;
	private int lastSyncCount;

	int requestId;
	private LinkedList<String> searchHistory;
	private int currentPage;
	private int refreshCount;

	/**
	 * Synchronized set, filled by addPraisedAccount and read by hasPraised; it keeps insertion
	 * order and ignores duplicates.
	 */
	private Set<String> syncedUsers;

	private final int maxTags;

	private int unreadCount;

	private List<Channel> channels;

	private List<Msg> msgs;
	private List<PlazaLayoutData> cachedItems;

	private List<Long> unreadMsgIds;

	private List<Integer> selectedIds;

	/**
	 * Latest state per id, written by putReadState and emptied by clearCaches.
	 */
	private HashMap<String, Integer> readStates;

	private int mode;
	LinkedHashSet<Long> likedMsgIds;
	/**
	 * Static, so every instance shares it. The values are WeakReferences, so a bitmap can be
	 * collected, and getBitmap then decodes it again.
	 */
	private static WeakHashMap<Integer, WeakReference<Bitmap>> bitmapCache = new WeakHashMap<Integer, WeakReference<Bitmap>>();
	private List<String> userNames = null;

	private HashMap<String, PictureInfo> userInfos = null;
	
	private HashMap<String, ArrayList<PrivateMsgPageItem>> privateMsgCache;
	
	
	public List<String> getUserNames() {
		return userNames;
	}
	public void setUserNames(List<String> userNames) {
		this.userNames = userNames;
	}
	public HashMap<String, PictureInfo> getUserInfos() {
		return userInfos;
	}
	public void setUserInfos(HashMap<String, PictureInfo> userInfos) {
		this.userInfos = userInfos;
	}

	public void setShield(byte shield) {
		account.isShield = shield;
	}

	public void addPraisedAccount(String account) {
		syncedUsers.add(account);
	}

	public boolean hasPraised(String account) {
		return syncedUsers.contains(account);
	}

	/**
	 * Both branches end with id mapped to state, replacing any earlier value.
	 */
	public void putReadState(String id, int state) {
		if (readStates.containsKey(id)) {
			readStates.remove(id);
			readStates.put(id, state);
		} else {
			readStates.put(id, state);
		}
	}

	public AccountManager2() {
		account = new Account();
		pendingIds = new ArrayList<Integer>();
		recentTags = new ArrayList<String>();
		favoriteIds = new ArrayList<Long>();
		blockedIds = new ArrayList<Long>();
		initialized = false;
		lastSyncCount = -1;
		pendingCount = 0;
		requestId = 0;
		currentPage = 0;
		refreshCount = 0;
		syncedUsers = Collections.synchronizedSet(new LinkedHashSet<String>());
		unreadCount = 0;
		channels = new ArrayList<Channel>();
		msgs = new ArrayList<Msg>();
		cachedItems = new ArrayList<PlazaLayoutData>();
		readStates = new HashMap<String, Integer>();
		unreadMsgIds = new ArrayList<Long>();
		selectedIds = new ArrayList<Integer>();
		mode = 0;
		searchHistory = new LinkedList<String>();
		likedMsgIds = new LinkedHashSet<Long>();
		privateMsgCache = new HashMap<String, ArrayList<PrivateMsgPageItem>>();
		maxTags = 10;
		accountListener = new SourceVersionCallback(this);
		msgListener = new ImageTagCallback(this);
		dataListener = new UserAccountCallback(this);
		tagListener = new KeptMsgListCallback(this);
		app = MicroblogAppInterface.getInstance();
		settings = app.getPreferenceStore();
	}

	/**
	 * Observable notifies only when its changed flag is set and clears the flag afterwards.
	 * Calling setChanged first means every call reaches the observers.
	 */
	@Override
	public void notifyObservers(Object message) {
		setChanged();
		super.notifyObservers(message);
	}

	/**
	 * Call once after construction. Calling it again registers the same listener objects a second
	 * time, unless the registries drop duplicates.
	 */
	public void registerListeners() {
		app.getAccountManager().getCallbacks().register(dataListener);
		app.getWeiboApiManager().getDispatcher().register(accountListener);
		app.getFavoriteManager().getCallbacks().register(tagListener);
		app.getMessageManager().getMsgCallbacks().register(msgListener);
	}

	/**
	 * Resetting initialized lets the next initialize run its full sequence again. likedMsgIds and
	 * the bitmap cache are left as they are.
	 */
	public void clearCaches() {
		recentTags.clear();
		blockedIds.clear();
		favoriteIds.clear();
		pendingIds.clear();
		initialized = false;
		readStates.clear();
		unreadMsgIds.clear();
		if (searchHistory != null) {
			searchHistory.clear();
		}
		privateMsgCache.clear();
		app.getTopicSuggestionManager().clearAll();
	}

	public void clearWebPCache() {
		MissionRequests.getInstance().getBaseUserInfo(null);
	}

	/**
	 * Sends the stored source version, together with device info built from the application
	 * context, in the init-info request.
	 */
	public void syncPrivilege() {
		byte version = settings.getSourceVersion();
		app.getWeiboApiManager().getInitInfo(version,
				WBlogUtils.buildDeviceInfo(app.getApplicationContext()));
	}

	private void requestFirstPage() {
		// Keeps the id returned by the favourite manager in requestId.
		requestId = app.getFavoriteManager().requestFavoriteMsgIds(
				ParameterEnums.PageType.FIRST_PAGE, 100, 0L, 0, 0);
	}

	public void refreshUserTags() {
		// First page of the account's own image tags (at most 200, the tag manager's limit),
		// answered through onImageUploaded.
		app.getMessageManager().getImageTagList(app.getWbid(), 200, 0, 0L, null);
	}

	public List<String> getSearchHistory() {
		return searchHistory;
	}

	/**
	 * Empty or null input is ignored. A keyword already present moves to the front, and the disk
	 * copy is deleted and inserted again. When the keyword is new and 10 are already stored, the
	 * last entry is dropped. For example, with 10 entries, adding "x" removes entry 10 and the
	 * oldest disk row, and "x" becomes index 0.
	 */
	public void addSearchHistory(String history) {
		if (!TextUtils.isEmpty(history)) {
			if (historyCache == null) {
				historyCache = new SearchKeywordCache(app);
			}

			if (searchHistory.contains(history)) {
				searchHistory.remove(history);
				historyCache.deleteKeyword(app.getUinString(), history);
			} else if (searchHistory.size() >= 10) {
				searchHistory.removeLast();
				historyCache.deleteOldestKeyword(app.getUinString());
			}

			searchHistory.add(0, history);
			historyCache.insertKeyword(app.getUinString(),
					99, history);
		}
	}

	public void removeSearchHistory(String searchText) {
		if (!TextUtils.isEmpty(searchText)) {
			if (historyCache == null) {
				historyCache = new SearchKeywordCache(app);
			}

			if (searchHistory.contains(searchText)) {
				searchHistory.remove(searchText);
				historyCache.deleteKeyword(app.getUinString(), searchText);
			}
		}
	}

	public void clearSearchHistory() {
		if (historyCache == null) {
			historyCache = new SearchKeywordCache(app);
		}
		searchHistory.clear();
		historyCache.deleteKeywordsByUin(app.getUinString());
	}

	/**
	 * Replaces historyCache and appends the stored keywords to whatever searchHistory already
	 * holds. clearCaches or clearSearchHistory is what empties the list.
	 */
	public void loadSearchHistory() {
		historyCache = new SearchKeywordCache(app);

		List<String> ret = historyCache.getSearchKeywords(app.getUinString());
		searchHistory.addAll(ret);
	}

	/**
	 * A null currentAccount keeps the previous account. userId is set first because
	 * setDefaultAccount parses it with Long.valueOf, which throws NumberFormatException for null
	 * or non-numeric ids.
	 */
	public void login(String id, Account currentAccount) {
		userId = id;
		if (currentAccount != null) {
			account = currentAccount;
		}
		
		app.getAccountManager().setDefaultAccount(Long.valueOf(userId));
		
		MapUtils.resetMapState();
		initialized = false;
		app.getAtSuggestionManager().reset();
		pendingIds.clear();
		likedMsgIds.clear();
		currentPage = 0;
		// initialize runs on the worker rather than on the caller's thread.
		app.postToWorker(new LoginBroadcastRunnable(this));
	}

	public void initialize() {
		// onAccountChanged is skipped when userId is empty. initialized becomes true only after
		// the request steps, and initWebPSwitch runs after that.
		if (!initialized) {
			app.clearAllCaches();
			if (!TextUtils.isEmpty(userId))
			app.onAccountChanged(userId, account.id);
			startBackgroundInit();
			clearWebPCache();
			syncPrivilege();
			refreshUserTags();
			requestFirstPage();
			HourlyScheduler.getInstance().reschedule();
			app.clearVkey();
			app.setProcessReady(true);
			initialized = true;
			initWebPSwitch();
		}
	}

	/**
	 * Any exception from getVisitConfig is logged and swallowed, so initialization still counts as
	 * done.
	 */
	private void initWebPSwitch() {
		try {
			MissionRequests.getInstance().getVisitConfig();
		} catch (Exception e) {
			DebugLog.logDebugWithThrowable("initManager", "init webPSwitch with error!!", e);
		}
	}

	private void startBackgroundInit() {
		Thread initThread = new Thread(new AccountInitTask(this));
		initThread.start();
	}

	/**
	 * Reloads persisted per-account data: search history, at-suggestions and image tags. It then
	 * checks follow state and flushes the setting monitor.
	 */
	final void onAccountReady() {
		loadSearchHistory();
		app.getAtSuggestionManager().loadAll();
		checkFollow();
		app.getImgTagManager().loadTags();
		app.getSettingMonitor().flush();
	}

	/**
	 * Keeps the first entry for each non-empty tag name, in input order. For tags a, "", a, b the
	 * result is [a, b]. Each containsTag call scans the result, so the cost is quadratic.
	 */
	ArrayList<ImgTagInfo> filterUniqueTags(List<ImgTagInfo> imgTagInfos) {
		ArrayList<ImgTagInfo> result = new ArrayList<ImgTagInfo>();
		for (ImgTagInfo info : imgTagInfos) {
			if (!TextUtils.isEmpty(info.tagName)
					&& !containsTag(result, info.tagName)) {
				result.add(info);
			}
		}
		return result;
	}

	private boolean containsTag(List<ImgTagInfo> tags, String newTagName) {
		for (ImgTagInfo info : tags) {
			if (info.tagName.equals(newTagName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The count is stored in preferences per uin, so it outlives this object.
	 */
	public int getCount() {
		return settings.getFavorite(app.getUinString());
	}

	public void setCount(int cnt) {
		settings.setFavorite(app.getUinString(), cnt);
	}

	public LinkedHashSet<Long> getLikedMsgIds() {
		return likedMsgIds;
	}

	/**
	 * Locks the set so the membership check, the add and the counter update happen together. The
	 * counter rises only for a new id: with a count of 5, liking id 7 gives 6, and liking 7 again
	 * leaves 6.
	 */
	public void addLikedMsg(long msgId) {
		synchronized (likedMsgIds) {
			if (!likedMsgIds.contains(msgId)) {
				likedMsgIds.add(msgId);
				int cnt = getCount();
				cnt++;
				setCount(cnt);
			}
		}
	}

	/**
	 * Returns false and leaves the counter alone when id isn't liked. Otherwise the counter drops
	 * by one.
	 */
	public boolean removeLikedMsg(long id) {
		synchronized (likedMsgIds) {
			boolean success = false;
			if (likedMsgIds.contains(id)) {
				likedMsgIds.remove(id);
				int cnt = getCount();
				cnt--;
				setCount(cnt);
				success = true;
			}
			return success;
		}
	}

	public Account getAccount() {
		return account;
	}

	public void addRecentTag(String tag) {

		if (tag != null && !recentTags.contains(tag)) {
			recentTags.add(0, tag);
		}
	}

	public void addFavorite(long id) {
		// Ids of 0 or less are never stored, and isFavorite reports false for them.
		if (id > 0 && !favoriteIds.contains(id)) {
			favoriteIds.add(id);
		}
	}

	public List<Long> getFavoriteIds() {
		return favoriteIds;
	}

	public boolean isFavorite(long id) {
		return (id > 0 && favoriteIds.contains(id));
	}

	public void removeFavorite(long id) {
		// remove(Object) is chosen because id is boxed to Long, so this deletes the value rather
		// than an index.
		favoriteIds.remove(id);
	}

	public void addBlocked(long id) {
		if (!blockedIds.contains(id)) {
			blockedIds.add(id);
		}
	}

	public boolean isBlocked(long id) {
		return (blockedIds.contains(id));
	}

	public void removeBlocked(long id) {
		blockedIds.remove(id);
	}

	final void refreshHallData() {
		app.getMessageManager().getShieldNullRefer();
	}

	public void checkFollow() {
		if (shouldCheckFollow()) {
			app.getAccountManager().refreshFollowState(
					(byte) ParameterEnums.UserType.FOLLOW.value(), 1);
		}
	}

	/**
	 * On Wi-Fi the check always runs. Otherwise 259200000 ms (3 × 24 × 3600 × 1000) must have
	 * passed since the last update. A check 2 days ago gives false, and one 4 days ago gives true.
	 */
	private boolean shouldCheckFollow() {
		if (HttpTransport.isWifi()) {
			return true;
		} else {
			long lastCheck = settings.getFollowLastUpdateTime(app
					.getUinString());
			return (System.currentTimeMillis() - lastCheck) >= 259200000L; // 3 days
		}
	}

	/**
	 * Loads only when the cache is empty. Each id is the base drawable plus an offset from
	 * WBlogConst.EMOCODENUM. hasBitmap already decodes and caches the bitmap on a miss.
	 */
	public void preloadBitmaps(Context context) {
		// Because of the isEmpty check, the loop runs only on the first call or after every entry
		// has been collected. The decode inside the branch runs only when hasBitmap returned
		// false.
		if (bitmapCache.isEmpty()) {
			Integer[] resIds;
			int length = WBlogConst.EMOCODENUM.length;
			resIds = new Integer[length];
			for (int i = 0; i < length; i++) {
				resIds[i] = R.drawable.filter_intensity_normal_through + WBlogConst.EMOCODENUM[i];
				if (!hasBitmap(resIds[i])) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), resIds[i]);
					bitmapCache.put(resIds[i], new WeakReference<Bitmap>(bitmap));
				}

			}
		}
	}

	/**
	 * A hit needs both a map entry and a live referent. On a miss the resource is decoded from the
	 * application context, and an OutOfMemoryError is printed and leaves bmp null. The result is
	 * cached even when it is null.
	 */
	public Bitmap getBitmap(Integer resID) {
		Bitmap bmp = null;
		if (bitmapCache.get(resID) != null
				&& bitmapCache.get(resID).get() != null) {
			bmp = bitmapCache.get(resID).get();
		}
		if (bmp == null) {
			try {
				bmp = BitmapFactory.decodeResource(MicroblogAppInterface
						.getInstance().getBaseContext().getResources(), resID);
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			}
			bitmapCache.put(resID, new WeakReference<Bitmap>(bmp));
		}

		return bmp;
	}

	public boolean hasBitmap(Integer resID) {
		return getBitmap(resID) != null;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in the cache. Returns null for an
	 * unknown friend.
	 */
	public ArrayList<PrivateMsgPageItem> getPrivateMsgs(String key) {
		if (privateMsgCache.containsKey(key)) {
			return privateMsgCache.get(key);
		} else {
			return null;
		}
	}
	
	/**
	 * 消息发送失败
	 * @param friendName
	 * @param item
	 */
	public void appendFailedPrivateMsg(String friendName, PrivateMsgPageItem item) {
		prependPrivateMsg(friendName, item, PrivateMsgPageItem.MsgState.MSG_SEND_FAIL);
	}
	
	/**
	 * 删除一条对话记录，根据消息id
	 * @param friendName 好友名称
	 * @param msgId 消息id
	 */
	public void removePrivateMsgById(String friendName, long msgId) {
		// Removes only the first item whose msgId matches. The break is needed because going on
		// with the for-each after remove would throw ConcurrentModificationException.
		if (privateMsgCache.containsKey(friendName)) {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = privateMsgCache.get(friendName);
			
			for (PrivateMsgPageItem item : privateMsgPageItems) {
				if (item.msgId == msgId) {
					privateMsgPageItems.remove(item);
					break;
				}
			}
		}
	}
	
	/**
	 * 在末尾插入数据
	 * @param friendName
	 * @param item
	 * @param msgState
	 */
	public void appendPrivateMsg(String friendName,
			PrivateMsgPageItem item, PrivateMsgPageItem.MsgState msgState) {
		if (item == null) {
			return;
		}
		
		// A null state defaults to MSG_SEND_FAIL. The item is mutated whether or not it ends up
		// being added.
		item.state = (msgState == null ? PrivateMsgPageItem.MsgState.MSG_SEND_FAIL : msgState);
		
        // Empty text is replaced with a display string that DisplayUtils.appendMediumSize builds
        // from a fixed image address.
        if (TextUtils.isEmpty(item.text)) {
        	item.text = DisplayUtils.appendMediumSize("http://images.example/mblogpic/d99fdfefa7616252571e");
        }
		
		if (privateMsgCache.containsKey(friendName)) {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = privateMsgCache.get(friendName);
			if (privateMsgPageItems != null) {
				boolean found = false;
				// An item is skipped if any stored item reports isSameMsg. If the key maps to
				// null, nothing is added.
				for (PrivateMsgPageItem existing : privateMsgPageItems) {
					if (existing.isSameMsg(item)) {
						found = true;
					}
				}
				if (!found) {
					privateMsgPageItems.add(item);
				}
			}
		} else {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = new ArrayList<PrivateMsgPageItem>();
			privateMsgPageItems.add(item);
			privateMsgCache.put(friendName, privateMsgPageItems);
		}
	}
	
	/**
	 * 在最首部插入数据
	 * @param friendName
	 * @param item
	 * @param msgState
	 */
	public void prependPrivateMsg(String friendName,
			PrivateMsgPageItem item, PrivateMsgPageItem.MsgState msgState) {
		if (item == null) {
			return;
		}
		
		// Same rules as appendPrivateMsg, except the item goes to index 0 and empty text is left
		// unchanged.
		item.state = (msgState == null ? PrivateMsgPageItem.MsgState.MSG_SEND_FAIL : msgState);
		
		if (privateMsgCache.containsKey(friendName)) {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = privateMsgCache.get(friendName);
			if (privateMsgPageItems != null) {
				boolean found = false;
				for (PrivateMsgPageItem existing : privateMsgPageItems) {
					if (existing.isSameMsg(item)) {
						found = true;
					}
				}
				if (!found) {
					privateMsgPageItems.add(0, item);
				}
			}
		} else {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = new ArrayList<PrivateMsgPageItem>();
			privateMsgPageItems.add(0, item);
			privateMsgCache.put(friendName, privateMsgPageItems);
		}
	}
	
	/**
	 * 删除一条单项的对话记录，根据消息id
	 * @param friendName
	 * @param msgId
	 */
	public void removeLocalPrivateMsgById(String friendName, long msgId) {
		if (privateMsgCache.containsKey(friendName)) {
			ArrayList<PrivateMsgPageItem> privateMsgPageItems = privateMsgCache.get(friendName);
			
			for (PrivateMsgPageItem item : privateMsgPageItems) {
				if (item.msgId == msgId) {
					privateMsgPageItems.remove(item);
					break;
				}
			}
		}
	}

	/**
	 * An incomplete account, or one whose id differs from the current one, is ignored. On a match
	 * the account replaces the current one, the stored login record is updated and message 1039
	 * carrying the account is sent to the app's handler.
	 */
	public void updateAccount(Account account) {
		if (WBlogUtils.isAccountComplete(account)) {
			if (account.id.equals(this.account.id)) {
				this.account = account;
				app.getAccountManager().updateLoginAccount(userId, this.account.id,
						this.account.nickName, this.account.faceUrl);
				Message msg = app.getMessageHandler().obtainMessage(
						1039, account);
				app.getMessageHandler().sendMessage(msg);

			}
		}
	}

	public boolean isFeatureEnabled() {
		// Enabled only when the stored value is exactly 1.
		return settings.getEnableWebp() == 1;
	}

	/**
	 * 获取UserId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Keeps the id of the latest message sent to an account; a failed send puts back the one
	 * before it.
	 */
	public void updateLastMsgId(String account, long msgId) {
		// Overwrites any earlier id for that account.
		lastMsgIds.put(account, Long.valueOf(msgId));
	}

	private HashMap<String, Long> lastMsgIds = new HashMap<String, Long>();

}

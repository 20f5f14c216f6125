/*
 * Keeps a home-screen widget showing one home-timeline message at a time, and redraws it in
 * response to start intents and app events. onStart reads the intent action. "loadings" redisplays
 * currentItem or shows a loading or logged-out layout, while "pageup" and "pagedown" move
 * pageIndex through msgList, skipping items whose recommendType is not 0. Each build method
 * rebuilds a whole RemoteViews from the shared fields msgList, pageIndex, currentItem and
 * accountInfo, and updateWidget pushes it to every instance of MicroblogWidgetProvider. Listeners
 * registered in onCreate and removed in onDestroy feed that state, and a cache event for the
 * current author's face triggers a redraw.
 */
package com.tencent.WBlog.appwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.WBlog.R;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.WBlogFirstRun;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.AccountManager2;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

/**
 * Implements both dispatcher listener interfaces so that onCreate can register this object for UI
 * event 1043 and cache event 3005.
 */
public class MicroBlogWidgetService extends Service implements CacheEventListener, UiEventListener {
	MicroblogAppInterface app;
	AccountInfo accountInfo;
	private AccountManager accountManager;
	private PreferenceStore dataCache;
	private RemoteResourceManager imageCache;
	/**
	 * Raw list of MsgItem shown one entry at a time; it is created empty in onCreate and emptied
	 * by reset.
	 */
	List msgList;
	protected MessageDispatcher messageCenter;
	private AccountManager2 userInfoManager;
	private String userId;
	private MessageManager profileManager;
	private final String tag = "MicroBlogWidgetService";
	/**
	 * Position in msgList of the shown message; onStart wraps it at both ends, and
	 * buildMessageViews resets it to 0 when it falls outside the list.
	 */
	private int pageIndex = 0;
	/**
	 * Message last rendered by buildMessageViews. While it is non-null, a loadings start redraws
	 * it instead of the loading view, and handleCacheEvent compares against its faceUrl.
	 */
	private MsgItem currentItem;
	/**
	 * Ids returned by getMsgList in loadMessages, one per request made.
	 */
	ArrayList requestIds = new ArrayList();
	boolean loadPending = false;
	/**
	 * Replaced in onCreate by a MainHandler built with the main looper; onStart posts DelayedRetry
	 * to it.
	 */
	Handler handler = new Handler();
	private final int refreshWhat = 256;
	private final int updateWhat = 257;
	ArrayList pendingItems = new ArrayList();

	@Override
	public IBinder onBind(Intent intent) {
		// No binder is offered, so the widget and this class reach the service only through
		// startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.WBlog.noaccount");
		filter.addAction("com.tencent.microblog.intent.action.LOGIN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The permission argument lets only broadcasters holding that permission deliver these two
		// actions to receiver. onDestroy unregisters it from the same application context.
		getApplicationContext().registerReceiver(receiver, filter,
				"com.tencent.weibo.permission.ACCESS", null);
		app = MicroblogAppInterface.getInstance();
		initHandler();
		userId = app.getAccountManager2().getUserId();
		profileManager = app.getMessageManager();
		accountManager = app.getAccountManager();
		// Each registration here has a matching removal in onDestroy; keep the two in step when
		// adding listeners.
		profileManager.getMsgCallbacks().register(userListener);
		app.getAccountManager().getCallbacks().register(profileListener);
		userInfoManager = app.getAccountManager2();
		userInfoManager.addObserver(loginListener);
		msgList = new ArrayList();
		imageCache = app.getRemoteResourceManager();
		dataCache = app.getPreferenceStore();
		messageCenter = app.getMessageDispatcher();
		// These event codes must match the ones tested in handleUIEvent and handleCacheEvent.
		messageCenter.addUiListener(1043, (UiEventListener) this);
		messageCenter.addCacheListener(3005, (CacheEventListener) this);
	}

	private void initHandler() {
		handler = new MainHandler(this, Looper.getMainLooper());
	}

	/**
	 * Copies the login reply into WeiboService's session response and account info, posts a
	 * LoginCallback through postToWorker, records the account in AccountManager, then restarts
	 * this service with the loadings action so the widget redraws. getTitle must hold a decimal
	 * number, because Long.parseLong throws NumberFormatException otherwise; it is parsed twice,
	 * once for the response and once for the account.
	 */
	final void handleLoginResult(ReplyData loginResult) {
		WeiboService.getInstance().setLoginType(2);
		TGenWbA2Rsp rsp = new TGenWbA2Rsp();
		rsp.sWbSkey = loginResult.getChecksum();
		rsp.sWbA2 = loginResult.getDesc();
		rsp.sWbA2Key = loginResult.getExtra();
		rsp.uin = Long.parseLong(loginResult.getTitle());
		WeiboService.getInstance().setGenResponse(rsp);
		WeiboService.getInstance().setAccountKey(loginResult.getUrl());
		com.tencent.weibo.cannon.local.AccountInfo info = new com.tencent.weibo.cannon.local.AccountInfo();
		info.headurl = loginResult.getHash();
		info.nickname = loginResult.getPath();
		info.uin = Long.parseLong(loginResult.getTitle());
		info.wbid = loginResult.getUrl();
		WeiboService.getInstance().setAccountInfo(info);
		MicroblogAppInterface.getInstance().postToWorker(new LoginCallback(this, loginResult));
		app.getAccountManager().updateLoginAccount(loginResult.getTitle(), loginResult.getUrl(), loginResult.getPath(),
				loginResult.getHash());
		Intent intent = new Intent(getApplicationContext(),
				MicroBlogWidgetService.class);
		intent.setAction("com.tencent.WBlog.widget.loadings");
		getApplicationContext().startService(intent);
	}

	/**
	 * Dispatches on the start intent's action; a null intent or an empty action does nothing.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action))
				return;
			// When logged out, DelayedRefresh is scheduled 4000 ms later with the false login
			// state, and accountInfo keeps its previous value, which may be null, so the builders
			// fall back to default or logged-out views.
			boolean isLogined = app.isLoggedIn();
			if (!isLogined) {
				app.postToMainDelayed(new DelayedRefresh(this, isLogined), 4000);
			} else {
				accountInfo = app.getAccountInfo();
			}
			// A loadings start without a current item draws a view here, then falls through to the
			// checks below. Since none of them match, it also reaches the final else and schedules
			// DelayedRetry.
			if (action.equals("com.tencent.WBlog.widget.loadings")) {
				if (currentItem != null) {
					RemoteViews views = buildMessageViews();
					updateWidget(views);
					return;
				}
				// A non-empty uin from initAccount(0) selects the loading layout; a null account
				// or an empty uin selects the logged-out layout.
				com.tencent.weibo.cannon.local.InitAccount initAccount = app.getAccountManager()
						.initAccount(0);
				String name = initAccount==null?"":initAccount.uin;
				if (!TextUtils.isEmpty(name)) {
					RemoteViews views = buildLoadingViews();
					updateWidget(views);
				} else {
					RemoteViews views = buildUnloginViews();
					updateWidget(views);
				}
			}
			if (action.equals("com.tencent.WBlog.widget.pageup")) {
				// Moving before index 0 wraps to the last item, e.g. size 3 gives 2; an empty list
				// gives 0.
				pageIndex--;
				if (pageIndex < 0) {
					pageIndex = Math.max(msgList.size() - 1, 0);
				}
				int originalIndex = pageIndex;
				int tempIndex = pageIndex;
				// step backwards until an item of type 0 is found
				do {
					MsgItem msgItem = null;
					if (tempIndex < msgList.size())
						msgItem = (MsgItem) msgList.get(tempIndex);
					// Null or out-of-range slots are stepped over. With an empty list, tempIndex
					// wraps back to 0, equals originalIndex, and the loop ends after one pass
					// because continue in a do-while jumps to the condition.
					if (msgItem == null) {
						tempIndex--;
						if (tempIndex < 0)
							tempIndex = Math.max(msgList.size() - 1, 0);
						continue;
					}
					if (msgItem.recommendType == 0) {
						pageIndex = tempIndex;
						break;
					} else {
						tempIndex--;
						if (tempIndex < 0 && msgList.size() > 0)
							tempIndex = msgList.size() - 1;
						continue;
					}
				} while (tempIndex != originalIndex);
				RemoteViews views = buildMessageViews();
				updateWidget(views);
			} else if (action.equals("com.tencent.WBlog.widget.pagedown")) {
				// Stepping past the end wraps to 0; the loop below mirrors the backward one,
				// stepping forward and wrapping to 0.
				pageIndex++;
				if (pageIndex >= msgList.size()) {
					pageIndex = 0;
				}
				int originalIndex = pageIndex;
				int tempIndex = pageIndex;
				// step forwards until an item of type 0 is found
				do {
					MsgItem msgItem = null;
					if (tempIndex < msgList.size())
						msgItem = (MsgItem) msgList.get(tempIndex);
					if (msgItem == null) {
						tempIndex++;
						if (tempIndex >= msgList.size())
							tempIndex = 0;
						continue;
					}
					if (msgItem.recommendType == 0) {
						pageIndex = tempIndex;
						break;
					} else {
						tempIndex++;
						if (tempIndex >= msgList.size())
							tempIndex = 0;
						continue;
					}
				} while (tempIndex != originalIndex);
				RemoteViews views = buildMessageViews();
				updateWidget(views);
			} else {
				// Any other action, and a loadings start that did not return early, retries
				// through DelayedRetry after 2000 ms.
				handler.postDelayed(new DelayedRetry(this), 2000);
			}

		}
	}

	/**
	 * Sends the same views to every widget instance of MicroblogWidgetProvider; any exception from
	 * the widget manager is dropped silently.
	 */
	final void updateWidget(RemoteViews v) {
		try {
			ComponentName widget = new ComponentName(this,
					MicroblogWidgetProvider.class);
			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(this);
			widgetManager.updateAppWidget(widget, v);
		} catch (Exception e) {

		}
	}

	/**
	 * Asks MessageManager for the first page of the home message list and keeps the returned
	 * request id in requestIds; msgList is not touched here.
	 */
	final void loadMessages() {
		MessageManager mgr = app.getMessageManager();
		int requestId = mgr.getMsgList(null, MsgListType.MSG_HOME,
				PageType.FIRST_PAGE, 30, 0, 0, 0, 0, 0, false);
		requestIds.add(Integer.valueOf(requestId));
	}

	/**
	 * Logged-out layout: the message body and paging buttons are hidden, the hint opens
	 * LoginActivity, and the edit and logo buttons stay active. The hint uses request code 1 while
	 * edit and logo share 0, and they still get distinct PendingIntents because their intents
	 * differ.
	 */
	public RemoteViews buildUnloginViews() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.wblog_appwidget);
		views.setViewVisibility(R.id.bottombar, View.VISIBLE);
		views.setViewVisibility(R.id.msgBody, View.INVISIBLE);
		views.setViewVisibility(R.id.loading, View.GONE);
		views.setViewVisibility(R.id.btnNext, View.GONE);
		views.setViewVisibility(R.id.btnPrev, View.GONE);
		views.setViewVisibility(R.id.unloginHint, View.VISIBLE);
		views.setTextViewText(
				R.id.unloginHint,
				getApplicationContext()
						.getString(R.string.unloginHint));
		views.setImageViewResource(R.id.widgetSelftHeadImage,
				R.drawable.wb_head_default);

		Intent intent = buildEditIntent();
		PendingIntent pi = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
		views.setOnClickPendingIntent(R.id.btnEdit, pi);

		Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
		PendingIntent pi1 = PendingIntent.getActivity(
				getApplicationContext(), 1, intent1, 0);
		views.setOnClickPendingIntent(R.id.unloginHint, pi1);

		Intent intent2 = new Intent(getApplicationContext(),
				WBlogFirstRun.class);
		intent2.setAction(Intent.ACTION_MAIN);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pi2 = PendingIntent.getActivity(
				getApplicationContext(), 0, intent2, 0);
		views.setOnClickPendingIntent(R.id.btnLogo, pi2);

		return views;
	}

	/**
	 * Loading layout with the user's own avatar when it is known. Unlike the logged-out and
	 * message layouts, its logo opens MicroblogTab rather than WBlogFirstRun.
	 */
	public RemoteViews buildLoadingViews() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.wblog_appwidget);
		views.setViewVisibility(R.id.msgBody, View.INVISIBLE);
		views.setViewVisibility(R.id.unloginHint, View.GONE);
		views.setViewVisibility(R.id.nocachedata, View.GONE);
		views.setViewVisibility(R.id.loading, View.VISIBLE);
		views.setTextViewText(
				R.id.loading,
				getApplication().getString(
						R.string.loading_widget));

		// With no account, or an empty headurl, the default avatar is shown.
		if (accountInfo != null) {
			String keyUrl = accountInfo.headurl;
			if (!TextUtils.isEmpty(keyUrl)) {
				// Own avatar is cached under headurl plus "/50". For example, "h" becomes "h/50".
				// On a miss the image is only requested, and the layout's default image stays
				// until a later rebuild.
				String key = keyUrl + "/50";
				if (imageCache.cacheForType(0).containsKey(key)) {
					Bitmap bitmap = imageCache
							.cacheForType(0)
							.get(key);
					if (bitmap != null)
						views.setImageViewBitmap(R.id.widgetSelftHeadImage,
								bitmap);
				} else {
					imageCache.loadImage(key, 0);
				}
			} else {
				views.setImageViewResource(R.id.widgetSelftHeadImage,
						R.drawable.wb_head_default);
			}
		} else {
			views.setImageViewResource(R.id.widgetSelftHeadImage,
					R.drawable.wb_head_default);
		}

		Intent intent = buildEditIntent();
		PendingIntent pi = PendingIntent.getActivity(getApplication(), 0,
				intent, 0);
		views.setOnClickPendingIntent(R.id.btnEdit, pi);

		Intent intent2 = new Intent(getApplication(), MicroblogTab.class);
		PendingIntent pi2 = PendingIntent.getActivity(getApplication(), 0,
				intent2, 0);
		views.setOnClickPendingIntent(R.id.btnLogo, pi2);
		return views;
	}

	/**
	 * No-data layout whose text opens MicroblogTab. Without accountInfo it returns the logged-out
	 * layout instead, and the visibility settings made above are discarded.
	 */
	public RemoteViews buildNoDataViews() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.wblog_appwidget);
		views.setViewVisibility(R.id.msgBody, 		View.INVISIBLE);
		views.setViewVisibility(R.id.unloginHint, 	View.GONE);
		views.setViewVisibility(R.id.loading, 		View.GONE);
		views.setViewVisibility(R.id.nocachedata, 	View.VISIBLE);
		views.setViewVisibility(R.id.bottombar, 	View.VISIBLE);

		if (accountInfo == null) {
			views = buildUnloginViews();
		} else {
			String keyUrl = accountInfo.headurl;
			if (!TextUtils.isEmpty(keyUrl)) {
				String key = keyUrl + "/50";
				if (imageCache.cacheForType(0).containsKey(
						key)) {
					Bitmap bitmap = imageCache
							.cacheForType(0)
							.get(key);
					views.setImageViewBitmap(R.id.widgetSelftHeadImage, bitmap);
				} else {
					imageCache.loadImage(key, 0);
				}
			} else {
				views.setImageViewResource(R.id.widgetSelftHeadImage,
						R.drawable.wb_head_default);
			}

			Intent intent = new Intent(getApplicationContext(),
					MicroblogTab.class);
			PendingIntent pi = PendingIntent.getActivity(
					getApplicationContext(), 0, intent, 0);
			views.setOnClickPendingIntent(R.id.nocachedata, pi);

			Intent intent1 = buildEditIntent();
			PendingIntent pi1 = PendingIntent.getActivity(
					getApplicationContext(), 0, intent1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.btnEdit, pi1);

			Intent intent2 = new Intent(getApplicationContext(),
					WBlogFirstRun.class);
			intent2.setAction(Intent.ACTION_MAIN);
			intent2.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pi2 = PendingIntent.getActivity(
					getApplicationContext(), 0, intent2, 0);
			views.setOnClickPendingIntent(R.id.btnLogo, pi2);
		}
		return views;
	}

	/**
	 * Renders msgList[pageIndex] into the message layout and records it as currentItem, filling in
	 * own avatar, author face and all click actions.
	 */
	final RemoteViews buildMessageViews() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.wblog_appwidget);
		// A null or empty list, or an index past the end (e.g. size 2 and index 5), resets
		// pageIndex to 0 and requests a loadings start. The returned layout then has no visibility
		// changes applied.
		if (msgList == null || msgList.size()==0 || pageIndex> msgList.size()-1 ) {
			pageIndex = 0;
			Intent intent = new Intent(getApplicationContext(),
					MicroBlogWidgetService.class);
			intent.setAction("com.tencent.WBlog.widget.loadings");
			getApplicationContext().startService(intent);
		} else {
			currentItem = (MsgItem) msgList.get(pageIndex);
			views.setViewVisibility(R.id.msgBody, View.VISIBLE);
			views.setViewVisibility(R.id.unloginHint, View.GONE);
			views.setViewVisibility(R.id.loading, View.GONE);
			views.setViewVisibility(R.id.nocachedata, View.GONE);
			views.setViewVisibility(R.id.bottombar, View.VISIBLE);
			views.setViewVisibility(R.id.btnNext, View.VISIBLE);
			views.setViewVisibility(R.id.btnPrev, View.VISIBLE);
			views.setTextViewText(R.id.Id, currentItem.nickName);
			views.setTextViewText(R.id.Time, TimeUtils.formatTimeAgo(
					MicroblogAppInterface.getInstance(), currentItem.time));

			views.setTextViewText(R.id.Content, currentItem.content);
			// The location icon shows only when gps exists and both coordinates are non-zero.
			if (currentItem.gps != null && currentItem.gps.Longitude!=0L && currentItem.gps.Latitude!=0L) {
				views.setViewVisibility(R.id.img_lbs_icon, View.VISIBLE);
			} else {
				views.setViewVisibility(R.id.img_lbs_icon, View.GONE);
			}
			// The picture icon shows when either the message or its root message has an original
			// picture.
			if (TextUtils.isEmpty(currentItem.orgPic)
					&& TextUtils.isEmpty(currentItem.orgRootPic)) {
				views.setViewVisibility(R.id.PicIcon, View.GONE);
			} else {
				views.setViewVisibility(R.id.PicIcon, View.VISIBLE);
			}
			// Without a valid account, the message settings are dropped: the loading layout is
			// returned and a loadings start is requested.
			if (!CollectionUtils.isValid(accountInfo)) {
				views = buildLoadingViews();
				Intent intent = new Intent(getApplicationContext(),
						MicroBlogWidgetService.class);
				intent.setAction("com.tencent.WBlog.widget.loadings");
				getApplicationContext().startService(intent);
			} else {
				String headKey = accountInfo.headurl;
				if (!TextUtils.isEmpty(headKey)) {
					String key = headKey + "/50";
					if (imageCache.cacheForType(0).containsKey(
							key)) {
						Bitmap bitmap = imageCache
								.cacheForType(0)
								.get(key);
						if (bitmap != null) {
							views.setImageViewBitmap(R.id.widgetSelftHeadImage,
									bitmap);
						}
					} else {
						imageCache.loadImage(key, 0);
					}
				} else {
					views.setImageViewResource(R.id.widgetSelftHeadImage,
							R.drawable.wb_head_default);
				}

				// The author's face comes from the cache when present. Otherwise the default image
				// is shown and a load is started, and handleCacheEvent redraws once a 3005 event
				// names this URL.
				if(!TextUtils.isEmpty(currentItem.faceUrl))
				{
					if (imageCache.cacheForType(0).containsKey(currentItem.faceUrl)) {
						Bitmap bitmap = imageCache
								.cacheForType(0)
								.get(currentItem.faceUrl);
						views.setImageViewBitmap(R.id.HeadImage,
								bitmap);
				    }
				    else
				    {
				    	views.setImageViewResource(R.id.HeadImage,
							R.drawable.wb_head_default);
					    imageCache.loadImage(currentItem.faceUrl, 0);
				    }
				}
			    else
			    {
			    	views.setImageViewResource(R.id.HeadImage,
						R.drawable.wb_head_default);
			    }
				
				Intent intent = buildEditIntent();
				PendingIntent pi = PendingIntent.getActivity(
						getApplicationContext(), 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.btnEdit, pi);
				
				// Any exception while building or wrapping the detail intent is printed, and
				// msgBody is left without a click action.
				try {
					Intent intent1 = buildDetailIntent(currentItem);
					if (intent1 != null) {
						PendingIntent pi1 = PendingIntent.getActivity(
								getApplicationContext(), 1, intent1,
								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(R.id.msgBody, pi1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Both page buttons use request code 1 but carry different actions, so each gets
				// its own PendingIntent back into onStart.
				Intent intent1 = buildPageUpIntent();
				PendingIntent pi1 = PendingIntent.getService(
						getApplicationContext(), 1, intent1, 0);
				views.setOnClickPendingIntent(R.id.btnPrev, pi1);

				Intent intent2 = buildPageDownIntent();
				PendingIntent pi2 = PendingIntent.getService(
						getApplicationContext(), 1, intent2, 0);
				views.setOnClickPendingIntent(R.id.btnNext, pi2);

				Intent intent6 = new Intent(Intent.ACTION_VIEW,
						Uri.parse("TencentWeibo://profile"));
				PendingIntent pi6 = PendingIntent.getActivity(
						getApplicationContext(), 0, intent6, 0);
				views.setOnClickPendingIntent(R.id.widgetSelftHeadImage, pi6);
				
				Intent intent3 = new Intent(getApplicationContext(),
						WBlogFirstRun.class);
				intent3.setAction(Intent.ACTION_MAIN);
				intent3.addCategory(Intent.CATEGORY_LAUNCHER);
				PendingIntent pi3 = PendingIntent.getActivity(
						getApplicationContext(), 0, intent3, 0);
				views.setOnClickPendingIntent(R.id.btnLogo, pi3);
			}
			
		}
		return views;
	}

	private Intent buildPageUpIntent() {
		Intent intent1 = new Intent(getApplicationContext(),
				MicroBlogWidgetService.class);
		intent1.setAction("com.tencent.WBlog.widget.pageup");
		return intent1;
	}

	private Intent buildPageDownIntent() {
		Intent intent2 = new Intent(getApplicationContext(),
				MicroBlogWidgetService.class);
		intent2.setAction("com.tencent.WBlog.widget.pagedown");
		return intent2;
	}

	private Intent buildDetailIntent(MsgItem msgItem) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("weibo://t.qq.com/proxy/msgdetail"));
		intent.putExtra("para_detail_data", msgItem);
		return intent;
	}

	private Intent buildEditIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("TencentWeibo://Edit"));
		return intent;
	}

	@Override
	public void onDestroy() {
		// Undoes each registration made in onCreate.
		getApplicationContext().unregisterReceiver(receiver);
		messageCenter.removeCacheListener(3005,
				(CacheEventListener) this);
		profileManager.getMsgCallbacks().unregister(userListener);
		app.getAccountManager().getCallbacks().unregister(profileListener);
		messageCenter.removeUiListener(1043, (UiEventListener) this);
		userInfoManager.deleteObserver(loginListener);
		super.onDestroy();
	}

	private Observer loginListener = new LoginStateListener(this);

	/**
	 * Clears the shown item, index, list and account, so the next loadings start shows the loading
	 * or logged-out layout rather than a stale message.
	 */
	final void reset() {
		currentItem = null;
		pageIndex = 0;
		if (msgList != null)
			msgList.clear();
		accountInfo = null;
	}

	// updateType 0 replaces the list, 1 appends a page; otherwise newer items
	// are prepended if they overlap the old list, else the list is replaced
	final void mergeMessages(byte updateType, List recentList,
			List oldList) {
		// Type 0 example: old [A,B] and recent [C] give [C].
		if (updateType == 0) {
			oldList.clear();
			oldList.addAll(recentList);
		} else if (updateType == 1) {
			oldList.addAll(recentList);
		} else {
			// Looks for any recent item already in oldList, using MsgItem equality through
			// contains.
			boolean found = false;
			for (Iterator iterator = recentList.iterator(); iterator.hasNext();) {
				MsgItem item = (MsgItem) iterator.next();
				if (!oldList.contains(item))
					continue;
				found = true;
				break;
			}

			// Overlap example: old [A,B] and recent [X,A] become [X,A,A,B] before
			// removeDuplicates. With no overlap, including an empty recentList, oldList is
			// replaced by recentList.
			if (found) {
				oldList.addAll(0, recentList);
				CollectionUtils.removeDuplicates(oldList);
			} else {
				oldList.clear();
				oldList.addAll(recentList);
			}
		}
	}

	/**
	 * Handles the noaccount and LOGIN broadcasts registered in onCreate.
	 */
	private BroadcastReceiver receiver = new ReceiverCallback(this);

	private MsgCallback userListener = new AccountCallback(this);

	private AccountCallbackAdapter profileListener = new ProfileCallback(this);

	@Override
	public void handleUIEvent(Message msg) {
		// Only 1043 is acted on, and only by setting loadPending.
		switch (msg.what) {
		case 1043:
			loadPending = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCacheEvent(Message msg) {
		int what = msg.what;
		if (what == 3005) {
			ImageRequest cacheEvent = (ImageRequest) msg.obj;
			// Only a loaded image for the current item's face triggers a redraw. Other URLs, such
			// as the own-avatar key, are ignored, as is any event while currentItem is null.
			if (currentItem != null && cacheEvent.url.equals(currentItem.faceUrl)) {
				RemoteViews views = buildMessageViews();
				updateWidget(views);
			}
		}
	}

}

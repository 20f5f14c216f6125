/*
 * Shows a street-view panorama for a location passed in the intent, overlays message and record
 * bubbles on it, and lets the user share a thumbnail or open a leave-message page. onCreate or
 * onNewIntent calls init, which fills mGps and mShareInfo and then calls requestStreetView; that
 * starts a 30 s timeout and asks the StreetViewShow singleton to load the view. Callbacks from the
 * street-view library are not handled directly but posted as events to mHandler. mShareInfo holds
 * the latest position and angles as integers scaled by one million, and mStreetViewStatus supplies
 * the coordinates for message and record requests. The static streetStack lets a new instance
 * finish the earlier ones.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BubbleTapListener;
import com.tencent.WBlog.adapter.StreetMsgOverlay;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.streetview.StreetViewBubble.STREET_VIEW_BUBBLE_TYPE;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.street.StreetThumbListener;
import com.tencent.street.StreetViewListener;
import com.tencent.street.StreetViewShow;
import com.tencent.street.StreetViewStatus;
import com.tencent.street.map.basemap.GeoPoint;
import com.tencent.street.overlay.ItemizedOverlay;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.cannon.ShareInfoStreetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StreetViewActivity extends BaseActivity implements View.OnClickListener, BubbleTapListener, StreetViewListener
{
	/**
	 * Message.what ids for mHandler; each kind has its own value so removeMessages can cancel one
	 * kind without touching the others.
	 */
	private static final int JUMP_TO_LEAVE_PAGE_EVENT = 6, ON_AUTH_FAIL_EVENT = 8, ON_DATA_ERROR_EVENT = 10, ON_GET_STREET_THUMB_EVENT = 5, ON_LOADED_EVENT = 12, ON_NET_ERROR_EVENT = 9, ON_VIEW_RETURN_EVENT = 11,
			REQUEST_RECORD_EVENT = 1, REQUEST_STREET_VIEW_TIMEOUT_EVENT = 7, UPDATE_MSG_EVENT = 2, UPDATE_RECORD_EVENT = 3, UPDATE_STREET_STATUS_EVENT = 4;
	/**
	 * Request code for the leave-message page; onActivityResult uses it to restore the header and
	 * bubble auto-hide.
	 */
	public static final int REUQEST_CODE = 0;
	/**
	 * Shared by all instances and held weakly so a finished activity can still be collected;
	 * closeStack finishes and empties it on every onCreate.
	 */
	public static ArrayList<WeakReference<Activity>> streetStack = new ArrayList<WeakReference<Activity>>();
	StreetMsgOverlay mAdapter;
	/** 街景视图容器 */
	ViewGroup mContainer;
	/** 页面请求翻页信息 */
	byte[] mContextData;
	/** 页面信息是否还有翻页 */
	boolean mHasMore;
	/** 街景加载区域 **/
	private ViewGroup mLoadingArea;
	/** 错误提示框的文字 **/
	private TextView mLoadingTxt;
	/** 加载动画 **/
	private Animation mLoadingAnim;
	/** 错误提示框图片 **/
	private View mLoadingImg;
	/*************** fields *******************/
	/** 地点 */
	private GpsInf mGps;
	/** 是否是需要发微博的连续请求 **/
	private boolean needShare;
	/**
	 * Counts net-error toasts shown while nothing is loading; onResponseNetError shows at most
	 * one, and clearData resets it to 0.
	 */
	private int mNetErrorTryTimes;
	
	private MicroblogHeaderV6 mHeader;
	/** 标记 */
	private ShareInfoStreetView mShareInfo;
	/** 街景缩略图 */
	private Bitmap mStreetThumb;
	/** 街景状态 */
	private StreetViewStatus mStreetViewStatus;
	/**
	 * True from beginRequestThumb until endRequestThumb; onShareBarClick returns early while it is
	 * set.
	 */
	private boolean mIsThumbWaiting;
	/**
	 * Set by requestStreetView and cleared by showStreetView and clearData; onResponseNetError
	 * uses it to choose between the error page and a toast.
	 */
	boolean mLoading;
	/**
	 * Set only when showStreetView reports failure; a click on the loading area retries only while
	 * it is true.
	 */
	private boolean stateFail = false;
	// *************** manager 请求管理器 ************************//
	/** 消息管理器 */
	private MessageManager mMsgManager;
	/************** callbacks *******************/
	/** server downCallback */
	private InitCallback mOnServerDownOtherMsCb = new StreetViewRequestCallback(this);
	/** get street thumb callback */
	StreetThumbListener mOnGetThumblistener = new StreetThumbCallback(this);
	Handler mHandler = new StreetViewHandler(this);
	// ****************** Models ********************//
	/** 消息数据 list */
	List<MsgItem> mMsgData = new ArrayList<MsgItem>();
	/** 留言数据 list */
	ArrayList<MsgItem> mRecordData = new ArrayList<MsgItem>();
	/**
	 * Request ids returned by getStreetViewRecordList; an id of 0 is not stored.
	 */
	ArrayList<Integer> mRecordReqId = new ArrayList<Integer>();
	/** 消息数据 reqId */
	ArrayList<Integer> mMsgReqId = new ArrayList<Integer>();
	/**
	 * Registered with the message manager in onCreate and unregistered in onDestroy.
	 */
	private MsgCallback mMgrCallback = new StreetViewMsgCallback(this);
	/** 最近留言数据 list */
	private List<MsgItem> mDispatchedDataList;
	/************** status *******************/
	/** 在请求记录状态 **/
	boolean mRecordLoading;
	/** 在请求消息状态 **/
	boolean mMsgLoanding;
	/** 请求传mNeedUpdate值 **/
	boolean needUpdate;
	/** 请求消息记录的次数 **/
	int mRecordTrytimes, mMsgTrytimes;
	/**
	 * 每次进入StreetView页面时重新关闭currentTask及其之前的activity，保证StreetViewActivity可复用
	 */
	private void closeStack()
	{
		// Entries whose activity has already been collected return null and are skipped.
		for (WeakReference<Activity> activityWeak : streetStack)
		{
			if (activityWeak.get() != null)
			{
				activityWeak.get().finish();
			}
		}
		// Cleared after the loop rather than inside it, so the list is not changed while being
		// iterated; this instance adds itself at the end of onCreate.
		streetStack.clear();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Runs before the layout is set, so any earlier street-view screen is finished before this
		// one shows.
		closeStack();
		setContentView(R.layout.street_view);

		mContainer = (ViewGroup) findViewById(R.id.street_view_container);
		// ----------loading----------//
		mLoadingArea = (ViewGroup) findViewById(R.id.street_view_loading_area);
		mLoadingTxt = (TextView) findViewById(R.id.street_view_loading_txt);
		mLoadingImg = findViewById(R.id.street_view_loading_icon);
		mLoadingArea.setOnClickListener(this);
		mLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_blink);
		// ----------loading----------//
		// --------- managers ------------------//
		mMsgManager = MicroblogAppInterface.getInstance().getMessageManager();
		mMsgManager.getMsgCallbacks().register(mMgrCallback);
		// Paired with the unregister call in onDestroy.
		mApp.getWeiboApiManager().getDispatcher().register(mOnServerDownOtherMsCb);
		// --------- adapters -----------------//
		mAdapter = new StreetMsgOverlay(this);
		mAdapter.setTapListener(this);

		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.setMode(11);
		mHeader.setClickListener(new StreetViewBackListener(this));
		// Moves the header to the top of its parent's drawing order so the street view does not
		// cover it.
		mHeader.bringToFront();
		
		showLoadingAnim();
		// Must come after mHeader and mAdapter are set, because init writes the header title and
		// requestStreetView moves the adapter's offset.
		init(getIntent());
		// Added last, so a later instance's closeStack finishes this one.
		streetStack.add(new WeakReference<Activity>(this));
		//回落消息推送
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/api/publishMessage");
        // handleEvent below checks for this same action string.
        registerForMission(filter);
	}

	/**
	 * activity设置intent数据及街景按钮
	 * 
	 * @param intent
	 */
	private void init(Intent intent)
	{
		if (intent != null)
		{
			// Without the extra, mGps keeps its previous value; onNewIntent clears it first
			// through clearData.
			if (intent.getSerializableExtra("street_view_gps") != null)
			{
				mGps = (GpsInf) intent.getSerializableExtra("street_view_gps");
			}
			final ShareInfoStreetView shareInfo = (ShareInfoStreetView) intent.getSerializableExtra("street_view_shareinfo");
			if (shareInfo != null)
			{
				// Copies the saved view into mShareInfo so requestStreetView opens at that
				// position and angle rather than at the GPS point.
				updateStreetViewInfoStatus(shareInfo.getLatitude(), shareInfo.getLongitude(), shareInfo.getPitchAngle(), shareInfo.getYawAngle());
			}
		}
		// The header title is replaced only by a non-null, non-empty MchtName.
		if (mGps != null && mGps.MchtName != null && !mGps.MchtName.isEmpty())
		{
			mHeader.setMiddleText(mGps.MchtName);
		}
		requestStreetView();
	}
	
	/**
	 * 请求StreetView
	 * */
	private void requestStreetView()
	{
		if(!mLoading)
		{
			mLoading = true;
		}
		// With no network, onResponseNetError sees mLoading as true and shows the error page
		// instead of starting a request.
		if(!NetworkUtils.isNetworkAvailable())
		{
			onResponseNetError();
		}else
		{
			// showStreetView removes this timeout on both success and failure.
			startEventTimer(REQUEST_STREET_VIEW_TIMEOUT_EVENT, 30000L);
			GeoPoint point;
			float pitchAngle = 0,yawAngle = 0;
			long latitude = 0,longitude = 0;
			if(mShareInfo != null)
			{
				// Angles are stored scaled by one million and divided back here; for example a
				// stored yaw of 90000000 becomes 90.0f.
				latitude = (int) mShareInfo.getLatitude();
				longitude = (int) mShareInfo.getLongitude();
				pitchAngle = Float.valueOf(mShareInfo.getPitchAngle())/1E06F;
				yawAngle = Float.valueOf(mShareInfo.getYawAngle())/1E06F;
			}
			// Falls back to the GPS point only when share info gave 0,0 or was absent; a share
			// position with one non-zero coordinate is kept.
			if(latitude == 0 && longitude == 0 && mGps != null)
			{
				latitude = (int) mGps.getLatitude();
				longitude = (int) mGps.getLongitude();
			}
			point = new GeoPoint((int) latitude, (int) longitude);
			// This activity is the listener, so results come back through onLoaded, onNetError,
			// onDataError and onAuthFail.
			StreetViewShow.getInstance().showStreetView(this, point, 100, this, yawAngle, pitchAngle, "YOUR_STREET_VIEW_KEY");
			if(mAdapter != null)
			{
				// The bubble overlay is centred on the same point that was requested.
				mAdapter.setOffset((int)latitude, (int)longitude);
			}
		}
	}
	/**
	 * 开始发送timer
	 * @param eventId
	 * @param delayTime
	 */
	private void startEventTimer(int eventId,long delayTime)
	{
		Message msg = new Message();
		msg.what = eventId;
		// Removing first keeps at most one pending timer per event, so calling again restarts the
		// delay.
		mHandler.removeMessages(eventId);
		mHandler.sendMessageDelayed(msg, delayTime);
	}
	@Override
	public void onNewIntent(Intent intent)
	{
		// Order matters: clearing after init would wipe the mGps and mShareInfo that init has just
		// read from the new intent.
		clearData();
		resetStreetView();
		init(intent);
	}

	/** 清除街景视图重新加载时候的数据 */
	private void clearData()
	{
		mNetErrorTryTimes = 0;
		mLoading = false;
		mIsThumbWaiting = false;
		// 地点
		mGps = null;
		// 坐标
		mShareInfo = null;
		// 清除消息
		mMsgData.clear();
		mRecordData.clear();
		mMsgReqId.clear();
		mRecordReqId.clear();
		// (消息/留言)请求状态
		mMsgLoanding = false;
		mRecordLoading = false;
		// (消息/留言)重试次数
		mMsgTrytimes = 0;
		mRecordTrytimes = 0;
		// 是否有翻页
		mHasMore = false;
		// 街景状态
		mStreetViewStatus = null;
		if (mStreetThumb != null)
		{
			// Frees the bitmap's pixels and drops the reference so the old thumbnail cannot be
			// shared.
			mStreetThumb.recycle();
			mStreetThumb = null;
		}
		needShare = false;
		if (mDispatchedDataList != null)
		{
			mDispatchedDataList.clear();
		}
		mContextData = null;
		if (mAdapter != null)
		{
			// Bubbles are released before the adapter's contents are cleared.
			mAdapter.releaseBubbles();
			mAdapter.clear();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Locks the screen to portrait on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onDestroy()
	{
		if (mMsgManager != null)
		{
			mMsgManager.getMsgCallbacks().unregister(mMgrCallback);
		}
		mApp.getWeiboApiManager().getDispatcher().unregister(mOnServerDownOtherMsCb);
		// Because mAdapter is nulled here, getOverlay, requestStreetView and refreshStreetStatus
		// check it for null.
		mAdapter.destroy();
		mAdapter = null;
		mGps = null;
		mShareInfo = null;
		mMsgData.clear();
		mMsgData = null;
		mRecordData.clear();
		mRecordData = null;
		if (mDispatchedDataList != null)
		{
			mDispatchedDataList.clear();
			mDispatchedDataList = null;
		}
		mContextData = null;
		// Drops pending events so the handler does not act on this activity after it is destroyed.
		mHandler.removeMessages(REQUEST_RECORD_EVENT);
		mHandler.removeMessages(UPDATE_MSG_EVENT);
		mHandler.removeMessages(UPDATE_STREET_STATUS_EVENT);
		mHandler.removeMessages(ON_GET_STREET_THUMB_EVENT);
		mHandler.removeMessages(JUMP_TO_LEAVE_PAGE_EVENT);	
		mHandler.removeMessages(JUMP_TO_LEAVE_PAGE_EVENT);	
		mHandler.removeMessages(ON_AUTH_FAIL_EVENT);
		mHandler.removeMessages(ON_DATA_ERROR_EVENT);
		mHandler.removeMessages(ON_LOADED_EVENT);
		mHandler.removeMessages(ON_NET_ERROR_EVENT);
		mHandler.removeMessages(ON_VIEW_RETURN_EVENT);
		StreetViewShow.getInstance().destory();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		// The header was hidden by jump2LeavePage and is shown again here; resultCode and data are
		// not read.
		case REUQEST_CODE:
			mHeader.setVisibility(View.VISIBLE);
			mAdapter.setAutoHide(true);
		}
	}

	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){   
		boolean handleed = false;
		// The search key skips super.onKeyDown and reports false, so the default handling of that
		// key never runs.
		if(keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			handleed = true;
		}
		return handleed ? false : super.onKeyDown(keyCode, event);  
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.street_view_loading_area:
			// While a load is running or after success, clicks here do nothing; after a failure
			// they reset the view and request again.
			if (stateFail)
			{
				stateFail = false;
				resetStreetView();
				requestStreetView();
			}
			break;
		}
	}

	/** 点击微博分享按钮时候的处理 */
	private void onShareBarClick()
	{
		// 截图时暂不接受抛出的消息事件
		if (mIsThumbWaiting || mHandler.hasMessages(ON_GET_STREET_THUMB_EVENT))
		{
			return;
		}

		// 截取缩略图路上，清除所有留言信息
		mAdapter.hideAllBubbles();
		// Tells endRequestThumb to continue to the share page once the thumbnail arrives.
		needShare = true;
		// 获取最新的位置
		StreetViewStatus streetStatus = StreetViewShow.getInstance().getStreetStatus();
		if (streetStatus != null)
		{
			// Angles are scaled to integers, for example a pitch of 12.5f becomes 12500000.
			updateStreetViewInfoStatus(streetStatus.latitudeE6, streetStatus.longitudeE6, (int) (streetStatus.pitchAngle * 1E06F),
					(int) (streetStatus.yawAngle * 1E06F));
		}
		// A thumbnail already held is reused; otherwise sharing continues in endRequestThumb.
		if (mStreetThumb == null)
		{
			beginRequestThumb();
		}else
		{
			jump2ShareInfoPage();
		}
	}

	/**
	 * 跳转到streetShareInfoActivity，必须保证mStreetThumb & needShare & mShareInfo全部有效
	 */
	private void jump2ShareInfoPage()
	{
		// A null thumbnail or a 0,0 position ends in a toast instead of the share page.
		if (mStreetThumb == null || !isShareInfOk())
		{
			// 街景信息有误
			toast(R.string.thumb_obtain_fail_toast);
			return;
		}
		PostMsgAttachItemV2 item = new PostMsgAttachItemV2();
		item.postType = (byte) ParameterEnums.PostType.ORIGINAL.value();
		item.addPhoto(ImageUtils.saveBitmapAsJpeg(mStreetThumb));
		ShareInfo shareInfo = new ShareInfo();
		if (mGps != null)
		{
			shareInfo.setTravellingName(mGps.getMchtName());
			shareInfo.setTravellingAddress(mGps.getAddress());
		}
		shareInfo.setTagNo(8);
		// Fields are copied into a new object so later updates to mShareInfo do not change the
		// item being shared.
		ShareInfoStreetView streetViewInfo = new ShareInfoStreetView();
		streetViewInfo.latitude = mShareInfo.latitude;
		streetViewInfo.longitude = mShareInfo.longitude;
		streetViewInfo.yawAngle = mShareInfo.yawAngle;
		streetViewInfo.pitchAngle = mShareInfo.pitchAngle;
		shareInfo.setStreetViewInfo(streetViewInfo);
		item.shareInf = shareInfo;
		// Cleared before opening the share page so a later thumbnail arrival does not open it a
		// second time.
		needShare = false;
		IntentUtils.openShare(this, item, shareInfo);
	}

	/**
	 * 重置StreetView
	 * */
	private void resetStreetView()
	{
		// Removes the previous street view; the next request fills the container again.
		mContainer.removeAllViews();
		mLoadingArea.setVisibility(View.VISIBLE);
		mLoadingTxt.setText(R.string.street_view_loading_txt);
		showLoadingAnim();
	}
	/**
	 * 设置loading动画
	 * */
	private void showLoadingAnim()
	{
		// A fresh animation is loaded each time because showStreetView clears it on failure.
		mLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_blink);
		mLoadingImg.startAnimation(mLoadingAnim);
	}
	// ********************************** state control(view by state) ****************************//
	/**
	 * 
	 * @param success
	 * @param errMsgId
	 */
	final void showStreetView(boolean success, int errMsgId)
	{
		// On failure the loading area stays visible with the error text and no blinking, and
		// becomes a retry button through stateFail.
		if (success)
		{
			mContainer.setVisibility(View.VISIBLE);
			mLoadingArea.setVisibility(View.GONE);
		} else
		{
			mLoadingTxt.setText(errMsgId);
			mLoadingImg.clearAnimation();
			stateFail = true;
		}
		// Both outcomes cancel the load timeout and end the loading state.
		mHandler.removeMessages(REQUEST_STREET_VIEW_TIMEOUT_EVENT);
		mLoading = false;
	}
	
	/**
	 * 取得一个Streetstatus
	 * */
	final void refreshStreetStatus()
	{
		// If the library has no status yet, nothing else happens.
		mStreetViewStatus = StreetViewShow.getInstance().getStreetStatus();
		if (mStreetViewStatus != null)
		{
			// beginRequestThumb reads mStreetViewStatus.svid, so it runs only after the null
			// check.
			beginRequestThumb();
			int pitchAngle = (int) (mStreetViewStatus.pitchAngle * 1E06F);
			int yawAngle = (int) (mStreetViewStatus.yawAngle * 1E06F);
			// 更新街景坐标点
			updateStreetViewInfoStatus(mStreetViewStatus.latitudeE6, mStreetViewStatus.longitudeE6, pitchAngle, yawAngle);
			if(mAdapter != null)
			{
				// Keeps the bubble overlay centred on the point now being viewed.
				mAdapter.setOffset(mStreetViewStatus.latitudeE6,mStreetViewStatus.longitudeE6);
			}
		}
	}

	/** 更新街景视图状态 */
	private void updateStreetViewInfoStatus(long lat, long lng, int pitch, int yaw)
	{
		// Created once and then overwritten field by field on each update.
		if (mShareInfo == null)
		{
			mShareInfo = new ShareInfoStreetView();
		}
		mShareInfo.setLatitude(lat);
		mShareInfo.setLongitude(lng);
		mShareInfo.setPitchAngle(pitch);
		mShareInfo.setYawAngle(yaw);
	}

	/** 请求截图工作 */
	private void beginRequestThumb()
	{
		// The old thumbnail is recycled so a stale image is never shared.
		if (mStreetThumb != null)
		{
			mStreetThumb.recycle();
			mStreetThumb = null;
		}
		mIsThumbWaiting = true;
		StreetViewShow.getInstance().requestStreetThumb(mStreetViewStatus.svid, mOnGetThumblistener);
		// Five-second timer that endRequestThumb removes when the thumbnail arrives.
		startEventTimer(ON_GET_STREET_THUMB_EVENT, 5000L);
	}

	/**
	 * Stores the bitmap, which may be null, and continues a pending share; jump2ShareInfoPage
	 * shows a toast when the thumbnail is missing.
	 */
	final void endRequestThumb(Bitmap bitmap)
	{
		mHandler.removeMessages(ON_GET_STREET_THUMB_EVENT);
		mStreetThumb = bitmap;
		mIsThumbWaiting = false;
		if (needShare)
		{
			needShare = false;
			jump2ShareInfoPage();
		}
	}
	
	/**
	 * 确定当前点击位置有效性
	 * */
	private boolean isShareInfOk()
	{
		// A position of exactly 0,0 counts as unset; one non-zero coordinate is enough.
		return mShareInfo != null && (mShareInfo.getLatitude() != 0 || mShareInfo.getLongitude() != 0);
	}
	/****************** 网络异常响应 *******************/
	/**
	 * 网络异常，该用户有动作
	 * */
	final void onResponseNetError()
	{		
		if(mLoading)
		{
			// During a load the failure goes to the error page; otherwise only toasts are shown.
			showStreetView(false, R.string.street_view_loading_neterror_txt);
		}else if(NetworkUtils.isNetworkAvailable()){			
			toast(R.string.street_view_loading_retry_tip);
		}else
		{
			// Without a network and without a load, only the first error shows a toast until
			// clearData resets the counter.
			if(mNetErrorTryTimes < 1)
			{
				toast(R.string.street_view_loading_neterror_txt);
				mNetErrorTryTimes ++;
			}		
		}
	}
	
	@Override
	public void onAuthFail()
	{
		// Library callbacks only post events, so the work happens on mHandler's thread.
		sendMessageEvent(ON_AUTH_FAIL_EVENT);
	}

	@Override
	public void onViewReturn(View v)
	{
		// Built directly rather than through sendMessageEvent so the view travels in obj and
		// earlier pending view-return messages are kept.
		Message msg = new Message();
		msg.what = ON_VIEW_RETURN_EVENT;
		msg.obj = v;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onLoaded()
	{
		// Four events are queued without delay, so the handler receives them in this order.
		sendMessageEvent(ON_LOADED_EVENT);
		sendMessageEvent(UPDATE_STREET_STATUS_EVENT);
		sendMessageEvent(UPDATE_MSG_EVENT);
		sendMessageEvent(REQUEST_RECORD_EVENT);
	}

	@Override
	public void onDataError()
	{
		sendMessageEvent(ON_DATA_ERROR_EVENT);
	}

	@Override
	public void onNetError()
	{
		sendMessageEvent(ON_NET_ERROR_EVENT);
	}
	
	/**
	 * message streetActivity 气泡视图回调事件
	 * */
	@Override
	public ItemizedOverlay getOverlay()
	{
		// Repopulates the overlay before handing it over; returns null after onDestroy.
		if (mAdapter != null)
		{
			mAdapter.clearAndPopulate();
		}
		return mAdapter;
	}
	/**
	 * 发送处理 streetActivity 回调函数事件
	 * @param eventId
	 */
	private void sendMessageEvent(int eventId)
	{
		Message message = new Message();
		message.what = eventId;
		// Removing first collapses repeated events into one pending message.
		mHandler.removeMessages(eventId);
		mHandler.sendMessage(message);
	}
	
 	/**
	 * Bubble点击事件回调
	 * */
	@Override
	public void onBubbleTapped(STREET_VIEW_BUBBLE_TYPE type)
	{
		// Only record bubbles open the leave page; other bubble types are ignored.
		if (type == STREET_VIEW_BUBBLE_TYPE.RECORD_BUBBLE)
		{
			sendMessageEvent(JUMP_TO_LEAVE_PAGE_EVENT);
		}
	}
	/**
	 * 跳转到留言板页面
	 * */
	final void jump2LeavePage()
	{
		Intent it = new Intent(StreetViewActivity.this, StreetLeaveMsgActivity.class);
		if (mGps != null)
		{
			it.putExtra("street_view_gps", mGps);
		}
		if (mShareInfo != null)
		{
			it.putExtra("street_view_shareinfo", mShareInfo);
		}
		// Paging context, which may be null, and hasMore let the leave page continue from where
		// this page stopped.
		it.putExtra("street_view_leave_page_info", mContextData);
		it.putExtra("street_view_leave_hasmore", mHasMore);
		if (mRecordData != null)
		{
			it.putExtra("street_view_leave_data", mRecordData);
		}
		// Hidden until onActivityResult shows it again.
		mHeader.setVisibility(View.GONE);
		startActivityForResult(it, REUQEST_CODE);
	}

	/**
	 * @decreption 更新数据
	 * @param what
	 *            UPDATE_MSG_EVENT->更新消息 UPDATE_RECORD_EVENT->更新留言
	 */
	final void updateData(int what)
	{
		// One list is reused and cleared on each call, and that same list is handed to the
		// adapter.
		if (mDispatchedDataList == null)
		{
			mDispatchedDataList = new ArrayList<MsgItem>();
		} else
		{
			mDispatchedDataList.clear();
		}
		if (what == UPDATE_MSG_EVENT)
		{
			if (!mMsgData.isEmpty())
			{
				// Takes up to 7 messages from the front: with 10 queued, 7 are shown and 3 stay;
				// with 3 queued, all are shown and the empty list triggers requestMsg(false).
				int count = 0;
				do
				{
					mDispatchedDataList.add(mMsgData.remove(0));
					++count;
				} while (!mMsgData.isEmpty() && count < 7);
				mAdapter.showMsgs(mDispatchedDataList);
				if (mMsgData.isEmpty())
				{
					requestMsg(false);
				}
			} else
			{
				// Nothing is queued, so messages are requested with update set to true.
				requestMsg(true);
			}
		} else if (what == UPDATE_RECORD_EVENT)
		{
			if (mRecordData.isEmpty())
			{
				mAdapter.showRecords(null, false);
			} else
			{
				// Only the first record is shown; hasMore is true when there are at least two.
				boolean hasMore = (mRecordData.size() > 1 ? true : false);
				MsgItem item = mRecordData.get(0);
				mDispatchedDataList.add(item);
				mAdapter.showRecords(mDispatchedDataList, hasMore);
			}
		}
	}
	
	
	final void requestMsg(boolean update)
	{
		// While mMsgLoanding is set, further calls do nothing.
		if (!mMsgLoanding)
		{
			mMsgLoanding = true;
			needUpdate = update;
			if (mStreetViewStatus != null)
			{
				int id = mMsgManager.getStreetViewMsg(mStreetViewStatus.latitudeE6, mStreetViewStatus.longitudeE6, 350);
				if (id != 0)
				{
					mMsgReqId.add(id);
				}
			}
		}
	}
	
	final void requestRecord()
	{
		// While mRecordLoading is set, further calls do nothing.
		if (!mRecordLoading)
		{
			mRecordLoading = true;
			if (mStreetViewStatus != null)
			{
				int id = mMsgManager.getStreetViewRecordList(mStreetViewStatus.latitudeE6, mStreetViewStatus.longitudeE6, 30, null);
				if (id != 0)
				{
					mRecordReqId.add(id);
				}
			}
		}
	}

	final void deleteMsg(long deleteId)
	{
		// Removes the id from both lists and refreshes each list whose contents changed; flag is
		// reset between the loops so the record refresh depends only on record matches.
		boolean flag = false;
		for (int i = 0; i < mMsgData.size(); ++i)
		{
			if (mMsgData.get(i).msgId == deleteId)
			{
				mMsgData.remove(i);
				flag = true;
			}
		}
		if (flag)
		{
			updateData(UPDATE_MSG_EVENT);
			flag = false;
		}
		for (int i = 0; i < mRecordData.size(); ++i)
		{
			if (mRecordData.get(i).msgId == deleteId)
			{
				mRecordData.remove(i);
				flag = true;
			}
		}
		if (flag)
		{
			updateData(UPDATE_RECORD_EVENT);
		}
	}

	@Override
	protected boolean needCheckLogin()
	{
		return false;
	}
	@Override
	protected void handleEvent(Intent intent) {
		if(intent!=null){
			if("/cbdata/api/publishMessage".equals(intent.getAction())){
				// The key is the Class's toString, for example "class
				// com.tencent.WBlog.activity.StreetViewActivity"; removing it means the same
				// intent is not handled twice.
				final String key = StreetViewActivity.class+"";
				final String apiName = intent.getStringExtra(key);
				intent.removeExtra(key);
				if(apiName!=null){
					//此处实现收到街景消息后的处理
					final MsgItem item = (MsgItem) intent.getSerializableExtra("msgItem");
					// Runs only when the intent carried this activity's key.
					onMicroGalleryFakeMsg(item);
				}
				
			}
		}
	}
	
	private void onMicroGalleryFakeMsg(MsgItem createItem)
	{
		// runOnUiThread makes the runnable run on the UI thread whichever thread calls this.
		runOnUiThread(new StreetViewAddMsgRunnable(this,createItem));
	}
	
}

/*
 * Hosts a child activity and drives the first load of messages for it. onCreate registers a
 * location (POI) callback that onDestroy unregisters, and parseIntent keeps the plugin name,
 * plugin item, plugin id, op key and mode from the launching Intent. doRefresh shows the loading
 * view, then asks the location manager for a POI when location is enabled in preferences, or loads
 * at once without location data. doRealRefresh asks the message manager for the first page and
 * records the request's sequence number in mSeqMap. setActivity starts a child under an id through
 * the LocalActivityManager, gives a list or gallery child mData, and shows the child's decor view
 * as this group's content.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.protocol.ParameterEnums.PageTypeCanLast;
import com.tencent.weibo.cannon.PluginItem;

import java.util.concurrent.ConcurrentHashMap;

public class ArroundTheWorldActivityGroupController extends BaseActivityGroupController {

	/**
	 * Fetched in onCreate and kept so that onDestroy can unregister the same callback from the
	 * same manager.
	 */
	private LocationManager2 mLocationLbsManager;
	
	int mPluginId;
	PluginItem mPluginItem;
	int mStartLocationSeq;
	/**
	 * Maps each sequence number returned by doRealRefresh to its action type; the value here is
	 * always 0, the first-page load.
	 */
	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
	String pluginName = "";
	String mOpkey = "";
	int mMode;

	private PoiCallback mLocationLBSCallback = new ArroundTheWorldRefreshCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mLocationLbsManager = mApp.getLocationManager2();
		// Paired with unregister in onDestroy; the callback would otherwise keep this group
		// reachable after it is gone.
		mLocationLbsManager.getCallbacks().register(mLocationLBSCallback);
	}

	@Override
	public void setEmptyViewText() {
		
	}
	
	@Override
	protected void parseIntent(Intent intent) {
		this.pluginName = intent.getStringExtra("tpl_pluginName");
		mPluginItem = (PluginItem) intent.getSerializableExtra("plugin_item");
		// The plugin id is read as a long extra and narrowed to int; a missing extra gives -1.
		mPluginId = (int) intent.getLongExtra("tpl_pluginId", -1);
		mOpkey = intent.getStringExtra("tpl_opkey");
		if (mOpkey == null) mOpkey = "ithrough";
		// A missing mode extra gives 0.
		mMode = intent.getIntExtra("arroundtheworld_mode", 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callback registered in onCreate; it runs after super.onDestroy.
		mLocationLbsManager.getCallbacks().unregister(mLocationLBSCallback);
	}

	private MsgCallback messageManagerCallback = new MsgListLoadCallback(this);
	
	@Override
	protected MsgCallback getCallback() {
		return messageManagerCallback;
	}
	
	@Override
	protected void doRefresh() {
		setLoadingViewVisable(true);
		if(mApp.getPreferenceStore().isLbsEnabled()){
			// requestPoi returns a sequence number; zero or a negative value means no location
			// request went out, so the list is loaded at once with null location data.
			mStartLocationSeq = mApp.getLocationManager2().requestPoi();
			if (mStartLocationSeq <= 0) {
				doRealRefresh(null);
			}
		} else 
			doRealRefresh(null);
	};
	
	public void doRealRefresh(byte[] locationInfo){
		// First page, up to 20 items; the paging anchors are empty ids and zero times because a
		// first-page load has no item to page from, and locationInfo may be null.
		int seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, PageTypeCanLast.FIRST_PAGE, 20, "", "", 0, 0, new byte[0], mPluginId, "", 0L, locationInfo, 1);

		// Only positive sequence numbers are recorded, so a request that returned zero or less is
		// not tracked.
		if (seq > 0) {
			mSeqMap.put(seq, 0);
		}
	} 
	
	final void setHeader() {
		mHeader.setMode(9);
		setHeaderTitle();
		// The settings text shows on the right only when the Intent carried a plugin item.
		if (mPluginItem != null) 
			mHeader.setRightText(getString(R.string.btn_setting));
		
		mHeader.setClickListener(new PluginDetailCallback(this));
	}

	@Override
	protected void setHeaderTitle() {
		// Prefers the plugin name from the Intent, then the plugin item's name; if both are empty
		// the title is left as it was.
		if (!TextUtils.isEmpty(pluginName)) {
			mHeader.setMiddleText(pluginName);
		} else if (mPluginItem != null && !TextUtils.isEmpty(mPluginItem.pluginName)) {
			mHeader.setMiddleText(mPluginItem.pluginName);
		}
	}
	
	public void setActivity(Intent intent, String id, boolean isAddView) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		LocalActivityManager manager = getLocalActivityManager();
        if (manager == null) {
            // setActivity cannot work without the group's LocalActivityManager, so it fails fast
            // with this message.
            throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
        }
		Window window = manager.startActivity(id, intent);
		   
		View view = null; 
		// If no window was returned, view stays null and null is passed to setContentView.
		if (window != null)
			view = window.getDecorView();
		
		Activity activity = manager.getActivity(id);
		// Any BaseActivity child is marked with activity type 1.
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).setActivityType((byte) 1);
		}
		
		// The list and gallery children both get mData, and isAddView is passed on as their
		// isLoadHistory flag, which sets whether more data can be loaded.
		if (activity instanceof ArroundTheWorldMsgListActivity) {
			((ArroundTheWorldMsgListActivity) activity).setData(mData, isAddView);
		}
		
		if (activity instanceof ArroundTheWorldMsgGalleryActivity) {
			((ArroundTheWorldMsgGalleryActivity) activity).setData(mData, isAddView);
		}
		
		setContentView(view);
	}
	
	
}

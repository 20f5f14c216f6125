/*
 * Shows a browse page for users who are not logged in, built from resource text and nearby
 * location and message data. onCreate hides the title bar and registers a message callback and a
 * location callback with the app's managers. It then inflates the layout, fills the browse view
 * with title/description pairs and starts a POI request through doRefresh. The package-private
 * setters copy at most a few list items into the browse view. onDestroy unregisters both
 * callbacks, cancels the location request and stops updates, so it must stay paired with onCreate.
 */
package com.tencent.WBlog.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.NotLoginBottomView;
import com.tencent.WBlog.component.NotLoginBrowseView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.NamePair;
import com.tencent.WBlog.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NotLoginBrowseActivity 未登录浏览页面
 */
public class NotLoginBrowseActivity extends BaseActivity {

    private NotLoginBrowseView mBrowseView;

    private NotLoginBottomView mBottomView;
    byte[] mLbsData = null;

    /**
     * Holds the last positive sequence from requestPoi; 0 means there is no request for
     * onDestroy to cancel.
     */
    int startLocationSeq = 0;

    ArrayList<Integer> requestList = new ArrayList<Integer>();

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces the status bar to stay visible even if a theme or parent asks for full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        /* 注册微博消息处理回调 */
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        // The location callback is registered before doRefresh issues the request, so a fast reply
        // still has a listener.
        mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
        setContentView(R.layout.notlogin_browse_layout);
        initLayout();

        // initData and doRefresh use mBrowseView, so they must run after initLayout has looked it
        // up.
        initData();
        doRefresh();
    }

    /**
     * Neither calls super nor writes to outState, so the base class saves no view state for this
     * activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Inits the data.
     */
    private void initData() {
        mBrowseView.setItems(loadData());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#needCheckLogin()
     */
    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    protected boolean isCanSearch() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#onCreateContextMenu(android
     * .view.ContextMenu, android.view.View,
     * android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#onPrepareOptionsMenu(android
     * .view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false stops the options menu from being shown.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#onOptionsItemSelected(android
     * .view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // Returning false tells Android the item was not consumed, so normal menu processing
        // continues.
        return false;
    }

    /**
     * Inits the layout.
     */
    private void initLayout() {
        mBrowseView = (NotLoginBrowseView) findViewById(R.id.notloginview);
        mBottomView = (NotLoginBottomView) findViewById(R.id.bottomlayout);

        // Clicks on the bottom bar are handled by a NotLoginNavListener that holds this activity.
        mBottomView.setBottomCallback(new NotLoginNavListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0); auto-repeats from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            totalExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initLayout assigned the view.
        if (mBrowseView != null) {
            mBrowseView.clearPages();
        }
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
        // Only a started request has a positive sequence to cancel; stopAllUpdates runs either way.
        if (startLocationSeq > 0)
            mApp.getLocationManager2().cancelRequest(startLocationSeq);
        mApp.getLocationManager2().stopAllUpdates();
        super.onDestroy();
    }

    /**
     * Do refresh.
     */
    public boolean doRefresh() {
        // A positive sequence means the request started and is kept for cancelling in onDestroy.
        // -1 shows the GPS dialog, and other non-positive values are ignored. The method returns
        // true only for a started request.
        int seq = mApp.getLocationManager2().requestPoi();
        if (seq > 0) {
            startLocationSeq = seq;
        } else {
            if (seq == -1) {
                DialogUtils.showGpsDialog(this);
            }
        }
        return seq > 0;
    }

    /**
     * Sets the channel view.
     * 
     * @param list
     *            the new channel view
     */
    final void setChannelView(List<MsgItem> list) {
        // A null or empty list leaves the current default text alone; only the first item's
        // content is used.
        if (list == null || list.size() == 0) {
            return;
        }
        MsgItem item = list.get(0);
        mBrowseView.setDefaultText(item.content);
    }

    /**
     * Sets the surrounding msg view.
     * 
     * @param list
     *            the new surrounding msg view
     */
    final void setSurroundingMsgView(List<MsgItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // j ends up as the list size capped at 5, e.g. 7 items fill slots 0 to 4, and 3 items fill
        // slots 0 to 2.
        int j = 0;
        if (list.size() >= 5) {
            j = 5;
        } else if (list.size() == 4) {
            j = 4;
        } else if (list.size() == 3) {
            j = 3;
        } else if (list.size() == 2) {
            j = 2;
        } else if (list.size() == 1) {
            j = 1;
        }
        // Each slot gets both the message content and the sender's nick name at the same index.
        for (int i = 0; i < j; i++) {
            MsgItem item = list.get(i);
            mBrowseView.setSurroundingMsgText(item.content, i);
            mBrowseView.setSurroundingMsgWithSuffix(item.nickName, i);
        }
    }

    /**
     * Sets the surrounding people view.
     * 
     * @param list
     *            the new surrounding people view
     */
    final void setSurroundingPeopleView(List<DistanceUserItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The same capping as for messages, but at 4, e.g. 6 users fill slots 0 to 3.
        int j = 0;
        if (list.size() >= 4) {
            j = 4;
        } else if (list.size() == 3) {
            j = 3;
        } else if (list.size() == 2) {
            j = 2;
        } else if (list.size() == 1) {
            j = 1;
        }
        for (int i = 0; i < j; i++) {
            DistanceUserItem item = list.get(i);
            // The remark is shown with a fixed "/180" suffix, e.g. a remark of "12" displays as
            // "12/180".
            mBrowseView.setPeopleData(item.getRemark() + "/180", i);
        }

    }

    /**
     * Pairs titles[i] with descs[i] from the two string arrays. If the arrays differ in length,
     * nothing is paired and an empty list is returned.
     */
    private List<NamePair> loadData() {
        List<NamePair> items = new ArrayList<NamePair>();
        String[] titles = getResources().getStringArray(R.array.notlogin_titles);
        String[] desc = getResources().getStringArray(R.array.notlogin_descs);
        if (titles.length == desc.length) {
            for (int i = 0; i < titles.length; i++) {
                NamePair item = new NamePair(titles[i], desc[i]);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Both callback objects are created with the instance, before onCreate runs, so they are
     * non-null when registered and unregistered.
     */
    private PoiCallback mLocationLBSCallback = new LbsCallback(this);

    private MsgCallback mMessageManagerCallback = new SurroundingCallback(this);
    
    @Override
    public void landScape() {
        // Ignores the landscape request and pins the page to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

/*
 * Drives the plaza hall screen: it loads plaza layout units from PlazaManager's cache, leaves out
 * units of type 1, and gives each remaining group id its own HallArroundView stacked in the
 * dynamic container. Refreshing takes one of two paths. With location enabled, doRefresh asks
 * LocationManager2 for a POI request, and doLocationError retries up to three times. Without
 * location, a plaza request is sent with no location data, and the error list offers a confirm
 * dialog. Lifecycle methods register and later unregister the manager callbacks, UI event ids and
 * the yellow-tips receiver, and they pause, resume or release the disclose window found among the
 * hall views. Long-pressing a channel opens a context menu that moves that channel id to the front
 * of the stored selection and updates the first pager page.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ChannelAdapterListener;
import com.tencent.WBlog.adapter.ChannelPagerAdapter;
import com.tencent.WBlog.adapter.HallErrorAdapter;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.ChannelPage;
import com.tencent.WBlog.component.DiscloseWindowView;
import com.tencent.WBlog.component.HallArroundView;
import com.tencent.WBlog.component.MicroblogBottomTip;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.PlazaManager;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.search.SearchDataSourceTable;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plaza hall screen: a channel pager at the top, then one HallArroundView per plaza group, plus an
 * error list that reports location (LBS) states. Data comes from PlazaManager's cache and is
 * refreshed through MessageManager and LocationManager2 callbacks.
 */
public class MicroblogHallActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener,
        View.OnLongClickListener,
        AdapterView.OnItemClickListener,
        ChannelAdapterListener,
        UiEventListener {
    private final String TAG = "MicroblogHallActivity";
    MyViewPager mChanelView;
    NoScrollListView mErrorListView;
    private Button errorRtryBtn;
    List channelList;
    byte[] mLbsData;
    /**
     * Counts location failures seen by doLocationError; once it passes 3, that method stops
     * calling refresh again.
     */
    int retryTime = 0;
    /**
     * Sequence number of the latest requestPoi call, stored only when that call returns a positive
     * value.
     */
    int startLocationSeq = 0;
    /**
     * Sequence numbers returned by requestPlaza when refresh runs with location disabled; each
     * such refresh appends one.
     */
    ArrayList<Integer> mGetPlazaStateList = new ArrayList();
    /**
     * Guards doRefresh so that only one location request is started at a time; set before
     * requestPoi and cleared on a non-positive result or in doLocationError.
     */
    boolean isBusy = false;
    private LinearLayout mDynicaLinearLayout;
    /**
     * True until the first onResume that finds plaza data; while true, updateHallItem skips views
     * tagged hall_vote.
     */
    private boolean isFirst = true;
    private LocationManager2 mLocationLbsManager;
    MessageManager mMessageManager;
    private PlazaManager mInitManager;
    private List<PlazaLayoutData> plazaUnitList;
    /**
     * Non-channel plaza units keyed by group id; the LinkedHashMap keeps groups in the order their
     * first unit appears, which becomes the top-to-bottom order of the hall views.
     */
    private Map<Integer, List<PlazaLayoutData>> dataMap = new LinkedHashMap();
    /**
     * Hall views currently in mDynicaLinearLayout, kept so they can be detached, refreshed,
     * re-skinned or told to show empty views.
     */
    List<HallArroundView> dynimacListViewList = new ArrayList();
    /**
     * Lifecycle stage last applied to the disclose window, updated only when getDiscloseView finds
     * one.
     */
    PageStateForDiscloseWindow mPageStateForDiscloseWindow = PageStateForDiscloseWindow.ON_START;
    private Button btnSubscription;
    /**
     * Time in milliseconds of the last hall_vote refresh; 0 means none yet, which lets the next
     * eligible resume refresh at once.
     */
    private long currentTime = 0L;
    /**
     * The three callback objects each hold this activity; init registers them and onDestroy
     * unregisters them.
     */
    private PoiCallback mLocationLBSCallback = new LocationLbsCallbackImpl(this);
    private MsgCallback mMessageManagerCallback = new MessageManagerCallbackImpl(this);
    private InitCallback othermessageCallback = new OtherMessageCallbackImpl(this);
    private MicroblogBottomTip bottomToast;
    private LinearLayout mBottomToastView;
    HallErrorAdapter mErrorAdaper;
    private List mChannelIdList;
    private TextView mSearchEditText;
    private View loadingView;
    private View errorLayout;
    private View contentScrollView;
    private ChannelPagerAdapter mChannelAdapter;
    /**
     * View id of the channel that was long-pressed, read by onContextItemSelected; -1 until a long
     * press happens.
     */
    private int toTopPos = -1;
    /**
     * Index of the selected pager page, set in onPageSelected and used to pick the highlighted
     * dot.
     */
    private int currPage = 0;
    private BroadcastReceiver yellowTipsReceiver;
    private static final int DLG_FIRST_CONFIRM_LBS = 1;
    /**
     * The pager page created with a count of 0, or null once that page is destroyed;
     * onContextItemSelected acts on it directly when it exists.
     */
    ChannelPage tmpFirstPage;
    private static final int MAX_RETRY_TIMES = 3;

    /**
     * Only DLG_FIRST_CONFIRM_LBS builds a dialog. Any other id returns null.
     */
    protected Dialog onCreateDialog(int dlgid) {
        AlertDialog dlg = null;
        switch (dlgid) {
            case DLG_FIRST_CONFIRM_LBS:
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.first_use_lbs_dlg_title);
                b.setMessage(R.string.first_use_lbs_dlg_text);
                b.setPositiveButton(R.string.dialog_yes, new FirstUseLbsPositiveListener(this));

                b.setNegativeButton(R.string.dialog_no, new FirstUseLbsNegativeListener(this));

                dlg = b.create();

                break;
        }

        return dlg;
    }

    /**
     * Order matters: init fetches the managers and registers callbacks, initLayout finds the
     * views, and only then can the cached data fill those views and refresh send a request. The
     * load state is then forced to 3, which updateLoadingPlazaLayoutState shows as the full-screen
     * loader, before the plaza config is requested.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityType((byte) 0);
        // The same three event ids are removed in onDestroy; handleUIEvent dispatches on them.
        this.mEventController.addUiListener(1037, this);
        this.mEventController.addUiListener(1027, this);
        this.mEventController.addUiListener(1038, this);

        setContentView(R.layout.microblog_hall);

        init();
        initLayout();

        loadPlazaUnitDataFromCache();
        refresh();
        this.mApp.getPlazaManager().setLoadPlazaState(3);
        this.mMessageManager.requestPlazaConfig();

        // The receiver is only created here; onResume registers it with the yellow tip manager and
        // onPause unregisters it.
        this.yellowTipsReceiver = new YellowTipsReceiver(this);
    }

    /**
     * The activity finishes, but the event still reaches super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run before loadPlazaUnitDataFromCache and refresh, which read these manager fields.
     */
    private void init() {
        this.mLocationLbsManager = this.mApp.getLocationManager2();
        this.mMessageManager = this.mApp.getMessageManager();
        this.mInitManager = this.mApp.getPlazaManager();
        this.mLocationLbsManager.getCallbacks().register(this.mLocationLBSCallback);
        this.mMessageManager.getMsgCallbacks().register(this.mMessageManagerCallback);
        this.mApp.getWeiboApiManager().getDispatcher().register(this.othermessageCallback);
    }

    /**
     * The pager adapter is created before checkChannelPortrait runs, because that method sets the
     * adapter's orientation and counts its pages to build the dots.
     */
    private void initLayout() {
        this.mChanelView = ((MyViewPager) findViewById(R.id.channellayout));

        this.mChannelAdapter = new ChannelPagerAdapter();
        this.mChannelAdapter.setPageListener(this);
        this.mChanelView.setAdapter(this.mChannelAdapter);
        // Registering the pager for a context menu lets onLongClick open it with openContextMenu.
        registerForContextMenu(this.mChanelView);
        this.mChanelView.setOnPageChangeListener(this);


        checkChannelPortrait();

        this.mSearchEditText = ((TextView) findViewById(R.id.et_input));
        this.mSearchEditText.setOnClickListener(new HallSearchClickListener(this));

        this.btnSubscription = ((Button) findViewById(R.id.subscription));
        this.btnSubscription.setOnClickListener(new SubscriptionClickListener(this));

        this.mErrorListView = ((NoScrollListView) findViewById(R.id.errorlistview));
        this.mErrorAdaper = new HallErrorAdapter(this);
        this.mErrorListView.setAdapter(this.mErrorAdaper);
        this.mErrorListView.setOnItemClickListener(this);

        this.mDynicaLinearLayout = ((LinearLayout) findViewById(R.id.dynimaView));

        this.loadingView = findViewById(R.id.fullscreen_loading_indicator);
        this.errorLayout = findViewById(R.id.fetch_error_view);
        this.contentScrollView = findViewById(R.id.contentScrollView);
        this.errorRtryBtn = ((Button) findViewById(R.id.blank_refresh));
        this.errorRtryBtn.setOnClickListener(new ErrorRetryClickListener(this));

        initBottomToast();
    }

    protected boolean isShowUserTip() {
        return false;
    }

    protected View getUserTipView() {
        return null;
    }

    /**
     * Places the user tip 110dp from the left and 65dp from the top, converted to pixels, at its
     * wrapped size.
     */
    protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ((int) ViewUtils.dipToPx(110.0F));
        params.topMargin = ((int) ViewUtils.dipToPx(65.0F));

        DebugLog.logDebug("MicroblogHallActivity", "[getTipRelativeLayoutParams] topMargin:" + params.topMargin);
        return params;
    }

    protected void afterShowTipView() {
        this.mApp.getPreferenceStore().setUserTipShown(false);
    }

    /**
     * On rotation the pager orientation and container height are rechecked, and the disclose
     * window recomputes its roll width.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.logDebug("MicroblogHallActivity", "[onConfigurationChanged]");

        checkChannelPortrait();

        DiscloseWindowView discloseView = getDiscloseView();
        if (discloseView != null)
            discloseView.updateRollWidth();
    }

    /**
     * Portrait means the display is taller than wide. The channel container height is 70 + 8 + 14
     * = 92dp, converted with ViewUtils. The pager jumps back to page 0 only when that height
     * actually changes, for example on the first call.
     */
    private void checkChannelPortrait() {
        // Called from initLayout, onConfigurationChanged and each onResume that has data, so the
        // orientation flag and the dots follow the current display.
        WindowManager wm = (WindowManager) getSystemService("window");

        int width = wm.getDefaultDisplay().getWidth();
        if (wm.getDefaultDisplay().getHeight() > width)
            this.mChannelAdapter.setPortrait(true);
        else {
            this.mChannelAdapter.setPortrait(false);
        }
        this.mChannelAdapter.notifyDataSetChanged();

        int vg = (int) (ViewUtils.dipToPx(70.0F) + ViewUtils.dipToPx(8.0F) + ViewUtils.dipToPx(14.0F));

        View chlContainer = findViewById(R.id.channel_container);
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) chlContainer.getLayoutParams();

        if (containerLayoutParams.height != vg) {
            this.mChanelView.setCurrentItem(0);
            containerLayoutParams.height = vg;
            chlContainer.setLayoutParams(containerLayoutParams);
            chlContainer.requestLayout();

            DebugLog.logDebug("MicroblogHallActivity", "[checkChannelPortrait]");
        }

        // Dots are rebuilt on every call, since notifyDataSetChanged above may change the page
        // count.
        updateChannelPagePoint();
    }

    /**
     * An empty or missing cache only updates the loader state. Otherwise the channels, the group
     * map and the hall views are rebuilt, in that order, because updateDynimacList reads the map
     * that groupByDataMap fills. plazaUnitList is assigned even when null, so later null checks
     * see the cache result.
     */
    private void loadPlazaUnitDataFromCache() {
        this.plazaUnitList = this.mInitManager.getPlazaUnitList();

        if ((this.plazaUnitList == null) || (this.plazaUnitList.size() == 0)) {
            updateLoadingPlazaLayoutState();
        } else {
            updateLoadingPlazaLayoutState();
            updateChannel();
            groupByDataMap();
            updateDynimacList();
        }
    }

    /**
     * State 0 or 1 shows the content, 2 shows the error layout with its retry button, and 3 shows
     * the full-screen loader; any other value leaves all three views as they are.
     */
    final void updateLoadingPlazaLayoutState() {
        int loadPlazaState = this.mApp.getPlazaManager().getLoadPlazaState();

        DebugLog.logDebug("MicroblogHallActivity", "[updateLoadingPlazaLayoutState] loadPlazaState:" + loadPlazaState);

        switch (loadPlazaState) {
            case 0:
            case 1:
                this.contentScrollView.setVisibility(View.VISIBLE);
                this.errorLayout.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                break;
            case 2:
                this.contentScrollView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                break;
            case 3:
                this.contentScrollView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Channels come from PlazaManager and the selected ids from preferences, and both are kept in
     * fields. An empty channel list hides the pager without touching the adapter.
     */
    private void updateChannel() {
        this.channelList = this.mInitManager.getChannelList();
        this.mChannelIdList = this.mApp.getPreferenceStore().getChannelIdList();

        if ((this.channelList == null) || (this.channelList.size() == 0)) {
            this.mChanelView.setVisibility(View.GONE);
        } else {
            this.mChanelView.setVisibility(View.VISIBLE);
            updateChannelView(this.channelList, this.mChannelIdList);
        }
    }

    /**
     * Rebuilds the hall from dataMap: old views are detached before being dropped, then one
     * HallArroundView per group is added in map order. index counts groups from 1, so only the
     * last group gets bottom padding; with three groups, only the third does. Views related to
     * location update their visibility while location is disabled.
     */
    private void updateDynimacList() {
        Set keys = this.dataMap.keySet();
        Iterator iterator = keys.iterator();

        if (this.mDynicaLinearLayout != null) {
            this.mDynicaLinearLayout.removeAllViews();
        }

        if (this.dynimacListViewList != null) {
            for (int i = 0; i < this.dynimacListViewList.size(); ++i) {
                HallArroundView item = this.dynimacListViewList.get(i);
                item.onDetach();
            }
            this.dynimacListViewList.clear();
        }

        int index = 0;
        while (iterator.hasNext()) {
            ++index;
            int groupID = (Integer) iterator.next();
            List<PlazaLayoutData> list = (List) this.dataMap.get(groupID);

            HallArroundView view = new HallArroundView(this);
            view.setItems(list);
            int padding_top = getResources().getDimensionPixelSize(R.dimen.hall_dynamic_padding_top);
            int padding_bottom = 0;
            if (index == this.dataMap.size())
                padding_bottom = getResources().getDimensionPixelSize(R.dimen.hall_dynamic_padding_bottom);
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.hall_dynamic_padding_left),
                    padding_top, getResources().getDimensionPixelSize(R.dimen.hall_dynamic_padding_right), padding_bottom);

            this.mDynicaLinearLayout.addView(view);
            this.dynimacListViewList.add(view);

            if ((view.isRelatedToLbs()) && (!this.mApp.getPreferenceStore().isLbsEnabled()))
                view.updateVisibility();
        }
    }

    /**
     * Hides the pager when plazaUnitList holds no unit of type 1; this method can hide the pager
     * but never shows it. plazaUnitList must be non-null here.
     */
    final void updateChannelIfExist() {
        boolean finded = false;
        Iterator iterator = this.plazaUnitList.iterator();
        while (iterator.hasNext()) {
            PlazaLayoutData currentPlazaUnit = (PlazaLayoutData) iterator.next();
            if (currentPlazaUnit.plazaUnit.type == 1) {
                finded = true;
                break;
            }
        }
        if (!finded)
            this.mChanelView.setVisibility(View.GONE);
    }

    /**
     * Groups every unit whose type is not 1 by its byte groupId, boxed to Integer. For units with
     * group ids 2, 1, 2 in that order, the map becomes {2: [first, third], 1: [second]}. The map
     * is cleared first so repeated calls do not duplicate units; plazaUnitList must be non-null.
     */
    private void groupByDataMap() {
        this.dataMap.clear();

        Iterator iterator = this.plazaUnitList.iterator();
        while (iterator.hasNext()) {
            PlazaLayoutData currentPlazaUnit = (PlazaLayoutData) iterator.next();
            if (currentPlazaUnit.plazaUnit.type == 1) {
                continue;
            }
            byte groupID = currentPlazaUnit.groupId;
            if (!this.dataMap.containsKey(Integer.valueOf(groupID))) {
                List<PlazaLayoutData> units = new ArrayList();
                DebugLog.logDebug("MicroblogHallActivity", "[groupByDataMap] groupId:" + groupID);
                this.dataMap.put(Integer.valueOf(groupID), units);
                units.add(currentPlazaUnit);
            } else {
                List<PlazaLayoutData> units = (List) this.dataMap.get(Integer.valueOf(groupID));
                units.add(currentPlazaUnit);
            }
        }
    }

    /**
     * Picks a refresh rule per hall view by its tag. normal_onerow2 is never refreshed here and
     * hall_item_wisper refreshes on every call. hall_vote refreshes only after the first resume
     * and at most once per two minutes. Views with no tag or another tag are left alone.
     */
    private void updateHallItem() {
        Iterator iterator = dynimacListViewList.iterator();
        while (iterator.hasNext()) {
            HallArroundView view = (HallArroundView) iterator.next();
            Object object = view.getTag();
            if (object != null && object.toString().equals("normal_onerow2")) {
                continue;
            }
            if (object != null && object.toString().equals("hall_item_wisper")) {
                view.refresh();
                continue;
            }
            if (object != null && object.toString().equals("hall_vote") && !this.isFirst) {
                // The interval is 2 * 60 * 1000 = 120000 ms: after a refresh at time t, a resume
                // at t + 90 s does nothing, while one at t + 130 s refreshes and moves the
                // timestamp to that time.
                if (this.currentTime == 0) {
                    this.currentTime = System.currentTimeMillis();
                    view.refresh();
                    DebugLog.logDebug("MicroblogHallActivity", "[updateHallItem] query topicList");
                } else {
                    long tmp = System.currentTimeMillis();
                    if (tmp - this.currentTime >= 2 * 60 * 1000) {
                        view.refresh();
                        this.currentTime = tmp;
                        DebugLog.logDebug("MicroblogHallActivity", "[updateHallItem] query topicList else");
                    }
                }
            }
        }
    }

    /**
     * Broadcasts the unread action with unread_type 0 and self true; the second sendBroadcast
     * argument limits delivery to receivers holding that permission.
     */
    private void sendWisperBroadCast() {
        Intent wisperIntent = new Intent("com.tencent.WBlog.action.unread");

        wisperIntent.putExtra("unread_type", 0);
        wisperIntent.putExtra("self", true);
        sendBroadcast(wisperIntent, "com.tencent.twisper.permission.ACCESS");
    }

    /**
     * With no plaza data it requests the config and shows the loader state. Otherwise it matches
     * the error list to the location setting and refreshes hall items. It then rechecks the pager,
     * refreshes data, resumes the disclose window, shows yellow tips and sends the unread
     * broadcast.
     */
    protected void onResume() {
        super.onResume();
        DebugLog.logDebug("MicroblogHallActivity", "[onResume]");

        this.mApp.getYellowTipManager().registerReceiver(this.yellowTipsReceiver);

        if ((this.plazaUnitList == null) || (this.plazaUnitList.size() == 0)) {
            this.mMessageManager.requestPlazaConfig();
            updateLoadingPlazaLayoutState();
        } else {
            if (!this.mApp.getPreferenceStore().isLbsEnabled()) {
                if (this.mErrorListView.getVisibility() == View.GONE)
                    this.mErrorListView.setVisibility(View.VISIBLE);

                // State 1 makes a tap on the error list open the location confirm dialog through
                // doErrorAdapter.
                this.mErrorAdaper.setState(1);
                updateHallItem();
            } else {
                if (this.mErrorListView.getVisibility() == View.VISIBLE)
                    this.mErrorListView.setVisibility(View.GONE);

                updateHallItem();
            }

            // Cleared only after updateHallItem, so the first resume with data skips hall_vote
            // views and later resumes refresh them.
            this.isFirst = false;

            checkChannelPortrait();

            refresh();

            DiscloseWindowView discloseView = getDiscloseView();
            if (discloseView != null) {
                discloseView.resumeRoll();
                this.mPageStateForDiscloseWindow = PageStateForDiscloseWindow.ON_RESUME;
            }

            showYellowTips();

            sendWisperBroadCast();
        }
    }

    /**
     * Refreshes only when LocationManager2 reports its cache as expired.
     */
    protected void onAppBackInfront() {
        super.onAppBackInfront();
        if (this.mApp.getLocationManager2().isCacheExpired())
            refresh();
    }

    /**
     * With location enabled it starts a location request through doRefresh. Otherwise it asks for
     * plaza data with no location payload, records the returned sequence number and shows the
     * error list in state 1, whose tap opens the confirm dialog.
     */
    private void refresh() {
        if (this.mApp.getPreferenceStore().isLbsEnabled()) {
            doRefresh();
        } else {
            int seq = this.mMessageManager.requestPlaza((byte[]) null);

            this.mGetPlazaStateList.add(Integer.valueOf(seq));
            this.mErrorListView.setVisibility(View.VISIBLE);
            this.mErrorAdaper.setState(1);
        }
    }

    /**
     * The receiver is unregistered and the disclose window paused before super.onPause runs.
     */
    protected void onPause() {
        this.mApp.getYellowTipManager().unregisterReceiver(this.yellowTipsReceiver);
        this.mApp.setAppReady(false);

        DiscloseWindowView discloseView = getDiscloseView();
        if (discloseView != null) {
            discloseView.pauseRoll();
            this.mPageStateForDiscloseWindow = PageStateForDiscloseWindow.ON_PAUSE;
        }

        super.onPause();
    }

    /**
     * Scans the hall container's children in order and returns the first HallArroundView whose
     * getDiscloseWindow is non-null, cast to DiscloseWindowView. Returns null when the container
     * is null or no child has one.
     */
    private DiscloseWindowView getDiscloseView() {
        DiscloseWindowView discloseView = null;
        if (this.mDynicaLinearLayout != null) {
            int i = 0;
            while (i < this.mDynicaLinearLayout.getChildCount()) {
                HallArroundView child = null;
                View nchild = this.mDynicaLinearLayout.getChildAt(i);
                if ((nchild != null) && ((nchild instanceof HallArroundView)))
                    child = (HallArroundView) nchild;
                if (child != null) {
                    View tmp = child.getDiscloseWindow();
                    if (tmp != null) {
                        discloseView = (DiscloseWindowView) tmp;
                        break;
                    }

                }

                ++i;
            }
        }

        return discloseView;
    }

    /**
     * Undoes onCreate and init: the three event ids, the three callbacks and the error adapter's
     * skin observer are removed. Each hall view is detached, and the disclose window is released
     * before super.onDestroy.
     */
    public void onDestroy() {
        this.mEventController.removeUiListener(1037, this);
        this.mEventController.removeUiListener(1027, this);
        this.mEventController.removeUiListener(1038, this);

        this.mLocationLbsManager.getCallbacks().unregister(this.mLocationLBSCallback);
        this.mMessageManager.getMsgCallbacks().unregister(this.mMessageManagerCallback);
        this.mApp.getWeiboApiManager().getDispatcher().unregister(this.othermessageCallback);
        this.mErrorAdaper.unregisterSkinObserver();

        if (this.mChanelView != null) {
        }

        Iterator iterator = this.dynimacListViewList.iterator();

        while (iterator.hasNext()) {
            HallArroundView view = (HallArroundView) iterator.next();
            view.onDetach();
        }

        DiscloseWindowView discloseView = getDiscloseView();
        if (discloseView != null) {
            discloseView.release();
            this.mPageStateForDiscloseWindow = PageStateForDiscloseWindow.ON_END;
        }

        super.onDestroy();
    }

    /**
     * 1038 only updates the loader state while no plaza data is loaded; 1027 reloads the channel
     * list; 1037 reloads everything from the cache and then starts a location request.
     */
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1038:
                if ((this.plazaUnitList != null) && (this.plazaUnitList.size() != 0))
                    break;
                updateLoadingPlazaLayoutState();
                break;
            case 1027:
                updateChannel();
                break;
            case 1037:
                loadPlazaUnitDataFromCache();

                doRefresh();
            default:

                break;
        }
    }

    /**
     * Only taps on the error list are handled, and the tapped row does not matter: the adapter's
     * state alone decides the action.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.errorlistview: {
                doErrorAdapter();
            }
            break;
        }
    }

    /**
     * State 1 opens the location confirm dialog. State 2 moves to 3, and state 4 moves to 5,
     * before a new location request. Any other state ignores the tap, so tapping again while in
     * state 3 or 5 does nothing.
     */
    private void doErrorAdapter() {
        switch (this.mErrorAdaper.getState()) {
            case 1:
                showDialog(DLG_FIRST_CONFIRM_LBS);
                break;
            case 2:
                this.mErrorAdaper.setState(3);
                doRefresh();
                break;
            case 4:
                this.mErrorAdaper.setState(5);
                doRefresh();
        }
    }

    /**
     * Starts at most one location request at a time. A positive sequence number is kept in
     * startLocationSeq, and isBusy stays set. -1 opens the GPS settings dialog. -2 shows a network
     * toast and goes through doLocationError. Any other non-positive result only clears isBusy.
     */
    final void doRefresh() {
        if (!this.isBusy) {
            this.isBusy = true;
            int seq = this.mApp.getLocationManager2().requestPoi();
            if (seq > 0) {
                this.startLocationSeq = seq;
            } else {
                if (seq == -1) {
                    DialogUtils.showGpsSettingDialog(this, false);
                } else if (seq == -2) {
                    toast(R.string.error_by_network);

                    doLocationError();
                }

                this.isBusy = false;
            }
        }
    }

    /**
     * Counts the failure, clears isBusy, hides the error list if location is enabled and makes
     * every hall view show its empty views. With the network available it retries through refresh
     * while the count is at most 3: failures one to three retry, and the fourth stops. If
     * requestPoi keeps returning -2, this chain through refresh and doRefresh ends after the
     * fourth failure.
     */
    final void doLocationError() {
        this.retryTime += 1;
        this.isBusy = false;

        if (this.mApp.getPreferenceStore().isLbsEnabled()) {
            this.mErrorListView.setVisibility(View.GONE);
        }

        Iterator iterator = this.dynimacListViewList.iterator();

        while (iterator.hasNext()) {
            HallArroundView view = (HallArroundView) iterator.next();
            view.showEmptyViews();
        }
        if (NetworkUtils.isNetworkAvailable()) {
            if (this.retryTime > 3)
                return;
            refresh();
        }
    }

    /**
     * Hides the pager when either list is null or empty; otherwise hands both lists to the
     * adapter. allChannels must be an ArrayList, since it is cast to one. The dots are rebuilt in
     * both cases.
     */
    final void updateChannelView(List allChannels, List selectedChannels) {
        if ((allChannels == null) || (selectedChannels == null) || (allChannels.size() == 0) || (selectedChannels.size() == 0)) {
            this.mChanelView.setVisibility(View.GONE);
        } else {
            ArrayList allList = (ArrayList) allChannels;
            selectedChannels = (selectedChannels == null) || (selectedChannels.size() == 0) ? this.mApp.getPreferenceStore().getChannelIdList() : selectedChannels;

            this.mChannelAdapter.setData(allList, selectedChannels);
            this.mChannelAdapter.notifyDataSetChanged();
        }

        updateChannelPagePoint();
    }

    /**
     * Re-skins every hall view, the page dots and the disclose window, if one exists.
     */
    public void onSkinChanged() {
        super.onSkinChanged();
        Iterator iterator = this.dynimacListViewList.iterator();

        while (iterator.hasNext()) {
            HallArroundView view = (HallArroundView) iterator.next();
            view.reloadSkin();
        }

        updateChannelPagePoint();

        DiscloseWindowView discloseView = getDiscloseView();
        if (discloseView != null)
            discloseView.onSkinChanged();
    }

    /**
     * Search started from this screen uses the ordinal of the ALL tab.
     */
    protected int getSearchTab() {
        return SearchDataSourceTable.TAB_TYPE.ALL.ordinal();
    }

    public String getPageName() {
        return "MicroblogHallActivity";
    }

    /**
     * Reloads the search hint and subscription button text from resources so both follow a
     * language change; each view is skipped when missing.
     */
    final void updateLanguage() {
        TextView edInput = (TextView) findViewById(R.id.et_input);
        if (edInput != null) {
            String text = getResources().getString(R.string.search_hint);
            edInput.setText(text);
        }

        if (this.btnSubscription != null) {
            String text = getResources().getString(R.string.keyword_order);
            this.btnSubscription.setText(text);
        }
    }

    /**
     * Every created page reports long clicks to this activity; the page created with a count of 0
     * is remembered as the first page.
     */
    public void onCreatePage(ChannelPage page, int pageCount) {
        page.setLongClickListener(this);
        if (pageCount == 0)
            this.tmpFirstPage = page;
    }

    /**
     * Forgets the first page only if the destroyed page is that same instance.
     */
    public void onDestoryPage(ChannelPage page) {
        if (this.tmpFirstPage == page)
            this.tmpFirstPage = null;
    }

    /**
     * toTopPos is set after the menu opens, which is enough because onContextItemSelected reads it
     * only once the user picks an item. Returning true consumes the long click.
     */
    public boolean onLongClick(View v) {
        openContextMenu(this.mChanelView);

        this.toTopPos = v.getId();

        return true;
    }

    /**
     * Item id 0 moves the pressed channel to the top; item id 1 cancels, and onContextItemSelected
     * only returns true for it.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.dialog_action);
        menu.add(0, 0, 0, R.string.channel_menu_totop);
        menu.add(0, 1, 0, R.string.btn_cancel);
    }

    /**
     * Moves the pressed channel id to the front of the stored selection and records where it was.
     * For [5, 9, 3] with toTopPos 3 the list becomes [3, 5, 9] and page_index is 2. An id not in
     * the list leaves it unchanged with page_index 0. The list is saved, passed to the adapter and
     * reported.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            ArrayList selectedChannelList = this.mApp.getPreferenceStore().getChannelIdList();
            int page_index = 0;
            int size = selectedChannelList.size();
            for (int i = 0; i < size; ++i) {
                int channelID = ((Integer) selectedChannelList.get(i)).intValue();
                if (channelID == this.toTopPos) {
                    selectedChannelList.remove(i);
                    selectedChannelList.add(0, Integer.valueOf(this.toTopPos));
                    page_index = i;
                    break;
                }
            }
            StatReporter.reportClick(330, this.toTopPos);
            this.mApp.getPreferenceStore().setChannelIdList((List) selectedChannelList);
            this.mChannelAdapter.setChannelIdList(selectedChannelList);

            // On page 0, the first page moves the item directly, or, if that page does not exist
            // yet, a runnable is posted 100 ms later. On another page, the pager first jumps to
            // page 0, then the first page refreshes, or a runnable is posted the same way.
            if (this.currPage == 0) {
                if (this.tmpFirstPage != null) {
                    this.tmpFirstPage.moveItemToTop(page_index);
                } else {
                    View postView = this.mChanelView;
                    postView.postDelayed(new ScrollToPageRunnable(this, page_index), 100L);
                }

            } else {
                this.mChanelView.setCurrentItem(0);
                if (this.tmpFirstPage != null) {
                    this.tmpFirstPage.refresh();
                } else {
                    View postView = this.mChanelView;
                    postView.postDelayed(new ScrollToFirstPageRunnable(this), 100L);
                }
            }
        }
        return true;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Stores the new page and re-skins the dots so only the dot at that index is highlighted; dot
     * positions match page indices because updateChannelPagePoint adds one per page in order.
     */
    public void onPageSelected(int currPageIndex) {
        this.currPage = currPageIndex;

        LinearLayout lyPagerPoint = (LinearLayout) findViewById(R.id.ly_pager_point);
        if (lyPagerPoint != null)
            for (int i = 0; i < lyPagerPoint.getChildCount(); ++i) {
                View point = lyPagerPoint.getChildAt(i);
                if ((point != null) && ((point instanceof ImageView)))
                    if (i == this.currPage) {
                        ImageView view = (ImageView) point;
                        this.mApp.getSkinManager().setSkinBackground((View) view, R.drawable.wb_square_pindao_walker_highlight);
                    } else {
                        ImageView view = (ImageView) point;
                        this.mApp.getSkinManager().setSkinBackground((View) view, R.drawable.wb_square_pindao_walker_normal);
                    }
            }
    }

    /**
     * Rebuilds one 8dp dot per adapter page with 5dp side margins, highlighting currPage. If the
     * count has shrunk so that currPage equals it, the pager moves back one page: with currPage 2
     * and a new count of 2, it selects page 1. All dots share one LayoutParams object.
     */
    private void updateChannelPagePoint() {
        LinearLayout lyPagerPoint = (LinearLayout) findViewById(R.id.ly_pager_point);
        lyPagerPoint.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ((int) ViewUtils.dipToPx(5.0F));
        params.rightMargin = ((int) ViewUtils.dipToPx(5.0F));
        params.height = ((int) ViewUtils.dipToPx(8.0F));
        params.width = ((int) ViewUtils.dipToPx(8.0F));

        for (int i = 0; i < this.mChannelAdapter.getCount(); ++i) {

            ImageView point = new ImageView(this);
            point.setLayoutParams(params);
            point.setId(i);

            if (i == this.currPage) {
                this.mApp.getSkinManager().setSkinBackground((View) point, R.drawable.wb_square_pindao_walker_highlight);
            } else {
                this.mApp.getSkinManager().setSkinBackground((View) point, R.drawable.wb_square_pindao_walker_normal);
            }

            lyPagerPoint.addView(point);
        }

        if ((this.currPage == this.mChannelAdapter.getCount()) && (this.currPage > 0))
            this.mChanelView.setCurrentItem(this.currPage - 1);
    }

    /**
     * After an account switch the cached data is reloaded and a location request started.
     */
    public void changeAccount(String account) {
        loadPlazaUnitDataFromCache();
        doRefresh();
    }

    /**
     * Binds the bottom tip to its container layout; showYellowTips depends on bottomToast being
     * set here.
     */
    private void initBottomToast() {
        this.mBottomToastView = ((LinearLayout) findViewById(R.id.msg_status_layout2));
        this.bottomToast = ((MicroblogBottomTip) findViewById(R.id.msgstatus_toast2));
        this.bottomToast.setContainer(this.mBottomToastView);
    }

    /**
     * Shows push tips only when updatePushTips returns true and the tip is not already showing.
     */
    final void showYellowTips() {
        if ((this.bottomToast != null) && (this.bottomToast.updatePushTips()) && (!this.bottomToast.isShowing()))
            this.bottomToast.showPushTips();
    }

    /**
     * Stage the disclose window was last moved to; onResume, onPause and onDestroy set it, and
     * only when a disclose window exists.
     */
    enum PageStateForDiscloseWindow
    {
      ON_START, ON_RESUME, ON_PAUSE, ON_END;

      private PageStateForDiscloseWindow()
      {
      }
    }
}

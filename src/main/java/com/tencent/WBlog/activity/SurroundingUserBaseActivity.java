/*
 * Base screen for browsing people near the user's location, shared by a list mode and a gallery
 * mode that subclasses supply. onCreate registers account and location callbacks, builds the
 * header and the subclass's list, then either starts a location request or, when the intent
 * carries items handed over from the other mode, shows them at once. Later pages go through
 * loadData, which records each request sequence in mSeqMap so the subclass's onSurroundingGet can
 * tell a fresh load (tag 0) from a load-more (tag 1). Gender and mode choices arrive as UI event
 * 1036 while the screen is resumed, and onDestroy unregisters the callbacks and cancels the
 * pending location request.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.GroupSelectDialog;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.TransparentDialog;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SurroundingUserBaseActivity extends BaseListActivity implements UiEventListener
{
    private final String TAG = SurroundingUserBaseActivity.class.getSimpleName();

    // ---------------------- 线程数据 ---------------------------
    protected ArrayList<SimpleAccount> mAccounts = new ArrayList<SimpleAccount>();
    protected AccountCallback mAccountManagerCallback;
    protected CharSequence mTitels[];
    protected CharSequence mContentNulls[];
    protected GpsInf mGps;
    /**
     * Maps a request sequence number to its kind: subclasses treat 0 as a fresh load that replaces
     * the items and 1 as a load-more that appends. loadData stores 1, and each entry is removed
     * once its response has been handled.
     */
    protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Id returned by the last successful requestPoi call; onDestroy cancels the request with this
     * id.
     */
    protected int mCurrentSingelRequestId = 0;
    /**
     * Paging context taken from the last response and sent with the next page request;
     * loadRefreshData clears it, so a refresh starts without it.
     */
    protected byte[] contextData = null;
    /**
     * Passed as device data with every page request and handed to the other mode under the gpsData
     * key.
     */
    protected byte[] mDeviceData = null;
    /**
     * Gender filter 0, 1 or 2, used as an index into mTitels, mContentNulls and the gender dialog
     * arrays, so each of those arrays needs at least three entries.
     */
    protected byte mCurrentGender = 0;
    protected int removeSeq = 0;
    /**
     * Intent extra keys used both when opening the other mode and when onCreate reads the
     * handed-over state, so both sides must use the same keys.
     */
    private final String TAG_DATA = "mdata";
    private final String TAG_GPSDATA = "gpsData";
    private final String TAG_GENDER = "gender";
    private final String TAG_CONTEXTDATA = "contextData";
    private final String TAG_DATA1 = "mdata1";

    // ---------------------- UI 数据 ---------------------------
    protected int currentMode = 1;
    // ---------------------- 标题栏 -----------------------------
    protected MicroBlogHeader mHeader;

    // ---------------------- 弹出框数据 -----------------------------
    protected GroupSelectDialog dialog;
    /**
     * mHeadGroupData holds surrounding_list_dialog_gender and mListGroupData holds
     * surrounding_header_dialog_gender; showGenderDialog shows mListGroupData in gallery mode
     * (currentMode 0) and mHeadGroupData otherwise.
     */
    private List<String> mHeadGroupData;
    private List<String> mListGroupData;
    private DialogInterface.OnDismissListener dismiss = new SurroundingUserBaseDismissListener(this);

    // ---------------------- ListView数据 ---------------------------
    protected View loadingView; // 进入时载入的动画
    protected View mEmptyView; // 空表的View
    protected ViewSwitcher mBlankViewSwitcher;
    protected TextView mBlankText;
    protected Button mRefreshBtn;
    List<Integer> seqList = new ArrayList<Integer>();
    /**
     * Next page number to request. It starts at 1, is reset to 1 by each fresh-load response, and
     * goes up by one whenever a response reports that more items are left.
     */
    protected int page = 1;

    // ---------------------- Dialog数据 ---------------------------
    protected TransparentDialog mNewFeatureTipDialog;

    // ---------------------- lbs数据 ---------------------------
    protected int requestType = 0;
    private PoiCallback lbsCallback = new SurroundingUserBaseLbsCallback(this);

    public SurroundingUserBaseActivity()
    {
        mAccountManagerCallback = new SurroundingUserBaseAccountCallback(this);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both callbacks are registered before any request is started further down in onCreate.
        mApp.getAccountManager().getCallbacks().register(mAccountManagerCallback);
        mApp.getLocationManager2().getCallbacks().register(lbsCallback);

        // The requestType read here is sent with every page request made by loadData.
        parseIntent(getIntent());
        setContentView(getLayoutRes());

        // initHeader sets mCurrentGender from the intent before initListView runs, because
        // beforeSetAdapter picks the blank text by that gender. Subclasses set currentMode only
        // after this onCreate returns, so code running here still sees the default 1.
        initHeader();
        initListView();

        loadGroupData();
        // Without the mdata extra, or with an empty list, this is a fresh entry and a location
        // request is started. Otherwise the other mode has handed over its items, gps data, gender
        // and paging context, and they are shown without a new request.
        if (getIntent().getExtras().get(TAG_DATA) == null)
        {
            loadRefreshData();
        }
        else
        {
            ArrayList<DistanceUserItem> data = getIntent().getParcelableArrayListExtra(TAG_DATA);
            if (data == null || data.size() == 0)
            {
                loadRefreshData();
                setSlashFunction(0, R.id.win_bg);
                return;
            }
            else
            {
                mDeviceData = getIntent().getByteArrayExtra(TAG_GPSDATA);
                // The handed-over gender overrides the one initHeader took from
                // surrounding_gender; both subclasses' updateView reset the title to match it.
                mCurrentGender = getIntent().getByteExtra(TAG_GENDER, (byte)0);
                contextData = getIntent().getByteArrayExtra(TAG_CONTEXTDATA);
                updateView(data, true);
            }
        }
        setSlashFunction(0, R.id.win_bg);
    }

    private void parseIntent(Intent intent)
    {
        // requestType is read from the request_from extra only when the intent also carries a
        // category with that name; otherwise it stays 0.
        if (getIntent().hasCategory("request_from"))
        {
            requestType = getIntent().getIntExtra("request_from", 0);
        }
    }

    protected abstract void initListView();

    /**
     * 加载性别分组数据
     */
    protected void loadGroupData()
    {
        // Arrays.asList returns fixed-size lists backed by the resource arrays, and these replace
        // the ArrayLists created just before; adding to or removing from them throws.
        mHeadGroupData = new ArrayList<String>();
        mHeadGroupData = Arrays.asList(getResources().getStringArray(R.array.surrounding_list_dialog_gender));
        mListGroupData = new ArrayList<String>();
        mListGroupData = Arrays.asList(getResources().getStringArray(R.array.surrounding_header_dialog_gender));
    }

    protected void beforeSetAdapter()
    {
        // 加载各缺省字符串
        if (mContentNulls == null)
        {
            // The array is loaded once and then indexed by gender, e.g. gender 2 shows its third
            // string.
            mContentNulls = getResources().getStringArray(R.array.surrounding_content_null);
        }
        mBlankText.setText(mContentNulls[mCurrentGender]);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The tip shows on the first resume while logged in. showNewFeatureTipDialog clears the
        // first-use flag, so later resumes skip it.
        if (mApp.isLoggedIn() && mApp.getPreferenceStore().isFirstUseNearbyUser())
        {
            showNewFeatureTipDialog();
        }
        // Gender and mode events (1036) are received only between onResume and onPause.
        mEventController.addUiListener(1036, this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mEventController.removeUiListener(1036, this);
    }

    final void showGenderDialog()
    {
        // Does nothing while the full-screen loading indicator is visible. Icons line up with the
        // dialog entries by index, and entries 0 and 3 get -1 instead of a drawable. The header's
        // title icon level goes to 2 while the dialog is open; initHeader sets it to 1.
        if (loadingView.getVisibility() != View.VISIBLE)
        {
            List<Integer> icons = new ArrayList<Integer>();
            icons.add(0, -1);
            icons.add(1, com.tencent.WBlog.R.drawable.wb_icon_male);
            icons.add(2, com.tencent.WBlog.R.drawable.wb_icon_female);
            icons.add(3, -1);
            if (currentMode == 0)
            {
                dialog = DialogUtils.showGroupDialog(this, mListGroupData, icons, getSelectedString(), dismiss);
            }
            else
            {
                dialog = DialogUtils.showGroupDialog(this, mHeadGroupData, icons, getSelectedString(), dismiss);
            }
            dialog.show();
            mHeader.setTitleIconLevel(2);
        }
    }

    /**
     * Picks the entry at index mCurrentGender from the array for the current mode: the list dialog
     * array in gallery mode 0 and the header dialog array otherwise. Any gender outside 0 to 2
     * gives null.
     */
    private String getSelectedString()
    {
        String[] sexArrayID = null;
        String selectSex = null;

        if (currentMode == 0)
        {
            sexArrayID = getResources().getStringArray(R.array.surrounding_list_dialog_gender);
        }
        else
        {
            sexArrayID = getResources().getStringArray(R.array.surrounding_header_dialog_gender);
        }

        switch (mCurrentGender)
        {
            case 0:
                selectSex = sexArrayID[0];
                break;
            case 1:
                selectSex = sexArrayID[1];
                break;
            case 2:
                selectSex = sexArrayID[2];
                break;
            default:
                break;
        }
        return selectSex;
    }

    /**
     * 资源销毁
     */
    @Override
    public void onDestroy()
    {

        // The callbacks are removed before the shared fields are set to null, and the pending
        // location request is cancelled by its id before all location updates stop.
        mApp.getLocationManager2().getCallbacks().unregister(lbsCallback);
        mApp.getAccountManager().getCallbacks().unregister(mAccountManagerCallback);

        mAccounts = null;
        mSeqMap = null;
        contextData = null;
        mDeviceData = null;

        mApp.getLocationManager2().cancelRequest(mCurrentSingelRequestId);
        mApp.getLocationManager2().stopAllUpdates();
        super.onDestroy();
    }

    /**
     * 显示信息刷新的信息
     */
    protected void showRefreshInfo()
    {
        // Child 1 of the switcher is the refresh state; showNoMessageTips switches to child 0.
        mBlankViewSwitcher.setDisplayedChild(1);
    }

    /**
     * 显示信息空的信息
     */
    protected void showNoMessageTips()
    {
        mBlankViewSwitcher.setDisplayedChild(0);
    }

    /**
     * clean=true restarts from a location request, while clean=false fetches the next page
     * directly. updateAdapter first puts the subclass's footer into state 1, which keeps onScroll
     * from firing again until the response resets it.
     */
    protected void loadData(boolean clean)
    {
        if (clean)
        {
            loadRefreshData();
        }
        else
        {
            updateAdapter();
            // Asks for 10 users of page `page` with the current gender, device data, paging
            // context and requestType. The returned sequence is tagged 1, so the response is
            // appended as a load-more.
            int seq = mApp.getAccountManager().getSurroundingUserList(page, 10, mDeviceData, mCurrentGender,
                    contextData, requestType);
            mSeqMap.put(seq, 1);
        }
    }

    protected abstract void updateAdapter();

    protected abstract void updateView(List<DistanceUserItem> mList, boolean found);

    /**
     * Starts a location request and reports whether it started. Only a positive id counts as
     * success and is kept for cancelling. A result of -1 shows the GPS dialog, and -2 hides the
     * loading indicator and lets the subclass report a network error. Any other non-positive value
     * returns false with no feedback. contextData is cleared first, even when the request fails.
     */
    protected boolean loadRefreshData()
    {
        contextData = null;

        int result = mApp.getLocationManager2().requestPoi();
        if (result > 0)
        {
            mCurrentSingelRequestId = result;
            return true;
        }
        else
        {
            if (result == -1)
            {
                DialogUtils.showGpsDialog(this);
            }
            else if (result == -2)
            {
                if (loadingView.getVisibility() == View.VISIBLE)
                {
                    loadingView.setVisibility(View.GONE);
                }
                needOpenNetWorkError();
            }
        }
        return false;
    }

    /**
     * 设定头部的View
     */
    protected void initHeader()
    {
        // mTitels is indexed by the surrounding_gender extra, so that extra must be 0, 1 or 2; the
        // switch copies only those values into mCurrentGender.
        mTitels = getResources().getStringArray(R.array.surrounding_titel_gender);
        mHeader = (com.tencent.WBlog.component.MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
        if (mApp.isLoggedIn())
        {
            mHeader.setDoubleClickFlag(true);
        }
        else
        {
            mHeader.setDoubleClickFlag(false);
        }

        byte gender = getIntent().getByteExtra("surrounding_gender", (byte)0);

        switch (gender)
        {
            case 0:
                mCurrentGender = 0;
                break;
            case 1:
                mCurrentGender = 1;
                break;
            case 2:
                mCurrentGender = 2;
                break;
        }
        mHeader.setTitle(mTitels[gender]);
        mHeader.setArrowVisibility(View.VISIBLE);
        mHeader.setTitleIconLevel(1);
        mHeader.setLeftClickListener(new SurroundingUserBaseBackClickListener(this));
        mHeader.setRightText(getString(R.string.more));
        mHeader.setRightClickListener(new SurroundingUserBaseRemoveLocationClickListener(this));
        mHeader.setTitleClickListener(new SurroundingUserBaseGenderClickListener(this), true);
    }

    public DialogInterface.OnClickListener getRightBtnDialogItemClickListener()
    {
        return new SurroundingUserBaseRemoveDialogListener(this, this).setSelectedIndex(2);
    };

    @Override
    public void onSkinChanged()
    {
        super.onSkinChanged();

        applyFooterViewSkin();
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        super.handleUIEvent(msg);
        // For event 1036, arg1 0, 1 or 2 selects a gender and 3 switches between list and gallery
        // mode.
        switch (msg.what)
        {
            case 1036:
                switch (msg.arg1)
                {
                    case 0:
                        // The gender, stored mode and title change only when a location request
                        // actually started, so a failed request keeps the old filter. The stored
                        // surrounding mode encodes both mode and gender: 1 to 3 for list mode and
                        // 4 to 6 for gallery mode, in gender order 0 to 2.
                        if (loadRefreshData())
                        {

                            StatReporter.reportClick(340, 3404);
                            mCurrentGender = 0;

                            if (currentMode == 0)
                            {
                                mApp.getPreferenceStore().setSurroundingMode(4);
                            }
                            else
                            {
                                mApp.getPreferenceStore().setSurroundingMode(1);
                            }
                            mHeader.setTitle(mTitels[mCurrentGender], true);
                        }
                        break;
                    case 1:
                        if (loadRefreshData())
                        {
                            StatReporter.reportClick(340, 3405);
                            mCurrentGender = 1;
                            if (currentMode == 0)
                            {
                                mApp.getPreferenceStore().setSurroundingMode(5);
                            }
                            else
                            {
                                mApp.getPreferenceStore().setSurroundingMode(2);
                            }
                            mHeader.setTitle(mTitels[mCurrentGender], true);
                        }
                        break;
                    case 2:
                        if (loadRefreshData())
                        {
                            StatReporter.reportClick(340, 3406);
                            mCurrentGender = 2;

                            if (currentMode == 0)
                            {
                                mApp.getPreferenceStore().setSurroundingMode(6);
                            }
                            else
                            {
                                mApp.getPreferenceStore().setSurroundingMode(3);
                            }
                            mHeader.setTitle(mTitels[mCurrentGender], true);
                        }
                        break;
                    case 3:

                        // Stores the value for the target mode with gender 0: leaving the gallery
                        // stores 1 (list), and leaving the list stores 4 (gallery).
                        if (currentMode == 0)
                        {
                            mApp.getPreferenceStore().setSurroundingMode(1);
                        }
                        else
                        {
                            mApp.getPreferenceStore().setSurroundingMode(4);
                        }

                        Intent intent = null;
                        if (currentMode == 0)
                        {

                            StatReporter.reportClick(340, 3411);
                            intent = new Intent(this, SurroundingUserListActivity.class);
                        }
                        else
                        {
                            StatReporter.reportClick(340, 3407);
                            intent = new Intent(this, SurroundingUserGalleryActivity.class);
                        }
                        // The current device data, items, gender and paging context are handed
                        // over, so the new activity's onCreate shows them without a new request;
                        // this activity then finishes.
                        intent.putExtra(TAG_GPSDATA, mDeviceData);
                        putData(intent, TAG_DATA);
                        intent.putExtra(TAG_GENDER, mCurrentGender);
                        intent.putExtra(TAG_CONTEXTDATA, contextData);

                        startActivity(getBackBtnStrResIntnet(intent));
                        finishLeft();
                        break;
                }
            // The inner switch has no break after it, so control falls into default, which only
            // breaks.
            default:
                break;

        }
    }

    protected abstract void putData(Intent intent, String key);

    @Override
    protected boolean needCheckLogin()
    {
        return false;
    }

    /**
     * 显示新功能提示的图片
     */
    protected void showNewFeatureTipDialog()
    {
        // Runs only for logged-in users. The dialog is built once and reused, orientation is
        // locked to portrait while it shows, and the first-use flag is cleared so onResume will
        // not show the tip again.
        if (mApp.isLoggedIn())
        {
            if (mNewFeatureTipDialog == null)
            {
                mNewFeatureTipDialog = new TransparentDialog(this, R.drawable.around_mask);
                mNewFeatureTipDialog.setOwnerActivity(this);
                mNewFeatureTipDialog.setOnDismissListener(new SurroundingUserBaseLandscapeDismissListener(this));
            }
            mNewFeatureTipDialog.show();
            if (mNewFeatureTipDialog.isShowing())
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mApp.getPreferenceStore().isFirstUseNearbyUser())
            {
                mApp.getPreferenceStore().clearFirstUseNearbyUser();
            }
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void needOpenNetWorkError();

    /**
     * Receives a page response by its sequence. `left` says whether more pages remain, and `data`
     * is the paging context for the next request.
     */
    protected abstract void onSurroundingGet(int seqId, boolean success, boolean left,
            List<DistanceUserItem> mTempItemList, byte[] data, GpsInf gps);

    @Override
    protected int getSearchTab()
    {
        return DATA_SOURCE_TYPE.USER.ordinal();
    }
}

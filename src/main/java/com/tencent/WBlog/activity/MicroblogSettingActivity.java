/*
 * Builds the settings screen from two lists. The first list (account management and a draft entry
 * showing the draft count) is made once in onCreate. The second list of options is rebuilt on
 * every onResume, so the manual-update badge and the draft count stay current. One onItemClick and
 * one onItemLongClick serve both lists: each tells the lists apart by the list view's id and maps
 * a row position to another activity, a browser page or an update check. A callback registered
 * with the API dispatcher in onCreate is removed in onDestroy, together with both adapters' skin
 * observers.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.DraftManager;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置功能
 */
public class MicroblogSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public static final String KEY_CHECKBOX_PREFERENCE = "autoupdate_checkbox";
    public static final String KEY_LIST_PREFERENCE = "autoupdate_list";
    boolean isAutoUpdata = true;
    boolean oldAutoStatus = isAutoUpdata;
    SettingListAdapter adapterFirst;
    SettingListAdapter adapterSecond;
    private NoScrollListView first;
    private NoScrollListView second;
    protected MicroBlogHeader header;

    PreferenceStore settingMgr;
    /**
     * The same callback instance must be passed to both register in onCreate and unregister in
     * onDestroy, or the dispatcher keeps a reference to this activity.
     */
    private InitCallback mOtherMessageCallback = new CrashUploadCallback(this);

    private DraftManager draftMgr;
    private int draftCount;
    /**
     * Extra key under which the draft count is handed to the draft screen.
     */
    private final static String EXTRA_DRAFT = "draft_count";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the long-press handler can read the stored server index.
        settingMgr = mApp.getPreferenceStore();
        mApp.getWeiboApiManager().getDispatcher().register(mOtherMessageCallback);

        draftMgr = mApp.getDraftManager();
        // The draft count is read at creation and read again in onResume. The draft screen's extra
        // uses the latest value.
        draftCount = draftMgr.getDraftCount();
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);//初始化SETTING界面
        initHeaderPart();
        // 创建第一个ListView
        first = (NoScrollListView) findViewById(R.id.lv_first);
        // Row order is relied on by position: index 0 opens account management and index 1 is the
        // draft row, whose title onResume replaces with the count.
        List<AdapterItem2> alist = new ArrayList<AdapterItem2>();
        alist.add(new AdapterItem2(getString(R.string.str_accountManagement)));
        AdapterItem2 draft = new AdapterItem2(getString(R.string.microblog_setting_item_draft), 5);
        alist.add(draft);
        adapterFirst = new SettingListAdapter(getBaseContext(), alist);
        first.setAdapter(adapterFirst);
        first.setOnItemClickListener(this);
        setSlashFunction(0, R.id.win_bg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 创建第二个ListView
        List<AdapterItem2> alist;
        // The row order must match the position switch in onItemClick: 0 options, 1 browse
        // settings, 2 manual update, 3 about, 4 official account, 5 support page.
        alist = new ArrayList<AdapterItem2>();
        second = (NoScrollListView) findViewById(R.id.lv_second);
        alist.add(new AdapterItem2(getString(R.string.option_setting)));
        alist.add(new AdapterItem2(getString(R.string.browse_setting)));
        AdapterItem2 adapterItem2 = new AdapterItem2(getString(R.string.manual_update));
        // The manual-update row is swapped for a variant with the new-item icon only while an
        // update is available; otherwise the plain row is kept.
        if (WBlogUtils.isUpdateAvailable()) {
            adapterItem2 = new AdapterItem2(getString(R.string.manual_update), 3);
            adapterItem2.setIconResId(R.drawable.wb_icon_new);
        }
        alist.add(adapterItem2);
        alist.add(new AdapterItem2(getString(R.string.menu_about)));
        alist.add(new AdapterItem2(getString(R.string.link_officialWeibo_label)));

        AdapterItem2 about = new AdapterItem2(getString(R.string.microblog_setting_new_user));
        alist.add(about);
        // The previous adapter's skin observer is removed before that adapter is replaced; without
        // this, each resume would leave one more observer on an adapter that is no longer shown.
        if (adapterSecond != null) {
        	adapterSecond.unregisterSkinObserver();
        }
        adapterSecond = new SettingListAdapter(getBaseContext(), alist);
        second.setAdapter(adapterSecond);
        adapterSecond.notifyDataSetChanged();
        second.setOnItemClickListener(this);
        second.setOnItemLongClickListener(this);

        // 草稿箱条目显示草稿数量
        draftCount = draftMgr.getDraftCount();
        AdapterItem2 item = adapterFirst.getSettingItem(1);
        // A positive count becomes the row title as text, for example 3 drafts gives "3"; zero
        // gives an empty title, so no number appears.
        if (draftCount > 0) {
            item.setTitle(draftCount + "");
        } else {
            item.setTitle("");
        }

        adapterFirst.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
    	mApp.getWeiboApiManager().getDispatcher().unregister(mOtherMessageCallback);
    	adapterFirst.unregisterSkinObserver();
    	adapterSecond.unregisterSkinObserver();
    	super.onDestroy();
    }

    /**
     * ListView列表项长按事件处理函数，区分不同列表，做不同处理
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only row 0 of the second list consumes a long press. Other rows of that list fall
        // through into default, and rows of the first list go straight to default, so both return
        // false.
        ListView listV = (ListView) parent;
        boolean ret = true;
        switch (listV.getId()) {
        case R.id.lv_second:
            if (position == 0) {
                // Debug builds open a single-choice server picker preselected with the stored
                // index; other builds only call addStatusListener.
                if (DeviceInfo.isDebugBuild()) {
                    //切换服务器
                    int serverIndex = settingMgr.getServer();
                    Dialog s = new AlertDialog.Builder(this).setTitle("选择服务器")
                            .setSingleChoiceItems(R.array.setting_server_select, serverIndex,
                                    new SettingChoiceListener(this, serverIndex)).create();
                    s.setCanceledOnTouchOutside(true); // Sets whether this
                                                       // dialog is canceled
                                                       // when touched outside
                                                       // the window's bounds.
                    s.show();
                } else {
                    mApp.getWeiboApiManager().addStatusListener();
                }
                break;
            }
        default:
            ret = false;
            break;
        }
        return ret;
    }

    /**
     * ListView点击选项时触发，区分不同的列表，做不同的处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both lists share this handler, so the branch is chosen by the list view's id.
        ListView listV = (ListView) parent;

        switch (listV.getId()) {
        case R.id.lv_first://第一列表
            if (position == 0) {
                startActivity(new Intent(this, AccountMgrActivity.class));
            } else if (position == 1) {
                Intent intent = new Intent(this, DraftActivityV6.class);
                // Passes the count most recently refreshed in onResume.
                intent.putExtra(EXTRA_DRAFT, draftCount);
                startActivity(intent);
            } else {
                // Positions other than 0 and 1 in the first list do nothing.
                return;
            }
            break;
        case R.id.lv_second://第二列表
            switch (position) {
            case 0://选项
                startActivity(new Intent(this, OptionSettingActivity.class));
                break;

            case 1://子选项..浏览设置
                startActivity(new Intent(this, BrowseSettingActivity.class));
                break;
            // Row 2 is the manual-update row whose icon onResume sets.
            case 2:
                checkForUpDate();
                break;
            case 3:// 关于
                // The about page is opened by a VIEW intent on a custom-scheme URI, so it goes to
                // whatever activity handles that scheme.
                Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.example/about"));
                startActivity(mIntent);
                break;
            case 4://官方微博
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildUserUri("example_official", "Example Official Account"))));
                // return here has the same effect as break, since nothing follows the outer
                // switch.
                return;
            case 5:
                IntentUtils.openUrlInBrowser(this, "http://support.example/touch/product/microblog_platform_app.html?ADTAG=veda.microblog.app");
                return;
            default:
                break;
            }
            break;
        default:
            return;
        }
    }

    /**
     * 按BACK按键时,返回  
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Only the first back event (repeat count 0) finishes the screen; repeated events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * The header gets an image button on the left and a text button on the right, each with its
     * own listener object holding this activity; title, colours and backgrounds come from
     * resources.
     */
    private void initHeaderPart() {
        header = (MicroBlogHeader) findViewById(R.id.header);
        header.setLayoutType(PositionType.BOTH, ButtonType.IMAGEBUTTON, ButtonType.BUTTON);
        header.setLeftClickListener(new SettingBackListener(this));
        header.setRightClickListener(new SettingExitListener(this));
        header.setLeftIconRes(R.drawable.v5_btn_profile_back_blue_nor);
        header.setTitle((CharSequence) getString(R.string.menu_preference));
        int titlecolor = getResources().getColor(R.color.black);
        header.setTitleColor(titlecolor);
        header.setTitleBarBg(R.drawable.v5_ablum_tabbar_default);
        String exit = getResources().getString(R.string.menu_exit);
        header.setRightText(exit);
        int txtColor = getResources().getColor(R.color.microblog_setting_txt_blue);
        header.setRightTextColor(txtColor);
        header.setRightIconRes(R.drawable.wb_header_white);
    }
}

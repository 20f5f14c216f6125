/*
 * Settings screen made of two non-scrolling lists of AdapterItem2 rows backed by the
 * PreferenceStore held in settingMgr. onCreate reads each stored value into its row's visible flag
 * and attaches listener objects to the toggle rows. The package-private methods write a new value
 * through settingMgr and then mirror it back into the row. Taps are routed in onItemClick by list
 * id and row position, so positions must match the order in which onCreate adds rows. Settings are
 * flushed in onPause, and the message callback registered in onCreate is removed in onDestroy
 * along with the adapters' skin observers.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogSettingItem;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.BlacklistKeywordManager;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OptionSettingActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Only PROOGRESS_DILAOG produces a dialog, a progress dialog with the shield-handling message;
     * any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog dialog = null;
        switch (id) {
        case PROOGRESS_DILAOG: {
            dialog = new ProgressDialog(this);
            CharSequence msg = getString(R.string.shield_hanlding);
            dialog.setMessage(msg);
            break;
        }
        default:
            dialog = null;
        }
        return dialog;
    }

    private final String TAG = "OptionSettingActivity";

    /**
     * Dialog id used by showDialog in shieldNullRefer and matched in onCreateDialog.
     */
    static final int PROOGRESS_DILAOG = 1;

    ProgressDialog cleanDialog = null;
    // 管理类
    PreferenceStore settingMgr;
    // 适配器
    SettingListAdapter adapterFirst, adapterSecond;
    // 列表
    private NoScrollListView first, second;

    // 语言模式语言
    AdapterItem2 languageModeItem;
    // 自动加载更多
    AdapterItem2 autoLoadMoreItem;
    // 清除所有缓存
    AdapterItem2 cleanAllCacheItem;
    // 消息通知
    AdapterItem2 msgNotifyItem;
    // 开启LBS认证（弹出提示框）
    AdapterItem2 lbsAuthItem;
    // 横屏设置
    AdapterItem2 landscapeItem;
    // 屏蔽空来源微博
    AdapterItem2 shieldNullReferItem;
    // 应用内部或外部浏览器
    AdapterItem2 internalBrowserItem;
    // message
    String toastMsg;

    // header
    private MicroblogHeaderV6 header;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.WBlog.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Registered before any shield request can be sent, so the result callback is already
        // listening.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

        // settingMgr must be set before the rows below read their initial values from it.
        settingMgr = mApp.getPreferenceStore();
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_option);
        initHeaderPart();
        /* first */
        first = (NoScrollListView) findViewById(R.id.lv_first);
        List<AdapterItem2> item_first = new ArrayList<AdapterItem2>();
        msgNotifyItem = new AdapterItem2(getString(R.string.setting_newmsg),
                2);
        item_first.add(msgNotifyItem);
        AdapterItem2 item = new AdapterItem2(
                getString(R.string.shield_null_refer_item),
                1);
        // The shield flag is stored per user, keyed by the user id converted to a string.
        item.visible = mApp.getPreferenceStore().isShieldNullRefer(
                String.valueOf(mApp.getUserId()));
        item.setAttachment(new ShieldCheckListener(this));
        item_first.add(item);
        shieldNullReferItem = item;
        adapterFirst = new SettingListAdapter(getBaseContext(), item_first);
        first.setAdapter(adapterFirst);
        first.setOnItemClickListener(this);

        /* second */
        second = (NoScrollListView) findViewById(R.id.lv_second);
        List<AdapterItem2> item_second = new ArrayList<AdapterItem2>();
        languageModeItem = new AdapterItem2(
                getString(R.string.setting_language_mode),
                2);
        // The stored language mode indexes the mode label array, e.g. mode 2 shows the third
        // label, so the stored mode has to stay within the array's range.
        languageModeItem.title = getResources().getStringArray(
                R.array.setting_language_mode)[settingMgr.getLanguageMode()];
        item_second.add(languageModeItem);

        autoLoadMoreItem = new AdapterItem2(
                getString(R.string.setting_auto_loadmore),
                1);
        autoLoadMoreItem.visible = settingMgr.isAutoLoadMore();
        autoLoadMoreItem
                .setAttachment(new com.tencent.WBlog.activity.MessageSwitchListener(this));
        item_second.add(autoLoadMoreItem);

        landscapeItem = new AdapterItem2(
                getString(R.string.landscape_setting), 1);
        landscapeItem.visible = settingMgr.isLandscape();
        landscapeItem.setAttachment(new com.tencent.WBlog.activity.ScreenLpListener(
                this));
        item_second.add(landscapeItem);

        // 应用内/外置浏览器
        internalBrowserItem = new AdapterItem2(
                getString(R.string.internal_browser_setting),
                1);
        internalBrowserItem.visible = mApp.getPreferenceStore().isDefaultBrowser();
        internalBrowserItem.setAttachment(new com.tencent.WBlog.activity.BrowserSettingListener(
                this));
        item_second.add(internalBrowserItem);

        lbsAuthItem = new AdapterItem2(getString(R.string.setting_lbs_auth),
                1);
        lbsAuthItem.visible = mApp.getPreferenceStore().isConfirmDialog();
        DebugLog.logDebug("Robin", "[onCreate] isCheck:"
                + lbsAuthItem.visible);
        lbsAuthItem
                .setAttachment(new com.tencent.WBlog.activity.LbsSettingListener(
                        this));
        item_second.add(lbsAuthItem);

        adapterSecond = new SettingListAdapter(getBaseContext(), item_second);
        second.setAdapter(adapterSecond);
        second.setOnItemClickListener(this);

        setSlashFunction(0, R.id.win_bg);
    }

    /**
     * 屏蔽/解除屏蔽无来源微博
     * 
     * @param isAdd
     *            屏蔽/解除屏蔽
     * @return 请求seq
     */
    final int shieldNullRefer(boolean isAdd) {
        // The progress dialog is only shown while the activity is not finishing, and any exception
        // from showDialog is swallowed so the request is still sent. The return value is the
        // request sequence from the message manager.
        if (!isFinishing()) {
            try {
                showDialog(PROOGRESS_DILAOG);
            } catch (Exception e) {
            }
        }
        return mApp.getMessageManager().shieldNullReferByFlag(isAdd);
    }

    @Override
    public void onDestroy() {
        // Both adapters are created in onCreate, so they can be unregistered without null checks.
        adapterFirst.unregisterSkinObserver();
        adapterSecond.unregisterSkinObserver();
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Flushing on pause saves changed settings whenever the screen leaves the foreground.
        mApp.getSettingMonitor().flush();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        // The switch is on the clicked list's view id; positions refer to the row order built in
        // onCreate.
        switch (((ListView) parent).getId()) {
        case R.id.lv_first: {
            if (position == 0) {// 消息通知
                // Row 0 of the first list opens the message-notification settings page.
                startActivity(new Intent(this, MsgNotifySettingActivityV6.class));
            } else if (position == 2) {
                BlacklistKeywordManager.lastFetchTime = -1;
                IntentUtils.forward(OptionSettingActivity.this,
                        "www.portal.example");
            }
        }
            break;

        case R.id.lv_second: {
            if (position == 0) {// 语言模式
                int mode = settingMgr.getLanguageMode();
                // The dialog preselects the current mode, and its listener receives this activity
                // and the old mode.
                AlertDialog dlg = new AlertDialog.Builder(
                        OptionSettingActivity.this)
                        .setTitle(R.string.read_language_select)
                        .setSingleChoiceItems(R.array.setting_language_mode,
                                mode, new LanguageDialogClickListener(this, mode))
                        .create();
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            } else if (position == 1) {// 自动加载更多:滑到底部是否自动加载更多
                // The clicked view is cast to MicroBlogSettingItem and its check is flipped. The
                // new state is stored, then the row flag is re-read from the store so the adapter
                // shows the saved value.
                MicroBlogSettingItem item = (MicroBlogSettingItem) arg1;
                item.setChecked(!item.isChecked());
                settingMgr.setAutoLoadMore(item.isChecked());
                autoLoadMoreItem.visible = settingMgr.isAutoLoadMore();
            } else if (position == 5) {// 清除所有缓存
                AlertDialog dlg = new AlertDialog.Builder(
                        OptionSettingActivity.this)
                        .setTitle(R.string.clean_all_cache)
                        .setMessage(R.string.clean_all_note)
                        .setPositiveButton(R.string.dialog_ok,
                                new ClearCacheConfirmListener(this))
                        .setNegativeButton(R.string.dialog_cancel,
                                new ClearCacheCancelListener(this))
                        .create();
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            }
        }
            break;

        }

    }

    /**
     * Sets the checkbox, then stores the same value as both the confirm-dialog flag and the
     * reserved flag, and mirrors it into the row.
     */
    final void lbsOpenSetting(View view, boolean isChecked) {
        ((MicroBlogSettingItem) view).setChecked(isChecked);
        settingMgr.setConfirmDialog(isChecked);
        lbsAuthItem.visible = isChecked;
        settingMgr.setReserved(isChecked);
    }

    final void screenLPChange(View view, boolean isChecked) {
        MicroBlogSettingItem item1 = (MicroBlogSettingItem) view;
        item1.setChecked(isChecked);
        // Stores the checked state and re-reads it, then applies it at once. True lets the sensor
        // choose the orientation, and false pins the screen to portrait.
        settingMgr.setLandscape(item1.isChecked());
        landscapeItem.visible = settingMgr.isLandscape();
        if (landscapeItem.visible) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stores the browser choice and mirrors it into the row flag.
     */
    final void innerOrNotBroswer(View view, boolean isChecked) {
        ((MicroBlogSettingItem) view).setChecked(isChecked);
        settingMgr.setDefaultBrowser(isChecked);
        internalBrowserItem.visible = isChecked;
    }

    /**
     * Maps the mode to a locale. Mode 0 follows the device (traditional Chinese if the device uses
     * it, else simplified), mode 2 is traditional, and any other value, e.g. 1, is simplified.
     */
    final void updateLanguage(int mode) {
        DebugLog.logDebug(TAG, "[updateLanguage] mode:" + mode);
        if (mode == 0) {
            if (WBlogUtils.isDeviceTraditionalChinese()) {
                updateLanguage(Locale.TRADITIONAL_CHINESE);
            } else {
                updateLanguage(Locale.SIMPLIFIED_CHINESE);
            }
        } else if (mode == 2) {
            updateLanguage(Locale.TRADITIONAL_CHINESE);
        } else {
            updateLanguage(Locale.SIMPLIFIED_CHINESE);
        }
    }

    /**
     * 更换显示语言
     * 
     * @param locale
     */
    private void updateLanguage(Locale locale) {
        // Work is done only when the locale differs from the current one; choosing the same
        // language again changes nothing.
        Configuration config = new Configuration();
        if (!getBaseContext().getResources().getConfiguration().locale
                .equals(locale)) {
            config.locale = locale;
            // Changing the base context's configuration makes later resource lookups use the new
            // locale.
            getBaseContext().getResources().updateConfiguration(config, null);
            settingMgr.setCountryCode(locale.getCountry());
            // Caches are cleared and settings flushed after the country code is stored.
            // CacheSizeLoader is posted to run 500 ms later on a Handler created on the calling
            // thread.
            mApp.getCacheCleaner().cleanAllCaches();
            mApp.getSettingMonitor().flush();
            new Handler().postDelayed(new CacheSizeLoader(this), 500);
        }
    }

    private void initHeaderPart() {
        header = (MicroblogHeaderV6) findViewById(R.id.header);
        String title = getResources().getString(R.string.option_setting);
        header.setMiddleText(title);
        // The header's click listener is an OptionFinishListener holding this activity.
        header.setClickListener(new OptionFinishListener(this));
        header.setMode(4);
    }

    /**
     * ToastHandler is bound to this activity.
     */
    Handler mHandler = new ToastHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Back finishes only this screen; held-key repeats go to the default handling.
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created with the instance, so it exists when onCreate registers it.
     */
    private MsgCallback mMessageManagerCallback = new ShieldResultCallback(this);

    /**
     * ClearCacheCallback holds this activity.
     */
    CleanCallback mOnDeleteAllCacheListener = new ClearCacheCallback(this);

}

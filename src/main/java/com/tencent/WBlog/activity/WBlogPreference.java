/*
 * Builds a settings screen from three NoScrollListViews, each fed by a SettingListAdapter. Every
 * row tap goes through the one onItemClick handler, which tells the lists apart by view id. The
 * auto-update switch is read from the private "setting" preferences in onCreate into both
 * oldAutoStatus and isAutoUpdata, and the checkbox listener changes only isAutoUpdata. onDestroy
 * writes the value back and starts or cancels the auto-update timer only when it differs from the
 * starting value, while the image quality choice is saved at once from its dialog. An
 * account-management callback, registered in onCreate and removed in onDestroy, closes the screen
 * on logout.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogSettingItem;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.utils.WBlogDraftUtilities;

import java.util.ArrayList;
import java.util.List;

public class WBlogPreference extends WBlogBaseActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_CHECKBOX_PREFERENCE = "autoupdate_checkbox";

    public static final String KEY_LIST_PREFERENCE = "autoupdate_list";

    private static final String TAG = "WBlogPreference";

    /**
     * Current auto-update choice as shown by the checkbox; the initial true is overwritten from
     * preferences in onCreate before the list is shown.
     */
    boolean isAutoUpdata = true;
    /**
     * Value loaded at creation; onDestroy compares against it, so an untouched setting, or one
     * toggled twice, causes no write and no timer change.
     */
    boolean oldAutoStatus = true;

    private NoScrollListView first;
    private NoScrollListView second;
    private NoScrollListView third;
    /**
     * Finishes this screen when the account manager reports a logout; it is registered in onCreate
     * and unregistered in onDestroy so the pair stays balanced.
     */
    private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub() {

        @Override
        public void OnLogout() {
            finish();
        }

    };

    public WBlogPreference() {
        super(true);
    }

    /**
     * Reads the isautoupdata flag from the private setting preferences, falling back to true both
     * when the key was never written and when no preferences object is returned.
     */
    private boolean getAutoUpdataState() {
        SharedPreferences sharepreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        if (sharepreferences != null) {
            return sharepreferences.getBoolean("isautoupdata", true);
        }
        return true;
    }

    /**
     * Back just finishes this activity. Home first switches the shared tab host to the HOME tab,
     * then starts WBlogTab with FLAG_ACTIVITY_CLEAR_TOP, so an existing WBlogTab in the task is
     * brought forward and the activities above it, this one included, are removed.
     */
    private void initBottomButtons() {
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView homeButton = (ImageView) findViewById(R.id.iv_home);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WBlogTab.getWBlogTab().getTabHost()
                        .setCurrentTab(WBlogTab.TabType.HOME.value());
                Intent intent = new Intent(WBlogPreference.this, WBlogTab.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void initHeaderPart() {
        header.setLayoutType(MicroBlogHeader.PositionType.NONE, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        header.setTitle(getString(R.string.link_preference));
    }

    /**
     * commit writes synchronously, so the value is stored before onDestroy goes on; it uses the
     * same file and key that getAutoUpdataState reads.
     */
    private void setAutoUpdataState(boolean value) {
        SharedPreferences sharepreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharepreferences.edit();
        editor.putBoolean("isautoupdata", value);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);

        initHeaderPart();

        // First list: auto-update checkbox row at position 0, image quality row at position 1;
        // onItemClick relies on this order.
        first = (NoScrollListView) findViewById(R.id.lv_first);
        List<SettingListAdapter.SettingItem> items = new ArrayList<SettingListAdapter.SettingItem>();
        // Only this row uses the two-argument constructor and gets an isCheck value, and both
        // state fields are seeded from it so they start equal.
        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(getString(R.string.autoupdate),
                1);
        item.isCheck = getAutoUpdataState();
        oldAutoStatus = item.isCheck;
        isAutoUpdata = oldAutoStatus;
        items.add(item);

        items
                .add(new SettingListAdapter.SettingItem(getString(R.string.setting_image_quality)));
        SettingListAdapter firstAdapter = new SettingListAdapter(
                getBaseContext(), items);
        // Only records the new state; nothing is persisted until onDestroy compares it with
        // oldAutoStatus.
        firstAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                isAutoUpdata = isChecked;

            }

        });

        first.setAdapter(firstAdapter);
        first.setOnItemClickListener(this);

        // Second list order matters to onItemClick: 0 opens the official account link, 1 starts a
        // feedback draft, any other position opens About.
        second = (NoScrollListView) findViewById(R.id.lv_second);
        List<SettingListAdapter.SettingItem> items2 = new ArrayList<SettingListAdapter.SettingItem>();
        items2.add(new SettingListAdapter.SettingItem(getString(R.string.link_officialWeibo_label)));
        items2.add(new SettingListAdapter.SettingItem(getString(R.string.link_feedback_label)));
        items2.add(new SettingListAdapter.SettingItem(getString(R.string.menu_about)));
        SettingListAdapter adapter2 = new SettingListAdapter(getBaseContext(),
                items2);
        second.setAdapter(adapter2);
        second.setOnItemClickListener(this);

        // Third list holds a single row, account management, at position 0.
        third = (NoScrollListView) findViewById(R.id.lv_third);
        List<SettingListAdapter.SettingItem> items3 = new ArrayList<SettingListAdapter.SettingItem>();
        items3
                .add(new SettingListAdapter.SettingItem(
                        getString(R.string.str_accountManagement)));
        SettingListAdapter adapter3 = new SettingListAdapter(getBaseContext(),
                items3);
        third.setAdapter(adapter3);
        third.setOnItemClickListener(this);

        initBottomButtons();

        ((WBlogApp) getApplicationContext()).getWBlogAccountManager()
                .getAccountManagementCallbacks().register(
                        mAccountManagementCallback);
    }

    @Override
    protected void onDestroy() {
        ((WBlogApp) getApplicationContext()).getWBlogAccountManager()
                .getAccountManagementCallbacks().unregister(
                        mAccountManagementCallback);
        // Example: stored value true and the user unchecks the row, so isAutoUpdata false differs
        // from oldAutoStatus true; false is saved and the timer cancelled. Checking it again
        // before leaving makes both true and skips this block.
        if (isAutoUpdata != oldAutoStatus) {
            setAutoUpdataState(isAutoUpdata);
            if (isAutoUpdata) {
                mWBlogAutoUpdateManager.invokeTimer();
            } else {
                mWBlogAutoUpdateManager.cancelTimer();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // The three lists share this listener, so the clicked ListView's id picks the branch and
        // position picks the row within it.
        int adapterId = ((ListView) adapter).getId();
        switch (adapterId) {
            case R.id.lv_first:
                if (position == 0) {
                    // 自动更新
                    MicroBlogSettingItem item = (MicroBlogSettingItem) view;
                    // Flips the row widget directly; isAutoUpdata is not assigned here but through
                    // the adapter's checked-change listener set in onCreate.
                    item.setChecked(!item.isChecked());
                } else if (position == 1) {
                    // 图片预览质量

                    final SharedPreferences mPref_Setting = getSharedPreferences(
                            "setting", Context.MODE_PRIVATE);
                    // Defaults to index 0 when never saved; stored values above 3 are shown as
                    // index 3, e.g. a stored 5 preselects item 3.
                    int imageQuality = mPref_Setting.getInt("image_quality", 0);
                    if (imageQuality > 3) {
                        imageQuality = 3;
                    }
                    new AlertDialog.Builder(
                            WBlogPreference.this)
                            .setTitle("选择图片质量")
                            .setSingleChoiceItems(R.array.setting_image_qulity,
                                    imageQuality,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Stores the tapped index immediately and closes the
                                            // dialog, so a single tap both chooses and confirms.
                                            SharedPreferences.Editor editor = mPref_Setting
                                                    .edit();
                                            editor.putInt("image_quality",
                                                    which);
                                            editor.commit();
                                            dialog.dismiss();
                                        }
                                    }).show();
                }
                break;
            case R.id.lv_second:

                switch (position) {
                    case 0:
                        // 官方账号
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("weibo://qq.com/user?strAcc=sample_official")));
                        break;
                    case 1:
                        // 意见反馈
                        WBlogDraftUtilities.startOriginalDraft(this,
                                "#客户端意见反馈#cc @sample_official ");
                        break;
                    default: {
                        // 关于
                        Intent intent = new Intent();
                        intent.setClass(this, WBlogAbout.class);
                        startActivity(intent);
                    }
                        break;
                }
                break;
            case R.id.lv_third:
                // Position 0 opens account management; any other position calls the inherited
                // confirmExit.
                if (position == 0) {
                    // 账号管理
                    startActivity(new Intent(this, WBlogAccountManagement.class));
                } else {
                    // 注销
                    confirmExit();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; auto-repeated back events and all
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

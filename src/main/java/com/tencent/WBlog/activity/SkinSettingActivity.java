/*
 * Lists skins in two non-scrolling lists, installed skins first and uninstalled built-in skins
 * second, and opens the settings of whichever skin is tapped. Both adapters are built on the same
 * list objects this activity owns, so onResume clears and refills those lists from the skin
 * manager and then notifies the adapters, which refreshes the screen each time the activity
 * returns to the front. A tap on the installed list is skipped when the entry belongs to the app's
 * own package.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.SkinListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.skin.SkinInfo;
import com.tencent.WBlog.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class SkinSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private NoScrollListView mFirstList, mSecondList;
    private SkinListAdapter mInstalledAdapter, mUnInstalledAdapter;
    /**
     * These list objects are passed to the adapters and must be mutated in place, never replaced,
     * or the adapters would keep showing stale data.
     */
    private List<SkinInfo> mInstalledSkins = new ArrayList<SkinInfo>();
    private List<SkinInfo> mUnInstalledSkins = new ArrayList<SkinInfo>();

    private MicroBlogHeader mHeader;
    private TextView mUninstalledTxt;

    /**
     * The checked-change listener is attached only to the installed-skins adapter.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new SkinSettingCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.skin_settings);

        mFirstList = (NoScrollListView) findViewById(R.id.lv_first);
        mInstalledAdapter = new SkinListAdapter(getBaseContext(), mInstalledSkins, mFirstList);
        mFirstList.setAdapter(mInstalledAdapter);
        mFirstList.setOnItemClickListener(this);
        mInstalledAdapter.setCheckedListener(onCheckedChangeListener);

        mSecondList = (NoScrollListView) findViewById(R.id.lv_second);
        mUnInstalledAdapter = new SkinListAdapter(getBaseContext(), mUnInstalledSkins, mSecondList);
        mSecondList.setAdapter(mUnInstalledAdapter);
        mSecondList.setOnItemClickListener(this);
        
        mUninstalledTxt = (TextView)findViewById(R.id.skin_uninstalled);
        
        initHeader();
        // The lists are still empty here; they are filled in onResume, which runs after onCreate.
        refresh();
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    public void onResume() {
        // Clearing first keeps repeated resumes from duplicating entries; clearSkins runs before
        // the skin manager is read again.
        mInstalledSkins.clear();
        mUnInstalledSkins.clear();
        mSkinManager.clearSkins();
        // The default skin entry is always placed first in the installed list.
        mInstalledSkins.add(mSkinManager.buildDefaultSkinInfo());
        mInstalledSkins.addAll(mSkinManager.getSkinInfos());
        mUnInstalledSkins.addAll(mSkinManager.getBuiltinSkins());
        // The uninstalled heading is hidden when there is nothing to list; nothing here makes it
        // visible again.
        if (mUnInstalledSkins.isEmpty()) {
            mUninstalledTxt.setVisibility(View.GONE);
        }
        mInstalledAdapter.notifyDataSetChanged();
        mUnInstalledAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both adapters unregister their skin observers before the lists are dropped.
        mInstalledAdapter.unregisterSkinObserver();
        mUnInstalledAdapter.unregisterSkinObserver();
        mInstalledSkins.clear();
        mUnInstalledSkins.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // One listener serves both lists, so the parent's id tells which adapter the position
        // refers to.
        switch (((ListView) parent).getId()) {
            case R.id.lv_first:
                SkinInfo info = mInstalledAdapter.getSkin(position);
                // An entry whose package is the app's own gets no settings screen.
                if (!(info.packageName.equals(mApp.getApplicationContext()
                        .getPackageName()))) {
                    IntentUtils.openSpecificSkinSetting(SkinSettingActivity.this,
                            info.packageName);

                } 
                break;
            case R.id.lv_second:
                SkinInfo skinInfo = mUnInstalledAdapter.getSkin(position);
                IntentUtils.openSpecificSkinSetting(SkinSettingActivity.this, skinInfo.packageName);
                break;
            default:
                break;
        }

    }

    private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);
        mHeader.setLeftClickListener(new SkinSettingFinishListener(this));
        mHeader.setTitle((CharSequence) getString(R.string.title_skin_setting));
    }

    private void refresh() {
        mInstalledAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows a list of partner apps loaded through the message manager. onCreate registers a message
 * callback, builds the list over mItems with an empty view that has a retry button, and then
 * requests the data. Tapping a row launches the app by its package name if it is installed, and
 * otherwise opens its URL in a browser. Row positions index mItemList, so that list must follow
 * the order of the displayed rows. onDestroy unregisters the callback and clears both lists, while
 * adapter registration follows onResume and onPause.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AppCenterAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.OptionItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.CooperateCms;

import java.util.ArrayList;

public class AppCenterActivity extends BaseActivity
    implements AdapterView.OnItemClickListener
{

    AppCenterAdapter mAppAdapter;
    private ListView mAppListView;
    /**
     * Raw entries whose package name and URL onItemClick reads by row position.
     */
    protected ArrayList<CooperateCms> mItemList;
    /**
     * Items the adapter displays.
     */
    protected ArrayList<OptionItem> mItems;
    /**
     * Made visible in onCreate before the data request is sent.
     */
    View loadingView;
    private MsgCallback msgCallback;
    private MessageManager msgMgr;
    PackageManager pm;
    private MicroBlogHeader header;
    protected View mEmptyView;
    protected Button mRefreshBtn;
    protected ViewSwitcher mBlankViewSwitcher;
    protected TextView mBlankText;

    public AppCenterActivity()
    {
        mItems = new ArrayList<OptionItem>();
        mItemList = new ArrayList<CooperateCms>();
        // The same instance must be passed to unregister in onDestroy as was added in onCreate.
        msgCallback = new AppCenterCooperateCallback(this);
    }

    private void initHeaderPart()
    {
        header = (MicroBlogHeader)findViewById(R.id.header);
        header.setTitle((CharSequence)getString(R.string.wblog_recommend_title));
        header.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);
        header.setLeftClickListener(new AppCenterBackListener(this));
    }

    final void loadAppData()
    {
        // Only queues the request with the message manager; nothing here waits for a result.
        mApp.getMessageManager().addCooperateInfoRequest();
    }

    private void showRefreshInfo()
    {
        // Child 1 of the switcher is the refresh view and child 0 the no-message tip; these
        // indexes depend on the order of the layout's children.
        mBlankViewSwitcher.setDisplayedChild(1);
    }

    final void showNoMessageTips()
    {
        mBlankViewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected boolean isCanSearch()
    {
        return false;
    }

    @Override
    protected boolean needCheckLogin()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_center_activity);
        msgMgr = MicroblogAppInterface.getInstance().getMessageManager();
        // Registered before loadAppData runs, so the callback is in place before the request is
        // sent.
        msgMgr.getMsgCallbacks().register(msgCallback);
        pm = getPackageManager();
        loadingView = findViewById(R.id.fullscreen_loading_indicator);
        loadingView.setVisibility(View.VISIBLE);
        mAppListView = (ListView)findViewById(R.id.app_center_list);
        mAppAdapter = new AppCenterAdapter(this, mItems, mAppListView);
        mAppListView.setAdapter(mAppAdapter);
        mAppListView.setOnItemClickListener(this);
        mEmptyView = findViewById(R.id.list_empty);
        mBlankViewSwitcher = (ViewSwitcher)mEmptyView.findViewById(R.id.blank_vs);
        mBlankText = (TextView)mEmptyView.findViewById(R.id.txt_blank);
        mRefreshBtn = (Button)mEmptyView.findViewById(R.id.blank_refresh);
        // The list shows mEmptyView whenever the adapter reports no rows.
        mAppListView.setEmptyView(mEmptyView);
        mRefreshBtn.setOnClickListener(new AppCenterRetryListener(this));
        initHeaderPart();
        loadAppData();
        setSlashFunction(0, R.id.win_bg);
    }

    @Override
    public void onDestroy()
    {
        mApp.getMessageManager().getMsgCallbacks().unregister(msgCallback);
        // The null check skips release if onCreate never got as far as creating the adapter.
        if(mAppAdapter != null)
            mAppAdapter.release();
        mItems.clear();
        mItemList.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String s = mItemList.get(i).androidPackage;
        // Returns null when no launchable app has this package, which leads to the browser branch.
        Intent intent = pm.getLaunchIntentForPackage(s);
        if(intent != null)
        {
            startActivity(intent);
        } else
        {
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.VIEW");
            // The stored URL goes through buildBrowserUri before it is parsed into the VIEW
            // intent.
            intent1.setData(Uri.parse(WBlogUtils.buildBrowserUri(mItemList.get(i).url)));
            startActivity(intent1);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mAppAdapter.unregister();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mAppAdapter.register();
    }

}

/*
 * Splits the plugin manager's items into two non-scrolling lists, installed and not installed.
 * initView builds the lists, empty views and adapters. onCreate then registers a manager callback
 * that onDestroy unregisters. Each onResume registers both adapters and rebuilds the split through
 * refreshView. onPause unregisters the adapters.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PluginManagerAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.weibo.cannon.PluginItem;

import java.util.ArrayList;

public class DiscoveryPluginActivity extends BaseListActivity {
	private NoScrollListView installedList;
	private NoScrollListView uninstallList;
	PluginManagerAdapter installedAdapter;
	PluginManagerAdapter uninstallAdapter;
	protected MicroBlogHeader header;
	/**
	 * Both lists are rebuilt in place by initData and passed to the adapters through resetItems.
	 */
	protected ArrayList<PluginItem> dataInstalled = new ArrayList();
	protected ArrayList<PluginItem> dataUninstall = new ArrayList();

	private FlagCallback callback = new DiscoveryPluginCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.plugin_manager_layout);
		initView();

		// Registered after initView, so the adapters already exist; unregistered in onDestroy.
		this.mApp.getPluginManager().getCallbacks().register(this.callback);
		setSlashFunction(0, R.id.win_bg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			PluginItem item = (PluginItem) getIntent().getExtras().get("data");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers both adapters and rebuilds both lists on every return to the page.
		this.installedAdapter.register();
		this.uninstallAdapter.register();
		refreshView();
	}

	@Override
	protected void onPause() {
		this.installedAdapter.unregister();
		this.uninstallAdapter.unregister();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		this.mApp.getPluginManager().getCallbacks().unregister(this.callback);
		super.onDestroy();
	}

	private void initView() {
		this.header = ((MicroBlogHeader) findViewById(R.id.header));
		this.header
				.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
						MicroBlogHeader.ButtonType.BUTTON,
						MicroBlogHeader.ButtonType.IMAGEBUTTON);
		this.header.setTitle(getText(R.string.title_discovery_plugin));
		this.header.setLeftClickListener(new DiscoveryPluginCloseListener(this));

		this.installedList = ((NoScrollListView) findViewById(R.id.installed));
		this.uninstallList = ((NoScrollListView) findViewById(R.id.uninstall));

		this.installedList
				.setOnItemClickListener(new DiscoveryPluginInstalledClickListener(
						this));
		this.uninstallList
				.setOnItemClickListener(new DiscoveryPluginUninstallClickListener(
						this));
		// Must follow the findViewById calls above, because it attaches empty views to both lists.
		emptyView();
		this.installedAdapter = new PluginManagerAdapter(this,
				this.installedList);
		this.uninstallAdapter = new PluginManagerAdapter(this,
				this.uninstallList);
		this.installedList.setAdapter(this.installedAdapter);
		this.uninstallList.setAdapter(this.uninstallAdapter);
	}

	private void emptyView() {
		TextView installedTxt = (TextView) findViewById(R.id.empty);
		this.installedList.setEmptyView(installedTxt);
		TextView uninstallTxt = (TextView) findViewById(R.id.empty1);
		this.uninstallList.setEmptyView(uninstallTxt);
	}

	private void refreshView() {
		initData(this.mApp.getPluginManager().getPluginItems());
		this.installedAdapter.resetItems(this.dataInstalled);
		this.uninstallAdapter.resetItems(this.dataUninstall);
	}

	/**
	 * A null list keeps the previous contents. Otherwise only items with optType 0 and isValid are
	 * kept, each in exactly one list by isInstall. E.g. A (installed, 0, valid), B (not installed,
	 * 0, valid), C (installed, optType 1) give installed [A] and uninstall [B].
	 */
	protected void initData(ArrayList<PluginItem> items) {
		if (items != null) {
			this.dataInstalled.clear();
			this.dataUninstall.clear();
			for (PluginItem it : items) {
				if ((it.isInstall) && (it.optType == 0) && (it.isValid)) {
					this.dataInstalled.add(it);
				}
				if ((!it.isInstall) && (it.optType == 0) && (it.isValid))
					this.dataUninstall.add(it);
			}
		}
	}
}

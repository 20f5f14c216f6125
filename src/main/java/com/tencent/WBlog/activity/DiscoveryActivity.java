/*
 * Lists the plugins held by the plugin manager and lets the user remove one. onCreate registers a
 * manager callback that onDestroy unregisters. Each onResume registers the adapter, asks the
 * manager for a plugin update (keeping the sequence in reqUpdate) and redraws from the manager's
 * current items. Long-pressing a row and picking menu id 1 opens a confirmation dialog, and
 * updateStatus flips that plugin's install flag, submits it and keeps the sequence in
 * seqDeletePlugin.
 */
package com.tencent.WBlog.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PluginListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.PluginManager;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.PluginItem;

import java.util.ArrayList;

public class DiscoveryActivity extends BaseListActivity {
	PluginListAdapter adapter;
	PluginManager manager;
	/**
	 * Sequence of the latest update-list request, overwritten on every resume.
	 */
	int reqUpdate;
	/**
	 * Stays -1 until updateStatus submits a change.
	 */
	int seqDeletePlugin = -1;
	ViewSwitcher mBlankSwitcher;
	private Button mRefreshBtn;
	private ListView listview;
	View loadingView;

	Dialog deletePluginDialog = null;

	View mEmptyView;
	private TextView mBlankText;

	private FlagCallback callback = new DiscoveryCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = mApp.getPluginManager();
		manager.getCallbacks().register(callback);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with adapter.unregister in onPause, so the adapter is registered only while the
		// page is in the foreground.
		adapter.register();
		reqUpdate = manager.requestPluginUpdateList();
		refreshView();
	}

	@Override
	protected void onPause() {
		adapter.unregister();

		super.onPause();
	}

	@Override
	public void onDestroy() {
		manager.getCallbacks().unregister(callback);
		super.onDestroy();
	}

	private void initView() {
		setContentView(R.layout.list_page);
		setSlashFunction(0, R.id.win_bg);
		listview = (ListView) findViewById(R.id.list);
		mBlankText = ((TextView) findViewById(R.id.txt_blank));

		// Must run after mBlankText is found just above, since it sets that view's text.
		beforeSetAdapter(listview);

		adapter = new PluginListAdapter(this, listview);
		listview.setAdapter(adapter);

		loadingView = findViewById(R.id.fullscreen_loading_indicator);
		// The indicator stays up until the manager holds at least one plugin.
		loadingView.setVisibility(View.VISIBLE);

		MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
				MicroBlogHeader.ButtonType.BUTTON,
				MicroBlogHeader.ButtonType.IMAGEBUTTON);
		header.setTitle((CharSequence) getString(R.string.tab_discovery));
		header.setLeftClickListener(new DiscoveryCloseListener(this));
		listview.setOnItemClickListener(new DiscoveryItemClickListener(this));
		listview.setOnCreateContextMenuListener(new DiscoveryContextMenuListener(
				this));

		initEmptyView();
	}

	private void initEmptyView() {
		mEmptyView = findViewById(R.id.list_empty);
		mBlankSwitcher = ((ViewSwitcher) mEmptyView.findViewById(R.id.blank_vs));

		// The list shows this view whenever the adapter holds no rows.
		listview.setEmptyView(mEmptyView);

		mRefreshBtn = ((Button) mEmptyView.findViewById(R.id.blank_refresh));
		mRefreshBtn
				.setOnClickListener(new DiscoveryRefreshClickListener(this));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only menu id 1 is handled: the pressed row's position selects the plugin, and a
		// confirmation dialog opens before any change.
		if (item.getItemId() == 1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			PluginItem pluginItem = adapter.getItem(info.position);
			deletePlugin(pluginItem);
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Does nothing while the manager has no list at all, so the loading indicator stays visible
	 * until data arrives.
	 */
	private void refreshView() {
		if (manager.getPluginItems() != null) {
			adapter.setItems(manager.getFilteredPluginItems(true, true, false));
			// The indicator is hidden (GONE) when the unfiltered list is non-empty, even
			// if the filtered list handed to the adapter is empty.
			if ((manager.getPluginItems().size() > 0)
					&& (loadingView.getVisibility() == View.VISIBLE))
				loadingView.setVisibility(View.GONE);
		}
	}

	public void changeAccount(String userId) {
	}

	@Override
	public String getPageName() {
		return "ListActivityWithoutMessagePage";
	}

	/**
	 * The confirm listener gets the chosen item; the cancel button only dismisses the dialog.
	 */
	private void deletePlugin(PluginItem item) {
		DialogUtils
				.showTwoButtonDialog(
						this,
						getText(R.string.plugin_delete_des),
						getText(R.string.plugin_title_delete),
						getText(R.string.uninstall_dialog_cancel),
						new DiscoveryDeleteConfirmListener(this, item),
						DialogUtils.dismissListener);
	}

	/**
	 * Flips isInstall on the shared item itself, sends a one-item list to the manager, and redraws
	 * at once from the manager's lists.
	 */
	final void updateStatus(PluginItem item) {
		item.isInstall = (!item.isInstall);
		ArrayList pluginItems = new ArrayList();
		pluginItems.add(item);
		this.seqDeletePlugin = this.mApp.getPluginManager().modifyPluginItems(pluginItems,
				false);
		refreshView();
	}

	/**
	 * Sets the text shown on the empty view.
	 */
	private void beforeSetAdapter(ListView listView) {
		mBlankText.setText(R.string.blank_discovery_msg);
	}
}

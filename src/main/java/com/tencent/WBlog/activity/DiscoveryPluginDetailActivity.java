/*
 * Shows one plugin from the "data" extra, with icon, name, description, install status and a
 * toggle for its first setting. The install button calls updateStatus, which flips the install
 * flag, submits the item to the plugin manager and redraws with refreshView. onNewIntent swaps in
 * a new item and redraws. forcefinish sends message 1079 with the item to the app handler and
 * returns it as the result. A plugin whose action is null closes at once.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.PluginSettingItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPluginDetailActivity extends BaseListActivity {
	PluginItem item;
	ImageView toggle;
	private ImageView imgStatusIcon;
	private TextView txtStatus;
	private TextView btn;
	private RelativeLayout lySetting;
	/**
	 * Sequence of the latest modify request from updateStatus.
	 */
	int req;
	/**
	 * Holds the plugin's first setting, or null when it has none; later settings are never shown.
	 */
	PluginSettingItem pluginSettingItem = null;
	boolean fromDetail = false;
	SkinManager mSkinMgr;

	private View.OnClickListener listener = new DiscoveryPluginToggleListener(
			this);

	private FlagCallback callback = new DiscoveryPluginDetailCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mApp.getPluginManager().getCallbacks().register(callback);
		this.mSkinMgr = this.mApp.getSkinManager();
		this.item = ((PluginItem) getIntent().getExtras().get("data"));
		// Calls the base forcefinish directly, so no result or message 1079 is sent and the layout
		// is never inflated. The callback is registered above this check, so onDestroy's
		// unregister still matches.
		if (this.item.action == null) {
			super.forcefinish();
		} else {
			this.fromDetail = getIntent().getBooleanExtra("from_detail", false);
			this.pluginSettingItem = getPluginSettingItem();
			setContentView(R.layout.plugindetail_layout);
			initView();
			refreshView();
			setSlashFunction(0, R.id.win_bg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.item = ((PluginItem) intent.getExtras().get("data"));
		this.pluginSettingItem = getPluginSettingItem();
		refreshView();
	}

	@Override
	public void forcefinish() {
		Intent intent = new Intent();
		intent.putExtra("data", this.item);
		// dispatchMessage runs the handler synchronously on this thread before the result is set
		// and the page closes.
		Message msg = this.mApp.getMessageHandler().obtainMessage(1079);
		msg.obj = this.item;
		this.mApp.getMessageHandler().dispatchMessage(msg);
		setResult(RESULT_OK, intent);
		super.forcefinish();
	}

	@Override
	public void onDestroy() {
		this.mApp.getPluginManager().getCallbacks().unregister(callback);
		super.onDestroy();
	}

	private void initView() {
		MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
				MicroBlogHeader.ButtonType.BUTTON,
				MicroBlogHeader.ButtonType.IMAGEBUTTON);
		header.setTitle(getText(R.string.plugin_manager_setting));
		header.setLeftClickListener(new DiscoveryPluginDetailCloseListener(
				this));

		ImageView img = (ImageView) findViewById(R.id.img);
		// The icon is looked up in cache type 0 under the icon URL plus "/150", e.g. "u" gives
		// "u/150".
		img.setImageBitmap(this.mApp.getRemoteResourceManager().cacheForType(0)
				.get(new StringBuilder()
						.append(this.item.iconUrl)
						.append("/")
						.append(150).toString()));

		TextView name = (TextView) findViewById(R.id.name);
		name.setText(this.item.getPluginName());

		this.imgStatusIcon = ((ImageView) findViewById(R.id.img_status));
		this.txtStatus = ((TextView) findViewById(R.id.txt_status));

		TextView txtProm = (TextView) findViewById(R.id.txt_prom);
		txtProm.setText(this.item.getInformation());

		View lyDetail = findViewById(R.id.ly_detail);
		lyDetail.setOnClickListener(new DiscoveryPluginDetailActionListener(
				this));

		initSettingView();
		initButtonView();
	}

	/**
	 * Returns the first setting item, or null when the list is null or empty.
	 */
	private PluginSettingItem getPluginSettingItem() {
		PluginSettingItem pluginSettingItem = null;
		List list = this.item.getSettingItems();

		if ((list != null) && (list.size() > 0))
			pluginSettingItem = (PluginSettingItem) list.get(0);
		return pluginSettingItem;
	}

	private void initButtonView() {
		this.btn = ((TextView) findViewById(R.id.btn));
		// A plugin the user can't uninstall gets a disabled button with a fixed background;
		// refreshView then leaves that background unchanged.
		if (!this.item.isUserCanUnInstall) {
			this.btn.setEnabled(false);
			this.btn.setBackgroundResource(R.drawable.discovery_icon_default_set_h);
		}
		// -16777216 is 0xFF000000, opaque black, for a one-pixel shadow offset by one pixel.
		this.btn.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
		this.btn.setOnClickListener(new DiscoveryPluginDeleteListener(this));
	}

	private void initSettingView() {
		this.lySetting = ((RelativeLayout) findViewById(R.id.ly_setting));
		this.toggle = ((ImageView) findViewById(R.id.toggle));
		if (this.pluginSettingItem != null) {
			TextView txtSetting = (TextView) findViewById(R.id.txt_setting);
			txtSetting.setText(this.pluginSettingItem.displayName);

			// "0" and "1" choose the unchecked or checked art; any other value hides the toggle.
			if (this.pluginSettingItem.itemValue.equals("0"))
				this.mSkinMgr.setSkinBackground((View) this.toggle,
						R.drawable.wb_checkbox_0);
			else if (this.pluginSettingItem.itemValue.equals("1"))
				this.mSkinMgr.setSkinBackground((View) this.toggle,
						R.drawable.wb_checkbox_1);
			else {
				this.toggle.setVisibility(View.GONE);
			}
			this.lySetting.setOnClickListener(this.listener);
		} else {
			this.lySetting.setVisibility(View.GONE);
		}
	}

	/**
	 * The install flag picks the status text, icon and button label. The setting row is shown only
	 * when installed and a setting exists. The toggle art is then reapplied from the item's
	 * current first setting.
	 */
	final void refreshView() {
		if (this.item.isInstall) {
			this.txtStatus.setText(R.string.plugin_title_al_add);
			this.imgStatusIcon
					.setBackgroundResource(R.drawable.discovery_icon_default_sure_nor);
			this.btn.setText(R.string.plugin_title_delete);
			if (this.item.isUserCanUnInstall) {
				this.btn.setBackgroundResource(R.drawable.discovery_icon_default_delate_nor);
			}
			if (this.pluginSettingItem != null) {
				this.lySetting.setVisibility(View.VISIBLE);
			}
		} else {
			this.txtStatus.setText(R.string.plugin_title_un_add);
			this.imgStatusIcon
					.setBackgroundResource(R.drawable.discovery_icon_default_not_nor);
			this.btn.setText(R.string.plugin_title_add);
			if (this.item.isUserCanUnInstall) {
				this.btn.setBackgroundResource(R.drawable.discovery_icon_default_set_nor);
			}
			this.lySetting.setVisibility(View.GONE);
		}
		List list = this.item.getSettingItems();

		// A plugin without settings needs no toggle update.
		if ((list == null) || (list.size() <= 0)) {
			return;
		}
		PluginSettingItem pluginSettingItem = (PluginSettingItem) list.get(0);
		if (pluginSettingItem.itemValue.equals("0"))
			this.mSkinMgr.setSkinBackground((View) this.toggle,
					R.drawable.wb_checkbox_0);
		else if (pluginSettingItem.itemValue.equals("1"))
			this.mSkinMgr.setSkinBackground((View) this.toggle,
					R.drawable.wb_checkbox_1);
		else
			this.toggle.setVisibility(View.GONE);
	}

	/**
	 * Flips isInstall on the item in place, submits it alone to the manager, keeps the sequence in
	 * req and redraws.
	 */
	final void updateStatus() {
		this.item.isInstall = (!this.item.isInstall);
		ArrayList pluginItems = new ArrayList();
		pluginItems.add(this.item);
		this.req = this.mApp.getPluginManager().modifyPluginItems(pluginItems, false);
		refreshView();
	}
}

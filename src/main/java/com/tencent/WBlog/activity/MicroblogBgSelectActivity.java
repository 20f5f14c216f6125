/*
 * Lets the user pick a profile background from a grid. onCreate sets the layout, then initExtra
 * registers BgSelectResponseCallback with the account manager and reads the current selection URL
 * from the intent. initLayout sets up the header and an empty grid. reqData shows a loading dialog
 * and posts OperatingCoversLoader to a worker. uiHandler runs on the main looper; onDestroy
 * dismisses both dialogs, clears the handler and unregisters the callback.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BgSelectAdapter;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.activity.dialog.UserBgSelectDialog;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.callback.AccountCallback;

/*
 * 用于个人资料中的个人背景设置
 */

public class MicroblogBgSelectActivity extends BaseActivity{


	/**
	 * Message codes for uiHandler; they only need to differ from one another.
	 */
	final private int FLAG_LOAD_CACHE = 0x100;
	final private int FLAG_ERROR_TIPS = 0x101;
	final private int FLAG_LOADING_HIDE = 0x102;

	BgSelectAdapter mAdapter;
	String selectUrl;
	GridView mGridView;

	private AccountManager mAccMgr;
	LoadingDialog mDialogLoading;
	UserBgSelectDialog userBgDialog;

	public static final String KEY_URL_SELECT = "select_url";

	/**
	 * Bound to the main looper, so messages sent from the worker thread are handled on the UI
	 * thread.
	 */
	Handler uiHandler = new BgSelectHandler(this,Looper.getMainLooper());

	// 账号管理回调
	private AccountCallback mAccountManagerCallback = new BgSelectResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.microblog_bg_select_layout);
		this.initExtra();
		this.initLayout();
		this.reqData();
	}

	private void reqData() {
		// The null check stops a second loading dialog from being created if reqData runs again
		// while one exists.
		if (mDialogLoading == null) {
			mDialogLoading = new LoadingDialog(this, R.style.MyDialog);
			mDialogLoading.show();
		}
		mApp.postToWorker(new OperatingCoversLoader(this));
	}

	//bundle数据初始化
	private void initExtra() {
		mAccMgr = this.mApp.getAccountManager();
		mAccMgr.getCallbacks().register(mAccountManagerCallback);
		Intent intent = this.getIntent();
		// Without an intent, selectUrl stays null.
		if (intent != null) {
			selectUrl = intent.getStringExtra(KEY_URL_SELECT);
		}
	}

	private void initLayout(){
		MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(PositionType.ONLY_LEFT, ButtonType.IMAGEBUTTON, null);
		header.setTitleBarBg(R.drawable.v5_ablum_tabbar_default);
		header.setLeftIconRes(R.drawable.v5_btn_profile_back_blue_nor);
		header.setLeftClickListener(new BgSelectCloseListener(this));
		header.setTitle(getResources().getString(R.string.microblog_userinfo_bg_change_title));
		header.setTitleColor(getResources().getColor(R.color.black));

		mGridView = (GridView)this.findViewById(R.id.gridview);

		// A transparent selector removes the default press highlight from grid cells.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid starts with no adapter, so it shows nothing until one is set.
		mGridView.setAdapter(null);
		mGridView.setOnScrollListener(new GridScrollListener(this));
		mGridView.setOnItemClickListener(new BgSelectItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if (mDialogLoading != null)
			mDialogLoading.dismiss();
		if (userBgDialog!=null){
			userBgDialog.dismiss();
		}
		// Passing null drops every pending message and runnable, so none of them runs against the
		// destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		// Pairs with the register call in initExtra.
		mAccMgr.getCallbacks().unregister(mAccountManagerCallback);
	}



}

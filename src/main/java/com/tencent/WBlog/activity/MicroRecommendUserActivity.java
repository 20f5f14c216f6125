/*
 * Shows a grid of recommended accounts passed in through the launching intent and lets the user
 * tick which ones to keep. onCreate decodes the "userList" byte extra into mFollowings. loaddata
 * then copies every one of those accounts into checkedHashMap, so each starts out selected. The
 * adapter is then built on that same list and map. Item clicks toggle an account in checkedHashMap
 * and its cell's look. The refresh button asks the account manager for recommended users and
 * stores the request's sequence number in mSeqMap. Account responses reach FollowingsCallback,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.RecommendUserAdapter;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;

public class MicroRecommendUserActivity extends BaseListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{

	private GridView gridView;
	protected ArrayList<SimpleAccount> mFollowings = new ArrayList<SimpleAccount>();
	private String mAcc;
	private Button mBtnNext, mRefreshBtn;
	private ViewSwitcher mBlankSwitcher;
	private TextView mBlankText;
	View loadingView;
	private View mEmptyView;
	RecommendUserAdapter mAdapter;

	// 保存关注状态用户数据
	HashMap<String, SimpleAccount> checkedHashMap = new HashMap<String, SimpleAccount>();

	// 推荐用户请求的序列号
	ArrayList<Integer> mSeqMap = new ArrayList<Integer>();


	/**
	 * Gets this activity so replies can update it; it must be unregistered in onDestroy so the
	 * manager stops calling a destroyed activity.
	 */
	private AccountCallback mAccountManagerCallback = new FollowingsCallback(this);




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayout();
		mApp.getAccountManager().getCallbacks().register(mAccountManagerCallback);
		// A null or empty decoded list leaves mFollowings empty, so the grid falls back to its
		// empty view.
		ArrayList<SimpleAccount> list = (ArrayList<SimpleAccount>) JceUtils.decodeList(getIntent().getByteArrayExtra("userList"), SimpleAccount.class);
		if (null != list && !list.isEmpty())
			mFollowings.addAll(list);
		//从bundle中读取必要的数据
		Intent intent = this.getIntent();
		mAcc = intent.getStringExtra("account");
		this.initHeader();
		// Must run after mFollowings is filled and before initListView, so the adapter is built
		// with every passed-in account already checked.
		loaddata();
		this.initListView();
		initBottom();

	}

	@Override
	protected void onResume(){
		super.onResume();
		// register and unregister are paired with resume and pause, so the adapter listens only
		// while the activity is in the foreground.
		mAdapter.register();
	}

	@Override
	protected void onPause(){
		super.onPause();
		mAdapter.unregister();
	}
	private void initHeader(){

		this.mBtnNext = (Button)this.findViewById(R.id.btnNext);
		this.mBtnNext.setOnClickListener(new NextClickListener(this));
	}

	// 完成按钮监听
	private void initBottom() {
		Button finishBtn = (Button) this.findViewById(R.id.finish_listen_btn);
		finishBtn.setOnClickListener(new AddCheckedUsersClickListener(this));
	}
	 /**
	  * Keys by account id, so two accounts with the same id leave one entry: the later one.
	  */
	 final void loaddata() {
		if(!mFollowings.isEmpty()){
			for (SimpleAccount acc : mFollowings) {
				checkedHashMap.put(acc.id, acc);
			}
		}
	}

	 protected void initLayout() {
		this.setContentView(R.layout.recommend_users_activity);
		loadingView = this.findViewById(R.id.fullscreen_loading_indicator);
		loadingView.setVisibility(View.VISIBLE);
		mEmptyView = findViewById(R.id.list_empty);
		mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		mBlankText = (TextView) findViewById(R.id.txt_blank);
		mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
	}


	/**
	 * The adapter gets the same list and map that onItemClick edits, so a toggle here is what it
	 * reads as the selected state.
	 */
	protected void initListView() {
		this.gridView = (GridView)this.findViewById(R.id.grid);
		mAdapter = new RecommendUserAdapter(this,
				mFollowings,
				checkedHashMap,
				gridView);
		beforeSetAdapter(gridView);
		this.gridView.setAdapter(mAdapter);
		this.gridView.setEmptyView(mEmptyView);
		this.gridView.setOnScrollListener(this);
		this.gridView.setOnItemClickListener(this);
		mRefreshBtn.setOnClickListener(this);
		//隐藏首次加载数据提示UI
		loadingView.setVisibility(View.GONE);
	}

	protected void beforeSetAdapter(GridView av) {
		mBlankText.setText(R.string.recommend_empty);
	}

	 /**
	  * Child 1 of the blank switcher is the refresh view; child 0 is the no-message tip.
	  */
	 final void showRefreshInfo() {
		mBlankSwitcher.setDisplayedChild(1);
	}


	 final void showNoMessageTips() {
		mBlankSwitcher.setDisplayedChild(0);
	}



	/**
	 * Toggles by id: a first click on an account adds it to checkedHashMap and marks the cell, a
	 * second click removes it and unmarks it. A position with no account does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		SimpleAccount acc = mAdapter.getAccount(position);
		if(acc!=null){
			if(!checkedHashMap.containsKey(acc.id)){
				checkedHashMap.put(acc.id, acc);
				mAdapter.setSelected(arg1, true);
			}else{
				checkedHashMap.remove(acc.id);
				mAdapter.setSelected(arg1, false);
			}
		}

	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.blank_refresh:
				loadingView.setVisibility(View.VISIBLE);
				this.doRefresh();
				break;
		}
	}

	// 请求推荐用户，返回请求是否已发出
	public boolean doRefresh(){
		boolean f = false;
		BackoffPoller.getInstance().start();
		int sid = this.mApp.getAccountManager().getRecommendUser((byte) 2, 0);
		if (sid > 0) {
			mSeqMap.add(sid);
			f = true;
		}
		return f;
	}

	/**
	 * Returns true for every key, so all key presses, back included, are consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}


	@Override
	public void onDestroy() {
		if(mAdapter!= null){
			mAdapter.release();
		}
		mApp.getAccountManager().getCallbacks().unregister(mAccountManagerCallback);

		if (null != mFollowings) {
			mFollowings.clear();
		}
		checkedHashMap.clear();

		super.onDestroy();


	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
}

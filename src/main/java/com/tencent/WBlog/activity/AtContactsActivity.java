/*
 * Lets the user pick up to 50 accounts to mention, either from follow suggestions or from a
 * keyword search, and shows each picked account as a picture in a horizontal strip above the list.
 * initAtData fills AtContactsAdapter with suggestions from AtSuggestionManager. UI events 1034,
 * 1035 and 1040 then switch the screen between the default view, with the letter bar and picked
 * strip, and the search view, which hides both. loadUserDataFromNet sends the network search, and
 * its reply arrives as a "/cbdata/Message/Search" broadcast in handleEvent, which merges it into
 * account cache 3 and appends new rows. Picked accounts live in mCheckedItems, mirrored by
 * mAdapter.checkedMap and by the children of mHeaderRow, and addHeadPic and deleteHeadPic change
 * all three together.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AtContactViewHolder;
import com.tencent.WBlog.adapter.AtContactsAdapter;
import com.tencent.WBlog.adapter.MutiHeaderAdapter;
import com.tencent.WBlog.component.LetterListListener;
import com.tencent.WBlog.component.LetterListView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountCache;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.AtSuggestionManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.PinyinUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AtContactsActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener, UiEventListener, LetterListListener
{
	/**
	 * onItemClick stops checking new rows once mCheckedItems holds this many; at the limit a
	 * tapped row can only be unchecked.
	 */
	private final static int 		MAX_NUMBER_OF_AT_CONTACTS	= 50;
	
	private final String TAG = "AtContactsActivity";
	
	AtContactsAdapter mAdapter;
	AtSuggestionManager atManager;
	
	
	private MicroblogHeaderV6 mHeader;
	RelativeLayout mHeadRL;
	private HorizontalScrollView mHeadSc;
	private LinearLayout mHeaderRow;
	private MutiHeaderAdapter mHeadPicAdapter;
	
	// 界面元素相关
	EditText editSearch;
	ListView listViewFriend;
	/**
	 * Order matters here: child i of mHeaderRow shows element i, because addHeadPic appends at the
	 * end of both and deleteHeadPic removes the same index from both. The same list instance is
	 * passed to MutiHeaderAdapter in initHeadPic.
	 */
	ArrayList<LightAccount> mCheckedItems = new ArrayList<LightAccount>();
	// click 后需要添加的数据.
	LightAccount itemClickItem;
	/**
	 * Mission seq of the search request awaiting a reply; handleEvent sets it back to 0 once a
	 * matching reply is handled.
	 */
	int reqNo = 0;
	boolean bSearchRet = false;
	/**
	 * When true, onItemClick treats a row tap as picking a search result and a footer tap as a
	 * request for the next page.
	 */
	boolean bSearchAction = false;
	/**
	 * Next page to ask the network search for; starts at 1 and advances only after a reply whose
	 * accHasNext is 1.
	 */
	private int pageNo = 1;
	/**
	 * Keyword for the network search, also the key under which results are kept in account cache
	 * 3.
	 */
	String strKeyWord = "";
	Animation mFadingInAmination = null;
	private int itemWidth = 0;
	/**
	 * Every request seq from loadUserDataFromNet is added here; handleEvent accepts a reply only
	 * if reqNo is in the set.
	 */
	private Set<Integer> seqSet = new HashSet<Integer>();
	
	AccountManager accMgr;
	private LightAccount selectedItem;
	private View emptyView;
	/**
	 * Cached search accounts for strKeyWord, reread from cache 3 before each request and after
	 * each reply.
	 */
	List<SimpleAccount> dataUser;
	private LetterListView letterListView;
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new AtCheckedChangeListener(
			this);
	private TextWatcher textWatcher = new AtSearchTextWatcher(this);
	private AccountCallback accMgrCallback = new AtSearchCallback(this);
	
	private View loadingView;
	
	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		
		// These three event codes drive handleUIEvent and are removed again in onDestroy.
		mEventController.addUiListener(1035, this);
		mEventController.addUiListener(1034, this);
		mEventController.addUiListener(1040, this);
		
		setContentView(R.layout.at_contact_list);
		
		accMgr = MicroblogAppInterface.getInstance().getAccountManager();
		// Unregistered in onDestroy with the same callback object.
		accMgr.getCallbacks().register(accMgrCallback);
		
		atManager = MicroblogAppInterface.getInstance().getAtSuggestionManager();
		// initHeader must run before initHeadPic, whose updateHeader call reads mHeader.
		initHeader();
		initHeadPic();
		initAtList();
		
		// Network search replies come back as this broadcast and are routed to handleEvent.
		IntentFilter broadcastFilter = new IntentFilter();
		broadcastFilter.addAction("/cbdata/Message/Search");
		registerForMission(broadcastFilter);
	}
	
	@Override
	protected void onPause()
	{
		// Adapter registration covers only the visible period: it is dropped on pause and restored
		// in onResume.
		mAdapter.unregister();
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mAdapter.register();
	}
	
	private void initHeader() {
		// 初始化顶部栏.
		mHeader = (MicroblogHeaderV6)findViewById(R.id.header);
		mHeader.setMode(7);
		String title = getResources().getString(R.string.atselect_title);
		mHeader.setMiddleText(title);
		// 设置点击左上角事件.
		mHeader.setClickListener(new AtTitleBarListener(this));
		mHeader.updateRightTextSize();
	}
	
	/**
	 * Fills the list from cached follow suggestions. If none are cached, follow state 0 or -1
	 * keeps the loading view up and calls refreshFollowState, and state 2 only keeps it up. A
	 * filled adapter instead hides it and posts 1034 to set up the letter bar and picked strip.
	 */
	private void initAtData() {
		mAdapter = new AtContactsAdapter(this, listViewFriend);
		mAdapter.setAccounts(atManager.getFollowSuggestions(), atManager.getFollowsSuggestionCache());
		mAdapter.setOnCheckedChangeListener(onCheckedChangeListener);
		listViewFriend.setEmptyView(emptyView);
		listViewFriend.setAdapter(mAdapter);
		if (mAdapter.isEmpty()) {
			int state = mApp.getAccountManager().getFollowState();
			if (state == 0 || state == -1) {
				if (mAdapter.isEmpty()) {
					loadingView.setVisibility(View.VISIBLE);
				}
				mApp.getAccountManager().refreshFollowState((byte) ParameterEnums.UserType.FOLLOW.value(), 1);
			} else if (state == 2
					&& mAdapter.isEmpty()) {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.setVisibility(View.GONE);
			mApp.getMessageHandler().obtainMessage(1034).sendToTarget();;
		}
	}
	
	/**
	 * Finds views and wires listeners; initAtData is called last because it needs listViewFriend,
	 * emptyView and loadingView to be set.
	 */
	private void initAtList() {
		loadingView = findViewById(R.id.fullscreen_loading_indicator);
		loadingView.setVisibility(View.VISIBLE);
		
		editSearch = (EditText) findViewById(R.id.edit_search);
		editSearch.addTextChangedListener(textWatcher);
		
		listViewFriend = (ListView) findViewById(R.id.friend_list);
		ViewUtils.setOverScrollModeSafe(listViewFriend, View.OVER_SCROLL_NEVER);
		
		letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnLetterTouchListener(this);
		// Only landscape and portrait set letters; any other orientation keeps the current ones.
		// onConfigurationChanged follows the same rule.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			letterListView.setLetters(getResources().getStringArray(
					R.array.letter_list_land));
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			letterListView.setLetters(getResources().getStringArray(
					R.array.letter_list));
		}
		emptyView = findViewById(R.id.list_empty);
		listViewFriend.setOnScrollListener(this);
		listViewFriend.setOnItemClickListener(this);
		initAtData();
	}
	
	/**
	 * Binds the picked-account strip to mCheckedItems and mHeaderRow; with nothing picked yet,
	 * updateHeader hides the header's right text.
	 */
	private void initHeadPic() {
		mHeadSc = (HorizontalScrollView) findViewById(R.id.headpic_gallery);
		mHeadSc.setSmoothScrollingEnabled(true);
		mHeaderRow = (LinearLayout) findViewById(R.id.headpicRow);
		mHeadPicAdapter = new MutiHeaderAdapter(this, mCheckedItems,
				mHeaderRow);

		mHeadRL = (RelativeLayout) findViewById(R.id.userHeadPic);

		mFadingInAmination = AnimationUtils.loadAnimation(this, R.anim.fading_in);

		updateFinishBtn();
		updateHeader();
	}
	
	@Override
	public void onDestroy()
	{
		mFadingInAmination = null;
		
		mEventController.removeUiListener(1035, this);
		mEventController.removeUiListener(1034, this);
		mEventController.removeUiListener(1040, this);
		
		mAdapter.release();
		mHeadPicAdapter.release();
		mAdapter.clearAccounts();
		mCheckedItems.clear();
		if (dataUser != null)
			dataUser.clear();
		dataUser = null;
		accMgr.getCallbacks().unregister(accMgrCallback);
		super.onDestroy();
	}
	
	@Override
	protected boolean isCanSearch() {
		return false;
	}
	
	final String contactAtNames()
	{
		String ret	= null;
		if (null != mCheckedItems)
		{
			StringBuilder sb	= new StringBuilder();
			for (LightAccount item: mCheckedItems)
			{
				String name	= TextUtils.isEmpty(item.chineseId)
								? item.id
								: item.chineseId;
				sb.append("@").append(name).append(" ");
			}
			ret	= sb.toString();
		}
		
		return ret;
	}
	
	// Keyboard Event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret	= false;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Only the first back press, not key repeats, ends the screen with RESULT_OK and
				// an empty Intent; repeats go to the base class.
				if (event.getRepeatCount() == 0)
				{
					setResult(RESULT_OK, new Intent());
					finish();
					ret	= true;
				}
				else
				{
					ret	= super.onKeyDown(keyCode, event);
				}
				break;
			}
			
			default:
			{
				ret	= super.onKeyDown(keyCode, event);
				break;
			}
		}
		
		return ret;
	}
	
	// 数据列表单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		
		if (InputMethodUtils.isSoftInputActive(this, editSearch) )//判断编辑框是否获得焦点
			InputMethodUtils.hideSoftInput(this, editSearch);	// 若有焦点则关闭键盘
		
		// A footer row loads the next search page only in search mode and while the footer state
		// is not 61445, the state handleEvent sets when accHasNext is not 1.
		if (view instanceof PaginationListItem) 
		{
			if (bSearchAction && mAdapter.getFooterState() != 61445) {
				loadUserDataFromNet();
			}
		}
		else 
		{
			if (bSearchAction) {
				// A picked search result is kept in selectedItem and added to the strip later by
				// the 1034 branch of handleUIEvent.
				selectedItem = mAdapter.getAccount(position);
				atManager.addRecentFollow(selectedItem);
				editSearch.getEditableText().clear();
			} else {
				AtContactViewHolder holder = (AtContactViewHolder) view.getTag();
				CheckBox cb = holder.checkBox;
				itemClickItem = mAdapter.getAccount(position);
				// Below 50 picks the tap toggles the row's checkbox. At 50 it can only uncheck,
				// and tapping an unchecked row shows a warning toast instead.
				if (mCheckedItems.size() < MAX_NUMBER_OF_AT_CONTACTS) {
					cb.setChecked(!cb.isChecked());
				} else { // mCheckedItems.size()==MAX_NUMBER_OF_AT_CONTACTS
					if (cb.isChecked()) {
						cb.setChecked(false);
					} else {
						Toast.makeText(this, R.string.max_at_limited_warning, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * The item is appended to mCheckedItems before getView, so index size-1 refers to it, and the
	 * view goes into mHeaderRow at that same index. Example: with two picks already, limit is 2
	 * and the new picture becomes child 2. itemWidth is captured when the second picture (limit 1)
	 * is added.
	 */
	final void addHeadPic(final LightAccount item) {
		mAdapter.checkedMap.put(item.id, true);
		mAdapter.notifyDataSetChanged();
		mCheckedItems.add(item);
		int limit = mCheckedItems.size() - 1;
		View v = mHeadPicAdapter.getView(limit, null, mHeaderRow);
		
		v.setOnClickListener(new AtScrollToListener(this, item));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		params.leftMargin = params.rightMargin = (int)getResources().getDimension(R.dimen.messagedetail_underline_leftmargin);
		
		mHeaderRow.addView(v, limit, params);
		if (limit == 1) {
			itemWidth = mHeaderRow.getWidth();
		}
		
	}
	
	// 点击删除联系人
	final void deleteHeadPic(final LightAccount item) {
		mAdapter.checkedMap.put(item.id, false);
		mAdapter.notifyDataSetChanged();
		int limit = mCheckedItems.indexOf(item);
		mHeaderRow.getChildAt(limit).setOnClickListener(null);
		mHeaderRow.removeViewAt(limit);
		mCheckedItems.remove(item);
	}
	
	/**
	 * Keeps, in input order, each account whose id or nickname contains the keyword, ignoring
	 * case. Otherwise the nickname's pinyin array is joined syllable by syllable, and the account
	 * matches when a syllable equals the keyword or the text joined so far contains it. Example:
	 * array ["zhang","san"] with keyword "gsa" fails after "zhang" and matches on "zhangsan".
	 */
	final ArrayList<LightAccount> searchFriend(String keyword, ArrayList<LightAccount> blogItems) {
		ArrayList<LightAccount> tempList = new ArrayList<LightAccount>();
		Iterator<LightAccount> it = blogItems.iterator();
		keyword = keyword.toLowerCase(); // 转小写
		while (it.hasNext()) {
			LightAccount temp = it.next();
			if (temp.id.toLowerCase().indexOf(keyword) >= 0
					|| temp.getNickName().toLowerCase().indexOf(keyword) >= 0) {
				tempList.add(temp);
			} else if(temp != null){
			    String [] pinyin=PinyinUtils.toPinyinArray(temp.getNickName().toLowerCase());
			    StringBuilder val=new StringBuilder();
			    for(String p:pinyin){
			    	val.append(p);
			    	if(p.equals(keyword)){ 
			    		tempList.add(temp);
			        	break;
			    	}else if(val.indexOf(keyword)>=0){
			    		tempList.add(temp);
			    		break;
			    	}
			    }
			}
		}
		return tempList;
	}
	
	/**
	 * Null or empty results clear the list; either way 1035 is posted, which hides the letter bar
	 * and picked strip.
	 */
	final void loadSearchData(ArrayList<LightAccount> items) {
		if (items == null || items.size() == 0) {
			mAdapter.clearAccounts();
		} else {
			searchRefresh(items);
		}
		mApp.getMessageHandler().sendMessage(
				mApp.getMessageHandler().obtainMessage(1035));
	}
	
	/**
	 * Puts the follow suggestions back and posts 1034 to restore the default view.
	 */
	final void loadDefaultData() {
		mAdapter.setAccounts(atManager.getFollowSuggestions(), atManager.getFollowsSuggestionCache());
		mApp.getMessageHandler().obtainMessage(1034).sendToTarget();;        
	}
	
	private void searchRefresh(ArrayList<LightAccount> accounts) {
		mAdapter.setItems(accounts);
	}
	
	// 右侧字母表响应事件
	public void setSelectionWithLetter(String s) {
		// "#" jumps to the last section and the common contact label to the first. Other letters
		// are found by binary search, so getSections must return sorted letters.
		if (mAdapter != null) {
			String sections[] = (String[]) mAdapter.getSections();
			if(sections == null){
				return;
			};
			int position = 0;
			if ("#".equals(s)) {
				position = sections.length - 1;
			} else if (getString(R.string.common_contact).equals(s)) {
				position = 0;
			} else {
				position = Arrays.binarySearch(sections, s);
				// A missing letter gives -(insertion point) - 1, and this maps it to the section
				// just before, or to the first one for a letter before all sections. E.g. sections
				// [A, C, D] and "B" give -2, then 0, which is A.
				if (position < 0) {
					position = Math.max(0, -position - 2);
				}
			}
			position = mAdapter.getPositionForSection(position);
			listViewFriend.setSelection(position);
		}
	}
	
	/**
	 * Both touch start and drag on the letter bar jump the list to that letter's section.
	 */
	@Override
	public void onStartTouch(String s) {
		setSelectionWithLetter(s);
	}
	
	@Override
	public void onLetterChanged(String s) {
		setSelectionWithLetter(s);
	}
	
	@Override
	public void onEndTouch() {
	}
	
	@Override
	protected boolean needCheckLogin() {
		return false;
	}
	
	// 从网络搜索更多@联系人
	public void loadUserDataFromNet() {
		// Footer state 1 marks loading. The request asks for 10 results for strKeyWord at pageNo,
		// with a last argument of 0 only for page 1.
		mAdapter.setFooterState(1);
		dataUser = accMgr.getAccountCache(3).getAccountList(strKeyWord);
		
		reqNo = MissionRequests.getInstance().searchMessages(strKeyWord, pageNo,
				10, (byte) 2, pageNo == 1 ? 0 : 1);
		seqSet.add(reqNo);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change takes focus from the search box and hides the soft keyboard.
		super.onScrollStateChanged(view, scrollState);
		
		editSearch.clearFocus();
		
		if (InputMethodUtils.isSoftInputActive(this, editSearch) )	// 判断编辑框是否获得焦点
			InputMethodUtils.hideSoftInput(this, editSearch);		// 若有焦点则关闭键盘
		
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		
		// Passes each existing strip child back through getView as its convertView, so every
		// picture is rebound after a skin change.
		int count = mHeadPicAdapter.getCount();
		for (int i = 0; i < count; i++) {
			mHeadPicAdapter.getView(i, mHeaderRow.getChildAt(i), mHeaderRow);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		// 1034 restores the default view. It hides loading and shows the letter bar only for a
		// non-empty list. A pending selectedItem is added to the strip if not already picked, and
		// the list scrolls to it. The strip is shown when anything is picked.
		switch(msg.what)
		{
		case 1034:
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			if (mAdapter != null && mAdapter.isEmpty()) {
				letterListView.setVisibility(View.GONE);
			} else {
				letterListView.setVisibility(View.VISIBLE);
			}
			if (selectedItem != null) {
				if (!mCheckedItems.contains(selectedItem)) {
					addHeadPic(selectedItem);
					updateFinishBtn();
					updateHeader();
				}
				listViewFriend.setSelection(mAdapter.indexOfAccount(selectedItem));
				// Cleared so a later 1034 does not add it again.
				selectedItem = null;
			}
			if (!mCheckedItems.isEmpty()) {
				mHeadRL.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
			break;
		// 1035 is the search view, with the letter bar and strip hidden.
		case 1035:
			letterListView.setVisibility(View.GONE);
			mHeadRL.setVisibility(View.GONE);
			mAdapter.notifyDataSetChanged();
			break;
		// 1040 replaces the list with the full follows from the suggestion manager, then posts
		// 1034 to finish the default view.
		case 1040:
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			mAdapter.clearAccounts();
			mAdapter.setAccounts(mApp.getAtSuggestionManager().getFollows(), mApp.getAtSuggestionManager().getFollowsCache());
			mAdapter.notifyDataSetChanged();
			setSearchAndLetterList();
			mApp.getMessageHandler().obtainMessage(1034).sendToTarget();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			letterListView.setLetters(getResources().getStringArray(
					R.array.letter_list_land));
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			letterListView.setLetters(getResources().getStringArray(
					R.array.letter_list));
		}
	}
	
	final void updateFinishBtn() {
	}
	
	/**
	 * Shows the pick count in the header's right text and hides it when nothing is picked; for
	 * example, 3 picks formats select_ok_count with "3".
	 */
	final void updateHeader() {
		if (mCheckedItems.isEmpty()) {
			mHeader.hideRightText();
		} else {
			int count = mCheckedItems.size();
			String text = getResources().getString(R.string.select_ok_count,
					"" + count);
			mHeader.setRightText(text);
			mHeader.showRightText();
		}
	}
	
	public void setSearchAndLetterList() {
		// The letter bar is shown only when the list has rows.
		if (!mAdapter.isEmpty()) {
			letterListView.setVisibility(View.VISIBLE);
		} else {
			letterListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public String getLeftBackBtnStr() {
		return getString(R.string.btn_cancel);
	}
	
	@Override
	protected void handleEvent(Intent intent)
	{
		// A response is taken only for the outstanding reqNo, by its mission seq. Resetting reqNo
		// to 0 below makes later copies of the broadcast fall through until a new request is sent.
		if(null != intent && intent.getAction().equals("/cbdata/Message/Search")
				&& seqSet.contains(reqNo) && MissionUtil.getMissionSeq(intent) == reqNo)
		{
			// A reply with an exception sets footer state 2 and leaves pageNo unchanged, so the
			// next footer tap asks for the same page.
			boolean exception = MissionUtil.hasException(intent);
			
			ArrayList<SimpleAccount>users = (ArrayList<SimpleAccount>) intent.getSerializableExtra("userList");
			int flag = intent.getIntExtra("accHasNext", 0);
			boolean endFlag = false;
			// An accHasNext of 1 lets pageNo advance below; any other value leads to footer state
			// 61445, which blocks further loads in onItemClick.
			if (flag == 1) {
				endFlag = true;
			}
			intent.getIntExtra("totalAcc", 0);
			int curPageNo = intent.getIntExtra("pageNo", 1);
			
			reqNo = 0;
			bSearchRet = exception ? false : true;
			
			if(bSearchRet) {
				// New users are stored in cache 3 under the keyword and page number.
				if(bSearchRet && users != null && users.size() > 0) {
					AccountCache accountCache = MicroblogAppInterface.getInstance().getAccountManager().getAccountCache(3);
					if (accountCache != null) {
						accountCache.updateAccountList(strKeyWord,curPageNo,users);
					}
				}
				// The whole cached list for the keyword is reread, so it holds earlier pages too.
				// Rows already in the adapter, by account or by id, are skipped and only new ones
				// are appended.
				dataUser = accMgr.getAccountCache(3).getAccountList(strKeyWord);
				if(dataUser!=null&&!dataUser.isEmpty())
				{
					ArrayList<LightAccount> accounts	= new ArrayList<LightAccount>();
					for(SimpleAccount o : dataUser)
					{
						LightAccount m=new LightAccount(o.id, o.nickName, o.faceUrl, o.isVIP, o.chineseId, o.integralLevel, o.memberVipLevel, o.isValidMemberVip, o.isFollower, o.isFollowing);
						if (!mAdapter.containsAccount(m) && !mAdapter.containsAccountId(m)) {
							accounts.add(m);	// 联系人不包含该条记录
						}
					}
					mAdapter.appendItems(accounts);
					if(endFlag) {
						mAdapter.setFooterState(0);
						++pageNo;
					} else {
						mAdapter.setFooterState(61445);
					}
				} else {
					// No cached results at all sets footer state 61458.
					mAdapter.setFooterState(61458);
				}
				
				// Posting 1035 keeps the search view after the results change.
				mApp.getMessageHandler().sendMessage(
						mApp.getMessageHandler().obtainMessage(1035));
			} 
			
			else { // 获取失败
				mAdapter.setFooterState(2);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}

/*
 * Runs a keyword search over three result lists (messages, topics, accounts) and shows one at a
 * time in a single ListView. goToSearch saves the keyword to a persisted history used for
 * autocomplete suggestions, resets the paging state of every list and calls loadRecent for the
 * selected list; changeMsgbox loads another list's first page the first time it is opened for that
 * keyword. Results arrive asynchronously through three native callbacks registered in onCreate and
 * unregistered in onDestroy. Each callback fills its list, hides the loading views and calls
 * showNoMsgTextIfNeeded to choose between the "more" footer and the empty-result text. Paging is
 * kept in two three-slot arrays indexed by the BOX_ constants.
 */
package com.tencent.WBlog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.component.WBlogAutoCompleteTextView;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WBlogTopicInfo;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogMsgsListAdapter;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that owns the search field, the three result tabs and the paging state shared by the load
 * methods and the callbacks.
 */
public class WBlogSearchDialog extends WBlogBaseActivity
{

	/**
	 * Page size sent with every topic and account search request.
	 */
	static final int FETCH_NUM = 20;

	/**
	 * Search history stored as keys "searchword0", "searchword1" and so on with no gaps, so
	 * reading stops at the first missing index.
	 */
	private SharedPreferences mPref_history = null;

	/**
	 * Keyword of the active search; the empty string means no search is active, and the topic and
	 * account callbacks drop replies for any other keyword.
	 */
	private String mKeyWord = "";
	private ListView mListView;
	private ViewSwitcher mLoadingView, mFooterView;
	private TextView mBtnMore, mMsgBox, mTopicBox, mAccountBox;
	private ProgressBar mFootProgress;
	private WBlogIdolList.InfoListAdapter mAdapterAccount;
	private ArrayAdapter<WBlogTopicInfo> mAdapterTopic;
	private WBlogMsgsListAdapter mAdapterMsg;
	/**
	 * Adapter of the selected tab, which showNoMsgTextIfNeeded counts; it stays null on the
	 * message tab until a message search has built mAdapterMsg.
	 */
	private BaseAdapter mCurrentAdapter;
	/**
	 * Page counter per tab: 0 means the tab has not been fetched for the current keyword, 1 after
	 * its first page, and loadMore increments it.
	 */
	private int[] mPageId;
	/**
	 * Set by a callback when a reply's total is below 20; after that, loadMore does nothing for
	 * that tab.
	 */
	private boolean[] mIsLastPage;
	private WBlogAutoCompleteTextView edtSearchword;
	private Button btnClearText;
	private Button btnCancel;
	private Button btnSearch;
	private ArrayAdapter<String> suggestionAdapter;
	private ArrayList<String> suggestionList;
	private WBlogSessionMsgsProxy mMsgsProxy;
	private WBlogApp mWBlogApp;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogAvatarManager mWBlogAvatarManager;

	static final int BOX_MSG = 0;
	static final int BOX_TOPIC = 1;
	static final int BOX_ACCOUNT = 2;
	/**
	 * Selected tab, one of the BOX_ constants; starts on messages.
	 */
	private int currentBox = 0;
	
	/**
	 * Passed unchanged with every topic and account search request.
	 */
	private String mSzPosition = "txt_android_a";

	public WBlogSearchDialog()
	{
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogsearchdialog);
		getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setGravity(Gravity.TOP);

		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		// Registered before any search can start so that no reply is missed; onDestroy unregisters
		// all three.
		mWBlogJniManager.getOtherMessageCallbacks().register(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);

		mPageId = new int[3];
		initPageId(mPageId);

		mIsLastPage = new boolean[3];
		initIsLastPage(mIsLastPage);

		// This footer holds the "more" button and a progress bar. It is attached to the list only
		// while the current adapter has items.
		mFooterView = (ViewSwitcher) mInflater.inflate(
				R.layout.footerloading, null);
		mFootProgress = (ProgressBar) mFooterView
				.findViewById(R.id.footprogress);

		mLoadingView = (ViewSwitcher) findViewById(R.id.headerloading);

		mPref_history = getSharedPreferences("search_history", Context.MODE_PRIVATE);

		// History is read before the dropdown adapter is built so that saved keywords appear as
		// suggestions at once.
		suggestionList = getSearchHistoryList(mPref_history);

		edtSearchword = (WBlogAutoCompleteTextView) findViewById(R.id.autoCompleteTextView);

		suggestionAdapter = new ArrayAdapter<String>(this,
				R.layout.wblogsearchdropdownitem, suggestionList);

		edtSearchword.setAdapter(suggestionAdapter);

		edtSearchword
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						String searchWord = suggestionAdapter.getItem(position);
						goToSearch(searchWord);
					}
				});

		edtSearchword.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicking the field re-enables the history dropdown, which goToSearch disables
				// after each search.
				edtSearchword.setDropDownEnable(true);
				edtSearchword.showDropDown();
			}
		});

		edtSearchword.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				edtSearchword.setDropDownEnable(true);
				// Emptying the field ends the search through resetListViewState; any other text
				// only switches the clear button and the search button's look.
				if (edtSearchword.getText().toString().equals(""))
				{
					btnClearText.setVisibility(View.GONE);
					btnSearch
							.setBackgroundResource(R.drawable.searchbar_search_normal);
                    resetListViewState();
				} else
				{
					btnClearText.setVisibility(View.VISIBLE);
					btnSearch
							.setBackgroundResource(R.drawable.searchbar_search_focus);
				}
			}

		});

		edtSearchword
				.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event)
					{
						// Only the IME_NULL action starts a search; returning false leaves the
						// default handling in place.
						if (actionId == EditorInfo.IME_NULL)
						{
							String searchWord = edtSearchword.getText()
									.toString();
							goToSearch(searchWord);
						}
						return false;
					}

				});

		btnClearText = (Button) findViewById(R.id.btnClearText);
		btnClearText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				edtSearchword.setText("");
				resetListViewState();
			}
		});

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utilities.hideSoftKeyBroad(WBlogSearchDialog.this,
						edtSearchword);
				finishWBlogActivity();
			}
		});

		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String searchWord = edtSearchword.getText().toString();
				goToSearch(searchWord);
			}

		});

		mMsgBox = (TextView) findViewById(R.id.broadcastBox);
		mMsgBox.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeMsgbox(BOX_MSG);

			}
		});
		mTopicBox = (TextView) findViewById(R.id.topicBox);
		mTopicBox.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeMsgbox(BOX_TOPIC);
			}
		});
		mAccountBox = (TextView) findViewById(R.id.userBox);
		mAccountBox.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeMsgbox(BOX_ACCOUNT);

			}
		});

		mListView = (ListView) findViewById(R.id.list);
		mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadMore();
			}
		});

		// The keyboard is raised only when no keyword came with the intent, because a passed
		// keyword starts a search below.
		if (getIntent().getStringExtra("keyword") == null)
			Utilities.showKeyBoardLater(this, edtSearchword);

		// Each row shows the topic's toString in the web_title view; goToSearch and
		// resetListViewState clear this adapter, and the topic callback appends to it.
		mAdapterTopic = new ArrayAdapter<WBlogTopicInfo>(this,
				R.layout.concerntopicitem, R.id.web_title);
		mAdapterAccount = new WBlogIdolList.InfoListAdapter(this,
				mWBlogAvatarManager);
		mListView.setOnItemClickListener(mItemClickListener);
		// The message tab is highlighted by default, matching currentBox 0.
		mMsgBox.setSelected(true);
		mAccountBox.setSelected(false);

		// A non-empty "keyword" extra searches at once. The dropdown is disabled first so that
		// setText does not open the suggestions over the results.
		String searchWord = getIntent().getStringExtra("keyword");
		if (searchWord != null && !searchWord.equals(""))
		{
			edtSearchword.setText(searchWord);
			edtSearchword.setDropDownEnable(false);
			goToSearch(searchWord);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mFootProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mFootProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy()
	{
		// mAdapterMsg is null if no message search ran or after resetListViewState.
		if (mAdapterMsg != null)
			mAdapterMsg.onDestroy();
		mWBlogJniManager.getOtherMessageCallbacks().unregister(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
		super.onDestroy();
	}

	/**
	 * Opens a screen chosen by the item's type. The footer was added without data, so clicking it
	 * yields null and returns early here.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			Object data = mListView.getAdapter().getItem(position);
			if (data == null)
			{
				return;
			}
			if (data instanceof WeiboMsg)
			{
				WeiboMsg msg = (WeiboMsg) data;
				// Messages whose isGap() is true open nothing.
				if (msg.isGap())
				{
                    return;
				} else {
                    Intent intent = new Intent(WBlogSearchDialog.this,WBlogItemMoreInfo.class);
                    intent.putExtras(msg.getWBlogMsgBundle());
					startWBlogActivity(intent, true);
                }
			} else if (data instanceof WBlogTopicInfo)
			{
				WBlogTopicInfo topicInfo = (WBlogTopicInfo) data;
				Intent intent = new Intent(WBlogSearchDialog.this,
						WBlogTheTopicActivity.class);
				intent.putExtra("TOPICNAME", topicInfo.getTopicName());
				startWBlogActivity(intent, true);
			} else if (data instanceof Bundle)
			{
				// Account rows are the Bundles filled in OnAccountSearch, passed on as extras.
				Bundle userInfo = (Bundle) data;
				Intent intent = new Intent(WBlogSearchDialog.this,
						WBlogCustomer.class);
				intent.putExtras(userInfo);
				startWBlogActivity(intent, true);
			}
		}
	};

	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub()
	{

		@Override
		public void OnMsgSearch(boolean bSuccess, long[] ids, String keyWord,
				long dwPageId, byte cStorageFlag, long dwTotalNum)
		{
			// The reply is matched against the id of the current proxy, so replies for a proxy
			// that a newer search replaced are ignored. No items are added here; the adapter is
			// only told to refresh.
			if (mAdapterMsg != null && mMsgsProxy.getId().equals(keyWord))
			{
				mAdapterMsg.notifyDataSetChanged();
				mLoadingView.setVisibility(View.GONE);
				showNoMsgTextIfNeeded();
				mFooterView.setDisplayedChild(0);
				mFootProgress.setVisibility(View.INVISIBLE);
				// A total below 20 marks the message tab as done; for example, a total of 13 sets
				// mIsLastPage[0], and loadMore then requests nothing more.
				if (dwTotalNum < 20)
					mIsLastPage[0] = true;
			}
		}

	};

	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub()
	{

		@Override
		public void OnAccountSearch(boolean bSuccess, long[] ids,
				String keyWord, long dwPageId, byte cStorageFlag,
				long dwTotalNum)
		{
			// Drops late replies, for example for an earlier keyword after the user searched
			// again, or after the field was cleared.
			if (!mKeyWord.equals(keyWord))
				return;
			// Each returned id is looked up into a new Bundle, which becomes one account row.
			for (int i = 0; i < ids.length; i++)
			{
				Bundle userInfo = new Bundle();
				JNI.QueryAccountByUin(ids[i], userInfo);
				mAdapterAccount.addBundle(userInfo);
			}
			mAdapterAccount.notifyDataSetChanged();
			mLoadingView.setVisibility(View.GONE);
			showNoMsgTextIfNeeded();
			mFooterView.setDisplayedChild(0);
			mFootProgress.setVisibility(View.INVISIBLE);
			if (dwTotalNum < 20)
				mIsLastPage[2] = true;
		}

	};

	private ITopicCallback mTopicCallback = new ITopicCallback.Stub()
	{
		@Override
		public void OnSearchTopic(boolean bSuccess, String szKeyWord,
				long dwPageId, byte cStorageFlag, long dwTotalNum,
				long[] parTopicId)
		{
			if (!mKeyWord.equals(szKeyWord))
				return;
			// An empty reply still falls through to hide the loading views and show the
			// empty-result text.
			if (parTopicId.length > 0)
			{
				List<WBlogTopicInfo> topics = Utilities.queryTopics(parTopicId);
				for (int i = 0; i < topics.size(); i++)
					mAdapterTopic.add(topics.get(i));
			}
			mAdapterTopic.notifyDataSetChanged();
			mLoadingView.setVisibility(View.GONE);
			showNoMsgTextIfNeeded();
			mFooterView.setDisplayedChild(0);
			mFootProgress.setVisibility(View.INVISIBLE);
			if (dwTotalNum < 20)
				mIsLastPage[1] = true;
		}
	};

	public void loadRecent()
	{
		// Shows the second child of the header loading view until the matching callback hides it.
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setDisplayedChild(1);
		switch (currentBox)
		{
		case BOX_MSG:
			// Each message search gets a new proxy and adapter keyed by the keyword. The first
			// load passes -1, while loadMore passes the current count.
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.SEARCHMSG, mKeyWord);
			mAdapterMsg = new WBlogMsgsListAdapter(this, mMsgsProxy);
			mListView.setAdapter(mAdapterMsg);
			mCurrentAdapter = mAdapterMsg;
			mMsgsProxy.LoadGap(-1);
			break;
		case BOX_TOPIC:
			// Topic and account requests always ask for page 1 here; goToSearch and changeMsgbox
			// set the counter to 1 around this call.
			mListView.setAdapter(mAdapterTopic);
			WBlogJniManager.searchTopic(mKeyWord, FETCH_NUM, 1,mSzPosition);
			break;
		case BOX_ACCOUNT:
			WBlogJniManager.searchAccount(mKeyWord, FETCH_NUM, 1,mSzPosition);
			break;
		default:
			break;
		}
	}

	public void loadMore()
	{
		// The counter is bumped before the request; for example, the topic tab on page 1 asks for
		// page 2. The message tab instead continues from the proxy's current count.
		if (!mIsLastPage[currentBox])
		{
			mFooterView.setDisplayedChild(1);
			mFootProgress.setVisibility(View.VISIBLE);
			mPageId[currentBox]++;
			switch (currentBox)
			{
			case BOX_MSG:
				mMsgsProxy.LoadGap(mMsgsProxy.getCount());
				break;
			case BOX_TOPIC:
				WBlogJniManager.searchTopic(mKeyWord, FETCH_NUM,
						mPageId[BOX_TOPIC],mSzPosition);
				break;
			case BOX_ACCOUNT:
				WBlogJniManager.searchAccount(mKeyWord, FETCH_NUM,
						mPageId[BOX_ACCOUNT],mSzPosition);
				break;
			default:
				break;
			}
		}
	}

	private void changeMsgbox(int selectedBox)
	{
		currentBox = selectedBox;
		edtSearchword.showDropDown();
		switch (selectedBox)
		{
		case BOX_MSG:
			if (mAdapterMsg != null)
			{
				mListView.setAdapter(mAdapterMsg);
			}
			mMsgBox.setSelected(true);
			mAccountBox.setSelected(false);
			mTopicBox.setSelected(false);
			mCurrentAdapter = mAdapterMsg;
			break;
		case BOX_TOPIC:
			mListView.setAdapter(mAdapterTopic);
			mTopicBox.setSelected(true);
			mMsgBox.setSelected(false);
			mAccountBox.setSelected(false);
			mCurrentAdapter = mAdapterTopic;
			break;
		case BOX_ACCOUNT:
			mListView.setAdapter(mAdapterAccount);
			mMsgBox.setSelected(false);
			mAccountBox.setSelected(true);
			mTopicBox.setSelected(false);
			mCurrentAdapter = mAdapterAccount;
			break;
		default:
			break;
		}
		// Without an active keyword, only the tab highlight changes. After searching in messages,
		// the first tap on topics sees counter 0 and loads it. Tapping back to messages finds
		// counter 1 and only refreshes the footer and the empty-result text.
		if (!mKeyWord.equals(""))
		{
			// load the first page of this box only once per keyword
			if (mPageId[currentBox] == 0)
			{
				loadRecent();
				mPageId[currentBox] = 1;
			}
			showNoMsgTextIfNeeded();
		}
	}

	private ArrayList<String> getSearchHistoryList(SharedPreferences pref)
	{
		// Returns an empty list when pref is null.
		ArrayList<String> list = new ArrayList<String>();
		if (pref != null)
		{
			int i = 0;
			String searchWord = pref.getString("searchword" + i, null);
			while (searchWord != null)
			{
				list.add(searchWord);
				i++;
				searchWord = pref.getString("searchword" + i, null);
			}
			return list;
		} else
			return list;
	}

	private void saveSearchHistory(SharedPreferences pref,
			ArrayList<String> list)
	{
		if (pref != null)
		{
			// One removal is enough because each new search adds one entry, so 21 entries become
			// 20.
			if (list.size() > 20)
				list.remove(20);
			SharedPreferences.Editor editor = pref.edit();
			// Clearing first removes higher-indexed keys left over from a longer earlier list,
			// which would otherwise be read back after a gap.
			editor.clear();
			for (int i = 0; i < list.size(); i++)
				editor.putString("searchword" + i, list.get(i));
			editor.commit();
		} else
		{
			return;
		}

	}

	private void goToSearch(String searchWord)
	{
		// An empty or null keyword only shows a centred toast.
		if (searchWord == null || searchWord.equals(""))
		{
			Toast toast = Toast.makeText(WBlogSearchDialog.this,
					getString(R.string.str_empty_searchword), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		} else
		{
			edtSearchword.setDropDownEnable(false);
			edtSearchword.dismissDropDown();
			Utilities.hideSoftKeyBroad(WBlogSearchDialog.this,
					edtSearchword);
			findViewById(R.id.searchResult).setVisibility(View.VISIBLE);
			// Searching the same keyword again only closes the dropdown and keyboard and shows the
			// results, without reloading. A new keyword resets every tab, marks the current tab as
			// page 1 and loads it.
			if (!searchWord.equals(mKeyWord))
			{
				mKeyWord = searchWord;
				// Removing the keyword before inserting it at the front keeps each keyword in the
				// history once and puts it most recent first.
				suggestionList.remove(mKeyWord);
				suggestionList.add(0, mKeyWord);
				saveSearchHistory(mPref_history, suggestionList);
				suggestionAdapter.remove(mKeyWord);
				suggestionAdapter.insert(mKeyWord, 0);
				mAdapterAccount.clearList();
				mAdapterTopic.clear();
				initPageId(mPageId);
				initIsLastPage(mIsLastPage);
				mPageId[currentBox] = 1;
				loadRecent();
			}
		}

	}

	private void resetListViewState()
	{
		// Emptying the keyword makes late topic and account replies drop. Page counters go back to
		// 0 so each tab reloads on the next search.
		mKeyWord = "";
		mAdapterMsg = null;
		mAdapterAccount.clearList();
		mAdapterTopic.clear();
		mListView.setAdapter(mAdapterAccount);
		initPageId(mPageId);
		initIsLastPage(mIsLastPage);
		findViewById(R.id.searchResult).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.search_nomsg_text))
				.setVisibility(View.GONE);
		mFooterView.setDisplayedChild(0);
		mFootProgress.setVisibility(View.INVISIBLE);
		mLoadingView.setVisibility(View.GONE);
		mLoadingView.setDisplayedChild(0);
		showNoMsgTextIfNeeded();
		Utilities.showKeyBoardLater(this, edtSearchword);
	}

	private void showNoMsgTextIfNeeded()
	{
		TextView noMsgTextView = (TextView) findViewById(R.id.search_nomsg_text);
		// Three states: while loading, the footer is removed and the empty-result text hidden;
		// with no adapter or no items, the footer is removed and the text shown; otherwise the
		// footer is attached.
		if (mLoadingView.getVisibility() == View.VISIBLE)
		{
			// Checking the footer count keeps the footer from being removed when absent or added
			// twice.
			if (mListView.getFooterViewsCount() == 1)
				mListView.removeFooterView(mFooterView);
			noMsgTextView.setVisibility(View.GONE);
		} else if (mCurrentAdapter == null || mCurrentAdapter.getCount() == 0)
		{
			if (mListView.getFooterViewsCount() == 1)
				mListView.removeFooterView(mFooterView);
			noMsgTextView.setVisibility(View.VISIBLE);
		} else
		{
			if (mListView.getFooterViewsCount() == 0)
				mListView.addFooterView(mFooterView);
			noMsgTextView.setVisibility(View.GONE);
		}
	}

	private void initPageId(int[] pageId)
	{
		// Sets every tab's counter to 0, meaning not yet fetched.
		for (int i = 0; i < pageId.length; i++)
		{
			pageId[i] = 0;
		}
	}

	private void initIsLastPage(boolean[] isLastPage)
	{
		// Clears every tab's last-page flag so that loadMore may request again.
		for (int i = 0; i < isLastPage.length; i++)
		{
			isLastPage[i] = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press closes the screen through finishWBlogActivity; repeats from a
		// held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finishWBlogActivity();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}

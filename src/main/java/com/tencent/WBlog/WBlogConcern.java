/*
 * Shows the signed-in user's own profile page: a list whose only row is a header view holding
 * account details, follower and post counts, and a combined list of followed topics and past
 * searches. onCreate builds the header and looks up its views; onResume fills them from the
 * default account, registers the callbacks, then sends requests for fresh data. The callbacks
 * refresh the matching part of the screen when a result comes back, and onPause unregisters the
 * same callbacks. The topic and search list is rebuilt by merging both sources into mList, sorting
 * newest first and copying at most 64 entries into data, which the SimpleAdapter displays.
 */
package com.tencent.WBlog;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogTopicManager;
import android.widget.SimpleAdapter;
import com.tencent.WBlog.CustomLinerLayout.LinearLayoutForListView;
import com.tencent.WBlog.CustomLinerLayout.WBlogConcernHeaderView;
import com.tencent.WBlog.InfoGridView.InfoGridView;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogCustomerList;
import com.tencent.WBlog.service.WBlogPreference;
import com.tencent.WBlog.service.WBlogTables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WBlogConcern extends WBlogBaseActivity
{
	private static final String TAG = "WBlogConcern";
	
	private WBlogApp mWBlogApp;
    private WBlogAccountInfoManager mWBlogAccountInfoManager;
    private WBlogAvatarManager mWBlogAvatarManager;
    private WBlogJniManager mWBlogJniManager;
    
    private WBlogConcernHeaderView mHeaderView;
    private ListView mScrollView;
	private TextView mUserNick;
	private TextView mUserName;
	private TextView mUserProfile;
    private TextView mUserDiscription;
    private TextView mUserAuthInfo;
    private TextView mUserAuthTitle;
    private ImageView mUserAvatar;
    private InfoGridView mUserStatics;
    private LinearLayoutForListView mTopicListView;
    private TextView mNoConcern;
    /**
     * Set in onCreate and cleared after the first onResume, so the user info and favorites
     * requests are sent once per activity instance, not on every resume.
     */
    private boolean mNeedReload;
    
    /**
     * Fetched again on every onResume; all update methods read from it, so it must be set before
     * any of them runs.
     */
    private WBlogAccountInfoManager.AccountInfo mDefaultAccountInfo;
    
    /**
     * Merged, unsorted working list of topics and searches; loadListData clears and refills it
     * each time.
     */
    private List<ListItem> mList = new ArrayList<ListItem>();
    
    /**
     * One row of the merged list; kind is TOPIC or SEARCH and decides the icon and which screen a
     * click opens.
     */
    private class ListItem {
    	static final int TOPIC = 0;
    	static final int SEARCH = 1;
    	public ListItem(long mCreatDate, String mText, int mKind) {
			this.creatDate = mCreatDate;
			this.text = mText;
			this.kind = mKind;
		}
		private long creatDate;
    	private String text;
    	private int kind;
    	public long getCreatDate() {
			return creatDate;
		}
		public String getText() {
			return text;
		}
		public int getKind() {
			return kind;
		}    	
    }
    
    /**
     * Holds the sequence cookie sent with the most recent favorites query.
     */
    private long mCookie = -1;
    
    /**
     * Rows shown by mAdapter; each map has an "item" text and an "image" drawable id, matching the
     * keys passed to the SimpleAdapter.
     */
    private List<Map<String, Object>> data  = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mAdapter = null;
    

	public WBlogConcern() {
		super(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogconcern);
        mWBlogApp = (WBlogApp) getApplicationContext();
    	mWBlogAccountInfoManager = mWBlogApp.getWBlogAccountInfoManager();
    	mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
    	mWBlogJniManager = mWBlogApp.getWBlogJniManager();
    	
    	// Forces the first onResume to request user info and favorites.
    	mNeedReload = true;
    	
    	// initHeaderPart must run first because it creates mHeaderView, which the three following
    	// methods search for their views.
    	initHeaderPart();
    	initUserInfo();
    	initUserStatics();
    	initListView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
		mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
    	// Read before any update call so those calls show the current default account.
    	mDefaultAccountInfo = mWBlogAccountInfoManager.getDefaultAccount();
    	
    	updateUserInfo();
    	updateFavoritesNum();
    	// Creates mAdapter; loadListData below calls notifyDataSetChanged on it, so this must come
    	// first.
    	updateListView();
    	
    	// Callbacks are registered before the load requests below so a quick reply is not lost.
    	mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
    	
    	mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
    	mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
    	mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
    	mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
    	
    	if (mNeedReload == true) {
    		loadUserInfo();
    		loadFavoritesNum();
    		mNeedReload = false;
    	}
    	
    	// The topic list is requested on every resume; its callback rebuilds the list again when
    	// the reply arrives.
    	loadTopicList();
    	
    	// Fills the list at once from the stored topics and search history, before any reply.
    	loadListData();
	}
	
	
	private void initHeaderPart() 
	{
		header.setHeaderType(3);
        header.setTitleText(getString(R.string.tab_concern));
        header.setLeftButtonText(getString(R.string.link_preference));
        
        header.setLeftButtonOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WBlogConcern.this, WBlogPreference.class);
				startActivity(intent);
			}
        });
        header.setRightButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WBlogDraftUtilities.startOriginalDraft(WBlogConcern.this, null);
			}
        });
        header.setTitleOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				backToTop();
			}
        });
        
		// The list view carries only the header view; its adapter is null, so it scrolls the
		// header rather than showing rows of its own.
		mScrollView = (ListView) findViewById(R.id.ScrollView01);
		mHeaderView = new WBlogConcernHeaderView(this);		
		mScrollView.addHeaderView(mHeaderView);
		mScrollView.setAdapter(null);
		
		// A tap on the header outside the topic list clears any pressed state left on that list.
		mHeaderView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mTopicListView.setPressed(false);
			}			
		});
        		
	}
	public void backToTop() {
		// Position 0 is the header view, the list's only row.
		mScrollView.setSelection(0);
	}
	
	
	private void initUserInfo() 
	{
		mUserNick = (TextView) mHeaderView.findViewById(R.id.user_nick);
		mUserName = (TextView) mHeaderView.findViewById(R.id.user_name);
		mUserProfile = (TextView) mHeaderView.findViewById(R.id.user_profile);
		mUserDiscription = (TextView) mHeaderView.findViewById(R.id.user_description);
		mUserAvatar = (ImageView) mHeaderView.findViewById(R.id.user_avatar);
		mUserAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	    		intent.setClass(WBlogConcern.this, WBlogChangePortraitActivity.class);
	    		startActivity(intent);
			}			
		});
		
		mUserAuthInfo = (TextView) mHeaderView.findViewById(R.id.user_authinfo);
		mUserAuthTitle = (TextView) mHeaderView.findViewById(R.id.user_authtitle);		
	}
	
	
	private void initUserStatics() {
		mUserStatics = (InfoGridView) mHeaderView.findViewById(R.id.user_statics);
		
		// The grid is put into its own-profile mode before any counts are set.
		mUserStatics.setIsMyself(true);
		mUserStatics.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grid records which of its four cells was tapped; 0 to 3 open the following
				// list, the follower list, the user's own posts and the favorites.
				switch (mUserStatics.getClickIndex()) {
					case 0: // idols
					{
						Intent intent = new Intent(WBlogConcern.this, WBlogIdolList.class);
						intent.putExtra("Uin", mWBlogApp.getUin());
						intent.putExtra("Type", 1);
						intent.putExtra("HeaderTitle", 
								getString(R.string.link_following_label));
						
						startWBlogActivity(intent, false);
					}
					break;
					case 1: // fans
					{
						Intent intent = new Intent(WBlogConcern.this, WBlogIdolList.class);
						intent.putExtra("Uin", mWBlogApp.getUin());
						intent.putExtra("Sex", getString(R.string.link_follower_label));
						intent.putExtra("HeaderTitle", 
								getString(R.string.link_follower_label));
						intent.putExtra("Type", 2);
						
						startWBlogActivity(intent, false);
					}
					break;
					case 2: // broadcasts
					{
						Intent intent = new Intent(WBlogConcern.this, WBlogCustomerList.class); 
				    	intent.putExtra("CustomerUin", mWBlogApp.getUin());
						// The user's uin is passed as both the customer id and the customer name.
						intent.putExtra("CustomerName", mWBlogApp.getUin());
						startWBlogActivity(intent, false);
					}
				    break;
					case 3: // favorites
					{
						Intent intent = new Intent(WBlogConcern.this, WBlogFavoriteList.class);
						startWBlogActivity(intent, false);
					}
					break;
				}
			}
		});
	}
	
	
	private void initListView() {
		mNoConcern		= (TextView)				mHeaderView.findViewById(R.id.no_concern_text);
		mTopicListView	= (LinearLayoutForListView)	mHeaderView.findViewById(R.id.concernTopicList);
		
		mTopicListView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each row's tag holds its index into data as text, so "5" selects data.get(5);
				// this only holds while the rows match the current data list.
				int index = Integer.parseInt(v.getTag().toString());
				// The stored value is a boxed Integer, so equals compares drawable ids: topic rows
				// open the topic screen and search rows reopen the search with the same keyword.
				if(data.get(index).get("image").equals(R.drawable.info_topic)){
					Intent click_Intent = new Intent();
					click_Intent.setClass(WBlogConcern.this, WBlogTheTopicActivity.class);
					click_Intent.putExtra("TOPICNAME", data.get(index).get("item").toString());
					click_Intent.putExtra("CALLER", getString(R.string.tab_concern));
					startWBlogActivity(click_Intent, true);
				}else{
					Intent intent = new Intent(WBlogConcern.this, WBlogSearchDialog.class);
					intent.putExtra("keyword", data.get(index).get("item").toString());
					startWBlogActivity(intent, true);
				}				
			}
		});
	}
	
	
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {

		@Override
		public void OnUpdateSingleUserInfo(boolean bSuccess, long dwUin, String szAccount, long dwFlag) 
		{
			// Replies for other users or failed replies are ignored.
			if (bSuccess == true  && dwUin == mWBlogApp.getUin()) {
				WBlogJniUserInfo wblogJniUserInfo = 
					WBlogJniUserInfo.getInstanceFromJni(WBlogConcern.this, mWBlogApp.getUin());
			    // The fetched object is used only as a check that info exists; the screen is
			    // refreshed from mDefaultAccountInfo.
			    if (wblogJniUserInfo != null)
			    	updateUserInfo();
			}
		}
	};
	
	private IMessageCallback mMessageCallback = new IMessageCallback.Stub(){

		@Override
		public void onPublishResult(long msgid, int result, Bundle b) {
			// A result of 0 is treated as a successful post, so the counts (including the post
			// count) are redrawn.
			if (result == 0)
				updateUserStatics();
		}
			
	};
	
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub(){
		
		@Override
		public void OnQueryFavoriteMsgList(boolean bSuccess, long[] parFavoriteMsgId, 
				long[] parFavoriteMsgTime,  byte cPageFlag, long dwTotalNum, long dwCookie)
		{
			// Only the favorites cell is redrawn; the count comes from the account info, not from
			// the reply arguments.
			if (bSuccess == true)
				updateFavoritesNum();
		}		
	};
	
	private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {

		@Override
		public void OnQueryFollowTopicLst(boolean bSuccess,
				byte cPageFlag, long startTopicId, long dwStartTime,
				long dwTotalNum, long[] parTopicId,
				long[] timeId) {
			if(bSuccess)
			{		
				// Rebuilds the whole merged list, not just the topic rows.
				loadListData();
			}
		}
		
	};
		
	
	private void updateUserInfo()
	{		
		// update info
		mUserName.setText("@" + mDefaultAccountInfo.getName());
		mUserNick.setText(mDefaultAccountInfo.getNick());
		mUserProfile.setText(mDefaultAccountInfo.getProfile());
		updateUserDiscription(mDefaultAccountInfo.getDiscription());
		updateUserAuthInfo(mDefaultAccountInfo.getAuthInfo());
		updateUserStatics();
        
        // update avatar
        WBlogAvatarUtilities.getAvatar(mWBlogApp.getUin(), mUserAvatar, mWBlogAvatarManager);		
	}
	
	
	private void updateUserDiscription(String discription) {
		if (discription == null)
			mUserDiscription.setVisibility(View.GONE);
		else {
			// Trims, then removes carriage returns, so text made only of whitespace hides the
			// view; e.g. " \r\n" becomes "" and the view is set to GONE.
			String strDiscription = discription.trim();
			strDiscription = strDiscription.replace("\r", "");

			if (strDiscription.equals("")) 
				mUserDiscription.setVisibility(View.GONE);
			else {
				mUserDiscription.setVisibility(View.VISIBLE);
				mUserDiscription.setText(strDiscription);
			}
		}
	}
	
	
	private void updateUserAuthInfo(String authInfo) {
		if (authInfo == null) {
			mUserAuthTitle.setVisibility(View.GONE);
			mUserAuthInfo.setVisibility(View.GONE);
		}
		else {
			// The trimmed copy only decides visibility; the original string is what gets rendered
			// as HTML.
			String strAuthInfo = authInfo.trim();
			strAuthInfo = strAuthInfo.replace("\r", "");

			if (strAuthInfo.equals("")) {
				mUserAuthTitle.setVisibility(View.GONE);
				mUserAuthInfo.setVisibility(View.GONE);
			} else {
				mUserAuthTitle.setVisibility(View.VISIBLE);
				mUserAuthInfo.setVisibility(View.VISIBLE);
				mUserAuthInfo.setText(Html.fromHtml(authInfo));
				// Makes links in the HTML text clickable.
				mUserAuthInfo.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}
	
	
	private void updateUserStatics()
	{
		// Sets only the following, follower and post counts; favorites are set separately by
		// updateFavoritesNum.
		mUserStatics.setIdolNum(mDefaultAccountInfo.getIdolsNum());
        mUserStatics.setFanNum(mDefaultAccountInfo.getFansNum());
        mUserStatics.setBroadcastMum(mDefaultAccountInfo.getPublishesNum());		
	}
	
	
	private void updateFavoritesNum() {
		mUserStatics.setFavoriteNum(mDefaultAccountInfo.getFavoritesNum());
	}
	

	private void updateListView()
	{
		// A new adapter is built on every resume, but it always wraps the same data list, so later
		// changes to data appear after notifyDataSetChanged.
		mAdapter = new SimpleAdapter(
				this, 
				data,
				R.layout.webviewitem,
				new String[] { "item",  "image" }, 
				new int[]    { R.id.web_title, R.id.image }
		);
		mTopicListView.setAdapter(mAdapter);
	}
		
	
	private void loadUserInfo() 
	{
		long fields = WBlogJniUserInfo.WBlogUserInfoFieldName.ALLINFO.value();
		// Requests all info fields for the signed-in user; the reply comes through
		// mUserInfoCallback.
		WBlogJniManager.UpdateSingleUserInfo(mWBlogApp.getUin(), null, fields, (short)0);
	}
	
	
	private void loadFavoritesNum() {
		// A fresh cookie is taken for each query, and the reply reaches mOtherMessageCallback.
		mCookie = mWBlogApp.getNewSeqCookie();
		WBlogJniManager.QueryFavoriteMsgList((byte) 0, 0, 0, (short) 1, mCookie);	
	}
	
	
	private void loadTopicList() {
		WBlogJniManager.queryFollowTopicList(
				(byte) 0,	
                (short) 64,
                0,
                0
        );
	}
	
	
	private void loadListData()
	{    
		// Clearing first keeps rows from piling up when this runs both on resume and again from
		// the topic callback.
		mList.clear();
		addConcernTopicListToList();
		addSearchHistoryListToList();
		sort();
		setData();
		// mAdapter must already exist, so this method is only safe to call after updateListView
		// has run.
		mAdapter.notifyDataSetChanged();
	}
	
	Map<String, Object> createItemForConcernTopic(String str){
	   Map<String, Object> map = new HashMap<String, Object>();
	   map.put("item", str);
	   map.put("image", R.drawable.info_topic);
	   return map;
	}			
	Map<String, Object> createItemForSearchHistory(String str){
		   Map<String, Object> map = new HashMap<String, Object>();
		   map.put("item", str);
		   map.put("image", R.drawable.info_search);
		   return map;
	}
		
	private void addConcernTopicListToList() {
		WBlogTopicManager topicManager = mWBlogApp.getWBlogTopicManager();
    	List<WBlogTopicManager.HistoryTopic> list = topicManager.getConcernedTopics();  
    	// Each followed topic becomes a TOPIC row dated by its stored time.
    	for(WBlogTopicManager.HistoryTopic topic : list){
    		mList.add(new ListItem(topic.getTime(), topic.getName(), ListItem.TOPIC));
    	}
	}
	
	private void addSearchHistoryListToList() {
		Long uin = mWBlogApp.getUin();
		ContentResolver cr = getContentResolver();
		String[] projection = {
	                "created",
	                "word"
	        };
		String where = "uin = ?";
        // Limits the history to rows saved for the signed-in user.
        String[] whereArgs = { uin.toString() };
        Cursor c = cr.query(WBlogTables.History.CONTENT_URI,
                projection, where, whereArgs, null); 
        int count = 0;
        if (c.moveToFirst()) {
            do {
            	// The stored created value is divided by 1000 before it is compared with topic
            	// times; e.g. 1500000 becomes 1500.
            	mList.add(new ListItem(c.getLong(0)/1000, c.getString(1), ListItem.SEARCH));
            } while (++count < 64 && c.moveToNext());
        }	        
        c.close();
	}
	
	
	//按照结构List<ListItem>排序 
	public class ListItemComparator implements Comparator<Object>{  
		@Override
		public int compare(Object o1, Object o2){  
			ListItem c1 = (ListItem) o1;  
			ListItem c2 = (ListItem) o2;  
			// Sorts by date in descending order: for dates 5 and 3 it returns -1, so the item
			// dated 5 comes first; equal dates return 0.
			return c1.getCreatDate() < c2.getCreatDate() ? 1 : (c1.getCreatDate() == c2.getCreatDate() ? 0 : -1);  
		}  
	}
	
	private void sort() {
		ListItemComparator comp = new ListItemComparator();			 
		// The sort is stable, so rows with equal dates keep their order, with topics before
		// searches.
		Collections.sort(mList, comp);		 
	}
	
	private void setData() {
		// With no rows, the "no concern" text replaces the list and the method returns early.
		if(mList.size() == 0){
			mNoConcern.setVisibility(View.VISIBLE);
			mTopicListView.setVisibility(View.GONE);
			return;
		}
		
		data.clear();
		mNoConcern.setVisibility(View.GONE);
		mTopicListView.setVisibility(View.VISIBLE);
		int item_num = 0;
		// At most 64 of the newest rows are shown; e.g. 40 topics plus 64 searches gives 104 rows,
		// of which the first 64 after sorting are kept.
		if(mList.size() >= 64) 
			item_num = 64;
		else
			item_num = mList.size();
		for ( int i=0; i<item_num; i++ ) {
			// The kind picks the map builder, which sets the icon the click handler later tests.
			if(mList.get(i).getKind() == ListItem.TOPIC){
				data.add(createItemForConcernTopic(mList.get(i).getText()));
			}
			else{
				data.add(createItemForSearchHistory(mList.get(i).getText()));
			}
		}
	}
	
	private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
		
		/*
		 * Call back when get the avatar success.
		 */
		@Override
		public void onAvatarDownloaded(long uin) {

			// Downloads for other users are ignored; only the signed-in user's avatar is redrawn.
			if (uin == mWBlogApp.getUin()) {
				WBlogAvatarUtilities.getAvatar(mWBlogApp.getUin(), mUserAvatar, mWBlogAvatarManager);
			}
		}
	};
}

/*
 * Shows a paged list of user accounts for one account: followings, fans, blacks, vote users or
 * search results, selected by mType. onCreate resolves mType and mAcc from the intent, builds the
 * header and list, asks for the first page, and registers for four mission broadcasts. handleEvent
 * receives search, follow-list, follow and blacklist results; list results go through addUserList,
 * which appends rows, advances pageNo and tells the MessagePageV6 whether more pages remain.
 * Follow taps arrive as UI event 1006 and are stored as seq-to-position entries until the matching
 * setFollow broadcast resolves them.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.UserListAdapterV6;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountCache;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums.UserType;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonRspSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonRspUserActionEntity;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserListActivityV6 extends BaseActivity implements UiEventListener, LoadMoreListener, ScrollListener {
    /**
     * Holds the same codes sUriMatcher returns (1 followings, 0 fans, 5 blacks, 101 vote users, 3
     * search); it picks the title, the blank text and which request loadData sends.
     */
    int mType = 0;// 列表类型
    /**
     * Account whose list is shown; null or equal to hostAcc means the signed-in user's own list.
     * For type 3 it is the first argument to searchMessages.
     */
    String mAcc = null;
    private String mNick;
    String hostAcc;
    UserListAdapterV6 mAdapter;
    private MessagePageV6 msgPage;
    private AccountManager accountMgr;
    /**
     * Next page to request, starting at 1; only addUserList advances it, and only when a non-null
     * account list arrives.
     */
    private int pageNo = 1;
    /**
     * Seq of the last search or AccountCache request; follow-list requests do not set it.
     */
    int listReq = 0;// 列表请求seq
    private MicroblogHeaderV6 mHeader;
    private int titleResId;
    @SuppressWarnings("rawtypes")
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    // 关注操作的请求SEQ 对应的position
    ConcurrentHashMap<Integer, Integer> followReq = new ConcurrentHashMap<Integer, Integer>();    
    // 取消关注操作的请求SEQ 对应的position
    ConcurrentHashMap<Integer, Integer> cancelFollowReq = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Every search seq issued by loadData; handleEvent accepts a search broadcast only if its seq
     * is here. Entries are never removed.
     */
    private Set<Integer> seqSet = new HashSet<Integer>();

    static {
        // Each match code equals the mType value used throughout the class, so a URI resolves
        // straight to a list type.
        sUriMatcher.addURI("t.qq.com", "followings", 1);
        sUriMatcher.addURI("t.qq.com", "fans", 0);
        sUriMatcher.addURI("t.qq.com", "blacks", 5);
        sUriMatcher.addURI("t.qq.com", "voteusers", 101);
        sUriMatcher.addURI("t.qq.com", "search", 3);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_v6);
        setSlashFunction(0, R.id.win_bg);
        accountMgr = MicroblogAppInterface.getInstance().getAccountManager();
        accountMgr.getCallbacks().register(accountCallback);
        
        Intent intent = getIntent();
        int typeExtra = intent.getIntExtra("type", 0);
        // A "type" extra of 0 cannot be told apart from a missing extra, so fans requested this
        // way fall through to the URI branch; with no data URI they end up as followings (mType
        // 1).
        if(typeExtra != 0){
            mType = typeExtra;
            mAcc = intent.getStringExtra("acc");
        }else{
            Uri uri = getIntent().getData();
            if (uri != null) {
            	mType = sUriMatcher.match(uri);
            	// UriMatcher.NO_MATCH is -1, which no branch of initHeaderPart or loadData
            	// handles, hence the fallback to 1.
            	if (mType == UriMatcher.NO_MATCH) { // 未知路径，默认拉关注列表
            		mType = 1;
            	}
            	mAcc = uri.getQueryParameter("acc");
            } else { // 不带type参数的请求，默认拉关注列表
            	mType = 1;
            	mAcc = getIntent().getExtras().getString("acc");        	
            }
        }
        
        // Must be read before initHeaderPart and handleEvent, which compare it against mAcc with
        // hostAcc.equals.
        hostAcc = MicroblogAppInterface.getInstance().getAccountManager2().getAccount().id;

        // 列表页
        msgPage = (MessagePageV6) findViewById(R.id.message_page);
        // Order matters: both init methods read mType and mAcc, and doLoadMore needs the mAdapter
        // created by initListView.
        initHeaderPart();
        initListView();
        // 第一次加载列表
        doLoadMore();
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/Message/Search");
        filter.addAction("/cbdata/user/getFollowList");
        filter.addAction("/cbdata/api/setFollow");
        filter.addAction("/cbdata/api/setBlackUser");
        // Broadcasts with these actions are delivered to handleEvent for the life of the activity.
        registerForMission(filter);
    }

    @Override
    protected void onResume() {
        // UI events 1006 and 1007 are only handled while resumed; the adapter register here is
        // paired with unregister in onPause.
        this.mEventController.addUiListener(1006, this);
        this.mEventController.addUiListener(1007, this);
        mAdapter.register();
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.mEventController.removeUiListener(1006, this);
        this.mEventController.removeUiListener(1007, this);
        mAdapter.unregister();
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        if(mAdapter != null)
        	mAdapter.recycle();
        accountMgr.getCallbacks().unregister(accountCallback);
        
        // 离开后退出关注模块缓存
        AccountCache cache= accountMgr.getAccountCache(mType);
        if(cache !=null){
        	cache.clearAccountList(mAcc);
        } 
        if(mHeader != null)
            mHeader.clearClickListener();
        if (msgPage != null) {
            msgPage.release();
        }
        super.onDestroy();
    }
    
    private void initHeaderPart(){
        mHeader = (MicroblogHeaderV6)findViewById(R.id.header);
        mHeader.setMode(4);
        // Chooses the title format string; the nick is substituted into it at the getString call
        // below.
        switch(mType){
            case 1:
                titleResId = R.string.title_followings; 
                break;
            case 0:
                titleResId = R.string.title_fans; 
                break;
            case 5:
                titleResId = R.string.title_blacks; 
                break;
            case 101:
                titleResId = R.string.vote_user_title; 
                break;
            case 3:
                titleResId = R.string.search_v6_str_title; 
                break;
            default:break;
        }
        mNick = getIntent().getStringExtra("nick");
        if(mNick == null)
            mNick = mAcc;
        // The signed-in user's own list shows the "me" string instead of a nick; otherwise the
        // "nick" extra is used, falling back to the raw account id.
        if(mAcc == null || hostAcc.equals(mAcc)){
            mNick = getString(R.string.accout_me);
        }
        String title = getString(titleResId, mNick);
        mHeader.setMiddleText(title);
        mHeader.setClickListener(new UserListTitleListener(this));
    }
    
    private void initListView(){
        mAdapter = new UserListAdapterV6(this,msgPage.getListView(), mType);
        msgPage.setAdapter(mAdapter);
        msgPage.setStatusCallback(mAdapter.getFooterHolder());
        // This local shadows the hostAcc field and is re-read from mApp; a null id counts as
        // someone else's list.
        String hostAcc = mApp.getAccountManager2().getAccount().id;
        if(mType == 1){
            if(hostAcc != null && hostAcc.equals(mAcc)){
                msgPage.setBlankText(R.string.blank_follow_self);
            }else{
                msgPage.setBlankText(R.string.blank_follow_other);
            }
        }else if(mType == 0){
            if(hostAcc != null && hostAcc.equals(mAcc)){
                msgPage.setBlankText(R.string.blank_fan_self);
            }else{
                msgPage.setBlankText(R.string.blank_fan_other);
            }
        }else if(mType == 101){
            msgPage.setBlankText(R.string.vote_user_is_empty);
        }else if(mType == 3){
        	msgPage.setBlankText(R.string.search_tips_result_empty);
        }else{
            msgPage.setBlankText(R.string.blank_black_self);
        }
        
        msgPage.setItemClickListener(mItemClickListener);
        msgPage.setShowToast(false);
        msgPage.setLoadMoreAllowed(false);
        msgPage.setHasMoreFlag(true);
        msgPage.getListView().setDivider(null);
        msgPage.getListView().setDividerHeight(0);
        int bgColor = getResources().getColor(R.color.listitem_divider);
        msgPage.setBackgroundColor(bgColor);
        msgPage.setPaginationEnabled(true);
        // Uses a quarter of the pagination height dimension.
        msgPage.setPaginationHeight(getResources().getDimensionPixelSize(R.dimen.msgpage_v6_pagination_height) / 4);
        msgPage.setLoadMoreListener((LoadMoreListener) this);
        msgPage.setScrollListener((ScrollListener) this);
        ViewUtils.setOverScrollModeSafe(msgPage.getListView(), View.OVER_SCROLL_NEVER);
    }
    
    private void loadData(int pageNo){
        // On the first page, a list with one row or fewer shows the full loading view; otherwise
        // only the footer switches to state 1.
        if(pageNo == 1){
            if(mAdapter.getCount() <= 1){
                msgPage.showLoading();
            }else{
                mAdapter.setFooterState(1);
            }
        }else{
            mAdapter.setFooterState(1);
        }
        
        // Page size is 10; the value named isAsc is the row offset, e.g. pageNo 3 gives (3-1)*10 =
        // 20.
        int pageInt = 10;
		if(mType == 3){
			// The last argument is 0 for the first page and 1 for later pages; the seq is
			// remembered so handleEvent can accept the result.
			listReq = MissionRequests.getInstance().searchMessages(mAcc, pageNo, pageInt, (byte)2, pageNo == 1 ? 0 : 1);
			seqSet.add(listReq);
		}else if(mType == 1){
			int isAsc = ((pageNo-1) * pageInt);
			MissionRequests.getInstance().getFollowList(mAcc, isAsc, pageInt, UserType.FOLLOW.value());
		}else if(mType == 0){
			int isAsc = ((pageNo-1) * pageInt);
			MissionRequests.getInstance().getFollowList(mAcc, isAsc, pageInt, UserType.FAN.value());
		}else{
			// Blacks and vote users go through the AccountCache for mType; its results come back
			// through accountCallback.
			listReq = accountMgr.getAccountCache(mType).requestAccountList(mAcc, pageNo);
		}
    }
    
    private AdapterView.OnItemClickListener mItemClickListener = new UserListItemClickListener(this);
    
    private AccountCallback accountCallback =  new UserListCallback(this);
    
    /**
     * Linear scan over the adapter returning the first row whose id matches; null for an empty id,
     * a missing adapter or no match.
     */
    final SimpleAccount getAccountById(String id){
        if(TextUtils.isEmpty(id) || mAdapter == null)
            return null;
        for(int i=0; i < mAdapter.getCount(); i++){
            if(mAdapter.getAccount(i) != null && id.equals(mAdapter.getAccount(i).id)){
                return mAdapter.getAccount(i);
            }
        }
        return null;
    }
    
    /**
     * cmd equal to 1 means the first page and is answered with onRefreshDone*, other pages with
     * onLoadFailed codes. Example: cmd 2, ten accounts appended making 20 rows, total 25, hasNext
     * 1: 20 < 25 and the list is non-empty, so onLoadFailed(0) allows more loading; with total 20
     * it gets onLoadFailed(61447) instead.
     */
    final void addUserList(boolean result,int total,List<SimpleAccount> accounts,int cmd,int hasNext){
        if(!result){
            if(cmd == 1){
                msgPage.onRefreshDoneWithCode(false,false,-1);
            }else{
                msgPage.onLoadFailed(16);
            }            
            return;
        } 
        // A successful but empty response: with rows already shown, the code depends on whether
        // the row count has reached total; with no rows it is treated like a failure.
        if(accounts == null){
            if(mAdapter.getCount() > 1){
                if(mAdapter.getCount() >= total){
                    msgPage.onLoadFailed(61447);
                }else{
                    msgPage.onLoadFailed(0);
                }
            }else{
                if(cmd == 1){
                    msgPage.onRefreshDoneWithCode(false,false,-1);
                }else{
                    msgPage.onLoadFailed(16);
                }
            }
            return;
        }
        // Advances even when the list is empty, since only a null list returns early.
        pageNo++;
        mAdapter.appendItems(accounts);
        // Search passes hasNext -1, so for search only total and the list size decide whether
        // paging continues.
        if(hasNext != 0 && accounts.size() != 0){
            if(mAdapter.getCount() >= total){
                if(cmd == 1){
                    msgPage.onRefreshDone(false, true);
                }else{
                    msgPage.onLoadFailed(61447);
                }
            }else{
            	if (accounts.size() == 0) {
            		msgPage.onLoadFailed(61447);
            	} else {
            		if(cmd == 1){
            			msgPage.onRefreshDone(true, true);
            		}else{
            			msgPage.onLoadFailed(0);
            		}
            	}                
            }
        }else{
            if(cmd == 1){
                msgPage.onRefreshDone(false, true);
            }else{
                msgPage.onLoadFailed(61447);
            }
        }
    }

    @Override
    public String getPageName() {
        return "ListActivityWithoutMessagePage";
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // arg1 is the adapter position; the account is fetched before the switch, so both events
        // need a valid position.
        int pos = Integer.valueOf(msg.arg1);
        SimpleAccount account = mAdapter.getAccount(pos);
        
        switch (msg.what) {
            // 关注或取消关注
            case 1006:
                if(account.isFollowing != 1){
                    // Skips a second request for a row that already has one pending; a seq of 0 is
                    // not stored, so no reply is awaited for it.
                    if (!followReq.containsValue(pos)) {
                        int seq = MissionRequests.getInstance().setFollow(account.id, true);
                        if (seq != 0) {
                           followReq.put(seq, pos);
                        }
                    }
                }else{
                    if (!cancelFollowReq.containsValue(pos)) {
                        int seq = MissionRequests.getInstance().setFollow(account.id, false);
                        if (seq != 0) {
                            cancelFollowReq.put(seq, pos);
                        }
                    }
                }                
                break;
            case 1007:
                go2Conversation(account.id, account.nickName, account.faceUrl, account.isVIP == 1);
                break;
        }
    }
    
    
    
    @SuppressWarnings("deprecation")
	private void go2Conversation(String id, String nick, String faceUrl,
            boolean isVip) {
        // If no conversation URI can be built, nothing is started.
        String privateChatUri = WBlogUtils.buildConversationUri(id, nick);
        if (privateChatUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privateChatUri));
            intent.putExtra("faceUrl", faceUrl);
            intent.putExtra("isVip", isVip);
            startActivity(intent);
        }
    }

    @Override
    protected boolean isShowUserTip() {
        return false;
    }

    @Override
    protected View getUserTipView() {
        return null;
    }

    @Override
    protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are fixed pixel values, not scaled by density.
        layoutParams.leftMargin = 100;
        layoutParams.topMargin = 10;
        return layoutParams;
    }

    
    
    @Override
    protected void afterShowTipView() {
        mApp.getPreferenceStore().setUserTipShown(false);
    }

    @Override
    protected int getSearchTab() {
        return SearchDataSource.DATA_SOURCE_TYPE.USER.ordinal();
    }

	@Override
	public boolean doLoadMore() {
		// Any exception from loadData is swallowed and reported as false.
		try {
			loadData(pageNo);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean doRefresh(boolean showTip) {
		try {
			// Loads the page at the current pageNo, exactly as doLoadMore does.
			loadData(pageNo);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public void resetFailList() {
		
	}
	
	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		//停止滑动内容时，如果当前列表可见区域没有已加载图像的项目，则自动加载新可见项的图像
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			int count = msgPage.getListView().getChildCount();
			for(int i=0;i<count;i++){
				View child = msgPage.getListView().getChildAt(i);
				if( child != null ){
					if (child instanceof PaginationListItem) {
						continue;
					}
					mAdapter.loadAvatar(child);
				}		
			}	
		}
	}

	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		if (intent != null) {
			if(intent.getAction().equals("/cbdata/Message/Search")){
	    		boolean exception = MissionUtil.hasException(intent);
	    		@SuppressWarnings("unchecked")
	    		List<SimpleAccount> accountList = (ArrayList<SimpleAccount>)intent.getSerializableExtra("userList");
	    		boolean hasNext = intent.getIntExtra("accHasNext", 0) == 1;
	    		int nTotal = intent.getIntExtra("totalAcc", 0);// 总用户数
	    		// This local shadows the field: it is the page number from the response and is
	    		// passed to addUserList as cmd, so page 1 is finished as a refresh.
	    		int pageNo =intent.getIntExtra("pageNo", 1);		    		
	    		// A search result counts only if its mission seq was issued by this screen.
	    		boolean result = !exception && seqSet.contains(MissionUtil.getMissionSeq(intent));
	    		// Only successful, non-empty search pages are written into the AccountCache for
	    		// mType.
	    		if (result && accountList != null && accountList.size() > 0) {
	    			AccountCache manager = accountMgr.getAccountCache(mType);
	    			if(manager != null){
	    				manager.updateAccountList(mAcc, pageNo, accountList);
	    			}
	    		}
	    		addUserList(result, nTotal, accountList, pageNo, -1);
	    	}else if("/cbdata/user/getFollowList".equals(intent.getAction())){
	    		Bundle bundle = intent.getExtras();
	    		if(bundle == null)
	    			return;
	    		// A result of 0 means success; the field pageNo is passed as cmd, so the first
	    		// load is handled as a refresh.
	    		int error = bundle.getInt("result");
	            @SuppressWarnings("unchecked")
	            ArrayList<SimpleAccount> refAccountList = (ArrayList<SimpleAccount>)bundle.getSerializable("refAccountList");
	            int totle = bundle.getInt("total");
	            int type = bundle.getInt("type");
	            int hasNext = bundle.getInt("hasMore");
	            if(error == 0)
	            	addUserList(true, totle, refAccountList, pageNo, hasNext);
	            else
	            	addUserList(false, totle, refAccountList, pageNo, hasNext);
	    	}else if("/cbdata/api/setFollow".equals(intent.getAction())){
	    		// The seq decides whether this reply answers a follow or unfollow request made
	    		// from this screen.
	    		int seq = MissionUtil.getMissionSeq(intent);
	    		JsonRspUserActionEntity entity=(JsonRspUserActionEntity)intent.getSerializableExtra("key_data");
	    		boolean result = entity != null && entity.isSucc;
	    		int resultCode =  entity==null?-1:entity.result;
	            String id = intent.getStringExtra("acc");
	            boolean isFollow = intent.getBooleanExtra("follow", false);
	            // Any response removes the seq; only a successful one updates the row at the stored
	            // position.
	            if(followReq.containsKey(seq)){
	            	int pos = -1;
	                if(result){
	                    pos = followReq.remove(seq);
	                    mAdapter.getAccount(pos).isFollowing = 1;
	                    toast(R.string.follow_ok);
	                }else{
	                    followReq.remove(seq);
	                    if(resultCode == -31){
	                    	toast(R.string.userin_your_blank);
	                    }else if(resultCode == -34){
	                    	toast(R.string.follow_too_many);
	                    } else if (resultCode == -32) {
					    	toast(R.string.follow_max);
					    } else if (resultCode == -33) {
					    	toast(R.string.follow_max_singleday);
					    }else{
	                    	toast(R.string.follow_fail);
	                    }
	                }
	            }else if(cancelFollowReq.containsKey(seq)){
	            	int pos = -1;
	                if(result){
	                	pos = cancelFollowReq.remove(seq);
	            		mAdapter.getAccount(pos).isFollowing = 0;
	                    toast(R.string.cancel_follow_ok);
	                } else {
	                    cancelFollowReq.remove(seq);
	                    toast(R.string.cancel_follow_fail);
	                }
	            }else{
	            	// A follow change not requested here still updates the matching row by account
	            	// id, using the "follow" extra.
	            	SimpleAccount account=getAccountById(id);
	                if(account!=null)
	            		account.isFollowing=(isFollow==false)?(byte)0:(byte)1;
	            }
	            // Runs in every branch so the follow state shown matches the changes above.
	            mAdapter.notifyDataSetChanged();
	    	}else if("/cbdata/api/setBlackUser".equals(intent.getAction())){
	    		JsonRspSetBlackUserEntity entity=(JsonRspSetBlackUserEntity)intent.getSerializableExtra("key_data");
	    		JsonReqSetBlackUserEntity reqEntity = (JsonReqSetBlackUserEntity)intent.getSerializableExtra("request");
	    		// Only successful blacklist replies change the list; a request type of 1 sets
	    		// result true, and a missing account becomes an empty id.
	    		if(entity != null && entity.isSucc){
	    		    boolean result = false;
	    		    String account = "";
	    		    if(reqEntity != null){
	    		        result = reqEntity.type == 1;
	    		        account = reqEntity.account == null ? "" : reqEntity.account;
                    }
	    		    // Own fans and own followings lists drop the user when type is 1; the blacks
	    		    // list drops the user when type is anything else.
	    		    if(mType == 0 
	    		            && result 
	    		            && (mAcc == null || hostAcc.equals(mAcc))){
                        mAdapter.removeAccountById(account);
                    }else if(mType == 5
                            && !result){
                        mAdapter.removeAccountById(account);
                    }else if(mType == 1 
                            && result 
                            && (mAcc == null || hostAcc.equals(mAcc))){
                        mAdapter.removeAccountById(account);
                    }
                }
	    	}
		}
	}
}

package com.tencent.twisper.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.twisper.activity.adapter.AroundListViewAdapter;
import com.tencent.twisper.activity.view.WisperImageItem;
import com.tencent.WBlog.component.WisperTextImage;
import com.tencent.WBlog.component.wisper.PullToRefreshListView;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the hot whisper timeline page by page. Requests go out as missions and replies
 * come back through handleIntent on the same action names.
 */
public class TWHotWisperActivity extends BaseActivity {
	
	private ImageView aroundBack2home;
	
    ImageView aroundRefreshImgs;
    
	AroundListViewAdapter hot_adapter;
	
    PullToRefreshListView hot_listview;
    
    private TextView mMessageText;
    private TextView mUnReadCounter;
    private Uri mRequestUri;
    private static final int REQUEST_CODE_PICTURE = 100;
    private static final int REQUEST_CODE_PHOTO_SELECT = 101;
    private static final int REQUEST_CODE_PHOTO_SEARCH = 102;
    
	
	private ImageFetcher  fetch;
	private WisperTextImage myWisper;
	private ImageView      postWisper;
	private RelativeLayout myMessage;
	private TextView txtAroundTitle ;
	/*last load Item pagination info*/
	long  lastWid =0;
	long  lastimestamp =0;
	
	/**
	 * Set before every request and cleared on every reply, success or error. While true, refresh,
	 * retry and auto load send nothing, so only one request is in flight.
	 */
	boolean isLoading =false;
	
	Animation  anim;
	/*判断上次刷新时间 */
	private long lastUpdateTime = -1;
	private TextView unreadIcon;
	//保存上一次缓存的数据
	static private List  lastDataCache =null;
	/**
	 * Set once a reply says hasMore is false. Cleared only by the title refresh button, which
	 * restarts from the first page.
	 */
	boolean isLoadAllData =false;
	TextView lastItem = null;
	LinearLayout lastLinear = null;
	/**
	 * Stays null when onCreate found cached data, because the stub is then never inflated. The
	 * null checks below depend on this.
	 */
	private RelativeLayout emptyView =null;
	private AbsListView.OnScrollListener  listScrollListener  = new HotScrollListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Two full turns counter-clockwise per second, repeated until clearAnimation is called
		 // when a reply arrives or the network is down.
		 anim = new RotateAnimation(0.0f, -720.0f,
		Animation.RELATIVE_TO_SELF, 0.5f,
		Animation.RELATIVE_TO_SELF, 0.5f);
		 anim.setDuration(1000);
		 anim.setFillAfter(true);
		 anim.setRepeatCount(RotateAnimation.INFINITE);
		 
		 setContentView(R.layout.tw_activity_hot);
		 fetch = app.getImageFetcher(this);
		 txtAroundTitle =(TextView) findViewById(R.id.hot_title_txt);
		 hot_listview = (PullToRefreshListView) (findViewById(R.id.hot_listview));
		 
		 hot_listview.getRefreshableListView().setCacheColorHint(R.color.transparent);
		 hot_listview.getRefreshableListView().setDivider(new ColorDrawable(R.color.transparent));
		 hot_listview.getRefreshableListView().setVerticalFadingEdgeEnabled(false);
		 hot_listview.getRefreshableListView().setDividerHeight(DisplayUtils.dipToPx(this, 20));
		 hot_listview.getRefreshableListView().setSelector(new ColorDrawable(R.color.transparent));
		 hot_listview.getRefreshableListView().setScrollingCacheEnabled(false);
		 hot_listview.getRefreshableListView().setFooterDividersEnabled(false); 
	      
		 hot_listview.setOnScrollListener(listScrollListener);
		 hot_listview.setPullRefreshEnabled(false);
		 hot_listview.setPullLoadEnabled(false);
		 hot_listview.setOnRefreshListener(new HotRefreshListener(this));
		 // lastUpdateTime is still -1 here, so this only shows "刚刚" and does not stamp a time.
		 setLastUpdateTime(true);
		 
		 hot_listview.setOnTouchListener(new HotTouchListener(this));
		 if(null != lastDataCache && lastDataCache.size()>0)
		 {
		 	hot_adapter =new AroundListViewAdapter(this,lastDataCache,this.fetch,false);
		 	
		 }
		 else
		 {
		     hot_adapter =new AroundListViewAdapter(this,new ArrayList(),this.fetch,false);
		     View v = ((ViewStub) findViewById(R.id.tw_hot_empty_layout_stub)).inflate();
	     	 ImageView imgView = (ImageView) findViewById(R.id.tw_around_empty_img);
	     	 imgView.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_uploading));
		     TextView txtView = (TextView) findViewById(R.id.tw_around_empty_txt);
		     txtView.setText(getString(R.string.tw_list_item_last_load));
		     
		     emptyView = (RelativeLayout) v.findViewById(R.id.tw_around_empty_layout_root);
		     emptyView.setVisibility(View.VISIBLE);
		     hot_listview.setVisibility(View.GONE);
		 }
		
		mUnReadCounter = (TextView)findViewById(R.id.home_hot_message_unread);
		mMessageText = (TextView) findViewById(R.id.home_hot_message_img);
		
		 // createLastItem also sets lastItem, so it must run before the click listener is attached
		 // to lastItem.
		 lastLinear  =createLastItem(this);
		 lastLinear.setVisibility(View.GONE);
		 
		 lastItem.setOnClickListener(new HotFooterClickListener(this));
		 // The footer is added before setAdapter. It starts hidden.
		 hot_listview.getRefreshableListView().addFooterView(lastLinear);
		 hot_listview.getRefreshableListView().setAdapter(hot_adapter);
		
		
		myWisper   = (WisperTextImage) (findViewById(R.id.home_hot_secret));
		
		postWisper = (ImageView) (findViewById(R.id.home_hot_post));
		myMessage  = (RelativeLayout)(findViewById(R.id.home_hot_message));
		
		aroundBack2home = (ImageView)(findViewById(R.id.hot_title_backhome));
	    aroundRefreshImgs = (ImageView)(findViewById(R.id.hot_title_refresh));
		aroundRefreshImgs.startAnimation(anim);
		//注册广播事件
		IntentFilter _filter = new IntentFilter();
		_filter.addAction("mission_action_hot_timeline");
		_filter.addAction("mission_prize_whisper");
		_filter.addAction("mission_comment_Whisper");
		_filter.addAction("mission_delete_whisper");
		_filter.addAction("action_read_chat_dynamic_unread_num");
		_filter.addAction("mission_read_chat_dynamic_unread_num");
		RegisterForMission(_filter);
		//获取全世界最新消息
  	    isLoading =true;
  	    // lastWid and lastimestamp are still 0 here, so this asks for the first page, 10 items.
  	    sendLoadHotBroadcast(lastWid,lastimestamp,10);
		
	}

    /**
     * Asks for one page after the item with this wid and timestamp. Passing 0 and 0 asks for the
     * first page. The timestamp is sent as an int extra.
     */
    final void  sendLoadHotBroadcast(long wid,long timestamp,int pageSize){
    	 DebugLog.logWeiboInfo("TWHotWisperPage OnStart loading hot timeline....");
  	    Intent intentHotLoad = new Intent();
    	intentHotLoad.setAction("mission_action_hot_timeline");
    	intentHotLoad.putExtra("lati",app.getAccount().latitude);
    	intentHotLoad.putExtra("longti",app.getAccount().longitude);
    	intentHotLoad.putExtra("region",app.getAccount().region);
    	intentHotLoad.putExtra("lastwid",wid);
        intentHotLoad.putExtra("lastimestamp", (int) timestamp );
        intentHotLoad.putExtra("pageSize",pageSize);
  	    this.app.sendMission(intentHotLoad);

    }
    

    
    /*============================================*
     * 结果处理
     *===========================================*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful photo pick replaces mRequestUri. The write screen opens only when some
        // URI is present.
        Uri sourceUri = mRequestUri;

        switch (requestCode) {
            case REQUEST_CODE_PHOTO_SELECT:
                if (resultCode == RESULT_OK) {
                    sourceUri = data.getData();
                }
                break;
        }

        if (sourceUri != null) {
            Intent intent = new Intent(this, TWWriteActivity.class);
            intent.setData(sourceUri);
            startActivity(intent);
        }
    }
    
	public void onClickJump(View v)
	{
		if(  v == myWisper)
		{
			Intent intent = new Intent(v.getContext(), Gallery.class);
			v.getContext().startActivity(intent);
			
		}else if(v == myMessage || v == mMessageText){
            Intent intent = new Intent(v.getContext(), TWMessageActivity.class);
            v.getContext().startActivity(intent);
            
		} 
		else if(v == postWisper)
		{	
            showSelectDialog();
			
		}else if(v == aroundBack2home)
		{
			finish();
		}
		else if(v == aroundRefreshImgs)
		{
				// Refresh sends nothing if a load is running or the network is down. When it does
				// send, it restarts paging at the first page and allows auto load again.
				if(!isLoading &&  startLoadAction())
				{	
		             isLoading =true;
		             sendLoadHotBroadcast(0,0, 10);
					 isLoadAllData =false; 
					 aroundRefreshImgs.startAnimation(anim);
					 
				}
		}
	}


	
	public void onClickReloadData(View v)
	{
		if(v ==  emptyView)
		{
			if(!isLoading)
			{
				isLoading =true;
				// Restart the spinner only if it is not already running, so the rotation does not
				// jump.
				if( aroundRefreshImgs.getAnimation() ==null)
				{
					 aroundRefreshImgs.startAnimation(anim);
				}
		    	ImageView imgView = (ImageView) findViewById(R.id.tw_around_empty_img);
		    	imgView.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_uploading));
		    	TextView txtView = (TextView) findViewById(R.id.tw_around_empty_txt);
		    	txtView.setText(getString(R.string.tw_list_item_last_load));

				// Retries from the stored cursor, which is still 0 and 0 if no page has loaded
				// yet.
				sendLoadHotBroadcast(lastWid,lastimestamp,10);
			}
		}
	}
	/*===========================================*
	 * 创建FooterItem *
	 *===========================================*/
	
	
	private LinearLayout createLastItem(Context context)
	{
			// The footer text is built on the application context. Its box is a fixed 320 by 40
			// dp.
			Context  cont = context.getApplicationContext();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.height = DisplayUtils.dipToPx(cont, 40);
			params.width   = DisplayUtils.dipToPx(cont, 320);
			params.gravity =Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	    	TextView  lastText =new TextView(cont);
	    	lastText.setLayoutParams(params);
	    	lastText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    	lastText.setTextColor(cont.getResources().getColor(R.color.tw_around_footer));
	    	lastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    	lastText.setText(cont.getString(R.string.tw_list_item_last_more));
	    	
	    	lastItem =lastText;
	    	
	    	LinearLayout lastLayout =new LinearLayout(context);
	    	
	    	lastLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    	lastLayout.setOrientation(LinearLayout.HORIZONTAL);
	    	lastLayout.addView(lastText);
	    	
	    return lastLayout;
	}
	
	
	/*===========================================*
	 *   接受网络处理
	 *===========================================*/
	@Override
	protected void handleIntent(Intent intent) {
		String action = intent.getAction();
	    if ("mission_delete_whisper".equals(intent.getAction())) {
			boolean success = intent.getBooleanExtra("success", false);
			if (success) {
				long wid = intent.getLongExtra("wid", 0);
				if (wid != 0) {
					hot_adapter.removeItemById(wid);
				}
			}
		}
		
		
		else if("mission_prize_whisper".equals(intent.getAction()))
		{
			if(intent.getBooleanExtra("isOk", false)){
				 long wid =intent.getLongExtra("wid", 0);
				 boolean  prizeResult  = intent.getBooleanExtra("prize", false);
				 // The start of the search is clamped so the adapter never scans from a negative
				 // position.
				 int first = this.hot_listview.getRefreshableListView().getFirstVisiblePosition();
				 first = first >=0 ? first : 0;
				 int last  = this.hot_listview.getRefreshableListView().getLastVisiblePosition();
				 int  target = this.hot_adapter.setLikeState(first,last,wid, prizeResult);
				 // setLikeState returns the adapter position of the changed item. The visible
				 // range is read again because the list may have scrolled meanwhile.
				 refreshListViewTarget(target,
						 this.hot_listview.getRefreshableListView().getFirstVisiblePosition(),this.hot_listview.getRefreshableListView().getLastVisiblePosition());
			}
			
		}
		
		else if("mission_comment_Whisper".equals(intent.getAction()))
		{
			
			long wid =intent.getLongExtra("wid", 0);
			int  result = intent.getIntExtra("ret", -1);
			
			if(result == 0)
			{
				 int first = this.hot_listview.getRefreshableListView().getFirstVisiblePosition();
				 first = first>=0 ? first: 0;
				 int last  = this.hot_listview.getRefreshableListView().getLastVisiblePosition();
				 int  target = this.hot_adapter.incrementCounter(first,last,wid);
				 refreshListViewTarget(target,
						 this.hot_listview.getRefreshableListView().getFirstVisiblePosition(),this.hot_listview.getRefreshableListView().getLastVisiblePosition());
				 
			}
		}else if("mission_action_hot_timeline".equals(intent.getAction()))
		{
			aroundRefreshImgs.clearAnimation();
			// Stored in seconds to match setLastUpdateTime. It is stamped on error too.
			lastUpdateTime = System.currentTimeMillis()/1000;
			if(IntentErrorChecker.hasError(intent))
			{
				Toast.makeText(TWHotWisperActivity.this, getResources().getString(R.string.tw_list_item_load_failed), Toast.LENGTH_SHORT).show();
				isLoading =false;
				// With nothing listed, the error is shown in the empty view with a retry image.
				// Otherwise only the footer text is reset so the user can ask again.
				if(hot_adapter == null || hot_adapter.isEmpty())
				{
					ImageView  imgView = (ImageView) findViewById(R.id.tw_around_empty_img);
					imgView.setImageDrawable(getResources().getDrawable(R.drawable.tw_retry_selector));
			    	TextView txtView = (TextView) findViewById(R.id.tw_around_empty_txt);
			    	txtView.setText(getString(R.string.tw_detail_load_comment_failed));
					
					if(emptyView !=null &&  emptyView.getVisibility() !=View.VISIBLE)
					{
						emptyView.setVisibility(View.VISIBLE);
					}
					hot_listview .setVisibility(View.GONE);	
				}else
				{
					  lastItem.setText(getResources().getString(R.string.tw_list_item_last_more));
				}
		    	
				hot_listview.onRefreshComplete();
				hot_listview.onPullUpRefreshComplete();
				
			}else
			{
				List list =intent.getParcelableArrayListExtra("data");
				// A missing extra reads as -1, which is not 0, so that reply is appended like a
				// later page.
				long lastwid = intent.getLongExtra("lastwid", -1);
				// A missing extra counts as more pages available.
				boolean  hasMore  = intent.getBooleanExtra("hasMore", true);
				if(hasMore == false)
			    {
					isLoadAllData =true;
					lastItem.setText(getResources().getString(R.string.tw_list_item_last_done));
				     
				}else
				{
					 lastItem.setText(getResources().getString(R.string.tw_list_item_last_more));
				}
				
				if(list != null  &&  list.size() >0)
				{	
					//update cached	
					if(lastwid != 0){
						hot_adapter.appendItems(list);
					}else{	
						lastDataCache =list;
						hot_adapter = new AroundListViewAdapter(this,list,this.fetch,false);
						hot_listview.getRefreshableListView().setAdapter(hot_adapter);	
					}
										
					// The cursor for the next page is the wid and timestamp of the last item
					// received. An empty list leaves the cursor unchanged.
					lastWid =((WhisperImageBean)list.get(list.size()-1)).wid;
					lastimestamp =((WhisperImageBean)(list.get(list.size()-1))).time;
				}
				isLoading =false;
				
				if(!hot_adapter.isEmpty())
				{
					if(emptyView !=null)
					{
						emptyView.setVisibility(View.GONE);
					}
					hot_listview.setVisibility(View.VISIBLE);	
					// Schedules a check one second later only while the footer is still hidden.
					if(lastLinear.getVisibility() == View.GONE)
					{
						lastLinear.postDelayed(new HotAutoLoadRunnable(this), 1000);
					}
				}else
			    {
					ImageView  imgView = (ImageView) findViewById(R.id.tw_around_empty_img);
					imgView.setImageDrawable(getResources().getDrawable(R.drawable.tw_retry_selector));
			    	TextView txtView = (TextView) findViewById(R.id.tw_around_empty_txt);
			    	txtView.setText(getString(R.string.tw_detail_load_comment_failed));
					
					if(emptyView !=null && emptyView.getVisibility() !=View.VISIBLE)
					{
						emptyView.setVisibility(View.VISIBLE);
					}
					hot_listview .setVisibility(View.GONE);	
				}
	
				if(DebugLog.isDebugMode())
				{
					DebugLog.logWeiboInfo("TWHotWisperPage Success handle response for list view ...");
				}
				hot_listview.onRefreshComplete();
				hot_listview.onPullUpRefreshComplete();
			}
		} else if (action.equals("action_read_chat_dynamic_unread_num")) {
            this.toGetUnreadNum();
        } else if (action.equals("mission_read_chat_dynamic_unread_num")) {
            // An empty or missing counter hides the badge.
            String notifyCounter = intent.getStringExtra("counter");
            if (TextUtils.isEmpty(notifyCounter)) {
                mUnReadCounter.setVisibility(View.GONE);
            } else {
                mUnReadCounter.setVisibility(View.VISIBLE);
                mUnReadCounter.setText(notifyCounter);
            }
        }
	}
	
	private void toGetUnreadNum() {
        Intent intent = new Intent("mission_read_chat_dynamic_unread_num");
        intent.putExtra("unread_type", 0);
        app.sendMission(intent);
    }
	/*
	 * 弹出选择图片，拍照dialog
	 */
	public void showSelectDialog() {
		Intent intent = new Intent(this, TWWritePhotoSelectActivity.class);
		startActivity(intent);
    }
	
	

	@Override
	protected void onPause() {
		 super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startLoadAction();

	}
	/**
	 * Checks connectivity only and sends no request. Returns false and shows the error state when
	 * no network is active. Callers send the request themselves.
	 */
	final boolean  startLoadAction(){
		
		boolean  started =false;
		if(!isNetworkActive()){
			Toast.makeText(TWHotWisperActivity.this, getResources().getString(R.string.tw_list_item_load_failed), Toast.LENGTH_SHORT).show();
			aroundRefreshImgs.clearAnimation();
			if(hot_adapter == null || hot_adapter.isEmpty())
			{
				ImageView  imgView = (ImageView) findViewById(R.id.tw_around_empty_img);
				imgView.setImageDrawable(getResources().getDrawable(R.drawable.tw_retry_selector));
		    	TextView txtView = (TextView) findViewById(R.id.tw_around_empty_txt);
		    	txtView.setText(getString(R.string.tw_detail_load_comment_failed));
				
				if(emptyView !=null &&  emptyView.getVisibility() !=View.VISIBLE)
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				hot_listview .setVisibility(View.GONE);
				
			}

		}else
		{
		    started =true;
		}
		return started;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // The unread count is requested again each time the screen returns to the foreground.
	    toGetUnreadNum();
		

	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	/*============================================*
	 *  ListView 数据刷新支持
	 *=============================================*/
	private   void  refreshListViewTarget(int  target,int first,int last  )
	{
		// Works only when target lies inside the visible range. getChildAt takes an index relative
		// to the first visible row. Example: target 7 with first 5 gives child 2.
		if((target >= first && target <= last) &&
				(first <= last) && (target >= 0))
		{
			View targetView = this.hot_listview.getRefreshableListView().getChildAt(target-first);
			if(targetView!= null && (targetView instanceof WisperImageItem))
			{
				((WisperImageItem) targetView).refreshLikeState();
			}
			else
			{
				DebugLog.logWeiboDebug("TWHotWisperActivity can't refresh ListView Target View at Position: "+target+" first: "+first+" last: "+last+targetView);
			}
			
			
		}
		
	}

	/*===========================================*
	 * 列表滚动自动更新实现
	 *==========================================*/
	
	final void autoLoadMore()
	{	
		int   lastPos = hot_listview.getRefreshableListView().getLastVisiblePosition();
		int   newLast = hot_adapter.getCount();
	    if(DebugLog.isDebugMode())
	    {
	    	DebugLog.logWeiboInfo("TWHotWisperActivity  Judge auto load more... Last: "+lastPos+" lastPos: "+newLast);
	    }
		// Loads more only when the last visible position equals the adapter count and the bottom
		// of the last child lies exactly on the list's bottom edge.
		if(lastPos  == newLast  )
		{
			// This child index is -1 if the list has no children.
			int  bottom = hot_listview.getRefreshableListView().getChildAt(hot_listview.getRefreshableListView().getChildCount()-1).getBottom();
			int height  = hot_listview.getRefreshableListView().getHeight();
		    if(DebugLog.isDebugMode())
		    {
			    DebugLog.logWeiboInfo("TWHotWisperActivity  Judge auto load more... bottom: "+bottom+" height: "+height + " isLoading: "+isLoading+ " loadAll: "+isLoadAllData);
		    }
			if(bottom  ==  height  )
			{
				if(!isLoading && !isLoadAllData)
				{
					// Set here, not in the delayed task, so scroll events during the 200 ms wait
					// cannot queue a second load.
					isLoading  =true;
					lastItem.postDelayed(new HotLoadMoreRunnable(this), 200);
				}
			}
		}
	}	
	private  boolean  isNetworkActive(){
		
		ConnectivityManager conMan = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		 boolean result = false;
		 // No active network counts as unavailable.
		 if ( conMan.getActiveNetworkInfo() != null ) {
			result = conMan.getActiveNetworkInfo().isAvailable();
		 }

		 return result ;
		
	}	
	
	/*
	 *  显示网络不可用对话框
	 */
	 private void  showNetworkDisabledDialog()
	 {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(getResources().getString(R.string.tw_write_network_disabled_dialog_msg));
		 builder.setCancelable(true);
		 
		 builder.setPositiveButton(R.string.tw_write_network_disabled_dialog_left_btn, new NetworkDisabledLeftListener(this));
		 builder.setNegativeButton(R.string.tw_write_network_disabled_dialog_right_btn, new NetworkDisabledRightListener(this));
		 builder.show();
	 }
	 
	 /*===========================================*
	  * 设置上次更新
	  *==========================================*/
	 final void setLastUpdateTime(boolean  isReset){
			if(lastUpdateTime <=  0  )
			{
				hot_listview.setLastUpdateText("刚刚");
			}else
			{
				long  minutes =0;
				long  hour =0;
				long now =System.currentTimeMillis()/1000;
				// Computed before the reset, so the text shows the gap since the previous stamp
				// and not zero.
				long  loadbefore  = now - lastUpdateTime;
				if(isReset == true){
					lastUpdateTime =now;
				}
				if(loadbefore < 60){
					hot_listview.setLastUpdateText("刚刚");
				}else if(loadbefore < 60*60)
				{
					minutes =loadbefore/60;
					String updateTxt =minutes+"分钟前";
					hot_listview.setLastUpdateText(updateTxt);
				}else if(loadbefore <24*60*60  )
				{
					hour = loadbefore/3600;
					String updateTxt =hour+"小时前";
					hot_listview.setLastUpdateText(updateTxt);
				}else 
				{
					String updateTxt ="24小时前";
					hot_listview.setLastUpdateText(updateTxt);
				}
			}
			
		}

}

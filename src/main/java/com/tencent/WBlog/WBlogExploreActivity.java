/*
 * Shows the explore tab, whose scrolling header holds a rotating banner of hot messages, a hot
 * topic list and search entry points. Two inflated banner views take turns in a FrameLayout: the
 * hot banner manager supplies the current message, and the views swap with slide animations on a
 * fling or when the 8-second handler timer fires. onCreate builds the views once. onResume
 * refreshes the data, fills the banner, starts the timer and registers the topic and avatar
 * callbacks. onPause stops the timer and unregisters the same callbacks. Tapping the banner or a
 * topic row opens a detail activity, passing the item's data as intent extras.
 */
package com.tencent.WBlog;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogHotBannerMsgManager;
import com.tencent.WBlog.App.WBlogTopicManager;
import android.widget.SimpleAdapter;
import com.tencent.WBlog.CustomLinerLayout.CustomScrollView;
import com.tencent.WBlog.CustomLinerLayout.LinearLayoutForListView;
import com.tencent.WBlog.CustomLinerLayout.WBlogExploreHeaderView;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.model.WBlogMsg;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogExploreActivity extends WBlogBaseActivity  {
	private static final String TAG = "WBlogExploreActivity";
	/**
	 * Delay in milliseconds between automatic banner advances, so a new message shows every 8
	 * seconds unless the user moves the banner first.
	 */
	private static final int REFRESH_TIMEOUT = 8000;
	private static final int MESSAGE_REFRESH = 1;

	private WBlogApp mWBlogApp;
	private WBlogHotBannerMsgManager mWBlogHotBannerMsgManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	
	private CustomScrollView mScrollView;

	private WBlogExploreHeaderView mHeaderView;
	private FrameLayout mFrameBanner;
	private BannerMsgViewHolder mBannerMsgViewHolder1;
	private BannerMsgViewHolder mBannerMsgViewHolder2;

	private Animation slideOutLeft;
	private Animation slideOutRight;
	/**
	 * Set true by animationListener when either banner animation starts and false when it ends;
	 * while true, showNextMsg and showPrevMsg do nothing, so a second swap cannot start mid-slide.
	 */
	private boolean mAnimating = false;
	/**
	 * Becomes true once the banner's bounds have been passed to the scroll view; until the banner
	 * has been laid out, showBannerMsg keeps retrying.
	 */
	private boolean mHasSetImmunityArea = false;

	private LinearLayoutForListView mHotTopicListView;


	private GestureDetector mGestureDetector;
	/**
	 * Runs on the thread that created the activity; the only message it handles is the one posted
	 * by startNextTimer, which advances the banner.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_REFRESH:
				showNextMsg();
				break;
			}
		}
	};
	
	public WBlogExploreActivity(){
		super(true);
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogexplore);
        
        mWBlogApp = (WBlogApp)this.getApplicationContext();
        
        mWBlogHotBannerMsgManager = mWBlogApp.getWBlogHotBannerMsgManager();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
        
        mScrollView = (CustomScrollView) findViewById(R.id.ScrollView);
 
        // The explore content lives in a header view of the custom scroll view; the banner, topic
        // list and search controls below are all found inside it.
        mHeaderView = new WBlogExploreHeaderView(this);
        mScrollView.addHeaderView(mHeaderView);
        mScrollView.setAdapter(null);
        
        // Order matters: createBannerMsg creates mFrameBanner, both holders and both animations,
        // and onResume's showBannerMsg needs them. createHotTopicList must likewise run before
        // updateHotTopicList.
        initHeaderPart();
        
		createBannerMsg();

		createHotTopicList();
				
		// The search text field and the search button share one listener, so both open the search
		// dialog.
		mHeaderView.findViewById(R.id.searchtextview).setOnClickListener(mSearchButtonClickListener);
		mHeaderView.findViewById(R.id.btnSearch).setOnClickListener(mSearchButtonClickListener);

  	
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	
    	// Removes any pending advance so the banner does not animate while the activity is hidden;
    	// onResume posts a fresh one.
    	stopNextTimer();
    	
        // Mirrors the registrations in onResume, so neither callback updates views while the
        // activity is paused.
        mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
    	mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// If the manager reports that banner messages must be loaded, they are loaded; otherwise
    	// they are only re-queried, keeping the current message, when the last update is older
    	// than isOutOfDate's limit.
    	if (mWBlogHotBannerMsgManager.needLoadBannerMsgs()) {
    		mWBlogHotBannerMsgManager.loadBannerMsgs();
    	} else if (isOutOfDate()) {
    		mWBlogHotBannerMsgManager.queryBannerMsgsKeepCurrent();
    	}
    	// Type 0 refills whichever holder is on top with the current message without animating. A
    	// null message shows the placeholder child.
    	showBannerMsg(0); 

    	startNextTimer();

    	updateHotTopicList();    		
    	
        mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
    	mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
	}
    private void initHeaderPart(){
        // Sets up the title header: tapping the title scrolls back to the top, and the right
        // button starts a new draft.
        header.setHeaderType(2);
        header.setTitleText(getResources().getText(R.string.tab_explore));
        header.setTitleOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				backToTop();				
			}
        	
        });
        header.setRightButtonOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
	            WBlogDraftUtilities.startOriginalDraft(WBlogExploreActivity.this, null);

			}
        	
        });

    }
	public void backToTop() {
		mScrollView.setSelection(0);
	}

    
	private void startNextTimer() {
		// Posts a single delayed MESSAGE_REFRESH. The callers pair it with stopNextTimer, so the
		// pending advance is replaced, not added to.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_REFRESH),
				REFRESH_TIMEOUT);
	}

	private void stopNextTimer() {
		mHandler.removeMessages(MESSAGE_REFRESH);
	}
	


	
	/**
	 * A FrameLayout draws its last child on top, so index 1 is the visible message when both
	 * holders are attached. Example: after createBannerMsg the children are [h1, h2]. Type 2 fills
	 * h1, slides h2 out and removes it, leaving [h1]. The next type 2 fills h2, adds it at index 0
	 * under h1, then slides h1 out. Type 1 on [h2] fills h1 and adds it at index 1, so it slides
	 * in over h2.
	 */
	private void showBannerMsg(int type) {
		WBlogMsg msg = mWBlogHotBannerMsgManager.getCurrentMsg();
		// type == 0: 显示当前msg
		// type == 1: 显示前一个msg, 向左划动动画
		// type == 2: 显示后一个msg, 向右划动动画
		
		if (type == 0) {
			if (2 == mFrameBanner.getChildCount()) {
				if(mFrameBanner.getChildAt(1) == mBannerMsgViewHolder1.rootView){
					fillView(msg, mBannerMsgViewHolder1);
				}else {
					fillView(msg, mBannerMsgViewHolder2);
				}
			} else if (mFrameBanner.getChildAt(0)  == mBannerMsgViewHolder1.rootView) {
				fillView(msg, mBannerMsgViewHolder1);
			} else {
				fillView(msg, mBannerMsgViewHolder2);
			}
		}
		else if(type == 1){

			if (2 == mFrameBanner.getChildCount()) {
				if(mFrameBanner.getChildAt(1) == mBannerMsgViewHolder1.rootView){
					fillView(msg, mBannerMsgViewHolder2);
					// slideOutLeft holds the animation loaded from slide_in_right, so the newly
					// filled holder enters over the current one and is brought to the front.
					mBannerMsgViewHolder2.rootView.startAnimation(slideOutLeft);
					mFrameBanner.bringChildToFront(mBannerMsgViewHolder2.rootView);
				}else {
					fillView(msg, mBannerMsgViewHolder1);
					mBannerMsgViewHolder1.rootView.startAnimation(slideOutLeft);
					mFrameBanner.bringChildToFront(mBannerMsgViewHolder1.rootView);
				}
				
			} else if (mFrameBanner.getChildAt(0)  == mBannerMsgViewHolder1.rootView)
			{
				fillView(msg, mBannerMsgViewHolder2);
				mBannerMsgViewHolder2.rootView.startAnimation(slideOutLeft);
				mFrameBanner.addView(mBannerMsgViewHolder2.rootView,1);
			} else {
				fillView(msg, mBannerMsgViewHolder1);
				mBannerMsgViewHolder1.rootView.startAnimation(slideOutLeft);
				mFrameBanner.addView(mBannerMsgViewHolder1.rootView,1);
			}
		}
		else if(type == 2){
			if (2 == mFrameBanner.getChildCount()) {
				if(mFrameBanner.getChildAt(1) == mBannerMsgViewHolder1.rootView){
					fillView(msg, mBannerMsgViewHolder2);
					mBannerMsgViewHolder1.rootView.startAnimation(slideOutRight);
					// The view is removed right after its animation starts; ViewGroup keeps
					// drawing a removed view that still has an animation until it finishes, so the
					// slide stays visible.
					mFrameBanner.removeView(mBannerMsgViewHolder1.rootView);

				}
				
				else {
					fillView(msg, mBannerMsgViewHolder1);
					mBannerMsgViewHolder2.rootView.startAnimation(slideOutRight);
					mFrameBanner.removeView(mBannerMsgViewHolder2.rootView);

				}
			} else if (mFrameBanner.getChildAt(0)  == mBannerMsgViewHolder1.rootView) {
				fillView(msg, mBannerMsgViewHolder2);
				mFrameBanner.addView(mBannerMsgViewHolder2.rootView,0);
				mBannerMsgViewHolder1.rootView.startAnimation(slideOutRight);
				mFrameBanner.removeView(mBannerMsgViewHolder1.rootView);
				
				
			} else {
				fillView(msg, mBannerMsgViewHolder1);
				
				mFrameBanner.addView(mBannerMsgViewHolder1.rootView,0);
				mBannerMsgViewHolder2.rootView.startAnimation(slideOutRight);
				mFrameBanner.removeView(mBannerMsgViewHolder2.rootView);
			}
			
			
		}

		if (!mHasSetImmunityArea) {
			// Before the first layout the banner's width is 0 and its bounds are meaningless, so
			// the rectangle is only sent once the banner has a real size.
			if (mFrameBanner.getWidth() > 0) {
				Rect frameBannerRect = new Rect(mFrameBanner.getLeft(),
						mFrameBanner.getTop(), mFrameBanner.getRight(),
						mFrameBanner.getBottom());
				mScrollView.setImmunityArea(frameBannerRect);
				mHasSetImmunityArea = true;
			}
		}
	}
	private void showNextMsg() {
		if (mAnimating) {
			return;
		}
		// Nothing changes when the manager cannot move. After a successful move the timer is
		// restarted, so a full 8 seconds follow each change, whether a fling or the timer caused
		// it.
		if (mWBlogHotBannerMsgManager.moveToNextMsg()) {
			stopNextTimer();
			showBannerMsg(2);
			startNextTimer();
		}
	}

	private void showPrevMsg() {
		if (mAnimating) {
			return;
		}
		if (mWBlogHotBannerMsgManager.moveToPrevMsg()) {
			stopNextTimer();
			showBannerMsg(1);
			startNextTimer();
		}
	}
		/**
		 * Rebuilds the topic adapter from the topic manager each time it is called. Each row map
		 * also keeps the keyword and type, which only the click handler in createHotTopicList
		 * reads back. Only the name is bound to R.id.web_title.
		 */
		private void updateHotTopicList() {
		WBlogApp wblogApp = (WBlogApp) this.getApplicationContext();
		WBlogTopicManager wblogTopicManager = wblogApp.getWBlogTopicManager();
		List<WBlogTopicManager.HotSpot> listTopic = wblogTopicManager
				.getHotSpots();
		List<Map<String, Object>> listTopic_data = new ArrayList<Map<String, Object>>(
				listTopic.size());

		for (WBlogTopicManager.HotSpot hotspot : listTopic) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("strDis", hotspot.getName());
			map.put("strKeyW", hotspot.getKeyWord());
			map.put("cType", hotspot.getType());
			listTopic_data.add(map);
		}

		SimpleAdapter myAdapter = new SimpleAdapter(this,
				listTopic_data, R.layout.hotspotitem, new String[] { "strDis" },
				new int[] { R.id.web_title });

		mHotTopicListView.setAdapter(myAdapter);
	}
	

	private void createBannerMsg() {
		mBannerMsgViewHolder1 = createBannerMsgView();
		mBannerMsgViewHolder2 = createBannerMsgView();

		mFrameBanner = (FrameLayout) mHeaderView.findViewById(R.id.frame_banner_msg);
		
		// Holder 1 starts at index 0 and holder 2 at index 1, so holder 2 is the first one on top.
		mFrameBanner.addView(mBannerMsgViewHolder1.rootView, 0);
		mFrameBanner.addView(mBannerMsgViewHolder2.rootView, 1);

		slideOutLeft = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_right);
		slideOutLeft.setAnimationListener(animationListener);

		slideOutRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_right);
		slideOutRight.setAnimationListener(animationListener);

		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling with positive X velocity shows the next message; every other
						// velocity, including exactly 0, shows the previous one.
						if (velocityX > 0) {
							showNextMsg();
						} else {
							showPrevMsg();
						}
						return true;
					}

					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true on the down event makes the touch listener claim the
						// gesture, so the detector receives the later events it needs to see a
						// fling or tap.
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {

						WBlogMsg msg = mWBlogHotBannerMsgManager
								.getCurrentMsg();

						// With no current message the tap is consumed but opens nothing. Otherwise
						// the message bundle and the explore tab name go to the detail screen.
						if (msg != null) {
							
							Intent intent = new Intent(
									WBlogExploreActivity.this,
									WBlogItemMoreInfo.class);
							intent.putExtras(msg.getWBlogMsgBundle());						
							intent.putExtra("CALLER",
									WBlogExploreActivity.this
											.getString(R.string.tab_explore));
							startWBlogActivity(intent,
									false);
						}
						return true;

					}
				});

		mFrameBanner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	private void createHotTopicList() {
		mHotTopicListView = (LinearLayoutForListView)mHeaderView.findViewById(R.id.hottopiclist);
		
		
		mHotTopicListView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				// Expects the clicked view's tag to hold the row position as decimal text; a
				// missing tag throws a NullPointerException and non-numeric text a
				// NumberFormatException.
				int nPos = Integer.parseInt(v.getTag().toString());
				Map<String, Object> map = (Map<String, Object>) mHotTopicListView
						.getAdapter().getItem(nPos);
				Intent intent = new Intent();
				intent.setClass(WBlogExploreActivity.this,
						WBlogHotSpotActivity.class);
				intent.putExtra("HOTSPOTNAME", map.get(
						"strDis").toString());
				intent.putExtra("HOTSPOTKEY", map.get(
						"strKeyW").toString());
				// The type was stored as an object in the row map and is turned back into an int
				// through its string form.
				intent.putExtra("HOTSPOTTYPE", Integer
						.parseInt(map.get("cType").toString()));
				// Clears the row's pressed highlight before leaving the screen.
				v.setPressed(false);
				intent.putExtra("CALLER", WBlogExploreActivity.this
										.getString(R.string.tab_explore));
				
				startWBlogActivity(intent,
						false);		
			}
		});
		
	}

	private boolean isOutOfDate() {
		// The limit is 1,440,000,000 ms, which is 400 hours. The time since the manager's last
		// update is measured against the system clock.
		return ((new Date()).getTime() - mWBlogHotBannerMsgManager
				.getLastUpdateTime()) > 1440000000;
	}

	/**
	 * Shared by both slide animations; its start and end callbacks switch mAnimating on and off.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			mAnimating = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			mAnimating = true;
		}
	};


	/**
	 * Caches the child views of one inflated hotbannermsg layout. In rootSwithcer, child 0 is
	 * shown when there is no message and child 1 when a message is shown.
	 */
	class BannerMsgViewHolder {
		View rootView;
		ViewSwitcher rootSwithcer;
		TextView name;
		TextView type;
		TextView nick;
		TextView content;
		TextView content_oringinal;

		ImageView avatar;

	}

	private BannerMsgViewHolder createBannerMsgView() {
		BannerMsgViewHolder holder = new BannerMsgViewHolder();

		// Inflated without a parent so createBannerMsg can add the view to mFrameBanner itself.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.hotbannermsg, null);

		holder.rootView = convertView;
		holder.rootSwithcer = (ViewSwitcher) convertView
				.findViewById(R.id.rootswitcher);
		holder.rootSwithcer.setDisplayedChild(0);
		holder.name = (TextView) convertView.findViewById(R.id.Name);
		holder.nick = (TextView) convertView.findViewById(R.id.Nick);

		holder.content = (TextView) convertView.findViewById(R.id.Content);

		holder.avatar = (ImageView) convertView.findViewById(R.id.HeadImage);

		return holder;
	}

	private void fillView(WBlogMsg msg, BannerMsgViewHolder holder) {
		if (msg == null) {
			holder.rootSwithcer.setDisplayedChild(0);

		} else {
			// The avatar is requested through the avatar utilities. When a download completes,
			// mAvatarCallback refills the top holder so the picture appears.
			holder.rootSwithcer.setDisplayedChild(1);
			
			holder.nick.setText(msg.getNick());
			TextPaint tp = holder.nick.getPaint(); 
			tp.setFakeBoldText(true); 

			holder.name.setText("@" + msg.getName());

			WBlogAvatarUtilities.getAvatar(msg.getUin(), holder.avatar, mWBlogAvatarManager);

			if (msg.getContent() != null
					&& !msg.getContent().equals("")) {
				holder.content.setVisibility(View.VISIBLE);
				// Content longer than 70 characters becomes its first 70 plus "...", 73 in all,
				// before links are colored. The size rule below uses the untrimmed length: a
				// 50-character text is not cut but gets size 15 with 7 extra spacing, while 30
				// characters get size 18 with 9.
				if (msg.getContent().length() > 70) {
					holder.content.setText(rebuildContent(cutContent(msg.getContent())));
				} else {
					holder.content.setText(rebuildContent(msg
							.getContent()));
				}
				if (msg.getContent().length() > 40) {
					holder.content.setTextSize(15);
					holder.content.setLineSpacing((float) 7.0, (float) 1.0);
				} else {
					holder.content.setTextSize(18);
					holder.content.setLineSpacing((float) 9.0, (float) 1.0);
				}
			} else {
				holder.content.setVisibility(View.GONE);
			}
		}
	}

	private String cutContent(String strContent){
		// substring(0, 70) throws on text shorter than 70 characters; fillView only calls this for
		// text longer than 70.
		String cutString = new StringBuilder(strContent.substring(0, 70)).append("...").toString();

		return cutString;
	}
	
	public SpannableString rebuildContent(String strContent) {
		if (strContent == null || strContent.equals(""))
			return null;

		String strCcontentBuf = strContent.replace("||", " ");

		SpannableString spanString = SpannableString.valueOf(strCcontentBuf); 
        ArrayList<Integer> listMatch = new ArrayList<Integer> (); 
        
        Pattern screenNamePattern = Pattern.compile("@([a-zA-Z])([a-zA-Z0-9]|-|_)*([:])");
        Matcher match = screenNamePattern.matcher(spanString);
        
        while(match.find())
        {
            int start = match.start();
            int end = match.end();
            // Offsets are stored in pairs, with starts at even indexes and ends at odd ones, which
            // the loop below reads two at a time.
            listMatch.add(start);
            listMatch.add(end);
        }
         
        for(int i=0; i<listMatch.size(); i+=2)
        {
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_blue)), 
            				   listMatch.get(i), 
            				   listMatch.get(i+1), 
            				   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
         
		return spanString;
	}
    
	private View.OnClickListener mSearchButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) 
	    {   
	        Intent intent = new Intent(WBlogExploreActivity.this, WBlogSearchDialog.class);
	        startWBlogActivity(intent, true);
	    }
	};
	private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {
	
		public void OnQueryHotTopic(boolean bSuccess, long dwNextTopPos,
				byte cEndFlag, Bundle[] parTopic) {
			
			// A failed query leaves the list as it was. A successful one rebuilds it from the
			// topic manager, not from parTopic.
			if(bSuccess)
			{
			   updateHotTopicList();			
			}			
		}

	};
	
	private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {

		@Override
		public void onAvatarDownloaded(long uin) {
			// Any downloaded avatar, whatever its uin, triggers a refill of the current banner
			// message.
			showBannerMsg(0); 
		}
	};  
	
}

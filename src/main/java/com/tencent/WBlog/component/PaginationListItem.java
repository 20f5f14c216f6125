/*
 * Drives the footer row at the end of a paginated list, where one integer state picks the footer's
 * text, spinner, pull-up arrow, guide panel and background. Layout inflation calls
 * onFinishInflate, which looks up the child views, prepares the arrow's rotation and enters
 * STATE_READY. After that, callers move the footer through setState, or through updateFooter when
 * the adapter matters. The backgroundMode field is shared by setBackgroundMode and setState and
 * decides whether a state may replace the background. A separate empty view can be sized by
 * setEmptyViewHeight so that short lists still fill the screen below the header.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.weibo.DisplayConfig;

public class PaginationListItem extends LinearLayout{
	
	/**
	 * Every code here and below is distinct, because setState uses them as switch case labels and
	 * compares them for equality; a new code needs a value that no other constant uses.
	 */
	public static final int STATE_NO_MORE_HIDE_AUTO = 61465;
	public static final int STATE_NO_MORE_RECOMMEND = 61466;
	public static final int STATE_NO_LIKE_MESSAGES = 61467;
	public static final int STATE_ANONY_NO_LIKE_MESSAGE = 61468;
	public static final int STATE_PULL_TO_LOAD = 61469;
	public static final int STATE_RELEASE_TO_LOAD = 61470;
	public static final int STATE_NO_COMMENT_MESSAGE = 61471;
	public static final int STATE_NO_FORWARD_MESSAGE = 61472;
	public static final int STATE_PULL_TO_LOAD_NO_ARROW = 61473;
	public static final int STATE_ANONY_GUIDE = 61474;
	public static final int STATE_FILTERED = 61475;//提示已过滤的文字

	public static final int STATE_BASE = 61440;
	public static final int STATE_READY = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_OFFLINE = 3;
	public static final int STATE_TIMEOUT = 4;
	public static final int STATE_NO_MORE_MESSAGE = 61445;
	public static final int STATE_NO_MORE_TOPIC = 61446;
	public static final int STATE_NO_MORE_USER = 61447;
	public static final int STATE_NO_MORE_WALL = 61448;
	public static final int STATE_CHANGE = 9;
	public static final int STATE_NO_COMMENT = 61450;
	public static final int STATE_NO_THREADS = 61451;
	public static final int STATE_DELETE_HISTORY = 12;
	public static final int STATE_NO_MORE_KEYWORD = 61453;
	public static final int STATE_SEARCH_ONLINE = 14;
	public static final int STATE_HIDDEN = 15;
	public static final int STATE_FAIL_TO_LOAD = 16;
	public static final int STATE_NO_MESSAGE_OTHER = 61457;
	public static final int STATE_SEARCH_NO_RESULT = 61458;
	public static final int STATE_NO_PHOTO = 61459;
	public static final int STATE_NO_GALLERY_PHOTO = 61460;
	public static final int STATE_NO_MORE_RECORD = 61461;//nomore record
	public static final int STATE_FAIL_TO_LOAD_NO_RETRY = 61462;//fail toload no retry
	public static final int STATE_NO_MORE_DISCLOSE_MESSAGE = 61463;
	public static final int STATE_NO_MORE_LIKE_MESSAGE = 61464;//nomore like message
	
	private TextView paginationText;
	private ProgressBar progressBar;
	private View cuteLine;
	private LinearLayout listLinear;
	private LinearLayout coffeeEmptyLinear;
	private View emptyView;
	/**
	 * Receives every state background and the anonymous background; the view found under
	 * pagination_list must be a PaginationListItem for the cast to succeed.
	 */
	private PaginationListItem paginationList;
	private LinearLayout anonyGuide;
	private ImageView pullUpImage;
	/**
	 * Turns the arrow half a turn about its centre when the footer enters STATE_RELEASE_TO_LOAD;
	 * it is created only when the arrow view exists in the layout.
	 */
	private RotateAnimation pullUpAnimation;
	
    /**
     * With 0, setState may swap in a background for each state; any other value leaves the
     * background alone, and 1 also applies the anonymous colour in setBackgroundMode.
     */
    private byte backgroundMode;
	
	/**
	 * Last state passed to setState, or -1 before the first call.
	 */
	private int state;
	
	public PaginationListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Starts at -1 rather than the default 0, which equals STATE_READY; otherwise the
		// setState(STATE_READY) in onFinishInflate would hit the same-state early return, and the
		// ready text and background would never be applied.
		state = -1;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		paginationText = (TextView)findViewById(R.id.pagination_text_view);
		progressBar = (ProgressBar)findViewById(R.id.pagination_progress_bar);
		cuteLine = findViewById(R.id.cuteline);
		listLinear = (LinearLayout)findViewById(R.id.paginationlistitem_linear);
		coffeeEmptyLinear = (LinearLayout)findViewById(R.id.paginationlistitem_coffee_empty);
		emptyView = findViewById(R.id.paginationlistitem_emptyview);
		paginationList = (PaginationListItem)findViewById(R.id.pagination_list);
		anonyGuide = (LinearLayout)findViewById(R.id.anony_private_guide);
		// The guide panel must exist in the layout, since it is hidden here and again in every
		// setState without a null check.
		anonyGuide.setVisibility(View.GONE);
		pullUpImage = (ImageView)findViewById(R.id.pull_up_loadmore_image);
		// The pull-up arrow is optional, and every use of it or of its animation sits behind this
		// same null check.
		if(pullUpImage != null){
	    	pullUpImage.setVisibility(View.GONE);
	    	pullUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    	pullUpAnimation.setDuration(100);
	    	// Fill-after keeps the arrow at -180 degrees once the 100 ms turn ends, so it stays
	    	// flipped while the footer remains in the release state.
	    	pullUpAnimation.setFillAfter(true);
		}

		// Runs only after every lookup above, because setState touches the text, spinner, guide
		// panel and list background.
		setState(STATE_READY);
	}

	public void setBackgroundMode(byte backgroundMode) {
	    this.backgroundMode = backgroundMode;
	    // Only mode 1 changes the background here; switching back to 0 does not restore a state
	    // background until setState receives a different state.
	    if ((this.paginationList != null) && (backgroundMode == 1))
	        this.paginationList.setBackgroundResource(R.color.detail_main_bg_color_anony);
  	}
	
	public void setCuteLineVisibility(int visibility){
		cuteLine.setVisibility(visibility);
	}
	
	public int getState(){
		return this.state;
	}

	/**
	 * Chooses between the normal footer layout and the coffee empty layout before applying the
	 * state. On a user-info list whose account has postAmount 0, STATE_NO_MORE_MESSAGE shows the
	 * coffee layout. STATE_LOADING on that list, or STATE_NO_MORE_MESSAGE with any other adapter,
	 * shows the normal layout.
	 */
	public void updateFooter(int state, MsgListAdapter msgListAdapter)
	{
	    if ((msgListAdapter instanceof UserInfoMsgListAdapter))
	    {
	        MicroblogAppInterface microblogAppInterface = MicroblogAppInterface.getInstance();
	        if ((microblogAppInterface.getAccountManager2().getAccount().postAmount == 0) && (state == STATE_NO_MORE_MESSAGE))
	        {
	            this.listLinear.setVisibility(View.GONE);
	            this.coffeeEmptyLinear.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	            this.listLinear.setVisibility(View.VISIBLE);
	            this.coffeeEmptyLinear.setVisibility(View.GONE);
	        }
	    }
        else
        {
            this.listLinear.setVisibility(View.VISIBLE);
            this.coffeeEmptyLinear.setVisibility(View.GONE);
        }
        // Applied after the layout switch; updateFooter is also the only place in this class that
        // makes listLinear visible again after STATE_ANONY_GUIDE has hidden it.
        setState(state);
	}
	
	/**
	 * 设置状态
	 * @param state 
	 */
	public void setState(int state)
	{
	    // A repeated state is ignored, so holding STATE_RELEASE_TO_LOAD across many calls does not
	    // restart the arrow's turn each time.
	    if (this.state == state)
	        return;
	    // Leaving either pull state hides the arrow and stops its rotation; the two pull states
	    // keep the arrow so that their cases below can decide.
	    if((pullUpImage != null) &&(state != STATE_PULL_TO_LOAD) && (state != STATE_RELEASE_TO_LOAD)){
	    	pullUpImage.clearAnimation();
	    	pullUpImage.setVisibility(View.GONE);
	    }
	    // Each call hides the guide panel first; STATE_ANONY_GUIDE is the only case that shows it.
	    this.anonyGuide.setVisibility(View.GONE);
	    this.paginationText.setVisibility(View.VISIBLE);
	    this.state = state;
	    // Stays null for states that set no background, so those states keep whatever background
	    // the previous state left.
	    Drawable drawable = null;
	    // Cases that never call setTypeface, such as STATE_CHANGE or STATE_NO_MORE_MESSAGE, keep
	    // the typeface set by an earlier state.
	    switch (this.state)
	    {
	    case STATE_READY:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_ready);
	    	break;
	    case STATE_LOADING:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.VISIBLE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_loading);
	    	break;
	    case STATE_ERROR:
	    	// The selector background is used by STATE_ERROR, STATE_TIMEOUT, STATE_CHANGE,
	    	// STATE_DELETE_HISTORY, STATE_SEARCH_ONLINE and STATE_FAIL_TO_LOAD; every other state
	    	// that sets a background uses the across one.
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_error);
	    	break;
	    // No background is set here, and none is set for STATE_ANONY_NO_LIKE_MESSAGE or the three
	    // pull states either.
	    case STATE_OFFLINE:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_offline);
	    	break;
	    case STATE_TIMEOUT:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_timeout);
	    	break;
	    case STATE_CHANGE:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_change);
	    	break;
	    case STATE_DELETE_HISTORY:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_delete_history);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	break;
	    case STATE_SEARCH_ONLINE:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_serach_online);
	    	break;
	    case STATE_HIDDEN:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	// Hidden text is made visible again by the next state change.
	    	paginationText.setVisibility(View.GONE);
	    	break;
	    case STATE_FAIL_TO_LOAD:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_selector);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_fail_toload);
	    	break;
	    case STATE_NO_MORE_MESSAGE:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_message);
	    	break;
	    case STATE_NO_MORE_TOPIC:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_topic);
	    	break;
	    case STATE_NO_MORE_USER:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_user);
	    	break;
	    case STATE_NO_MORE_WALL:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_wall);
	    	break;
	    case STATE_NO_COMMENT:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_no_comment);
	    	break;
	    case STATE_NO_THREADS:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setTypeface(Typeface.DEFAULT);
	    	paginationText.setText(R.string.pagination_no_threads);
	    	break;
	    case STATE_NO_MORE_KEYWORD:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_keyword);
	    	break;
	    case STATE_NO_MESSAGE_OTHER:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.blank_publish_msg_other);
	    	break;
	    case STATE_SEARCH_NO_RESULT:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_serach_no_result);
	    	break;
	    case STATE_NO_PHOTO:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_no_photo);
	    	break;
	    case STATE_NO_GALLERY_PHOTO:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.microgallery_no_photo);
	    	break;
	    case STATE_NO_MORE_RECORD:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_record);
	    	break;
	    case STATE_FAIL_TO_LOAD_NO_RETRY:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_fail_toload_no_retry);
	    	break;
	    case STATE_NO_MORE_DISCLOSE_MESSAGE:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_disclose_msg);
	    	break;
	    case STATE_NO_MORE_LIKE_MESSAGE:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_likemsg);
	    	break;
	    case STATE_NO_MORE_HIDE_AUTO:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_hide_auto);
	    	break;
	    case STATE_NO_MORE_RECOMMEND:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_nomore_recommend_msglist);
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	break;
	    case STATE_NO_LIKE_MESSAGES:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_no_like_msgs);
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	break;
	    case STATE_ANONY_NO_LIKE_MESSAGE:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_anony_no_like_msg);
	    	break;
	    case STATE_PULL_TO_LOAD: 
	    	progressBar.setVisibility(View.GONE);
	    	if(pullUpImage != null){
	    		pullUpImage.setVisibility(View.VISIBLE);
	    		// Clearing drops the fill-after rotation, so coming back from
	    		// STATE_RELEASE_TO_LOAD turns the arrow back to its starting angle.
	    		pullUpImage.clearAnimation();
	    	}
	    	paginationText.setText(R.string.str_loadmore_pull);
	    	break;
	    case STATE_RELEASE_TO_LOAD: 
	    	progressBar.setVisibility(View.GONE);
	    	if(pullUpImage != null){
	    		pullUpImage.setVisibility(View.VISIBLE);
	    		pullUpImage.clearAnimation();
	    		// Cleared first so that the turn always starts from 0 degrees.
	    		pullUpImage.startAnimation(pullUpAnimation);
	    	}
	    	paginationText.setText(R.string.str_loadmore_pull_release);
	    	break;
	    case STATE_NO_COMMENT_MESSAGE:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_no_comment_msg);
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	break;
	    case STATE_NO_FORWARD_MESSAGE:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.pagination_no_forward_msg);
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	break;
	    // Shows the same pull text as STATE_PULL_TO_LOAD, but with the arrow hidden.
	    case STATE_PULL_TO_LOAD_NO_ARROW:
	    	progressBar.setVisibility(View.GONE);
	    	if(pullUpImage != null){
	    		pullUpImage.setVisibility(View.GONE);
	    		pullUpImage.clearAnimation();
	    	}
	    	paginationText.setText(R.string.str_loadmore_pull);
	    	break;
	    case STATE_ANONY_GUIDE:
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setVisibility(View.GONE);
	    	// listLinear stays hidden after this state until updateFooter runs; setState on its
	    	// own never shows it again.
	    	listLinear.setVisibility(View.GONE);
	    	anonyGuide.setVisibility(View.VISIBLE);
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	break;
	    case STATE_FILTERED:
	    	drawable = getResources().getDrawable(R.drawable.bg_listfooter_across);
	    	progressBar.setVisibility(View.GONE);
	    	paginationText.setText(R.string.publish_msg_other_filted);
	    	break;
	    // An unknown code still goes through the resets above and is stored as the current state,
	    // but it changes no text, spinner or background.
	    default:
	    	break;
	    }
	    // While backgroundMode is anything other than 0, no state changes the background.
	    if ((this.backgroundMode == 0) && (drawable != null))
	    {
	    	paginationList.setBackgroundDrawable(drawable);
	    }
	}
	
	public View getCuteLine(){
		return cuteLine;
	}
	
	/**
	 * resId must name a colour resource; it is resolved to a colour value before it is applied.
	 */
	public void setTextColor(int resId){
		this.paginationText.setTextColor(getResources().getColor(resId));
	}
	
	public void resetEmptyView(){
		// Same as setEmptyViewHeight(0, 0): fills the screen below the header and footer with
		// nothing subtracted for list content.
		setEmptyViewHeight(0, (byte)0);
	}
	
	//设置填充列表剩余区域的空白视图高度
	//第二个参数决定除顶栏外还需给哪个按钮区域留出位置
	public void setEmptyViewHeight(int height,byte additionparam){
		if(emptyView != null){
			LayoutParams params = (LayoutParams)emptyView.getLayoutParams();
			// Each call removes any click listener previously attached to the empty view.
			emptyView.setOnClickListener(null);
			// Width always matches the screen width, whatever the mode.
			params.width = DisplayConfig.getScreenWidth();
			int calheight = 0;
			// The int cast truncates each dimension to whole pixels.
			int paginationHeight = (int)this.getResources().getDimension(R.dimen.msgpage_v6_pagination_height);
			int topheight = (int)this.getResources().getDimension(R.dimen.microblog_header_height);
			if((byte)0 == additionparam)
			{
				calheight = DisplayConfig.getScreenHeight() - paginationHeight - topheight - height;
			}
			else if((byte)1 == additionparam)
			{
				int botHeight = (int)this.getResources().getDimension(R.dimen.msg_detail_btn_area_height);
				calheight = DisplayConfig.getScreenHeight() - paginationHeight - topheight - botHeight - height;
			}
			else if((byte)2 == additionparam)
			{
				int botHeight = (int)this.getResources().getDimension(R.dimen.userinfo_btn_area_height);
				calheight = DisplayConfig.getScreenHeight() - paginationHeight - topheight - botHeight - height;
			}
			
			// Tall content or a short screen makes the difference negative, and 0 is used then; a
			// screen of 800 with 100 + 150 + 600 subtracted gives -50, so the height becomes 0.
			if(calheight >= 0){
				params.height = calheight;
			}
			else{
				params.height = 0;
			}
			emptyView.setLayoutParams(params);
		}
	}
	
    public void hideEmptyView(){
    	// Nothing in this class makes the empty view visible again; setEmptyViewHeight changes
    	// only its size.
    	if(emptyView != null){
    		emptyView.setVisibility(View.GONE);
    	}
    }

	/** The list's screen is going away: the pull-up arrow's animation stops. */
	public void recycle(){
		// The arrow view is optional, so there may be no animation to stop.
		if (pullUpImage != null) {
			pullUpImage.clearAnimation();
		}
	}
}

/*
 * Builds the profile header from an inflated layout and fills it from an Account passed to
 * bindAccount, and loads the background and album thumbnails from URLs through the app's remote
 * resource manager. initViews runs from every constructor and registers this view as the click
 * listener on the tabs, buttons and images. onClick turns each click into a call on the single
 * UserInfoActionListener. For the follow and special-follow controls, onClick first flips the flag
 * on the bound Account, notifies the listener, then calls bindAccount again so the header shows
 * the new state. Clicks are ignored until setListener has been called, and again after
 * clearListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that acts as its own OnClickListener, so onClick tells the clicked child apart
 * by comparing references with the fields below.
 */
public class UserInfoHeaderView extends RelativeLayout implements android.view.View.OnClickListener {

	private final String tag = "UserInfoHeaderView";
	private MicroblogAppInterface appInterface;
	/**
	 * The callback target for every click. While it is null, onClick does nothing, including the
	 * follow toggles.
	 */
	UserInfoActionListener listener;
	/**
	 * Set only by bindAccount and null before the first bind. The praise, summary and follow
	 * branches of onClick check it before use.
	 */
	private Account account;
	/**
	 * Chooses between the edit button and the follow controls in bindAccount. It also decides
	 * whether the praise and summary clicks are forwarded.
	 */
	private boolean isSelf;
	
	//Dynamic view
	private ImageView userIconImage;
	private TextView  nickText;
	private TextView  atText;
	private TextView  summaryText;
	private TextView  followerText;
	private TextView  followingText;
	private TextView  praiseCountText;
	private TextView  broadcastCountText;
	private TextView  oriCountText;
	private TextView  commentCountText;
	private TextView  keptMsgCountText;
	private TextView  keptTopicCountText;
	/**
	 * Five fixed thumbnail slots, filled in order by loadAlbum.
	 */
	private ImageView albumImage1;
	private ImageView albumImage2;
	private ImageView albumImage3;
	private ImageView albumImage4;
	private ImageView albumImage5;
	
	private RelativeLayout broadcastLayout;
	private RelativeLayout oriLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout keepMsgLayout;
	private RelativeLayout keepTopicLayout;
	private RelativeLayout listenerLayout;
	private RelativeLayout listenLayout;
	private RelativeLayout likeMsgLayout;
	private Button editButton;
	private Button onlyButton;
	private LinearLayout albumLayout;
	private LinearLayout listenLinearRight;
	private LinearLayout listenLinearLeft;
	private RelativeLayout listenArea;
	private UnderlinePageIndicator underlineIndicator;
	private TextView listenText;
	private TextView listenerText;
	private ImageView listenEachImage;
	private ImageView listenLeftImage;
	private TextView praiseText;	
	private ImageView praiseImage;
	private ImageView vipImage;
	private ImageView levelImage;
	private ImageView genderImage;

	/**
	 * Shows a bundled cover image from initViews until loadBackground starts a remote load into
	 * it.
	 */
	private ImageView backgroundImage;

	/**
	 * All three constructors call initViews after super, so every child field is set however the
	 * view is created.
	 */
	public UserInfoHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public UserInfoHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UserInfoHeaderView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Each findViewById below needs the inflated children, so the inflate call must come first.
	 */
	private void initViews() {
		appInterface = MicroblogAppInterface.getInstance();
		// With attachToRoot set to true, the inflated views become children of this layout, which
		// is why findViewById on this view finds them.
		LayoutInflater.from(getContext()).inflate(R.layout.userinfo_headerview,
				this, true);
		
		backgroundImage = (ImageView) findViewById(R.id.userinfo_bg);
		// Decoded at once on the calling thread from the app's resources as the default cover.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.v5_image_cover_05);

		// The long-click handler gets this header, while a plain click on the same image goes
		// through onClick to listener.onLongPress.
		backgroundImage.setOnLongClickListener(new HeaderLongClickListener(this));
		backgroundImage.setOnClickListener(this);
		backgroundImage.setImageBitmap(bmp);
		
		userIconImage = (ImageView) findViewById(R.id.userinfo_headerview_usericon);
		userIconImage.setOnClickListener(this);
		
		nickText = (TextView) findViewById(R.id.userinfo_headerview_nick);
		atText = (TextView) findViewById(R.id.userinfo_headerview_at);
		// A placeholder formatted with "@" that bindAccount replaces with "@" plus the nickname.
		String at = getResources().getString(R.string.microblog_userinfo_nick_at_default,"@");
		atText.setText(at);
		
		summaryText = (TextView) findViewById(R.id.userinfo_headerview_btn_intruduce);
		summaryText.setOnClickListener(this);
		
		followerText = (TextView) findViewById(R.id.userinfo_headerview_txt_first);
		followingText = (TextView) findViewById(R.id.userinfo_headerview_txt_second);
		praiseCountText = (TextView) findViewById(R.id.userinfo_headerview_txt_third);
		broadcastCountText = (TextView) findViewById(R.id.userinfo_headerview_broradcast_cnt);
		oriCountText = (TextView) findViewById(R.id.userinfo_headerview_ori_cnt);
		commentCountText = (TextView) findViewById(R.id.userinfo_headerview_comment_cnt);
		keptMsgCountText = (TextView) findViewById(R.id.userinfo_headerview_shoucang_cnt);
		keptTopicCountText = (TextView) findViewById(R.id.userinfo_headerview_dingyue_cnt);

	    //album
	    albumLayout = (LinearLayout) findViewById(R.id.userinfo_headerview_linear_ablum);
	    underlineIndicator =  (UnderlinePageIndicator) findViewById(R.id.userinfo_headerview_underline_indicator);
	    underlineIndicator.setIndicatorStyle(1);
	    // Looked up inside albumLayout rather than the whole header, so the ids only need to be
	    // unique within the album row.
	    albumImage1 = (ImageView)albumLayout.findViewById(R.id.userinfo_imgview_first);
	    albumImage2 = (ImageView)albumLayout.findViewById(R.id.userinfo_imgview_second);
	    albumImage3 = (ImageView)albumLayout.findViewById(R.id.userinfo_imgview_third);
	    albumImage4 = (ImageView)albumLayout.findViewById(R.id.userinfo_imgview_forth);
	    albumImage5 = (ImageView)albumLayout.findViewById(R.id.userinfo_imgview_fifth);
		
		//listeners
	    broadcastLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_broradcast);
		broadcastLayout.setOnClickListener(this);
	    oriLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_ori);
		oriLayout.setOnClickListener(this);
	    commentLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_comment);
		commentLayout.setOnClickListener(this);
	    keepMsgLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_keepmsg);
		keepMsgLayout.setOnClickListener(this);
	    keepTopicLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_keeptopic);
		keepTopicLayout.setOnClickListener(this);
	    listenerLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_listener);
		listenerLayout.setOnClickListener(this);
	    listenLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_listen);
		listenLayout.setOnClickListener(this);
	    likeMsgLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_likemsg);
		likeMsgLayout.setOnClickListener(this);
	    editButton = (Button) findViewById(R.id.userinfo_headerview_btn_edit);
		editButton.setOnClickListener(this);

		// Clicks on the album row go to onClick, which forwards them to listener.onSettingsClick.
		albumLayout.setOnClickListener(this);
	    listenArea = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_listen_area);
	    listenText = (TextView) findViewById(R.id.userinfo_btn_listen);
	    listenEachImage = (ImageView) findViewById(R.id.userinfo_img_listen_each);
	    listenLeftImage = (ImageView) findViewById(R.id.userinfo_img_left);
	    praiseText = (TextView)findViewById(R.id.userinfo_headerview_txt_img_parise);
	    praiseImage = (ImageView) findViewById(R.id.userinfo_headerview_img_parise); 
	    // The icon and its label share one onClick branch, so either one triggers the same praise
	    // callback.
	    praiseImage.setOnClickListener(this);
	    praiseText.setOnClickListener(this);
	    
	    vipImage  = (ImageView) findViewById(R.id.userinfo_headerview_vip);
	    levelImage = (ImageView) findViewById(R.id.userinfo_headerview_lev);
	    genderImage = (ImageView) findViewById(R.id.userinfo_headerview_gender);
	    
	    listenLinearLeft = (LinearLayout) findViewById(R.id.listen_linear_left);
	    listenLinearLeft.setOnClickListener(this);
	    listenLinearRight = (LinearLayout) findViewById(R.id.listen_spec_linear_right);
	    listenLinearRight.setOnClickListener(this);
	    onlyButton = (Button) findViewById(R.id.userinfo_headerview_btn_only);
	    onlyButton.setOnClickListener(this);
	    listenerText = (TextView)findViewById(R.id.userinfo_headerview_txt_listener);
	    
	    // These five layouts become the indicator tabs. Their positions here are the indices
	    // passed to setCurrentItem in onClick.
	    List<View> list = new ArrayList<View>();
	    list.add(broadcastLayout);
	    list.add(oriLayout);
	    list.add(commentLayout);
	    list.add(keepMsgLayout);
	    list.add(keepTopicLayout);

	    // tabs the underline indicator moves between
	    underlineIndicator.setTabViews(list);
	}
	
	/**
	 * After this call, onClick ignores every click until setListener is called again.
	 */
	public void clearListener(){
		listener = null;
	}
	
	/**
	 * The remote resource manager loads the image from the URL into the background view, replacing
	 * the bundled cover.
	 */
	public void loadBackground(String url){
		appInterface.getRemoteResourceManager().loadImageInto(url,
		        8, backgroundImage);
	}
	
	/**
	 * Only the comment, kept-message and kept-topic tabs (indicator indices 2, 3 and 4) are
	 * switched. The broadcast and original tabs stay visible either way.
	 */
	public void setExtraLayoutsVisible(boolean visible){
		if(!visible){
			keepMsgLayout.setVisibility(View.GONE);
			keepTopicLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}else{
			keepMsgLayout.setVisibility(View.VISIBLE);
			keepTopicLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Puts a bitmap directly into the avatar view. The null check only matters if the layout
	 * lacked the avatar id.
	 */
	public void setUserIcon(Bitmap bmp){
		if(userIconImage != null)
			userIconImage.setImageBitmap(bmp);
	}
	
	/**
	 * Exposes the avatar view so callers can load images into it or read it.
	 */
	public ImageView getUserIconImage(){
		return userIconImage;
	}
	
	/**
	 * The account must be non-null, since its fields are read at once. Views not covered by the
	 * chosen branch keep the state from any earlier bind, which onClick relies on when it rebinds
	 * after a toggle.
	 */
	public void bindAccount(Account account, boolean isSelf){
		this.isSelf = isSelf;
		this.account = account;
		String nick = account.nickName;
		nickText.setText(nick);
		// For a nickname "abc" this gives "@abc". A null nickname gives "@null" through string
		// concatenation.
		String at = "@" + nick;
		atText.setText(at);
		
		String summary = account.summary;
		// A null or empty summary shows the default summary string instead.
		if (!TextUtils.isEmpty(summary)) {
			summaryText.setText(summary);
		} else {
			String sumary = getResources().getString(R.string.microblog_userinfo_summary_default);
			summaryText.setText(sumary);
		}
		
		int followerCount = account.followerAmount; 		
		// Counts are shown as raw numbers by string concatenation with no grouping or
		// abbreviation, so 12345 shows as "12345".
		followerText.setText("" + followerCount);
		
		int followingCount = account.followingAmount;
		followingText.setText("" + followingCount);		
		long praiseCnt = account.praiseNum;
		praiseCountText.setText("" + praiseCnt);	
		
		int broadcastCount = account.postAmount;
		broadcastCountText.setText("" + broadcastCount);
		
		int oriCount = account.oriPostAmount;
		oriCountText.setText("" + oriCount);
		
		long commentCnt = account.commentAmount;
		commentCountText.setText("" + commentCnt);
		
		long keptMsgCnt = account.keptMsgAmount;
		keptMsgCountText.setText("" + keptMsgCnt);
		
		long keptTopicCnt = account.keptTopicAmount;
		keptTopicCountText.setText("" + keptTopicCnt);
		
		// For another user's profile, the edit button is hidden and the follow area is shown. The
		// two checks below first set the follow label and then set which buttons are visible.
		if (!isSelf) {
			editButton.setVisibility(View.GONE);
			listenArea.setVisibility(View.VISIBLE);
			onlyButton.setVisibility(View.GONE);
			listenerText.setVisibility(View.GONE);
			// Mutual follow gets the "each other" text and icon. Following alone gets the
			// "already" text and icon. isFollowing == 0 gets the plain follow text with the left
			// image hidden.
			if (account.isFollower == 1 && account.isFollowing == 1) {
				String cntStr = getResources().getString(R.string.microblog_userinfo_listen_eachother);
				listenText.setText(cntStr);
				Drawable eachDrawable = getResources().getDrawable(R.drawable.v5_ic_profile_followed_eachother);
				listenLinearLeft.setVisibility(View.VISIBLE);
				listenLinearRight.setVisibility(View.VISIBLE);
				listenLeftImage.setVisibility(View.VISIBLE);
				listenLeftImage.setBackgroundDrawable(eachDrawable);
			} else if ((account.isFollowing == 1)) {
				String cntStr = getResources().getString(R.string.microblog_userinfo_listen_already_str);
				listenText.setText(cntStr);
				listenLinearLeft.setVisibility(View.VISIBLE);
				listenLinearRight.setVisibility(View.VISIBLE);
				listenLeftImage.setVisibility(View.VISIBLE);
				Drawable allreadyDrawable = getResources().getDrawable(R.drawable.v5_ic_profile_followed);
				listenLeftImage.setBackgroundDrawable(allreadyDrawable);
			} else if (account.isFollowing == 0) {
				String cntStr = getResources().getString(R.string.microblog_userinfo_listen_str);
				listenText.setText(cntStr);
				listenLeftImage.setVisibility(View.GONE);
				listenLinearLeft.setVisibility(View.GONE);
				listenLinearRight.setVisibility(View.GONE);
			}
			
			// This block runs after the label chain and can override its visibility. Every
			// isFollowing value other than 1 falls to the else branch, which shows onlyButton and
			// hides both follow linears.
			if (account.isFollowing == 1) {
				onlyButton.setVisibility(View.GONE);
				listenerText.setVisibility(View.GONE);
				listenLinearRight.setVisibility(View.VISIBLE);
				// listenEachImage is made visible in both branches. Only its drawable shows
				// whether the special follow is on.
				if (account.isSpecialFollow == 1) {
					listenEachImage.setVisibility(View.VISIBLE);
					Drawable specalDrawbale = getResources().getDrawable(R.drawable.v5_ic_profile_follow_vip_at2);
					listenEachImage.setBackgroundDrawable(specalDrawbale);
				} else {
					listenEachImage.setVisibility(View.VISIBLE);
					Drawable unsepcalDrawable = getResources().getDrawable(R.drawable.v5_ic_profile_unfollow_vip);
					listenEachImage.setBackgroundDrawable(unsepcalDrawable);
				}
			} else {
				onlyButton.setVisibility(View.VISIBLE);
				// Example: isFollower 1 and isFollowing 0 shows listenerText and moves onlyButton
				// right by the dimen margin. isFollower 0 hides listenerText and resets the margin
				// to 0, so a rebind undoes the earlier shift.
				if (account.isFollower == 1) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) onlyButton.getLayoutParams();
					int margin = (int) getResources().getDimension(R.dimen.microblog_userinfo_txt_left_margin);
					params.leftMargin = margin;
					onlyButton.setLayoutParams(params);
					listenerText.setVisibility(View.VISIBLE);
				} else {
					listenerText.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) onlyButton.getLayoutParams();
					params.leftMargin = 0;
					onlyButton.setLayoutParams(params);
				}
				listenLinearRight.setVisibility(View.GONE);
				listenLinearLeft.setVisibility(View.GONE);
			}
		} else {
			// For one's own profile, the whole follow area is hidden, so the follow branches above
			// are skipped.
			editButton.setVisibility(View.VISIBLE);
			listenArea.setVisibility(View.GONE);
		}		
		
		// Only isPraiseAvatar == 1 selects the zan drawable. Any other value selects onzan.
		boolean isLikeMaster = account.isPraiseAvatar == 1;
		if(isLikeMaster){ 
			praiseImage.setBackgroundResource(R.drawable.v5_ic_profile_zan);
		} else {
			praiseImage.setBackgroundResource(R.drawable.v5_ic_profile_onzan);
		}
		
	    // UserIconUtils maps the level, member and gender values onto the three badge views.
	    UserIconUtils.setLevelIcon(levelImage, account.integralLevel);
	    UserIconUtils.setMemberIcon(vipImage, account.memberVipLevel, account.isValidMemberVip);
	    UserIconUtils.setGenderIcon(genderImage, account.gender);
	}
	
	/**
	 * Loads up to five album thumbnails. A null list returns at once, and slots beyond the list
	 * size keep their previous image.
	 */
	public void loadAlbum(List<String> iconList){
		if(iconList == null)
			return;
		
		int size = iconList.size();
		String url1 = null;
		String url2 = null;
		String url3 = null;
		String url4 = null;
		String url5 = null;
		// Example: a list of three URLs fills albumImage1 to albumImage3 and leaves albumImage4
		// and albumImage5 untouched.
		switch(size){
		case 0:
			break;
			
		case 1:
			// "/80" is appended to each album URL before loading.
			url1 = iconList.get(0)+"/80";
			appInterface.getRemoteResourceManager().loadImageInto(url1,
			        8, albumImage1);
			break;
			
		case 2:
			url1 = iconList.get(0)+"/80";
			url2 = iconList.get(1)+"/80";
			appInterface.getRemoteResourceManager().loadImageInto(url1,
			        8, albumImage1);
			appInterface.getRemoteResourceManager().loadImageInto(url2,
			        8, albumImage2);
			break;
			
		case 3:
			url1 = iconList.get(0)+"/80";
			url2 = iconList.get(1)+"/80";
			url3 = iconList.get(2)+"/80";
			appInterface.getRemoteResourceManager().loadImageInto(url1,
			        8, albumImage1);
			appInterface.getRemoteResourceManager().loadImageInto(url2,
			        8, albumImage2);
			appInterface.getRemoteResourceManager().loadImageInto(url3,
			        8, albumImage3);
			break;
			
		case 4:
			url1 = iconList.get(0)+"/80";
			url2 = iconList.get(1)+"/80";
			url3 = iconList.get(2)+"/80";
			url4 = iconList.get(3)+"/80";
			appInterface.getRemoteResourceManager().loadImageInto(url1,
			        8, albumImage1);
			appInterface.getRemoteResourceManager().loadImageInto(url2,
			        8, albumImage2);
			appInterface.getRemoteResourceManager().loadImageInto(url3,
			        8, albumImage3);
			appInterface.getRemoteResourceManager().loadImageInto(url4,
			        8, albumImage4);
			break;
		case 5:
			url1 = iconList.get(0)+"/80";
			url2 = iconList.get(1)+"/80";
			url3 = iconList.get(2)+"/80";
			url4 = iconList.get(3)+"/80";
			url5 = iconList.get(4)+"/80";
			appInterface.getRemoteResourceManager().loadImageInto(url1,
			        8, albumImage1);
			appInterface.getRemoteResourceManager().loadImageInto(url2,
			        8, albumImage2);
			appInterface.getRemoteResourceManager().loadImageInto(url3,
			        8, albumImage3);
			appInterface.getRemoteResourceManager().loadImageInto(url4,
			        8, albumImage4);
			appInterface.getRemoteResourceManager().loadImageInto(url5,
			        8, albumImage5);
			break;
		// Only sizes above five reach here, because sizes 0 to 5 have their own cases. Only the
		// first five entries are loaded.
		default:
			if(size > 0){
				url1 = iconList.get(0)+"/80";
				url2 = iconList.get(1)+"/80";
				url3 = iconList.get(2)+"/80";
				url4 = iconList.get(3)+"/80";
				url5 = iconList.get(4)+"/80";
				appInterface.getRemoteResourceManager().loadImageInto(url1,
				        8, albumImage1);
				appInterface.getRemoteResourceManager().loadImageInto(url2,
				        8, albumImage2);
				appInterface.getRemoteResourceManager().loadImageInto(url3,
				        8, albumImage3);
				appInterface.getRemoteResourceManager().loadImageInto(url4,
				        8, albumImage4);
				appInterface.getRemoteResourceManager().loadImageInto(url5,
				        8, albumImage5);
			}
			break;
		}
		
	}	
	
	/**
	 * Replaces any earlier listener. Only one listener is held at a time.
	 */
	public void setListener(UserInfoActionListener listener){
		this.listener = listener;
	}

	/**
	 * The five tab clicks first move the underline to the tab's index and then notify the
	 * listener. The other branches only notify the listener, except the follow toggles, which also
	 * change the bound account.
	 */
	@Override
	public void onClick(View v) {
		// The whole dispatch is inside this check, so without a listener the follow flags on the
		// account are never changed.
		if(listener != null){
			if(v == broadcastLayout){
				underlineIndicator.setCurrentItem(0);
				listener.onAvatarClick(v);
			}else if(v == oriLayout){
				underlineIndicator.setCurrentItem(1);
				listener.onNameClick(v);
			}else if(v == commentLayout){
				underlineIndicator.setCurrentItem(2);
				listener.onPhotoClick(v);
			}else if(v == keepMsgLayout){
				underlineIndicator.setCurrentItem(3);
				listener.onFansClick(v);
			}else if(v == keepTopicLayout){
				underlineIndicator.setCurrentItem(4);
				listener.onWeiboClick(v);
			}else if(v == listenerLayout){
				listener.onMentionClick(v);
			}else if(v == listenLayout){
				listener.onFavoriteClick(v);
			}else if(v == likeMsgLayout){
				listener.onFollowingClick(v);
			}else if(v == editButton){
				listener.onHomeClick(v);
			}else if(v == albumLayout){
				listener.onSettingsClick(v);
			}else if(v == backgroundImage){
				listener.onLongPress(v);
			}else if(v == praiseImage || v == praiseText){
				if (account != null && !isSelf) {
					listener.onFollowClick(praiseImage, account);
				}
			}else if(v == userIconImage){
				// The cast gives the null argument the static type String, which fixes which
				// onTextAction signature the call compiles to.
				listener.onTextAction((String)null);
			}else if(v == summaryText){
				//summary is clickable only for self
				if (account != null && isSelf) {
					listener.onHomeClick(v);
				}
			} else if (v == listenLinearLeft || v == onlyButton) {
				// The flag is changed on the shared Account before the listener runs, so the
				// listener receives the updated value.
				if (account != null) {
					// Because of the second condition, isFollowing == 1 alone decides this branch.
					// Example: isFollowing 0 becomes 1 and goes to onAccountSelected, while
					// isFollowing 1 becomes 0 and goes to onUnfollowClick.
					if((account.isFollower == 1 && account.isFollowing == 1) || account.isFollowing==1 ) {
						//已关注 或者互相关注,取消关注
					    account.isFollowing = 0;
						if (listener != null)
						    listener.onUnfollowClick(account);
					} else {
						//接下来会导致关注
						account.isFollowing = 1;
						if (listener != null)
						    listener.onAccountSelected(account);
					}
					// Rebinding redraws the follow area from the changed flag. For example, after
					// isFollowing becomes 1, onlyButton is hidden and listenLinearRight is shown.
					bindAccount(account, isSelf);
				}
			} else if (v == listenLinearRight) {
				// This control is only visible while isFollowing is 1, because bindAccount hides
				// it otherwise. It flips isSpecialFollow.
				if (account != null) {
					// 1 becomes 0 and calls onReportClick. Any other value becomes 1 and calls
					// onBlockClick.
					if (account.isSpecialFollow == 1) {
						account.isSpecialFollow = 0;
						if (listener != null) {
							listener.onReportClick(account);	
						} 
					} else {
						account.isSpecialFollow = 1;
						if (listener != null)
							listener.onBlockClick(account);
					}
					// Rebinding swaps listenEachImage between the special and non-special
					// drawables to match the new flag.
					bindAccount(account, isSelf);
				}				
			}
		}
	}
}

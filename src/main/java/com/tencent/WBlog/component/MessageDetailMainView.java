/*
 * Builds the header of a message detail screen as one RelativeLayout: the author row, the main
 * text, the forwarded (root) message block, location rows, a media area, the time and source line,
 * and three tabs for reposts, comments and likes. Construction inflates the layout, keeps
 * references to its child views and subscribes to three image cache events, which release()
 * removes again. bindMsgItem and updateMediaArea store the message in msgItem, which the update
 * methods, the handler and the image routing read afterwards. Loaded images come back through
 * handleCacheEvent, are matched by URL in dispatchImageEvent and posted to the main-looper
 * handler, which redraws the avatar or travel map or passes the picture on to the media area.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.model.DataItem;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.component.wisper.CopyPopupMenu;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.msglist.AlbumMediaArea;
import com.tencent.WBlog.msglist.MediaArea;
import com.tencent.WBlog.msglist.VisibilityAware;
import com.tencent.WBlog.msglist.MsgImageProvider;
import com.tencent.WBlog.msglist.MultiImgMediaArea;
import com.tencent.WBlog.msglist.PicMediaArea;
import com.tencent.WBlog.msglist.SinglePictureMediaArea;
import com.tencent.WBlog.msglist.StreetMapMediaArea;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for its own child views, as listener for image cache events, and as the
 * picture source that media areas query through setImageLoader(this).
 */
public class MessageDetailMainView extends RelativeLayout implements OnClickListener, CacheEventListener, MsgImageProvider{	
	public static final int TAB_REBROADCAST = 1;
	public static final int TAB_COMMENT = 2;
	public static final int TAB_LIKE = 3;
	
	public static final int STATE_ONE           = 1;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;
	
	/**
	 * Message codes for mainHandler; of these, handleMessage acts on CODE_ZERO (avatar),
	 * CODE_SEVEN (travel map) and CODE_NINE (media pictures) and ignores the rest.
	 */
	private static final int NO_CODE 			= -100;
	private static final int CODE_ZERO 			= 0;
	private static final int CODE_ONE 			= 1;
	private static final int CODE_TWO 			= 2;
	private static final int CODE_THREE 		= 3;
	private static final int CODE_FOUR 			= 4;
	private static final int CODE_FIVE 			= 5;
	private static final int CODE_SIX 			= 6;
	private static final int CODE_SEVEN 		= 7;		//热度地图下载成功（详情页）
	private static final int CODE_EIGHT 		= 8;
	private static final int CODE_NINE 			= 9;  		 
	private static final int CODE_TEN 			= 10;	
	
	/**
	 * Shared loader from the app interface; in this class cache type 0 holds avatars and cache
	 * type 7 holds travel maps, and other types come from media areas through requestImage.
	 */
	RemoteResourceManager imageLoader; //显示图片
	
	private RelativeLayout userInfoArea;    //地区包括用户头像和用户名
	private ImageView userIcon;         //用户头像
	private TextView nickName;          //用户名
	private ImageView vipIcon;
	private TextView backupName;
	private ImageView svipBackupIcon;
	private TextView vipTips; 
	private UnderlinePageIndicator tabIndicator; //Tab的指示器		
	
	private CellTextView mainText;               //消息的主要文本内容
	private CellTextView subText;                //转发微博的文本内容
	
	private LinearLayout subArea;           //用于显示转发的消息 
	private TextView timeText;              //时间
	private TextView rebroadcastButton;     //转发
	private TextView commentButton;         //评论
	private TextView likeButton;            //点赞
	
	/**
	 * Set through setTextStyle; the values 1 and 3 make selectTab use the anonymous palette for
	 * tab text.
	 */
	private byte textStyle;         
	
	private LinearLayout btnArea;           //点赞、评论、转发的总布局
	private ImageView rootMapIcon;          //原作者热度图
	private TextView mapAddress;
	private TextView rootMapAddress;
	/**
	 * Replaced by updateMediaArea according to shareTagNo and media counts; while it is non-null,
	 * pauseMedia and each replacement stop audio playback first.
	 */
	MediaArea mediaArea;
	private RelativeLayout mainImageArea;
	private RelativeLayout subImageArea;
	private TextView fromText;                   //来源
	RelativeLayout bodyArea;
	/**
	 * Must be set before a location row or the forwarded block can be clicked, because onClick
	 * calls it without a null check.
	 */
	MessageActionListener actionListener;
	private RelativeLayout mainContainer;
	private RelativeLayout mainContentArea;
	private MsgDetailMainViewBtnArea btnAreaView;
	TextView likeAnimText;//赞+1动画控件
	private View subContentView;                 //转发信息内容区域  
	/**
	 * The message last handed to bindMsgItem or updateMediaArea; the update methods, the handler
	 * and dispatchImageEvent all read this field rather than a parameter.
	 */
	MsgItem msgItem; 
	private CellTextView subCellText; 			 //转发的信息内容
	private FloatMenuRelativeLayout floatMenu;
	private RelativeLayout rootUserInfoArea;     //转发的信息包含用户头像和用户名
	private LinearLayout mainLocationArea;       //签到
	private LinearLayout subLocationArea;        //原作者签到
	private RelativeLayout lbsArea;              //签到地区
	private RelativeLayout lbsRootArea;          //原作者签到地区

	private MapView mainMapView;
	private MapView rootMapView;
	private TextView mainLocationText;           //签到地区名
	private TextView subLocationText;            //原作者签到地区名
	private ImageView mainLbsIcon;               //签到图标 
	private ImageView subLbsIcon;                //原作者签到图标

	private View travelLayout;                   //电波（小图和热度图）                        
	private View rootTravelLayout;               //原作者电波
	private View travelMapArea;                  
	private View rootTravelMapArea;

	private ImageView travelIcon;
	private ImageView rootTravelIcon;
	private CellTextView travelContent;          //电波显示内容
	private CellTextView rootTravelContent;
	private ImageView travelMap;
	protected View hotSpotArea;     
	protected View subHotSpotArea;
	protected TextView hotSpotName; 
	protected TextView subHotSpotName;    
	
	private MicroblogAppInterface appInterface = null;

	private ImageView discloseFlag = null;

	/**
	 * SkinManager used here to register the media area view and to put skinned placeholder images
	 * on the travel maps.
	 */
	private SkinManager exposureReporter = null;

	Context appContext = null;
	
	private int currentTab = 0;
	private PageChangeListener tabListener = null;
	/**
	 * Index 0 is reposts, 1 comments, 2 likes; selectTab and onClick use these 0-based positions,
	 * matching the order of the list given to the indicator.
	 */
	private TextView tabViews[] = new TextView[3];
	
	/**
	 * Keyed by image URL and filled by requestImage on a cache miss; a second request for the same
	 * URL replaces the earlier entry, so only the latest state and rounding are kept.
	 */
	HashMap<String, DataItem> pendingImageRequests = new HashMap<String, DataItem>();
	
	/**
	 * Copy popup helper and its window, created once in initView; release() dismisses the window
	 * and releases the helper.
	 */
	CopyPopupMenu wisperHelper = null;
	PopupWindow popupWindow = null;
	

	public MessageDetailMainView(Context context) {
		super(context);
		initView();
	}

	public MessageDetailMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MessageDetailMainView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Shared by all three constructors, so every instance is fully wired before any setter runs.
	 * The inflated layout has to contain each id looked up here, because many results are used
	 * straight away and a missing view throws at construction.
	 */
	private void initView() {
		appInterface = MicroblogAppInterface.getInstance();		
		imageLoader = appInterface.getRemoteResourceManager();		
		appContext = appInterface.getApplicationContext();
		exposureReporter = appInterface.getSkinManager();

		LayoutInflater inf = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this view makes the inflated children its own, which is why the plain
		// findViewById calls below can find them.
		inf.inflate(R.layout.message_detail_main_anonymous, this, true);
		
		discloseFlag = (ImageView) findViewById(R.id.msgdetail_disclose_flag);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		nickName = (TextView) findViewById(R.id.txt_nick);
		vipIcon = (ImageView)findViewById(R.id.img_vip);
		backupName = (TextView)findViewById(R.id.txt_name_backup);
		svipBackupIcon = (ImageView)findViewById(R.id.img_svip_backup);
		vipTips = (TextView)findViewById(R.id.txt_vip_tips);

		tabIndicator = (UnderlinePageIndicator) findViewById(R.id.msgdetail_underlineindicator);
		tabIndicator.setIndicatorStyle(1);
		rebroadcastButton = (TextView) findViewById(R.id.msgdetail_txtview_boradcast);
		rebroadcastButton.setOnClickListener(this);
		tabViews[0] = rebroadcastButton;
		commentButton = (TextView) findViewById(R.id.msgdetail_txtview_comment);
		commentButton.setOnClickListener(this);
		tabViews[1] = commentButton;
		likeButton = (TextView) findViewById(R.id.msgdetil_txtview_like);
		likeButton.setOnClickListener(this);		
		tabViews[2] = likeButton;
		userInfoArea = (RelativeLayout) findViewById(R.id.msg_userinfo);
		mainText = (CellTextView) findViewById(R.id.txt_main);
		subArea = (LinearLayout) findViewById(R.id.ll_sub);
		subText = (CellTextView) subArea.findViewById(R.id.txt_sub);
		timeText = (TextView) findViewById(R.id.msgdetail_time);

		btnArea = (LinearLayout) findViewById(R.id.mainview_btn_area);
		btnArea.setOnClickListener(null);

		likeAnimText = (TextView)findViewById(R.id.msgdetil_txtview_like_ani_text);
		fromText = (TextView) findViewById(R.id.txt_from_msg);
		bodyArea = (RelativeLayout) findViewById(R.id.msg_detail_body);
		
		List<View> tabItems = new ArrayList<View>();
		tabItems.add(rebroadcastButton);
		tabItems.add(commentButton);
		tabItems.add(likeButton);

		tabIndicator.setTabViews(tabItems);
		// Same view as subArea; clicking it reaches onClick under R.id.ll_sub and becomes
		// onRepostClick.
		subContentView = findViewById(R.id.ll_sub);
		subContentView.setOnClickListener(this);
		// Same txt_sub view as subText, so styling applied through either field lands on one view.
		subCellText = (CellTextView) findViewById(R.id.txt_sub);
		rootUserInfoArea = (RelativeLayout) findViewById(R.id.ll_root_rootuserinfo);
		hotSpotArea = findViewById(R.id.hot_spot_area);
		hotSpotName = (TextView)findViewById(R.id.hot_spot_name);
		subHotSpotArea = findViewById(R.id.sub_hot_spot_area);
		subHotSpotName = (TextView)findViewById(R.id.sub_hot_spot_name);

		//LBS显示
		mainLocationArea = (LinearLayout) findViewById(R.id.ll_main_location);
		lbsArea = (RelativeLayout) findViewById(R.id.lbs_area);
		lbsArea.setOnClickListener(this);
		mainLbsIcon = (ImageView)findViewById(R.id.main_img_lbs_icon);
		mainLocationText = (TextView) findViewById(R.id.txt_main_location);
		mainMapView = (MapView) findViewById(R.id.main_map_view);
		subLocationArea = (LinearLayout) findViewById(R.id.ll_sub_location);
		subLocationArea.setOnClickListener(this);
		subLocationText = (TextView) findViewById(R.id.txt_sub_location);
		subLbsIcon = (ImageView)findViewById(R.id.sub_img_lbs_icon);
		subLbsIcon.setOnClickListener(this);
		rootMapView = (MapView) findViewById(R.id.root_map_view);


		// 过电波
		travelLayout = findViewById(R.id.detail_though_vehicle_layout);
		travelIcon = (ImageView) findViewById(R.id.detail_though_vehicle);
		travelContent = (CellTextView) findViewById(R.id.detail_though_txt_content);
		travelContent.setTextSize(PreferenceStore.defaultTextSize);
		travelMap = (ImageView) findViewById(R.id.detail_through_map);
		mapAddress = (TextView) findViewById(R.id.detail_through_address);
		travelMapArea = findViewById(R.id.detail_through_map_area);

		rootTravelLayout = findViewById(R.id.root_detail_though_vehicle_layout);
		rootTravelIcon = (ImageView) findViewById(R.id.root_detail_though_vehicle);
		rootTravelContent = (CellTextView) findViewById(R.id.root_detail_though_txt_content);
		rootMapIcon = (ImageView) findViewById(R.id.root_detail_through_map);
		rootMapAddress = (TextView) findViewById(R.id.root_detail_through_address);
		rootTravelMapArea = findViewById(R.id.root_detail_through_map_area);

		rootTravelContent.setTextSize(PreferenceStore.defaultTextSize);
		mainImageArea = (RelativeLayout) findViewById(R.id.rl_main_image);
		subImageArea = (RelativeLayout) findViewById(R.id.rl_sub_image);
		mainContainer = (RelativeLayout) findViewById(R.id.message_detail_main);		
		mainContentArea = (RelativeLayout) findViewById(R.id.main_context);		
		// Subscribes to image events before any data is bound; handleCacheEvent ignores events
		// until msgItem is set.
		registerListeners();
		if (wisperHelper != null) {
			wisperHelper.release();
			wisperHelper = null;
		}
		// Creates the copy helper and its popup window only when missing, so each instance owns
		// one of each.
		if(wisperHelper == null){
			wisperHelper = new CopyPopupMenu(getContext());
		}
		if(popupWindow == null){
			popupWindow = wisperHelper.createPopupWindow();
		}

		((MyRelativeLayout)bodyArea).setHandleLongClick(true);
		bodyArea.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return true;
			}
		});
	}

	/**
	 * These three event ids must stay the same as the ones accepted in handleCacheEvent and
	 * removed in release(), or events leak past release or get lost.
	 */
	private void registerListeners() {
		appInterface.getMessageDispatcher().addCacheListener(3005, this);
		appInterface.getMessageDispatcher().addCacheListener(3007, this);
		appInterface.getMessageDispatcher().addCacheListener(3003, this);
	}
	/**
	 * Called on every bind, so both hot-spot rows stay hidden whatever the message holds.
	 */
	private void hideHotSpotAreas() {
		hotSpotArea.setVisibility(GONE);
		subHotSpotArea.setVisibility(GONE);
	}
	public void setFloatMenu(FloatMenuRelativeLayout floatMenu) {
		this.floatMenu = floatMenu;
		updateFloatMenu();
	}

	private void updateFloatMenu() {
		if (floatMenu != null) {
		}
	}

	/**
	 * Must be called before any count setter or tab selection, because those pass text and tab
	 * changes to this view without a null check.
	 */
	public void setBtnAreaView(MsgDetailMainViewBtnArea view) {
		btnAreaView = view;
	}

	public void updateSourceText(MsgItem _msgItem) {
		if (_msgItem != null) {
		     if (_msgItem.type == FeedType.ORIGINAL.value()) {
				appContext.getResources().getString(R.string.microblog_detail_txtview_comment);
			} else {
				appContext.getResources().getString(R.string.microblog_detail_txtview_comment_origin);
			}
		}
	}

	/**
	 * Expects a non-null message; bindMsgItem calls it only after its own null test. It also
	 * changes the message: a readMsgCnt of 0 or below becomes 1.
	 */
	private void updateTimeAndSource(MsgItem _msgItem) {
		String time = TimeUtils.formatTimeAgo(appInterface, _msgItem.time);
		if (_msgItem.readMsgCnt <= 0) {
			_msgItem.readMsgCnt = 1;
		}

		// The label and sourceType are joined with a space and parsed as HTML, so markup inside
		// sourceType is rendered rather than shown as text.
		Spanned source = Html.fromHtml(appContext.getResources().getText(R.string.msg_from)+ " "+ _msgItem.sourceType);
		Spanned timeSource = Html.fromHtml(time);
		
		if (_msgItem.isAnonymous == 1 || _msgItem.isAnonymous == 3) {
			if (timeText != null) {
				timeText = (TextView) findViewById(R.id.msgdetail_time);
			}
		}
		if (timeText != null) {
			timeText.setText(timeSource);
		}
	    // A time of 0 or less hides the time view entirely rather than showing formatted text for
	    // it.
	    if (_msgItem.time > 0) {			
			timeText.setVisibility(View.VISIBLE);			
		} else {
			timeText.setVisibility(View.GONE);
		}
		if (fromText != null) {
			fromText.setText(source);
		}
		time = TimeUtils.formatTimeAgo(appInterface, _msgItem.rootTime);
	}

	public void setTabListener(PageChangeListener tabListener) {
		this.tabListener = tabListener;
	}
 
     public void setActionListener(MessageActionListener listener){
       this.actionListener = listener;      	
     }	
	/**
	 * Negative counts are ignored. Zero shows the bare label, and a positive count appends a space
	 * and the formatWanCount text, so 0 gives the label alone and 25 gives the label followed by
	 * formatWanCount(25). The same text goes to the comment tab and to the button area.
	 */
	public void setCommentCount(int count) {
		if (count >=0)
		{
			String strCount = StringUtils.formatWanCount(count);			
			String commentText = appContext.getResources().getString(R.string.comment);
			if (count > 0) {
				commentText += " " + strCount;
			}
			commentButton.setText(commentText);
			btnAreaView.setCommentCount(commentText);
		}

	}

	/**
	 * Same rules as setCommentCount: negatives ignored, zero shows the bare label, positive counts
	 * are appended after a space, and both the like tab and the button area get the text.
	 */
	public void setLikeCount(int count) {
		if(count>=0){
		String strCount = StringUtils.formatWanCount(count);
		String commentText = appContext.getResources().getString(R.string.microblog_detail_btngroup_like);
		if (count > 0) {
			commentText += " " + strCount;
		}
		likeButton.setText(commentText);
		btnAreaView.setPraiseCount(commentText);
		}
	}

	/**
	 * Same rules as setCommentCount, applied to the repost tab and the button area's broadcast
	 * count.
	 */
	public void setRebroadcastCount(int count)  {
		if (count >=0){
		String strCount = StringUtils.formatWanCount(count);
		String commentText = appContext.getResources().getString(R.string.rebroadcast);
		if (count > 0) {
			commentText += " " + strCount;
		}
		rebroadcastButton.setText(commentText);
		btnAreaView.setBroadcastCount(commentText);
		}

	}

	public void setShowFlag(boolean _isShow)  {

	}
	/**
	* 更新头像
	 */
	public void updateAvatar(ImageRequest imgReq,MsgItem _msgItem) {
	  // With no message the avatar is reset to the default picture and nothing else changes.
	  if (_msgItem == null) {
		userIcon.setImageResource(R.drawable.v5_bg_avatar);
		return ;
	  }
	  /*用户名长度 展示*/
	  int maxLine = getResources().getInteger(R.integer.nick_name_length);
	  // Anonymous modes 1 and 3 replace the nickname with a fixed label ("anonymous repost from"
	  // or, for types 1 and 4, "anonymous post from") followed by anonySourceName, falling back to
	  // sourceType when that is null or empty.
	  if (_msgItem.isAnonymous == 1 || _msgItem.isAnonymous == 3) {
		if (!WBlogUtils.isNotCommonUrl(_msgItem.faceUrl)) {
			userIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.v5_bg_avatar));
		}
		String anonySourceName;
		if (!(_msgItem.anonySourceName != null && !_msgItem.anonySourceName.isEmpty())) {
			anonySourceName = _msgItem.sourceType;
		} else {
			anonySourceName = _msgItem.anonySourceName;
		}
		if (_msgItem.type != 1 && _msgItem.type != 4) {
	        nickName.setText("匿名转发    来自" + anonySourceName);
		} else {
			nickName.setText("匿名发布    来自" + anonySourceName);
		}
		nickName.setTextSize(getResources().getInteger(R.integer.tl_msg_user_anony_name_textsize));
	    nickName.setVisibility(View.VISIBLE);
	  	// A cached avatar is drawn at once. Otherwise, with no request given, a rounded load
	  	// (radius 10) starts and its result returns later as a cache event; with a request, only
	  	// one for this same faceUrl changes the icon, state 3 drawing the cached bitmap and any
	  	// other state the default.
	  	if (imageLoader.cacheForType(0).containsKey(_msgItem.faceUrl)) {	
	  		userIcon.setImageBitmap(imageLoader.cacheForType(0).get(_msgItem.faceUrl));
	  	} else {
	  		if (imgReq == null) {
	  			imageLoader.loadImageRounded(_msgItem.faceUrl, 0, false, 10.0F);
	  		}else{
	  			if (imgReq.url.equals(_msgItem.faceUrl)) {
					if (imgReq.state == 3) {
				  		userIcon.setImageBitmap(imageLoader.cacheForType(0).get(_msgItem.faceUrl));
					} else {
						userIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.v5_bg_avatar));
					}	
				}	
	  		}
	  	}
	  	
	  }else{
		getResources().getInteger(R.integer.tl_vip_tips_limit_nickname_length);
		// The recommendation tip is shown only when recommendUserTips is non-null and non-empty;
		// its visibility then decides which name view is used below.
		if (_msgItem.recommendUserTips != null && !_msgItem.recommendUserTips.equalsIgnoreCase("")) {
			vipTips.setText(_msgItem.recommendUserTips);
			vipTips.setVisibility(View.VISIBLE);
		} else {
			vipTips.setVisibility(View.GONE);
		}
		nickName.setTextSize(getResources().getInteger(R.integer.tl_msg_user_name_textsize));
		// When isNotCommonUrl returns false no avatar load is started: the default picture stays
		// and only the name is set.
		if (!WBlogUtils.isNotCommonUrl(_msgItem.faceUrl)) {
			userIcon.setImageResource(R.drawable.v5_bg_avatar);
			if (!TextUtils.isEmpty(_msgItem.nickName) && _msgItem.nickName.length() > maxLine) {
				String newText = _msgItem.nickName.substring(0,maxLine)+"...";
				nickName.setText(newText);
			} else {
				nickName.setText(_msgItem.nickName);
			}
		}else{	  		
	  		if (imageLoader.cacheForType(0).containsKey(_msgItem.faceUrl)) {	
		  		userIcon.setImageBitmap(imageLoader.cacheForType(0).get(_msgItem.faceUrl));
		  	} else {
		  		if (imgReq == null) {
		  			imageLoader.loadImageRounded(_msgItem.faceUrl, 0, false, 10.0F);
		  		}else{
		  			if (imgReq.url.equals(_msgItem.faceUrl)) {
						if (imgReq.state == 3) {
					  		userIcon.setImageBitmap(imageLoader.cacheForType(0).get(_msgItem.faceUrl));
						} else {
							userIcon.setImageResource(R.drawable.v5_bg_avatar);
						}	
					}	
		  		}
		  	}
			// Names longer than maxLine characters are cut to maxLine characters plus "..."; with
			// maxLine 8, a 10-character name shows its first 8 characters and the dots.
			if (!TextUtils.isEmpty(_msgItem.nickName) && _msgItem.nickName.length() > maxLine) {
				String newText = _msgItem.nickName.substring(0,maxLine)+"...";
				nickName.setText(newText);
			} else {
				nickName.setText(_msgItem.nickName);
			}
			
			// The VIP check reads the msgItem field, not the parameter. Without a tip, the main
			// name and VIP icon become INVISIBLE, which keeps their space, and the backup name
			// copies the text; with a tip, the main pair is shown and the backup pair removed.
			if (msgItem != null && msgItem.authorVipType > 0) {				
				UserIconUtils.setVipIcon(vipIcon, msgItem.authorVipType);
				UserIconUtils.setVipIcon(svipBackupIcon, msgItem.authorVipType);
				
				if (vipTips.getVisibility() != View.VISIBLE) {
					nickName.setVisibility(View.INVISIBLE);
					vipIcon.setVisibility(View.INVISIBLE);
					backupName.setText(nickName.getText());
					backupName.setVisibility(View.VISIBLE);
					svipBackupIcon.setVisibility(View.VISIBLE);
				}else{
					nickName.setVisibility(View.VISIBLE);
					vipIcon.setVisibility(View.VISIBLE);
					backupName.setVisibility(GONE);
					svipBackupIcon.setVisibility(GONE);
				}			  		
			}else{
				if (vipTips.getVisibility() != View.VISIBLE) {
					nickName.setVisibility(View.INVISIBLE);
					vipIcon.setVisibility(View.INVISIBLE);
					backupName.setText(nickName.getText());
					backupName.setVisibility(View.VISIBLE);
					svipBackupIcon.setVisibility(View.GONE);
				}else{
					nickName.setVisibility(View.VISIBLE);
					vipIcon.setVisibility(View.GONE);
					backupName.setVisibility(GONE);
					svipBackupIcon.setVisibility(View.GONE);
				}	
			}
				int memberVipLevel = _msgItem.memberVipLevel;
				int isValidMemberVip = _msgItem.isValidMemberVip;
				/*用户名长度 展示结束*/
	  	}

	  }	
	}

	/**
	* 绑定事件
	 */
	public void setUserClickListener(ClickHandlerBase listener) {
		// One listener serves both the whole user row and the avatar, so a tap on either gives the
		// same action.
		userInfoArea.setOnClickListener(listener);
		userIcon.setOnClickListener(listener);

	}
    /**
	 * 绑定数据
	 */
	public void bindMsgItem(MsgItem item) {
		// A null item leaves the previous msgItem in place. The disclose flag shows when the
		// message or its root has msgFlag set.
		if (item != null) {
		this.msgItem = item;
		if(item.msgFlag || (item.rootMsgItem != null && item.rootMsgItem.msgFlag)){
			discloseFlag.setVisibility(View.VISIBLE);
		}
		}
		
		if (item == null) {
			
		} else {
			updateTimeAndSource(item); // 更新时间、来源
		}
		//update UserInfo
		updateRootUserInfo(item);
		updateContent();
		hideHotSpotAreas();

		updateLbsArea();
		updateRootLbsArea();		
		updateStyle();
	}

	/**
	 * Map listeners are removed only from maps that are running; audio is stopped whenever a media
	 * area exists, and the like animation is cleared and hidden.
	 */
	public void pauseMedia() {

		if (mainMapView != null) {
			if (mainMapView.isRunning()) {
				mainMapView.unregisterListeners();
			}
		}
		if (rootMapView != null) {
			if (rootMapView.isRunning()) {
				rootMapView.unregisterListeners();
			}
		}
		if(mediaArea != null) {
			IntentUtils.stopAudio(getContext());

		}
		if(likeAnimText != null){
			likeAnimText.clearAnimation();
			likeAnimText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Counterpart of pauseMedia; it registers both maps without checking whether they are running.
	 */
	public void resumeMedia() {

		if(mainMapView != null){
			mainMapView.registerListeners();
		}
		if(rootMapView != null){
			rootMapView.registerListeners();
		}

	}
	
	/**
	 * Only an original message with gps data and a non-zero latitude fills the row. The merchant
	 * name is preferred over the address; when both are empty the row's visibility is left as it
	 * was. The map view is hidden in either case.
	 */
	private void updateLbsArea() {
		if (msgItem == null) {
			mainLocationArea.setVisibility(GONE);
			return;
		}
		if (msgItem.type == FeedType.ORIGINAL.value() && msgItem.gps != null
				&& msgItem.gps.Latitude != 0) {
			if (TextUtils.isEmpty(msgItem.gps.MchtName)) {
				if (!TextUtils.isEmpty(msgItem.gps.Address)) {
					mainLocationText.setText(msgItem.gps.Address);
					mainLocationArea.setVisibility(View.VISIBLE);
				}
			} else {
				mainLocationArea.setVisibility(View.VISIBLE);
				mainLocationText.setText(msgItem.gps.MchtName);
			}
			Drawable resource = getResources().getDrawable(R.drawable.wb_item_lbs);
			mainLbsIcon.setImageDrawable(resource);
			mainMapView.setVisibility(GONE);

		}
	}

	/**
	 * Mirror of updateLbsArea for the forwarded message: it applies to non-original messages with
	 * rootGps and a non-zero latitude, uses the same name-over-address rule and re-attaches the
	 * icon's click listener.
	 */
	private void updateRootLbsArea() {

		if (msgItem.type != FeedType.ORIGINAL.value() && msgItem.rootGps != null
				&& msgItem.rootGps.Latitude != 0) {

			if (TextUtils.isEmpty(msgItem.rootGps.MchtName)) {
				if (!TextUtils.isEmpty(msgItem.rootGps.Address)) {
					subLocationText.setText(msgItem.rootGps.Address);
					subLocationArea.setVisibility(View.VISIBLE);
				}
			} else {
				subLocationArea.setVisibility(View.VISIBLE);
				subLocationText.setText(msgItem.rootGps.MchtName);
			}

			subLbsIcon.setImageResource(R.drawable.wb_item_lbs);
			subLbsIcon.setOnClickListener(this);
			rootMapView.setVisibility(GONE);

		}
	}



	/**
	 * 更新原始用户名
	 */
	private void updateRootUserInfo(MsgItem item) {
		// Builds the forwarded block first. The root user row is hidden for a null item or any
		// anonymous mode other than 0 and 3; for 0 and 3 it gets userClickListener.
		updateRootContent();
		if ((item == null) || (!(item.isAnonymous == 0 || item.isAnonymous == 3))){
			RelativeLayout rootUserInfoArea  = (RelativeLayout)findViewById(R.id.ll_root_rootuserinfo);
			rootUserInfoArea.setVisibility(View.GONE);
		}else{
			rootUserInfoArea.setOnClickListener(userClickListener);
		}
	}

	public void bindExplosionNews(ExplosionNewsMsg explosoinNews, MsgItem msgItem) {
	}

	private void unbindExplosionNews(ExplosionNewsMsg explosoinNews, MsgItem msgItem) {
	}
	
	/**
	 * Both arrow lookups share one try, so if the first view is absent the exception skips hiding
	 * the second.
	 */
	public void hideLbsArrows() {
		try{
		findViewById(R.id.lbs_arrow).setVisibility(View.GONE);
	    findViewById(R.id.root_lbs_arrow).setVisibility(View.GONE);
		}catch(Exception e){
			
		}
	}
	/**
	 * 根据消息类型更新媒体显示区域
	 * @param _msgItem
	 */
	public void updateMediaArea(MsgItem _msgItem) {
		// Album areas serve shareTagNo 1, 4 and 6, and street-map areas serve 8. Otherwise
		// pictures, audios and videos are counted on the root message when there is one, else on
		// the message, and only when its picInfos is non-null: more than one picks a multi-image
		// area and exactly one a single-picture area, while vote messages keep the previous area.
		this.msgItem = _msgItem;
		if (msgItem.shareTagNo == 1 || msgItem.shareTagNo == 4 || msgItem.shareTagNo == 6) {
			if(mediaArea != null){
				IntentUtils.stopAudio(getContext());
			}
			mediaArea = new AlbumMediaArea(getContext());
		} else if (msgItem.shareTagNo == 8) {
			if(mediaArea != null){
				IntentUtils.stopAudio(getContext());
			}
			mediaArea = new StreetMapMediaArea(getContext());
		} else {
			MsgItem realMsg = msgItem;
			if (msgItem.rootMsgItem != null) {
				realMsg = msgItem.rootMsgItem;
			}

			if (realMsg.picInfos != null) {
				// For example, a root message with 2 pictures, 0 audios and 1 video gives 3, so a
				// MultiImgMediaArea is built and later placed in the forwarded image area.
				int pickNum = CollectionUtils.size(realMsg.picInfos) + CollectionUtils.size(realMsg.audios) + CollectionUtils.size(realMsg.videos);
				if (pickNum > 1) {
					if(!realMsg.msgVoteFlag){
						if(mediaArea != null){
							IntentUtils.stopAudio(getContext());
						}
						mediaArea = new MultiImgMediaArea(getContext());
						((VisibilityAware)mediaArea).setVisibleState(false);
					}
					// The playing flag compares the account key with the first audio's shortUrl on
					// the message itself, not on the root message that was counted above.
					if (msgItem.audios != null && msgItem.audios.size() > 0) {
						if (MicroblogAppInterface.getInstance().getAccountKey() != null) {
							if (mediaArea instanceof MultiImgMediaArea) {
								((MultiImgMediaArea)mediaArea).setAudioPlaying(MicroblogAppInterface.getInstance().getAccountKey().equals(msgItem.audios.get(0).shortUrl));
							}
						}
					}
				} else if (pickNum == 1){
					if(!realMsg.msgVoteFlag){
						if(mediaArea != null){
							IntentUtils.stopAudio(getContext());
						}
					mediaArea = new SinglePictureMediaArea(getContext());
					((VisibilityAware)mediaArea).setVisibleState(false);
					}
					if (msgItem.audios != null && msgItem.audios.size() > 0) {
						if (MicroblogAppInterface.getInstance().getAccountKey() != null) {
							if (mediaArea instanceof PicMediaArea) {
								((PicMediaArea)mediaArea).setPlaying(MicroblogAppInterface.getInstance().getAccountKey().equals(msgItem.audios.get(0).shortUrl));
							}
						}
					}
				}
			}
		}
			// A forwarded message binds the root item and places the area in the sub image region;
			// an original message uses the main image region. Either way the area gets its bitmaps
			// from this view through setImageLoader.
			if (mediaArea != null) {
				mediaArea.setImageLoader(this);
				if (msgItem.rootMsgItem != null) {
					mediaArea.bindData(mediaArea.getType(), msgItem.rootMsgItem);
					subImageArea.addView((View) mediaArea);
					subImageArea.setVisibility(View.VISIBLE);
				} else {
					mediaArea.bindData(mediaArea.getType(), msgItem);
					mainImageArea.addView((View) mediaArea);
					mainImageArea.setVisibility(View.VISIBLE);
				}
				// Registers the area with the skin manager under its simple class name, for
				// example "AlbumMediaArea".
				exposureReporter.findSkinView((View)mediaArea, mediaArea.getClass().getSimpleName());
			}
			
    }
	
/**
 * Only isAnonymous above 0 recolours. Modes 1 and 3 restyle the main text and the tab indicator,
 * and any root message restyles the forwarded block. For travel icons, shareTagNo 5 sets the main
 * icon only on original messages, while every other tag sets the root icon from
 * rootTravellingDistance.
 */
public void updateAnonymousStyle(MsgItem _msgItem) {
	
	if (_msgItem != null && _msgItem.isAnonymous > 0) {
		if(_msgItem.isAnonymous == 1 || _msgItem.isAnonymous == 3){
			mainText.setFocused(true);
			mainText.setTextColor(appContext.getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));				
			mainText.setLinkColor(appContext.getResources().getColor(R.color.listitem_link_selector));
			mainText.setPressedTextColor(appContext.getResources().getColor(R.color.bg_color_detail_operate_bar));
			mainText.setPressedBgColor(appContext.getResources().getColor(R.color.bg_color_detail_operate_bar));
			tabIndicator.setSelectedColor(appContext.getResources().getColor(R.color.msgdetail_underline_color));

		}									
      if (_msgItem.rootMsgItem != null) {	
    	  subText.setFocused(true);
			int normalColor = appContext.getResources().getColor(R.color.msglist_forward_bgcolor);
			subArea.setBackgroundColor(normalColor);
			subText.setTextColor(appContext.getResources().getColor(R.color.bg_color_detail_operate_bar));
			subText.setLinkColor(appContext.getResources().getColor(R.color.listitem_link_selector));
			subText.setPressedTextColor(appContext.getResources().getColor(R.color.bg_color_detail_operate_bar));
			subText.setPressedBgColor(appContext.getResources().getColor(R.color.bg_color_detail_operate_bar));
		}
	}
	if (_msgItem == null) {
		return;
	}
	if (_msgItem.shareTagNo == 5) {
		if (_msgItem.type == FeedType.ORIGINAL.value()) {
			WBlogUtils.setThroughLineIcon(travelIcon, _msgItem.travellingDistance);
		}
	} else {
		WBlogUtils.setThroughLineIcon(rootTravelIcon, _msgItem.rootTravellingDistance);
	}
}

	/**
	 * Undoes initView and bindings: it hides the like animation, removes the same three cache
	 * subscriptions, dismisses the popup, clears click listeners, drops the tab listener and
	 * helper, and empties mainHandler's queue so no posted avatar, map or animation message runs
	 * afterwards.
	 */
	public void release() {	
		
		if(likeAnimText != null){
			likeAnimText.clearAnimation();
			likeAnimText.setVisibility(View.INVISIBLE);
		}
		appInterface.getMessageDispatcher().removeCacheListener(3005, this);	
		appInterface.getMessageDispatcher().removeCacheListener(3007, this);
		appInterface.getMessageDispatcher().removeCacheListener(3003, this);
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		if(mainContainer != null){
			mainContainer.setOnLongClickListener(null);
		}
		if(userInfoArea != null){
			userInfoArea.setOnClickListener(null);
		}
		if(userIcon != null){
			userIcon.setOnClickListener(null);
		}
		if (tabListener != null) {
			tabListener = null;
		}
		if(wisperHelper != null){
			wisperHelper.release();
			wisperHelper = null;
		}
		if(mainHandler!= null){
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Selects the last selected tab again, so its text takes the colours of the current style.
	 */
	public void updateTabs() {
		selectTab(selectedTab);
	}

	/**
	 * Starts at 0, so updateTabs before any selection highlights the repost tab.
	 */
	private int selectedTab;

	/**
	 * The chosen index gets the selected colour and the others the normal one, each from the
	 * anonymous palette when textStyle is 1 or 3. An index outside 0 to 2 highlights no tab but is
	 * still passed to the indicator and the button area.
	 */
	private void selectTab(int tab) {
		selectedTab = tab;
		for (int i = 0; i < tabViews.length; i++) {			
			TextView item = tabViews[i];			
			if (i == tab) {									
				if (textStyle == 1 || textStyle == 3) {
					item.setTextColor(appContext.getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));

				}else{
					item.setTextColor(appContext.getResources().getColor(R.color.msgdetail_txt_txt_selected));					
				}
			} else {
				int normalColor_txt = appContext.getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_nor);     
				int normalColor_no_txt = appContext.getResources().getColor(R.color.msgdetail_txt_txt_nor);
				if (textStyle == 1 || textStyle == 3) {					
					item.setTextColor(normalColor_txt);
				}else{
					item.setTextColor(normalColor_no_txt);
				}
			}
		}	
		tabIndicator.setCurrentItem(tab);
		btnAreaView.selectTab(tab, false);
	}

	/**
	 * Unlike a tab click, this does not call tabListener or stop the like animation. selectTab at
	 * the end updates the indicator and the button area as well, so they match the tab whatever
	 * notify is.
	 */
	public void setTab(int tab, boolean notify) {
		tabIndicator.setCurrentItem(tab);
		if (notify) {
			btnAreaView.selectTab(tab, false);
		}
		selectTab(tab);
	}

	/**
	 * Location views lead to onReviewClick and the forwarded block to onRepostClick. A tab click
	 * selects the tab, reports its 0-based index with false to tabListener when one is set, and
	 * stops the like animation.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.lbs_area:
		case R.id.ll_sub_location:
		case R.id.sub_img_lbs_icon:
			actionListener.onReviewClick();
		    break;
		case R.id.ll_sub:
			actionListener.onRepostClick();
			break;
		case R.id.msgdetail_txtview_boradcast:
			selectTab(0);
			if (tabListener != null) {
				tabListener.onPageChanged(false, 0);
			}
			stopLikeAnimation();
			break;
		case R.id.msgdetail_txtview_comment:
			selectTab(1);
			if (tabListener != null) {
				tabListener.onPageChanged(false, 1);
			}
			stopLikeAnimation();
			break;
		case R.id.msgdetil_txtview_like:
			selectTab(2);
			if (tabListener != null) {
				tabListener.onPageChanged(false, 2);
			}
			stopLikeAnimation();
			break;
		default:
			break;
		}
	}
	
	public LinearLayout getBtnArea() {

		return btnArea;
	}

	/**
	 * Field initializers run after super(context) and before the constructor body calls initView,
	 * so getContext() is already set here. A click on the root user area is forwarded to
	 * actionListener.onRootUserClick().
	 */
	ClickHandlerBase userClickListener = new MessageDetailClickListener(this, getContext());

	
	/**
	 * Handler bound to the main looper. CODE_ZERO redraws the avatar from the bound msgItem,
	 * CODE_SEVEN redraws the travel map, and CODE_NINE goes to MessageDetailHandler, which hands a
	 * picture that requestImage queued to the media area. Any other code is ignored. release()
	 * clears its queue.
	 */
	private final Handler mediaImageHandler = new MessageDetailHandler(this, Looper.getMainLooper());

	/**
	 * Runs on the main looper so that view updates triggered by cache events, which may arrive on
	 * another thread, happen on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_ZERO:
				// 作者头像下载完成
				if (msg.obj instanceof ImageRequest) {
					// The request is passed along so updateAvatar can check that its URL is still
					// this message's faceUrl before drawing.
					updateAvatar((ImageRequest) msg.obj, msgItem);
				}
				break;
			case CODE_SEVEN:
				refreshRootMap();
				break;
			case CODE_NINE:
				// Called directly, so the media handler runs at once on the main thread with this
				// same message.
				mediaImageHandler.handleMessage(msg);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Hides the forwarded block when there is no root message. Otherwise a root with no cells and
	 * no picture shows a placeholder, and the branch order decides which: with rootStatus 1 or 3,
	 * or with no video, "deleted" wins; rootStatus 2 with a video gives "under review", while
	 * rootStatus 2 without a video still gives "deleted".
	 */
	private void updateRootContent() {
		if(msgItem != null){
		if(msgItem.rootMsgItem == null){	
			subContentView.setVisibility(View.GONE);
		}else{			
			ArrayList<TextCell> cellList = new ArrayList<TextCell>();
			if ((msgItem.rootTextCellList == null || msgItem.rootTextCellList.size() == 0)
					&& TextUtils.isEmpty(msgItem.orgRootPic)
				&& (msgItem.rootStatus == 1 || msgItem.rootStatus == 3 || TextUtils.isEmpty(msgItem.rootVideo))) {
				cellList.add(new TextCell(0, getContext().getString(R.string.msg_deleted_yet)));
				subContentView.setVisibility(View.VISIBLE);
			} else if ((msgItem.rootTextCellList == null || msgItem.rootTextCellList.size() == 0)
					&& TextUtils.isEmpty(msgItem.orgRootPic) && msgItem.rootStatus == 2) {
				cellList.add(new TextCell(0, getContext().getString(R.string.msg_review_now)));
				subContentView.setVisibility(View.VISIBLE);
			}else if(TextUtils.isEmpty(msgItem.rootContent)
					&&TextUtils.isEmpty(msgItem.orgRootPic)&&TextUtils.isEmpty(msgItem.rootVideo)){
				subContentView.setVisibility(View.GONE);
			}else{
				if (TextUtils.isEmpty(msgItem.rootContent)
						&&(TextUtils.isEmpty(msgItem.orgRootPic) && TextUtils.isEmpty(msgItem.rootVideo))) {
					subCellText.setVisibility(View.GONE);
				} else if(TextUtils.isEmpty(msgItem.rootContent)
						&&(!TextUtils.isEmpty(msgItem.orgRootPic) || !TextUtils.isEmpty(msgItem.rootVideo))){
					TextCellHelper.insertAnonymousCell(msgItem.rootTextCellList, msgItem.rootNickName, UserIconUtils.getVipIconResource(msgItem.rootAuthorVipType), msgItem.rootAuthor);
					cellList = msgItem.rootTextCellList;
				}else{
					cellList = msgItem.rootTextCellList;
				}
				subContentView.setVisibility(View.VISIBLE);
			}

			if (cellList != null && cellList.size() > 0){		

				// The audio and video icons come from the message's own first audio and video, not
				// from the root message's.
				if (msgItem.audios != null && msgItem.audios.size() > 0) {
					Audio audio = msgItem.audios.get(0);
					subCellText.setFirstIconUrl(audio.shortUrl);
					subCellText.setFirstIconText(audio.name);
				} else {
					subCellText.setFirstIconUrl((String) null);
				}

				if (msgItem.videos != null && msgItem.videos.size() > 0) {
					Video video = msgItem.videos.get(0);
					subCellText.setSecondIconUrl(video.shortUrl);
					subCellText.setSecondIconText(video.title);
				} else {
					subCellText.setSecondIconUrl((String) null);
				}

				subCellText.setCells(cellList);
				subCellText.setTextSize(PreferenceStore.defaultTextSize);
				//只有一个空文本单元时隐藏文本
				if (1 == cellList.size()) {
					TextCell cell = cellList.get(0);
					if (cell != null && TextUtils.isEmpty(cell.text)) {
						subCellText.setVisibility(View.GONE);
					}
				}
			}		
		}

	}
	}
	/**
	 * An empty cell list shows a "deleted" placeholder for status 1 or 3 and an "under review" one
	 * for status 2; any other status hides the main text. Otherwise the text view shows the
	 * message cells with the first audio and video as icons.
	 */
	private void updateContent() {
		if(msgItem != null){			
			if(msgItem.textCellList==null || msgItem.textCellList.size()==0){
				mainText.setVisibility(View.VISIBLE);
				ArrayList<TextCell> cellList = new ArrayList<TextCell>();
				if (msgItem.status == 1 || msgItem.status == 3) {
					cellList.add(new TextCell(0, getContext().getString(R.string.msg_deleted_yet)));
					mainText.setTextSize(PreferenceStore.defaultTextSize);
					mainText.setCells(cellList);					
				}else if(msgItem.status == 2){
					cellList.add(new TextCell(0, getContext().getString(R.string.msg_review_now)));
					mainText.setTextSize(PreferenceStore.defaultTextSize);
					mainText.setCells(cellList);					
				}else{								
					mainText.setVisibility(View.GONE);					
				}
			}else{
				if (msgItem.audios != null && msgItem.audios.size() > 0) {
					Audio audio = msgItem.audios.get(0);
					mainText.setFirstIconUrl(audio.shortUrl);
					mainText.setFirstIconText(audio.name);
				} else {
					mainText.setFirstIconUrl((String) null);
				}
				if (msgItem.videos != null && msgItem.videos.size() > 0) {
					Video video = msgItem.videos.get(0);
					mainText.setSecondIconUrl(video.shortUrl);
					mainText.setSecondIconText(video.title);
				} else {
					mainText.setSecondIconUrl((String) null);
				}
				mainText.setVisibility(View.VISIBLE);
				mainText.setTextSize(PreferenceStore.defaultTextSize);
				mainText.setCells(msgItem.textCellList);
				//只有一个空文本单元时隐藏文本
				if (1 == msgItem.textCellList.size()) {
					TextCell cell = msgItem.textCellList.get(0);
					if (cell != null && TextUtils.isEmpty(cell.text)) {
						mainText.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Only for original messages with shareTagNo 5. The name is preferred over the address, and
	 * with neither the address view is hidden. The map URL built here has to equal the one in
	 * dispatchImageEvent and refreshRootMap, or a finished download would never be routed to
	 * CODE_SEVEN.
	 */
	private void updateTravelArea() {
		if (msgItem != null && msgItem.shareTagNo == 5 && msgItem.type == FeedType.ORIGINAL.value()) {
			if (msgItem.audios != null && msgItem.audios.size() > 0) {
				Audio audio = msgItem.audios.get(0);
				travelContent.setFirstIconUrl(audio.shortUrl);
				travelContent.setFirstIconText(audio.name);
			} else {
				travelContent.setFirstIconUrl((String) null);
			}
			if (msgItem.videos != null && msgItem.videos.size() > 0) {
				Video video = msgItem.videos.get(0);
				travelContent.setSecondIconUrl(video.shortUrl);
				travelContent.setSecondIconText(video.title);
			} else {
				travelContent.setSecondIconUrl((String) null);
			}
			travelLayout.setVisibility(View.VISIBLE);
			travelIcon.setVisibility(View.VISIBLE);			
			travelContent.setVisibility(View.VISIBLE);
			travelMapArea.setVisibility(View.VISIBLE);
			travelMap.setVisibility(View.VISIBLE);
			mapAddress.setVisibility(View.VISIBLE);
			travelContent.setCells(msgItem.textCellList);
			WBlogUtils.setThroughLineIcon(travelIcon, msgItem.travellingDistance);
			if (!TextUtils.isEmpty(msgItem.travellingName)) {
				mapAddress.bringToFront();
				mapAddress.setText(msgItem.travellingName);
			}else if(!TextUtils.isEmpty(msgItem.travellingAddress)){
				mapAddress.bringToFront();
				mapAddress.setText(msgItem.travellingAddress);
			}else{
				mapAddress.setVisibility(GONE);
			}
			// Width -1 and a height of the map dimension plus 10 pixels; for example a 120-pixel
			// dimension asks for a 130-pixel-high map.
			String factroMapUrl = MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude,
					-1, getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode);
			// The tag records which URL the view is meant to show.
			travelMap.setTag(factroMapUrl);
			if (imageLoader.cacheForType(7).containsKey(factroMapUrl)) {
				travelMap.setImageBitmap(imageLoader.cacheForType(7).get(factroMapUrl));
			} else {
				// On a cache miss a load is queued with cache type 7 and the default map picture
				// is shown until the event arrives.
				loadImageDetailed(factroMapUrl, 7, false, 10.0F, false,false,0,0);
				exposureReporter.setSkinImage(travelMap,R.drawable.wb_mapdefault);
			}
		}
	}

	/**
	 * For forwarded messages with shareTagNo 5. The icon uses rootTravellingDistance and the cells
	 * come from rootTextCellList, but the address and the map URL use the message's own travelling
	 * fields, built exactly as in updateTravelArea.
	 */
	private void updateRootTravelArea() {
		if (msgItem != null && msgItem.shareTagNo == 5 && msgItem.type != FeedType.ORIGINAL.value()) {
			rootTravelLayout.setVisibility(GONE);
			rootTravelIcon.setVisibility(GONE);
			rootTravelContent.setVisibility(GONE);
			rootTravelMapArea.setVisibility(GONE);
			rootMapIcon.setVisibility(GONE);
			rootMapAddress.setVisibility(GONE);


			if(msgItem.audios != null && msgItem.audios.size()> 0){
				Audio audio = msgItem.audios.get(0);
				rootTravelContent.setFirstIconUrl(audio.shortUrl);
				rootTravelContent.setFirstIconText(audio.name);
			} else {
				rootTravelContent.setFirstIconUrl((String) null);
			}
			if (msgItem.videos != null && msgItem.videos.size() > 0) {
				Video video = msgItem.videos.get(0);
				rootTravelContent.setSecondIconUrl(video.shortUrl);
				rootTravelContent.setSecondIconText(video.title);
			} else {
				rootTravelContent.setSecondIconUrl((String) null);
			}	
			rootTravelLayout.setVisibility(View.VISIBLE);
			rootTravelIcon.setVisibility(View.VISIBLE);			
			rootTravelContent.setVisibility(View.VISIBLE);
			rootTravelMapArea.setVisibility(View.VISIBLE);
			rootMapIcon.setVisibility(View.VISIBLE);
			rootMapAddress.setVisibility(View.VISIBLE);
			rootTravelContent.setCells(msgItem.rootTextCellList);
			WBlogUtils.setThroughLineIcon(rootTravelIcon, msgItem.rootTravellingDistance);
			if (!TextUtils.isEmpty(msgItem.travellingName)) {
				rootMapAddress.bringToFront();
				rootMapAddress.setText(msgItem.travellingName);
			}else if(!TextUtils.isEmpty(msgItem.travellingAddress)){
				rootMapAddress.bringToFront();
				rootMapAddress.setText(msgItem.travellingAddress);
			}else {
				rootMapAddress.setVisibility(GONE);
			}
			String factroMapUrl = MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude,
					-1,getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode);
			rootMapIcon.setTag(factroMapUrl);
			if(imageLoader.cacheForType(7).containsKey(factroMapUrl)){
				rootMapIcon.setImageBitmap(imageLoader.cacheForType(7).get(factroMapUrl));
			}else{
				loadImageDetailed(factroMapUrl,7,false,10.0F, false,false,0,0);
				exposureReporter.setSkinImage(rootMapIcon,R.drawable.wb_mapdefault);
			}								
		}
	}

	/**
	 * Requires a bound msgItem. Colours and margins depend on the anonymous mode and on the
	 * status: statuses 1 to 3 use the not-reviewed text colour, others the link palette.
	 * Non-anonymous main text gets a 13 dp bottom margin and anonymous modes 1 and 3 get 20 dp.
	 */
	protected void updateStyle() {

		if (nickName != null) {
			nickName.setTextColor(getResources().getColor(
					R.color.listitem_name_normal));
		}
		if (timeText != null) {
			timeText.setTextColor(getResources().getColor(
					R.color.listitem_time_normal));
		}
		if (fromText != null) {
			fromText.setTextColor(getResources().getColor(
					R.color.listitem_time_normal));
		}
		if (mainText != null && mainText.getVisibility() == View.VISIBLE) {
			if (!(msgItem.isAnonymous == 1 || msgItem.isAnonymous == 3)) {
				byte status = msgItem.status;
				if (status == 1 || status == 2 || status == 3) {
					int notReviewColor = getResources().getColor(R.color.listitem_text_color_not_review);
					mainText.setTextColor(notReviewColor);
				}else {
					int _color = getResources().getColor(R.color.link_active);

					mainText.setPressedTextColor(_color);
					_color = getResources().getColor(R.color.link_active_background);
					mainText.setPressedBgColor(_color);
					mainText.setTextColor(getResources().getColor(R.color.listitem_text_selector));
					mainText.setLinkColor(getResources().getColor(R.color.listitem_link_selector));
				}
				mainText.invalidate();
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)mainContentArea.getLayoutParams();
                params.bottomMargin=DisplayUtils.dipToPx(getContext(), 13);
                mainContentArea.setLayoutParams(params);
			}else{
				mainText.setFocused(true);
				byte status = msgItem.status;
				if (status == 1 || status == 2 || status == 3) {
					int notReviewColor = getResources().getColor(R.color.listitem_text_color_not_review);
					mainText.setTextColor(notReviewColor);
				}else {
					mainText.setTextColor(getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));				
					mainText.setLinkColor(getResources().getColor(R.color.listitem_link_selector));
					mainText.setPressedTextColor(getResources().getColor(R.color.bg_color_detail_operate_bar));
					mainText.setPressedBgColor(getResources().getColor(R.color.bg_color_detail_operate_bar));	
				}
				mainText.invalidate();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mainContentArea.getLayoutParams();
				params.bottomMargin = DisplayUtils.dipToPx(getContext(), 20);
				mainContentArea.setLayoutParams(params);
			}


		}
		// The forwarded text uses 18 dp top and 14 dp bottom margins for any anonymous mode above
		// 0, and 7 dp each otherwise; its colour follows rootStatus the same way the main text
		// follows status.
		if(subCellText != null && subCellText.getVisibility() ==View.VISIBLE){
			if(msgItem.isAnonymous > 0){
				byte status = msgItem.rootStatus;
				if (status == 1 || status == 2 || status == 3) {
					int notReviewColor = getResources().getColor(R.color.listitem_text_color_not_review);
					subCellText.setTextColor(notReviewColor);
				}else {
					subCellText.setTextColor(getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));				
					subCellText.setLinkColor(getResources().getColor(R.color.listitem_link_selector));
					subCellText.setPressedTextColor(getResources().getColor(R.color.bg_color_detail_operate_bar));
					subCellText.setPressedBgColor(getResources().getColor(R.color.bg_color_detail_operate_bar));
				}
				subCellText.invalidate();
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)subCellText.getLayoutParams();
				params.topMargin = DisplayUtils.dipToPx(getContext(), 18);
				params.bottomMargin = DisplayUtils.dipToPx(getContext(), 14);
				subCellText.setLayoutParams(params);
			}else{
				byte status = msgItem.rootStatus;
				if (status == 1 || status == 2 || status == 3) {
					int notReviewColor = getResources().getColor(R.color.listitem_text_color_not_review);
					subCellText.setTextColor(notReviewColor);
				}else {
					int _color = getResources().getColor(R.color.link_active);

					subCellText.setPressedTextColor(_color);
					_color = getResources().getColor(R.color.link_active_background);
					subCellText.setPressedBgColor(_color);
					subCellText.setTextColor(getResources().getColor(R.color.listitem_text_selector));
					subCellText.setLinkColor(getResources().getColor(R.color.listitem_link_selector));
				}
				subCellText.invalidate();
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)subCellText.getLayoutParams();
				params.topMargin = DisplayUtils.dipToPx(getContext(), 7);
				params.bottomMargin = DisplayUtils.dipToPx(getContext(), 7);
				subCellText.setLayoutParams(params);
			}
		} 

		// Runs when either location row is visible; anonymous messages recolour both texts, while
		// non-anonymous ones recolour only the main location text.
		if (mainLocationText != null && mainLocationArea != null && mainLocationArea.getVisibility() == View.VISIBLE
				|| subLocationText != null && subLocationArea != null && subLocationArea.getVisibility() == View.VISIBLE) {
			if (msgItem.isAnonymous > 0) {
				mainLocationText.setTextColor(getResources().getColorStateList(R.color.listitem_text_bottom_anony_selector));
				subLocationText.setTextColor(getResources().getColorStateList(R.color.listitem_text_bottom_anony_selector));
			}else{				
				ColorStateList c = getResources().getColorStateList(R.color.listitem_text_bottom_selector);
				mainLocationText.setTextColor(c);		
			}
		}

		// Modes 1 and 3 switch to anonymous backgrounds and hide the avatar, the source line and
		// every VIP and backup-name view; all other modes restore the normal feed backgrounds.
		if (!(msgItem.isAnonymous == 1 || msgItem.isAnonymous == 3)) {						
			if (userInfoArea != null) {
				userInfoArea.setBackgroundResource(R.drawable.wb_bg_feed_selector);
			}
			if (bodyArea != null) {
				bodyArea.setBackgroundResource(R.drawable.wb_bg_feed_selector);
			}
			if (mainContainer != null) {				
				mainContainer.setBackgroundResource(R.drawable.wb_bg_feed_selector);
			}   
			fromText.setVisibility(View.VISIBLE);
			userIcon.setVisibility(View.VISIBLE);				
			btnArea.setBackgroundColor(getResources().getColor(R.color.msgdetail_btn_bar_nor));

		} else {
			if (userInfoArea != null) {
				userInfoArea.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
			}
			if (bodyArea != null) {
				bodyArea.setBackgroundResource(R.drawable.wb_bg_anoy_feed_selector);
			}
			if (mainContainer != null) {	
				
				mainContainer.setBackgroundResource(R.drawable.wb_bg_anoy_feed_selector);				
			} 
			userIcon.setVisibility(View.GONE);
			nickName.setTextColor(getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_nor));
			fromText.setVisibility(View.GONE);
			vipIcon.setVisibility(View.GONE);
			backupName.setVisibility(GONE);
			svipBackupIcon.setVisibility(GONE);
			timeText.setTextColor(getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_nor));
			btnArea.setBackgroundColor(getResources().getColor(R.color.msgdetail_btn_bar_anony));

		}

		// The forwarded block is clickable only when a root message exists; a root in anonymous
		// mode 3 gets the anonymous background.
		if (msgItem.rootMsgItem != null) {
			subArea.setOnClickListener(this);
			boolean isRootAnoy = msgItem.rootMsgItem.isAnonymous == 3;
			if (isRootAnoy) {
				subArea.setBackgroundResource(R.drawable.wb_bg_anoy_sub_feed_selector);
				
			}else{				
				subArea.setBackgroundResource(R.drawable.wb_bg_originalfeed_selector);
				
			}
		} else {
			subArea.setBackgroundResource(0);
			subArea.setOnClickListener(null);
		}

	}

	/**
	 * Events arriving before any message is bound are dropped; for the three subscribed ids obj is
	 * expected to be an ImageRequest.
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		if (msg.what == 3005
				|| msg.what == 3007
				|| msg.what == 3003 ) {
			if(msgItem != null){
			dispatchImageEvent((ImageRequest) msg.obj);
			}
		}
	}


	/**
	 * Picks a handler code by URL, in this order: the author's faceUrl gives CODE_ZERO, then for
	 * shareTagNo 5 the travel map URL gives CODE_SEVEN. A URL that matches both is treated as the
	 * avatar. msgItem.faceUrl must be non-null here.
	 */
	private void dispatchImageEvent(ImageRequest request) {
		Message msg =  mainHandler.obtainMessage();
		msg.obj = request;
		msg.what = CODE_NINE;
		if (msgItem.faceUrl.equals(request.url)) {
			msg.what = CODE_ZERO;
		} else if (msgItem.shareTagNo == 5 && MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude,
				-1, getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode).equals(request.url)) {
			msg.what = CODE_SEVEN;
		}
		// Requests matching neither URL keep CODE_NINE, which handleMessage hands to
		// MessageDetailHandler for the media area.
		if (msg.what != NO_CODE) {
			msg.sendToTarget();
		}
	}

	/**
	 * Convenience form with isMini false, no border and no forced download.
	 */
	protected void loadImage(String url, int cacheType, boolean networkLevel, int thumHeight, int thumWidth) {
		loadImageDetailed(url, cacheType, false, 0f, false, networkLevel, thumHeight, thumWidth);
	}

	protected void loadImageDetailed(String url, int cacheType, boolean isMini, float border, boolean forceDownload, boolean networkLevel,int thumHeight, int thumWidth) {
		imageLoader.enqueueImage(url, cacheType, isMini, border, forceDownload, networkLevel, thumHeight, thumWidth);
	}

	/**
	 * 刷新热度地图
	 */
	final void refreshRootMap() {
		// Only for shareTagNo 5 and only the main travel map. When the bitmap is still not cached
		// it shows the placeholder and does not queue a new load.
		if (msgItem.shareTagNo == 5) {
			String factroMapUrl = MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude,
					-1,getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode);
			travelMap.setTag(factroMapUrl);
			if (imageLoader.cacheForType(7).containsKey(factroMapUrl)) {
				travelMap.setImageBitmap(imageLoader.cacheForType(7).get(factroMapUrl));
			} else {
				exposureReporter.setSkinImage(travelMap,R.drawable.wb_mapdefault);
			}
		}
	}

	/**
	 * Returns the cached bitmap, or null on a miss after noting the request in
	 * pendingImageRequests and queueing a load; the picture then arrives through the cache event
	 * and the CODE_NINE route.
	 */
	@Override
	public Bitmap requestImage(int imageType, String url,  int state, float rounded) {
		Bitmap bitmap = imageLoader.cacheForType(imageType).get(url);
		if(bitmap == null)
		{
			pendingImageRequests.put(url, new DataItem(state, imageType, url,rounded));
			imageLoader.enqueueLoad(url, imageType, false,rounded, false,true);
		}
		return bitmap;
	}
	/**
	 * Looks in the cache only and never starts a load, so a miss just returns null.
	 */
	@Override
	public Bitmap getImageIfExist(int imageType, String url) {
		return imageLoader.cacheForType(imageType).containsKey(url) ? imageLoader.cacheForType(imageType).get(url) : null;
	}

	/**
	 * Tells media areas this view does not run loading work on its own threads.
	 */
	@Override
	public boolean isSupportAsyncLoading() {
		return false;
	}

	@Override
	public void postAsyncTask(Runnable task) {

	}

	/**
	 * @param textStyle the textStyle to set
	 */
	public void setTextStyle(byte textStyle) {
		this.textStyle = textStyle;
	}
	
	/**
	 * Safe to call when nothing is playing; clearing and hiding leave the label as if the
	 * animation had ended.
	 */
	public void stopLikeAnimation(){
		if(likeAnimText != null){
			likeAnimText.clearAnimation();
			likeAnimText.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Shows the "+1" label and runs the animation. The end callback posts the hide to mainHandler,
	 * so release(), which empties that queue, may drop it; release hides the label itself.
	 */
	public void playLikeAnimation() {
		Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.priaise_anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if(likeAnimText != null){
							likeAnimText.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		});
		likeAnimText.setVisibility(View.VISIBLE);
		likeAnimText.startAnimation(anim);
	}

	/** The related-message info and flag the detail twin hands over with the message. */
	String relatedInfo;
	int relatedFlag;

	public void setRelatedInfo(String info) {
		this.relatedInfo = info;
	}

	public void setRelatedFlag(int flag) {
		this.relatedFlag = flag;
	}
}

/*
 * Shows the detail screen for a picture vote attached to a message. The intent supplies the
 * message, and VoteUtil.isSingleVote picks either a one-picture yes/no layout or a pager layout
 * with one page per picture. A vote query is sent before any view is built. When a result reaches
 * updateVote, the activity stores voters, accounts and per-picture counts, and update() redraws
 * counts, progress rings, titles and voter icons. Images missing from the RemoteResourceManager
 * caches show a default and are queued; handleCacheEvent later fills every view that imageCache
 * maps to the loaded URL.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.VotePagerAdapter;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.CircleProgressView;
import com.tencent.WBlog.component.DotNumberView;
import com.tencent.WBlog.component.CircleProgressFinishListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.VoteResult;
import com.tencent.WBlog.utils.VoteUtil;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.VotePicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoteDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CacheEventListener, CircleProgressFinishListener {
	
	private final String TAG = "VoteDetailActivity";
	/**
	 * Negative of the vote_msg_detail_button_top dimension, set in initVal and used by onFinish as
	 * the upward slide. For example, a 60px dimension gives -60, so the button frame moves 60px
	 * up.
	 */
	private int needMoveY = 0;
	protected LayoutInflater mInFlater;
	private RelativeLayout voteButtonRela = null;
	private FrameLayout voteButtonFrameLayout = null;
	private RelativeLayout voteUserLayout = null;
	private boolean anitationFlag = false;
	private RemoteResourceManager mResManager;
	/**
	 * Set in initExtras before setContentView. It decides the layout and which view fields get
	 * filled: the single-vote fields or the multi-vote fields, never both.
	 */
	private boolean isOne = true;
	/**
	 * Filled from counts[1] and counts[0] of the VoteResult in updateVote.
	 */
	private long voteYesCnt = 0;
	private long voteNoCnt = 0;
	/**
	 * When true, each update() run also starts the onFinish slide animation.
	 */
	private boolean isDone = true;
	
    // single vote
    private ImageView imageYesUser1;
    private ImageView imageYesUser2;
    private ImageView imageYesUser3;
    private ImageView imageNoUser1;
    private ImageView imageNoUser2;
    private ImageView imageNoUser3;
    private CircleProgressView buttonYes = null;
    private CircleProgressView buttonNo = null;
    private TextView textViewTitleAction = null;
    private TextView textViewTitle = null;
    
    // multiple vote
    private ViewPager viewPager = null;
    private VotePagerAdapter viewPagerAdapter = null;
    private LinearLayout voteUserLinearLayout = null;
    private DotNumberView dotNumberView = null;
    private RelativeLayout voteButtonsRelaMany = null;
    private TextView textViewVoteCnt = null;
	private ImageView user1, user2, user3, user4, user5, user6 = null;

    /**
     * URLs requested by this activity and not yet delivered; handleCacheEvent ignores loads for
     * any other URL.
     */
    private List mReqUrl = new ArrayList();
    private MsgItem msgItem = null;
    /**
     * Selected picture in a multi vote, -1 when the intent has no "index". The multi branch of
     * update() needs it to be 0 or more.
     */
    private int clickIndex = -1;
    /**
     * Copied from msgItem.picInfos.size(); it sizes the pager, the dots and listVote.
     */
    private int picInfoSize = 0;
    private CircleProgressView buttonCircle = null;
    ArrayList voteAccounts = null;
    ArrayList voteUsers = null;
    PicVoteData picVoteData = null;
    private long voteSumCnt = 0;
    /**
     * One Long count per picture, rebuilt by updateVote with exactly picInfoSize entries.
     */
    private List listVote = new ArrayList();
    
    private VotePictureQueryCallback mQueryVotePictureCallback = new VoteDetailQueryCallback(this); //查询投票的结果
    /**
	 * 缓存控件和图片的URL, 以方便ImageRequest回调时更新图片。
	 */
    private Map imageCache = new HashMap();
    /**
	 * 记录图片请求错误的次数。
	 * 当错误次数超过MAX_RETRY后不再重试。
	 */
    private HashMap fails = new HashMap();
	/** 最大重试次数 */
	private final int MAX_RETRY = 3;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	mInFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	mResManager = mApp.getRemoteResourceManager();
    	
    	/*
    	 * 注册事件处理
    	 */
		mApp.getMessageDispatcher().addCacheListener(3005, this);
		mApp.getMessageDispatcher().addCacheListener(3007, this);
        mApp.getVoteManager().addCallback(mQueryVotePictureCallback);
    	
    	// initExtras must run before setContentView because it sets isOne, which chooses the
    	// layout. initVal must come after, since it looks up views in that layout.
    	initExtras();
    	if(isOne)
    	{
            setContentView(R.layout.vote_one_detail_layout);
    	}
    	else
    	{
    		setContentView(R.layout.vote_more_detail_layout);
    	}
    	
    	initVal();

    }

    /**
     * Refreshes the visible vote from the current fields. The multi branch indexes picInfos
     * with clickIndex, which must be a valid index, not -1.
     */
    final void update()
    {
    	if(isOne)
    	{
            // Both rings show integer percentages of the sum. For example, yes 3 and no 1 give 75
            // and 25, and yes 1 of 3 truncates to 33. A zero sum shows 0 on both rings instead of
            // dividing by zero.
            voteSumCnt = voteYesCnt + voteNoCnt;
            List imageListYes = null;
            List imageListNo = null;
            // Byte 1 asks for the yes side's icons and 0 for the no side's, matching counts[1] and
            // counts[0].
            imageListYes = VoteUtil.getVoteIcons((byte) 1, voteUsers, voteAccounts);
            imageListNo = VoteUtil.getVoteIcons((byte) 0, voteUsers, voteAccounts);

            updateImageYes(imageListYes);
    		
            updateImageNo(imageListNo);
            
    		setVoteCntTextView(voteYesCnt, true);
    		setVoteCntTextView(voteNoCnt, false);
    		
    		buttonYes.setProgressWithStatus((int)(voteSumCnt == 0 ? 0 : voteYesCnt * 100 / voteSumCnt), false, false, false);
    		buttonNo.setProgressWithStatus((int)(voteSumCnt == 0 ? 0 : voteNoCnt * 100 / voteSumCnt), false, false, false);
    		
    		if(isDone){
    			onFinish();
    		}
    		
            
    	}
    	else
    	{
    		// The picture-index overload; clickIndex must index msgItem.voteInfo.picInfos or the
    		// get calls below throw.
    		List imageList = VoteUtil.getVoteIcons(clickIndex, msgItem.voteInfo, voteUsers, voteAccounts);
    		updateIconImage(imageList);

    		// --------------更新标题和左下角链接------------------
    		String title = (msgItem.voteInfo.picInfos.get(clickIndex)).picName;
    		String titleAction = (msgItem.voteInfo.picInfos.get(clickIndex)).url;
    		textViewTitle.setText(title);
    		textViewTitleAction.setText(titleAction);
            
    		if (isDone)
    		{
    			onFinish();
    		}        		
    	}
    }
    
    /**
     * Takes the vote the query returned: voters, accounts and counts, then refreshes the screen.
     * A multi vote with no page chosen shows the first.
     */
    final void updateVote(VoteInfo info)
    {
    	// Drops null results and results for another message, so a late answer for a different
    	// msgId cannot overwrite this screen.
    	if (info == null || info.msgId != msgItem.msgId)
    	{
    		return;
    	}
    	voteUsers = info.voteUsers;
    	voteAccounts = info.voteAccounts;
    	picVoteData = info.voteData;
    	// Writes the fresh data back into msgItem as well, so later VoteUtil calls that take
    	// msgItem see the same voters as the fields.
    	msgItem.voteUsers = info.voteUsers;
    	msgItem.voteAccounts = info.voteAccounts;
    	msgItem.voteData = info.voteData;
    	VoteResult result = VoteUtil.computeResult(msgItem, picVoteData, msgItem.fakePicId);
    	voteYesCnt = result.counts[1];
    	voteNoCnt = result.counts[0];
    	listVote.clear();
    	// Pads with zeros when computeResult returns fewer counts than pictures. For example, 4
    	// pictures and 2 counts give [c0, c1, 0, 0]. This keeps listVote.get(index) valid for
    	// every page.
    	for (int i = 0; i < picInfoSize; i++)
    	{
    		listVote.add(Long.valueOf(i < result.counts.length ? result.counts[i] : 0));
    	}
    	// A multi vote opened without an index would otherwise reach update() with -1.
    	if (!isOne && clickIndex < 0)
    	{
    		clickIndex = 0;
    	}
    	update();
    }

    /**
     * up selects the yes text view, otherwise the no view. The text is the count followed by "票",
     * for example 12 becomes "12票".
     */
    private void setVoteCntTextView(long voteCnt, boolean up)
    {
    	TextView textView = null;
    	if(up)
    	{
    		textView = (TextView) findViewById(R.id.vote_detail_yes_textview);
    	}
    	else
    	{
    		textView = (TextView) findViewById(R.id.vote_detail_no_textview);
    	}
    	
    	textView.setText(voteCnt + "票");
    }
    
    /**
     * A null list leaves the row untouched. All three icons are shown first, then slots past the
     * list size are hidden; entries after the third are ignored. An empty list leaves all three
     * visible with their current images.
     */
    private void updateImageNo(List listId)
    {
    	if(listId != null)
    	{
    		imageNoUser1.setVisibility(View.VISIBLE);
            imageNoUser2.setVisibility(View.VISIBLE);
            imageNoUser3.setVisibility(View.VISIBLE);
            if (listId.size() == 1)
            {
                setUserIcon(imageNoUser1, (String)listId.get(0));
                imageNoUser2.setVisibility(View.INVISIBLE);
                imageNoUser3.setVisibility(View.INVISIBLE);
            }
            else if (listId.size() == 2)
            {
                setUserIcon(imageNoUser1, (String)listId.get(0));
                setUserIcon(imageNoUser2, (String)listId.get(1));
                imageNoUser3.setVisibility(View.INVISIBLE);
            }
            else if (listId.size() >= 3)
            {
                setUserIcon(imageNoUser1, (String)listId.get(0));
                setUserIcon(imageNoUser2, (String)listId.get(1));
                setUserIcon(imageNoUser3, (String)listId.get(2));
            }
    	}
    }

    /**
     * Same slot rules as updateImageNo, applied to the yes row.
     */
    private void updateImageYes(List listId)
    {
    	if(listId != null)
    	{
    		imageYesUser1.setVisibility(View.VISIBLE);
            imageYesUser2.setVisibility(View.VISIBLE);
            imageYesUser3.setVisibility(View.VISIBLE);
            if (listId.size() == 1)
            {
                setUserIcon(imageYesUser1, (String)listId.get(0));
                imageYesUser2.setVisibility(View.INVISIBLE);
                imageYesUser3.setVisibility(View.INVISIBLE);
            }
            else if (listId.size() == 2)
            {
                setUserIcon(imageYesUser1, (String)listId.get(0));
                setUserIcon(imageYesUser2, (String)listId.get(1));
                imageYesUser3.setVisibility(View.INVISIBLE);
            }
            else if (listId.size() >= 3)
            {
                setUserIcon(imageYesUser1, (String)listId.get(0));
                setUserIcon(imageYesUser2, (String)listId.get(1));
                setUserIcon(imageYesUser3, (String)listId.get(2));
            }

    	}
    }

    /**
     * Fills at most six slots in list order, and all six stay visible. Slots beyond the list size
     * keep whatever image they had before. A null list throws at size().
     */
    private void updateIconImage(List imageList)
    {
    	user1.setVisibility(View.VISIBLE);
        user2.setVisibility(View.VISIBLE);
        user3.setVisibility(View.VISIBLE);
        user4.setVisibility(View.VISIBLE);
        user5.setVisibility(View.VISIBLE);
        user6.setVisibility(View.VISIBLE);
        if (imageList.size() == 1)
        {
            setUserIcon(user1, (String)imageList.get(0));
        }
        else if (imageList.size() == 2)
        {
            setUserIcon(user1, (String)imageList.get(0));
            setUserIcon(user2, (String)imageList.get(1));
        }
        else if (imageList.size() == 3)
        {
            setUserIcon(user1, (String)imageList.get(0));
            setUserIcon(user2, (String)imageList.get(1));
            setUserIcon(user3, (String)imageList.get(2));
        }
        else if (imageList.size() == 4)
        {
            setUserIcon(user1, (String)imageList.get(0));
            setUserIcon(user2, (String)imageList.get(1));
            setUserIcon(user3, (String)imageList.get(2));
            setUserIcon(user4, (String)imageList.get(3));	
        }
        else if (imageList.size() == 5)
        {
            setUserIcon(user1, (String)imageList.get(0));
            setUserIcon(user2, (String)imageList.get(1));
            setUserIcon(user3, (String)imageList.get(2));
            setUserIcon(user4, (String)imageList.get(3));
            setUserIcon(user5, (String)imageList.get(4));
        }
        else if (imageList.size() >= 6)
        {
            setUserIcon(user1, (String)imageList.get(0));
            setUserIcon(user2, (String)imageList.get(1));
            setUserIcon(user3, (String)imageList.get(2));
            setUserIcon(user4, (String)imageList.get(3));
            setUserIcon(user5, (String)imageList.get(4));
            setUserIcon(user6, (String)imageList.get(5));	
        }    	
    }
    
    /**
     * 初始化传递的数据信息
     */
    private boolean initExtras()
    {
    	boolean initSuc = false;
    	Intent intent = getIntent();
    	
		msgItem = (MsgItem) intent.getSerializableExtra("msgItem");
		voteAccounts = msgItem.voteAccounts;
		voteUsers = msgItem.voteUsers;
		picVoteData = msgItem.voteData;
		// -1 when the caller passed no "index".
		clickIndex = intent.getIntExtra("index", -1);
		boolean isMyVote = VoteUtil.hasVoted(msgItem);
		boolean isOverDue = VoteUtil.isExpired(msgItem);
		isOne = VoteUtil.isSingleVote(msgItem);
		picInfoSize = msgItem.picInfos.size();

    	if(voteAccounts == null || voteUsers == null || picVoteData == null)
    	{
    	}
    	else
    	{
        	DebugLog.logDebug(TAG, "[initExtras] msgItem:" + msgItem.hashCode() + " clickIndex:" + clickIndex + " voteFlag:" + isMyVote
        			+ " voteExpire:" + isOverDue + " isSingle:" + isOne);
        	DebugLog.logDebug(TAG, "[initExtras] votePic.size:" + msgItem.picInfos.size() + " voteUser.size:" + voteUsers.size()
        			+ " voteAccount.size:" + voteAccounts.size());
        	initSuc = true;
    	}
	    long voteId = msgItem.msgId;
	    short reason = 5;
	    // isSingle is sent as 1 for a multi-picture vote and 0 for a single vote.
	    byte isSingle = 0;
		if(!isOne)
		{
			isSingle = 1;
		}
        mApp.getVoteManager().queryVotePicture(voteId, (byte) 1, (byte) 0, "", reason, (byte) 0, 0, "", isSingle);
    	return initSuc;
    }
    
    /**
     * Removes exactly the two event codes and the callback added in onCreate, so the dispatcher
     * and vote manager no longer hold this activity.
     */
    @Override
	public void onDestroy() {
    	super.onDestroy();
        mApp.getMessageDispatcher().removeCacheListener(3005, this);
        mApp.getMessageDispatcher().removeCacheListener(3007, this);
        mApp.getVoteManager().removeCallback(mQueryVotePictureCallback);
	}
    
    private void initVal()
    {
    	needMoveY = -(int)(getResources().getDimension(R.dimen.vote_msg_detail_button_top));

    	if(isOne)
    	{
            textViewTitle = (TextView) findViewById(R.id.vote_detail_title_one);
            textViewTitleAction = (TextView) findViewById(R.id.vote_detail_title_link_one);
            buttonYes = (CircleProgressView) findViewById(R.id.vote_button_yes_one);
            buttonYes.setOnClickListener(this);
            buttonYes.setListener(this);
            buttonNo = (CircleProgressView) findViewById(R.id.vote_button_no_one);
            buttonNo.setOnClickListener(this);
            
            voteButtonRela = (RelativeLayout) findViewById(R.id.vote_buttons_relative);
            voteButtonFrameLayout = (FrameLayout) findViewById(R.id.vote_buttons_framelayout);
            voteUserLayout = (RelativeLayout) findViewById(R.id.vote_user_layout);
            
            // The single layout always shows the first picture and its title and link.
            ImageView imageView = (ImageView) findViewById(R.id.vote_detail_imageview);
            // A single vote always shows picture 0, so picInfos and voteInfo.picInfos must not
            // be empty.
            setVoteImg(imageView, (msgItem.picInfos.get(0)).picUrl);
            
            // --------------更新标题和左下角链接------------------
            String title = (msgItem.voteInfo.picInfos.get(0)).picName;
            textViewTitle.setText(title);
            String titleAction = (msgItem.voteInfo.picInfos.get(0)).url;
            textViewTitleAction.setText(titleAction);

            imageYesUser1 = (ImageView) findViewById(R.id.vote_yes_one_user1);
            imageYesUser2 = (ImageView) findViewById(R.id.vote_yes_one_user2);
            imageYesUser3 = (ImageView) findViewById(R.id.vote_yes_one_user3);
            
            
            imageNoUser1 = (ImageView) findViewById(R.id.vote_no_one_user1);
            imageNoUser2 = (ImageView) findViewById(R.id.vote_no_one_user2);
            imageNoUser3 = (ImageView) findViewById(R.id.vote_no_one_user3);
            
    	}
    	else
    	{
    		textViewTitleAction = (TextView) findViewById(R.id.vote_detail_title_link_many);
    		textViewTitle = (TextView) findViewById(R.id.vote_detail_title_many);
            viewPager = (ViewPager) findViewById(R.id.vote_detail_pager_many);
            viewPager.setOnPageChangeListener(this);
            viewPagerAdapter = new VotePagerAdapter();
            viewPager.setAdapter(viewPagerAdapter);
            
            buttonCircle = (CircleProgressView) findViewById(R.id.vote_button_yes_many);
            buttonCircle.setOnClickListener(this);
            buttonCircle.setListener(this);
            
            voteButtonsRelaMany = (RelativeLayout) findViewById(R.id.vote_buttons_relative_many);

            voteUserLinearLayout = (LinearLayout) findViewById(R.id.vote_user_layout_many);
            textViewVoteCnt = (TextView) findViewById(R.id.vote_detail_more_textview);
            
            dotNumberView = (DotNumberView) findViewById(R.id.vote_detail_dotarray);
            // Starts the dots at the first page; they move to clickIndex below when one was
            // passed.
            dotNumberView.showDots(0, picInfoSize);
            
            user1 = (ImageView) findViewById(R.id.vote_detail_user1);
            user2 = (ImageView) findViewById(R.id.vote_detail_user2);
            user3 = (ImageView) findViewById(R.id.vote_detail_user3);
            user4 = (ImageView) findViewById(R.id.vote_detail_user4);
            user5 = (ImageView) findViewById(R.id.vote_detail_user5);
            user6 = (ImageView) findViewById(R.id.vote_detail_user6);

            
            // One pager page per entry in picInfos; picInfoSize was taken from picInfos.size().
            for(int i = 0; i < picInfoSize; i++)
            {
            	// Inflated with no parent; the adapter receives the page view as is.
            	View page = mInFlater.inflate(R.layout.vote_pager_item, null);
            	ImageView imageViewDetail = (ImageView) page.findViewById(R.id.vote_pager_item_imageview);
            	setVoteImg(imageViewDetail, (msgItem.picInfos.get(i)).picUrl);
            	viewPagerAdapter.addView(page);
            }
            // Moves the pager to the tapped picture with a smooth scroll and moves the dots to
            // match.
            if(clickIndex != -1)
            {
                viewPager.setCurrentItem(clickIndex, true);
                dotNumberView.showDots(clickIndex, picInfoSize);
            }

    	}
    }
    
    /**
     * Unboxes listVote at index. The caller must keep index below listVote.size(), which is empty
     * until the first updateVote.
     */
    private void updateSelectVoteCnt(int index)
    {
		long data = (Long) (listVote.get(index));
		textViewVoteCnt.setText(data + "票");
		DebugLog.logDebug(TAG, "[updateSelectVoteCnt] data:" + data);
    }
    
    /**
     * Looks up the icons by the picture's picId and only logs how many there are. The icon views
     * themselves are filled by update() through updateIconImage.
     */
    private void updateVoteUsers(int index)
    {
        List imageList = VoteUtil.getVoteIcons(((msgItem.voteInfo.picInfos.get(index)).picId), voteUsers, voteAccounts);
        DebugLog.logDebug(TAG, "[updateVoteUsers] iconList.size:" + imageList.size());
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    
    }

	/**
	 * Each vote button runs its ring's progress to 80 with all three status flags set. The no case
	 * runs on into default, which only breaks.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.vote_button_yes_many:
		    anitationMany();
			break;
		case R.id.vote_button_yes_one:
			DebugLog.logDebug(TAG, "[onClick] button yes..");
			anitation(true);
			break;
		case R.id.vote_button_no_one:
			DebugLog.logDebug(TAG, "[onClick] button no..");
			anitation(false);
		default:
			break;
		}
	}
	private void anitationMany()
	{
		buttonCircle.setProgressWithStatus(80, true, true, true);
	}

	private void anitation(boolean isYes)
	{
		(isYes ? buttonYes : buttonNo).setProgressWithStatus(80, true, true, true);
	}
	
	/**
	 * Vertical slide from targetY to y over 500 ms. setFillAfter keeps the view at y once the
	 * animation ends.
	 */
	private Animation getAnimation(int targetY, int y)
	{
		TranslateAnimation translate2 = new TranslateAnimation(0, 0, targetY, y);
		translate2.setDuration(500);
		translate2.setFillAfter(true);
		return translate2;

	}
	/**
	 * Vertical slide from the view's place to y over 500 ms, kept at the end position.
	 */
	private Animation getAnimation(int y)
	{
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, y);
		translate.setDuration(500);
		translate.setFillAfter(true);
		return translate;
	}
	
	/**
	 * "/2000" is appended before any lookup. The suffixed URL is therefore the key in the cache,
	 * mReqUrl and imageCache, and a load event matches only that form. Tag 2 tells updateImage to
	 * read this picture from cache type 2 later.
	 */
	private void setVoteImg(ImageView imageView, String url)
	{
		url += "/2000";
		DebugLog.logDebug(TAG, "[setVoteImg] url:" + url);
        if (mResManager.cacheForType(2).containsKey(url)) { 
        	imageView.setImageBitmap(mResManager.cacheForType(2).get(url));
        } else {
        	mApp.getSkinManager().setSkinImage(imageView, R.drawable.hall_img_square_tpdefault);
            add2RequestList(url, 2);
        }
        imageView.setTag(R.id.vote_tag, Integer.valueOf(2));
        imageCache.put(imageView, url);
    }
    
    /**
     * The URL gets DisplayUtils.appendSmallSize before lookup, and the result is the key used
     * everywhere after. Tag 0 sends updateImage to cache type 0.
     */
    private void setUserIcon(ImageView imageView, String url) {
    	
    	url = DisplayUtils.appendSmallSize(url);
    	DebugLog.logDebug(TAG, "[setVoteImg] url:" + url);
        if (mResManager.cacheForType(0).containsKey(url)) { 
        	imageView.setImageBitmap(mResManager.cacheForType(0).get(url));
        } else {
            /*
             * 如果缓存中没有，则先显示默认头像，然后添加至请求队列
             */
        	mApp.getSkinManager().setSkinImage(imageView, R.drawable.wb_head_default);
            add2RequestList(url, 0);
        }
        imageView.setTag(R.id.vote_tag, Integer.valueOf(0));
        imageCache.put(imageView, url);
    }

    /**
     * 更新图片
     */
    private void updateImage(String url) {
    	// Scans every entry because several views can map to one URL. imageCache is keyed by view,
    	// so a reused view keeps only its latest URL, and a late load of its old URL does not
    	// overwrite it.
    	for (Iterator iter=imageCache.entrySet().iterator(); iter.hasNext(); ) {
    		Map.Entry entry = (Map.Entry)iter.next();
    		ImageView imageView = (ImageView)entry.getKey();
    		String imageUrl = (String)entry.getValue();
    		if (url.equals(imageUrl)) {
    			/*
    			 * 根据控件标记的图片类型，从对应的缓存中取图。
    			 */
    			int tag = ((Integer)imageView.getTag(R.id.vote_tag)).intValue();
    			if (tag == 2) {
                	imageView.setImageBitmap(mResManager.cacheForType(2).get(imageUrl));
    			} else if (tag == 0) {
                	imageView.setImageBitmap(mResManager.cacheForType(0).get(imageUrl));
    			}
    		}
    	}
    }
    
    @Override
	public void handleCacheEvent(Message msg) {
		// Only code 3005 is acted on, and msg.obj must then be an ImageRequest. A URL this
		// activity did not request is ignored. Once the views are updated, the URL leaves both
		// fails and mReqUrl.
		if (msg.what == 3005) {
			ImageRequest data = (ImageRequest) msg.obj;
			if (mReqUrl.contains(data.url)) {
				fails.remove(data.url);
				DebugLog.logDebug(TAG, "[handleCacheEvent] msg.what:" + msg.what);
				updateImage(data.url);
				mReqUrl.remove(data.url);
			}
		}
	}

    /**
     * 如果请求次数没有超过上限，并且请求队列中不包含该URL，
     * 则将url添加至请求队列。
     */
    private void add2RequestList(String url, int type) {
        // An absent entry counts as 0 failures. Loading goes ahead while the count is at most
        // MAX_RETRY: a count of 3 still loads, and 4 is skipped. mReqUrl holds each URL once, but
        // loadImage is called on every pass.
        int failCnt = (fails.get(url) == null) ? 0 : ((Integer) fails.get(url)).intValue();
        if (failCnt <= MAX_RETRY) {
            if (!mReqUrl.contains(url)) {
                mReqUrl.add(url);
            }
            mResManager.loadImage(url, type);
        }
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * 设定图片标题、链接、投票人等
	 */
	@Override
	public void onPageSelected(int position) {
		if(isOne)
		{
			return;
		}
		clickIndex = position;
        
        update(position, position < listVote.size());
        // 根据下标更新投票人的头像、标题和链接
        update();
	}
	/**
	 * 滑动图片设置图片显示
	 */
    private void update(int index, boolean update) {
        dotNumberView.showDots(index, picInfoSize);
        if (update) {
            updateSelectVoteCnt(index);
            updateVoteUsers(index);
            updateTitleAction(index);
            updatePicName(index);
        }
    }
    /**
     * 更新图片标题
     */
    private void updatePicName(int index)
    {
    	String title = (msgItem.voteInfo.picInfos.get(index)).picName;
        textViewTitle.setText(title);
    }
    /**
     * 更新图片链接
     */
    private void updateTitleAction(int index)
    {
    	String titleAction = (msgItem.voteInfo.picInfos.get(index)).url;
        textViewTitleAction.setText(titleAction);
    }

	/**
	 * Runs when a ring that registered this listener finishes, and from update() when isDone. The
	 * button frame slides by needMoveY while the voter area is shown and slides in. For example, a
	 * height of 200 with needMoveY -60 starts the voter area 260px below and ends it at 0.
	 */
	@Override
	public void onFinish() {
    	if(isOne)
    	{
        	Animation translate = getAnimation(needMoveY);
        	voteButtonFrameLayout.startAnimation(translate);
        	
        	int y = voteButtonRela.getHeight() - needMoveY;
        	DebugLog.logDebug(TAG, "[anitation] y:" + y);
        	Animation translate2 = getAnimation(y, 0);
        	voteUserLayout.setVisibility(View.VISIBLE);
        	voteUserLayout.startAnimation(translate2);
    	}
    	else
    	{
    		Animation translate = getAnimation(needMoveY);
    		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.vote_buttons_layout_many);
    		frameLayout.startAnimation(translate);

        	// Same start offset as the single branch, measured from the multi-vote button layout;
        	// a view not yet laid out reports height 0, leaving only -needMoveY.
        	int y = voteButtonsRelaMany.getHeight() - needMoveY;
        	Animation translate2 = getAnimation(y, 0);
        	voteUserLinearLayout.setVisibility(View.VISIBLE);
        	voteUserLinearLayout.startAnimation(translate2);
       	
    	}

	}
}

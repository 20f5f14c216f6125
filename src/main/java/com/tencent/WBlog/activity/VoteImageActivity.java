/*
 * Shows the pictures of one vote message in a swipeable pager and lets the user vote. A
 * single-picture vote is a yes/no choice (1 is yes, 0 is no); a multi-picture vote picks the
 * picture at the current pager position. onCreate reads the intent through pasreIntent, builds the
 * views in initLayout, then redraws titles, buttons, counts and the voter strip through
 * updateDyData once isDone is set. A vote click sends the choice to the vote manager, records it
 * in msgItem.fakePicId, animates the buttons, adds a local vote to the counts and broadcasts it.
 * Voter lists arrive through mQueryVotePictureCallback into mFakelist, and avatar downloads come
 * back through handleCacheEvent; onDestroy unregisters both listeners that onCreate registers.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.BaseActivityForProcess;
import com.tencent.WBlog.adapter.VotePicAdapter;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.CircleProgressView;
import com.tencent.WBlog.component.MyScrollView;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.PicView;
import com.tencent.WBlog.component.StrinptTipsView;
import com.tencent.WBlog.component.CircleProgressFinishListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.WBlog.utils.AppExitUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.VoteResult;
import com.tencent.WBlog.utils.VoteUtil;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.VotePicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements four listener interfaces. Button and voter-strip clicks arrive through onClick, the
 * end of the exit animation through onAnimationEnd, avatar download events through
 * handleCacheEvent, and the end of a circle progress animation through onFinish.
 */
public class VoteImageActivity extends BaseActivityForProcess implements
		View.OnClickListener, Animation.AnimationListener, CacheEventListener, CircleProgressFinishListener {

	private final String TAG = "VoteDetailActivity";

	/**
	 * Background layer that fades in on create and fades out in finish; onAnimationEnd hides it.
	 */
	private View cover;

	private static final int MAX_VOTER_COUNT = 10;

	/**
	 * Pictures shown by the pager, after pasreIntent has removed video entries; pager positions
	 * index into this list.
	 */
	ArrayList picInfolist;
	private RemoteResourceManager mResManager;

	private ArrayList imagePos = null;

	private int mLikeCount = 0;

	private boolean mILike = false;

	private MyViewPager mViewPager;

	VotePicAdapter mAdapter;

	/**
	 * Pager index of the picture the screen opened on; computeCurrentPos sets it, and it stays 0
	 * when no match is found.
	 */
	int startPos = 0;

	private boolean isDownloadSuc = false;

	private String mCurrentUrl;

	private Handler mHandler = new Handler();

	boolean isRequest = false;

	private Toast mToast;

	/**
	 * Result of VoteUtil.isSingleVote. When true, the yes/no pair of buttons is shown; when false,
	 * the single circle button is shown and the pager position is the choice.
	 */
	boolean isOne = true;

	// 此标记表示投过票
	boolean isDone = false;
	// 投票人数
	private long voteYesCnt = 0;
	private long voteNoCnt = 0;
	// 投票button
	private CircleProgressView buttonYes = null;
	private CircleProgressView buttonNo = null;

	TextView textViewTitleAction = null;
	private TextView textViewTitle = null;
	MsgItem msgItem = null;

	private CircleProgressView buttonCircle = null;

	/**
	 * In single mode this holds the total; in multi mode updateVoteCnt overwrites it with the
	 * count of the picture at pos.
	 */
	private long voteSumCnt = 0;

	private int OFFSET_X = 5;

	/**
	 * Voter strip currently attached to the layout, replaced on each addUserView call.
	 * setVoteCntTextView and updateVoteCnt look up count views inside it, so addUserView must run
	 * first.
	 */
	private View viewUser;
	MyScrollView mScrollView = null;

	/**
	 * True when the message author matches the own account, ignoring case; onCreate treats such
	 * messages as already voted.
	 */
	boolean mselfVote = false;

	/**
	 * Voter details per picture id, filled by queryVotePictureCallback. Single mode only uses slot
	 * 0, while multi mode indexes it by currentPos.
	 */
	VoteInfo[] mFakelist = new VoteInfo[4];
	// 自己的账户
	private String mAcc = "";

	/**
	 * Receives the voter query and vote replies from the vote manager. Replies for other messages
	 * are dropped by comparing msgId.
	 */
	private VotePictureQueryCallback mQueryVotePictureCallback = new VotePictureQueryCallback() {

		@Override
		public void queryVotePictureCallback(int result, byte picId,
				VoteInfo voteInfo) {
			DebugLog.logDebug(TAG, "[queryVotePictureCallback]  result: " + result
					+ " picId: " + picId);
			// Out-of-range picIds are dropped, so a reply can never write past the four slots.
			if (voteInfo != null && voteInfo.msgId == msgItem.msgId && picId >= 0 && picId < mFakelist.length) {
				mFakelist[picId] = voteInfo;

				// Passing true makes addUserView slide the voter strip in, because voter data has
				// just arrived.
				updateDyData(picId, true);
			}

		}

		@Override
		public void votePictureCallback(int result, long msgId, String errorString) {
			// The vote cast on this message has been answered.
			if (msgId != msgItem.msgId) {
				return;
			}

			DebugLog.logDebug(TAG, "[votePictureCallback] result:" + result + " msgId:" + msgId);

			// The reply carries no counts, so the redraw uses the counts computeResult derives
			// from msgItem and its local fakePicId.
			isDone = true;
			updateDyData(currentPos, false);
		}
	};

	protected LayoutInflater mInFlater;
	private PicInf mCurrentPicInf;
	private int mPicType;
	int mLikeSeq;
	int currentPos;

	StrinptTipsView pointView;

	/**
	 * Per-url failure counts read by add2RequestList; handleCacheEvent removes a url's entry once
	 * its image arrives.
	 */
	private HashMap fails = new HashMap();
	private final int MAX_RETRY = 3;
	/**
	 * Avatar urls still awaited. handleCacheEvent only acts on urls listed here, and the contains
	 * check keeps each url listed once.
	 */
	private List mReqUrl = new ArrayList();

	private ImageView imageYesUser1;
	private ImageView imageYesUser2;
	private ImageView imageYesUser3;
	private ImageView imageYesUser4;

	private ImageView imageNoUser1;
	private ImageView imageNoUser2;
	private ImageView imageNoUser3;
	private ImageView imageNoUser4;

	private TextView textEmptyFirst;
	private TextView textEmptySecond;

	private ImageView user1;
	private ImageView user2;
	private ImageView user3;
	private ImageView user4;
	private ImageView user5;
	private ImageView user6;

	/**
	 * Fades the cover from transparent to opaque over 500 ms and makes it visible.
	 */
	private void alphaInBg() {
		AlphaAnimation mAnim = new AlphaAnimation(0.0f, 1.0f);
		mAnim.setDuration(500);
		cover.startAnimation(mAnim);
		cover.setVisibility(View.VISIBLE);
	}

	/**
	 * Broadcasts the vote as a two-element long array {message id, choice} together with the
	 * message's voter users, accounts and vote data.
	 */
	public void send(long sId, long choice) {
		// 发送广播
		Intent intent = new Intent("android.intent.action.VOTE_BROADCAST");
		intent.putExtra("msg", new long[] { sId, choice });
		intent.putExtra("voteusers",
				msgItem.voteUsers);
		intent.putExtra("voteaccounts",
				msgItem.voteAccounts);
		intent.putExtra(
				"votedata",
				msgItem.voteData);
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle onCreate) {
		super.onCreate(onCreate);
		// The cache listener for event 3005 and the vote callback registered here are both removed
		// in onDestroy.
		mResManager = mApp.getRemoteResourceManager();
		mResManager.resume();
		mApp.getMessageDispatcher().addCacheListener(3005, this);
		mApp.getVoteManager().addCallback(mQueryVotePictureCallback);

		mInFlater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(R.layout.vote_picture_view);

		mAdapter = new VotePicAdapter(this, false);

		// Holds true when pasreIntent found vote data on the message, which is the case in which
		// the first redraw runs.
		boolean pasreIntentfail = pasreIntent(getIntent());

		// msgItem is dereferenced here, so the MSGITEM extra is required. A null own account makes
		// equalsIgnoreCase return false.
		mselfVote = msgItem.author.equalsIgnoreCase(mAcc);

		// Runs after pasreIntent because it needs picInfolist, startPos and isOne.
		initLayout();

		if (pasreIntentfail) {
			// Already voted, expired, or own messages go straight to the results view instead of
			// waiting for a vote.
			isDone = mselfVote || VoteUtil.hasVoted(msgItem)
					|| VoteUtil.isExpired(msgItem);
			updateDyData(currentPos, false);
		}
		alphaInBg();
		// A second redraw is posted 100 ms later; it runs only if isDone is true at that time.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isDone) {
					updateDyData(currentPos, false);
				}
			}
		}, 100);

		// Voter details are fetched at start only when opening on the first position. For other
		// positions they are fetched once a vote animation finishes, through onFinish.
		if (currentPos == 0) {
			requestUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		mApp.getMessageDispatcher().removeCacheListener(3005, this);

		// Recycles the bitmaps of PicView pages still attached to the pager before asking cache
		// type 8 to check its release.
		for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
			View v = mViewPager.getChildAt(i);
			if (v instanceof PicView)
				((PicView) v).recycle();
		}
		((ImageCacheEx) mApp.getRemoteResourceManager().cacheForType(8)).checkRelease();
		mApp.getVoteManager()
				.removeCallback(mQueryVotePictureCallback);

		super.onDestroy();
	}

	/**
	 * Fills the picture list, current picture, positions, type, message and own account from
	 * intent extras. It seeds the image cache, drops videos, computes the start position and
	 * initial counts, and returns true only when vote data exists.
	 */
	private boolean pasreIntent(Intent intent) {
		boolean isOk = false;
		picInfolist = (ArrayList) intent
				.getSerializableExtra("microblog.intent.extra.PICINFOLIST");
		mCurrentPicInf = (PicInf) intent
				.getSerializableExtra("microblog.intent.extra.CURREN_PIC_INFO");
		imagePos = (ArrayList) intent
				.getSerializableExtra("microblog.intent.extra.VIEW_POSITION_LIST");
		mAdapter.setImagePositions(imagePos);

		mPicType = getIntent().getIntExtra(
				"microblog.intent.extra.TYPE",
				2);

		msgItem = (MsgItem) intent.getSerializableExtra("microblog.intent.extra.MSGITEM");
		mAcc = (String) intent.getSerializableExtra("microblog.intent.extra.SELFACCOUNT");
		
		// startPos is still 0 here; computeCurrentPos replaces it below once the list is filtered.
		currentPos = startPos;

		if (msgItem != null && msgItem.voteData != null) {
			DebugLog.logDebug(TAG, "[pasreIntent] msgItem:" + msgItem + " currentPos:"
					+ currentPos + " fakePicId:" + msgItem.fakePicId
					+ " myvotePic:" + msgItem.voteData.myVotePicId);
		}

		isOne = VoteUtil.isSingleVote(msgItem);

		Parcelable bitmap = getIntent().getParcelableExtra(
				"microblog.intent.extra.DATA");
		// A bitmap handed over in the intent, or decoded from the given path, is cached under the
		// picture's 120-size url so the pager can show it without a download.
		if (bitmap != null && mCurrentPicInf != null) {
			Bitmap bmp = (Bitmap) bitmap;
			ImageCache cache = mApp.getRemoteResourceManager().cacheForType(1);
			cache.put(
					WBlogUtils.buildAvatarUrl120(mCurrentPicInf.picUrl), bmp);
		} else if (getIntent().getStringExtra("microblog.intent.extra.DATA_PATH") != null && mCurrentPicInf != null) {
			Bitmap bmp = ImageUtils.decodeBitmap(getIntent().getStringExtra("microblog.intent.extra.DATA_PATH"),
					(BitmapFactory.Options) null);
			ImageCache cache = mApp.getRemoteResourceManager().cacheForType(1);
			cache.put(WBlogUtils.buildAvatarUrl120(mCurrentPicInf.picUrl), bmp);
		}

		if (picInfolist != null) {
			RemoteResourceManager requestManager = mApp.getRemoteResourceManager();
			ImageCache imageCache = requestManager.cacheForType(1);
			// Video entries are removed through the iterator, and all other entries are
			// preloaded.
			Iterator iter = picInfolist.iterator();
			while (iter.hasNext()) {
				PicInf info1 = (PicInf) iter.next();
				// 如果是小视频，则删除
				if (isVideoPic(info1)) {
					iter.remove();
					continue;
				}
				// 预加载列表缩略图
				if (!imageCache.containsKey(info1.picUrl + "/120")) {
					// The key requested matches the key checked above, so thumbnails already
					// cached are not requested again.
					requestManager.loadImage(info1.picUrl + "/120", 1);
				}
			}
		}

		// Must run after video removal so that startPos indexes the filtered list. Example: with
		// [video, a, b] opened on b, the list becomes [a, b] and startPos becomes 1, not 2.
		computeCurrentPos();
		mAdapter.setStartPosition(startPos);

		// 解析投票数据
		if (msgItem.voteData != null) {

			// In single mode counts[1] is the yes count and counts[0] the no count; in multi mode
			// only the total and counts[0] are kept.
			if (isOne) {
				// 计算好友投票
				VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
				if (result != null) {
					voteYesCnt = result.counts[1];
					voteNoCnt = result.counts[0];

					voteSumCnt = result.total;
				}
			} else {
				VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
				if (result != null) {
					voteSumCnt = result.total;
					voteYesCnt = result.counts[0];
				}
			}

			// Reached only with vote data present; msgItem itself must be non-null by this point,
			// since voteData is read above.
			isOk = true;

		}
		return isOk;
	}

	/*
	 * 
	 * 查询投票用户
	 */
	private void requestVoteUserInfo(int pos) {
		// Queries voters for picture pos of this message. Single mode sends mode byte 1, multi
		// mode 0, and pos is narrowed to a byte.
		long arg1 = msgItem.msgId;
		byte arg2 = (byte) pos;
		if (isOne) {
			mApp.getVoteManager().queryVotePicture(arg1, (byte) 1,
					arg2, "", (short) 10, (byte) 0, 0, "", (byte) 1);
		} else {
			mApp.getVoteManager().queryVotePicture(arg1, (byte) 0,
					arg2, "", (short) 10, (byte) 0, 0, "", (byte) 0);
		}
	}

	public boolean isVideoPic(PicInf picInf) { // 如果是小视频，则返回true
		// Entries flagged as video by a picXDPI of -111 are removed from the pager list in
		// pasreIntent.
		return picInf != null && picInf.picXDPI == -111;
	}

	/**
	 * Finds the current picture in the list by picUrl. When nothing matches, or either value is
	 * null, startPos keeps its previous value and currentPos copies it.
	 */
	private void computeCurrentPos() {
		// 遍历列表找位置，有可能找不到
		if (picInfolist != null && mCurrentPicInf != null) {
			for (int i = 0; i < picInfolist.size(); i++) {
				PicInf info = (PicInf) picInfolist.get(i);
				if (mCurrentPicInf.picUrl.equals(info.picUrl)) {
					startPos = i;
					break;
				}
			}
		}

		currentPos = startPos;
	}

	private void initLayout() {

		cover = findViewById(R.id.cover);
		textEmptyFirst = (TextView) findViewById(R.id.vote_pic_emptyfirst);
		textEmptySecond = (TextView) findViewById(R.id.vote_pic_emptysecond);

		// 可伸缩区域
		mScrollView = (MyScrollView) findViewById(R.id.vote_detail_scroll);

		pointView = (StrinptTipsView) findViewById(R.id.point);
		mViewPager = (MyViewPager) findViewById(R.id.vote_detail_pager_many);
		mViewPager.setAdapter(mAdapter);
		// The adapter gets the same list object, so the video removals made in pasreIntent apply
		// to the pager as well.
		mAdapter.setPicList((List) picInfolist);
		mAdapter.setActionListener(new VoteImageCloseListener(this));

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				// Set first, because updateSelect and later vote clicks read currentPos.
				currentPos = position;

				updateSelect(currentPos);

				updateUrl(position);
				pointView.updateDots(picInfolist.size(), position);
			}
		});

		textViewTitle = (TextView) findViewById(R.id.vote_detail_title);
		textViewTitleAction = (TextView) findViewById(R.id.vote_detail_title_link);

		textViewTitleAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the title link casts a yes vote directly, but only in single mode and
				// only while no vote is recorded.
				if (isDone || !isOne) {
					return;
				}
				// 直接投票
				isDone = true;
				votePic(true);
				buttonClick(true);
			}
		});

		mViewPager.setCurrentItem(startPos);

		if (picInfolist != null) {
			pointView.updateDots(picInfolist.size(), startPos);
		}

		RelativeLayout rela = (RelativeLayout) findViewById(R.id.vote_button_many_rela);
		buttonCircle = (CircleProgressView) findViewById(R.id.vote_button_one);
		buttonCircle.setOnClickListener(this);
		buttonCircle.setListener(this);

		buttonYes = (CircleProgressView) findViewById(R.id.vote_button_yes);
		buttonYes.setOnClickListener(this);
		buttonYes.setListener(this);

		buttonNo = (CircleProgressView) findViewById(R.id.vote_button_no);
		// Only buttonYes and buttonCircle get a progress listener, so only their animations end in
		// onFinish and trigger the voter request.
		buttonNo.setOnClickListener(this);

		// Single mode shows the yes/no pair and hides the circle; multi mode does the opposite.
		if (isOne) {
			rela.setVisibility(View.VISIBLE);
			buttonCircle.setVisibility(View.GONE);
		} else {
			rela.setVisibility(View.GONE);
			buttonCircle.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Always refreshes the picture name and title link; buttons, voter strip and counts are drawn
	 * only after a vote is recorded. flag decides whether the strip slides in.
	 */
	final void updateDyData(int pos, boolean flag) {
		updatePicName(pos);
		updateTitleAction(pos);
		if (isDone) {
			initButton();
			addUserView(flag);
			updateVoteCnt(pos);
		}
	}

	/**
	 * Writes the yes/no counts in single mode, or the count of picture pos in multi mode, then
	 * highlights the circle when the current position is the chosen picture.
	 */
	private void updateVoteCnt(int pos) {
		if (isOne) {
			// 计算好友投票
			VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
			if (result != null) {
				voteYesCnt = result.counts[1];
				voteNoCnt = result.counts[0];
				voteSumCnt = result.total;
			}

			setVoteCntTextView(voteYesCnt, true);
			setVoteCntTextView(voteNoCnt, false);
		} else {
			VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
			if (result != null) {
				voteSumCnt = result.counts[pos];
			}
			// viewUser must be the multi layout here, which addUserView guarantees when it runs
			// first with isOne false.
			TextView cntView = (TextView) viewUser
					.findViewById(R.id.vote_detail_more_textview);
			String ticketString = getResources().getString(R.string.ticket);
			cntView.setText(voteSumCnt + ticketString);
		}

		// Example: fakePicId -1 and myVotePicId 2 give ticketId 2, so the circle is highlighted
		// only while the pager shows position 2.
		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
		if (result != null) {
			// fakePicId is -1 while no vote was cast in this screen, so the server-side choice
			// myVotePicId decides which picture is highlighted.
			byte ticketId = (msgItem.fakePicId == -1) ? msgItem.voteData.myVotePicId
					: msgItem.fakePicId;
			if (currentPos == ticketId) {
				buttonCircle.setProgressWithStatus(result.progress[pos], false, false, true);
			} else {
				buttonCircle.setProgressWithStatus(result.progress[pos], false, false, false);
			}

		}
	}

	/**
	 * Builds a fresh voter strip: yes and no avatars with tap handlers in single mode, up to six
	 * avatars for the current picture in multi mode. It then replaces the previous strip and
	 * either slides it in or scrolls to it.
	 */
	private void addUserView(boolean isAni) {

		View mV = null;
		if (isOne) {
			mV = mInFlater.inflate(R.layout.vote_one_user_m, null);
			// yes
			List list = new ArrayList();
			if (mFakelist[0] != null) {
				// Avatars for the yes side (choice 1) come from the voters stored in slot 0;
				// without them the list stays empty.
				list = VoteUtil.getVoteIcons(1, msgItem.voteInfo,
						mFakelist[0].voteUsers, mFakelist[0].voteAccounts);
			}

			imageYesUser1 = (ImageView) mV
					.findViewById(R.id.vote_yes_one_user1);
			imageYesUser2 = (ImageView) mV
					.findViewById(R.id.vote_yes_one_user2);
			imageYesUser3 = (ImageView) mV
					.findViewById(R.id.vote_yes_one_user3);
			imageYesUser4 = (ImageView) mV
					.findViewById(R.id.vote_yes_one_user4);

			updateImageYes(list);

			// no
			List listNo = list;
			if (mFakelist[0] != null) {
				listNo = VoteUtil.getVoteIcons(0, msgItem.voteInfo,
						mFakelist[0].voteUsers, mFakelist[0].voteAccounts);
			}

			imageNoUser1 = (ImageView) mV.findViewById(R.id.vote_no_one_user1);
			imageNoUser2 = (ImageView) mV.findViewById(R.id.vote_no_one_user2);
			imageNoUser3 = (ImageView) mV.findViewById(R.id.vote_no_one_user3);
			imageNoUser4 = (ImageView) mV.findViewById(R.id.vote_no_one_user4);

			updateImageNo(listNo);

			RelativeLayout rela = (RelativeLayout) mV
					.findViewById(R.id.vote_detail_linear_yes_user);
			rela.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					DebugLog.logDebug(TAG, "[onClick] view user yes");
					AppExitUtils.showVoteUsers(VoteImageActivity.this, msgItem.msgId, (byte) 1);
				}
			});

			RelativeLayout rela1 = (RelativeLayout) mV
					.findViewById(R.id.vote_detail_linear_no_user);
			rela1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					DebugLog.logDebug(TAG, "[onClick] view user no");
					AppExitUtils.showVoteUsers(VoteImageActivity.this, msgItem.msgId, (byte) 0);
				}
			});

		} else {
			mV = mInFlater.inflate(R.layout.vote_more_user, null);
			List list = new ArrayList();
			// Bounds and null check keep positions without voter data on an empty list.
			if (currentPos < mFakelist.length && mFakelist[currentPos] != null) {
				list = VoteUtil.getVoteIcons(currentPos,
						msgItem.voteInfo, mFakelist[currentPos].voteUsers,
						mFakelist[currentPos].voteAccounts);
			}
			user1 = (ImageView) mV.findViewById(R.id.vote_detail_user1);
			user2 = (ImageView) mV.findViewById(R.id.vote_detail_user2);
			user3 = (ImageView) mV.findViewById(R.id.vote_detail_user3);
			user4 = (ImageView) mV.findViewById(R.id.vote_detail_user4);
			user5 = (ImageView) mV.findViewById(R.id.vote_detail_user5);
			user6 = (ImageView) mV.findViewById(R.id.vote_detail_user6);

			updateIconImage(list);
		}

		LinearLayout rela = (LinearLayout) findViewById(R.id.vote_pic_rela);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int topMargin = (int) getResources().getDimension(
				R.dimen.vote_detail_user_top_margin);
		params.gravity = Gravity.BOTTOM;
		params.topMargin = topMargin;

		// Removing the old strip first keeps exactly one strip in the container.
		if (viewUser != null) {
			rela.removeView(viewUser);
			viewUser = null;
		}

		rela.addView(mV, params);
		viewUser = mV;
		// Clicks on the strip reach onClick, whose first branch opens the voter list in multi
		// mode.
		viewUser.setOnClickListener(this);

		// 动画
		if (isAni) {
			// 由小到大（可伸缩地）
			int pos = (int) getResources().getDimension(
					R.dimen.vote_msg_detail_vote_user_hight)
					* 2;
			Animation mAniOut = getAnimation(pos, 0);
			mAniOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Posted so the scroll runs after the new strip has been laid out.
					mScrollView.post(new Runnable() {

						@Override
						public void run() {
							mScrollView.fullScroll(View.FOCUS_DOWN);
						}
					});
				}
			});
			
			mV.startAnimation(mAniOut);

		} else {
			mScrollView.post(new Runnable() {

				@Override
				public void run() {
					// Without animation, single mode scrolls to the top and multi mode to the
					// bottom.
					if (isOne) {
						mScrollView.fullScroll(View.FOCUS_UP);
					} else {
						mScrollView.fullScroll(View.FOCUS_DOWN);
					}
				}
			});
		}

		if (isAni) {
			if (isOne) {
			}
		}
	}

	/**
	 * Records the url and download state of the page at pos from the adapter.
	 */
	final void updateUrl(int pos) {
		mCurrentUrl = mAdapter.getUrl(pos);
		isDownloadSuc = mAdapter.isDownloaded(pos);
		if (isDownloadSuc) {
		}
	}

	private void alphaOutBg() {
		// Fades the cover out over 350 ms; this animation has no listener, so it does not hide the
		// cover itself.
		AlphaAnimation mAnim = new AlphaAnimation(1.0f, 0.0f);
		mAnim.setDuration(350);
		cover.startAnimation(mAnim);
	}

	@Override
	public void finish() {
		alphaOutBg();
		// The activity is passed to the adapter. When playExitAnimation returns true, super.finish
		// is left to onAnimationEnd, which also hides the cover.
		if (!mAdapter.playExitAnimation(this, currentPos)) {
			super.finish();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		cover.setVisibility(View.GONE);
		super.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Skips urls whose failure count is above MAX_RETRY, so a count of 4 stops requests while 3
	 * still allows one. Otherwise it records the url and asks for a rounded avatar.
	 */
	private void add2RequestList(String url, int type) {
		Object obj = fails.get(url);
		int code = obj == null ? 0 : (Integer) obj;
		if (code > MAX_RETRY) {
			return;
		}

		if (!mReqUrl.contains(url)) {
			mReqUrl.add(url); // 加入请求列表
		}

		mResManager
				.loadImageRounded(url,
						type, false, 10);
	}

	/**
	 * Fills up to four yes avatars from list; a null list leaves the views unchanged, and entries
	 * past the fourth are ignored.
	 */
	private void updateImageYes(List list) {

		if (list != null) {

			imageYesUser1.setVisibility(View.VISIBLE);
			imageYesUser2.setVisibility(View.VISIBLE);
			imageYesUser3.setVisibility(View.VISIBLE);
			if (list.size() == 1) {
				setUserIcon(imageYesUser1, (String) list.get(0));
				imageYesUser2.setVisibility(View.INVISIBLE);
				imageYesUser3.setVisibility(View.INVISIBLE);
				imageYesUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() == 2) {
				setUserIcon(imageYesUser1, (String) list.get(0));
				setUserIcon(imageYesUser2, (String) list.get(1));
				imageYesUser3.setVisibility(View.INVISIBLE);
				imageYesUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() == 3) {
				setUserIcon(imageYesUser1, (String) list.get(0));
				setUserIcon(imageYesUser2, (String) list.get(1));
				setUserIcon(imageYesUser3, (String) list.get(2));
				imageYesUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() >= 4) {
				setUserIcon(imageYesUser1, (String) list.get(0));
				setUserIcon(imageYesUser2, (String) list.get(1));
				setUserIcon(imageYesUser3, (String) list.get(2));
				setUserIcon(imageYesUser4, (String) list.get(3));
			}
		}
		
	}

	/**
	 * Same as updateImageYes for the no side; all four views are made visible before the size
	 * cases hide the unused ones.
	 */
	private void updateImageNo(List list) {
		
		if (list != null) {
			imageNoUser1.setVisibility(View.VISIBLE);
			imageNoUser2.setVisibility(View.VISIBLE);
			imageNoUser3.setVisibility(View.VISIBLE);
			imageNoUser4.setVisibility(View.VISIBLE);
			if (list.size() == 1) {
				setUserIcon(imageNoUser1, (String) list.get(0));
				imageNoUser2.setVisibility(View.INVISIBLE);
				imageNoUser3.setVisibility(View.INVISIBLE);
				imageNoUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() == 2) {
				setUserIcon(imageNoUser1, (String) list.get(0));
				setUserIcon(imageNoUser2, (String) list.get(1));
				imageNoUser3.setVisibility(View.INVISIBLE);
				imageNoUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() == 3) {
				setUserIcon(imageNoUser1, (String) list.get(0));
				setUserIcon(imageNoUser2, (String) list.get(1));
				setUserIcon(imageNoUser3, (String) list.get(2));
				imageNoUser4.setVisibility(View.INVISIBLE);
			} else if (list.size() >= 4) {
				setUserIcon(imageNoUser1, (String) list.get(0));
				setUserIcon(imageNoUser2, (String) list.get(1));
				setUserIcon(imageNoUser3, (String) list.get(2));
				setUserIcon(imageNoUser4, (String) list.get(3));
			}
		}

	}

	/**
	 * Shows up to six avatars and hides the rest; an empty list hides all six. list must not be
	 * null.
	 */
	private void updateIconImage(List list) {

		user1.setVisibility(View.VISIBLE);
		user2.setVisibility(View.VISIBLE);
		user3.setVisibility(View.VISIBLE);
		user4.setVisibility(View.VISIBLE);
		user5.setVisibility(View.VISIBLE);
		user6.setVisibility(View.VISIBLE);

		if (list.size() == 0) {
			user1.setVisibility(View.INVISIBLE);
			user2.setVisibility(View.INVISIBLE);
			user3.setVisibility(View.INVISIBLE);
			user4.setVisibility(View.INVISIBLE);
			user5.setVisibility(View.INVISIBLE);
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 1) {
			setUserIcon(user1, (String) list.get(0));
			user2.setVisibility(View.INVISIBLE);
			user3.setVisibility(View.INVISIBLE);
			user4.setVisibility(View.INVISIBLE);
			user5.setVisibility(View.INVISIBLE);
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 2) {
			setUserIcon(user1, (String) list.get(0));
			setUserIcon(user2, (String) list.get(1));
			user3.setVisibility(View.INVISIBLE);
			user4.setVisibility(View.INVISIBLE);
			user5.setVisibility(View.INVISIBLE);
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 3) {
			setUserIcon(user1, (String) list.get(0));
			setUserIcon(user2, (String) list.get(1));
			setUserIcon(user3, (String) list.get(2));
			user4.setVisibility(View.INVISIBLE);
			user5.setVisibility(View.INVISIBLE);
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 4) {
			setUserIcon(user1, (String) list.get(0));
			setUserIcon(user2, (String) list.get(1));
			setUserIcon(user3, (String) list.get(2));
			setUserIcon(user4, (String) list.get(3));
			user5.setVisibility(View.INVISIBLE);
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 5) {
			setUserIcon(user1, (String) list.get(0));
			setUserIcon(user2, (String) list.get(1));
			setUserIcon(user3, (String) list.get(2));
			setUserIcon(user4, (String) list.get(3));
			setUserIcon(user5, (String) list.get(4));
			user6.setVisibility(View.INVISIBLE);
		} else if (list.size() >= 6) {
			setUserIcon(user1, (String) list.get(0));
			setUserIcon(user2, (String) list.get(1));
			setUserIcon(user3, (String) list.get(2));
			setUserIcon(user4, (String) list.get(3));
			setUserIcon(user5, (String) list.get(4));
			setUserIcon(user6, (String) list.get(5));
		}

	}

	/**
	 * Maps each ImageView waiting for an avatar to the url it asked for. A later put for the same
	 * view replaces the url, so only the newest request updates that view.
	 */
	private Map imageCache = new HashMap();

	/**
	 * Uses cache type 0 under the small-size url when the avatar is cached. Otherwise it shows the
	 * default head, queues the download and remembers which view should receive it.
	 */
	private void setUserIcon(ImageView imageV, String url) {

		final String iconurl = DisplayUtils.appendSmallSize(url);
		DebugLog.logDebug(TAG, "[setVoteImg] url:" + iconurl);

		if (mResManager.cacheForType(0).containsKey(
				iconurl)) {
			imageV.setImageBitmap(mResManager.cacheForType(0).get(
					iconurl));
		} else {
			mApp.getSkinManager().setSkinImage(imageV,
					R.drawable.wb_head_default);

			add2RequestList(iconurl, 0);

			imageCache.put(imageV, iconurl);
		}
	}

	/**
	 * Writes a count followed by the ticket suffix into the yes or no text view of the current
	 * strip; viewUser must be the single-mode layout.
	 */
	private void setVoteCntTextView(long cnt, boolean selfYes) {
		TextView cntView = null;
		if (selfYes) {
			cntView = (TextView) viewUser
					.findViewById(R.id.vote_detail_yes_textview);
		} else {
			cntView = (TextView) viewUser
					.findViewById(R.id.vote_detail_no_textview);
		}
		String ticketString = getResources().getString(R.string.ticket);
		cntView.setText(cnt + ticketString);
	}

	@Override
	public void onClick(View view) {

		// Strip taps are handled before the expiry check, so the voter list still opens on expired
		// votes.
		if (view == viewUser) {
			if (!isOne) {
				DebugLog.logDebug(TAG, "[onClick] view user");
				AppExitUtils.showVoteUsers(
						this, msgItem.msgId, (byte) currentPos);
			}
			return;
		}

		int id = view.getId();

		// 投票过期
		if (VoteUtil.isExpired(msgItem)) {
			popToast(R.string.vote_time_expire_tips);
			return;
		}

		// Set before the switch so that the redraws triggered by the vote show results.
		isDone = true;
		//投票
		switch (id) {
		case R.id.vote_button_yes:
			DebugLog.logDebug(TAG, "[onClick] button yes..");
			votePic(true);
			buttonClick(true);
			break;
		case R.id.vote_button_no:
			DebugLog.logDebug(TAG, "[onClick] button no..");
			votePic(false);
			buttonClick(false);
			break;
		case R.id.vote_button_one:
			// The circle votes for the current picture; votePic ignores the yes flag in multi
			// mode.
			votePic(false);
			anitationMany();
			break;
		default:
			break;

		}
	}

	// 投票
	private void votePic(boolean yes) {
		// Choice encoding: in single mode yes is 1 and no is 0; in multi mode it is the pager
		// position.
		byte picId = 0;
		if (isOne) {
			picId = (yes) ? (byte) 1 : (byte) 0;
		} else {
			picId = (byte) currentPos;
		}

		mApp.getVoteManager().vote(msgItem.msgId, msgItem.author, picId);
		// Records the choice locally so that computeResult, getSelectedIndex and the highlight
		// logic reflect it before the server answers.
		msgItem.fakePicId = picId;
	}

	private void addFalseVal() {
		addFalseVal(false);
	}

	/**
	 * Adds this user's vote to msgItem's counts. When voter data for the relevant slot exists, it
	 * also adds this user as a voter and redraws the strip (sliding it in only if none exists yet)
	 * and the counts.
	 */
	private void addFalseVal(boolean select) {

		// 计算好友投票
		VoteUtil.addFakeVote(msgItem, select, currentPos);

		if (isReadyData()) {
			if (isOne && mFakelist[0] != null) {
				VoteUtil.addFakeVoter(msgItem,
						mFakelist[0].voteUsers, mFakelist[0].voteAccounts,
						select, currentPos, null);
			} else if (!isOne && mFakelist[currentPos] != null) {
				VoteUtil.addFakeVoter(
						msgItem, mFakelist[currentPos].voteUsers,
						mFakelist[currentPos].voteAccounts, select, currentPos, mFakelist);
			}

			// 绘制界面
			if (viewUser != null) {
				addUserView(false);
			} else {
				addUserView(true);
			}
			updateVoteCnt(currentPos);
		}
	}

	/**
	 * Animates the circle to the current picture's share, highlighted when it is the chosen or
	 * server-side picture. It also marks isRequest so the end of the animation fetches voters,
	 * then adds the local vote and broadcasts.
	 */
	private void anitationMany() {

		// 拉动画！
		isRequest = true;

		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
		if (result != null) {
			if (currentPos == msgItem.fakePicId
					|| currentPos == msgItem.voteData.myVotePicId) {
				// 播放动画
				buttonCircle.setProgressWithStatus(result.progress[currentPos], true,
						(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), true);
			} else {
				buttonCircle.setProgressWithStatus(result.progress[currentPos], true,
						(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), false);
			}

		}

		// 放好友数据
		addFalseVal();
		sendBroadCast(false);
	}

	/**
	 * When getSelectedIndex reports a choice, that side is highlighted; with no choice (-1) the
	 * tapped side is. Both buttons animate, then the local vote is added and broadcast.
	 */
	private void buttonClick(boolean yes) {

		isRequest = true;

		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
		byte selectIndex = VoteUtil.getSelectedIndex(msgItem);
		if (selectIndex != -1) {
			if (selectIndex == 1) {
				buttonYes.setProgressWithStatus(result.progress[1], true, false, true);
				buttonNo.setProgressWithStatus(result.progress[0], true, false, false);
			} else {
				buttonYes.setProgressWithStatus(result.progress[1], true, false, false);
				buttonNo.setProgressWithStatus(result.progress[0], true, false, true);
			}
		} else {
			buttonYes.setProgressWithStatus(result.progress[1], true,
					(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), yes);
			buttonNo.setProgressWithStatus(result.progress[0], true,
					(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), !yes);
		}

		addFalseVal(yes);
		sendBroadCast(yes);

	}

	/**
	 * Uses the same choice encoding as votePic, so the broadcast matches the vote that was sent.
	 */
	private void sendBroadCast(boolean yes) {
		// 发送广播
		byte votePic = 0;
		if (isOne) {
			votePic = (yes) ? (byte) 1 : (byte) 0;
		} else {
			votePic = (byte) currentPos;
		}
		send(msgItem.msgId, votePic);
	}

	/**
	 * Sets the buttons without animation: in single mode the selected side is highlighted, or
	 * neither when the selected index is -1; in multi mode the circle is highlighted when
	 * currentPos is the selected index.
	 */
	private void initButton() {

		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
		if (result != null) {
			byte selectIndex = VoteUtil.getSelectedIndex(msgItem);

			if (isOne) {
				if (selectIndex == 1) {
					buttonYes.setProgressWithStatus(result.progress[1], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), true);
					buttonNo.setProgressWithStatus(result.progress[0], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), false);
				} else if (selectIndex == 0) {
					buttonYes.setProgressWithStatus(result.progress[1], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), false);
					buttonNo.setProgressWithStatus(result.progress[0], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), true);
				} else {
					buttonYes.setProgressWithStatus(result.progress[1], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), false);
					buttonNo.setProgressWithStatus(result.progress[0], false,
							(!mselfVote && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem)), false);
				}
			} else {
				if (currentPos == selectIndex) {
					buttonCircle.setProgressWithStatus(result.progress[currentPos], false, false, true);
				} else {
					buttonCircle.setProgressWithStatus(result.progress[currentPos], false, false, false);
				}
			}
		}

	}

	/**
	 * Vertical slide from offset one to offset two in pixels over 500 ms; fill after keeps the
	 * view at the end offset.
	 */
	private Animation getAnimation(int one, int two) {

		Animation mAnim = new TranslateAnimation(0.0f, 0.0f, one, two);
		mAnim.setDuration(500);
		mAnim.setFillAfter(true);
		mAnim.setFillEnabled(true);

		return mAnim;
	}

	/**
	 * Sets the cached bitmap on every waiting view whose requested url matches the one that just
	 * arrived.
	 */
	private void updateImage(String url) {

		Iterator iter = imageCache.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ImageView val = (ImageView) entry.getKey();
			String val1 = (String) entry.getValue();
			if (url.equals(val1)) {
				val.setImageBitmap(mResManager.cacheForType(0).get(val1));
			}
		}

	}

	/**
	 * True when voter details for the relevant slot (slot 0 or currentPos) have arrived.
	 */
	private boolean isReadyData() {
		return (isOne && mFakelist[0] != null)
				|| (!isOne && mFakelist[currentPos] != null);
	}

	/**
	 * Page-change variant of updateDyData: it leaves the buttons alone and always redraws the
	 * strip without animation.
	 */
	final void updateSelect(int pos) {

		updateTitleAction(pos);
		updatePicName(pos);

		if (isDone) {
			addUserView(false);
			updateVoteCnt(pos);
		}

	}

	/**
	 * Single mode always shows the first picture's name; multi mode keeps the old title when pos
	 * has no entry.
	 */
	private void updatePicName(int pos) {
		if (isOne) {
			String text = msgItem.voteInfo.picInfos.get(0).picName;
			textViewTitle.setText(text);
		} else {
			if (msgItem.voteInfo.picInfos.size() > pos) {
				String text = msgItem.voteInfo.picInfos.get(pos).picName;
				textViewTitle.setText(text);
			}
		}

	}
	
	private void updateTitleAction(final int pos)
	{
		String text = "";
		if (isOne) {
			text = msgItem.voteInfo.picInfos.get(0).url;
		} else {
			// The position is bounds checked because the pager list may differ in length from
			// voteInfo.picInfos.
			if(msgItem.voteInfo != null && msgItem.voteInfo.picInfos != null && msgItem.voteInfo.picInfos.size() > pos ) 
				text = msgItem.voteInfo.picInfos.get(pos).url;
		}
		
		// Hides the link when the picture has no url.
		if(!TextUtils.isEmpty(text)){
			textViewTitleAction.setVisibility(View.VISIBLE);
			textViewTitleAction.setText(text);
		}
		else{
			textViewTitleAction.setVisibility(View.GONE);
		}
	}

	// 请求投票用户信息
	final void requestUserInfo() {
		// Asks only when the relevant slot is still empty, so repeated calls do not issue repeated
		// queries.
		if (isOne && mFakelist[0] == null) {
			requestVoteUserInfo(0);
		} else if (!isOne && mFakelist[currentPos] == null) {
			requestVoteUserInfo(currentPos);
		}

	}

	/**
	 * Fired when a progress animation ends. Voters are requested only after a vote click set
	 * isRequest, not after the initial non-animated drawing.
	 */
	@Override
	public void onFinish() {
		if (isRequest) {
			requestUserInfo();
		}
	}

	@Override
	public void handleCacheEvent(Message msg) {
		// Only event 3005 is handled, and only for urls this screen requested. Success clears the
		// url's failure count and removes it from the pending list.
		if (msg.what == 3005) {
			ImageRequest obj = (ImageRequest) msg.obj;

			if (mReqUrl.contains(obj.url)) {
				if (fails.containsKey(obj.url)) {
					fails.remove(obj.url);
				}
				DebugLog.logDebug(TAG, "[handleCacheEvent] msg.what:" + msg.what);
				updateImage(obj.url);
				mReqUrl.remove(obj.url);
			}
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
		if (mToast != null) {
			mToast.cancel();
		}
	}

	/**
	 * Cancels the previous toast before showing a new short one, so messages replace each other
	 * instead of queuing.
	 */
	private void popToast(int id) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(this, getResources().getString(id),
				Toast.LENGTH_SHORT);
		mToast.show();
	}

	private void popToast(String message) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		mToast.show();
	}

}

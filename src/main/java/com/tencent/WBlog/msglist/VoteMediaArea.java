/*
 * Shows a message's media (up to four cells) as a grid of square cells, with vote controls drawn
 * over them and a strip of voter avatars, ticket count and expiry text below, and turns single
 * clicks into votes or navigation. bindData and bindMsg take a MsgItem, merge in vote state stored
 * by VoteManager, fetch vote data when it is missing and fill picList; onMeasure sizes the cells
 * and the vote strip, layoutVoteArea places the progress rings, and onDraw paints everything.
 * Pictures come back either at once from the image loader or later through onImageLoaded, keyed by
 * request ids offset from two bases. Cache events 3015 and 3016 deliver vote data and vote
 * outcomes while the view is attached; a click on a ring submits a vote and starts ring
 * animations, and onFinish fetches the vote again after the last one ends.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleProgressView;
import com.tencent.WBlog.component.CircleProgressFinishListener;
import com.tencent.WBlog.component.DrawCallback;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.BehaviorListener;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.AppExitUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.VoteResult;
import com.tencent.WBlog.utils.VoteUtil;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own touch filter and listener, the draw callback and finish listener of every
 * CircleProgressView it creates, and a listener for cache events.
 */
public class VoteMediaArea extends View implements CacheEventListener, MediaArea, DrawCallback,
		BehaviorListener, BehaviorFilter, CircleProgressFinishListener, SkinChangeListener {
	private String tag = getClass().getSimpleName();
	/**
	 * The bound message, null until the first bindData call; queryVote and submitVote read it
	 * without a null check, so they run only after a bind.
	 */
	MsgItem msgItem;

	/**
	 * Counts vote fetches made by requestVote for the current message; it is capped at three and
	 * reset when a message with another id is bound.
	 */
	private int loadRetryCount = 0;
	private SkinManager themeManager;

	// pic area
	private Bitmap[] picBitmaps = new Bitmap[4];
	private Drawable defaultPic;
	/**
	 * PicInf entries for the cells, at most MAX_PIC_COUNT; entry i pairs with picBitmaps[i] and
	 * optionProgress[i], and video or audio cells are built PicInf objects marked by picXDPI -111
	 * or -112.
	 */
	private ArrayList picList = new ArrayList(4);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MsgImageProvider imageLoader;
	private Runnable loadRunnable = new VoteLoadRunnable(this);
	/**
	 * Set by bindMsg to whether the message carries any pictures, as opposed to only video or
	 * audio.
	 */
	private boolean hasImages = true;
	private TouchAnalizer touchAnalizer = new TouchAnalizer();
	/**
	 * Recomputed by updateLayout: 1 when exactly one cell is shown, otherwise 2.
	 */
	private int columns = 2;
	/**
	 * One cell's square at the cell origin, used to paint the placeholder background when a
	 * picture has no bitmap yet.
	 */
	private RectF picRect;
	private Paint bgPaint;
	private Drawable gifLogo;
	private Drawable videoBadge;
	private Drawable musicBadge;
	private Drawable stopIcon;
	private Drawable playIcon;
	/**
	 * Chooses between the stop icon and the play icon in getStopOrPlayIcon.
	 */
	private boolean isPlaying;
	public static final int MAX_PIC_COUNT = 4;
	/**
	 * The LOW sizes apply at densities up to DENSITY_HIGH and the HIGH sizes above it; SINGLE is
	 * for a lone cell, MULTI for a grid.
	 */
	private static final int SINGLE_PIC_SIZE_LOW = (int) ViewUtils.dipToPx(240.0F);
	private static final int SINGLE_PIC_SIZE_HIGH = (int) ViewUtils.dipToPx(260.0F);
	private static final int MULTI_PIC_SIZE_LOW = (int) ViewUtils.dipToPx(140.0F);
	private static final int MULTI_PIC_SIZE_HIGH = (int) ViewUtils.dipToPx(164.0F);
	public static final int MAX_COLUMN_COUNT = 3;
	/**
	 * Cell edge in pixels; updateLayout sets it from density and onMeasure may shrink it so the
	 * columns fit the given width.
	 */
	private int picSize = 0;
	private static final int SPACING = (int) ViewUtils.dipToPx(10.0F);
	private int spacing = SPACING;
	/**
	 * An empty string means no expiry line is drawn, and onMeasure then reserves one spacing
	 * instead of six.
	 */
	private String expireTime = "";
	/**
	 * GAP_SIZE is static, so it is initialized before any instance field, and thumbSize starts at
	 * 35dp in pixels although GAP_SIZE is declared below.
	 */
	private int thumbSize = GAP_SIZE;
	/**
	 * Number of avatars to draw, kept at or below MAX_VOTE_COUNT by setVoteCount.
	 */
	private int voteCount;
	private static final int GAP_SIZE = (int) ViewUtils.dipToPx(35.0F);
	/**
	 * Width of the ticket count followed by its label, measured at expireTextSize; onMeasure uses
	 * it for the width of voteRect and onDraw for the arrow position.
	 */
	private int ticketTextWidth;
	public static final int MAX_VOTE_COUNT = 5;

	// vote area
	private Bitmap[] voteBitmaps = new Bitmap[MAX_VOTE_COUNT];
	private static final String DEFAULT_PIC_KEY = "wb_feed_pic_default";
	/**
	 * Picture requests use ids PIC_REQUEST_BASE + i; 4144 is a multiple of 16, so onImageLoaded
	 * gets i back from the low four bits, for example 4146 & 0xF = 2.
	 */
	private static final int PIC_REQUEST_BASE = 4144;
	/**
	 * Avatar requests use VOTE_REQUEST_BASE + i; 8288 is also a multiple of 16, so 8291 & 0xF = 3
	 * gives avatar slot 3.
	 */
	private static final int VOTE_REQUEST_BASE = 8288;
	private static final int TEXT_PADDING = (int) ViewUtils.dipToPx(12.0F);
	private int sidePadding = (int) ViewUtils.dipToPx(12.0F);
	private int bottomPadding = (int) ViewUtils.dipToPx(12.0F);
	private Drawable arrowIcon;
	private Drawable qqMusicBg;
	private Drawable videoDefaultBg;
	/**
	 * The yes and no rings are drawn when there is a single cell; otherwise each cell draws its
	 * own ring from optionProgress.
	 */
	private CircleProgressView yesProgress;
	private CircleProgressView noProgress;
	private CircleProgressView[] optionProgress = new CircleProgressView[MAX_PIC_COUNT];
	/**
	 * Filled by setVoteSelection inside submitVote and read right after by accept to start the yes
	 * and no animations.
	 */
	private int yesProgressValue;
	private int noProgressValue;
	/**
	 * Per-option values stored by setVoteSelection and used by accept when animating a vote on a
	 * grid.
	 */
	private int[] optionVotes = new int[MAX_PIC_COUNT];
	private Drawable voteButtonBg;
	private String yesText;
	private String noText;
	private float yesTextWidth;
	private float noTextWidth;
	private int lightTextColor;
	private int darkTextColor;
	private float voteTextSize;
	private String expireLabel;
	private String ticketText;
	private String expiredText;
	private float expireTextSize;
	private float textLineHeight;
	/**
	 * Set only through setExpired; accept checks this flag, while the ring status in
	 * updateVoteProgress asks VoteUtil.isExpired.
	 */
	private boolean expired;
	/**
	 * When false, avatars are neither loaded nor drawn, and onMeasure reserves no avatar height.
	 */
	private boolean voteVisibleFlag = true;
	/**
	 * Recomputed in updateVoteProgress by comparing the message author to the current user id,
	 * ignoring case.
	 */
	private boolean isSelf;
	private boolean centered;
	/**
	 * How many ring animations of the last submitted vote have not finished yet; onFinish counts
	 * it down.
	 */
	private int animCount;

	/**
	 * Scratch rectangles reused by onDraw and drawFitBitmap for every cell and avatar.
	 */
	private Rect drawRect = new Rect();
	private Rect srcRect = new Rect();
	/**
	 * Area of the avatar row, ticket text and arrow, computed in onMeasure; a click inside opens
	 * the vote detail, and dispatchBehavior reports it as a vote hit.
	 */
	private Rect voteRect = new Rect();
	private PointF yesTextPos = new PointF();
	private PointF noTextPos = new PointF();
	private Rect yesButtonRect = new Rect();
	private Rect noButtonRect = new Rect();
	private Toast toast;
	private Bundle bundle = new Bundle();
	/**
	 * Registered with the skin manager's listeners in onAttached and removed in onDetached.
	 */
	private StringCallback voteManagerListener = new VoteSkinListener(this);

	public VoteMediaArea(Context context) {
		super(context);
		initView(context);

	}

	public VoteMediaArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VoteMediaArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Shared by all three constructors. The paint's text size is set to expireTextSize before the
	 * measurements below, so textLineHeight and the yes and no widths are all measured at that
	 * size.
	 */
	private void initView(Context context) {
		Resources res = context.getResources();
		setClickable(true);
		themeManager = MicroblogAppInterface.getInstance().getSkinManager();
		touchAnalizer.registerBehavior(TouchAnalizer.BehaviorType.SINGLE_CLICK, this, this);
		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(themeManager.getSkinResourceId(R.color.pic_default_background_color));
		// picRect must exist before updateLayout, which skips the rectangle when it is null;
		// updateLayout then gives it the real cell size in place of 0.
		picRect = new RectF(0, 0, picSize, picSize);
		updateLayout(false);
		paint.setFilterBitmap(true);
		expireLabel = context.getString(R.string.vote_expire_time);
		ticketText = context.getString(R.string.ticket);
		expireTextSize = res.getDimension(R.dimen.vote_expire_time_text_size);
		paint.setTextSize(expireTextSize);
		Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
		// Line height is descent minus ascent rounded up; onDraw uses half of it to center the
		// ticket text on the avatar row.
		textLineHeight = (float) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);

		defaultPic = themeManager.getSkinDrawable(DEFAULT_PIC_KEY);
		arrowIcon = res.getDrawable(R.drawable.ic_square_arrow);
		ticketTextWidth = (int) (paint.measureText(VoteUtil.getTicketCount(msgItem) + ticketText));
		expiredText = context.getString(R.string.vote_has_expired);
		voteButtonBg = res.getDrawable(R.drawable.vote_btn_bg);
		yesText = res.getString(R.string.vote_button_yes);
		noText = res.getString(R.string.vote_button_no);
		yesTextWidth = paint.measureText(yesText);
		noTextWidth = paint.measureText(noText);
		lightTextColor = res.getColor(R.color.white);
		darkTextColor = res.getColor(R.color.black);
		voteTextSize = res.getDimension(R.dimen.vote_vote_yes_no_text_size);
		// Each ring gets this view as its draw callback and finish listener, so ring redraws call
		// onDraw() and ends of animations call onFinish.
		yesProgress = new CircleProgressView(context, this);
		yesProgress.setListener(this);
		noProgress = new CircleProgressView(context, this);
		noProgress.setListener(this);
		for (int i = 0; i < MAX_PIC_COUNT; i++) {
			optionProgress[i] = new CircleProgressView(context, this);
			optionProgress[i].setListener(this);
		}
	}

	@Override
	public int getType() {
		// bindData ignores any message type other than this one.
		return 262;
	}

	/**
	 * A compact layout is a single cell: one column and the larger SINGLE size. For example, at
	 * densityDpi 320, above DENSITY_HIGH (240), a grid gets MULTI_PIC_SIZE_HIGH, 164dp in pixels.
	 */
	private void updateLayout(boolean isCompact) {
		if (DisplayConfig.screenWidth < 480) {
			columns = isCompact ? 1 : 2;
		} else {
			columns = isCompact ? 1 : 2;
		}
		Resources res = MicroblogAppInterface.getInstance().getResources();
		float d = res.getDisplayMetrics().densityDpi;
		if (d <= DisplayMetrics.DENSITY_HIGH) {

			picSize = isCompact ? SINGLE_PIC_SIZE_LOW : MULTI_PIC_SIZE_LOW;
		} else {
			picSize = isCompact ? SINGLE_PIC_SIZE_HIGH : MULTI_PIC_SIZE_HIGH;
		}
		if (picRect != null) {
			picRect.left = 0;
			picRect.top = 0;
			picRect.right = picSize;
			picRect.bottom = picSize;
		}
	}

	/**
	 * Clamps the avatar count to MAX_VOTE_COUNT and requests one face image per account in list
	 * order; with seven accounts only the first five are loaded. user_ids is only checked for
	 * null.
	 */
	private void applyVoteData(PicVoteData voteData, ArrayList user_ids, ArrayList accounts) {
		if (msgItem == null || voteData == null || user_ids == null || accounts == null)
			return;

		int voteListSize = accounts.size();

		if (voteListSize > MAX_VOTE_COUNT) {
			voteListSize = MAX_VOTE_COUNT;
		}
		setVoteCount(voteListSize);

		String[] images = new String[voteListSize];
		for (int index = 0; index < voteListSize; ++index) {
			SimpleAccount account = (SimpleAccount) accounts.get(index);
			images[index] = account.faceUrl;
		}
		loadVoteImages(images);
		invalidate();
	}

	/*
	 * <p>init some bitmap and prepare the data for the progress. this method will be called when new voteData arrived.</p>
	 * 
	 * @param voteData vote information
	 * 
	 * @param user_ids voter`s id
	 * 
	 * @param accounts voter`s information
	 * 
	 * @return none
	 */
	public void setVoteData(PicVoteData voteData, ArrayList user_ids, ArrayList accounts) {
		// After applying the data, the ticket text is measured again because msgItem is now bound,
		// and the rings are recomputed from msgItem.voteData and fakePicId rather than from the
		// arguments.
		if (voteData != null && user_ids != null && accounts != null) {

			applyVoteData(voteData, user_ids, accounts);
			ticketTextWidth = (int) (paint.measureText(VoteUtil.getTicketCount(msgItem) + ticketText));
			VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
			updateVoteProgress(result, msgItem);
			invalidate();
		}
	}

	@Override
	public void handleCacheEvent(Message msg) {
		// Both events are ignored unless they name the message id bound right now, so answers for
		// another message never touch this view.
		if (msg.what == 3015) {
			Bundle data = msg.getData();
			if (msgItem != null && data != null && msgItem.msgId == data.getLong("getvote_msgid")) {
				PicVoteData voteData = (PicVoteData) data.getSerializable("vote_data");
				ArrayList ids = (ArrayList) data.getSerializable("vote_users");
				ArrayList accounts = (ArrayList) data.getSerializable("vote_accounts");

				msgItem.voteData = voteData;
				msgItem.voteAccounts = accounts;
				msgItem.voteUsers = ids;

				// Clears the selection recorded locally by submitVote, so the result is computed
				// from the data just received.
				msgItem.fakePicId = -1;
				if (voteData != null) {
					// reset progress
					setVoteData(voteData, ids, accounts);
				}
			}
		} else if (msg.what == 3016) {
			Bundle data = msg.getData();
			if (msgItem != null && data != null && msgItem.msgId == data.getLong("getvote_msgid")) {
				int ret = data.getInt("vote_ret");
				// A ret of 0 shows nothing; 2000 shows the text sent with the event, 3 and 12 show
				// fixed messages, and any other nonzero code shows the network failure text.
				if (ret == 2000) {
					String errstring = data.getString("vote_errstring");
					showToast(errstring);
				} else if (ret == 3) {
					showToast(R.string.vote_time_expire_tips);
				} else if (ret == 12) {
					showToast(R.string.vote_delete);
				} else if (ret != 0) {
					showToast(R.string.vote_net_false);
				}
			}
		}
	}

	private void requestVote() {
		// There are at most three fetches per bound message, and bindMsg resets the counter when
		// the message id changes.
		if (msgItem != null && loadRetryCount < 3) {
			queryVote();
			loadRetryCount++;
		}
	}

	/**
	 * Asks for the counts and the first voters of the bound message; the answer comes back as
	 * cache event 3015.
	 */
	private void queryVote() {
		// Asks for MAX_VOTE_COUNT voters; the last argument is 1 for a single-choice vote and 0
		// otherwise.
		boolean single = VoteUtil.isSingleVote(msgItem);
		MicroblogAppInterface.getInstance().getVoteManager().queryVotePicture(msgItem.msgId, (byte) 1, (byte) 0, "",
				(short) MAX_VOTE_COUNT, (byte) 0, 0, "", single ? (byte) 1 : (byte) 0);
	}

	/**
	 * For voteType 1, progress[1] feeds the yes ring and progress[0] the no ring, and
	 * selectedIndex chooses which ring gets true as the last argument. The third argument is true
	 * only when the viewer is not the author, has not voted and the vote has not expired. This
	 * path passes false as the second argument, where accept passes true.
	 */
	private void updateVoteProgress(VoteResult result, MsgItem msg) {
		if (msg == null || msg.voteInfo == null)
			return;
		if (result == null) {
			return;
		}
		// Every caller passes msgItem itself, so msg and msgItem are the same object here.
		isSelf = msgItem.author.equalsIgnoreCase(MicroblogAppInterface.getInstance().getAccountManager2().getUserId());
		if (msg.voteInfo.voteType == 1) {
			if (result.selectedIndex == 1) {
				yesProgress.setProgressWithStatus(result.progress[1], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), true);
				noProgress.setProgressWithStatus(result.progress[0], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
			} else if (result.selectedIndex == 0) {
				yesProgress.setProgressWithStatus(result.progress[1], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
				noProgress.setProgressWithStatus(result.progress[0], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), true);
			} else {
				yesProgress.setProgressWithStatus(result.progress[1], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
				noProgress.setProgressWithStatus(result.progress[0], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
			}
		} else {
			// Updates all four option rings whatever the cell count, so result.progress must hold
			// at least MAX_PIC_COUNT entries.
			for (int i = 0; i < optionProgress.length; i++) {
				optionProgress[i].setProgressWithStatus(result.progress[i], false, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), result.selectedIndex == i);
			}
		}

	}

	/**
	 * @param value
	 *            the yesProgressValue to set
	 */
	public void setYesProgressValue(int value) {
		this.yesProgressValue = value;
	}

	/**
	 * @param value
	 *            the noProgressValue to set
	 */
	public void setNoProgressValue(int value) {
		this.noProgressValue = value;
	}

	/**
	 * Only the value is stored; an index outside 0..3 is ignored.
	 */
	public void setOptionVotes(int index, int value, boolean isCompute, boolean hasAnimate, boolean hasTrack) {
		if (index >= 0 && index < optionVotes.length) {
			optionVotes[index] = value;
		}
	}

	public void setVoteVisible(boolean visible) {
		voteVisibleFlag = visible;
	}

	public boolean isVoteVisible() {
		return voteVisibleFlag;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setExpireTime(String expireTime) {
		// A null argument keeps the previous expiry text.
		if (expireTime != null) {
			this.expireTime = expireTime;
		}
	}

	/** load vote avatar */
	public void loadVoteImages(String[] url) {
		// Iterates over voteCount rather than url.length, so setVoteCount must run first with a
		// count no larger than the array. An empty url or a cache miss clears the slot, which
		// shows the default picture until onImageLoaded delivers the avatar for id
		// VOTE_REQUEST_BASE + i.
		if (url == null || url.length == 0 || !isVoteVisible()) {
			return;
		}
		int i = 0;
		for (int count = voteCount; i < count; i++) {
			if (!"".equals(url[i])) {
				Bitmap bmp = imageLoader.requestImage(1, DisplayUtils.appendSmallSize(url[i]),
						VOTE_REQUEST_BASE + i, 5f);
				if (bmp != null) {
					voteBitmaps[i] = bmp;
				} else if (voteBitmaps[i] != null) {
					voteBitmaps[i] = null;
				}
			} else if (voteBitmaps[i] != null) {
				voteBitmaps[i] = null;
			}
		}
	}

	/**
	 * The avatar count changes the measured height, hence requestLayout. For example,
	 * setVoteCount(8) stores 5.
	 */
	public void setVoteCount(int value) {
		voteCount = value > MAX_VOTE_COUNT ? MAX_VOTE_COUNT : value;
		requestLayout();
	}

	public void setCompact(boolean isCompact) {
		updateLayout(isCompact);
	}

	@Override
	public void onAttached() {
		MessageDispatcher mc = MicroblogAppInterface.getInstance().getMessageDispatcher();
		mc.addCacheListener(3015, this);
		mc.addCacheListener(3016, this);
		themeManager.getListeners().register(voteManagerListener);
	}

	@Override
	public void onDetached() {
		MessageDispatcher mc = MicroblogAppInterface.getInstance().getMessageDispatcher();
		mc.removeCacheListener(3016, this);
		mc.removeCacheListener(3015, this);
		// A toast still showing for this view is dismissed when it leaves the window.
		if (toast != null) {
			toast.cancel();
		}
		themeManager.getListeners().unregister(voteManagerListener);

	}

	@Override
	public void unbind() {
		// Drops only bitmap references; msgItem, picList and the rings stay as they were.
		clearPicCache();
		clearVoteCache();
	}

	private void clearPicCache() {
		int i = picBitmaps.length - 1;
		for (; i >= 0; --i) {
			picBitmaps[i] = null;
		}
	}

	private void clearVoteCache() {
		int i = 0;
		for (int count = voteBitmaps.length; i < count; i++) {
			voteBitmaps[i] = null;
		}
	}

	/**
	 * Replaces the message's vote fields with copies of the vote VoteManager keeps for this id,
	 * which submitVote stores, so a rebound message shows a vote placed earlier. The stored status
	 * becomes fakePicId.
	 */
	private void refreshVoteFromCache() {
		VoteInfo snpt = VoteManager.getVote(msgItem.msgId);
		if (snpt != null && msgItem.msgId == snpt.msgId) {
			msgItem.fakePicId = snpt.status;
			if (snpt.voteUsers != null) {
				msgItem.voteUsers = (ArrayList) snpt.voteUsers.clone();
			}
			if (snpt.voteAccounts != null) {
				msgItem.voteAccounts = (ArrayList) snpt.voteAccounts.clone();
			}
			if (snpt.voteData != null) {
				msgItem.voteData = (PicVoteData) snpt.voteData.clone();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void bindMsg(MsgItem msg) {
		// The retry counter is reset only when the message id changes, so rebinding the same
		// message cannot exceed three fetches.
		if (msgItem == null || msgItem.msgId != msg.msgId) {
			loadRetryCount = 0;
		}
		msgItem = msg;
		refreshVoteFromCache();
		// An expired vote or one that already has data is applied directly; otherwise vote data is
		// fetched and arrives later as event 3015.
		if (VoteUtil.isExpired(msgItem) || msgItem.voteData != null) {
			setVoteData(msgItem.voteData, msgItem.voteUsers, msgItem.voteAccounts);
		} else {
			requestVote();
		}

		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
		updateVoteProgress(result, msgItem);
		clearPicCache();
		picList.clear();

		// bind pic list
		hasImages = false;
		// Pictures fill the cells first, at most four.
		if (!isEmptyList(msgItem.picInfos)) {
			if (msgItem.picInfos.size() > MAX_PIC_COUNT) {
				for (int i = 0; i < MAX_PIC_COUNT; ++i) {
					picList.add(msgItem.picInfos.get(i));
				}
			} else {
				picList.addAll(msgItem.picInfos);
			}
			hasImages = true;
		}

		// bind video info
		if (!isEmptyList(msgItem.videos)) {
			// add video
			PicInf videoInfo = createVideoInfo(msgItem.videos);
			if (videoInfo != null) {
				// A video or audio cell replaces the fourth cell when the grid is full, otherwise
				// it is appended. With four pictures, a video and an audio, the audio ends up in
				// cell 3; with two pictures both are added for four cells.
				if (picList.size() == 4) {
					picList.set(3, videoInfo);
				} else {
					picList.add(videoInfo);
				}
			}
		}

		// bind audio info
		if (!isEmptyList(msgItem.audios)) {
			// add audio
			PicInf audioInfo = createAudioInfo(msgItem.audios);
			if (audioInfo != null) {
				if (picList.size() == 4) {
					picList.set(3, audioInfo);
				} else {
					picList.add(audioInfo);
				}
			}
		}

		// The single-cell layout is used only when exactly one cell results.
		updateLayout(picList.size() == 1);

		// check to see if need to load images right now
		if (ViewMeasuredResults.enabled) {
			// Images are requested only once view sizes are known; otherwise loading waits for a
			// later loadImage call.
			loadImage(false);
		}
	}

	/**
	 * update all messages
	 */
	@Override
	public void bindData(int msgType, MsgItem msg) {
		// Any other message type or a null message is ignored.
		if (msgType != 262 || msg == null) {
			return;
		}

		if (msgItem == null) {
			bindMsg(msg);
		} else if (msgItem.msgId != msg.msgId) {
			bindMsg(msg);
		} else {
			// The list may hand a new MsgItem with the same id; vote fields already fetched are
			// copied from the old object when the new one lacks them, so they are not lost.
			// picList is not rebuilt on this path.
			if (msgItem != null && msg != null && msgItem.msgId == msg.msgId) {
				if (msg.voteAccounts == null && msgItem.voteAccounts != null) {
					msg.voteAccounts = (ArrayList) msgItem.voteAccounts.clone();
				}
				if (msg.voteData == null && msgItem.voteData != null) {
					msg.voteData = (PicVoteData) msgItem.voteData.clone();
				}
				if (msg.voteUsers == null && msgItem.voteUsers != null) {
					msg.voteUsers = (ArrayList) msgItem.voteUsers.clone();
				}
				msgItem = msg;
			}
			refreshVoteFromCache();
			VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, msgItem.fakePicId);
			updateVoteProgress(result, msgItem);
			if (msgItem.voteData == null) {
				requestVote();
			}
			if (ViewMeasuredResults.enabled) {
				loadImage(false);
			}
		}
	}

	private boolean isEmptyList(List list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Uses the first video's small picture; picXDPI -111 is what isVideo checks.
	 */
	private PicInf createVideoInfo(List videoList) {
		if (videoList == null || videoList.size() == 0)
			return null;
		PicInf picInf = new PicInf();
		picInf.picUrl = ((Video) videoList.get(0)).miniPicUrl;
		picInf.picXDPI = -111;
		return picInf;
	}

	/**
	 * Same as createVideoInfo for the first audio entry, marked with -112 as isAudio checks.
	 */
	private PicInf createAudioInfo(List videoList) {
		if (videoList == null || videoList.size() == 0)
			return null;
		PicInf picInf = new PicInf();
		picInf.picUrl = ((Audio) videoList.get(0)).picUrl;
		picInf.picXDPI = -112;
		return picInf;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Shrinks picSize so all columns and inner gaps fit the width. For example, width 300,
		// spacing 30, two columns and picSize 492 need 1014, so picSize becomes (300 + 30) / 2 -
		// 30 = 135, and 2 * 165 - 30 = 300.
		if (width > 0 && width < columns * (picSize + spacing) - spacing) {
			picSize = (width + spacing) / columns - spacing;
			picRect.left = 0;
			picRect.top = 0;
			picRect.right = picSize;
			picRect.bottom = picSize;
			// Badges already created are moved to the bottom right corner of the shrunk cell.
			if (videoBadge != null || musicBadge != null) {
				Drawable badge = videoBadge != null ? videoBadge : musicBadge;
				int logoWidth = badge.getIntrinsicWidth();
				int logoHeight = badge.getIntrinsicHeight();
				if (videoBadge != null) {
					videoBadge.setBounds(picSize - logoWidth, picSize - logoHeight, picSize, picSize);
				}
				if (musicBadge != null) {
					musicBadge.setBounds(picSize - logoWidth, picSize - logoHeight, picSize, picSize);
				}
			}
		}

		int count = picList.size();
		// Rows are the cell count divided by columns, rounded up: three cells in two columns give
		// two rows.
		int rows = (columns + count - 1) / columns;
		// Height below the grid: the avatar row when shown, plus one spacing, or six when an
		// expiry line is drawn.
		int thumbHeight = voteCount > 0 && isVoteVisible() ? thumbSize : 0;
		thumbHeight += "".equals(expireTime) ? spacing : (spacing * 6);
		int left = centered ? (getWidth() - (picSize + spacing) * columns - spacing) / 2 : 0;
		voteRect.left = left;
		voteRect.top = picSize * rows + spacing;
		// Width covers the avatars with their gaps, the gaps around the ticket text, the ticket
		// text itself and the arrow.
		voteRect.right = voteRect.left + (thumbSize + spacing) * voteCount + spacing * 5 + ticketTextWidth
				+ TEXT_PADDING;
		voteRect.bottom = voteRect.top + thumbHeight;

		if (count <= columns) {
			setMeasuredDimension(width, picSize + spacing + thumbHeight);
		} else {
			int rest = count % columns;
			if (hasImages && rest == 0) {
				setMeasuredDimension(width, (picSize + spacing) * rows + thumbHeight);
			} else {
				setMeasuredDimension(width, (picSize + spacing) * rows + thumbHeight);
			}
		}

		// Must run after picSize is final, since every ring and button is placed from the cell
		// edge.
		layoutVoteArea();
	}

	/**
	 * All bounds are relative to a cell's origin, because onDraw translates the canvas to each
	 * cell first. The yes button sits at the bottom left and the no button at the bottom right.
	 */
	private void layoutVoteArea() {
		// set yes or no button layout
		int left = sidePadding;
		int top = picSize - bottomPadding - voteButtonBg.getIntrinsicHeight();
		int right = left + voteButtonBg.getIntrinsicWidth();
		int bottom = picSize - bottomPadding;
		yesButtonRect.set(left, top, right, bottom);

		// layout yes progress
		int progressLeft = left;
		int progressTop = top;
		int progressRight = progressLeft + yesProgress.getDrawableWidth();
		int progressBottom = progressTop + yesProgress.getDrawableHeight();
		yesProgress.setRingBounds(progressLeft, progressTop, progressRight, progressBottom);

		// compute the yes text`s position
		yesTextPos.x = (right - progressRight - yesTextWidth) / 2 + progressRight - 8 /* offset */;
		// use yes progress height to measure the text size
		yesTextPos.y = progressBottom - yesProgress.getDrawableHeight() / 2 + 10 /* offset */;

		// set no button layout
		left = picSize - sidePadding;
		left = left - voteButtonBg.getIntrinsicWidth();
		right = picSize - sidePadding;
		noButtonRect.set(left, top, right, bottom);

		// layout no progress
		progressRight = picSize - sidePadding;
		progressLeft = progressRight - noProgress.getDrawableWidth();
		progressTop = top;
		progressBottom = bottom;
		// The no ring ends at the button bottom instead of at its own top plus height, unlike the
		// yes ring.
		noProgress.setRingBounds(progressLeft, progressTop, progressRight, progressBottom);

		// compute the no text`s position
		noTextPos.x = left + ((progressLeft - left) - noTextWidth) / 2 + 6 /* offset */;
		noTextPos.y = yesTextPos.y;

		// layout vote progress
		int topOffset = 0;
		// All option progress views get the same cell-relative bounds. onDraw translates the
		// canvas to each cell before drawing, and accept subtracts the cell origin before
		// hit testing.
		for (int i = 0; i < MAX_PIC_COUNT; i++) {
			left = SPACING;
			topOffset = picSize - SPACING;
			progressRight = left + optionProgress[i].getDrawableWidth();
			progressTop = topOffset - optionProgress[i].getDrawableHeight();
			progressBottom = topOffset;
			optionProgress[i].setRingBounds(left, progressTop, progressRight, progressBottom);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch event goes to the analyzer instead of the default dispatch; clicks reach
		// accept through the listener set in initView.
		return touchAnalizer.analyze(event);
	}

	/**
	 * Each cell is drawn in its own translated frame: a cropped bitmap with a GIF logo or a media
	 * badge and play icon, or, without a bitmap, a media background or the placeholder color. A
	 * single cell also gets the yes and no controls; otherwise cell i draws optionProgress[i].
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int count = picList.size();
		// draw cells
		drawRect.left = 0;
		drawRect.top = 0;
		drawRect.right = picSize;
		drawRect.bottom = picSize;
		// This is the same centering offset as in onMeasure, getPicIndex and accept;
		// drawing and hit testing only agree while these four formulas stay identical.
		int offsetX = centered ? (getWidth() - (picSize + spacing) * columns - spacing) / 2 : 0;
		for (int i = 0; i < count; i++) {
			int col = i % columns;
			int row = i / columns;

			canvas.save();
			canvas.translate(col * (picSize + spacing) + offsetX, row * (picSize + spacing));

			if (picBitmaps[i] != null && !picBitmaps[i].isRecycled()) {
				drawFitBitmap(picBitmaps[i], drawRect, paint, canvas);
				if (((PicInf) picList.get(i)).isGif == 1) {
					getGifLogo().draw(canvas);
				} else if (isVideo((PicInf) picList.get(i)) || isAudio((PicInf) picList.get(i))) {

					if (isVideo((PicInf) picList.get(i))) {
						getVideoBadge().draw(canvas);
					} else {
						getMusicBadge().draw(canvas);
					}
					getStopOrPlayIcon().draw(canvas);

				}
			} else {

				if (isVideo((PicInf) picList.get(i))) {
					getVideoDefaultBg().draw(canvas);
					getStopOrPlayIcon().draw(canvas);
				} else if (isAudio((PicInf) picList.get(i))) {
					getQqMusicBg().draw(canvas);
					getStopOrPlayIcon().draw(canvas);
				} else {
					bgPaint.setColor(themeManager.getSkinResourceId(R.color.pic_default_background_color));
					canvas.drawRect(picRect, bgPaint);
				}
			}

			if (count == 1) {
				paint.setTextSize(voteTextSize);
				paint.setColor(lightTextColor);

				voteButtonBg.setBounds(yesButtonRect);
				voteButtonBg.draw(canvas);
				yesProgress.draw(canvas);
				canvas.drawText(yesText, yesTextPos.x, yesTextPos.y, paint);

				voteButtonBg.setBounds(noButtonRect);
				voteButtonBg.draw(canvas);
				noProgress.draw(canvas);
				canvas.drawText(noText, noTextPos.x, noTextPos.y, paint);

				// Restores the expiry text size and dark color, so the ticket and expiry text
				// drawn after the loop use that size.
				paint.setTextSize(expireTextSize);
				paint.setColor(darkTextColor);
			} else {
				optionProgress[i].draw(canvas);
			}

			canvas.restore();
		}

		if (count > 0) {
			// draw vote avatar
			int rows = (columns + count - 1) / columns;

			// The avatar row starts two spacings below the last row of cells.
			int top = rows * picSize + spacing * 2;

			int visible = voteCount;
			// Avatars, ticket text and arrow are drawn only when the strip is visible, has avatars
			// and the ticket count is above zero.
			if (voteVisibleFlag && visible > 0 && VoteUtil.getTicketCount(msgItem) > 0) {
				for (int i = 0; i < visible; i++) {
					int left = i * thumbSize + offsetX + (i * spacing);
					drawRect.left = left;
					drawRect.top = top;
					drawRect.right = drawRect.left + thumbSize;
					drawRect.bottom = drawRect.top + thumbSize;
					if (voteBitmaps[i] != null && !voteBitmaps[i].isRecycled()) {
						canvas.drawBitmap(voteBitmaps[i], null, drawRect, paint);
					} else {
						defaultPic.setBounds(drawRect);
						defaultPic.draw(canvas);
					}
				}

				// drawRect still holds the last avatar, so the ticket text starts three spacings
				// to its right.
				int personCountLeft = drawRect.right + spacing * 3;
				int personCountTop = top + thumbSize / 2 + (int) textLineHeight / 2;
				paint.setColor(themeManager.getSkinResourceId(R.color.listitem_text_selector));
				canvas.drawText(VoteUtil.getTicketCount(msgItem) + ticketText, personCountLeft, personCountTop, paint);

				int arrowLeft = personCountLeft + ticketTextWidth + spacing * 2;
				int arrowTop = top + thumbSize / 2 - 4 /* offset */;
				int arrowRight = arrowLeft + TEXT_PADDING;
				int arrowBottom = arrowTop + TEXT_PADDING;
				arrowIcon.setBounds(arrowLeft, arrowTop, arrowRight, arrowBottom);
				arrowIcon.draw(canvas);
			}

			// draw expire time
			if (!"".equals(expireTime)) {
				// The baseline drops by the avatar height only when the avatar row is visible and
				// has entries.
				int baseline = top + (isVoteVisible() && visible > 0 ? thumbSize : 0) + spacing * 4;
				paint.setColor(themeManager.getSkinResourceId(R.color.listitem_text_selector));
				int left = offsetX;
				canvas.drawText(expired ? expiredText : expireLabel + " " + expireTime, left, baseline, paint);
			}
		}

	}

	/**
	 * Crops the bitmap around its center to the shape of rect, then scales it in. A 400 x 200
	 * bitmap into 100 x 100 has ratio 2 > 1, so sWidth = 200 and the source is x 100..300 at full
	 * height; a 200 x 400 bitmap takes y 100..300 at full width.
	 */
	private void drawFitBitmap(Bitmap bitmap, Rect rect, Paint paint, Canvas canvas) {
		float wImg = bitmap.getWidth();
		float hImg = bitmap.getHeight();
		float wDst = (rect.right - rect.left);
		float hDst = (rect.bottom - rect.top);

		float imagePortion = wImg / hImg; // the picture`s long rate
		float dstPortion = wDst / hDst; // the target`s rectangle long rate

		if (imagePortion > dstPortion) { /* if picture too long */
			// get the scaled picture width
			float sWidth = dstPortion * hImg;
			srcRect.left = (int) ((wImg - sWidth) / 2);
			srcRect.top = 0;
			srcRect.right = (int) ((wImg + sWidth) / 2);
			srcRect.bottom = (int) hImg;
			canvas.drawBitmap(bitmap, srcRect, rect, paint);
		} else {
			float sHeight = hDst / wDst * wImg;
			srcRect.top = (int) ((hImg - sHeight) / 2);
			srcRect.left = 0;
			srcRect.bottom = (int) ((hImg + sHeight) / 2);
			srcRect.right = (int) wImg;
			canvas.drawBitmap(bitmap, srcRect, rect, paint);
		}
	}

	/**
	 * This and the drawables below are created once, with bounds computed from picSize at that
	 * moment.
	 */
	private Drawable getGifLogo() {
		if (gifLogo == null) {
			gifLogo = getResources().getDrawable(R.drawable.wb_timeline_gif_logo);
			gifLogo.setBounds(0, 0, gifLogo.getIntrinsicWidth(), gifLogo.getIntrinsicHeight());
		}
		return gifLogo;
	}

	private Drawable getStopOrPlayIcon() {
		if (isPlaying) {
			if (stopIcon == null) {
				stopIcon = getResources().getDrawable(R.drawable.rich_stop_icon);
				int width = stopIcon.getIntrinsicWidth();
				int height = stopIcon.getIntrinsicHeight();
				stopIcon.setBounds((picSize - width) / 2, (picSize - height) / 2, (width + picSize) / 2,
						(height + picSize) / 2);
			}
			return stopIcon;

		} else {
			if (playIcon == null) {
				playIcon = getResources().getDrawable(R.drawable.wb_btn_music_broadcast);
				int width = playIcon.getIntrinsicWidth();
				int height = playIcon.getIntrinsicHeight();
				playIcon.setBounds((picSize - width) / 2, (picSize - height) / 2, (width + picSize) / 2,
						(height + picSize) / 2);
			}
			return playIcon;

		}
	}

	private Drawable getVideoBadge() {
		if (videoBadge == null) {
			videoBadge = getResources().getDrawable(R.drawable.wb_smallicom_video_timeline);
			int videoBadgeWidth = videoBadge.getIntrinsicWidth();
			int videoBadgeHeight = videoBadge.getIntrinsicHeight();
			videoBadge.setBounds(picSize - videoBadgeWidth, picSize - videoBadgeHeight, picSize, picSize);
		}
		return videoBadge;
	}

	private Drawable getMusicBadge() {
		if (musicBadge == null) {
			musicBadge = getResources().getDrawable(R.drawable.wb_smallicom_music_timeline);
			int width = musicBadge.getIntrinsicWidth();
			int height = musicBadge.getIntrinsicHeight();
			musicBadge.setBounds(picSize - width, picSize - height, picSize, picSize);
		}
		return musicBadge;
	}

	private Drawable getQqMusicBg() {
		if (qqMusicBg == null) {
			qqMusicBg = getContext().getResources().getDrawable(R.drawable.wb_qqmusicbg_timeline);
			qqMusicBg.setBounds(0, 0, picSize, picSize);
		}
		return qqMusicBg;
	}

	private Drawable getVideoDefaultBg() {
		if (videoDefaultBg == null) {
			videoDefaultBg = getContext().getResources().getDrawable(R.drawable.wb_bg_video_timeline_default);
			videoDefaultBg.setBounds(0, 0, picSize, picSize);
		}
		return videoDefaultBg;
	}

	/**
	 * Requests every cell's image; video and audio cells pass 4 as the first argument, pictures
	 * pass 1. A miss leaves the slot as it was, and the bitmap can later come through
	 * onImageLoaded with id PIC_REQUEST_BASE + i.
	 */
	final void loadPicsSync() {
		Bitmap picBmp;
		int count = picList.size();
		for (int i = 0; i < count; ++i) {
			picBmp = null;
			PicInf picInf = (PicInf) picList.get(i);
			if (picInf != null && !"".equals(picInf.picUrl)) {
				if (picInf.picXDPI == -112 || picInf.picXDPI == -111) {
					picBmp = imageLoader.requestImage(4,
							WBlogUtils.buildAvatarUrl220(picInf.picUrl), PIC_REQUEST_BASE + i, 0);
				} else {
					picBmp = imageLoader.requestImage(1,
							WBlogUtils.buildAvatarUrl220(picInf.picUrl), PIC_REQUEST_BASE + i, 0);
				}
			}
			if (picBmp != null) {
				picBitmaps[i] = picBmp;
			}
		}
	}

	@Override
	public void loadImage(boolean force) {
		// Posts loadRunnable when the loader supports async loading, otherwise loads on the
		// calling thread; without a loader the synchronous path is taken.
		if (imageLoader != null && imageLoader.isSupportAsyncLoading()) {
			imageLoader.postAsyncTask(loadRunnable);
		} else {
			loadPicsSync();
		}
	}

	@Override
	public void setImageLoader(MsgImageProvider loader) {
		imageLoader = loader;
	}

	@Override
	public void onImageLoaded(int index, String url, Bitmap bitmap) {
		if (bitmap != null) {
			// The low four bits give the slot, because both request bases are multiples of 16.
			int pos = index & 0x0000000F;
			int picCount = picList.size();
			// Results for cells the current list no longer has are dropped, and a picture is
			// stored only when its url still matches the cell's current picture.
			if (index >= PIC_REQUEST_BASE && index < (PIC_REQUEST_BASE + picCount)) {
				if (picCount <= pos) {
					return;
				}
				PicInf picInf = (PicInf) picList.get(pos);
				if (url.equals((picInf.picXDPI == -112 || picInf.picXDPI == -111) ? WBlogUtils.buildAvatarUrl220(picInf.picUrl)
						: WBlogUtils.buildAvatarUrl220(picInf.picUrl))) {
					picBitmaps[pos] = bitmap;
					invalidate();
				}
			} else if (index >= VOTE_REQUEST_BASE && index < (VOTE_REQUEST_BASE + voteCount)) {
				if (voteCount <= pos) {
					return;
				}
				voteBitmaps[pos] = bitmap;
				invalidate();
			}
		}
	}

	/**
	 * Maps a point to a cell by column and row. With picSize 135, spacing 30 and no centering, x
	 * 200 and y 50 give column 1, row 0, index 1. The index may still lie beyond the list, so
	 * callers check it.
	 */
	private int getPicIndex(float x, float y) {
		int offsetX = centered ? (getWidth() - (picSize + spacing) * columns - spacing) / 2 : 0;
		int m = (int) ((x - offsetX) / (picSize + spacing));
		int n = (int) (y / (picSize + spacing));
		if (m >= columns) {
			return -1;
		}
		int index = m + n * columns;
		if (index == picList.size()) {
			return -1;
		}
		return index;
	}

	@Override
	public int dispatchBehavior(BehaviorType type, float x, float y, int camY) {
		// && binds tighter than ||, so hits on either yes or no ring count even when the vote
		// strip is hidden. The result is 2 for these hits, 5 for a cell, and 1 otherwise.
		if (isVoteVisible() && voteRect.contains((int) x, (int) y) || yesProgress.getRingBounds().contains(x, y)
				|| noProgress.getRingBounds().contains(x, y)) {
			return 2;
		} else {
			int index = getPicIndex(x, y);
			if (index != -1 && (index < picList.size() || index == 100)) {
				return 5;
			}
		}
		return 1;
	}

	/**
	 * @param voteResult
	 *            the result of vote
	 * @param voteIndex
	 *            the index of each vote
	 */
	public void setVoteSelection(VoteResult voteResult, int voteIndex, MsgItem item) {
		if (item == null || voteIndex == -1)
			return;
		if (item == null || item.voteInfo == null)
			return;
		if (voteResult == null) {
			return;
		}
		if (item.voteInfo.voteType == 1) {
			if (voteIndex == 1) {
				setYesProgressValue(voteResult.progress[1]);
				setNoProgressValue(voteResult.progress[0]);
			} else if (voteIndex == 0) {
				setYesProgressValue(voteResult.progress[1]);
				setNoProgressValue(voteResult.progress[0]);
			}
		} else {
			for (int i = 0; i < voteResult.optionCount; i++) {
				setOptionVotes(i, voteResult.progress[i], true, true, true);
			}
		}
	}

	/**
	 * submit the select option
	 * 
	 * @param voteIndex
	 */
	private void submitVote(byte voteIndex) {
		VoteResult result = VoteUtil.computeResult(msgItem, msgItem.voteData, voteIndex);
		// Counts for the new selection are stored before the request is sent, so the progress
		// animations started in accept use them.
		setVoteSelection(result, voteIndex, msgItem);
		MicroblogAppInterface.getInstance().getVoteManager().vote(msgItem.msgId, msgItem.author, voteIndex);

		msgItem.fakePicId = voteIndex;
		VoteUtil.addFakeVote(msgItem, voteIndex == 1, voteIndex);
		VoteManager.putVote(msgItem);
	}

	/**
	 * Any earlier toast is cancelled first, so at most one is showing.
	 */
	private void showToast(int id) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(getContext(), getContext().getResources().getString(id), Toast.LENGTH_SHORT);
		toast.show();
	}

	private void showToast(String str) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Checks in order: the yes and no rings for a single cell, the option rings for a grid, the
	 * vote strip, and then a picture cell. On a ring, an expired vote shows a toast, while the
	 * author or a past voter gets the click consumed without a vote.
	 */
	@Override
	public boolean accept(BehaviorType type, float pointx, float pointy, int camId) {
		boolean handled = false;
		int picIndex = -1;
		switch (type) {
		case SINGLE_CLICK:
			if (msgItem == null) {
				handled = false;
				break;
			}
			int count = picList.size();
			if (picList.size() == 1) {
				if (yesProgress.getRingBounds().contains(pointx, pointy)) {
					if (expired) {
						showToast(R.string.vote_time_expire_tips);
						handled = true;
						break;
					}
					// The author and a viewer who has voted already submit nothing either.
					if (isSelf || VoteUtil.hasVoted(msgItem)) {
						handled = true;
						break;
					}
					submitVote((byte) 1);
					yesProgress.setProgressWithStatus(yesProgressValue, true, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), true);
					noProgress.setProgressWithStatus(noProgressValue, true, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
					// Two progress views animate, and onFinish asks for the vote again only
					// after both finish.
					animCount = 2;
					handled = true;
					break;
				} else if (noProgress.getRingBounds().contains(pointx, pointy)) {
					if (expired) {
						showToast(R.string.vote_time_expire_tips);
						handled = true;
						break;
					}
					if (isSelf || VoteUtil.hasVoted(msgItem)) {
						handled = true;
						break;
					}
					submitVote((byte) 0);
					noProgress.setProgressWithStatus(noProgressValue, true, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), true);
					yesProgress.setProgressWithStatus(yesProgressValue, true, !isSelf && !VoteUtil.hasVoted(msgItem) && !VoteUtil.isExpired(msgItem), false);
					animCount = 2;
					handled = true;
					break;
				}
			} else {
				picIndex = -1;
				int offsetX = centered ? (getWidth() - (picSize + spacing) * columns - spacing) / 2 : 0;
				for (int i = 0; i < count; i++) {
					int col = i % columns;
					int row = i / columns;
					int left = col * (picSize + spacing) + offsetX;
					int top = row * (picSize + spacing);
					// The point is converted into each cell's local frame before testing, because
					// the option rings share cell-relative bounds; when several match, the last
					// one wins.
					if (optionProgress[i].getRingBounds().contains(pointx - left, pointy - top)) {
						picIndex = i;
					}
				}
				if (picIndex != -1) {
					if (expired) {
						showToast(R.string.vote_time_expire_tips);
						handled = true;
						break;
					}
					if (isSelf || VoteUtil.hasVoted(msgItem)) {
						handled = true;
						break;
					}
					submitVote((byte) picIndex);
					for (int i = 0; i < count; ++i) {
						// Unlike the yes and no path, the third argument here depends only on
						// isSelf.
						optionProgress[i].setProgressWithStatus(optionVotes[i], true, !isSelf, picIndex == i);
					}
					// One animation is started for each cell, and onFinish fetches again when all
					// of them end.
					animCount = count;
					handled = true;
					break;
				}
			}
			if (voteRect.contains((int) pointx, (int) pointy)) {
				AppExitUtils.openVoteDetail(getContext(), msgItem);
				handled = true;
				break;
			}
			picIndex = getPicIndex(pointx, pointy);
			// The index must also be valid in msgItem.picInfos, and video or audio cells do not
			// open the picture browser.
			if (picIndex != -1 && (picIndex < picList.size() || picIndex == 100) && msgItem.picInfos != null
					&& picIndex < msgItem.picInfos.size()
					&& (picIndex >= picList.size() || !isVideo((PicInf) picList.get(picIndex)) && !isAudio((PicInf) picList.get(picIndex)))) {
				AppExitUtils.openPicBrowser(getContext(), msgItem.picInfos, msgItem.picInfos.get(picIndex),
						imageLoader.getImageIfExist(1, WBlogUtils.buildAvatarUrl220(msgItem.picInfos.get(picIndex).picUrl)),
						msgItem.msgId, msgItem, MicroblogAppInterface.getInstance().getAccountManager2().getUserId());
				handled = true;
			}
			break;
		default:
			break;
		}

		return handled;
	}

	/**
	 * -111 is the marker createVideoInfo sets; isAudio checks -112 from createAudioInfo.
	 */
	public boolean isVideo(PicInf pic) {
		return pic != null && pic.picXDPI == -111;
	}

	public boolean isAudio(PicInf pic) {
		return pic != null && pic.picXDPI == -112;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	public void setPlaying(boolean isPlaying) {
		// Affects only icons drawn after this; no redraw is requested.
		this.isPlaying = isPlaying;
	}

	@Override
	public void onDraw() {
		// postInvalidate can be called from any thread, unlike invalidate.
		postInvalidate();
	}

	@Override
	public void onFinish() {
		--animCount;
		// Once the last of the progress animations of a vote has ended, the vote is asked for
		// again, so the counts and voters come from the server.
		if (animCount == 0 && msgItem != null) {
			queryVote();
		}
	}

	@Override
	public void onSkinChanged() {
		// Updates the placeholder color and the default avatar for the new skin; the next redraw
		// shows them.
		bgPaint.setColor(themeManager.getSkinResourceId(R.color.pic_default_background_color));
		defaultPic = themeManager.getSkinDrawable(DEFAULT_PIC_KEY);
	}

	public void reset() {
	}

	@Override
	public String getLogTag() {
		return tag;
	}
	
}

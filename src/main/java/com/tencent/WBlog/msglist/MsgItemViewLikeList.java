/*
 * Renders a row of up to four users who liked a message, each in a slot made of an avatar, a nick
 * and a clickable container. bindItemView hides every slot, then fills the first slots when
 * likeList has one to four entries. For each user, bindLikeUser builds a temporary MsgItem, tags
 * the avatar with its small-size face URL and requests the image. dispatchImage later matches
 * loaded bitmaps against those tags. onReset re-runs the bind with the stored item and divider
 * flag.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class MsgItemViewLikeList extends MsgItemView implements View.OnClickListener{
	
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	
	private ImageView avatarFirst;
	private ImageView avatarSecond;
	private ImageView avatarThird;
	private ImageView avatarForth;
	
	private TextView nickFirst;
	private TextView nickSecond;
	private TextView nickThird;
	private TextView nickForth;
	
	private LinearLayout firstContainer;
	private LinearLayout secondContainer;
	private LinearLayout thirdContainer;
	private LinearLayout forthContainer;
	
	/**
	 * Holds the isLastOne flag from the last bind, so onReset can re-bind with the same value.
	 */
	private boolean showDivider ;
	/**
	 * True only when the two-argument constructor is given true; every other constructor leaves it
	 * false. It is passed to bindNameOnly for each nick.
	 */
	private boolean clickableNick;
	

	public MsgItemViewLikeList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MsgItemViewLikeList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgItemViewLikeList(Context context) {
		this(context, false);
	}
	
	/**
	 * Taking this path through super(context), the field is assigned after the superclass
	 * constructor has finished.
	 */
	public MsgItemViewLikeList(Context context,boolean clickableNick){
		super(context);
		this.clickableNick = clickableNick;
	}

	@Override
	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.msgitem_likelist, this);
		
		avatarFirst = (ImageView)findViewById(R.id.img_head_first);
		avatarSecond = (ImageView)findViewById(R.id.img_head_second);
		avatarThird = (ImageView)findViewById(R.id.img_head_third);
		avatarForth = (ImageView)findViewById(R.id.img_head_forth);
		
		nickFirst = (TextView)findViewById(R.id.txt_nick_first);
		nickSecond = (TextView)findViewById(R.id.txt_nick_second);
		nickThird = (TextView)findViewById(R.id.txt_nick_third);
		nickForth = (TextView)findViewById(R.id.txt_nick_forth);
		
		firstContainer = (LinearLayout)findViewById(R.id.linearFirst);
		// Each container gets its own listener object built with this view, separate from this
		// class's onClick.
		firstContainer.setOnClickListener(new LikeListFirstClickListener(this));
		secondContainer = (LinearLayout)findViewById(R.id.linearSecond);
		secondContainer.setOnClickListener(new LikeListSecondClickListener(this));
		thirdContainer = (LinearLayout)findViewById(R.id.linearThird);
		thirdContainer.setOnClickListener(new LikeListThirdClickListener(this));
		forthContainer = (LinearLayout)findViewById(R.id.linearForth);
		forthContainer.setOnClickListener(new LikeListFourthClickListener(this));
	}

	
	@Override
	protected void bindItemView(MsgItem msgItem, boolean isLastOne) {
		// Storing the item here lets onReset re-bind even though this override sets currentItem
		// itself.
		currentItem = msgItem;
		this.showDivider = isLastOne;
		List<SimpleAccount> users = msgItem.likeList;
		// INVISIBLE rather than GONE keeps each slot's layout space, so the filled slots keep
		// fixed positions. With an empty list all four slots stay hidden.
		avatarFirst.setVisibility(View.INVISIBLE);
		avatarSecond.setVisibility(View.INVISIBLE);
		avatarThird.setVisibility(View.INVISIBLE);
		avatarForth.setVisibility(View.INVISIBLE);
		nickFirst.setVisibility(View.INVISIBLE);
		nickSecond.setVisibility(View.INVISIBLE);
		nickThird.setVisibility(View.INVISIBLE);
		nickForth.setVisibility(View.INVISIBLE);
		// Only sizes one to four have a branch. For example, a size of 3 shows slots one to three,
		// and slot four keeps the INVISIBLE set above.
		if(users.size() == 1){
			nickFirst.setVisibility(View.VISIBLE);
			avatarFirst.setVisibility(View.VISIBLE);
			bindLikeUser(avatarFirst, users.get(0).faceUrl, users.get(0).nickName,users.get(0).id ,nickFirst,firstContainer,users.get(0).isVIP,users.get(0));
		}
		if(users.size() == 2 ){
			nickFirst.setVisibility(View.VISIBLE);
			nickSecond.setVisibility(View.VISIBLE);
			avatarFirst.setVisibility(View.VISIBLE);
			avatarSecond.setVisibility(View.VISIBLE);
			bindLikeUser(avatarFirst, users.get(0).faceUrl, users.get(0).nickName,users.get(0).id ,nickFirst,firstContainer,users.get(0).isVIP,users.get(0));
			bindLikeUser(avatarSecond, users.get(1).faceUrl, users.get(1).nickName,users.get(1).id ,nickSecond,secondContainer,users.get(1).isVIP,users.get(1));
		}
		if(users.size() == 3){
			nickFirst.setVisibility(View.VISIBLE);
			nickSecond.setVisibility(View.VISIBLE);
			nickThird.setVisibility(View.VISIBLE);
			avatarFirst.setVisibility(View.VISIBLE);
			avatarSecond.setVisibility(View.VISIBLE);
			avatarThird.setVisibility(View.VISIBLE);
			bindLikeUser(avatarFirst, users.get(0).faceUrl, users.get(0).nickName,users.get(0).id ,nickFirst,firstContainer,users.get(0).isVIP,users.get(0));
			bindLikeUser(avatarSecond, users.get(1).faceUrl, users.get(1).nickName,users.get(1).id ,nickSecond,secondContainer,users.get(1).isVIP,users.get(1));
			bindLikeUser(avatarThird, users.get(2).faceUrl, users.get(2).nickName,users.get(2).id ,nickThird,thirdContainer,users.get(2).isVIP,users.get(2));
		}
		if(users.size() == 4){
			nickFirst.setVisibility(View.VISIBLE);
			nickSecond.setVisibility(View.VISIBLE);
			nickThird.setVisibility(View.VISIBLE);
			nickForth.setVisibility(View.VISIBLE);
			avatarFirst.setVisibility(View.VISIBLE);
			avatarSecond.setVisibility(View.VISIBLE);
			avatarThird.setVisibility(View.VISIBLE);
			avatarForth.setVisibility(View.VISIBLE);
			bindLikeUser(avatarFirst, users.get(0).faceUrl, users.get(0).nickName,users.get(0).id ,nickFirst,firstContainer,users.get(0).isVIP,users.get(0));
			bindLikeUser(avatarSecond, users.get(1).faceUrl, users.get(1).nickName,users.get(1).id ,nickSecond,secondContainer,users.get(1).isVIP,users.get(1));
			bindLikeUser(avatarThird, users.get(2).faceUrl, users.get(2).nickName,users.get(2).id ,nickThird,thirdContainer,users.get(2).isVIP,users.get(2));
			bindLikeUser(avatarForth, users.get(3).faceUrl, users.get(3).nickName,users.get(3).id ,nickForth,forthContainer,users.get(3).isVIP,users.get(3));			
		}
	}
	
	/**
	 * The author argument receives the account id, and the nick and avatar are bound from a fresh
	 * MsgItem, so the row's own currentItem is never changed.
	 */
	private void bindLikeUser(ImageView avatar, String faceUrl, String nickName,String author,TextView txtnick,View view,byte isVip,SimpleAccount account){
		MsgItem msgItem = new MsgItem();
		msgItem.faceUrl = faceUrl;
		// The tag and the load request both use this size-appended URL, so dispatchImage must
		// compare against the same form.
		msgItem.faceUrl =  DisplayUtils.appendSmallSize(msgItem.faceUrl);
		msgItem.author = author ;
		msgItem.nickName = nickName;
		avatar.setTag(msgItem.faceUrl);
		// Load type 1 is the only type dispatchImage handles; here the slot's container is passed
		// along with the avatar.
		bindAvatar(msgItem, view, avatar, null, 1);
		if( account != null ){
			// The icon value is computed from the account's isVIP, auth and isWbStar fields; the
			// isVip parameter plays no part.
			byte userIcon = MsgItemConverter.computeVipType(account.isVIP, account.auth, account.isWbStar);
			if(avatar instanceof CircleImageView){
				CircleImageView circleImageView = (CircleImageView) avatar ;
				// The VIP type is set from the computed value. A zero clears any setting left by a
				// previous user of this slot.
				circleImageView.setVipType(userIcon);
			}
		}
		bindNameOnly(msgItem,txtnick,clickableNick);
	}

	@Override
	public void onReset() {
		super.onReset();
		// Skips the re-bind when no item has been bound yet.
		if(currentItem != null) {
			bindItemView(currentItem, showDivider);
		}
	}

	@Override
	protected boolean dispatchImage(int type, String url, Bitmap bitmap) {
		boolean result = true;
		switch (type) {
		case 1:
			// A null bitmap leaves every slot unchanged. Otherwise only the first slot, in order
			// one to four, whose tag string equals url gets the image, so a URL shared by two
			// slots updates just the earlier one.
			if (bitmap != null) {
				if (avatarFirst.getTag() != null && avatarFirst.getTag().toString().equals(url)) {
					avatarFirst.setImageBitmap(bitmap);
				} else if (avatarSecond.getTag() != null && avatarSecond.getTag().toString().equals(url)) {
					avatarSecond.setImageBitmap(bitmap);
				} else if (avatarThird.getTag() != null && avatarThird.getTag().toString().equals(url)) {
					avatarThird.setImageBitmap(bitmap);
				} else if (avatarForth.getTag() != null && avatarForth.getTag().toString().equals(url)) {
					avatarForth.setImageBitmap(bitmap);
				}
			}
			break;
		default:
			// Other load types are reported as not handled and are not passed to the superclass.
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
	}
	
}

/*
 * Shows a page of accounts followed by one pagination footer row, using two view types so the
 * footer is never recycled as an account row. Account rows load the avatar from the image cache or
 * request it asynchronously. They also show gender, follower count, nickname, handle and a VIP
 * icon, plus a follow-status button whose text, layout and click behaviour depend on the follow
 * flags. The footer is a single shared view whose state comes from footerState and whose
 * background comes from the skin manager.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class UserListAdapter
	extends AbstractAsynImageAdapter
{
	AccountManager listManager;
	/**
	 * Mode 5 hides the follow button on every row.
	 */
	private int listMode;
	private PaginationListItem footerItem;
	/**
	 * Applied to the footer view each time it is bound.
	 */
	private int footerState;
	
	protected  Context context;
	protected  List<SimpleAccount> accounts;
	protected LayoutInflater inflater;

	
	protected UserListAdapter()
	{
		super(null, null);
	}

	public Object getItem(int position)
	{
	    return getAccount(position);
	  }

	// One extra row for the pagination footer when the list is not empty.
	public int getCount()
	{
		int i = accounts.size();
		if (i == 0) {
			return 0;
		}
		return i + 1;
	}

	public SimpleAccount getAccount(int position)
	{
		// The footer position and an empty or null list yield null. Example: three accounts give a
		// count of 4, so position 3 returns null and positions 0 to 2 return accounts.
		if ((accounts == null) || (accounts.size() == 0) || (position == getCount() - 1)) {
			return null;
		}
		return accounts.get(position);
	}

	public long getItemId(int position)
	{
		return (long)position;
	}

	public int getViewTypeCount()
	{
		return 2;
	}

	public int getItemViewType(int position)
	{
		// The last position is the footer (type 1); with an empty list the count is 0, so no
		// position matches.
		if (position == getCount() - 1) {
			return 1;
		}
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (getItemViewType(position) == 1)
		{
			// The same footerItem instance is returned for the footer each time, after its state
			// and background are refreshed.
			this.footerItem.setState(this.footerState);
			manager.setSkinBackground(this.footerItem, R.drawable.bg_listfooter_selector);
			convertView = this.footerItem;
		}
		else
		{
			UserListViewHolder holder;
			if (convertView == null)
			{
				convertView = this.inflater.inflate(R.layout.user_list_item, null);
				holder = new UserListViewHolder(this);
				holder.bottomLayout = ((RelativeLayout)convertView.findViewById(R.id.item));
				holder.avatar = ((ImageView)convertView.findViewById(R.id.img_head));
				holder.nickText = ((TextView)convertView.findViewById(R.id.txt_nick));
				holder.descText = ((TextView)convertView.findViewById(R.id.acc_id));
				holder.vipIcon = ((ImageView)convertView.findViewById(R.id.img_vip));
				holder.actionIcon = ((ImageView)convertView.findViewById(R.id.img_gender));
				holder.countText = ((TextView)convertView.findViewById(R.id.txt_desc));
				holder.picture2 = ((ImageView)convertView.findViewById(R.id.img_listener_icon));
				holder.followIcon = ((ImageView)convertView.findViewById(R.id.btn_img_left));
				holder.followLayout = ((RelativeLayout)convertView.findViewById(R.id.btn_rela_action));
				holder.statusText = ((TextView)convertView.findViewById(R.id.btn_txt_action));
				convertView.setTag(holder);
			}
			else
			{
				holder = (UserListViewHolder)convertView.getTag();
			}
			SimpleAccount account = getAccount(position);
			if (account != null)
			{
				String headUrl = DisplayUtils.appendSmallSize(account.faceUrl);
				if (!TextUtils.isEmpty(headUrl))
				{
					// The URL is stored as the image view's tag on every bind and cleared when
					// there is no URL, so a recycled row does not keep the previous account's tag.
					holder.avatar.setTag(headUrl);
					// When isNotCommonUrl is false the default avatar is shown and nothing is
					// requested.
					if (!WBlogUtils.isNotCommonUrl(headUrl))
					{
						holder.avatar.setImageDrawable(this.appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar));
					}
					else if (imageLoader.cacheForType(0).containsKey(headUrl))
					{
						// Cache type 0 matches the type argument given to requestImageWithSize
						// below.
						holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(headUrl));
					}
					else
					{
						// On a cache miss the default avatar is set before the image request is
						// made.
						Drawable drawable = this.appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar);
						holder.avatar.setImageDrawable(drawable);
						requestImageWithSize(headUrl, 0, false, 10.0F, false);
					}
				}
				else
				{
					holder.avatar.setTag(null);
					holder.avatar.setImageDrawable(this.appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar));
				}
				// Gender is shown through the icon's drawable level, not by swapping drawables.
				holder.actionIcon.setImageLevel(account.getGender());
				holder.countText.setText(this.context.getString(R.string.recommend_count, new Object[] { Integer.valueOf(account.followerAmount) }));
				holder.nickText.setText(account.nickName);
				// Prefers @chineseId when present, otherwise the plain id without an @.
				if (!TextUtils.isEmpty(account.chineseId)) {
					holder.descText.setText("@" + account.chineseId);
				} else {
					holder.descText.setText(account.id);
				}
				byte vipIconType = MsgItemConverter.computeVipType(account.isVIP, account.auth, account.isWbStar);
				if (vipIconType > 0)
				{
					holder.vipIcon.setVisibility(View.VISIBLE);
					UserIconUtils.setVipIcon(holder.vipIcon, vipIconType);
					// The nickname gets one em less room when the VIP icon is visible.
					holder.nickText.setMaxEms(6);
				}
				else
				{
					holder.vipIcon.setVisibility(View.GONE);
					holder.nickText.setMaxEms(7);
				}
				// No action button in mode 5 or for the logged-in account itself.
				if ((this.listMode != 5) && ((TextUtils.isEmpty(account.id)) || (!account.id.equals(MicroblogAppInterface.getInstance().getWbid()))))
				{
					// An account with an empty id also gets the button, since only a non-empty id
					// equal to the logged-in wbid hides it.
					holder.followLayout.setVisibility(View.VISIBLE);
					// The listener is cleared and clicking turned off first so that only the
					// not-following branch, which sets a new listener, leaves the button
					// clickable; setting a listener makes an Android view clickable again.
					holder.followLayout.setOnClickListener(null);
					holder.followLayout.setClickable(false);
					// Each branch sets text, layout params, background, colour and left icon,
					// because the row may be reused from another state.
					if ((account.isFollowing == 1) && (account.isFollower == 1))
					{
						// Both flags equal to 1 means mutual follow; isFollowing alone at 1 means
						// following, and any other value falls through to the follow button.
						holder.statusText.setText(R.string.surround_user_relation_both);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Mutual followers get centred text and no left
						// icon.
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						holder.statusText.setLayoutParams(params);
						Drawable drawable = this.appInterface.getResources().getDrawable(R.drawable.userinfo_headerview_btn_normal);
						holder.followLayout.setBackgroundDrawable(drawable);
						int i = this.appInterface.getResources().getColor(R.color.msgdetail_txt_txt_nor);
						holder.statusText.setTextColor(i);
						holder.followIcon.setVisibility(View.GONE);
					}
					else if (account.isFollowing == 1)
					{
						holder.statusText.setText(R.string.has_follow);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The text is placed right of the
						// left icon with a margin.
						params.addRule(RelativeLayout.CENTER_VERTICAL);
						params.addRule(RelativeLayout.RIGHT_OF, R.id.btn_img_left);
						// The margin comes from a dimension resource and is truncated to whole
						// pixels by the int cast.
						params.leftMargin = ((int)this.context.getResources().getDimension(R.dimen.user_list_txt_right_margin));
						holder.statusText.setLayoutParams(params);
						Drawable drawable = this.appInterface.getResources().getDrawable(R.drawable.userinfo_headerview_btn_normal);
						holder.followLayout.setBackgroundDrawable(drawable);
						int i = this.appInterface.getResources().getColor(R.color.msgdetail_txt_txt_nor);
						holder.statusText.setTextColor(i);
						holder.followIcon.setVisibility(View.VISIBLE);
						Drawable leftDrawable = this.appInterface.getResources().getDrawable(R.drawable.button_icon_yes);
						holder.followIcon.setBackgroundDrawable(leftDrawable);
					}
					else
					{
						holder.statusText.setText(R.string.userinfo_v6_btn_listen);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_VERTICAL);
						params.addRule(RelativeLayout.RIGHT_OF, R.id.btn_img_left);
						params.leftMargin = ((int)this.context.getResources().getDimension(R.dimen.user_list_txt_right_margin));
						holder.statusText.setLayoutParams(params);
						// The not-following state uses the selector background and blue text, and
						// is the only state given a click listener.
						Drawable drawable = this.appInterface.getResources().getDrawable(R.drawable.userinfo_headerview_btn_selector);
						holder.followLayout.setBackgroundDrawable(drawable);
						int i = this.appInterface.getResources().getColor(R.color.userinfo_listen_txt_blue);
						holder.statusText.setTextColor(i);
						holder.followIcon.setVisibility(View.VISIBLE);
						Drawable leftDrawable = this.appInterface.getResources().getDrawable(R.drawable.button_icon_and);
						holder.followIcon.setBackgroundDrawable(leftDrawable);
						// A new listener bound to this row's account is created on every bind, so
						// a recycled row never acts on a previous account.
						holder.followLayout.setOnClickListener(new UserFollowClickListener(this, account));
					}
				}
				else
				{
					holder.followLayout.setVisibility(View.GONE);
				}
			}
		}
		// For the footer this returns footerItem whatever convertView was passed in.
		return convertView;
	}
}

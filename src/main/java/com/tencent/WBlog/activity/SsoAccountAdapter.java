/*
 * List adapter for choosing one account. It keeps a filtered copy of the accounts and shows an
 * avatar, a nickname and a radio button on each row, tracking one default choice through the
 * isdefaultaccount flags. Avatars come from the type-0 cache of the remote resource manager. On a
 * cache miss the row shows a default head, records its ImageView in pendingIcons by URL and
 * requests a load. handleCacheEvent with code 3005 then fills in the image, but only while
 * registerEvents is in effect.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsoAccountAdapter extends BaseAdapter implements CacheEventListener{
	private LayoutInflater inflater;
	private List<AccountInfo> accounts = new ArrayList<AccountInfo>();
	private MicroblogAppInterface appInterface;
	private RemoteResourceManager imageCacheManager;
	/**
	 * Maps each image URL to the ImageView waiting for it; a later request for the same URL
	 * replaces the earlier view.
	 */
	private Map<String, ImageView> pendingIcons = new HashMap<String, ImageView>();
	

	/**
	 * Leaves inflater, appInterface and imageCacheManager null, which getView and the event
	 * methods need.
	 */
	public SsoAccountAdapter() {
	}

	public SsoAccountAdapter(Context ctx, View headerView) {
		appInterface = MicroblogAppInterface.getInstance();
		imageCacheManager = appInterface.getRemoteResourceManager();
		inflater = LayoutInflater.from(ctx);

	}

	/**
	 * 设置帐号列表 过滤掉无效的帐号
	 */
	public void setAccounts(List<AccountInfo> accountList) {
		// A null list leaves the current accounts unchanged.
		if (accountList != null) {
			accounts.clear();
			for (int i = 0; i < accountList.size(); i++) {
				// Invalid entries are also removed from the caller's list. The i-- re-checks the
				// same index after the shift: with [ok, bad, bad, ok], i=1 removes an entry twice,
				// and then index 1 holds the final ok.
				if (!isValidAccount(accountList.get(i))) {
					accountList.remove(i);
					i--;
				}
			}
			accounts.addAll(accountList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return getAccount(position);
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * 帐号是否有效
	 */
	public boolean isValidAccount(AccountInfo account) {
		// Valid means a non-zero uin and a non-empty wbid.
		return account.uin != 0 && !TextUtils.isEmpty(account.wbid);
	}

	/**
	 * 选中一个帐号，最多只能选择一个
	 */
	public void setDefaultAccount(int row) {
		// An in-range row leaves exactly one account flagged; an out-of-range row such as -1
		// clears all flags, so getDefaultAccount returns null.
		for (int i = 0; i < accounts.size(); i++) {
			accounts.get(i).isdefaultaccount = (row == i);
		}
		notifyDataSetChanged();
	}

	/**
	 * 得到选中的帐号
	 * @return 选中的帐号
	 */
	public AccountInfo getDefaultAccount() {
		// Returns the first flagged account, or null when no account is flagged.
		for (int i = 0; i < accounts.size(); i++) {
			AccountInfo account = accounts.get(i);
			if (account.isdefaultaccount) {
				return account;
			}
		}
		return null;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		SsoAccountViewHolder holder;
		// Recycled rows reuse the holder stored in the view's tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sso_account_item, null);
			holder = new SsoAccountViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.nameText = (TextView) convertView.findViewById(R.id.txNick);
			holder.checkBox = (RadioButton) (convertView.findViewById(R.id.cb_radiobtn));
			convertView.setTag(holder);
		} else {
			holder = (SsoAccountViewHolder) convertView.getTag();
		}

		AccountInfo account = accounts.get(row);
		String headUrl = DisplayUtils.appendSmallSize(account.headurl);
		if(WBlogUtils.isNotCommonUrl(headUrl)){
			// The tag records which URL this view should show, so handleCacheEvent can drop an
			// image that arrives after the row was recycled.
			holder.avatarView.setTag(headUrl);
			if (imageCacheManager.cacheForType(0).containsKey(headUrl)) {
				holder.avatarView.setImageBitmap(imageCacheManager.cacheForType(0).get(headUrl));
			} else {
				Drawable defaultHead =  appInterface.getResources().getDrawable(R.drawable.wb_head_default);
				holder.avatarView.setImageDrawable(defaultHead);
				
				pendingIcons.put(headUrl, holder.avatarView);
				imageCacheManager.loadImage(headUrl, 0);
			}
		}else{
			// Clearing the tag makes any load still pending for this view fail the tag check.
			holder.avatarView.setTag(null);
			Drawable defaultHead =  appInterface.getResources().getDrawable(R.drawable.wb_head_default);
			holder.avatarView.setImageDrawable(defaultHead);
		}
		
		holder.nameText.setText(account.nickname);
		if (account.isdefaultaccount) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	/**
	 * 获取row位置对应的帐号
	 */
	public AccountInfo getAccount(int row) {
		return accounts.get(row);
	}

	
	/**
	 * 注册事件
	 */
	public void registerEvents(){
		
		// Four cache codes are subscribed but handleCacheEvent acts only on 3005; the redraw lets
		// rows pick up images that are already cached.
		appInterface.getMessageDispatcher().addCacheListener(3005, this);
		appInterface.getMessageDispatcher().addCacheListener(3003, this);
		appInterface.getMessageDispatcher().addCacheListener(3007, this);
		appInterface.getMessageDispatcher().addCacheListener(3001, this);

		notifyDataSetChanged();
	}
	/**
	 * 注销事件
	 */
	public void unregisterEvents(){
		appInterface.getMessageDispatcher().removeCacheListener(3005, this);
		appInterface.getMessageDispatcher().removeCacheListener(3003, this);
		appInterface.getMessageDispatcher().removeCacheListener(3007, this);
		appInterface.getMessageDispatcher().removeCacheListener(3001, this);
	}
	
	/**
	 * 注销事件
	 */
	public void unregisterListeners(){
		// Removes the same four listeners as unregisterEvents.
		appInterface.getMessageDispatcher().removeCacheListener(3005, this);
		appInterface.getMessageDispatcher().removeCacheListener(3003, this);
		appInterface.getMessageDispatcher().removeCacheListener(3007, this);
		appInterface.getMessageDispatcher().removeCacheListener(3001, this);
	}

	
	/**
	 * 处理事件
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		switch(msg.what){
			case 3005:
				ImageRequest request = (ImageRequest) msg.obj;
				// The pending entry is removed in every case; the tag check then drops the image
				// if the view now shows another URL.
				ImageView view = pendingIcons.remove(request.url);
				if (view != null && request.url.equals(view.getTag())) {
					view.setImageBitmap(imageCacheManager.cacheForType(request.type).get(request.url));
				}
				break;
		}
	}
}

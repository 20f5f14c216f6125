/*
 * Shows recommended user accounts with avatar, nickname, follower count, an optional HTML note, a
 * VIP mark and a follow button. getView recycles a RecommendUserHolder, and bindView fills it from
 * the SimpleAccount at that position. Avatars come from image cache type 0, or are requested
 * through the superclass while a default head is shown. The adapter owns its account list, which
 * setAccounts, clear and setFollowing change, each followed by notifyDataSetChanged.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MyButton;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博大厅 微博用户列表
 * 
 * 
 */
public class HallRecommendUserAdapter extends AbstractAsynImageAdapter {
    
    public Object getItem(int position) {
        return getAccount(position);
    }

    /**
     * Gets the AccountManager from the app interface and keeps the context for string lookups.
     */
    public HallRecommendUserAdapter(Context context, View footView){
        super(context, footView);
        
        inflater = LayoutInflater.from(context);
        appManager = MicroblogAppInterface.getInstance().getAccountManager();
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // Returns 0 before any data arrives, because accounts starts as an empty list.
        return accounts.size();
    }

    public SimpleAccount getAccount(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecommendUserHolder holder = null;

        if (null == convertView) {

            convertView = inflater.inflate(R.layout.hall_recommend_user_item, null);
            holder = new RecommendUserHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_nick);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.img_vip);
            holder.descText = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.followButton = (MyButton) convertView.findViewById(R.id.btn_action);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.img_listener_icon);
            holder.countText = (TextView) convertView.findViewById(R.id.account_desc);
            convertView.setTag(holder);
        } else {

            holder = (RecommendUserHolder) convertView.getTag();
        }
        bindView(holder, position);

        return convertView;
    }
    
    private void bindView(RecommendUserHolder holder, int position) {

        SimpleAccount account = getAccount(position);
        // Stops at a null account without touching the row's views.
        if (account == null) {
            return;
        }

        // The avatar URL is faceUrl passed through DisplayUtils.appendSmallSize; an empty result
        // shows the default head and makes no request.
        String url = DisplayUtils.appendSmallSize(account.faceUrl);
        if (!TextUtils.isEmpty(url)) {

            holder.avatar.setTag(url);
            // Only URLs that WBlogUtils.isNotCommonUrl accepts go through the cache or a load
            // request; all others show the default head.
            if (!WBlogUtils.isNotCommonUrl(url)) {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
            }
            else {
                if (imageLoader.cacheForType(0).containsKey(url)) {
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(url));
                }
                else {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
                    // On a cache miss the default head is shown while the load is requested, with
                    // 10.0F as its fourth argument.
                    requestImageWithSize(url, 0, false, 10.0F, false);
                }
            }
        }
        else {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
        }

        // The follower amount is formatted into the recommend_count string.
        holder.descText.setText(context.getString(R.string.recommend_count, account.followerAmount));
        holder.nameText.setText(account.nickName);
        
        // reserves is rendered as HTML, and the view is hidden when the value is empty.
        if(!TextUtils.isEmpty(account.reserves)){
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(Html.fromHtml(account.reserves));
        }else{
            
            holder.countText.setVisibility(View.GONE);
        }

        if (account.isVIP == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the VIP icon's space in the layout for non-VIP
            // rows.
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }

        // A followed account gets a disabled button showing has_follow; otherwise the button is
        // enabled. Both branches set text and background, so a recycled row does not keep the
        // other state.
        if (account.isFollowing == 1) {
            holder.followButton.setText(R.string.has_follow);
            holder.followButton.setEnabled(false);
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)holder.followButton, R.drawable.wb_square_button_hl);
            
        }
        else {
            holder.followButton.setText(R.string.menu_follow);
            holder.followButton.setEnabled(true);
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)holder.followButton, R.drawable.btn_hall_listener_selector);
        }

        // A fresh FollowClickListener bound to this row's account replaces any listener from the
        // row's earlier use.
        holder.followButton.setOnClickListener(new FollowClickListener(this, account));
    }
    
    @Override
    public void release() {
        super.release();
    }

    public void setAccounts(List<SimpleAccount> list) {
        // A null argument or a null backing list leaves the contents unchanged; otherwise the list
        // is refilled in place from the argument.
        if (accounts == null || list == null) {
            return;
        }

        accounts.clear();
        accounts.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (accounts == null) {
            return;
        }

        accounts.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first account whose id equals the argument, or null. Every
     * stored account needs a non-null id, because equals is called on it.
     */
    public SimpleAccount findAccount(String id) {
        int size = accounts.size();
        SimpleAccount account = null;
        for (int i = 0; i < size; i++) {
            account = accounts.get(i);
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    public int getAccountCount() {
        return accounts != null ? accounts.size() : 0;
    }

    public void setFollowing(boolean isFollow, String id) {
        // Finds the account by id, stores 1 or 0 in isFollowing, and redraws only when the id is
        // found; bindView then switches the button state.
        SimpleAccount account = findAccount(id);
        if (account != null) {
            account.isFollowing = (byte) (isFollow ? 1 : 0);
            notifyDataSetChanged();
        }
    }

    /**
     * Owned by the adapter and filled by copying, so a caller's list is never displayed directly.
     */
    private List<SimpleAccount> accounts = new ArrayList<SimpleAccount>();

    LayoutInflater inflater;
    private AccountManager appManager;
    private Context context;
    
    

}

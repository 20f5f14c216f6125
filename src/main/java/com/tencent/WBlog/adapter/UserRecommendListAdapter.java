/*
 * Adapter for recommended accounts held in a caller-supplied list, with a pagination footer always
 * as the last row. getView gives the last position to a single reused PaginationListItem whose
 * state is pageIndex; other rows are inflated or reused with a UserRecommendViewHolder and filled
 * by bindView. bindView sets the avatar from the type 0 image cache or a default head, then the
 * nickname, id and follower count, an optional reason from reasonMap keyed by account id, the VIP
 * icon and a follow button. setPageIndex changes the footer state and invalidates the list.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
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
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;
import java.util.Map;

public class UserRecommendListAdapter extends AbstractAsynImageAdapter {
    
    /**
     * Goes through getAccount, so the footer position yields null.
     */
    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    /**
     * Inflated once in the constructor and returned for every footer position.
     */
    private PaginationListItem footerItem;
    protected Context context;
    protected LayoutInflater inflater;
    private AccountManager accountManager;
    /**
     * The caller's list is kept by reference, so the caller's changes to it show on the next
     * refresh.
     */
    protected List<SimpleAccount> accounts;
    /**
     * Maps account id to a reason text. When it is null, the reason and count views are left as
     * they were.
     */
    protected Map<String, String> reasonMap;
    /**
     * Passed to footerItem.setState on every footer render.
     */
    private int pageIndex = 0;
    
    public UserRecommendListAdapter(Context context, List<SimpleAccount> accounts,
            Map<String, String> reasonMap, String title, View LocTipView, int listType) {
        super(context, LocTipView);
        this.context = context;
        accountManager = MicroblogAppInterface.getInstance().getAccountManager();
        inflater = LayoutInflater.from(context);
        this.footerItem = (PaginationListItem)(inflater.inflate(
                R.layout.pagination_list_item, null));
        this.accounts = accounts;
        this.reasonMap= reasonMap;
    }
    
    @Override
    public int getCount() {
        // One more than the account count: 5 accounts give 6, and an empty list still gives 1, the
        // footer alone.
        return CollectionUtils.size(accounts) + 1;
    }
    
    public SimpleAccount getAccount(int position) {
        
        if (accounts == null || accounts.size() == 0){
            return null;
        }
        
        // Covers the footer and any larger position, so accounts.get is never called with an index
        // past the list.
        if (position >= getCount() - 1) {
            return null;
        }
        
        return accounts.get(position);        
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * notifyDataSetInvalidated makes the list rebuild its views, so the footer picks up the new
     * state.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        notifyDataSetInvalidated();
    }

    public int getPageIndex() {
        return pageIndex;
    }
    
    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? 1 : 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The footer's state and skin background are reapplied each time it is shown.
        if (getItemViewType(position) == 1) {
            footerItem.setState(pageIndex);
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(footerItem, R.drawable.bg_listfooter_selector);
            view = footerItem;
        }
        else {
            UserRecommendViewHolder holder = null;
            // A null convertView means a new row: the layout is inflated without a parent and its
            // holder is stored as the tag; later calls reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_recommend_list_item, null);
                
                holder = new UserRecommendViewHolder(this);
                holder.layout = (RelativeLayout)convertView.findViewById(R.id.item);
                holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
                holder.nickText = (TextView) convertView.findViewById(R.id.txt_nick);
                holder.descText = (TextView) convertView.findViewById(R.id.txt_intro);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.img_vip);
                holder.followButton = (MyButton) convertView.findViewById(R.id.btn_action);
                // fansText is bound to acc_id and reasonText to txt_desc; bindView puts the id in
                // fansText and the follower count in reasonText.
                holder.fansText = (TextView) convertView.findViewById(R.id.acc_id);
                holder.reasonText = (TextView) convertView.findViewById(R.id.txt_desc);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.img_listener_icon);
                
                convertView.setTag(holder);
            }
            else {
                holder = (UserRecommendViewHolder) convertView.getTag();
            }
            
            this.bindView(holder, position);
            view = convertView;
        }
        
        return view;
    }

    private void bindView(UserRecommendViewHolder holder, int position) {
        SimpleAccount account = this.getAccount(position);
        if (account != null) {
            // A non-empty URL goes into the avatar tag. If WBlogUtils.isNotCommonUrl returns
            // false, the default head is shown with no request. Otherwise a type 0 cache hit is
            // shown at once, and a miss shows the default head while requestImageWithSize fetches
            // the image.
            String url = DisplayUtils.appendSmallSize(account.faceUrl);
            if (!TextUtils.isEmpty(url)) {
                holder.avatar.setTag(url);
                
                if(!WBlogUtils.isNotCommonUrl(url)){ 
                  MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
                }else if (imageLoader.cacheForType(0).containsKey(url)) {
        
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(url));
                }
                else {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
                    this.requestImageWithSize(url, 0, false, 10.0f, false);
                }
            }
            else{
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
            }
                     
            
            holder.nickText.setText(account.nickName);
            holder.reasonText.setText(context.getString(
                    R.string.recommend_count, account.followerAmount));
            
            if (!TextUtils.isEmpty(account.chineseId)) {
                holder.fansText.setText("@"+account.chineseId);
            }
            else {
                holder.fansText.setText(account.id);
            }
            
            // With a reason for this id, only descText shows it and the id, count and icon views
            // are hidden. Without one, descText is cleared and those views are shown. A null
            // reasonMap skips both, leaving whatever visibility a recycled row had.
            if (reasonMap != null) {                
                String reason = reasonMap.get(account.id);
                if (!TextUtils.isEmpty(reason)) {
                    holder.descText.setText(reason);
                    
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.fansText.setVisibility(View.GONE);
                    holder.reasonText.setVisibility(View.GONE);
                    holder.genderIcon.setVisibility(View.GONE);
                }
                else {
                    holder.descText.setText("");
                    holder.descText.setVisibility(View.GONE);
                    holder.fansText.setVisibility(View.VISIBLE);
                    holder.reasonText.setVisibility(View.VISIBLE);
                    holder.genderIcon.setVisibility(View.VISIBLE);
                }
            }

            // Only isVIP equal to 1 shows the VIP icon here, and nickText is then limited to 6 ems
            // instead of 7.
            if (account.isVIP == 1) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.nickText.setMaxEms(6);
            }
            else {
                holder.vipIcon.setVisibility(View.GONE);
                holder.nickText.setMaxEms(7);
            }

            //关注
            if (!TextUtils.isEmpty(account.id) && account.id.equals(
                    MicroblogAppInterface.getInstance().getWbid())) {
                // The button is hidden only for a non-empty id equal to the current user's id.
                holder.followButton.setVisibility(View.GONE);
            }
            else {
                holder.followButton.setVisibility(View.VISIBLE);
                
                // An account already followed gets a disabled has_follow button. Otherwise the
                // button is enabled and gets a UserRecommendFollowListener bound to this account.
                if (account.isFollowing == 1) {
                    holder.followButton.setText(R.string.has_follow);
                    holder.followButton.setEnabled(false);
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) holder.followButton, R.drawable.wb_square_button_hl);
                }
                else {
                    holder.followButton.setText(R.string.menu_follow);
                    holder.followButton.setEnabled(true);
                    
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) holder.followButton, R.drawable.btn_hall_listener_selector);
                    
                    holder.followButton.setOnClickListener(
                            new UserRecommendFollowListener(this, account));
                }
                
            }
            // Runs the holder's update hook after all fields are set; ViewHolderBase's version
            // does nothing.
            holder.update();
        }
    }
    
    /**
     * Account count without the footer; 0 when accounts is null.
     */
    public int getAccountCount() {
        int count = 0;
        
        if(accounts!=null)
            count = accounts.size();
        
        return count;       
    }
    
    /**
     * Hands cleanup to the base class's release.
     */
    public void recycle() {
        super.release();
    }
}

/*
 * Adapter for a list of SimpleAccount rows followed by one footer row. getCount adds the footer
 * only when there are accounts, getItemViewType marks the last position as type 1, and getView
 * sends type 0 to getItemView and type 1 to the base's footerView. getItemView inflates or reuses
 * a row and its UserListViewHolder, then bindAccountView fills it from the account: avatar tag,
 * gender level, follower count, id, name and description layout, and the follow area. loadAvatar
 * then shows a cached bitmap, or a default image while the picture is requested. removeAccountById
 * edits the base's items list and refreshes the list.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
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
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.msglist.IndexListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class UserListAdapterV6 extends AsynBaseListAdapter {

    /**
     * Goes through getAccount, so the footer position and an empty list both yield null.
     */
    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }
    
    private boolean enabled = true;
    /**
     * Built in the constructor around this adapter; read through getFooterHolder.
     */
    private IndexListener footerHolder = null;
    protected Context context;
    protected LayoutInflater inflater6;
    /**
     * Type given at construction; bindAccountView only compares it with 5.
     */
    private int listType;
    private AccountManager accountManager;
    
    /**
     * Stores the context and list type, gets the account manager and an inflater, and wraps this
     * adapter in a UserListItemListener for the footer holder.
     */
    public UserListAdapterV6(Context context, View view, int type) {
        super(context, view);
        this.context = context;
        accountManager = MicroblogAppInterface.getInstance().getAccountManager();
        inflater6 = LayoutInflater.from(context);    
        listType = type;
        this.footerHolder = new UserListItemListener(this);
    }
    
    @Override
    public int getCount() {
        // With 3 accounts this returns 4: positions 0 to 2 are accounts and 3 is the footer. With
        // none it returns 0, so no footer is drawn either.
        int count = items.size();
        if (count == 0) {
            return 0;
        }
        return count + 1;
    }
    
    public SimpleAccount getAccount(int position) {
        
        if (items == null || items.size() == 0){
            return null;
        }
        
        // The last position is the footer row, which has no account.
        if (position == getCount() - 1) {
            return null;
        }
        
        return (SimpleAccount) items.get(position);        
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // When getCount is 0 the compared value is -1, which no real position matches.
        return position == getCount() - 1 ? 1 : 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        
        // Type 0 is every position but the last, so the footer branch is reached only for the last
        // position.
        if (getItemViewType(position) == 0) {
            view = getItemView(convertView, position);
        }
        else {
            // no footer state set yet while loading: fall back to the default state
            if (footerState == 0 && footerLoading) {
                // The value is written to the field, so later footer renders keep it until
                // footerState is changed elsewhere.
                footerState = 61473;
            }
            footerView.setState(footerState);
            view = footerView;
        }
        
        return view;
    }
    
    private void bindAccountView(View view, UserListViewHolder holder, int position) {
        SimpleAccount account = getAccount(position);
        if (account != null) {
            String url = DisplayUtils.appendSmallSize(account.faceUrl);
            // The URL travels to loadAvatar through the avatar's tag, so it must be set before
            // loadAvatar runs. An empty string is stored instead of leaving the URL of a recycled
            // row's previous account.
            if (!TextUtils.isEmpty(url)) {
                holder.avatar.setTag(url);
            }
            else {
                holder.avatar.setTag("");
            }
            
            //load avatar
            this.loadAvatar(view);
            
            //set gender
            holder.actionIcon.setImageLevel(account.getGender());
            
            // countText shows the follower amount through the recommend_count string format.
            holder.countText.setText(context.getString(
                    R.string.recommend_count, account.followerAmount));
            
            //账号,没有名字时，显示账号
            if (!TextUtils.isEmpty(account.chineseId)) {
                holder.descText.setText("@" + account.chineseId);
            }
            else {           
                holder.descText.setText(account.id);
            }
            
            //vip
            byte uType = MsgItemConverter.computeVipType(account.isVIP, account.auth, account.isWbStar);
            
            String des = account.getPersonal();
            // With both description and reserves empty, the row uses the backup views. timeText
            // and genderIcon were bound to txt_nick_backup and img_vip_backup in getItemView, so
            // here they show the nickname and the VIP icon.
            if (TextUtils.isEmpty(des) && TextUtils.isEmpty(account.reserves)) {
                //hide
                holder.nickText.setVisibility(View.GONE);
                holder.followText.setVisibility(View.GONE);
                holder.vipIcon.setVisibility(View.GONE);
                
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(account.nickName);
                
                //vip icon
                if (uType > 0) {
                    holder.genderIcon.setVisibility(View.VISIBLE);
                    
                    UserIconUtils.setVipIcon(holder.genderIcon, uType);
                    // nickText gets one em less (6 instead of 7) when a VIP icon is shown; the
                    // same rule repeats in the other branch.
                    holder.nickText.setMaxEms(6);
                }
                else{
                    holder.genderIcon.setVisibility(View.GONE);
                    holder.nickText.setMaxEms(7);
                }              
            }
            else{
                // Reverse of the branch above: the backup views are hidden, and nickText,
                // followText and vipIcon carry the row.
                holder.timeText.setVisibility(View.GONE);
                holder.genderIcon.setVisibility(View.GONE);
                
                //show
                holder.nickText.setVisibility(View.VISIBLE);
                holder.followText.setVisibility(View.VISIBLE);
                holder.nickText.setText(account.nickName);
                holder.followText.setText(des);
                
                if (uType > 0) {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    
                    // reserves replaces the description in followText only for VIP accounts (uType
                    // > 0) whose reserves are non-empty.
                    if (!TextUtils.isEmpty(account.reserves)) {
                        holder.followText.setText(account.reserves);
                    }

                    UserIconUtils.setVipIcon(holder.vipIcon, uType);
                    holder.nickText.setMaxEms(6);
                }
                else {
                    holder.vipIcon.setVisibility(View.GONE);
                    holder.nickText.setMaxEms(7);
                }
            }
            
            //关注
            if (listType != 5 && 
                    (TextUtils.isEmpty(account.id) || !account.id.equals(
                            MicroblogAppInterface.getInstance().getWbid()))) {
                // The follow area appears unless the list type is 5 or the account id equals the
                // current user's id; an empty id counts as another user.
                holder.followLayout.setVisibility(View.VISIBLE);
                // Listener and clickability are reset first because the row may be recycled from a
                // not-yet-followed account. Only the last branch attaches a new listener, and
                // setOnClickListener makes the view clickable again.
                holder.followLayout.setOnClickListener(null);
                holder.followLayout.setClickable(false);

                //都关注
                if (account.isFollowing == 1 && account.isFollower == 1) {
                    holder.statusText.setText(R.string.surround_user_relation_both);
                    
                    // Fresh LayoutParams are built in every branch so RelativeLayout rules from a
                    // previous binding of this recycled view do not carry over. Here the text is
                    // centred and the follow icon is hidden.
                    RelativeLayout.LayoutParams textParam5 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParam5.addRule(RelativeLayout.CENTER_IN_PARENT);                    
                    holder.statusText.setLayoutParams(textParam5);

                    Drawable drawable = appInterface.getResources().getDrawable(
                            R.drawable.userinfo_headerview_btn_normal);
                    holder.followLayout.setBackgroundDrawable(drawable);
                    int color = appInterface.getResources().getColor(R.color.msgdetail_txt_txt_nor);
                    holder.statusText.setTextColor(color);              

                    holder.followIcon.setVisibility(View.GONE);
                }
                else if (account.isFollowing == 1) {
                    holder.statusText.setText(R.string.has_follow);
                    
                    // Followed only: the text sits right of the follow icon, which shows the
                    // button_icon_yes drawable.
                    RelativeLayout.LayoutParams textParam3 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParam3.addRule(RelativeLayout.CENTER_VERTICAL);
                    textParam3.addRule(RelativeLayout.RIGHT_OF, R.id.btn_img_left);
                    textParam3.leftMargin = (int)context.getResources().getDimension(R.dimen.user_list_txt_right_margin);
                    holder.statusText.setLayoutParams(textParam3);                   

                    Drawable drawable = appInterface.getResources().getDrawable(
                            R.drawable.userinfo_headerview_btn_normal);
                    holder.followLayout.setBackgroundDrawable(drawable);
                    int color = appInterface.getResources().getColor(R.color.msgdetail_txt_txt_nor);
                    holder.statusText.setTextColor(color);
                    
                    holder.followIcon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams imgParams3 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imgParams3.addRule(RelativeLayout.CENTER_VERTICAL);
                    imgParams3.leftMargin = (int)context.getResources().getDimension(R.dimen.user_list_img_left_margin);
                    holder.followIcon.setLayoutParams(imgParams3);
                    Drawable drawable2 = appInterface.getResources().getDrawable(
                            R.drawable.button_icon_yes);
                    holder.followIcon.setBackgroundDrawable(drawable2);
                }
                else {   
                    //set left margin
                    RelativeLayout.LayoutParams textParam4 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParam4.addRule(RelativeLayout.CENTER_VERTICAL);
                    textParam4.addRule(RelativeLayout.RIGHT_OF, R.id.btn_img_left);
                    textParam4.leftMargin = (int)context.getResources().getDimension(R.dimen.user_list_txt_listen_left_margin);
                    holder.statusText.setLayoutParams(textParam4);
                    
                    // Not followed: listen text with the listen margins, the selector background
                    // and white text, and the add icon.
                    holder.statusText.setText(R.string.userinfo_v6_btn_listen);
                    
                    Drawable drawable = appInterface.getResources().getDrawable(
                            R.drawable.userinfo_headerview_btn_selector_v6);
                    holder.followLayout.setBackgroundDrawable(drawable);
                    int color = appInterface.getResources().getColor(R.color.userinfo_listen_txt_white);
                    holder.statusText.setTextColor(color);
                    
                    holder.followIcon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams imgParams4 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imgParams4.addRule(RelativeLayout.CENTER_VERTICAL);
                    imgParams4.leftMargin = (int)context.getResources().getDimension(R.dimen.user_list_img_listen_left_margin);
                    holder.followIcon.setLayoutParams(imgParams4);
                    Drawable drawable2 = appInterface.getResources().getDrawable(
                            R.drawable.button_icon_common_list_add);
                    holder.followIcon.setBackgroundDrawable(drawable2);
                    
                    // UserFollowClickListener gets this adapter and the bound account; this is the
                    // only branch in which the follow area gets a click listener.
                    holder.followLayout.setOnClickListener(
                            new UserFollowClickListener(this, account));
                }
            }
            else {
                // Own account or list type 5: the whole follow area is hidden.
                holder.followLayout.setVisibility(View.GONE);
            }           
        }
    }
    
    @Override
    protected View getItemView(View convertView, int position) {
        UserListViewHolder holder = null;
        if (convertView == null) {
            // A null convertView means there is nothing to reuse, so the row is inflated with no
            // parent and given a fresh holder.
            convertView = inflater6.inflate(R.layout.user_list_item, null);
            
            holder = new UserListViewHolder(this);
            holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.item);
            
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
            holder.nickText = (TextView) convertView.findViewById(R.id.txt_nick);
            // timeText and genderIcon hold the backup nick and VIP views, and actionIcon holds the
            // gender image; bindAccountView relies on this mapping.
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_nick_backup);
            holder.descText = (TextView) convertView.findViewById(R.id.acc_id);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.img_vip);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.img_vip_backup);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.img_gender);
            holder.picture1 = (ImageView) convertView.findViewById(R.id.img_gender_backup);
            holder.countText = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.picture2 = (ImageView) convertView.findViewById(R.id.img_listener_icon);
            holder.followText = (TextView) convertView.findViewById(R.id.txt_profile);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.btn_img_left);
            holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.btn_rela_action);
            holder.statusText = (TextView) convertView.findViewById(R.id.btn_txt_action);
            
            // The tag must be set before bindAccountView runs, because loadAvatar reads the holder
            // back through view.getTag().
            convertView.setTag(holder);
        }
        else {
            holder = (UserListViewHolder) convertView.getTag();
        }
        
        this.bindAccountView(convertView, holder, position);
        
        return convertView;
    }
    
    /**
     * Counts accounts only, without the footer, and returns 0 when items is null; with 3 accounts
     * this gives 3 while getCount gives 4.
     */
    @Override
    public int getItemCount() {          
        int count = 0;
      
        if (items != null) {
            count = items.size();
        }
        
        return count;
    }
    
    /**
     * Hands cleanup to the base class's release.
     */
    public void recycle() {
        super.release();
    }

    /**
     * Does nothing for a null view. Expects the view's tag to be a UserListViewHolder, as
     * getItemView sets it; any other tag type throws ClassCastException.
     */
    public void loadAvatar(View view) {
        if(view == null){
            return;
        }
        
        UserListViewHolder holder = (UserListViewHolder) view.getTag();
        //load avatar
        if (holder != null && holder.avatar.getTag() != null) {
            String url = (String)holder.avatar.getTag();

            if (!TextUtils.isEmpty(url)) {
                   // A type 0 cache hit is shown at once. On a miss, the default avatar stays
                   // visible while requestImageWithSize asks for the same URL with type 0.
                   if (imageLoader.cacheForType(0).containsKey(url)) {                   
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(url));
                }
                else {
                    Drawable drawable0 = appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar);
                    holder.avatar.setImageDrawable(drawable0);
                    
                    this.requestImageWithSize(url, 0, false, 10.0f, false);
                }
            }
            else
            {
                Drawable drawable1 = appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar);
                holder.avatar.setImageDrawable(drawable1);
            }
        }        
    }

    /**
     * Returns the UserListItemListener created in the constructor.
     */
    public IndexListener getFooterHolder() {
        return footerHolder;
    }
    
    /**
     * Finds the first account whose id matches accountId, ignoring case, and removes it; with no
     * match nothing changes and no refresh happens. Example: ids [a, B, c] with accountId "b"
     * remove index 1.
     */
    public void removeAccountById(String accountId){
        List<SimpleAccount> items = this.items;
        int itemsSize = items.size();
        int removeIndex = -1;       
        for(int i = 0;i<itemsSize;i++){
            SimpleAccount privateMsg = items.get(i);
            if(privateMsg.id.equalsIgnoreCase(accountId)){
                removeIndex = i;
                break;
            }
        }        
        if(removeIndex>=0){                 
            // Removes by index, then notifyDataSetChanged makes the list redraw with the shorter
            // count.
            items.remove(removeIndex);
            this.notifyDataSetChanged();
        }
       
    }  
    
  
}

/*
 * Lists accounts grouped into sections, each row showing an avatar, names, a VIP badge and a
 * checkbox, and also drives a separate section header view through onViewLayout. Accounts and
 * their section indexer arrive together through setAccounts. getView sends ordinary rows to
 * getItemView, which binds the section header and divider before the account. Checkbox states live
 * in checkedMap, keyed by account id, and are reapplied on every bind. selectMode hides checkboxes
 * and section titles and adds a footer row; outside it the list has no footer.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ArraySectionIndexer;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.ItemLayoutListener;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.HashMap;
import java.util.List;

public class AtContactsAdapter extends AsynBaseListAdapter<LightAccount> implements SectionIndexer, ItemLayoutListener {
    protected boolean selectMode;
    
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Checked state per account id; an id missing from the map reads as unchecked. release clears
     * it.
     */
    public HashMap<String, Boolean> checkedMap;
    protected Context context;
    protected SectionIndexer sectionIndexer;
    protected final LayoutInflater inflater2;
    
    public AtContactsAdapter(Context context, View view){
        super(context, view);
        selectMode = false;
        checkedMap = new HashMap<String, Boolean>();
        this.context = context;
        inflater2 = LayoutInflater.from(context);
        // host is assigned only when the context implements ScrollIdleListener.
        if(context instanceof ScrollIdleListener){
            host = (ScrollIdleListener)context;
        }
    }
    
    private AtContactViewHolder createHolder(View view){
        AtContactViewHolder holder = new AtContactViewHolder(this);
        holder.itemView = view;
        holder.avatar = (ImageView)view.findViewById(R.id.image_icon);
        holder.nameText = (TextView)view.findViewById(R.id.text_nickname);
        holder.accountText = (TextView)view.findViewById(R.id.text_name);
        holder.checkBox = (CheckBox)view.findViewById(R.id.contact_selimport);
        holder.layout = (LinearLayout)view.findViewById(R.id.LayoutContent);
        holder.descText = (TextView)view.findViewById(R.id.sectionheader);
        holder.genderIcon = (ImageView)view.findViewById(R.id.at_contact_item_line_up);
        holder.arrowIcon = (ImageView)view.findViewById(R.id.at_contact_item_line_down);
        holder.vipIcon = (ImageView)view.findViewById(R.id.img_vip);
        if(checkedListener != null){
            holder.checkBox.setOnCheckedChangeListener(checkedListener);
        }

        return holder;
    }

    private void bindSectionHeader(AtContactViewHolder holder,int position){
        int sectionPositionWitchCurPositionBelongs, nextSectionPosition, marginLeft = 0;
        if(!selectMode) {
            sectionPositionWitchCurPositionBelongs = getSectionForPosition(position);
            //for section title.
            if (getPositionForSection(sectionPositionWitchCurPositionBelongs) == position) {
                String title = (String) (sectionIndexer.getSections()[sectionPositionWitchCurPositionBelongs]);
                if (!title.equals(context.getString(R.string.common_contact))) {
                    holder.descText.setText(title);
                }else{
                    holder.descText.setText(R.string.recent_at_contacts);
                }
                holder.descText.setVisibility(View.VISIBLE);
                holder.genderIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.descText.setVisibility(View.GONE);
                holder.genderIcon.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
            holder.arrowIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param;
            // The divider is inset by at_userlist_divider_left_margin unless the next section
            // starts right after this row, e.g. with sections starting at 0 and 3, row 1 is inset
            // and row 2 gets margin 0.
            nextSectionPosition = getPositionForSection(sectionPositionWitchCurPositionBelongs+1);
            if(nextSectionPosition != position + 1 ){
                marginLeft = (int)(appInterface.getResources().getDimension(R.dimen.at_userlist_divider_left_margin));
                param = (LinearLayout.LayoutParams)holder.arrowIcon.getLayoutParams();
                param.leftMargin = marginLeft;
                holder.arrowIcon.setLayoutParams(param);
            }else{
                marginLeft = 0;
                param = (LinearLayout.LayoutParams)holder.arrowIcon.getLayoutParams();
                param.leftMargin = marginLeft;
                holder.arrowIcon.setLayoutParams(param);
            }
        } else {
            // In select mode only the title is hidden; the two icons keep the visibility from the
            // row's previous bind.
            holder.descText.setVisibility(View.GONE);
        }
    }
    
    @Override
    public Object[] getSections() {
        // Without an indexer, a single blank section is reported and both position lookups return
        // -1.
        return sectionIndexer == null? new String[]{" "} : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex){
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(sectionIndex);
    }
    
    @Override
    public int getSectionForPosition(int position){
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }
    
    public int getAccountCount() {
        // super.getCount counts the base footer, so this is 0 for no accounts and the account
        // count plus 1 otherwise; measureItem only uses it to test for an empty list.
        return super.getCount();
    }
    
    
    
    @Override
    public int getItemViewType(int arg0) {
        // Only in select mode is the last position the footer; otherwise every row is type 0,
        // unlike the base class, which adds a footer whenever there are items.
        if( selectMode && ( arg0 == getCount() - 1 ) ) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public int getCount() {
        // Select mode adds one row for the footer even with no accounts, e.g. 0 accounts give 1
        // row.
        int i = items.size();
        return selectMode ? i + 1 : i;
    }
    
    public LightAccount getAccount(int position) {
        return items.get(position);
    }
    
    @Override
    public LightAccount getItem(int i) {
        return getAccount(i);
    }
    
    public int indexOfAccount(LightAccount account) {
        return items.indexOf(account);
    }

    // 0: no header, 2: last item of its section, 1: any other item
    @Override
    public int measureItem(int position) {
        int headerType = 0;
        // j is where the next section starts, and a row is last in its section when it sits just
        // before j, e.g. next section at 5 and position 4 gives 2. When j is -1 every row gives 1,
        // and a missing indexer or an empty list gives 0.
        if( sectionIndexer != null && getAccountCount() != 0 ){
            int i = getSectionForPosition(position) + 1;
            int j = getPositionForSection(i);
            if( j == -1 || position != j - 1 ){
                headerType = 1;
            }else{
                headerType = 2;
            }
        }
        
        return headerType;
    }
    
    @Override
    public void onViewLayout(View cV, int currentPos, int alpha) {
        // The backup is created once per header view and kept in its tag, so the original text
        // colors and background survive the alpha changes below.
        TextViewStateBackup backup = (TextViewStateBackup)cV.getTag();
        if(backup==null){
            backup = new TextViewStateBackup();
            backup.textView = (TextView)cV.findViewById(R.id.header_text);
            backup.colors = backup.textView.getTextColors();
            backup.background = cV.getBackground();
            cV.setTag(backup);
        }
        int i = getSectionForPosition(currentPos);       
        Object[] sections = sectionIndexer.getSections();
        // The section index is clamped to 0 through length - 1, so -1 maps to the first title and
        // an index past the end maps to the last.
        if (i < 0) {
            i = 0;
        }
        String sectionHeader = (String)sections[(i >= sections.length ? sections.length-1 : i)];
        backup.textView.setText(sectionHeader);
        // Full alpha restores the saved background and colors. Any other alpha keeps the current
        // background and recolours the text with the default color's RGB at that alpha, e.g. 128
        // on 0xFF336699 gives 0x80336699.
        if( alpha == 255 ){
            cV.setBackgroundDrawable(backup.background);
            backup.textView.setTextColor(backup.colors);
        }else{
            int color = backup.colors.getDefaultColor();
            backup.textView.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
    
    private void bindAccount(AtContactViewHolder holder, LightAccount account, int position) {
        if (account != null) {
            // Shows "@" plus chineseId when present, otherwise getId() without the prefix.
            if (!TextUtils.isEmpty(account.chineseId)) {
                holder.accountText.setText("@" + account.chineseId);
            } else {
                holder.accountText.setText(account.getId());
            }
            holder.nameText.setText(account.getNickName());
            
            if (account.memberVipLevel > 0 ){
                UserIconUtils.setVipIcon(holder.vipIcon, account.memberVipLevel);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
              
            // The checkbox carries the bound account as its tag, so a checked-change listener can
            // read the account from the view it receives.
            holder.checkBox.setTag(account);
            if( selectMode ){
                holder.checkBox.setVisibility(View.GONE);
            }else{
                holder.checkBox.setVisibility(View.VISIBLE);
                // A row with no map entry is unchecked explicitly, since a recycled checkbox keeps
                // its old state; setChecked also notifies an attached OnCheckedChangeListener when
                // the state changes.
                if (checkedMap.get(account.id) != null) {
                    holder.checkBox.setChecked(checkedMap.get(account.id));
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            
            ImageView avatarView = holder.avatar;
            if (account.isVIP == 1) {
                if (avatarView instanceof CircleImageView){
                    ((CircleImageView)avatarView).onVipTouch();
                }
            } else {
                if (avatarView instanceof CircleImageView){
                    ((CircleImageView)avatarView).onVipCancel();
                }
            }
            holder.avatar.setVisibility(View.VISIBLE);
                
            String faceUrl = account.getFaceUrl();
            if (!TextUtils.isEmpty(faceUrl)) {
                // "/120" is appended first, so the tag and the type-0 cache key are the suffixed
                // URL. On a miss the default avatar is shown and requestImageWithSize is asked for
                // the image with type 0.
                String url = faceUrl + "/120";
                holder.avatar.setTag(url);
                
                if (!WBlogUtils.isNotCommonUrl(url)) {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.v5_bg_avatar);
                } else if (imageLoader.cacheForType(0).containsKey(url)) {
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(url));
                } else {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.v5_bg_avatar);
                    requestImageWithSize(url, 0, false, 13, false);
                }
                
            } else {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.v5_bg_avatar);
            }
            holder.update();
        }
    }

    @Override
    public void release() {
        super.release();
        // The checked states are dropped after the base release, so every box reads as unchecked
        // afterwards.
        checkedMap.clear();
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        // createHolder attaches this listener, so only rows inflated after this call get it;
        // earlier rows keep what they had.
        checkedListener = listener;
    }

    public void setSelectMode(boolean mode) {
        // Notifying is required because both the row count and the row types depend on selectMode.
        selectMode = mode;
        notifyDataSetChanged();
    }
    
    @Override
    protected View getItemView(View view, int position){
        AtContactViewHolder holder;
        if(view == null){
            view = inflater2.inflate(R.layout.at_contact_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        }else{
            holder = (AtContactViewHolder)view.getTag();
        }
        // Both binds run on every call because a recycled row may come from another section or
        // account.
        bindSectionHeader(holder, position);
        bindAccount(holder, getAccount(position), position);
        return view;
    }
    
    public boolean containsAccount(LightAccount item){
        if(items != null){
            // Matches through List.contains and LightAccount.equals; containsAccountId compares
            // trimmed ids instead.
            return items.contains(item);
        }
        return false;
    }
    
    public boolean containsAccountId(LightAccount item) {
        boolean flag = false;
        if(items == null || item == null){
            return false;
        }
        // Scans every account even after a match. Ids that are equal after trimming count as a
        // match, e.g. " 42" and "42 ".
        for(int i = 0; i < items.size(); i++){
            LightAccount basicAccount = items.get(i);
            if(item.id.trim().equals(basicAccount.id.trim())){
                flag = true;
            }
        }
        return flag;
    }
    
    public void clearAccounts(){
        if(items != null){
            items.clear();
            notifyDataSetChanged();
        }
    }
    
    public synchronized void setAccounts(List<LightAccount> items, ArraySectionIndexer indexer){
        // The indexer is replaced before the items. setItems ignores a null or empty list, so such
        // a call keeps the old accounts while installing the new indexer. This is the only
        // synchronized method here.
        sectionIndexer = indexer;
        super.setItems(items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = null;

        if (getItemViewType(position) == 0) {
            returnView = getItemView(convertView, position);
        } else {
            // Unlike the base getView, the footer background is left unchanged while the state is
            // 61445; the move from 0 to 61473 is the same.
            if (footerState != 61445) {
                footerView.setBackgroundResource(R.drawable.bg_listfooter_selector);
            }
            if (footerState == 0) {
                if (footerLoading) {
                    footerState = 61473;
                }
            }
            footerView.setState(footerState);

            returnView = footerView;
        }
        return returnView;
    }
}

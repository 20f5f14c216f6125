/*
 * Shows recommended accounts, each row with a nickname, a VIP mark, a selection mark and an avatar
 * loaded through the inherited image loader. The accounts list and the selectedAccounts map, keyed
 * by account id, come from the caller and are read in place. bindHolder takes the selection mark
 * from the map on each bind, but setSelected changes only the mark on one view. The map therefore
 * has to be updated as well, or the next bind brings back the old mark.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendUserAdapter extends AbstractAsynImageAdapter {
    private Context context;
    protected LayoutInflater inflater;

    HashMap<String, SimpleAccount> selectedAccounts;
    protected List<SimpleAccount> accounts;

    /**
     * Stores the caller's list and map by reference; later changes to them show up on the next
     * bind.
     */
    public RecommendUserAdapter(Context context, ArrayList<SimpleAccount> accounts,
                                HashMap<String, SimpleAccount> selectedAccounts, View view) {
        super(context,view);
        this.accounts = accounts;
        this.context = context;
        this.selectedAccounts = selectedAccounts;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentFocusChangeListener holder;
        // New rows are inflated and tagged with a holder, and recycled rows reuse that holder;
        // bindHolder then resets every field.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.recommend_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentFocusChangeListener) convertView
                            .getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    private void bindHolder(ContentFocusChangeListener holder, int position) {
        SimpleAccount account = getAccount(position);

        holder.nickText.setText(account.nickName);
        if (this.selectedAccounts.containsKey(account.id))
            holder.selectedIcon.setVisibility(View.VISIBLE);
        else
            holder.selectedIcon.setVisibility(View.GONE);

        String imgUrl = account.faceUrl;
        // The VIP mark is shown only when isVIP is exactly 1.
        if (account.isVIP == 1)
            holder.vipIcon.setVisibility(View.VISIBLE);
        else
            holder.vipIcon.setVisibility(View.GONE);
        
        if (!TextUtils.isEmpty(imgUrl)) {
            // The "/120" form of the URL serves both as the avatar tag and as the cache key. A hit
            // in cache type 0 is shown at once; a miss shows the skin's default head and requests
            // the image asynchronously.
            imgUrl = imgUrl + "/120";
            holder.avatar.setTag(imgUrl);

            if (imageLoader.cacheForType(0).containsKey(imgUrl)) {
                holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(imgUrl));
            } else {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
                this.requestImageWithSize(imgUrl,0,false,13.0F,false);
            }
        } else {
            // With no URL, the skin's default head is shown and no image is requested.
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
        }
        holder.update();
    }

    public void setSelected(View view, boolean selected) {
        ContentFocusChangeListener holder = (ContentFocusChangeListener) view.getTag();
        if (selected)
            holder.selectedIcon.setVisibility(View.VISIBLE);
        else
            holder.selectedIcon.setVisibility(View.GONE);
    }

    private ContentFocusChangeListener createHolder(View view) {
        ContentFocusChangeListener holder = new ContentFocusChangeListener(this);
        holder.itemView = view;
        holder.avatar = ((ImageView) view.findViewById(R.id.recommend_head));
        holder.vipIcon = ((ImageView) view.findViewById(R.id.recommend_vip));
        holder.nickText = ((TextView) view.findViewById(R.id.txt_nick));
        holder.selectedIcon = ((ImageView) view.findViewById(R.id.recommend_sel));
        holder.layout = ((RelativeLayout) view.findViewById(R.id.rl_recommend));
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public void release() {
        super.release();
        // Clears the caller's own list, since it is the same reference, so getCount is 0
        // afterwards.
        this.accounts.clear();
    }

    @Override
    public int getCount() {
        return this.accounts.size();
    }

    public SimpleAccount getAccount(int position) {
        // Has no bounds check; an out-of-range position throws from the list.
        return this.accounts.get(position);
    }

}

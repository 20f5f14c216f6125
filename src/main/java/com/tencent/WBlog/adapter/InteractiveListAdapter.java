/*
 * Binds interactive records to list rows. Each row shows the sharer's avatar, a bold nickname, a
 * line made of the record's relative time plus a praise text, a VIP mark and a gender-level icon.
 * The base AsynBaseListAdapter calls getItemView, which recycles or inflates a row and hands it to
 * bindItem. Avatars come from the type-0 image cache, or are requested with requestImageWithSize
 * while a default head shows. Tapping a row's action icon goes through ProfileClickListener, and
 * openProfileUrl builds and starts a VIEW intent for a user.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.InteractiveRecord;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class InteractiveListAdapter extends AsynBaseListAdapter<InteractiveRecord>
{

    public InteractiveListAdapter(Context context, List<InteractiveRecord> list, View view)
    {
        super(context, view);
        this.context = context;
        // Rows show the caller's list itself: the screen's records, handed on when it switches mode.
        items = list;
    }

    protected View getItemView(View view, int i)
    {
        InteractiveListHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.interactive_list_item1, null);
            holder = new InteractiveListHolder(this);
            holder.avatar = (ImageView)view.findViewById(R.id.img_head);
            holder.nameText = (TextView)view.findViewById(R.id.txt_nick);
            holder.verifiedIcon = (ImageView)view.findViewById(R.id.img_vip);
            holder.vipIcon = (ImageView)view.findViewById(R.id.img_gender);
            holder.descText = (TextView)view.findViewById(R.id.txt_time);
            holder.actionIcon = (ImageView)view.findViewById(R.id.img_private_conversation);
            view.setTag(holder);
        } else
        {
            holder = (InteractiveListHolder)view.getTag();
        }
        bindItem(holder, i);
        return view;
    }

    private void bindItem(InteractiveListHolder holder, int i)
    {
        InteractiveRecord interactiverecord = getItem(i);
        if(interactiverecord != null)
        {
            String time = TimeUtils.formatTimeAgo(context, interactiverecord.recordTime, false);
            String praiseText = context.getString(R.string.praise_record_txt);
            // The description is the relative time followed directly by the praise string, with no
            // separator added.
            holder.descText.setText(time + praiseText);
            SimpleAccount account = interactiverecord.sharerAcctInfo;
            String faceUrl = account.faceUrl;
            if(!TextUtils.isEmpty(faceUrl))
            {
                // "/120" is appended to the face URL, and that string is the tag, the cache key
                // and the request key.
                String s = faceUrl + "/120";
                holder.avatar.setTag(s);
                // When isNotCommonUrl returns false, the default head shows and nothing is
                // fetched.
                if(!WBlogUtils.isNotCommonUrl(s))
                    manager.setSkinImage(holder.avatar, R.drawable.wb_head_default);
                else
                if(imageLoader.cacheForType(0).containsKey(s))
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(s));
                else
                if(loadCounts.containsKey(s))
                {
                    // On a cache miss, the default head shows until the requested image arrives.
                    manager.setSkinImage(holder.avatar, R.drawable.wb_head_default);
                    requestImageWithSize(s, 0, false, 13F, false);
                } else
                {
                    manager.setSkinImage(holder.avatar, R.drawable.wb_head_default);
                    requestImageWithSize(s, 0, false, 13F, false);
                }
            } else
            {
                manager.setSkinImage(holder.avatar, R.drawable.wb_head_default);
            }
            // Fake bold is set on each bind; it draws the text bold without a bold typeface.
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.nameText.setText(account.nickName);
            if(account.isVIP == 1)
                holder.verifiedIcon.setVisibility(View.VISIBLE);
            else
                holder.verifiedIcon.setVisibility(View.GONE);
            // The icon's drawable level is set to account.gender.
            holder.vipIcon.setImageLevel(account.gender);
            // A new listener is made on each bind, so a click carries this row's account and not
            // one left from a recycled row.
            holder.actionIcon.setOnClickListener(new ProfileClickListener(this, account));
        }
    }

    /**
     * Does nothing when buildUserUri returns null. Otherwise opens the URL with the face URL and
     * VIP flag as extras.
     */
    final void openProfileUrl(String uin, String nickName, String faceUrl, boolean isVip)
    {
        String url = WBlogUtils.buildUserUri(uin, nickName);
        if(url != null)
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.putExtra("faceUrl", faceUrl);
            intent.putExtra("isVip", isVip);
            context.startActivity(intent);
        }
    }

    public InteractiveRecord getLastRecord()
    {
        // Returns null when the list is null or empty, rather than throwing.
        if(items != null && items.size() > 0)
            return items.get(items.size() - 1);
        else
            return null;
    }

    public void release()
    {
        super.release();
        // The shared list is cleared after the base release, so the caller sees it empty too.
        items.clear();
    }

    protected Context context;
}

/*
 * Binds a list of lightweight accounts to header cells that show each nickname and avatar. getView
 * recycles or inflates a cell, and bindHeaderItem fills it. The avatar comes from the base class's
 * type-0 image cache, or the v5_bg_avatar placeholder shows while requestImageWithSize fetches it.
 * The account list is the caller's own, held by reference, and release clears it.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.LightAccount;

import java.util.ArrayList;
import java.util.List;

public class MutiHeaderAdapter extends AbstractAsynImageAdapter
{

    public MutiHeaderAdapter(Context context, ArrayList<LightAccount> arraylist, View view)
    {
        super(context, view);
        accounts = arraylist;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    private void bindHeaderItem(MutiHeaderViewHolder holder, int i)
    {
        LightAccount account = getAccount(i);
        holder.nickText.setText(account.getNickName());
        String s1 = account.getFaceUrl();
        if(!TextUtils.isEmpty(s1))
        {
            // Appending "/120" turns a face URL "u" into "u/120", which serves as the tag, the
            // cache key and the request key.
            s1 = s1 + "/120";
            holder.headImage.setTag(s1);
            // There is no isNotCommonUrl check here, so any non-empty face URL that misses the
            // cache is requested.
            if(imageLoader.cacheForType(0).containsKey(s1))
                holder.headImage.setImageBitmap(imageLoader.cacheForType(0).get(s1));
            else
            {
                manager.setSkinImage(holder.headImage, R.drawable.v5_bg_avatar);
                requestImageWithSize(s1, 0, false, 13F, false);
            }
        } else
        {
            // With no face URL, the placeholder shows and nothing is requested.
            manager.setSkinImage(holder.headImage, R.drawable.v5_bg_avatar);
        }
        holder.update();
    }

    public void release()
    {
        super.release();
        // This clears the caller's list too.
        accounts.clear();
    }

    public int getCount()
    {
        return accounts.size();
    }

    public Object getItem(int i)
    {
        return getAccount(i);
    }

    public LightAccount getAccount(int i)
    {
        return accounts.get(i);
    }

    public long getItemId(int i)
    {
        // Every position reports id 0.
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MutiHeaderViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.at_header_item, null);
            holder = new MutiHeaderViewHolder(this);
            holder.headImage = (ImageView)view.findViewById(R.id.img_head1);
            holder.nickText = (TextView)view.findViewById(R.id.txt_nick);
            holder.descLayout = view.findViewById(R.id.ll_desc1);
            view.setTag(holder);
        } else
        {
            holder = (MutiHeaderViewHolder)view.getTag();
        }
        bindHeaderItem(holder, i);
        return view;
    }

    protected List<LightAccount> accounts;
    protected LayoutInflater inflater;
}

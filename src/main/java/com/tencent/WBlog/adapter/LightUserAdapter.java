/*
 * Lists lightweight accounts as rows grouped by a section indexer. The same class also serves as
 * the SectionIndexer and ItemLayoutListener for a list with a pinned section header. getItemView
 * recycles or inflates a row and fills it: the section title above the first row of each section,
 * the nickname, an "@" id or plain id, a "/180" avatar from cache or a request, and a VIP mark.
 * measureItem and onViewLayout read the same indexer, to tell the list where sections end and to
 * paint the floating header with a given alpha. setSectionIndexer has to be called before
 * onViewLayout, which uses the indexer directly.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ArraySectionIndexer;
import com.tencent.WBlog.component.ItemLayoutListener;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightUserAdapter extends AsynBaseListAdapter
    implements SectionIndexer, ItemLayoutListener
{

    public LightUserAdapter(Context context, ArrayList<LightAccount> arraylist, View view)
    {
        super(context, view);
        sectionHeadersHidden = false;
        selectionStates = new HashMap<String, Boolean>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // host is set only when the context implements ScrollIdleListener; otherwise
        // it stays null.
        if(context instanceof ScrollIdleListener)
            host = (ScrollIdleListener)context;
        accounts = arraylist;
    }

    private void bindSectionHeader(LightUserItemViewHolder holder, int i)
    {
        // When headers are hidden, the indexer is not consulted at all.
        if(!sectionHeadersHidden)
        {
            // With no indexer, both lookups return -1, and since a position is never -1 the header
            // is hidden.
            int section = getSectionForPosition(i);
            // Only the first item of a section shows the header
            if(getPositionForSection(section) == i)
            {
                String s = (String)sectionIndexer.getSections()[section];
                // The common_contact section title is shown as recent_at_contacts instead; any
                // other title shows as it is.
                if(!s.equals(context.getString(R.string.common_contact)))
                    holder.sectionHeader.setText(s);
                else
                    holder.sectionHeader.setText(R.string.recent_at_contacts);
                holder.sectionHeader.setVisibility(View.VISIBLE);
            } else
            {
                holder.sectionHeader.setVisibility(View.GONE);
            }
        } else
        {
            holder.sectionHeader.setVisibility(View.GONE);
        }
    }

    public void setSectionIndexer(ArraySectionIndexer arraysectionindexer)
    {
        sectionIndexer = arraysectionindexer;
    }

    public Object[] getSections()
    {
        // Without an indexer, a single blank section is reported instead of null or an empty
        // array.
        return sectionIndexer != null ? sectionIndexer.getSections() : new String[] {
            " "
        };
    }

    public int getPositionForSection(int i)
    {
        return sectionIndexer != null ? sectionIndexer.getPositionForSection(i) : -1;
    }

    public int getSectionForPosition(int i)
    {
        return sectionIndexer != null ? sectionIndexer.getSectionForPosition(i) : -1;
    }

    public int getBaseItemCount()
    {
        // This is the count from the base class, not accounts.size(); measureItem treats zero here
        // as having no sections.
        return super.getCount();
    }

    public int getItemViewType(int i)
    {
        // Every row shares view type 0, so any recycled row fits any position.
        return 0;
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

    // 0 without sections, 2 for the last item of a section, 1 otherwise
    public int measureItem(int i)
    {
        int state;
        if(sectionIndexer != null && getBaseItemCount() != 0)
        {
            // Example: with sections starting at 0 and 3, for i = 2 the next section starts at 3,
            // and 2 == 3 - 1, so the result is 2. For i = 1 the result is 1. If the next section's
            // position is -1, the result is also 1.
            int nextSectionPosition = getPositionForSection(getSectionForPosition(i) + 1);
            state = nextSectionPosition != -1 && i == nextSectionPosition - 1 ? 2 : 1;
        } else
        {
            state = 0;
        }
        return state;
    }

    public void onViewLayout(View view, int i, int j)
    {
        // The first call for a header view caches its text view, original colours and background
        // in the tag, so later calls can restore them.
        TextViewStateBackup holder = (TextViewStateBackup)view.getTag();
        if(holder == null)
        {
            holder = new TextViewStateBackup();
            holder.textView = (TextView)view.findViewById(R.id.header_text);
            holder.colors = holder.textView.getTextColors();
            holder.background = view.getBackground();
            view.setTag(holder);
        }
        int section = getSectionForPosition(i);
        Object aobj[] = sectionIndexer.getSections();
        // A negative section is read as 0 and one past the end as the last section, so any
        // position maps to a title.
        if(section < 0)
            section = 0;
        String s = (String)aobj[section >= aobj.length ? aobj.length - 1 : section];
        holder.textView.setText(s);
        // j is the header alpha; 255 restores the original look
        if(j == 255)
        {
            // Full alpha puts back the cached background and colour list.
            view.setBackgroundDrawable(holder.background);
            holder.textView.setTextColor(holder.colors);
        } else
        {
            // Any other alpha keeps the default colour's RGB and replaces only its alpha, so j =
            // 128 gives half-transparent text. The background is left as it is.
            int color = holder.colors.getDefaultColor();
            holder.textView.setTextColor(Color.argb(j, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    protected View getItemView(View view, int i)
    {
        LightUserItemViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.simple_user_item, null);
            holder = new LightUserItemViewHolder(this);
            holder.itemView = view;
            holder.idText = (TextView)view.findViewById(R.id.txt_id);
            holder.nickText = (TextView)view.findViewById(R.id.txt_nick);
            holder.avatar = (ImageView)view.findViewById(R.id.img_head);
            holder.vipIcon = (ImageView)view.findViewById(R.id.img_vip);
            holder.sectionHeader = (TextView)view.findViewById(R.id.sectionheader);
            holder.itemBackground = view.findViewById(R.id.item_bg);
            view.setTag(holder);
        } else
        {
            holder = (LightUserItemViewHolder)view.getTag();
        }
        bindSectionHeader(holder, i);
        LightAccount lightaccount = getAccount(i);
        holder.nickText.setText(lightaccount.getNickName());
        // With a chineseId, the id line reads "@" followed by it; otherwise the plain id shows.
        if(!TextUtils.isEmpty(lightaccount.chineseId))
            holder.idText.setText((new StringBuilder("@")).append(lightaccount.chineseId).toString());
        else
            holder.idText.setText(lightaccount.getId());
        String s = lightaccount.getFaceUrl();
        if(!TextUtils.isEmpty(s))
        {
            // Avatars here use the "/180" size, and the string is the tag, the cache key and the
            // request key.
            String s1 = s + "/180";
            holder.avatar.setTag(s1);
            if(!WBlogUtils.isNotCommonUrl(s1))
                holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
            else
            if(imageLoader.cacheForType(0).containsKey(s1))
                holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(s1));
            else
            {
                // On a cache miss, the placeholder shows and a request is made, with no loadCounts
                // check.
                holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                requestImageWithSize(s1, 0, false, 13F, false);
            }
        } else
        {
            holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
        }
        if(lightaccount.getIsVIP() == 1)
            holder.vipIcon.setVisibility(View.VISIBLE);
        else
            holder.vipIcon.setVisibility(View.GONE);
        return view;
    }

    public void release()
    {
        super.release();
        // selectionStates is emptied after the base release.
        selectionStates.clear();
    }

    public void setSectionHeadersHidden(boolean flag)
    {
        sectionHeadersHidden = flag;
        // notifyDataSetChanged makes the visible rows rebind, so headers appear or vanish at once.
        notifyDataSetChanged();
    }

    protected Context context;
    protected final LayoutInflater inflater;
    private List<LightAccount> accounts;
    protected boolean sectionHeadersHidden;
    protected SectionIndexer sectionIndexer;
    public HashMap<String, Boolean> selectionStates;
}

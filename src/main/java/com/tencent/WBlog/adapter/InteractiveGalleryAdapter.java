/*
 * Binds a list of interactive records to gallery cells. Each cell shows the sharer's avatar, a
 * cover image when isVIP is 1, and a badge whose level is the gender value. getView inflates or
 * recycles a cell and hands it to bindRecord. bindRecord reads avatars from the base class's
 * type-0 image cache, or shows a default head and asks requestImageWithSize to fetch the picture.
 * The record list is the caller's own list, held by reference, and release empties it after the
 * base release.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.InteractiveRecord;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class InteractiveGalleryAdapter extends AbstractAsynImageAdapter
{

    public InteractiveGalleryAdapter(Context context, List<InteractiveRecord> list, View view)
    {
        super(context, view);
        this.context = context;
        records = list;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    private void bindRecord(InteractiveGalleryHolder holder, int i)
    {
        // List.get throws on an out-of-range position, so null only comes from a null entry in the
        // list.
        InteractiveRecord interactiverecord = getRecord(i);
        if(interactiverecord != null)
        {
            SimpleAccount account = interactiverecord.sharerAcctInfo;
            String faceUrl = account.faceUrl;
            if(!TextUtils.isEmpty(faceUrl))
            {
                // The avatar URL is the face URL with "/120" appended, so a face URL "u" becomes
                // "u/120". The same string is the view's tag, the cache key and the request key.
                String s = faceUrl + "/120";
                holder.thumbnail.setTag(s);
                // When WBlogUtils.isNotCommonUrl returns false, no request is made: the thumbnail
                // is disabled and shows the default head.
                if(!WBlogUtils.isNotCommonUrl(s))
                {
                    holder.thumbnail.setEnabled(false);
                    manager.setSkinImage(holder.thumbnail, R.drawable.wb_head_default);
                } else
                {
                    // Several head pictures: the head layout takes the enabled state instead of the image
                    if(account.headPicNum > 1)
                    {
                        holder.headLayout.setEnabled(true);
                        holder.thumbnail.setEnabled(false);
                    } else
                    {
                        holder.headLayout.setEnabled(false);
                        holder.thumbnail.setEnabled(true);
                    }
                    // A cached bitmap shows at once. On a miss, the default head shows and the
                    // image for this URL is requested.
                    if(imageLoader.cacheForType(0).containsKey(s))
                        holder.thumbnail.setImageBitmap(imageLoader.cacheForType(0).get(s));
                    else
                    if(loadCounts.containsKey(s))
                    {
                        manager.setSkinImage(holder.thumbnail, R.drawable.wb_head_default);
                        requestImageWithSize(s, 0, false, 13F, false);
                    } else
                    {
                        manager.setSkinImage(holder.thumbnail, R.drawable.wb_head_default);
                        requestImageWithSize(s, 0, false, 13F, false);
                    }
                }
            } else
            {
                // With no face URL, the default head shows and nothing is requested.
                manager.setSkinImage(holder.thumbnail, R.drawable.wb_head_default);
            }
            // Only isVIP == 1 shows the cover.
            if(account.isVIP == 1)
                holder.coverImage.setVisibility(View.VISIBLE);
            else
                holder.coverImage.setVisibility(View.GONE);
            // setImageLevel hands the gender value to the badge drawable as its level.
            holder.badgeImage.setImageLevel(account.gender);
            holder.update();
        }
    }

    public int getCount()
    {
        return records.size();
    }

    public Object getItem(int i)
    {
        return getRecord(i);
    }

    public InteractiveRecord getRecord(int i)
    {
        return records.get(i);
    }

    public long getItemId(int i)
    {
        // Every position reports id 0.
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        InteractiveGalleryHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.interactive_gallery_item, null);
            holder = new InteractiveGalleryHolder(this);
            holder.itemView = view;
            holder.headLayout = view.findViewById(R.id.layout_head);
            holder.thumbnail = (ImageView)view.findViewById(R.id.img_head);
            holder.badgeImage = (ImageView)view.findViewById(R.id.img_gender);
            holder.coverImage = (ImageView)view.findViewById(R.id.img_vip);
            view.setTag(holder);
        } else
        {
            holder = (InteractiveGalleryHolder)view.getTag();
        }
        bindRecord(holder, i);
        return view;
    }

    public void release()
    {
        super.release();
        // This clears the caller's list itself, since records holds that reference.
        records.clear();
    }

    private Context context;
    private List<InteractiveRecord> records;
    protected LayoutInflater inflater;
}

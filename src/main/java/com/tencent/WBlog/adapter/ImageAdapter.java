/*
 * Supplies one cell per image effect for a selectable strip: each cell pairs a name from the
 * image_effect string array with the icon at the same position in filterIcons. The cell whose
 * position equals selectedIndex is marked as selected. Callers move the mark with setSelectedIndex
 * and then have to redraw the list, because the flag is only applied in getView.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class ImageAdapter extends BaseAdapter
{

    public ImageAdapter(Context context)
    {
        selectedIndex = 0;
        this.context = context;
        // effectNames is static, so every instance shares one array, and each construction reloads
        // it from resources.
        effectNames = context.getResources().getStringArray(R.array.image_effect);
    }

    public int getCount()
    {
        // The count follows filterIcons, which has eleven entries. getView indexes effectNames by
        // the same position, so the string array needs at least that many entries.
        return filterIcons.length;
    }

    public Object getItem(int i)
    {
        return getEffectName(i);
    }

    public String getEffectName(int i)
    {
        return effectNames[i];
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ImageHolder holder;
        // A recycled cell already carries its ImageHolder in the tag, so the lookups by id only
        // run when a cell is first inflated.
        if(view == null)
        {
            LinearLayout linearlayout = (LinearLayout)View.inflate(context, R.layout.wblogfilteritem, null);
            holder = new ImageHolder(this);
            holder.text = (TextView)linearlayout.findViewById(R.id.textView);
            holder.image = (ImageView)linearlayout.findViewById(R.id.filterView);
            linearlayout.setTag(holder);
            view = linearlayout;
        } else
        {
            holder = (ImageHolder)view.getTag();
        }
        holder.text.setText(effectNames[i]);
        holder.image.setImageResource(filterIcons[i].intValue());
        // Both branches are needed, because a recycled cell may still be marked selected from the
        // position it showed before.
        if(selectedIndex == i)
            holder.image.setSelected(true);
        else
            holder.image.setSelected(false);
        view.clearFocus();
        return view;
    }

    public void setSelectedIndex(int i)
    {
        selectedIndex = i;
    }

    private static String effectNames[] = null;
    private final Context context;
    private final Integer filterIcons[] = {
        Integer.valueOf(R.drawable.wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f1wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f2wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f3wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f4wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f5wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f6wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f7wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f8wb_bg_filter_pic_bn), Integer.valueOf(R.drawable.f9wb_bg_filter_pic_bn), 
        Integer.valueOf(R.drawable.f10wb_bg_filter_pic_bn)
    };
    private int selectedIndex;
}

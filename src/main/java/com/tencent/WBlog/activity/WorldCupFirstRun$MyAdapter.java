package com.tencent.WBlog.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.FlagImageView;
import com.tencent.weibo.DebugFlags;

/**
 * Backs the country grid with one cell per entry in CountryData.CountryNames.all. Each item is its
 * own position.
 */
class WorldCupFirstRun$MyAdapter extends BaseAdapter
{
    final WorldCupFirstRun activity;

    WorldCupFirstRun$MyAdapter(WorldCupFirstRun worldcupfirstrun)
    {
        super();
        activity = worldcupfirstrun;
    }

    @Override
    public int getCount()
    {
        return CountryData.CountryNames.all.length;
    }

    @Override
    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
		return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		FlagViewHolder holder = null;
		
		// Recycled cells keep their holder in the tag, so child views are looked up only once.
		if (null == convertView)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.world_cup_flag_item, null);
			holder = new FlagViewHolder(this);
			holder.flagView = (FlagImageView)convertView.findViewById(R.id.flag_image_view);
			holder.nameText = (TextView)convertView.findViewById(R.id.country_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (FlagViewHolder)convertView.getTag();
		}
		// Every field is rebound because a recycled cell may still hold another position's state.
		holder.flagView.setFlagIndex(position);
		holder.flagView.setBackgroundBitmap(activity.mBasicBitmap);
		holder.flagView.setSelectedBitmap(activity.mSelectedBitmap);
		holder.flagView.setSelected(position == activity.mSelectedIndex);
		
		if (DebugFlags.isEnabled())
		{
			// Only in debug builds. A recycled cell keeps any listener set earlier.
			convertView.setOnLongClickListener(new FlagLongClickListener(this));
		}
		convertView.setOnClickListener(new FlagClickListener(this, position, holder));
		// R.array.country_names needs at least getCount() entries, or this index fails.
		String s[] = activity.getResources().getStringArray(R.array.country_names);
		holder.nameText.setText(s[position]);
		return convertView;
    }
    
}

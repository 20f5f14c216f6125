/*
 * Supplies square ImageView cells with emoticon images, one for each entry of
 * WBlogConst.EMOCODENUM. The constructor turns each code into a drawable resource id by adding it
 * to one of two base ids, and picks both the base and a cell size of 60 or 30 pixels from the
 * screen density. getView then sets that resource on a cell, reusing the recycled view when one is
 * passed in.
 */
package com.tencent.WBlog.component.CustomLinerLayout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.WBlogConst;

public class EmoSelectorAdapter extends BaseAdapter
{
    private static final byte EMOSIZE = 20;
    private Context mContext;
    private Integer[] mThumbIds;
    private float density = 1.0F;
    private int cellSize;
    
    public EmoSelectorAdapter(Context context)
    {
        this.mContext = context;
        int count = WBlogConst.EMOCODENUM.length;
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        this.density = display.density;
        
        mThumbIds = new Integer[count];
        // Offsets are added to the first drawable id of the large or small emoticon set
        if(this.density > 1)
        {
            // Only a density above 1, such as 1.5, takes this branch; a density of exactly 1.0
            // uses the 30-pixel cells below.
            this.cellSize = 60;
            for(int i = 0; i < count; i++)
            {
                mThumbIds[i] = Integer.valueOf(WBlogConst.EMOCODENUM[i]
                        + 2130837714);
            }
        }
        else
        {
            this.cellSize = 30;
            for(int i = 0; i < count; i++)
            {
                mThumbIds[i] = Integer.valueOf(WBlogConst.EMOCODENUM[i]
                        + 2130837602);
            }
        }
    }

    
    public int getCount()
    {
        return mThumbIds.length;
    }

    
    public Object getItem(int position)
    {
        // The position itself stands for the item, since no other data is kept per cell.
        return position;
    }

    
    public long getItemId(int position)
    {
        return position;
    }

    
    public View getView(int position, View converView, ViewGroup parent)
    {
        ImageView imageView;
        if(converView == null)
        {
            imageView = new ImageView(this.mContext);
            // Size is set only when a view is created, so recycled views keep the pixel size given
            // at creation.
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.cellSize, this.cellSize));
        }
        else
        {
            imageView = (ImageView)converView;
        }
        
        // The array is indexed directly, so position must be below getCount.
        imageView.setImageResource(mThumbIds[position].intValue());
        
        return imageView;
    }

}

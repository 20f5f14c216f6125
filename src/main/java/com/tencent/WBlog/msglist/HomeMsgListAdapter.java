/*
 * Home-timeline message list adapter. It swaps the last row for a freshly built guide view with
 * two lines of text and an arrow, and turns on click reporting for the content text of normal
 * rows. prependItems adds newer items only when they continue from the current top item, and it
 * caps the list at 50 entries. Sort type and banner count are stored and returned for callers, but
 * the methods here do not read them.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.List;

public class HomeMsgListAdapter extends MsgListAdapter
{

    protected int sortType;
    protected int bannerCount;
    protected Context adapterContext;
    
    
    
    public HomeMsgListAdapter(Context context, int source)
    {
        super(context, source);
        this.adapterContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The superclass builds its view for every position, but at the last position that result
        // is replaced by a new guide view.
        View view = super.getView(position, convertView, parent);
        if(position == getCount() - 1)
        {
            view = createGuideView();
        }
        // Click reporting (home mode) is set on every normal view passed through here, recycled ones included.
        if(view != null && view instanceof MsgItemViewNormal && ((MsgItemViewNormal)view).contentText != null)
        {
        	((MsgItemViewNormal)view).contentText.setReportClicks(true);
        }
        return view;
    }

    public int getSortType()
    {
        return sortType;
    }

    public void setSortType(int sortType)
    {
        this.sortType = sortType;
    }

    public void setBannerCount(int bannerCount)
    {
        this.bannerCount = bannerCount;
    }

    @Override
    public void prependItems(List<MsgItem> newItems, long startBeforeId)
    {
        // When the list is non-empty and startBeforeId is positive, the batch is accepted only if
        // the current top item has that id. Otherwise the whole batch is ignored. A startBeforeId
        // of 0 skips this check.
        if (items != null && newItems != null)
        {
            if (items.size() > 0 && startBeforeId > 0)
            {
                if (items.get(0).msgId != startBeforeId)
                    return;
            }
            items.addAll(0, newItems);
            // Items beyond 50 are dropped from the end. For example, 45 existing items plus 10 new
            // ones give 55, and the last 5 are removed.
            while (items.size() > 50)
            {
                items.remove(items.size() - 1);
            }
            notifyDataSetChanged();
        }
    }
    
    
    /**
     * A new layout is built on every call. It stacks two centered 15sp lines above an arrow, and
     * the arrow is inset 108dp from the left, with 9dp above and 20dp below.
     */
    public LinearLayout createGuideView()
    {
        LinearLayout layout     = new LinearLayout(adapterContext);
        TextView guideText1     = new TextView(adapterContext);
        TextView guideText2     = new TextView(adapterContext);
        ImageView guideArrow    = new ImageView(adapterContext);
        
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(adapterContext.getResources().getColor(R.color.home_page_bg_color));
        layout.setOrientation(LinearLayout.VERTICAL);
        
        
        //settings for guide text 1
        LinearLayout.LayoutParams guide1Param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guide1Param.setMargins(0, DisplayUtils.dipToPx(
                adapterContext, 27.f), 0, 0);
        guide1Param.gravity = Gravity.CENTER;
        guideText1.setLayoutParams(guide1Param);
        guideText1.setTextColor(adapterContext.getResources().getColor(
              R.color.text_drag_refresh_small));
        guideText1.setText(adapterContext.getResources().getString(R.string.recommend_msglist_guide_text1));
        guideText1.setGravity(Gravity.CENTER);
        guideText1.setTextSize(15f);
        
        
        //settings for guide text 2
        LinearLayout.LayoutParams guide2Param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guide2Param.setMargins(0, 0, 0, 0);
        guide2Param.gravity = Gravity.CENTER;
        guideText2.setLayoutParams(guide2Param);
        guideText2.setTextColor(adapterContext.getResources().getColor(
                R.color.text_drag_refresh_small));
        guideText2.setText(adapterContext.getResources().getString(R.string.recommend_msglist_guide_text2));
        guideText2.setTextSize(15f);
        
        //settings for guide arrow
        LinearLayout.LayoutParams guide3Param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guide3Param.setMargins(DisplayUtils.dipToPx(adapterContext, 108.f), DisplayUtils.dipToPx(
                adapterContext, 9.f), 0, DisplayUtils.dipToPx(adapterContext, 20.f));
        guideArrow.setLayoutParams(guide3Param);
        guideArrow.setImageResource(R.drawable.guide_arrow);
        
        layout.addView(guideText1);
        layout.addView(guideText2);
        layout.addView(guideArrow);
        
        return layout;
    }
    
    
}

/*
 * A LinearLayout that fills itself from the wblogexploreheaderview layout, whichever constructor
 * is used.
 */
package com.tencent.WBlog.component.CustomLinerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class WBlogExploreHeaderView extends LinearLayout
{
    private static final String TAG = "WBlogExploreHeaderView";
    private Context mContext;
    
    public WBlogExploreHeaderView(Context context)
    {
        super(context);
        this.mContext = context;
        this.initUI();
    }
    
    public WBlogExploreHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        this.initUI();
    }
    
    private void initUI()
    {
        ((LayoutInflater)this.getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.wblogexploreheaderview, this, true);
    }
}

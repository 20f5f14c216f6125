/*
 * A LinearLayout that fills itself from the wblogconcernheader layout, whichever constructor is
 * used.
 */
package com.tencent.WBlog.component.CustomLinerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class WBlogConcernHeaderView extends LinearLayout
{
    private static final String TAG = "WBlogConcernHeaderView";
    private Context mContext;
    
    public WBlogConcernHeaderView(Context context)
    {
        super(context);
        this.mContext = context;
        this.initUI();
    }
    
    public WBlogConcernHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        this.initUI();
    }
    
    private void initUI()
    {
        ((LayoutInflater)this.getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.wblogconcernheader, this, true);
    }
}

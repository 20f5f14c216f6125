/*
 * A title and description block inflated from notlogin_desc. The title is a plain TextView; the
 * description is a CellTextView limited to three lines, with its emo scale set to 0.5.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;

public class NotLoginDescView extends LinearLayout {

    private LayoutInflater inflater ;
    private View rootView ;
    private TextView titleView ;
    private CellTextView descView ;
    
    public NotLoginDescView(Context context) {
        super(context);
        
        init() ;
    }

    public NotLoginDescView(Context context, AttributeSet attr)
    {
        super(context, attr) ;
        
        init() ;
    }
    
    private void init()
    {
        inflater = LayoutInflater.from(getContext()) ;
        
        // Inflating into this view adds the layout's children to it, so the lookups below search
        // this view's own children.
        rootView = inflater.inflate(R.layout.notlogin_desc, this) ;
        titleView = (TextView)rootView.findViewById(R.id.txt_title) ;
        descView = (CellTextView)rootView.findViewById(R.id.txt_desc) ;
        
        descView.setMaxLines(3);
        descView.setEmoScale(0.5f);
    }
    
    /**
     * Both setters assume init found its view in the layout; neither checks for null.
     */
    public void setTitle(String title)
    {
        titleView.setText(title) ;
    }
    
    public void setDesc(String desc)
    {
        descView.setText(desc);
    }
}

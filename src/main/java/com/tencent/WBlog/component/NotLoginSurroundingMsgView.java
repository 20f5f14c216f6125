/*
 * A page that stacks a NotLoginSurroundingMsgViewHeader above a NotLoginDescView, inflated from
 * notlogin_surrounding_msg_layout. Its setters only forward: the title and description go to the
 * description block, and the five text setters and five title setters go to the same-numbered
 * fields in the header. NotLoginBrowseView chooses among them by index.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class NotLoginSurroundingMsgView extends LinearLayout {

    private LayoutInflater inflater ;
    private View rootView ;
    private NotLoginSurroundingMsgViewHeader header ;
    private NotLoginDescView descView ;
    
    public NotLoginSurroundingMsgView(Context context) {
        super(context);
        
        init() ;
    }
 
    public NotLoginSurroundingMsgView(Context context, AttributeSet attr)
    {
        super(context, attr) ;
        
        init() ;
    }
    
    private void init() {
        inflater = LayoutInflater.from(getContext()) ;
        
        rootView = inflater.inflate(R.layout.notlogin_surrounding_msg_layout, this) ;
        header = (NotLoginSurroundingMsgViewHeader)rootView.findViewById(R.id.header) ;
        // Both views are found once here. The header setters below use the header without checking
        // it, so the layout must contain the header id.
        descView = (NotLoginDescView)rootView.findViewById(R.id.bottom) ;
    }
    
    /**
     * The title and description setters skip silently when descView was not found in the layout.
     */
    public void setTitle(String title) {
        if (descView != null)
            descView.setTitle(title) ;
    }
    
    public void setDesc(String desc) {
        if (descView != null)
            descView.setDesc(desc);
    }
    
    /**
     * Each setTextN and setTextNTitle forwards to the header method with the same number, N from 1
     * to 5.
     */
    public void setText1(String text) {
        header.setText1(text);
    }
    
    public void setText2(String text) {
        header.setText2(text);
    }
    
    public void setText3(String text) {
        header.setText3(text);
    }
    
    public void setText4(String text) {
        header.setText4(text);
    }
    
    public void setText5(String text) {
        header.setText5(text);
    }
    
    public void setText1Title(String text) {
        header.setText1Title(text);
    }
    
    public void setText2Title(String text) {
        header.setText2Title(text);
    }
    
    public void setText3Title(String text) {
        header.setText3Title(text);
    }
    
    public void setText4Title(String text) {
        header.setText4Title(text);
    }
    
    public void setText5Title(String text) {
        header.setText5Title(text);
    }
}

/*
 * A page that stacks a NotLoginSurroundPeopleHeader avatar grid above a NotLoginDescView, inflated
 * from notlogin_surroungpeople_layout. The title and description go to the description block.
 * setAvatarSlot forwards a url and slot to the header, which downloads the image and draws it.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class NotLoginSurroungPeopleView extends LinearLayout {

    private View rootView ;
    private NotLoginSurroundPeopleHeader header ;
    private NotLoginDescView descView ;
    
    public NotLoginSurroungPeopleView(Context context) {
        super(context);
        
        init() ;
    }
 
    public NotLoginSurroungPeopleView(Context context, AttributeSet atrr) {
        super(context, atrr) ;
        
        init() ;
    }
    
    private void init()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext()) ;
        rootView = inflater.inflate(R.layout.notlogin_surroungpeople_layout, this) ;
        
        header = (NotLoginSurroundPeopleHeader)rootView.findViewById(R.id.header) ;
        // The id here is buttom, not bottom as in the other page views; it must match this
        // layout's id.
        descView = (NotLoginDescView)rootView.findViewById(R.id.buttom) ;        
    }
    
    /**
     * No null check, unlike the other page views, so the layout must contain the buttom view.
     */
    public void setTitle(String title)
    {
        descView.setTitle(title) ;
    }
    
    public void setDesc(String desc)
    {
        descView.setDesc(desc) ;
    }
    
    /**
     * In the header only slots 0 to 3 change a drawn avatar. Other values are still queued and
     * recorded but draw nothing new.
     */
    public void setAvatarSlot(String url, int index) 
    {
        header.setAvatarSlot(url, index);
    }
}

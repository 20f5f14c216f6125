/*
 * Holds five pairs of text views, a body text and a title for each, found by id after inflating
 * notlogin_surrounding_header into this RelativeLayout. Each setter writes one string to one view
 * with no other logic; callers choose the pair by its number.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class NotLoginSurroundingMsgViewHeader extends RelativeLayout {

    private LayoutInflater inflater ;
    private View rootView ;
    private TextView text1  ;
    private TextView text2  ;
    private TextView text3  ;
    private TextView text4  ;
    private TextView text5  ;
    
    private TextView text1Title  ;
    private TextView text2Title  ;
    private TextView text3Title  ;
    private TextView text4Title  ;
    private TextView text5Title  ;
    
    
    public NotLoginSurroundingMsgViewHeader(Context context) {
        super(context);
        init() ;
    }
    
    public NotLoginSurroundingMsgViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext()) ;
        // With this view as root, the layout's children join this header, so the lookups below
        // search its own children and run only once, during construction.
        rootView = inflater.inflate(R.layout.notlogin_surrounding_header, this) ;
        
        text1 = (TextView)rootView.findViewById(R.id.text1) ;
        text2 = (TextView)rootView.findViewById(R.id.text2) ;
        text3 = (TextView)rootView.findViewById(R.id.text3) ;
        text4 = (TextView)rootView.findViewById(R.id.text4) ;
        text5 = (TextView)rootView.findViewById(R.id.text5) ;
        
        text1Title = (TextView)rootView.findViewById(R.id.text1title) ;
        text2Title = (TextView)rootView.findViewById(R.id.text2title) ;
        text3Title = (TextView)rootView.findViewById(R.id.text3title) ;
        text4Title = (TextView)rootView.findViewById(R.id.text4title) ;
        text5Title = (TextView)rootView.findViewById(R.id.text5title) ;
    }
    
    /**
     * Every setter needs init to have found its view; a layout missing that id leaves the field
     * null.
     */
    public void setText1(String text) {
        text1.setText(text) ;
    }

    public void setText2(String text) {
        text2.setText(text) ;
    }

    public void setText3(String text) {
        text3.setText(text) ;
    }

    public void setText4(String text) {
        text4.setText(text) ;
    }

    public void setText5(String text) {
        text5.setText(text) ;
    }
    
    public void setText1Title(String text) {
        text1Title.setText(text) ;
    }

    public void setText2Title(String text) {
        text2Title.setText(text) ;
    }

    public void setText3Title(String text) {
        text3Title.setText(text) ;
    }

    public void setText4Title(String text) {
        text4Title.setText(text) ;
    }

    public void setText5Title(String text) {
        text5Title.setText(text) ;
    }
    
}

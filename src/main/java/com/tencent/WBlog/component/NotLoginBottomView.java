/*
 * A bottom bar holding a login button and a register button from an inflated layout, and wiring up
 * their clicks. init installs the default login and register click listeners plus a long-click
 * listener on the login button. setBottomCallback stores a VisibilityListener and rebinds both
 * click listeners, choosing callback-driven ones when the listener is non-null. Each listener is
 * given this view, so it can read the package-visible callback field.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class NotLoginBottomView extends LinearLayout {

    private LayoutInflater inflater ;
    private View contentView ;
    
    private Button loginButton ;
    private Button registerButton ;
    /**
     * Package-private so listener classes in this package can reach it. Null selects the default
     * login and register listeners.
     */
    VisibilityListener callback ;
    
    public NotLoginBottomView(Context context) {
        super(context);
        init() ;
    }

    public NotLoginBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    
    private void init()
    {
        inflater = LayoutInflater.from(getContext()) ;
        
        // With this view as root, the layout's children are attached directly to this
        // LinearLayout, and the returned contentView is this view itself.
        contentView = inflater.inflate(R.layout.notloginbrowse_bottom_layout, this) ;
        
        loginButton = (Button)contentView.findViewById(R.id.btn_login) ;
        registerButton = (Button)contentView.findViewById(R.id.btn_register) ;
        
        loginButton.setOnClickListener(new NotLoginLoginClickListener(this));
        registerButton.setOnClickListener(new NotLoginRegisterClickListener(this));
        
        // The long-click listener is set only here. bindClickListeners replaces the click
        // listeners but leaves this one in place.
        loginButton.setOnLongClickListener(new ServerSelectLongClickListener(this));
    }
 
    /**
     * A null callback restores the default click listeners from init. A non-null one switches both
     * buttons to callback-driven listeners.
     */
    public void setBottomCallback(VisibilityListener l)
    {
        this.callback = l ;
        bindClickListeners() ;
    }
    
    private void bindClickListeners()
    {
        if (callback != null)
        {
            // With a callback set, the login button gets the right-side listener and the register
            // button gets the left-side one.
            loginButton.setOnClickListener(new NotLoginBottomRightClickListener(this)) ;
            registerButton.setOnClickListener(new NotLoginBottomLeftClickListener(this)) ;
        }
        else
        {
            loginButton.setOnClickListener(new NotLoginLoginClickListener(this));
            registerButton.setOnClickListener(new NotLoginRegisterClickListener(this));
        }
    }

}

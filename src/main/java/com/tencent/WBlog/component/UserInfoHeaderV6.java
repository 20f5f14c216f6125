/*
 * A header bar inflated from a layout, holding a title, a left arrow and a more button, whose
 * background alpha starts at 0. show and hide track a state flag and post runnables built around
 * this view. A call made while the state is shown is stored in pendingAction instead, and
 * runPendingAction posts the matching task later. Clicks on the arrow and the more button are
 * forwarded to the TipListenerAdapter as onShow and onCancel.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class UserInfoHeaderV6 extends RelativeLayout
                            implements View.OnClickListener {
    private TextView titleView;
    private ImageView leftArrow;
    private ImageView moreButton;
    private int bgColor;
    private TipListenerAdapter clickListener;
    
    private final String TAG = "UserInfoHeaderV6";
    /**
     * Holds STATE_SHOWN or STATE_HIDDEN.
     */
    int state;
    int alpha = 255;
    private final int STATE_SHOWN = 1;
    private final int STATE_HIDDEN = 2;
    /**
     * 0 means nothing is pending; otherwise ACTION_SHOW or ACTION_HIDE.
     */
    int pendingAction = 0;
    private final int ACTION_SHOW = 1;
    private final int ACTION_HIDE = 2;
    private boolean firstShow = true;

    public UserInfoHeaderV6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
        initView();
    }

    public UserInfoHeaderV6(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public UserInfoHeaderV6(Context context) {
        super(context);
        initView();
    }
    
    /**
     * The color is set first and then the background drawable's alpha is set to 0, so the bar
     * keeps its color but starts invisible; the alpha field mirrors that value.
     */
    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.microblog_userheader_v60, this, true);
        
        titleView = (TextView)findViewById(R.id.headerv6_txt_middle);
        leftArrow = (ImageView)findViewById(R.id.headerv6_img_left_arrow);
        moreButton = (ImageView)findViewById(R.id.headerv6_right_img_more);
        
        leftArrow.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        
        bgColor = getResources().getColor(R.color.v6header_bg);
        setBackgroundColor(bgColor);
        // 背景全透明
        alpha = 0;
        getBackground().setAlpha(alpha);
        state = STATE_HIDDEN;
    }

    /**
     * Does nothing without a listener: the arrow maps to onShow and the more button to onCancel.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v == leftArrow) {
                clickListener.onShow();
            } else if (v == moreButton){
                clickListener.onCancel();
            }
        }
    }
    
    public void setTitle(String aTitle) {
        titleView.setText(aTitle);
    }
    
    public void setClickListener(TipListenerAdapter l) {
        clickListener = l;
    }
    
    Runnable hideTask = new HeaderFadeOutRunnable(this);
    Runnable showTask = new HeaderFadeInRunnable(this);
    
    /**
     * removeCallbacks before post keeps at most one showTask queued; the title shows at once.
     */
    public void show() {
        if (state != STATE_SHOWN) {
        	
            state = STATE_SHOWN;
            titleView.setVisibility(View.VISIBLE);
            removeCallbacks(showTask);
            post(showTask);
        } else {
            pendingAction = ACTION_SHOW;
        }
    }
    
    /**
     * The very first call only hides the title and ends in STATE_HIDDEN without posting. Later
     * calls post hideTask and leave the state shown. firstShow is cleared by any call, even one
     * that only stores a pending action.
     */
    public void hide() {
        if (state != STATE_SHOWN) {
        	
            state = STATE_SHOWN;
            titleView.setVisibility(View.GONE);
            removeCallbacks(hideTask);
            
            if (!firstShow) {
                post(hideTask);
            } else {
                state = STATE_HIDDEN;
            }
        } else {
            pendingAction = ACTION_HIDE;
        }
        firstShow = false;
    }
    
    public void hideMoreButton() {
        moreButton.setVisibility(View.GONE);
    }
    
    public void showMoreButton() {
        moreButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Does nothing when no action is pending; otherwise it marks the state shown and posts the
     * stored task.
     */
    final void runPendingAction(){
        if (pendingAction != 0) {
            state = STATE_SHOWN;
            
            if (pendingAction == ACTION_HIDE) {
                post(hideTask);
            } else if (pendingAction == ACTION_SHOW) {
                post(showTask);    
            }
        }
    }
}

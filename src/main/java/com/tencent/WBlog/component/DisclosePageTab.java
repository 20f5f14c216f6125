/*
 * A two-button tab bar that selects one side and tells a TabChangeCallback which: onOpen for left
 * and onClose for right. It inflates its own layout and follows the app-wide skin.
 * registerSkinObserver adds a callback to the skin manager's listener list and applies the skin at
 * once. unregisterSkinObserver removes that same callback object.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class DisclosePageTab extends LinearLayout implements SkinChangeListener
{
    
    Button tabLeft;
    Button tabRight;

    private MicroblogAppInterface appInterface;
    private View rootView;
    /**
     * Field initializers run before the constructor body, so this listener exists when init
     * attaches it to both buttons.
     */
    private View.OnClickListener tabClickListener = new DisclosePageTabClickListener(this);
    private TabChangeCallback tabListener;
    private StringCallback skinChangeCallback = new DisclosePageTabSkinObserver(this);

    public DisclosePageTab(Context context)
    {
        super(context);
        init();
    }

    public DisclosePageTab(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init();
    }

    private void init()
    {
        appInterface = MicroblogAppInterface.getInstance();
        
        LayoutInflater layoutinflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
        // With attachToRoot true, inflate returns this layout itself, so rootView is this view and
        // applySkin sets its own background.
        rootView = layoutinflater.inflate(R.layout.disclose_page_tab, this, true);
        
        tabLeft  = (Button)findViewById(R.id.btn_tableft);
        tabLeft.setOnClickListener(tabClickListener);
        tabRight = (Button)findViewById(R.id.btn_tabright);
        tabRight.setOnClickListener(tabClickListener);
        // No tab listener is set yet during construction, so this initial selection fires no
        // callback.
        selectTab(TabPlace.Left);
    }

    public void setTabTexts(int llefttabtxt, int lrighttabtxt)
    {
        tabLeft.setText(llefttabtxt);
        tabRight.setText(lrighttabtxt);
    }

    public void setTabListener(TabChangeCallback tablistener)
    {
        tabListener = tablistener;
    }

    public void selectTab(TabPlace tabplace)
    {
        // A null argument matches neither branch and changes nothing. The callback fires even when
        // the same tab is selected again.
        if(tabplace == TabPlace.Left)
        {
            tabLeft.setSelected(true);
            tabRight.setSelected(false);
            if(tabListener != null)
                tabListener.onOpen();
        } else
        if(tabplace == TabPlace.Right)
        {
            tabLeft.setSelected(false);
            tabRight.setSelected(true);
            if(tabListener != null)
                tabListener.onClose();
        }
    }

    public void unregisterSkinObserver()
    {
        appInterface.getSkinManager().getListeners().unregister(skinChangeCallback);
    }
    
    public void registerSkinObserver()
    {
        appInterface.getSkinManager().getListeners().register(skinChangeCallback);
        // Applies the current skin right away rather than waiting for the next change.
        onSkinChanged();
    }
    
    @Override
    public void onSkinChanged()
    {
        applySkin();
        
    }

    public void applySkin()
    {
        MicroblogAppInterface.getInstance().getSkinManager().setSkinTextColor(tabLeft, R.color.disclose_tab_txt_color);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinTextColor(tabRight,R.color.disclose_tab_txt_color);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(rootView, R.drawable.theme);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) tabLeft, R.drawable.disclose_lefttab_btn_selector);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) tabRight, R.drawable.disclose_righttab_btn_selector);
    }

    public enum TabPlace
    {
        Left,
        Right;
    }
}

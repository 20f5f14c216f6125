/*
 * Header bar with three tab buttons separated by two divider images, inflated from a layout into
 * itself. init fills the btnTabs and tabDividers arrays and applies the skin, and refreshSkin
 * reapplies backgrounds and text colour. setTabSelector attaches one shared click listener to all
 * tabs and marks the selector's current tab. selectTab switches the selected look.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.R;

public class SubscribeHeader extends HeaderBase
{

    public SubscribeHeader(Context context)
    {
        super(context);
        // context, app and inflater are inherited from HeaderBase. The array fields below are
        // already set when init runs, because instance initialisers run right after super returns.
        this.context = context;
        app = MicroblogApp.getInstance();
        init();
    }

    public SubscribeHeader(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        this.context = context;
        app = MicroblogApp.getInstance();
        init();
    }

    private void init()
    {
        inflater.inflate(R.layout.wb_subscribe_header, this, true);
        btnTabs[0] = (Button)findViewById(R.id.tab_user);
        btnTabs[1] = (Button)findViewById(R.id.tab_msg);
        btnTabs[2] = (Button)findViewById(R.id.tab_topic);
        tabDividers[0] = (ImageView)findViewById(R.id.line1);
        tabDividers[1] = (ImageView)findViewById(R.id.line2);

        refreshSkin();
    }

	Button    btnTabs[] = new Button[3];
	private ImageView tabDividers[] = new ImageView[2];
    /**
     * One listener instance, given this header, serves all three tabs.
     */
    private View.OnClickListener listener = new SubscribeTabClickListener(this);

    @Override
    public void refreshSkin()
    {
        applyTabSkin();
        applyLineSkin();
    }

    private void applyTabSkin()
    {
        for(int i = 0; i < 3; i++)
        {
        	app.getSkinManager().setSkinBackground((View) btnTabs[i], R.drawable.wb_subscribe_classification);
        	app.getSkinManager().setSkinTextColor(btnTabs[i], R.color.tab_normal_textcolor);
        }

    }

    private void applyLineSkin() 
    {
        for(int i = 0; i < 2; i++)
        {
            app.getSkinManager().setSkinBackground((View) tabDividers[i], R.drawable.wb_subscribe_classification_line);
        }
    }

    public void selectTab(int tabId)
    {
        // Out-of-range ids are ignored. The selected tab's background is dimmed to alpha 75 of
        // 255, and the others are restored to full alpha.
        if(tabId < 0 || tabId > 2)
            return;
        for(int i = 0; i < 3; i++)
        {
        	btnTabs[i].getBackground().setAlpha(i != tabId ? 255 : 75);
        	btnTabs[i].setSelected(i == tabId);
        }
    }

    TabSelector tabSelector;

    public void setTabSelector(TabSelector selector)
    {
        tabSelector = selector;
        for(int i = 0; i < 3; i++)
        {
        	btnTabs[i].setOnClickListener(listener);
            // Only the current tab is marked selected here. The other tabs keep their state and no
            // alpha is changed, unlike in selectTab.
            if(tabSelector != null && i == tabSelector.getCurrentTab())
            	btnTabs[i].setSelected(true);
        }
    }
}

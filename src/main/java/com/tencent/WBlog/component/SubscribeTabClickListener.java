package com.tencent.WBlog.component;

import android.view.View;

/**
 * Marks the clicked tab of the subscribe header and tells the tab selector its index.
 */
class SubscribeTabClickListener implements View.OnClickListener
{
    final SubscribeHeader header;

    SubscribeTabClickListener(SubscribeHeader header)
    {
        this.header = header;
    }

    @Override
    public void onClick(View v)
    {
        for (int i = 0; i < header.btnTabs.length; i++)
        {
            if (header.btnTabs[i] == v)
            {
                header.selectTab(i);
                if (header.tabSelector != null)
                    header.tabSelector.onTabSelected(i);
                return;
            }
        }
    }
}

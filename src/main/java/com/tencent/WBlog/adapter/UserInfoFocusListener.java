/*
 * Switches the background of the view captured at construction, not the view whose focus changed.
 * It uses a highlighted drawable while focused and a selector drawable otherwise.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.R;

class UserInfoFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final BaseUserInfoAdapter adapter;
    final View view;

    UserInfoFocusListener(BaseUserInfoAdapter baseuserinfoadapter, View view1)
    {
        super();
        adapter = baseuserinfoadapter;
        view = view1;
    }

    public void onFocusChange(View view1, boolean flag)
    {
        if (flag)
            view.setBackgroundResource(R.drawable.wb_login_textline_hl);
        else
            view.setBackgroundResource(R.drawable.setting_item_v6_bg_selector);
    }
}

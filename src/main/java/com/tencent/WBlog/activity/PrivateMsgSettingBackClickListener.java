/*
 * Handles the back button on the private-message settings screen; a click only finishes the owning
 * activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PrivateMsgSettingBackClickListener
    implements android.view.View.OnClickListener
{

    final PrivateMsgSettingActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    PrivateMsgSettingBackClickListener(PrivateMsgSettingActivity privatemsgsettingactivity)
    {
        super();
        activity = privatemsgsettingactivity;
    }
}

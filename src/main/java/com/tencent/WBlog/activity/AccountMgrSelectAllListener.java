/*
 * Click handler for the account manager header button: it flips the adapter between edit and
 * normal mode and swaps the header's right icon to match the new mode.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;

class AccountMgrSelectAllListener implements android.view.View.OnClickListener {
    final AccountMgrActivity activity;

    AccountMgrSelectAllListener(AccountMgrActivity accountmgractivity)
    {
        super();
        activity = accountmgractivity;
    }

    @Override
    public void onClick(View view)
    {
        // With an empty list the click does nothing, so edit mode cannot be entered.
        if(activity.mAdapter.getCount() != 0)
        {
            activity.mAdapter.toggleEditMode();
            if(activity.mAdapter.isEditMode())
                activity.header.setRightIconRes(R.drawable.wb_icon_ok_nor);
            else
                activity.header.setRightIconRes(R.drawable.wb_icon_edit_nor);
        }
    }
}

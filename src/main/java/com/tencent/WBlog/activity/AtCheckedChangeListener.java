/*
 * Keeps the @-contacts header in step with a check box. Checking adds the head picture of the last
 * clicked account and fades the header in if it is hidden. Unchecking removes that picture. The
 * finish button and header are refreshed after every change.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.CompoundButton;

class AtCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isCheck)
    {
        if(isCheck)
        {
            // Nothing happens when no item is pending or it is already chosen, so a repeated check
            // adds no second picture; the pending item is cleared once used.
            if(!outerActivity.mCheckedItems.contains(outerActivity.itemClickItem) && outerActivity.itemClickItem != null)
            {
                outerActivity.addHeadPic(outerActivity.itemClickItem);
                if(!outerActivity.mHeadRL.isShown())
                {
                    outerActivity.mHeadRL.setVisibility(View.VISIBLE);
                    outerActivity.mHeadRL.startAnimation(outerActivity.mFadingInAmination);
                }
                outerActivity.itemClickItem = null;
            }
        } else
        {
            if(outerActivity.mCheckedItems.contains(outerActivity.itemClickItem) && outerActivity.itemClickItem != null)
            {
                outerActivity.deleteHeadPic(outerActivity.itemClickItem);
                outerActivity.itemClickItem = null;
            }
        }
        outerActivity.updateFinishBtn();
        outerActivity.updateHeader();
    }

    final AtContactsActivity outerActivity;

    AtCheckedChangeListener(AtContactsActivity activity) {
        super();
        outerActivity = activity;
    }
}

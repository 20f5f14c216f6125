/*
 * A click shows a short toast with the level title string followed by the account's integralLevel,
 * but only once mAccountResponse has loaded.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.Toast;
import com.tencent.WBlog.R;

class IntegralLevelClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    IntegralLevelClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // Names the level the icon stands for.
        if (this.activity.mAccountResponse != null) {
            // Example: if the title string were "Level" and integralLevel were 5, the toast would
            // read "Level 5"; the space is added here.
            Toast.makeText(this.activity, this.activity.getString(R.string.browser_head_title_lev) + " " + this.activity.mAccountResponse.account.integralLevel, Toast.LENGTH_SHORT).show();
        }
    }
}

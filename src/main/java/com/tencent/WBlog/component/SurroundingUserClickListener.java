/*
 * Opens the profile of the user shown at a fixed position in a SurroundingPeopleView. The position
 * is stored at construction but looked up in displayedUsers only at click time. The user opened is
 * therefore whoever that list holds at that index when clicked.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.IntentUtils;

class SurroundingUserClickListener implements View.OnClickListener {
    final SurroundingPeopleView view;
    final int position;

    SurroundingUserClickListener(SurroundingPeopleView peopleView, int position) {
        this.view = peopleView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DistanceUserItem distanceUserItem = this.view.displayedUsers
                .get(this.position);
        IntentUtils.openUserInfo(this.view.getContext(),
                distanceUserItem.getUserName(),
                distanceUserItem.getRemark(),
                distanceUserItem.getAccountId(), 1);
    }
}

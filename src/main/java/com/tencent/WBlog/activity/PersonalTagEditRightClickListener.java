/*
 * When the user confirms the dialog, this runs the same right-button action that the header
 * listener runs directly when nothing was deleted.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class PersonalTagEditRightClickListener extends ConfirmListener {
    final PersonalTagEditActivity activity;

    PersonalTagEditRightClickListener(PersonalTagEditActivity personaltagedit) {
        this.activity = personaltagedit;
    }

    public void onConfirmClicked() {
        activity.headerRightBtnDoClick();
    }
}

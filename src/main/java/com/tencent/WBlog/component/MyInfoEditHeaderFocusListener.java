/*
 * Forwards every focus change to MyInfoEditHeaderView.updateEditState, passing whether the view
 * now has focus.
 */
package com.tencent.WBlog.component;

import android.view.View;

class MyInfoEditHeaderFocusListener implements android.view.View.OnFocusChangeListener {
    final MyInfoEditHeaderView headerView;

    MyInfoEditHeaderFocusListener(MyInfoEditHeaderView view) {
        headerView = view;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        headerView.updateEditState(hasFocus);
    }
}

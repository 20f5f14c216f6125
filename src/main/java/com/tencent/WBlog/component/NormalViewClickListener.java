package com.tencent.WBlog.component;

import android.view.View;

/**
 * A tap on the form's background closes the soft keyboard.
 */
class NormalViewClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    NormalViewClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
    }
}

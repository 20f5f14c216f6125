/*
 * A tap on the QQ button starts QQ quick login for the login form's host; QqSingleClickListener
 * reuses this.
 */
package com.tencent.WBlog.component;

import android.app.Activity;
import android.view.View;

import com.tencent.WBlog.manager.QQLoginManager;

class QqLoginClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    QqLoginClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the form to have an Activity as its context.
        QQLoginManager.getInstance().quickLogin((Activity) owner.getContext());
    }
}

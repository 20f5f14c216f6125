/*
 * Click handler that opens the owner login view's forgot-password address as a web page, reading
 * that field at click time.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class ForgetPwdClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    ForgetPwdClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.openWebPage(owner.getContext(), owner.forgetPwdUrl, false);
    }
}

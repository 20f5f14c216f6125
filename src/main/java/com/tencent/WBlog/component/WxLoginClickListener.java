/*
 * On a tap, an auth request is sent through WXHelper when the WeChat app is installed; otherwise a
 * short toast shows auth_tips_installwechat from the view's context.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.wxapi.WXHelper;

class WxLoginClickListener implements View.OnClickListener {
    final NomarlLoginView owner;

    WxLoginClickListener(NomarlLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (WXHelper.isWxAppInstalled()) {
            WXHelper.sendAuthRequest();
        } else {
            Toast.makeText(owner.getContext(), R.string.auth_tips_installwechat, Toast.LENGTH_SHORT).show();
        }
    }
}

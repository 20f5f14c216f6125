/*
 * Receives the results of access-token requests and acts only on sequences registered in the
 * owning activity's mAuthSeqs, so callbacks for any other request are ignored. On success it
 * dismisses dialog 1, shows a toast and schedules AuthResultTask. On error it shows a dialog whose
 * buttons lead to AuthFailedClickListener, AuthRetryClickListener or LoginClickListener.
 */
package com.tencent.WBlog.intentproxy;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.SDKAccessToken;

class SsoAuthCallback extends InitCallbackAdapter
{
    final TencentSSOAuthIntent authIntent;

    SsoAuthCallback(TencentSSOAuthIntent sso)
    {
        super();
        this.authIntent = sso;
    }

    @Override
    public void onAccessTokenResult(int seq, long wx, long exFlag, byte[] bytes, SDKAccessToken token, String errMsg)
    {
        if (this.authIntent.mAuthSeqs.containsKey(seq))
        {
            this.authIntent.dismissDialog(1);
            authIntent.toast(authIntent, authIntent.getString(R.string.sso_authing_suc));
            // The result is sent one second later on mHandler, and until then the sequence stays
            // in mAuthSeqs. The exFlag value becomes the nonce of the reply.
            this.authIntent.mHandler.postDelayed(new AuthResultTask(this, seq, token, exFlag), 1000L);
        }
    }

    @Override
    public void onIntPairStringError(int seq, int errorCode, String error)
    {
        if (this.authIntent.mAuthSeqs.containsKey(seq))
        {
            this.authIntent.dismissDialog(1);
            String errorMsg = this.authIntent.getErrorMsg(errorCode);
            // Any code other than 7 gets a single OK button that ends the request as failed.
            if (errorCode != 7)
                DialogUtils.showMessageDialog(this.authIntent, 0, 0, errorMsg, R.string.dialog_ok, new AuthFailedClickListener(this, seq, errorCode));
            else
            {
                // Error code 7 also offers a button that leads to the login screen
                DialogUtils.showTwoButtonDialog(this.authIntent, errorMsg, this.authIntent.getString(R.string.dialog_cancel), this.authIntent.getString(R.string.dialog_ok), new AuthRetryClickListener(this, seq, errorCode), new LoginClickListener(this));
            }
        }
    }
}

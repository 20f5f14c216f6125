/*
 * Reacts to login replies only when their sequence is in the proxy's mLoginSeqs, so replies to
 * other requests are ignored.
 */
package com.tencent.WBlog.intentproxy;

import android.text.TextUtils;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;

class LoginResultListener extends BytesCallbackAdapter {

  final IntentProxy proxy;
  LoginResultListener(IntentProxy proxy){
    this.proxy = proxy;
  }
    @Override
    public void onBytesIdText(int reqSeq, int retCode, String period, String retInfo) {
        // An id-text reply for a tracked login simply ends the proxy.
        if (proxy.mLoginSeqs.contains(reqSeq)) {
            proxy.finish();
        }
    }

    @Override
    public void onBytesTextResult(int reqSeq, String value, String key, String text) {
        if (proxy.mLoginSeqs.contains(reqSeq)) {

            // A non-empty forwardAction takes priority; otherwise the URI is matched through
            // mUriMatcher and forwarded with mData, and with neither set nothing happens.
            if(!TextUtils.isEmpty(proxy.forwardAction)) {
                proxy.forward(proxy.forwardAction);
            }
            else if(proxy.mUri != null && proxy.mData != null) {
                proxy.forward(IntentProxy.mUriMatcher.match(proxy.mUri), proxy.mData);
            }
        }
    }

}

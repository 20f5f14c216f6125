package com.tencent.WBlog.component;

class LoginViewCallbackAdapter extends TipListenerAdapter {
    final MobileLoginView owner;

    LoginViewCallbackAdapter(MobileLoginView owner) {
        this.owner = owner;
    }

    /**
     * The show event (the header's back arrow) is passed on as a cancel, but only if a callback is set.
     */
    @Override
    public void onShow() {
        if (owner.loginCallback != null) {
            owner.loginCallback.onCancel();
        }
    }
}

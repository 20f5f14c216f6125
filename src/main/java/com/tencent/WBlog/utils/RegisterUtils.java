package com.tencent.WBlog.utils;

public class RegisterUtils {
    /**
     * The step the registration form is at: the account number, the nickname, the ID card.
     */
    public enum QQRegisterState {
        QQREGISTER_STATE_INPUTUIN, QQREGISTER_STATE_INPUTNICK, QQREGISTER_STATE_INPUTID
    }

    /**
     * What sent the user to the real-name page: a login, a fresh registration, or the login that
     * follows that registration.
     */
    public enum RealNameType {
        LOGIN, REGISTER, PRELOGIN
    }
}

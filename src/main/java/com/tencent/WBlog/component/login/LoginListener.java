package com.tencent.WBlog.component.login;

/**
 * Has no methods. NormalLoginViewV6 only stores the instance.
 */
public interface LoginListener {
}

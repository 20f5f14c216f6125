package com.tencent.WBlog.app;

/**
 * The part of a CommonApplication that sets one process up; AppDelegateFactory picks it.
 */
public interface AppDelegate {
    void onCreate();
}

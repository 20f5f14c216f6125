package com.tencent.WBlog.manager.callback;

/**
 * Listener type of WeChatLoginManager's SSO callback registry; it adds no methods to BaseCallback.
 */
public interface WeChatSSOCallBack extends BaseCallback {}

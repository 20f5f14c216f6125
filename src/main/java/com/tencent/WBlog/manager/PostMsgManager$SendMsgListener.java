package com.tencent.WBlog.manager;

import java.io.Serializable;

/**
 * Has no members; subclasses add the behaviour and remain Serializable.
 */
public abstract class PostMsgManager$SendMsgListener implements Serializable
{
}

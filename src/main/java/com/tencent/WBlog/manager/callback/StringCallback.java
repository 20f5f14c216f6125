/*
 * Single-method listener that receives one string result, without a sequence or success flag.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface StringCallback
        extends BaseCallback
{
    public abstract void onStringResult(String result);
}

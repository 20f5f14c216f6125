/*
 * Turns a view click straight into a call to the subclass's handleClick; onClick is final so
 * subclasses cannot override it, and unlike the other bases here it does no login check.
 */
package com.tencent.WBlog.dialog;

import android.content.Context;
import android.view.View;

/**
 * 控件点击事件的基类，点击处理由子类实现
 */
public abstract class ClickHandlerBase extends LoginAwareBase implements View.OnClickListener {

    /**
     * 构造对象
     * @param context  用于弹窗
     */
    public ClickHandlerBase(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
            handleClick(v);
    }
    
    /**
     * 处理点击事件
     * @param v 被点击的控件
     */
    public abstract void handleClick(View v);
}

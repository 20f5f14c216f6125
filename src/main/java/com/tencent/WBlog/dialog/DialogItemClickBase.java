/*
 * Gates dialog item clicks on login state. A logged-in user's choice goes to handleSelection, and
 * so does the one index set through setSelectedIndex. Any other choice made while logged out opens
 * the shared login prompt from LoginAwareBase.
 */
package com.tencent.WBlog.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框选项点击的基类，未登录时弹出登录对话框，定制的原子功能由子类实现
 */
public abstract class DialogItemClickBase extends LoginAwareBase implements DialogInterface.OnClickListener {

    /**
     * 构造对象
     * @param context  用于弹窗
     */
    public DialogItemClickBase(Context context) {
        super(context);
    }
    
    /**
     * 对应的 index。不赋值视为没有特别指定的需要放过的 index
     * 需放过的index的意思是，即使用户没有登录，也需要继续执行的项目
     */
    private int selectedIndex = -1;
    
    /** 是否是配置的选项 */
    public boolean matchesIndex(int index) {
        // -1 is the unset marker, so setSelectedIndex(-1) turns the bypass off and a which of -1
        // never matches.
        return (selectedIndex != -1) && (selectedIndex == index);
    }
    
    /**
     * 设置对应的 index。不赋值视为没有特别指定的需要放过的 index
     * 需放过的index的意思是，即使用户没有登录，也需要继续执行的项目
     * @return this
     */
    public DialogItemClickBase setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Returning this lets the index be set in the same expression that creates the listener.
        return this;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(isLoggedIn()) {
            handleSelection(dialog, which);
        } else {
            // Example: after setSelectedIndex(2), a logged-out tap on item 2 still runs
            // handleSelection, while a tap on item 0 shows the login dialog.
            if(matchesIndex(which)) {
                handleSelection(dialog, which);
            } else {
                showUnloginDialog();
            }
        }
    }
    
    /**
     * 处理点击事件。无需进行登录状态检测，会替子类完成
     * @param dialog 被点击的对话框
     * @param which 参见 DialogInterface.OnClickListener
     */
    protected abstract void handleSelection(DialogInterface dialog, int which);
}

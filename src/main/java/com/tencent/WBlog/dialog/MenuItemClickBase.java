/*
 * Menu-item counterpart of DialogItemClickBase, but with no index bypass: a click runs
 * handleMenuItem only when logged in, otherwise it shows the login prompt.
 */
package com.tencent.WBlog.dialog;

import android.content.Context;
import android.view.MenuItem;

/**
 * MenuItemClickBase compare to DialogItemClickBase
 *
 */
public abstract class MenuItemClickBase extends LoginAwareBase implements MenuItem.OnMenuItemClickListener {

    /**
     * 构造对象
     * @param context  用于弹窗
     */
    public MenuItemClickBase(Context context) {
        super(context);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if(isLoggedIn()) {
            return handleMenuItem(item);
        } else {
            showUnloginDialog();
            // false tells the menu framework the click was not consumed.
            return false;
        }
    }
    
    /**
     * 处理点击事件。无需进行登录状态检测，会替子类完成
     * @param item 被点击的菜单项
     */
    public abstract boolean handleMenuItem(MenuItem item);
}

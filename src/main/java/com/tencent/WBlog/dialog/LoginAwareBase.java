/*
 * Shared base for the click-handling classes in this package. It keeps the Context given at
 * construction and reads login state from the app-wide MicroblogAppInterface singleton. It also
 * shows a confirm dialog whose confirm button opens login and whose cancel button does nothing.
 */
package com.tencent.WBlog.dialog;

import android.content.Context;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;

/**
 * 如果要求登录后才能使用的简便操作，这里用于减少用户登录状态检测代码
 * 
 * 登录对话框的定义
 *
 */
public class LoginAwareBase {

    private Context context;
    
    /**
     * 构造对象
     * @param context  用于弹窗
     */
    public LoginAwareBase(Context context) {
        this.context = context;
    }
    
    /**
     * 弹出登录对话框
     */
    protected void showUnloginDialog() {
        // Uses the context stored by the constructor, so subclasses need not keep their own.
        showUnloginDialog(context);
    }
    
    /**
     * 弹出登录对话框
     */
    public static void showUnloginDialog(final Context context) {
        // Title, message and both button labels are read from string resources of the given
        // context; each call builds fresh listener objects.
        DialogUtils.showConfirmDialog(context, 0 , context.getResources().getText(R.string.unlogin_dialog_tip), 
                context.getResources().getText(R.string.unlogin_dialog_desc),
                context.getResources().getText(R.string.unlogin_dialog_confirm_btn), 
                context.getResources().getText(R.string.unlogin_dialog_cancel_btn),
                new UnloginConfirmListener(context), new EmptyClickListener());
        
    }
    
    /**
     * 判断用户是否已登录
     */
    public static boolean isLoggedIn() {
        return MicroblogAppInterface.getInstance().isLoggedIn();
    }
}

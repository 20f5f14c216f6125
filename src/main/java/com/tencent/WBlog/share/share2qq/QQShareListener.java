/*
 * Receives QQ SDK share results and reports them to the app's message handler: success posts
 * message 1098 with arg1 set to 3, an error shows the SDK's error text as a short toast and then
 * posts 1099, and cancellation does nothing.
 */
package com.tencent.WBlog.share.share2qq;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener{
	 private Context context;
	 private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
	 
	 /**
	  * The context is used only for the error toast.
	  */
	 public QQShareListener(Context context){
		 this.context = context;
	 }

	 
	 @Override
	 public void onCancel() {
		 // 分享取消
	 }

	 @Override
	 public void onComplete(Object obj) {
		 // 分享完成
		 Message msg = appInterface.getMessageHandler().obtainMessage(1098);
		 msg.arg1 = 3;
		 appInterface.getMessageHandler().sendMessage(msg);
	 }

	 @Override
	 public void onError(UiError e) {
		 // 分享错误
		 Toast.makeText(context, e.errorMessage, Toast.LENGTH_SHORT).show();
		 appInterface.getMessageHandler().sendMessage(appInterface.getMessageHandler().obtainMessage(1099));
	 }
	 
}

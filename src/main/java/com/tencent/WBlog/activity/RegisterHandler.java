/*
 * Main-thread message handler for QQRegisterActivity. what 1 carries a login error code in arg1
 * and shows the matching toast. what 2 selects a registration step or action by arg1, with arg2
 * and obj as extra data.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.RegisterAccountResponse;

class RegisterHandler extends Handler
{
	final QQRegisterActivity activity;

	RegisterHandler(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The registering dialog is dismissed for every message, whichever branch follows.
		if (this.activity.mRegisteringDialog != null)
			this.activity.mRegisteringDialog.dismiss();
		if (msg.what == 1)
		{
			switch (msg.arg1)
			{
			case -1:
				// This re-posts what 2, arg1 -997, arg2 0 to the activity's handler; when that
				// handler is this class, the account step is shown without clearing the password.
				this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 0));
				WBlogUtils.showResToast(this.activity.mContext, R.string.login_error_unknown);
				break;
			case 2:
				WBlogUtils.showResToast(this.activity.mContext, R.string.login_verify_err);
				break;
			case 3:
				WBlogUtils.showResToast(this.activity.mContext, R.string.login_pwd_err);
				// Here arg2 is 1, so the -997 branch below also empties the password field,
				// focuses it and opens the keyboard after a delay.
				this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 1));
				break;
			case 9:
				WBlogUtils.showResToast(this.activity.mContext, R.string.login_timeout_err);
				break;
			default:
				this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 0));
				WBlogUtils.showResToast(this.activity.mContext, R.string.login_error_unknown);
				break;
			}
		}
		else if (msg.what == 2)
		{
			switch (msg.arg1)
			{
			default:
				break;
			case -998:
				// For -998, obj must be the RegisterAccountResponse; it is cast without a check.
				this.activity.displayInputId((RegisterAccountResponse)msg.obj);
				break;
			case -997:
				this.activity.displayInputUin();
				if (msg.arg2 == 1)
				{
					this.activity.mPwdEdit.setText("");
					this.activity.mPwdEdit.requestFocus();
					InputMethodUtils.showSoftInputDelayed(this.activity.mContext, this.activity.mPwdEdit);
				}
				break;
			case -999:
				this.activity.displayInputNick();
				break;
			case -996:
				// For -996, obj is an Integer string resource ID shown as a long toast.
				Toast.makeText(this.activity.mContext, ((Integer)msg.obj).intValue(), Toast.LENGTH_LONG).show();
				break;
			case -995:
				// For -995, arg2 0 passes obj as the uin with relogin off; any other arg2 opens
				// the dialog with a null uin and relogin on.
				if (msg.arg2 == 0)
				{
					String uin = (String)msg.obj;
					this.activity.showLoginDialog(uin, false);
				}
				else
				{
					this.activity.showLoginDialog(null, true);
				}
				break;
			}
		}
	}
}

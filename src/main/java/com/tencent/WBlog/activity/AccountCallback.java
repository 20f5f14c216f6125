/*
 * Handles the reply to a profile update sent from MyInfoEditActivity and writes the confirmed
 * values back into that activity's fields. A reply is used only when its request id equals
 * activity.updateReq. An update of the photo alone stores the new faceUrl and then calls
 * saveMyInfo. Any other update dismisses dialog 1 and shows a toast chosen by retEx. Each of the
 * three failure paths sets errMsg and posts a runnable to the main thread that dismisses the
 * dialog and sends message 0 to mHandler.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;

import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GetDetailUserInfoResponse;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;

import java.util.ArrayList;

class AccountCallback extends AccountCallbackAdapter {

	final MyInfoEditActivity activity;

	AccountCallback(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfoUpdated(int req, boolean success,
	        UpdateUserInfoResponse response) {
		// updateReq is zeroed before any other work, so a later reply that carries the same id is
		// dropped.
		if (activity.updateReq == req) {
			activity.updateReq = 0;
			if (success) {
				if (response.ret == 0) {
					Account account = response.account;
					if (account != null) {
						// opType is compared with the ordinal of State.OnlyPhotoInfo cast to byte;
						// in this case only faceUrl is copied, no toast is shown and saveMyInfo
						// runs.
						if (activity.opType == (byte) AppConst.State.OnlyPhotoInfo.ordinal())	{
							activity.mAccount.faceUrl = account.faceUrl;
							activity.saveMyInfo();
						} else {
							// If the dismiss throws, the exception is only printed, so the toast
							// below is still shown.
							try {
								activity.dismissDialogInnternal(1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// retEx values 1, 2 and 3 each pick a failure toast; any other value,
							// 0 included, takes the success path.
							if (response.retEx == 1) {
								activity.toast(R.string.nick_change_fail);
							} else if (response.retEx == 2) {
								activity.toast(R.string.info_change_fail);
							} else if (response.retEx == 3) {
								activity.toast(R.string.info_save_fail);
							} else {
								activity.toast(R.string.info_change_success);
								// Each pending edit is copied into whichever of mAccount and
								// rspQueryUserInfoEntity is non-null and then set to null, so a
								// later reply cannot apply it again.
								if (activity.mUpdateNickName != null) {
									if (activity.mAccount != null)
										activity.mAccount.nickName = activity.mUpdateNickName;
									if (activity.rspQueryUserInfoEntity != null)
										activity.rspQueryUserInfoEntity.nickName = activity.mUpdateNickName;
									activity.mUpdateNickName = null;
								}
								if (activity.mUpdateContents != null) {
									if (activity.mAccount != null)
										activity.mAccount.summary = activity.mUpdateContents;
									if (activity.rspQueryUserInfoEntity != null)
										activity.rspQueryUserInfoEntity.personal = activity.mUpdateContents;
									activity.mUpdateContents = null;
								}
								// The screen is finished only when mCfgDialog is set.
								if (activity.mCfgDialog != null) {
									activity.finish();
									activity.hideCfgDialog();
								}
							}
						}
					} else {
						activity.errMsg = activity.getResources().getString(
						        R.string.info_save_fail);
						// This path posts through a new main-looper Handler, while the two failure
						// paths below use mApp.postToMain.
						new Handler(Looper.getMainLooper())
						        .post(new MyInfoEditNoAccountDismissRunnable(this));
					}
				} else {
					activity.errMsg = activity.getResources().getString(
					        R.string.info_save_fail);
					activity.mApp.postToMain(new MyInfoEditRetFailDismissRunnable(this));
				}
			} else {
				activity.errMsg = activity.getResources().getString(
				        R.string.info_save_fail);
				activity.mApp
				        .postToMain(new MyInfoEditUpdateFailDismissRunnable(this));
			}
		}
	}

	@Override
	public void onDetailUserInfo(int req, boolean success,
	        GetDetailUserInfoResponse response) {

	}

	@Override
	public void onStringListResult(int req, boolean success, int ret,
	        ArrayList<String> list) {
	}
}

/*
 * Shows one gray-release notice chosen by the launching Intent, which carries a notice type, a
 * Serializable bean and whether Back may dismiss it. onCreate checks these and hands them to
 * processNotify, which matches the bean class to the type and calls the fitting show method; any
 * failure along the way ends in finish(). The show methods feed text, a URL and two UserSelected
 * values into one shared routine that loads a layout by resource name and wires the positive and
 * negative buttons. A button click reports the choice to the listener GrayAPI holds at that moment
 * and then closes the activity.
 */
package com.tencent.feedback.gray;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.tencent.feedback.common.DeviceInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.feedback.gray.GrayAPI.OnNotifyUserSelected;

import java.io.Serializable;

public class GrayNotifyActivity extends Activity {


	/**
	 * Values carried under GrayNotifyTypeName; the switch in processNotify accepts only 10 to 13,
	 * and -1 means the extra was missing.
	 */
	public final static int NotifyType_UserUnvaliable = 10;

	public final static int NotifyType_UserAgreement = 11;

	public final static int NotifyType_AppUnvaliable = 12;

	public final static int NotifyType_AppUpdate = 13;

	/**
	 * Intent extra keys read in onCreate: a boolean for Back dismissal, the bean, and the int
	 * type.
	 */
	public final static String GrayNotifyRemoveable = "RQD_Gray_NotifyRemoveable";

	public final static String GrayNotifyParamsName = "RQD_Gray_NotifyParamsName";

	public final static String GrayNotifyTypeName = "RQD_Gray_NotifyType";
	
	/**
	 * Resolved at runtime by getIdentifier in the host app's package, so a layout and views with
	 * these exact names must exist there.
	 */
	public final static String LayoutName_UserUnvaliable = "rqd_gray_userunvaliable";

	public final static String LayoutName_UserAgreement = "rqd_gray_useragreement";

	public final static String LayoutName_AppUnvaliable = "rqd_gray_appunvaliable";

	public final static String LayoutName_AppUpdate = "rqd_gray_appupdate";

	public final static String ViewName_Title = "title";

	public final static String ViewName_Content = "content";

	public final static String ViewName_Positive = "positive";

	public final static String ViewName_Negative = "negative";
	
	/**
	 * Its three %s slots are filled in order by the version name, the g.a result for the release
	 * time, and the description.
	 */
	public final static String Message_AppUpdate = "产品名称:%s\n发布时间:%s\n产品更新:\n%s\n\n请选择更新，体验最新版本。";

	/**
	 * -1 until onCreate reads the extra; used only in the lifecycle log lines.
	 */
	private int notifyType = -1;

	
	/**
	 * create / destroy counters
	 */
	public synchronized static int getCreateTime() {
		return createTime;
	}

	public synchronized static void setCreateTime(int createTime) {
		GrayNotifyActivity.createTime = createTime;
	}

	public synchronized static int getDestoryTime() {
		return destoryTime;
	}

	public synchronized static void setDestoryTime(int destoryTime) {
		GrayNotifyActivity.destoryTime = destoryTime;
	}

	/**
	 * set the finish on touch outsize false
	 */
	@TargetApi(11)
	protected void setFinishOnTouchOutsideFalse() {

		// setFinishOnTouchOutside exists only from API 11, so older devices skip it. With it
		// false, a touch outside the window does not close the notice, leaving the buttons and an
		// allowed Back as the only ways out.
		if (DeviceInfo.getApiLevelInt() >= 11) {
			
			DebugLog.logWeiboDebug("setFinishOnTouchOutsideFalse start");

			DebugLog.logWeiboDebug("level > 11");

			setFinishOnTouchOutside(false);
			
			DebugLog.logWeiboDebug("setFinishOnTouchOutsideFalse end");
		}
	}

	/**
	 * Activity on create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before any setContentView, since window features can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		

		this.setFinishOnTouchOutsideFalse();
		
		Intent intent = this.getIntent();

		if (intent == null) {

			DebugLog.logWeiboWarn("notifyIntent == null , nothing to show ,do finished!");

			finish();

		} else {

			// Defaults to false, so without the extra onKeyDown blocks Back.
			isRemoveAble = intent.getBooleanExtra(GrayNotifyRemoveable, false);
			
			notifyType = intent.getIntExtra(GrayNotifyTypeName, -1);
			
			if(notifyType < 0) {
				
				DebugLog.logWeiboWarn("notifyType not specify , nothing to show ,do finished!");
				
				finish();
				
			} else {
				
				Serializable paramsSerial = intent.getSerializableExtra(GrayNotifyParamsName);
				
				if(paramsSerial == null) {
					
					DebugLog.logWeiboWarn("paramsSerial == null , nothing to show ,do finished!");
					
					finish();
					
				} else {
					
					// finish() on the failure path still lets onDestroy count a destroy.
					if(processNotify(notifyType , paramsSerial)) {
						
						this.setCreateTime(this.getCreateTime() + 1);
						
						DebugLog.logWeiboInfo("Gray Notify Activity notifyType " + notifyType + " created success!");
						
					} else {
						
						DebugLog.logWeiboWarn("processNotify failed notfiyType:" + notifyType);
						
						finish();
					}
				}
			}
		}
	}
	/**
	 * Activity on destroy
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		this.setDestoryTime(this.getDestoryTime() + 1);

		DebugLog.logWeiboInfo("Gray Notify Activity notifyType " + notifyType + " destroy!");
	}

	@Override
	protected void onResume() {

		super.onResume();

		DebugLog.logWeiboInfo("Gray Notify Activity notifyType " + notifyType + " onResume!");

	}

	@Override
	protected void onPause() {
		
		super.onPause();

		DebugLog.logWeiboInfo("Gray Notify Activity notifyType " + notifyType + " onPause!");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean ret = false;

		// Unless the dialog is removable, the back key is consumed, so only the dialog buttons
		// close it. Other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isRemoveAble) {

			DebugLog.logWeiboInfo("can't remove this dialog , you should select button!");

			ret = true;

		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
	
	protected boolean processNotify(int notifyType , Serializable paramsSerial) {
		
		boolean ret = false;
		
		if(notifyType < 0 || paramsSerial == null) {
			
			DebugLog.logWeiboWarn("notifyType < 0 || paramsSerial == null , return false");
			
		} else {
			
			// Each case checks the bean's runtime class before casting. A mismatched pair, such as
			// type 13 with a UserUnvaliableBean, is logged and leaves ret false, which makes
			// onCreate finish.
			switch(notifyType) {
			
			case NotifyType_UserUnvaliable :
				if(UserUnvaliableBean.class.isInstance(paramsSerial)) {
					ret = showUserUnvaliable((UserUnvaliableBean.class.cast(paramsSerial)));
				} else {
					DebugLog.logWeiboWarn("paramsSerial is not UserUnvaliableBean");
				}
				break;
			case NotifyType_UserAgreement :
				if(UserAgreementBean.class.isInstance(paramsSerial)) {
					ret = showUserAgreement((UserAgreementBean.class.cast(paramsSerial)));
				} else {
					DebugLog.logWeiboWarn("paramsSerial is not UserAgreementBean");
				}
				break;
			case NotifyType_AppUnvaliable :
				if(AppUnvaliableBean.class.isInstance(paramsSerial)) {
					ret = showAppUnvaliable((AppUnvaliableBean.class.cast(paramsSerial)));
				} else {
					DebugLog.logWeiboWarn("paramsSerial is not AppUnvaliableBean");
				}
				break;
			case NotifyType_AppUpdate :
				if(AppUpdateBean.class.isInstance(paramsSerial)) {
					ret = showAppUpdate((AppUpdateBean.class.cast(paramsSerial)));
				} else {
					DebugLog.logWeiboWarn("paramsSerial is not AppUpdateBean");
				}
				break;
			default :
				DebugLog.logWeiboWarn("notifyType not supported!,return !");
				break;
			}
		}
		
		return ret;
	}
	
	protected boolean showUserUnvaliable(UserUnvaliableBean userUnvaliableBean) {
		
		DebugLog.logWeiboDebug("showUserUnvaliable start");
		
		boolean ret = false;
		
		if(userUnvaliableBean == null) {
			
			DebugLog.logWeiboWarn("UserUnvaliableBean == null , return false");
			
		} else {
			
			// The reason becomes the message, and the register URL drives the positive button.
			ret = showDialogActivity_content_showUrlbutton(LayoutName_UserUnvaliable, userUnvaliableBean.getReason(), 
					userUnvaliableBean.getRegisterUrl(), 
					OnNotifyUserSelected.UserSelected.Authentication_Regist , 
					OnNotifyUserSelected.UserSelected.Authentication_Cancel);

			DebugLog.logWeiboDebug("showUserUnvaliable end result:" + ret);
		}
		
		return ret;
	}
	
	protected boolean showUserAgreement(UserAgreementBean userAgreementBean) {
		
		return false;
	}
	
	protected boolean showAppUnvaliable(AppUnvaliableBean appUnvaliableBean) {
		
		DebugLog.logWeiboDebug("showAppUnvaliable start");
		
		boolean ret = false;
		if(appUnvaliableBean == null) {
			
			DebugLog.logWeiboWarn("showAppUnvaliable == null , return false");
			
		} else {
			
			ret = showDialogActivity_content_showUrlbutton(LayoutName_AppUnvaliable, appUnvaliableBean.getReason(), 
					appUnvaliableBean.getNewAppUrl(), 
					OnNotifyUserSelected.UserSelected.AppUnvaliable_Update , 
					OnNotifyUserSelected.UserSelected.AppUnvaliable_Cancel);
			
			DebugLog.logWeiboDebug("showAppUnvaliable end result:" + ret);
		}
		
		return ret;
	}
	
	protected boolean showAppUpdate(AppUpdateBean appUpdateBean) {
		
		DebugLog.logWeiboDebug("showAppUpdate start");
		
		boolean ret = false;
		if(appUpdateBean == null) {
			
			DebugLog.logWeiboWarn("showAppUnvaliable == null , return false");
			
		} else {
			
			// Only this notice builds its message from several bean fields through
			// Message_AppUpdate; the detail URL drives the positive button.
			ret = showDialogActivity_content_showUrlbutton(LayoutName_AppUpdate, 
					String.format(Message_AppUpdate, appUpdateBean.getVersionName() ,com.tencent.feedback.common.g.a(appUpdateBean.getReleaseTime()) ,appUpdateBean.getDescriptioin() ), 
					appUpdateBean.getDetailUrl(), 
					OnNotifyUserSelected.UserSelected.AppUpdate_Update , 
					OnNotifyUserSelected.UserSelected.AppUpdate_Cancel);
			
			DebugLog.logWeiboDebug("showAppUpdate end result:" + ret);
		}
		
		return ret;
	}
	
	protected void showURL(String url) {
		
		DebugLog.logWeiboDebug("showURL start");
		
		if(url != null) {
			// The URL is parsed as given and sent with the VIEW action in a new task.
			// startActivity throws ActivityNotFoundException if nothing on the device handles it.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri aUrl = Uri.parse(url);
			intent.setData(aUrl);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
	}
	
	protected boolean showDialogActivity_content_showUrlbutton(String layoutName , final String message , final String url , 
			final OnNotifyUserSelected.UserSelected apositive , final OnNotifyUserSelected.UserSelected anegative ) {
		
		DebugLog.logWeiboDebug("showDialogActivity_content_showUrlbutton start");

		boolean ret = false;
		Resources res = this.getResources();
		String pkName = this.getPackageName();

		// getIdentifier returns 0 for a missing name, hence the > 0 checks below. Only the layout
		// is required; missing views are logged and skipped.
		int idLayout = res.getIdentifier(layoutName, "layout", pkName);
		int idMsg = res.getIdentifier(ViewName_Content, "id", pkName);
		
		int idPositive = res.getIdentifier(ViewName_Positive, "id", pkName);
		int idNegative = res.getIdentifier(ViewName_Negative, "id", pkName);

		if (idLayout <= 0) {

			DebugLog.logWeiboError("can't found layout res! " + layoutName);

		} else {

			this.setContentView(idLayout);
			
			// The message is set only when g.b accepts it; otherwise the layout's own text stays.
			if(com.tencent.feedback.common.g.b(message)) {
				
				if(idMsg > 0) {
					View contentView = this.findViewById(idMsg);
					
					if(contentView != null && TextView.class.isInstance(contentView)) {
						TextView.class.cast(contentView).setText(message);
					} else {
						DebugLog.logWeiboWarn("Id_content is null or not a textview , not set");
					}
				} else {
					DebugLog.logWeiboWarn("Id_content not found, not set");
				}
			}
			
			// Without an accepted URL the positive button is neither wired nor made visible, so
			// its visibility stays as the layout declares it.
			if(com.tencent.feedback.common.g.b(url)) {
				if(idPositive > 0) {
					
					View positiveBtn = this.findViewById(idPositive);
					if(positiveBtn != null) {
						
						OnClickListener lintener = new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								showURL(url);
								
								// The listener is looked up at click time, so it is whatever
								// GrayAPI holds then, or null after closeGraySDK.
								GrayAPI.OnNotifyUserSelected notifyListener = GrayAPI.getOnNotifyUserSelected();
								
								if(notifyListener != null) {
									
									notifyListener.onNotifyUserSelected(apositive);
								}
								GrayNotifyActivity.this.finish();
							}
						};
						
						positiveBtn.setOnClickListener(lintener);
						
						// Made visible only after wiring, so a layout can hide buttons that will
						// not get a handler.
						positiveBtn.setVisibility(View.VISIBLE);
						
					} else {
						DebugLog.logWeiboWarn("can't found positive view to regist!");
					}
					
				} else {
					DebugLog.logWeiboWarn("Id_postive not found, not set");
				}
			}
			
			// The negative button is wired whatever the URL; a click reports anegative and closes
			// the activity.
			if(idNegative > 0) {
				
				View negitiveBtn = this.findViewById(idNegative);
				
				if(negitiveBtn != null) {
					
					OnClickListener lintener = new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							GrayAPI.OnNotifyUserSelected notifyListener = GrayAPI.getOnNotifyUserSelected();
							
							if(notifyListener != null) {
								notifyListener.onNotifyUserSelected(anegative);
							}
							GrayNotifyActivity.this.finish();
						}
						
					};
					
					negitiveBtn.setOnClickListener(lintener);
					
					negitiveBtn.setVisibility(View.VISIBLE);
					
				} else {
					DebugLog.logWeiboWarn("can't found positive view to regist!");
				}
				
			} else {
				DebugLog.logWeiboWarn("Id_negative not found, not set");
			}
			
			DebugLog.logWeiboDebug("showDialogActivity_content_showUrlbutton end");
			
			// True once the layout is set, even if the message or button views were missing.
			ret = true;
		}

		return ret;
	}

	/**
	 * Static and shared across instances. The synchronized accessors guard them, but the fields
	 * are also public and can be written directly.
	 */
	public static int createTime = 0;

	public static int destoryTime = 0;

	/**
	 * Set from the extra in onCreate and read only by onKeyDown.
	 */
	boolean isRemoveAble = false;

}

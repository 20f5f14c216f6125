package com.tencent.feedback.gray;

import com.tencent.feedback.gray.GrayAPI.OnNotifyUserSelected;

import graystrategy.AppUpdate;
import graystrategy.UserAgreement;

/**
 * provider 4 notify of gray module
 * notify the user information
 *
 */
public interface GrayNotifyHandlerAbs {

	/**
	 * 
	 * @param reason
	 * @param register
	 * @param anOnNotifyUserSelected
	 * @param removeable
	 */
	public void notifyUserUnvaliable(String reason , String register , OnNotifyUserSelected  anOnNotifyUserSelected , boolean removeable);

	/**
	 * 
	 * @param aUserAgreement
	 * @param anOnNotifyUserSelected
	 * @param removeable
	 */
	public void notifyUserAgreement(UserAgreement aUserAgreement ,  OnNotifyUserSelected anOnNotifyUserSelected , boolean removeable);

	/**
	 * 
	 * @param reason
	 * @param newApplyVersion
	 * @param anOnNotifyUserSelected
	 * @param removeable
	 */
	public void notifyAppUnvaliable(String reason , String newApplyVersion , OnNotifyUserSelected anOnNotifyUserSelected , boolean removeable);

	/**
	 * 
	 * @param appUpdate
	 * @param anOnNotifyUserSelected
	 * @param removeable
	 */
	public void notifyAppUpdate(AppUpdate appUpdate , OnNotifyUserSelected anOnNotifyUserSelected , boolean removeable);

	/**
	 * cancel the current notify
	 */
	public void cancelCurrentNotify();

}

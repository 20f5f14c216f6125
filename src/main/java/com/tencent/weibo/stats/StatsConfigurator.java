/*
 * Lazily created singleton that writes analytics settings into WDKConfig and StatConfig.
 * configureStats acts only when the app reports that it is running in its main process. Any
 * exception is printed and swallowed, so settings applied before the failure stay in place.
 */
package com.tencent.weibo.stats;

import android.os.Process;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.omg.WDK.WDKConfig;
import com.tencent.stat.StatConfig;
import com.tencent.weibo.DeviceInfo;

public class StatsConfigurator {
	private volatile static StatsConfigurator instance = null;	
	
	/**
	 * Double-checked locking: the volatile field lets the first, unsynchronized check see a fully
	 * built instance, and the synchronized block ensures only one instance is ever created.
	 */
	public static StatsConfigurator getInstance(){
		if(instance == null){
			synchronized(StatsConfigurator.class){
				if(instance == null){
					instance = new StatsConfigurator();
				}
			}
		}
		return instance;
	}
	
	public void configureStats(){
		try{
			
			if(MicroblogAppInterface.getInstance().isMainProcess){
				DebugLog.logWeiboInfo("process, " +"=======activity=====" + Process.myPid());
				
				WDKConfig.setAppKey("YOUR_WDK_APP_KEY");
				WDKConfig.setMaxBatchReportCount(10); // 在Session内批量传输
				WDKConfig.setStatSendStrategy(3);
				
				WDKConfig.setEnableSmartReporting(true);
				
				// Automatic exception capture and WDK debug output are both tied to
				// DeviceInfo.isDebugBuild(); capture is only switched on here, never switched off.
				if(DeviceInfo.isDebugBuild()){
					StatConfig.setAutoExceptionCaught(true);
				}
				
				WDKConfig.setDebugEnable(DeviceInfo.isDebugBuild());
				
				WDKConfig.setEnableStatService(true);
				
				WDKConfig.setInstallChannel(WBlogUtils.getChannelName());
				
				WDKConfig.setMaxStoreEventCount(10000);
				WDKConfig.setMaxParallelTimmingEvents(4096);
				WDKConfig.setMaxSendRetryCount(10);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

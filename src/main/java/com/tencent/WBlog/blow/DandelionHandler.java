/*
 * Holds the control view given at construction; messages get Handler's default handling.
 */
package com.tencent.WBlog.blow;

import android.os.Handler;

/**
 *  吹蒲公英控制界面的UI消息处理，运行在创建控制界面的线程上
 */
class DandelionHandler extends Handler{
	final DandelionControlView view;

	DandelionHandler(DandelionControlView v){
		view = v;
	}
}

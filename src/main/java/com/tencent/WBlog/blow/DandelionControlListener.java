/*
 * Receives the back and settings clicks from DandelionControlView.
 */
package com.tencent.WBlog.blow;

/**
 * 蒲公英的控制界面操作接口
 *
 */
public interface DandelionControlListener {
	public void onSettingsClick();
	public void onBackClick();
}

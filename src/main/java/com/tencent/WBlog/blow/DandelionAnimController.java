/*
 * Control hooks that drive and tear down the dandelion animation.
 */
package com.tencent.WBlog.blow;

/**
 * 吹蒲公英的控制接口
 *
 */
public interface DandelionAnimController {	
	public void onInit();
	public void startAnimation();
	public void stopAnimation();
	public void reset();
	public void release();
}

package com.tencent.WBlog.blow;

import com.tencent.weibo.cannon.BlowMsgResponse;

/**
 * 获取服务器发回指令的回调接口
 *
 */
public interface BlowCallback {
	
	/**
	 * 吹到的组件开始吹的时候所作的逻辑处理
	 */
	public void onBlowStart();
	/**
	 * 吹到的组件吹结束时所作的逻辑处理
	 */
	public void onBlowFinish();
	/**
	 * 吹到的组件失败的时候的逻辑处理
	 */
	public void onBlowFailing();
	/**
	 * 吹到的组件取消对话框时的逻辑处理
	 */
	public void onDlgDismiss();
	/**
	 * 获取到服务器返回数据的时候的逻辑处理
	 * @param response 服务器返回的混合数据
	 */
	public void onGetGpsInfo(BlowMsgResponse response);

}

package com.tencent.weibo.download;

/**
 * 开始、现在收到、获取文件总大小、成功结束、失败
 */
public interface DownloadListener {

	
	/**
	 * 已开始
	 * @param httpUrl
	 */
	public void onStarted(String httpUrl);
	
	/**
	 * 当前收到的数据大小，发生变化时触发
	 * @param httpUrl
	 * @param totalRecevied
	 */
	public void onReceived(String httpUrl, long totalRecevied);
	

	/**
	 * 当获取到文件大小时触发
	 * @param httpUrl
	 * @param fileSize
	 */
	public void onGetFileSize(String httpUrl, long fileSize);
	
	/**
	 * 下载成功时执行
	 * @param httpUrl
	 */
	public void onSucc(String httpUrl);
	
	/**
	 * 下载失败时执行
	 * @param httpUrl
	 */
	public void onFail(String httpUrl);
	
}

/*
 * Keeps one FileDownloader per URL in a shared static map. start checks the URL and save path,
 * splits the URL into host, port and resource, registers a downloader only if the URL has none
 * yet, then starts the registered one; isDownloading and cancel only read or remove map entries.
 */
package com.tencent.weibo.download;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

	/**
	 * Keyed by the full URL string; ConcurrentHashMap lets threads query and remove entries
	 * concurrently.
	 */
	static ConcurrentHashMap<String, FileDownloader> tasks = new ConcurrentHashMap<String, FileDownloader>();
	
	public static boolean isDownloading(String url) {
		return tasks.containsKey(url);
	}
	
	/**
	 * 取消下载
	 * 
	 * @param httpUrl
	 */
	public static void cancel(String httpUrl) {
		tasks.remove(httpUrl);
	}

	/**
	 * 
	 * 开始下载任务。
	 * 
	 * @param httpUrl
	 * @param savePath
	 *            本地如果已经存在，则接着未下完的数据下载
	 * @param listener
	 * @param threadCount
	 * @param taskId 
	 * @param bufferSize
	 */
	public static void start(String httpUrl, String savePath, long taskId, DownloadListener listener,int threadCount,int bufferSize) {

		if (!httpUrl.startsWith("http://")) {
			throw new RuntimeException("httpUrl must start with http://");
		}

		if (savePath.endsWith("/") || savePath.endsWith("\\")) {
			throw new RuntimeException("savePath must endWith fileName!");
		}

		String host  = null; 
		String resource = null;
		int port = 80; 
		int idx = httpUrl.indexOf("/", "http://".length());
		if (idx > 0) {
			host = httpUrl.substring("http://".length(), idx);
			resource = httpUrl.substring(idx);
			if (resource.length() == 0) resource = "/"; 
			idx = host.indexOf(":");
			if (idx > 0) {
				port = Integer.parseInt(host.substring(idx + 1));
				host = host.substring(0, idx);
			}
		} else {
			host = httpUrl.substring("http://".length()); 
			resource = "/"; 
			idx = host.indexOf(":");
			if (idx > 0) {
				port = Integer.parseInt(host.substring(idx + 1));
				host = host.substring(0, idx);
			}
		}

		// A URL already registered reuses its downloader, so a second start with a different save
		// path or listener keeps the first ones.
		if (!tasks.containsKey(httpUrl)) {
			tasks.put(httpUrl, new FileDownloader(httpUrl, host, port, resource, savePath, taskId,  listener,threadCount,bufferSize));
		}

		tasks.get(httpUrl).start();

	}

}

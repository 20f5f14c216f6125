/*
 * Runs one resumable HTTP download on its own thread for a shared FileDownloader. run deletes an
 * existing file when nothing has been downloaded yet, then calls transferData until it succeeds,
 * is stopped or runs out of retries, and finally resets the task. transferData sends a Range
 * request from the current byte count, records the file size once, and appends the body to the
 * file while advancing the shared counter and reporting progress.
 */
package com.tencent.weibo.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.tencent.weibo.httpengine.HttpTransport;

/**
 * 下载工作线程
 * 
 */
class DownloadWorker extends Thread {

	final FileDownloader task;
	/**
	 * True until the first response with a 2xx status is read, so the file size is reported at
	 * most once per worker.
	 */
	boolean running = true;
	int retryCount = 0;
	DownloadWorker(final FileDownloader task) {
		this.task = task;
	}
	@Override
	public void run() {  
		File exist = new File(task.filePath);
		if (task.downloaded.get() == 0 && exist.exists()) {
			//如果存在就从头开始下
			exist.delete();
		}
		while (task.keepRunning.get() && !transferData()) {	 
			retryCount++;
			// The retry limit is task.threadCount: with 3, the fourth failed transfer reports
			// failure after three sleeps.
			if (retryCount <= task.threadCount) {
				//失败阻塞一段时间后重试
				try {
					Thread.sleep(task.timeout);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			} else {
				task.notifyFailure(task.url);
				break;
			}
		}
		// Runs after success, failure and a stop alike.
		task.reset();
	}
	private boolean transferData() {
		boolean res = false;
		DefaultHttpClient httpclient = HttpTransport.createDefaultClient();
		FileAccessI raf = null;
		try {
			HttpGet httpGet = new HttpGet(task.url);
			httpGet.setHeader("RANGE", "bytes=" + task.downloaded.get() + "-");//确保断点下载
			httpGet.setURI(new URI(task.url));
			HttpResponse resp = httpclient.execute(httpGet);
			int statusCode = resp.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
				return false;
			}
			boolean isContentRangHeaderExist = false;
			for (Header h : resp.getAllHeaders()) {
				if ("Content-Range".equals(h.getName())) {
					isContentRangHeaderExist = true;
				}
				//如果是第一次连接，获取文件大小
				else if (running && task.downloaded.get() == 0 && "Content-Length".equals(h.getName())) {
					task.fileSize = Integer.parseInt(h.getValue());
					task.notifyFileSize(task.url, task.fileSize);
				}
			}
			running = false;
			if (!isContentRangHeaderExist) task.downloaded.set(0);//如果没有Content-Range这个请求头，说明该服务器不支持断点下载
			raf = new FileAccessI(task.filePath, task.downloaded.get());//随机访问文件
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				try {
					int len = 0;
					int notifyLen = 0;
					byte[] tmp = new byte[1024];
					while ((len = is.read(tmp, 0, tmp.length)) >0) {
						// Adds the bytes actually written; this counter is also the offset for the
						// next Range request and for reopening the file.
						task.downloaded.set(task.downloaded.get() + raf.write(tmp, 0, len));
						notifyLen += len;
						// With bufferSize 4096 and full 1024-byte reads, progress is reported
						// after every fourth chunk.
						if (notifyLen >= task.bufferSize) {
							notifyLen = 0;
							task.notifyProgress(task.url, task.downloaded.get());//统计下载的数据
						}
						// A stop counts as a result, so run exits without retrying or reporting
						// failure.
						if (!task.keepRunning.get()) {
							res = true;
							break;//中断任务了
						}
					}
					//数据读完但文件不完整时返回false，以便重试
					if (task.keepRunning.get() && task.isFileComplete()) {
						task.notifySuccess(task.url);
						res = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					httpGet.abort();
				} finally {
					try {
						is.close();
					} catch (IOException e1) {
					}
				}
			} else {
				res = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			 httpclient.getConnectionManager().shutdown();
			 if (raf != null) {
				 try {
					 raf.oSavedFile.close();
				 } catch (IOException e) {
				 }
			 }
		}
		return res;
	}
}

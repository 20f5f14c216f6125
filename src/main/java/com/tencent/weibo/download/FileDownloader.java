/*
 * Keeps the state of one file download (URL, target path, bytes done and expected size) and passes
 * lifecycle events to its listeners. start launches one DownloadWorker thread on this object. The
 * running and keepRunning flags and the downloaded counter are atomic so that thread and callers
 * can share them. notifySuccess calls reset before telling listeners, so they see a stopped
 * downloader with its count back at 0.
 */
package com.tencent.weibo.download;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

class FileDownloader {
	String url;
	String name;
	int taskId;
	String extra;
	String filePath;
	
	/**
	 * -1 means the size is unknown; isFileComplete then reports true.
	 */
	long fileSize = -1;

	
	/**
	 * 10240 bytes; reset restores this value.
	 */
	int bufferSize = 5*2048;
	AtomicLong downloaded = new AtomicLong();
	AtomicBoolean running = new AtomicBoolean();
	AtomicBoolean keepRunning = new AtomicBoolean(true);
	ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
	int threadCount = 1;
	int timeout = 30000;
	
	/**
	 * Clamps a negative pos to 0 and keeps the defaults for a non-positive th or t. For example,
	 * pos -5, th 0 and t 0 give downloaded 0, threadCount 1 and timeout 30000.
	 */
	public FileDownloader(String url, String name, int id, String extra, String filePath, long pos, DownloadListener listener, int th, int t) {
		this.url = url;
		this.name = name;
		this.taskId = id;
		this.extra = extra;
		this.filePath = filePath;
		if(pos <= 0) {
			pos = 0;
		}
		downloaded.set(pos);
		listeners.add(listener);
		if(th > 0) {
			threadCount = th;
		}
		if(t > 0) {
			timeout = t;
		}
		
	}

	/**
	 * The double check on running ensures only one worker thread starts per run. onStarted still
	 * goes to listeners on every call, even when a worker was already running.
	 */
	public void start() {
		if (!running.get()) {
			synchronized (this) {
				if (running.get())
					return;
				Thread thread = new DownloadWorker(this);
				thread.setName(url+"_downer");
				keepRunning.set(true);
				running.set(true);
				thread.start();
			}
		}
		notifyStarted(url);
	}

	/**
	 * Compares the file on disk with fileSize; with a size of 2048 and a 1024-byte file the result
	 * is false.
	 */
	final boolean isFileComplete() {
		if (fileSize == -1) {
			return true;
		}
		File file = new File(filePath);
		boolean result = file.exists() && file.length() == fileSize;
		return result;
	}

	final void notifyFileSize(String url, long size) {
		ArrayList<DownloadListener> list = listeners;
		for (DownloadListener l : list) {
			l.onGetFileSize(url, size);
		}
	}

	final void notifyProgress(String url, long p) {
		ArrayList<DownloadListener> list = listeners;
		for (DownloadListener l : list) {
			l.onReceived(url, p);
		}
	}

	final void notifySuccess(String url) {
		reset();
		ArrayList<DownloadListener> list = listeners;
		for (DownloadListener l : list) {
			l.onSucc(url);
		}
	}

	final void notifyFailure(String url) {
		ArrayList<DownloadListener> list = listeners;
		for (DownloadListener l : list) {
			l.onFail(url);
		}
	}

	/**
	 * Also sets downloaded back to 0, so a later start counts from zero rather than from the
	 * constructor's pos.
	 */
	void reset() {
		keepRunning.set(false);
		downloaded.set(0);
		running.set(false);
		bufferSize = 5*2048;
	}

	private void notifyStarted(String url) {
		ArrayList<DownloadListener> list = listeners;
		for (DownloadListener l : list) {
			l.onStarted(url);
		}
	}
}

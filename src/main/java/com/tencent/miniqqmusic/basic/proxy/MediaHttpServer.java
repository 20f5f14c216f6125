/*
 * Runs a local HTTP proxy on the loopback address so a media player can fetch a remote audio
 * stream through it, while the proxy learns the file's total size and how many bytes have arrived.
 * getInstances starts a single server on the first port in tryPorts that binds, and getProxyUrl
 * rewrites a remote URL to point at it. serve reads the target URL and Range header and keeps one
 * ResponseOptions per URL in allOptions. A cacheable request starts at most one background thread
 * per URL, which downloads into a buffer file while the request waits on a latch and then streams
 * from that file; any other request is relayed straight from upstream. getHttpResponse chooses the
 * upstream host, trying the last host that answered 200 or 206 (kept in the static bestHost)
 * first.
 */
package com.tencent.miniqqmusic.basic.proxy;

import android.net.Uri;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.miniqqmusic.basic.log.MusicLog;
import com.tencent.miniqqmusic.basic.util.FileUtils;
import com.tencent.miniqqmusic.basic.vkey.VKeyManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 代理http download
 * 
 * @details 通过mediaPlayer 代理http请求，可以明确拿到在线音乐的大小，已下载的字节大小。
 */
public class MediaHttpServer extends NanoHTTPD {
	public static final boolean FLAG_OPEN_RANGE_DOWNLOADER = true;
	private static final String TAG = "MediaHttpServer";
	private static MediaHttpServer instances = null;
	private final boolean quiet;
	private final File rootDir;
	/**
	 * Set through setCurProxyDownloaderListener and read by every download thread; it is told
	 * about buffer file errors, finished downloads (given a copy of the file), and upstream 403
	 * replies.
	 */
	private static volatile ProxyDownloaderListener sCurrProxyDownloaderListener = null;

	public static void setCurProxyDownloaderListener(ProxyDownloaderListener proxListener) {
		sCurrProxyDownloaderListener = proxListener;
	}
	
	/**
	 * The returned listener does nothing on play start; on play end it posts the real URL to
	 * TmpCacheManager's handler and logs any failure instead of throwing.
	 */
	public ProxyCacheOperaterListener getCacheOperaterListener(){
		return sCacheOperatorListener;
	}

	/**
	 * getInstances tries these ports in order; bestPorts records the one that bound, and isInited
	 * turns on proxy URL rewriting in getProxyUrl.
	 */
	public static int[] tryPorts = { 10999, 11999, 22999, 8180, 32999 };
	public static int bestPorts = 10999;
	public static boolean isInited = false;

	/**
	 * sLockForRange makes the get-then-put on mSupportRange atomic; sLockForOptions does the same
	 * for allOptions, a plain HashMap, together with lastRange and lastTargetUrl.
	 */
	public static final Object sLockForRange = new Object();

	public static final Object sLockForOptions = new Object();

	/**
	 * Target URL and start offset of the most recent request, both written under sLockForOptions.
	 */
	private static String lastTargetUrl = null;

	private static int lastRange = -1;

	/**
	 * Candidate upstream base URLs, tried in iteration order by getHttpResponse. A copy-on-write
	 * set lets servers be added while other threads iterate it without
	 * ConcurrentModificationException, and it drops duplicates.
	 */
	public static Set<String> DEFAULT_TRYS = new CopyOnWriteArraySet<String>();

	/**
	 * The vkey seen at the last host-list refresh; getHttpResponse compares it by reference to
	 * decide when to merge new servers into DEFAULT_TRYS.
	 */
	private static String oldVkey = null;

	private static String bestHost = null;

	public static Object sLockForBestHost = new Object();

	/**
	 * Each construction adds the two default hosts to the shared static set; the set ignores
	 * repeats, so building again leaves it unchanged.
	 */
	public MediaHttpServer(String host, int port, File wwwroot, boolean quiet) {
		super(host, port);
		DEFAULT_TRYS.add("http://cc.stream.qqmusic.qq.com/");
		DEFAULT_TRYS.add("http://ws.stream.qqmusic.qq.com/");

		this.rootDir = wwwroot;
		this.quiet = quiet;
	}
	
	private ProxyCacheOperaterListener sCacheOperatorListener = new ProxyCacheOperaterListener() {
		
		@Override
		public void onPlayStart(String realUrl) {
		}
		
		@Override
		public void onPlayEnd(String realUrl) {
			try {
				Message msg = Message.obtain();
				msg.what = 17;
				msg.obj = realUrl;
				TmpCacheManager.getInstances().getHandler().sendMessage(msg);
			} catch (Throwable e) {
				MusicLog.e(TAG, e);
			}
			
		}
	};

	/**
	 * If construction or start throws, instances is reset to null and the next port is tried. When
	 * every port fails, null is returned and isInited stays false, so a later call tries all ports
	 * again.
	 */
	public synchronized static MediaHttpServer getInstances() {
		if (instances == null) {
			for (int i : tryPorts) {
				try {
					instances = new MediaHttpServer("127.0.0.1", i, null, false);
					instances.start();
				} catch (Throwable e) {
					instances = null;
					MusicLog.e(TAG, e);
				}
				if (instances != null) {
					bestPorts = i;
					isInited = true;
					break;
				}
			}
		}
		return instances;
	}

	public synchronized String getProxyUrl(String orignalUrl) {
		return orignalUrl != null && isInited ? "http://127.0.0.1:"
				+ bestPorts + "/getSources?target="
				+ URLEncoder.encode(orignalUrl) : orignalUrl;
	}

	/**
	 * 代理逻辑
	 */
	@Override
	public Response serve(IHTTPSession session, OutputStream outputStream) {
		Map<String,String> headers = session.getHeaders();
		String requestString = session.getQueryParameterString();
		Response result = new Response(Status.OK, null, null);
		try {
			// The encoded upstream URL is everything after the first "target=", which getProxyUrl
			// places as the only query parameter.
			String urlPath = requestString.substring(requestString
					.indexOf("target=") + "target=".length());

			String targetUrl = urlPath == null ? urlPath : URLDecoder
					.decode(urlPath);
			if (headers.containsKey("range")) {
				String rangeString = headers.get("range");
				if (rangeString != null) {
					// Example: "bytes=1000-" gives startLocation 1000 and a 206 status.
					// "bytes=-500" leaves an empty start that fails to parse, so it becomes 0, and
					// "bytes=0-" also stays 200 because only a start above zero marks partial
					// content.
					rangeString = rangeString
							.substring(rangeString.indexOf("bytes=")
									+ "bytes=".length());
					try {
						result.startLocation = Integer.parseInt(rangeString
								.substring(0, rangeString.indexOf("-")));
					} catch (Throwable e) {
						result.startLocation = 0;
					}
					if (result.startLocation > 0) {
						result.setStatus(Status.PARTIAL_CONTENT);
					}
				}
			}
			MusicLog.i(TAG,
					"url : " + targetUrl + " ; range : " + headers.get("range"));
			ResponseOptions tmpOptions = null;
			synchronized (sLockForOptions) {
				tmpOptions = allOptions.get(targetUrl);
				if (tmpOptions == null) {
					tmpOptions = new ResponseOptions();
					allOptions.put(targetUrl, tmpOptions);
					// The buffer name hashes the URL without its query, so the same resource
					// requested with different query values shares one temporary file.
					if (targetUrl.indexOf("?") > 1) {
						tmpOptions.fileName = "tmp_"
								+ targetUrl.substring(0,
										targetUrl.indexOf("?")).hashCode();
					} else {
						tmpOptions.fileName = "tmp_" + targetUrl.hashCode();
					}
					String properPath = TmpCacheManager.getInstances().getProperPath(true);
					// Without a cache directory the request is relayed directly and the new entry
					// is removed again, so the next request creates a fresh one.
					if(properPath == null){
						result.isNeedCache = false;
						allOptions.remove(targetUrl);
					}
					tmpOptions.buffPath = properPath + tmpOptions.fileName;
				}
				// Cache only when the requested start is already in the buffer; e.g. 50000 bytes
				// written and a seek to 80000 falls through to the direct relay. connectedResponse
				// counts requests served from the buffer.
				int cacheSize = tmpOptions.hadWriteFileLength.get();
				if(result.isNeedCache){
					result.isNeedCache = cacheSize >= result.startLocation;
				}
				
				if(result.isNeedCache){
					tmpOptions.connectedResponse ++;
				}	

				lastRange = result.startLocation;
				lastTargetUrl = targetUrl;
			}

			tmpOptions.mRealUrl = targetUrl;
			result.options = tmpOptions;
			final ResponseOptions options = tmpOptions;
			if (result.isNeedCache) {
				final Response resultCopy = result;
				// getAndSet lets only one thread per URL start a download. Later requests either
				// wait on the running download's latch or, once it has succeeded, find that latch
				// already released.
				if (!options.beginDownlaoderInThread.getAndSet(true) && !options.isSucceed.get()) {
					// Released once the response is accepted and the writer is ready, or in the
					// finally block if the download fails first.
					options.forWait = new CountDownLatch(1);
					options.runFlag.set(true);
					options.connectedState.set(true);
					final String downloadUrl = targetUrl;
					new Thread(new Runnable() {
						@Override
						public void run() {
							MusicLog.i(TAG,
									"begin real download to urlplayer : "  + downloadUrl);
							// A private copy of the headers, so the thread can rewrite host and
							// remote-addr without touching the session's map.
							Map<String, String> headersForThread = new HashMap<String, String>(headers);
							Thread.currentThread().setName(
									"real downloader thread");
							HttpClient client = new DefaultHttpClient();
							Uri tar = Uri.parse(downloadUrl);
							HttpGet httpGet = new HttpGet(downloadUrl);
							RangeInfo tmpRange = null;
							// RangeInfo remembers the buffer file for this real URL across
							// attempts so that a failed download can resume instead of restarting.
							synchronized (sLockForRange) {
								tmpRange = mSupportRange.get(options.mRealUrl);
								if (tmpRange == null) {
									tmpRange = new RangeInfo(options.buffPath,
											resultCopy.getMimeType());
									mSupportRange.put(options.mRealUrl,
											tmpRange);
								}
							}
							if (headersForThread != null && headersForThread.size() > 0) {
								Set<String> keys = headersForThread.keySet();
								for (String headerName : keys) {
									if ("host".equals(headerName)) {
										headersForThread.put(headerName, tar.getHost());
									}
									if ("remote-addr".equals(headerName)) {
										headersForThread.put(headerName, null);
									}
									// The player's own Range is dropped because the thread always
									// downloads from the end of the buffer, not from the player's
									// seek position.
									if(!"range".equals(headerName)){
										httpGet.setHeader(headerName,headersForThread.get(headerName)
										);
									}
								}
							} 

							if (tmpRange != null
									&& tmpRange.canUseRange(options.buffPath)) {
								// Example: a usable buffer of 300000 bytes sends "Range:
								// bytes=300000-".
								long rangeBeginPosition = tmpRange.length;
								httpGet.setHeader("Range", "bytes=" + rangeBeginPosition + "-");
							}
							
							HttpResponse response = null;
							FileOutputStream fos = null;
							BufferedOutputStream bos = null;
							try {
								response = getHttpResponse(downloadUrl, client,
										httpGet);
								// A 206 appends to the buffer and takes the total after "/" in
								// Content-Range, e.g. "bytes 300000-999999/1000000" gives 1000000,
								// falling back to stored length plus body length. A 200 rewrites
								// from zero. Any other status clears connectedState, and the
								// finally block releases the waiting request.
								if (response.getStatusLine().getStatusCode() == 206) {
									fos = new FileOutputStream(new File(
											options.buffPath), true);
									options.hadWriteFileLength
											.set((int) tmpRange.length);
									int allSize = -1;
									try {
										String range = response
												.getFirstHeader("Content-Range")
												.getValue();
										allSize = Integer.parseInt(range
												.substring(range.indexOf("/") + 1));
									} catch (Throwable e) {
										allSize = (int) (tmpRange.length + response
												.getEntity().getContentLength());
									}
									options.fileTotalLength.set(allSize);
								} else if (response.getStatusLine()
										.getStatusCode() == 200) {
									fos = new FileOutputStream(new File(
											options.buffPath), false);
									options.hadWriteFileLength.set(0);
									int allSize = (int) (response.getEntity()
											.getContentLength());
									options.fileTotalLength.set(allSize);
								} else {
									options.connectedState.set(false);
									return;
								}

								options.contentType = response.getEntity()
										.getContentType().getValue();
								// A text body, such as an error page, is not treated as audio, so
								// it is neither cached nor served.
								if (!checkResponseType(options.contentType)) {
									options.connectedState.set(false);
									return;
								}
								bos = new BufferedOutputStream(fos);
								options.writerFileOPS = bos;
								// Releasing the latch before the body arrives lets the request
								// thread open the buffer file and start streaming while the
								// download is still writing it.
								options.forWait.countDown();
								int i = 0;
								// Up to three reconnects on IOException. Each reconnect flushes,
								// then asks the host already set on httpGet for the bytes after
								// the current file length (e.g. 420000 bytes on disk gives
								// "bytes=420000-"), and stops retrying on any answer other than
								// 206.
								while (i < 3) {
									try {
										int totalLength = 128;
										int curReadCount = 0;
										// A 16384-byte read buffer; the output is flushed once
										// more than 16384 bytes have gone unflushed, so the file
										// on disk keeps pace with hadWriteFileLength.
										byte[] buff = new byte[totalLength * totalLength];
										int read = 0;
										if (response.getEntity() != null) {
											InputStream src = response
													.getEntity().getContent();
											while ((read = src.read(buff, 0,
													buff.length)) > 0) {
												bos.write(buff, 0, read);
												curReadCount+=read;
												if(curReadCount > totalLength * totalLength){
													curReadCount = 0;
													bos.flush();
												}
												resultCopy.notifyWaited();
												options.hadWriteFileLength
														.addAndGet(read);

											}
										} else {
											// no body: leave without marking the download as succeeded
											return;
										}
										break;
									} catch (IOException e) {
										bos.flush();
										File targetFile = new File(
												options.buffPath);
										if (targetFile.exists()) {
											httpGet.setHeader(
													"Range",
													"bytes="
															+ targetFile
																	.length()
															+ "-"
											);
										}
										response = client.execute(httpGet);
										if (response.getStatusLine()
												.getStatusCode() != 206) {
											break;
										}
										i++;
									}
								}
								bos.flush();
								// Reached only when the read loop ends normally, and still
								// overruled below if the file length is wrong.
								options.isSucceed.set(true);
							} catch (FileNotFoundException e1) {
								MusicLog.e(TAG, e1);
								try {
									if(sCurrProxyDownloaderListener != null){
										sCurrProxyDownloaderListener.onSDcardError(downloadUrl);
									}
								} catch (Throwable e) {
									// listener errors are ignored
								}
							} catch (Throwable e) {
								MusicLog.e(TAG, e);
							} finally {
								// Counting down again in finally is harmless and makes sure a
								// waiting request is released even when the download throws.
								options.forWait.countDown();
								try {
									if (bos != null) {
										bos.close();
									} else if (fos != null) {
										fos.close();
									}
								} catch (Throwable e) {
									MusicLog.e(TAG, e);
								}
								try {
									client.getConnectionManager().shutdown();
								} catch (Throwable e) {
									MusicLog.e(TAG, e);
								}
								// Success also needs the file length to equal the announced total;
								// e.g. 999000 bytes on disk against 1000000 fails and resets the
								// written count to 0.
								if(!checkFileLenght(options.buffPath, options.fileTotalLength.get())){
									options.isSucceed.set(false);
									options.hadWriteFileLength.set(0);
								}
								MusicLog.i(TAG, "downloader state : "
										+ options.isSucceed.get() + ";request url : "
										+ downloadUrl );
								// The listener gets a copy at buffPath plus ".copy", leaving the
								// buffer for ongoing streaming; the RangeInfo is removed because
								// no resume is needed.
								if (options.isSucceed.get()) {
									if(sCurrProxyDownloaderListener != null){
										String forCopy = options.buffPath+".copy";
										FileUtils.copyFile(options.buffPath, forCopy);
										MusicLog.i(TAG, "download to succeed : buffPath : " + options.buffPath + " , copy url : " + forCopy);
										sCurrProxyDownloaderListener.onProxyDownloaderSucceed(downloadUrl,forCopy);
									}
									try {
										synchronized (sLockForRange) {
											mSupportRange
													.remove(options.mRealUrl);
										}
									} catch (Throwable e) {

									}
								} else {
									// After a failure the next request may start a new download
									// thread, and RangeInfo is refreshed from the file or dropped
									// when update returns false.
									options.beginDownlaoderInThread
											.set(false);
									synchronized (sLockForRange) {
										RangeInfo info = mSupportRange
												.get(options.mRealUrl);
										if (info != null
												&& !info
														.update(options.buffPath)) {
											mSupportRange
													.remove(options.mRealUrl);
										}
									}
								}
								options.runFlag.set(false);
								resultCopy.notifyWaited();
							}
						}

					}).start();
				}
				// Blocks until the download thread accepts the response or gives up; if
				// connectedState is false, an empty response with the earlier status is returned.
				options.forWait.await();
				if (options.connectedState.get()) {
					result.setMimeType(options.contentType);
					// Example: total 1000000 and start 200000 give content length 800000 and
					// "bytes 200000-999999/1000000". The skip works because isNeedCache required
					// the start to already be in the buffer.
					result.contentLength = options.fileTotalLength.get()
							- result.startLocation;
					FileInputStream bis = new FileInputStream(new File(
							options.buffPath));
					bis.skip(result.startLocation);
					if (result.startLocation > 0) {
						result.addHeader(
								"Content-Range",
								"bytes " + result.startLocation + "-"
										+ (options.fileTotalLength.get() - 1)
										+ "/" + options.fileTotalLength.get());
						MusicLog.i(
								TAG,
								"url : "
										+ targetUrl
										+ " ; contentRange : "
										+ "bytes " + result.startLocation + "-"
										+ (options.fileTotalLength.get() - 1)
										+ "/" + options.fileTotalLength.get()
										+ " ; content-type : "
										+ result.getMimeType()
										+ " ; content-length : " + result.contentLength);
					} else {
						MusicLog.i(
								TAG,
								"url : "
										+ targetUrl
										+ " ; contentRange : "
										+ null
										+ " ; content-type : "
										+ result.getMimeType()
										+ " ; content-length : " + result.contentLength+"; allSize :"+options.fileTotalLength.get());
					}
					result.setData(bis);
				}
			} else {
				// The direct relay forwards the player's headers, Range included, after rewriting
				// them in the session map itself.
				result.isNeedCache = false;
				HttpClient client = new DefaultHttpClient();
				Uri tar = Uri.parse(targetUrl);
				HttpGet httpGet = new HttpGet(targetUrl);
				if (headers != null && headers.size() > 0) {
					Set<String> keys = headers.keySet();
					for (String headerName : keys) {
						if ("host".equals(headerName)) {
							headers.put(headerName, tar.getHost());
						}
						if ("remote-addr".equals(headerName)) {
							headers.put(headerName, null);
						}						
						httpGet.setHeader(headerName,headers.get(headerName));
					}
				}

				HttpResponse response = null;
				try {
					response = getHttpResponse(targetUrl, client, httpGet);
					// When upstream rejects the range with 416, the request is sent again without
					// it and answered as a plain 200.
					if (response.getStatusLine().getStatusCode() == 416) {
						result.setStatus(Status.OK);
						httpGet.removeHeaders("range");
						response = client.execute(httpGet);
					}
					int allSize = (int) (response.getEntity().getContentLength());
					result.setMimeType(response.getEntity().getContentType()
							.getValue());
					result.contentLength = allSize;
					result.setData(response.getEntity()
							.getContent());
					MusicLog.i(
							TAG,
							"url : "
									+ targetUrl
									+ " ; contentRange : "
									+ response
											.getFirstHeader("Content-Range")
									+ " ; content-type : "
									+ result.getMimeType()
									+ " ; content-length : " + allSize);
				} catch (IOException e) {
					e.printStackTrace();
					// On an I/O failure, NanoHTTPD's default handling produces the response
					// instead.
					return super.serve(session, outputStream);
				} finally {
					result.notifyWaited();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return super.serve(session, outputStream);
		}
		return result;
	}

	public static HttpResponse getHttpResponse(String orginalUrl,
			HttpClient client, HttpGet httpGet) {
		HttpResponse result = null;
		try {
			// The vkey is compared by reference; when it changes and more than two servers are
			// known, they are merged into DEFAULT_TRYS once.
			if (oldVkey != VKeyManager.sharedInstance().getVKey()) {
				synchronized (MediaHttpServer.class) {
					ArrayList<String> servers = VKeyManager.sharedInstance().mExpressInfo.mServers;
					if (servers != null && servers.size() > 2) {
						for (int i = 0; i < servers.size(); i++) {
							DEFAULT_TRYS.add(servers.get(i));
						}
					}
				}
				oldVkey = VKeyManager.sharedInstance().getVKey();
			}
		} catch (Throwable e) {

		}
		// Keeps only the path and query of the original URL so it can be placed after each
		// candidate host; a parse failure keeps the whole URL.
		String urlPath = orginalUrl;
		try {
			URI origUrl = new URI(orginalUrl);
			urlPath = origUrl.getPath();
			if (origUrl.getQuery() != null) {
				urlPath += "?" + origUrl.getQuery();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		boolean isFirst = true;
		String alterHost = "";
		// Trace with hosts [A,B,C] and bestHost B: the first pass swaps A for B and saves A, and
		// the pass that reaches B uses A, so the order is B, A, C. With no bestHost the order is
		// unchanged.
		for (String host : DEFAULT_TRYS) {
			synchronized (sLockForBestHost) {
				if(!isFirst && alterHost != null && bestHost.equals(host)){
					host = alterHost;
				}
				if(isFirst && bestHost != null){
					alterHost = host;
					host = bestHost;
					isFirst = false;
				}
			}	
			String realUrl = null;
			try {
				if (host != null && host.endsWith("/")
						&& urlPath.startsWith("/")) {
					realUrl = host + urlPath.substring(1);
				} else if (!host.endsWith("/") && !urlPath.startsWith("/")) {
					realUrl = host + "/" + urlPath;
				} else {
					realUrl = host + urlPath;
				}
				URI url = new URI(realUrl);
				httpGet.setHeader("host", url.getHost());
				httpGet.setURI(url);
				result = client.execute(httpGet);
				if (result.getStatusLine().getStatusCode() == 416) {
					httpGet.removeHeaders("Range");
					result = client.execute(httpGet);
				}
				if(result.getStatusLine().getStatusCode() == 403){
					sCurrProxyDownloaderListener.onMeet403();
				}
				// The first 200 or 206 records its host as bestHost for all later requests.
				// Otherwise the last response is returned, or null if every attempt threw.
				if (result.getStatusLine().getStatusCode() == 200
						|| result.getStatusLine().getStatusCode() == 206) {
					MusicLog.i(TAG, "real url is : " + realUrl);
					synchronized (sLockForBestHost) {
						bestHost = host;
					}
					break;
				}
			} catch (Throwable e) {
				MusicLog.e("connected error!!!", e);
			}
		}
		return result;
	}

	/**
	 * Rejects any content type containing "text/"; a null type is accepted.
	 */
	public boolean checkResponseType(String contentType) {
		boolean result = true;
		if (contentType != null && contentType.indexOf("text/") >= 0) {
			result = false;
		}
		return result;
	}

	/**
	 * A missing file reports length 0, so it counts as complete only when the expected length is
	 * 0.
	 */
	public boolean checkFileLenght(String path, long currenLenght) {
		try {
			File result = new File(path);
			if (result.length() == currenLenght) {
				return true;
			}
		} catch (Throwable e) {
			MusicLog.e(TAG, e.getMessage());
		}
		return false;

	}

	/**
	 * Returns the total after "/" in Content-Range, or -1 unless the response is a 206 whose
	 * header parses.
	 */
	private long parseContentRange(HttpResponse response) {
		long result = -1;
		if (response == null
				|| response.getStatusLine().getStatusCode() != 206) {
			return result;
		}
		Header contentRange = response.getFirstHeader("Content-Range");
		if (contentRange == null)
			return result;

		String range = contentRange.getValue();
		if (TextUtils.isEmpty(range)) {
			return result;
		}
		try {
			range = range.substring(range.indexOf("/") + 1);
			result = Integer.valueOf(range);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Returns the text after a leading "source=", or null when the prefix is absent or the input
	 * is empty.
	 */
	private String getOrigUrl(String target) {
		return !TextUtils.isEmpty(target) && target.startsWith("source=") ? target
				.substring("source=".length()) : null;
	}

	/**
	 * This overload answers null; the proxy behaviour is in the session-based serve above.
	 */
	@Override
	public Response serve(String uri, Method method,
			Map<String, String> header, Map<String, String> parms,
			Map<String, String> files) {
		return null;
	}

	/**
	 * ensureFile with overwrite recreates the file. The walk then climbs to the nearest existing
	 * directory to read free space, which must be strictly greater than needSpace; a needSpace of
	 * zero or less always passes.
	 */
	private boolean ensureStorageSpace(String deskPath, long needSpace) {
		boolean result = false;
		if (!TextUtils.isEmpty(deskPath)) {
			try {
				File file = new File(deskPath);
				if (ensureFile(file, true)) {
					if (needSpace > 0) {
						File dir = file;
						while (!dir.exists()) {
							dir = dir.getParentFile();
						}
						StatFs stat = new StatFs(dir.getAbsolutePath());
						long leave = stat.getAvailableBlocks()
								* (long) stat.getBlockSize();
						if (leave > needSpace) {
							result = true;
						}
					} else {
						result = true;
					}
				}
			} catch (IOException e) {
				result = false;
			}

		}
		return result;
	}

	/**
	 * A plain file sitting where the parent directory should be is deleted and the directories are
	 * created. With overwrite set the file is recreated empty, and the method reports whether the
	 * file exists at the end.
	 */
	public static synchronized boolean ensureFile(File file, boolean isOverWrite)
			throws IOException {
		boolean result = false;
		if (file == null) {
			return false;
		}
		File tmpPath = file.getParentFile();
		if (tmpPath.exists() && tmpPath.isFile()) {
			tmpPath.delete();
		}

		if (!tmpPath.exists()) {
			if (tmpPath.mkdirs()) {
				result = true;
			} else {
				return false;
			}
		} else {
			result = true;
		}
		if (isOverWrite && file.exists()) {
			file.delete();
		}
		if (file.exists()) {
			return true;
		} else {
			result = file.createNewFile();
		}
		return result;
	}

	/**
	 * allOptions is keyed by the decoded target URL and is guarded by sLockForOptions. Entries
	 * stay after a download so later requests reuse the finished buffer. mSupportRange is keyed by
	 * the real URL.
	 */
	public HashMap<String, ResponseOptions> allOptions = new HashMap<String, NanoHTTPD.ResponseOptions>();
	public ConcurrentHashMap<String, RangeInfo> mSupportRange = new ConcurrentHashMap<String, NanoHTTPD.RangeInfo>();
	public Object mLock = new Object();

	/**
	 * True exactly when a response exists; fetching the entity does not change the result.
	 */
	private boolean checkResponse(HttpResponse response) {
		boolean result = true;
		result = response == null ? false : true;
		if (result) {
			response.getEntity();
		}
		return result;
	}
}

/*
 * Sends synchronous HTTP GET and POST requests through two shared Apache HttpClient instances,
 * each created on first use, and returns the response body as a byte array. Failures are not
 * thrown but turned into single-byte marker arrays, one per failure kind, which callers must tell
 * apart from real data by content; postEntity also returns null when the host refuses the
 * connection. Connection and read timeouts depend on a network code that is computed once from
 * NetworkUtils and cached, so they are fixed when each shared client is first built. postEntity
 * attaches a login cookie from buildCookie and throws instead of sending when there is none,
 * except for one exempt path.
 */
package com.tencent.weibo.httpengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.wbengine.MissionException;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 用于在 Java代码中，直接访问 HTTP Server。<br>
 * 功能包括 <br>
 * <ul>
 * <li>GET方式取 byte数组内容</li>
 * <li>POST 方式 post byte数组内容</li>
 * </ul>
 */
public class HttpTransport {
	
    /**
     * Internal byte codes for the network kind; createDefaultClient switches on their numeric
     * values (4 to 11), so changing a value here changes the timeouts chosen there.
     */
    private static final byte MOBILE_GPRS = 4;
    private static final byte MOBILE_EDGE = 5;
    private static final byte MOBILE_UMTS = 6;
    private static final byte MOBILE_EVDO_0 = 7;
    private static final byte MOBILE_EVDO_A = 8;
    private static final byte MOBILE_HSDPA = 9;
    private static final byte MOBILE_HSUPA = 10;
    private static final byte MOBILE_HSPA = 11;
    
    /**
     * Codes for Wi-Fi and for the two fallbacks initNetworkType picks when NetworkUtils reports a
     * type that is not in networkTypeMap: 98 when a proxy is set, 99 otherwise.
     */
    private static final byte NETWORK_WIFI = 1;
    private static final byte NETWORK_PROXY = 98;
    private static final byte NETWORK_NOTSET = 99;
    
    /**
     * Cached result of initNetworkType; -1 means not yet computed, and once set it changes only if
     * initNetworkType is called again.
     */
    private static byte networkType = -1;
	/**
	 * Set true by postEntity when the host refuses the connection and reset to false after any
	 * postEntity request that gets a response; public so other classes can read it.
	 */
	public static boolean connectFailed = false;
    
    /**
     * Maps the integer from NetworkUtils.getNetworkType to this class's codes, e.g. 0 becomes
     * NETWORK_WIFI (1) and 8 becomes MOBILE_HSPA (11); it also serves as the lock guarding
     * networkType.
     */
    static final HashMap<Integer, Byte> networkTypeMap = new HashMap<Integer, Byte>();
    
    static {
        networkTypeMap.put(0, NETWORK_WIFI);
        networkTypeMap.put(1, MOBILE_GPRS);
        networkTypeMap.put(2, MOBILE_EDGE);
        networkTypeMap.put(3, MOBILE_UMTS);
        networkTypeMap.put(4, MOBILE_EVDO_0);
        networkTypeMap.put(5, MOBILE_EVDO_A);
        networkTypeMap.put(6, MOBILE_HSDPA);
        networkTypeMap.put(7, MOBILE_HSUPA);
        networkTypeMap.put(8, MOBILE_HSPA);
    }
	
	/**
	 * Each shared client is built on first use by getGetClient or getPostClient and then reused
	 * for the rest of the process; separate locks mean building one never waits on the other.
	 */
	private static DefaultHttpClient postClient;
	private static DefaultHttpClient getClient;
	private static Object getClientLock = new Object();
	private static Object postClientLock = new Object();
	
    /**
     * Translates the platform network type through networkTypeMap; an unmapped value falls back to
     * NETWORK_PROXY or NETWORK_NOTSET depending on whether NetworkUtils reports a proxy.
     */
    protected static void initNetworkType() {
        synchronized (networkTypeMap) {
	        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
	        int netWorkType = NetworkUtils.getNetworkType(context);
	        if(networkTypeMap.containsKey(netWorkType)) {
	            networkType = networkTypeMap.get(netWorkType);
	        }else {
	            boolean isProxyOn = NetworkUtils.isProxySet();
	            if(isProxyOn){
	                networkType = NETWORK_PROXY;
	            }else {
	                networkType = NETWORK_NOTSET;
	            }
	        }
        }
    }
    
    /**
     * Computes networkType on the first call and returns the cached code afterwards, so a later
     * switch between Wi-Fi and mobile is not reflected here.
     */
    public static byte getNetworkType() {
    	if(networkType == -1) {
        	initNetworkType();
        }
        synchronized (networkTypeMap) {
            return networkType;
		}
    }

    public static String getDeviceInfo() {
    	Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        String senderId = NetworkUtils.getNetworkName(context);
        return senderId; 
    }
    
    public static boolean isTestMode() {
        return NetworkUtils.isNetworkAvailable();
    }
    
    public static boolean isWifi() {
        return getNetworkType() == NETWORK_WIFI;
    }
    

	/**
     * 通过 post 方式，同步发送 byte数组 数据到HTTP Server，并返回响应数据。
     * 
     * 
     * @param baseURL
     *            ：服务器地址
     * @param url
     *            ：Host 头的值，可为空
     * @param data
     *            ：byte[] 输入数据
     */
    public static byte[] postBytes(String baseURL, String url, byte[] data) {
        // Posts the raw bytes to baseURL plus the fixed API path; see doPost for the marker bytes
        // returned in place of a body on failure.
        return doPost(baseURL, url, data);
    }

    public static byte[] getBytes(String url, EngineListener l) {
        return doGet(url, l);
    }

     public static byte[] postBytesRaw(String url, String cookie, byte[] data) {
         return doPost(url, cookie, data);
     }

    /**
     * Issues a GET on the shared GET client; with a listener, progress and cancellation are
     * handled during the read in readResponseWithCallback.
     */
    private static byte[] doGet(String url, EngineListener l) {
        HttpClient client = getGetClient();

        HttpGet httpget = new HttpGet(url);
        httpget.addHeader("Accept-Language", "zh-cn");
        httpget.addHeader("User-Agent", com.tencent.weibo.DeviceInfo.getAppTag());
        try {
            HttpResponse response = client.execute(httpget);
            return readResponseWithCallback(url, response, l);
        } catch (ClientProtocolException e) {
        	com.tencent.weibo.stat.StatReporter.reportAction(-7, 0);
            return new byte[] { 0x69 };
        } catch (IOException e) {
            // Connect timeouts and read timeouts get separate markers; any other IOException falls
            // through to the generic one.
            if (e instanceof ConnectTimeoutException) {
            	com.tencent.weibo.stat.StatReporter.reportAction(-3, 0);
                return new byte[] { 0x66 };
            } else if (e instanceof SocketTimeoutException) {
                // Read timed out
            	com.tencent.weibo.stat.StatReporter.reportAction(-4, 0);
                return new byte[] { 0x67 };
            }
            com.tencent.weibo.stat.StatReporter.reportAction(-5, 0);
            return new byte[] { 0x68 };
        } catch (Exception ex) {
        	com.tencent.weibo.stat.StatReporter.reportAction(-6, 0);
            return new byte[] { 0x6A };

        }
    }

    /**
     * Every POST goes to servername followed by /cannon_microblog/api; the url argument is not
     * part of the path but a host name repeated in three host headers, which are left out when it
     * is empty.
     */
    private static byte[] doPost(String servername, String url, byte[] data) {
        HttpClient client = getPostClient();
        HttpPost post = new HttpPost(servername + "/cannon_microblog/api");
        if (!TextUtils.isEmpty(url)) {
            post.addHeader("Host", url);
            post.addHeader("X-Online-Host", url);
            post.addHeader("x-tx-host", url);
        }

        // The whole body is sent as one opaque octet-stream entity.
        ByteArrayEntity entity = new ByteArrayEntity(data);
        entity.setContentType("application/octet-stream");
        post.setEntity(entity);
        try {
            HttpResponse response = client.execute(post);
            return readResponse(servername, response);
        } catch (ClientProtocolException e) {
        	com.tencent.weibo.stat.StatReporter.reportAction(-7, 0);
            return new byte[] { 0x69 };
        } catch (IOException e) {
            if (e instanceof ConnectTimeoutException) {
            	com.tencent.weibo.stat.StatReporter.reportAction(-2, 0);
                return new byte[] { 0x66 };
            } else if (e instanceof SocketTimeoutException) {
                // Read timed out
            	com.tencent.weibo.stat.StatReporter.reportAction(-4, 0);
                return new byte[] { 0x67 };
            } 
            com.tencent.weibo.stat.StatReporter.reportAction(-5, 0);
            return new byte[] { 0x68 };
        } catch (Exception ex) {
        	com.tencent.weibo.stat.StatReporter.reportAction(-6, 0);
            return new byte[] { 0x6A };

        }
    }

    /**
     * Unlike doPost, the request path is url appended to MissionUtil.getBaseUrl(), and baseURL
     * only fills the host headers.
     */
    public static byte[] postEntity(String url, String baseURL, HttpEntity entity) {
    	DefaultHttpClient httpClient = getPostClient();
        // Clearing the shared client's cookie store keeps cookies saved from earlier responses
        // from being sent alongside the explicit Cookie header built below.
        httpClient.getCookieStore().clear();
    	HttpPost httpPost = new HttpPost(com.tencent.wbengine.MissionUtil.getBaseUrl() + url);
        httpPost.addHeader("Referer", com.tencent.wbengine.MissionUtil.getBaseUrl());
        httpPost.setHeader("Connection", HTTP.CONN_KEEP_ALIVE); 
        httpPost.addHeader("User-Agent", com.tencent.weibo.DeviceInfo.getFullInfo());
        String cookieStr = HttpTransport.buildCookie();
        
        // Only this exact path may be sent without a login cookie; for any other path an empty
        // cookie throws MissionException(1004), which happens before the try block and so reaches
        // the caller instead of becoming a marker byte.
        if(url.equals("/cbdata/vist/getWXToken")) {
        	//不需要验证的接口，去掉cookie认证
        }else if(!TextUtils.isEmpty(cookieStr)) {
        	httpPost.setHeader("Cookie", cookieStr);
        } else {
        	throw new MissionException(1004);
        }
        
        if (!TextUtils.isEmpty(baseURL)) {
        	httpPost.addHeader("Host", baseURL);
        	httpPost.addHeader("X-Online-Host", baseURL);
        	httpPost.addHeader("x-tx-host", baseURL);
        }
        
        if(null != entity) {
            httpPost.setEntity(entity);
        }
        
        // Unlike doGet and doPost, this path reports no stat codes on failure.
        try {
            HttpResponse response = httpClient.execute(httpPost);
            connectFailed = false;
            return readResponse(url, response);
        }catch (ClientProtocolException e) {
            return new byte[] { 0x69 };
        }catch (IOException e) {
            if (e instanceof ConnectTimeoutException) {
                return new byte[] { 0x66 };
            }else if (e instanceof SocketTimeoutException) {
                return new byte[] { 0x67 };
            }else if (e instanceof HttpHostConnectException){
            	connectFailed = true;
            	return null;
            }else{
            	return new byte[]{0x68};
            }
        }catch (Exception ex) {
            return new byte[] { 0x6A };
        
        }
    }
    
    /**
     * Builds the Cookie header value from the current login, or returns an empty string when no
     * ticket is available. Login type 2 yields wb_uin=o<uin>;wb_skey=<skey> from the freshen
     * response or, when that is null, from the gen response; any other type yields
     * p_uin=o<uin>;p_skey=<key> and needs both a user signature and a non-null ps key.
     */
    public static String buildCookie() {
    	StringBuilder sb = new StringBuilder();
		if(WeiboService.getInstance().getLoginType() != 2) {
			WUserSigInfo userInfo = WeiboService.getInstance().getUserSigInfo();//获取UserSigInfo对象
			if (userInfo != null) {
			    String uin = "p_uin=o" + WeiboService.getInstance().getUinText();
			    if(TicketUtil.getPsKey(userInfo) != null) {
				    // The ps key bytes are turned into text with the platform default charset.
				    String pskey = "p_skey=" + new String(TicketUtil.getPsKey(userInfo)).toString();
				    sb.append(uin);
				    sb.append(";");
				    sb.append(pskey);
			    }
			}
		}else {
            TFreshenWbA2Rsp rsp = WeiboService.getInstance().getFreshenResponse();
            if(rsp != null) {
                String uin = "wb_uin=o" + rsp.getUin();
                String skey = "wb_skey=" + rsp.sWbSkey;
                sb.append(uin);
                sb.append(";");
                sb.append(skey);
            }else {
            	TGenWbA2Rsp genRsp = WeiboService.getInstance().getGenResponse();
				if(genRsp != null) {
					String uin = "wb_uin=o" + genRsp.getUin();
					String skey = "wb_skey=" + genRsp.sWbSkey;
                    sb.append(uin);
                    sb.append(";");
                    sb.append(skey);
				}
            }
		}
		return sb.toString();
    }

    /**
     * Same as readResponseWithCallback with no listener, so there is no progress reporting, GIF
     * detection or cancellation.
     */
    private static byte[] readResponse(String url, HttpResponse response) {
        return readResponseWithCallback(url,response, null);
    }
    
    
    /**
     * Returns the body on status 200 and a one-byte marker otherwise: one for a null response, one
     * for any other status and one for an exception while reading. A listener, when given, first
     * receives the content length (negative when HttpClient does not know it) and then the running
     * byte count after each chunk.
     */
    private static byte[] readResponseWithCallback(String url, HttpResponse response,
            EngineListener l) {
        byte[] data;

        if (response == null) {
        	com.tencent.weibo.stat.StatReporter.reportSimple(-8);
            data = new byte[] { 0x6F };
        } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = null;
            InputStream is = null;
            ByteArrayOutputStream bos = null;

            try {
                entity = response.getEntity();

                if (l != null) {
                    l.setTimeout(entity.getContentLength());
                }

                is = entity.getContent();

                // Reads in 8 KB chunks; e.g. a 20,000-byte body read in full buffers gives
                // setDelay calls of 8192, 16384 and 20000 after the initial setDelay(1).
                bos = new ByteArrayOutputStream();
                int len;
                int size = 1024 * 8;
                byte[] buf = new byte[size];
                int sum = 0;
         
                boolean first = true;
                
                if (l != null) {
                    l.setDelay(1);
                }
                while ((len = is.read(buf, 0, buf.length)) != -1) {
                	// Only the first chunk is checked: when its first three bytes read as gif in
                	// any letter case, the listener is enabled.
                	if(l!=null &&first) {
                		//判断是否是GIF
                		String type = "";
                		for(int i = 0; i < 3; i++) {
                			type += (char)buf[i];
                		}
            			if(type.toLowerCase().startsWith("gif")) {
            				l.setEnabled(true);
                		}
            			first = false;
                	}
                    sum += len;
                    if (l != null) {
                        l.setDelay(sum);
                        // When the resource manager marks this url as cancelled, the loop stops
                        // and the bytes read so far become the result.
                        if(MicroblogAppInterface.getInstance().getRemoteResourceManager().isCancelled(url))
                        {
                            break;
                        }
                    }
                    bos.write(buf, 0, len);
                }
                bos.flush();
                
                if (l != null) {
                    l.reset();
                }
                data = bos.toByteArray();
            } catch (Exception e) {

                // On a read failure the listener is flushed rather than reset, and any partial
                // data is discarded.
                if (l != null)
                    l.flush();

                com.tencent.weibo.stat.StatReporter.reportSimple(-10);
                data = new byte[] { 0x71 };
            } finally {
                // Closing the stream and consuming the entity hand the connection back to the
                // shared pool; otherwise each request would keep a pooled connection, and once the
                // per-route limit was used up, later requests would wait up to 30 seconds for one.
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (bos != null)
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            // A non-200 body is consumed only to free the connection; its content is never
            // returned.
            HttpEntity errEntity = response.getEntity();
            if (errEntity != null) {
                try {
                    errEntity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (l != null)
                l.flush();
            com.tencent.weibo.stat.StatReporter.reportSimple(-9);
            data = new byte[] { 0x70 };
        }

        return data;
    }
    
    /**
     * Builds the shared GET client under its own lock, so concurrent first calls all get the same
     * instance.
     */
    private static DefaultHttpClient getGetClient(){
        synchronized (getClientLock) {
            if(getClient == null){
            	getClient = createDefaultClient();
            }
            return getClient;
		}
    }
    
    private static DefaultHttpClient getPostClient(){
        synchronized (postClientLock) {
            if(postClient == null){
            	postClient = createDefaultClient();
            }
            return postClient;
		}
    }
    
    /**
     * Picks timeouts in seconds from the cached network code, then builds a pooled client. Wi-Fi
     * (1) gets 5 s connect and 30 s read; codes 4 to 7 get 15 s connect with the default 45 s
     * read; codes 8 to 11 get 10 s and 40 s; the proxy code, the unset code and any other value
     * keep 20 s and 45 s.
     */
    public static DefaultHttpClient createDefaultClient() {
        int connectTo = 20;
        int readTo = 45;
        switch (getNetworkType()) {
            case 1:
                connectTo = 5;
                readTo = 30;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                connectTo = 15;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                connectTo = 10;
                readTo = 40;
                break;
        }
        return createClient(connectTo, readTo, 8192);
    }
    
    private static DefaultHttpClient createClient(int connectTo, int readTo, int bufsize) {
        HttpParams params = new BasicHttpParams();
        // Allows up to 100 pooled connections, 50 per route, and a caller waits at most 30 seconds
        // for a free one before the request fails.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
        ConnManagerParams.setTimeout(params, 30 * 1000);
        
        // With stale checking off, a reused pooled connection is not probed before a request; both
        // timeouts are converted from seconds to milliseconds.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, connectTo * 1000);// 连接超时
        HttpConnectionParams.setSoTimeout(params, readTo * 1000);// 传输超时
        HttpConnectionParams.setSocketBufferSize(params, bufsize); //缓冲区大小

        // Only the http scheme on port 80 is registered with this connection manager.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", socketFactory, 80));

        ThreadSafeClientConnManager connMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(connMgr, params);
        
        String proxy = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        
        ConnectivityManager manager = (ConnectivityManager)MicroblogAppInterface.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo(); 
        // A null active network yields type 0, which equals ConnectivityManager.TYPE_MOBILE, so
        // having no connection is treated like mobile when deciding on the proxy.
        int type = mNetworkInfo==null?0:mNetworkInfo.getType();
       
        // The platform's default APN proxy is applied only on mobile and only when both a proxy
        // host and a port are reported; otherwise no proxy is set on the client.
        if (type == ConnectivityManager.TYPE_MOBILE && proxy != null && port != -1) {
            // use the apn proxy;
            HttpHost mproxy = new HttpHost(proxy, port);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, mproxy);
        }
        
        return client;
    }


	/**
	 * Builds a new, unshared client on each call with fixed 10 s connect and 40 s read timeouts,
	 * ignoring the cached network code; the caller keeps it.
	 */
	public static DefaultHttpClient getDefaultClient() {
		return createClient(10, 40, 8192);
	}
}

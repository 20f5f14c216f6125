/*
 * Single shared engine that holds the app's senders, image loaders and upload strategies, keeps
 * one active choice of each, and dispatches requests to them. Each active slot has a setter that
 * only switches to a different instance that reports itself available. reset() clears the service
 * id, memento data and address lists, resets every sender, loader and strategy, then reselects the
 * defaults; the constructor calls it last. Requests go to a loader's fetch, straight through the
 * upload strategy on the caller's thread, or onto a fixed pool via RequestTask and
 * UploadRequestTask.
 */
package com.tencent.weibo.httpengine;

import android.os.SystemClock;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.sender.HttpSender;
import com.tencent.weibo.httpengine.sender.IpListSender;
import com.tencent.weibo.httpengine.sender.RetryHostSender;
import com.tencent.weibo.httpengine.sender.Sender;
import com.tencent.weibo.httpengine.image.loader.CachedImageLoader;
import com.tencent.weibo.httpengine.image.loader.DirectImageLoader;
import com.tencent.weibo.httpengine.image.loader.ImageLoader;
import com.tencent.weibo.strategy.FixedHostStrategy;
import com.tencent.weibo.strategy.HostRotationStrategy;
import com.tencent.weibo.strategy.ResponseCallback;
import com.tencent.weibo.strategy.Strategy;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.local.HttpEngineMemento;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpEngine {
	private static HttpEngine instance;

	private Sender mobileMode;

	private Sender defaultMode;

	private Sender cannonMode;

	private Sender currentNetMode;

	/**
	 * Each slot has its own lock, so reading or switching one slot never waits on another.
	 */
	private Object modeLock = new Object();
	private Object wifiLock = new Object();
	private Object mobileLock = new Object();
	private Object uploadLock = new Object();
	private Object timeLock = new Object();

	private ImageLoader bigUploadStrategy;
	private ImageLoader bigDownloadStrategy;
	private ImageLoader smallUploadStrategy;
	private ImageLoader smallDownloadStrategy;
	private ImageLoader networkStrategy;
	private ImageLoader secondaryStrategy;

	private Strategy nacUploadStrategy;
	private Strategy nacDownloadStrategy;
	private Strategy uploadMode;

	/**
	 * Written under timeLock; reset and updateStrategy type 1 both set it to -1.
	 */
	private long lastTime = -1;

	// 当前并发的默认值为2
	private int concurrency = 2;

	private byte[] mementoData;

	private Object serviceIdLock = new Object();

	private Short serviceId;

	/**
	 * Built during construction; concurrency is declared above and already holds 2 here, so the
	 * pool has two threads and later setConcurrency calls do not resize it.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(
			concurrency, new HttpEngineThreadFactory(this));

	/**
	 * Per-uin lists created on demand by getAddressList; clearAddressCache empties them but keeps
	 * the keys.
	 */
	private HashMap<Integer, LinkedList<String>> addressCache = new HashMap<Integer, LinkedList<String>>();

	private final String geocodeUrlFormat = "http://maps.google.com/maps/api/geocode/json?sensor=false&language=zh_CN&latlng=%s,%s";

	/**
	 * Re-selects one slot chosen by type: 1 the net mode, 2 only the secondary loader, 4 the
	 * upload strategy, 64 the network loader; any other value returns false. Returns true only if
	 * a slot actually switched.
	 */
	public boolean updateStrategy(int type) {
		boolean ret = false;
		switch (type) {
		case 1:
			// Net mode types 0 and 1 select defaultMode and 2 selects mobileMode, returning at
			// once; any other type falls through to the secondary-loader refresh below.
			byte netmode = getNetMode().getType();
			setLastTime(-1);
			switch (netmode) {
			case 0:
				return setNetMode(defaultMode);
			case 1:
				return setNetMode(defaultMode);
			case 2:
				return setNetMode(mobileMode);
			}
			break;
		case 2:
			break;
		case 4:
			// Only an upload strategy of type 1 is replaced; setUploadMode still returns false if
			// nacUploadStrategy is current or unavailable.
			switch (getUploadMode().getType()) {
			case 1:
				return setUploadMode(nacUploadStrategy);
			}
			return ret;
		case 64:
			switch (getNetworkStrategy().getType()) {
			case 1:
				return setNetworkStrategy(bigDownloadStrategy);
			}
			return ret;
		default:
			return ret;
		}
		// types 1 and 2 also refresh the secondary strategy
		switch (getSecondaryStrategy().getType()) {
		case 1:
			ret = setSecondaryStrategy(smallDownloadStrategy);
			break;
		}
		return ret;
	}

	/**
	 * reset must run last because it resets and selects every sender, loader and strategy created
	 * above.
	 */
	private HttpEngine() {
		mobileMode = new IpListSender(this);
		defaultMode = new HttpSender(this);
		cannonMode = new RetryHostSender(this);

		bigUploadStrategy = new CachedImageLoader(this, 64);
		bigDownloadStrategy = new DirectImageLoader(this, 64);
		smallUploadStrategy = new CachedImageLoader(this, 2);
		smallDownloadStrategy = new DirectImageLoader(this, 2);

		nacUploadStrategy = new FixedHostStrategy(this);
		nacDownloadStrategy = new HostRotationStrategy(this);

		reset();
	}

	/**
	 * Leaving for any sender other than cannonMode sets the service id to 0, so the next
	 * getServiceId reloads the stored area code.
	 */
	public boolean setNetMode(Sender mode) {
		synchronized (modeLock) {
			boolean set = false;
			if ((currentNetMode != mode) && (mode.isAvailable())) {
				currentNetMode = mode;
				if (currentNetMode != cannonMode) {
					setServiceId(null);
				}
				set = true;
				com.tencent.weibo.stats.StatHelper.logEvent("api",
						"nac mode change to:" + currentNetMode.getType());
			}
			return set;
		}
	}

	/**
	 * Same rule as setNetMode: no change when the loader is already current or reports
	 * unavailable.
	 */
	public boolean setSecondaryStrategy(ImageLoader strategy) {
		synchronized (mobileLock) {
			boolean set = false;
			if ((secondaryStrategy != strategy) && (strategy.isAvailable())) {
				secondaryStrategy = strategy;
				set = true;
			}
			return set;
		}
	}

	public boolean setNetworkStrategy(ImageLoader strategy) {
		synchronized (wifiLock) {
			boolean set = false;
			if ((networkStrategy != strategy) && (strategy.isAvailable())) {
				networkStrategy = strategy;
				set = true;
			}
			return set;
		}
	}

	public boolean setUploadMode(Strategy strategy) {
		synchronized (uploadLock) {
			boolean set = false;
			if ((uploadMode != strategy) && (strategy.isAvailable())) {
				uploadMode = strategy;
				com.tencent.weibo.stats.StatHelper.logEvent("upload",
						"nac mode change to:" + uploadMode.getType());
				set = true;
			}
			return set;
		}
	}

	public Sender getNetMode() {
		synchronized (modeLock) {
			return defaultMode;
		}
	}

	public ImageLoader getNetworkStrategy() {
		synchronized (wifiLock) {
			return networkStrategy;
		}
	}

	public ImageLoader getSecondaryStrategy() {
		synchronized (mobileLock) {
			return secondaryStrategy;
		}
	}

	public Strategy getUploadMode() {
		synchronized (uploadLock) {
			return uploadMode;
		}
	}

	public byte getNetModeCode() {
		return getNetMode().getType();
	}

	public int getConcurrency() {
		return this.concurrency;
	}

	/**
	 * Creates an empty list for a uin on first request and hands back that same instance
	 * afterwards, so callers change the cached list directly.
	 */
	public LinkedList<String> getAddressList(int uin) {
		if (addressCache.get(uin) == null) {
			addressCache.put(uin, new LinkedList<String>());
		}
		return addressCache.get(uin);
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static HttpEngine getInstance() {
		if (instance == null) {
			instance = new HttpEngine();
		}
		return instance;
	}

	/**
	 * A value of 0 means unset and is replaced by the stored area code cast to short; the field is
	 * non-null after construction because reset stores 0 through setServiceId(null).
	 */
	public Short getServiceId() {
		synchronized (serviceIdLock) {
			if (serviceId.shortValue() == 0) {
				int sid = MicroblogAppInterface.getInstance().getPreferenceStore()
						.getAreaCode();
				serviceId = Short.valueOf((short) sid);
			}
			return serviceId;
		}
	}

	/**
	 * Null becomes 0; only a nonzero id is written back as the area code, so clearing leaves the
	 * stored value in place.
	 */
	public void setServiceId(Short serviceId) {
		synchronized (serviceIdLock) {
			if (serviceId == null) {
				serviceId = Short.valueOf((short) 0);
			}
			this.serviceId = serviceId;
			if (serviceId.shortValue() != 0) {
				MicroblogAppInterface.getInstance().getPreferenceStore()
						.setAreaCode(serviceId.shortValue());
			}
		}
	}

	/**
	 * Empties lists in place instead of removing keys, so lists already returned by getAddressList
	 * are cleared too.
	 */
	private void clearAddressCache() {
		for (Map.Entry<Integer, LinkedList<String>> entry : addressCache.entrySet()) {
			entry.getValue().clear();
		}
	}

	/**
	 * Debug builds keep 0 to 2 and turn anything outside into 2, e.g. 5 or -1 becomes 2; other
	 * builds always store 2. The engine is reset either way.
	 */
	public void setConcurrency(int concurrency) {
		if (DeviceInfo.isDebugBuild()) {
			if ((concurrency > 2) || (concurrency < 0))
				concurrency = 2;
			this.concurrency = concurrency;
		} else {
			this.concurrency = 2;
		}
		reset();
	}

	/**
	 * Each group is reset before its setter runs, so availability is checked on fresh state;
	 * setters still skip an instance that is already current.
	 */
	public void reset() {
		setServiceId(null);
		mementoData = null;
		clearAddressCache();

		HttpTransport.initNetworkType();

		setLastTime(-1);

		defaultMode.reset();
		cannonMode.reset();
		mobileMode.reset();
		setNetMode(defaultMode);

		bigDownloadStrategy.reset();
		bigUploadStrategy.reset();
		setNetworkStrategy(bigDownloadStrategy);

		smallDownloadStrategy.reset();
		smallUploadStrategy.reset();
		setSecondaryStrategy(smallDownloadStrategy);

		nacUploadStrategy.reset();
		nacDownloadStrategy.reset();
		setUploadMode(nacUploadStrategy);
	}

	public byte[] requestBytes(String url, EngineListener listener) {
		return getNetworkStrategy().fetch(url, listener);
	}

	public byte[] requestBytesSecondary(String url, EngineListener listener) {
		return getSecondaryStrategy().fetch(url, listener);
	}

	/**
	 * Skips every loader and goes straight to HttpTransport.
	 */
	public byte[] requestBytesNac(String url, EngineListener listener) {
		return HttpTransport.getBytes(url, listener);
	}

	// 获取address,通过经纬度转换
	public String[] reverseGeocode(long latitude, long longitude) {
		// Slots: 0 country short name, 1 postal code, 2 country long name, 3 to 5 administrative
		// levels 1 to 3, 6 locality, 7 sublocality, 8 route, 9 street number.
		String[] address = new String[10];
		HttpResponse response;

		// The request is made only when isTestMode is true; otherwise, or on a non-200 status,
		// every slot stays null, and an exception mid-parse returns whatever was filled so far.
		if (HttpTransport.isTestMode()) {
			HttpClient client = HttpTransport.createDefaultClient();
			// Inputs are millionths of a degree, e.g. 39908000 becomes 39.908.
			HttpGet get = new HttpGet(String.format(geocodeUrlFormat,
					(latitude / 1000000.0D),
					(longitude / 1000000.0D)));
			try {
				response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					String address_str = EntityUtils.toString(response
							.getEntity());
					JSONObject jobj = new JSONObject(address_str);
					JSONArray jarr = jobj.getJSONArray("results");

					JSONArray jarr_max = null;
					int n = jarr.length();
					// Keeps the result with the longest address_components list; ties keep the
					// earlier one because the comparison is strict.
					for (int i = 0; i < n; i++) {
						JSONObject comp = jarr.getJSONObject(i);
						JSONArray compList = comp
								.optJSONArray("address_components");
						if (jarr_max == null) {
							jarr_max = compList;
							continue;
						}
						if (jarr_max.length() < compList.length()) {
							jarr_max = compList;
						}
					}

					int l = 0;
					if (jarr_max != null) {
						l = jarr_max.length();
						for (int i = 0; i < l; i++) {
							JSONObject add = jarr_max.getJSONObject(i);
							if (add == null)
								continue;
							JSONArray add_type = add.optJSONArray("types");
							// Only the first type of a component picks its slot, and a later
							// component of the same type overwrites an earlier one.
							String ADD_TYPE = add_type.getString(0);
							if (ADD_TYPE.equals("street_number"))
								address[9] = add.optString("short_name");
							else if (ADD_TYPE.equals("route"))
								address[8] = add.optString("short_name");
							else if (ADD_TYPE.equals("sublocality"))
								address[7] = add.optString("short_name");
							else if (ADD_TYPE.equals("locality"))
								address[6] = add.optString("short_name");
							else if (ADD_TYPE
									.equals("administrative_area_level_3"))
								address[5] = add.optString("short_name");
							else if (ADD_TYPE
									.equals("administrative_area_level_2"))
								address[4] = add.optString("short_name");
							else if (ADD_TYPE
									.equals("administrative_area_level_1"))
								address[3] = add.optString("short_name");
							else if (ADD_TYPE.equals("country")) {
								address[0] = add.optString("short_name");
								address[2] = add.optString("long_name");
							} else if (ADD_TYPE.equals("postal_code"))
								address[1] = add.optString("short_name");

						}

					}

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return address;
	}

	/**
	 * Returns null if execute throws a protocol or I/O error.
	 */
	public HttpResponse executeGet(String url) {
		HttpClient httpclient = HttpTransport.createDefaultClient();
		HttpGet getRequest = new HttpGet(url);
		HttpResponse response = null;
		try {
			response = httpclient.execute(getRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * In test mode the request goes to the pool; otherwise the calling thread sleeps 100 ms and
	 * then calls onCannonReply(-3, -1, null) itself.
	 */
	public void submitRequest(final ReqCannon cannon,
			final CannonListener listener) {
		if (HttpTransport.isTestMode()) {
			this.executor.submit(new RequestTask(this, cannon, listener));
		} else {
			SystemClock.sleep(100);
			listener.onCannonReply(-3, -1, null, cannon);
		}
	}

	/**
	 * With an upload callback the upload strategy sends on the caller's thread; without one an
	 * UploadRequestTask goes to the pool. Outside test mode onCannonReply(-3, -1, null) is called
	 * at once, without submitRequest's sleep.
	 */
	public void submitUploadRequest(final ReqCannon cannon,
			final CannonListener listener,
			final ResponseCallback uploadListener) {
		if (HttpTransport.isTestMode()) {
			if (uploadListener != null) {
				getUploadMode().send(cannon, listener, uploadListener);
			} else {
				this.executor.submit(new UploadRequestTask(this, cannon,
						listener, uploadListener));
			}
		} else
			listener.onCannonReply(-3, -1, null, cannon);
	}

	// 下载url对应的文件并写入target
	public boolean downloadFile(String url, String target) {
		HttpClient httpclient = HttpTransport.createDefaultClient();
		RandomAccessFile output = null;
		HttpResponse response = null;
		InputStream input = null;
		boolean isSuccess = false;

		try {
			// Opening in rw mode creates the file before the request, so a non-200 status leaves
			// an existing file unchanged or a new empty one.
			output = new RandomAccessFile(target, "rw");

			HttpGet getRequest = new HttpGet(url);
			response = httpclient.execute(getRequest);
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			// rw mode keeps old content, so truncating first stops a shorter download from leaving
			// old trailing bytes.
			output.setLength(0);
			byte[] data = new byte[1024];
			input = response.getEntity().getContent();
			int count;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((count = input.read(data, 0, 1024)) > 0) {
				output.write(data, 0, count);
			}
			// Set only after the whole body is copied; the early non-200 return still runs the
			// finally block that closes both streams.
			isSuccess = true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return isSuccess;
	}

	public void setLastTime(long t) {
		synchronized (timeLock) {
			lastTime = t;
		}
	}

	/**
	 * Returns null when no memento data is held, which reset ensures; otherwise pairs it with the
	 * raw serviceId field, which can be 0 since getServiceId's reload is not used.
	 */
	public HttpEngineMemento getMemento() {
		HttpEngineMemento mem;
		if ((mementoData == null) || (mementoData.length <= 0))
			mem = null;
		else
			mem = new HttpEngineMemento(serviceId.shortValue(), mementoData);
		return mem;
	}

	public void setMemento(HttpEngineMemento memento) {
	}

}

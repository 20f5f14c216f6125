/*
 * Owns one non-blocking socket channel for long-connection requests and server pushes, shared
 * through getInstance. addRequest loads account credentials, starts heartbeats, opens and
 * registers a channel if none is open, and sends a handshake, then queues the request or fails it
 * through an executor task. Outbound bytes go through WriteThread, and requests wait in
 * pendingRequests keyed by sequence until SocketReadListener removes them or closeChannel fails
 * them. closeChannel runs on network type changes, account changes and errors; it cancels the
 * selection key, closes the channel and clears queued writes. Callbacks to sessions and listeners
 * run on the bounded executor rather than the I/O threads.
 */
package com.tencent.weibo.socket;

import android.text.TextUtils;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.socket.packet.ConnContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketConnectCommunicator {

    /**
     * Indexed like hosts and ports; resolveApiServer takes the port from an entry's host:port form
     * in preference to the ports array.
     */
    private String[] apiServers = new String[]{"tl.test.push.example:14000", "203.0.113.10:8082", "tl.push.example:14000"};
    private String[] hosts = new String[]{"tl.test.push.example", "203.0.113.10", "tl.push.example"};

    /**
     * Default ports, indexed like hosts by the HttpEngine concurrency value.
     */
    private int[] ports = {14000, 8082, 14000};
    /**
     * Requests awaiting a reply, keyed by packet sequence: handshakes use maxSeq, other requests
     * use their request type. Executor tasks write to it while other threads read and clear it,
     * hence the concurrent map.
     */
    ConcurrentHashMap<Integer, ConnContext> pendingRequests = new ConcurrentHashMap<Integer, ConnContext>();
    SocketChannel channel;
    /**
     * Sequence used for every handshake, so the handshake reply is looked up under this key.
     */
    int maxSeq = 100000;

    WriteThread channelThread;
    /**
     * Route choice for resolveAddress: 2 prefers the first HttpEngine address-list entry, 1 uses
     * hosts and ports directly, and any other value goes through resolveApiServer. A handshake
     * reply whose ipData is a single zero byte switches it to 1.
     */
    int ipMode = 2;

    private long uin;

    /**
     * Account credential copied into each handshake.
     */
    private byte[] a2;
    /**
     * Encrypts handshake data and outbound requests and decrypts replies and pushes.
     */
    byte[] a2Key;
    private int signType;

    /**
     * Read by isConnected; cleared before each new channel is opened and on every close.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    Selector selector;
    SelectionKey selectionKey;
    /**
     * Maps a concurrency index to the connect-type byte that encryptA2 puts in the handshake;
     * resolveAddress overwrites it with 1 or 2 depending on the route it picks.
     */
    private Map<Integer, Byte> connectTypes = new HashMap<Integer, Byte>();
    private ReadListener readListener = new SocketReadListener(this);
    public StatusListener heartbeatListener = new NoopHeartbeatListener(this);
    PushListener pushListener;
    private SocketTimeoutThread timeoutThread;
    private int networkType;
    ExecutorService executor;

    private static SocketConnectCommunicator instance;


    /**
     * 构造方法
     */
    private SocketConnectCommunicator() {
        try {
            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("wbsocket", "SocketConnectComminucator begin initials !!" + Thread.currentThread().getName() + "  PID= " + android.os.Process.myPid());
            }
            selector = Selector.open();
            networkType = HttpTransport.getNetworkType();
            // Two core and ten maximum workers with a queue of 16; once the queue is full and ten
            // threads are busy, DiscardOldestPolicy drops the oldest queued task without running
            // it.
            executor = new ThreadPoolExecutor(2, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16), new WorkerThreadFactory(this),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            // The write thread must exist before sendHandshake or SendRequestTask enqueue
            // anything.
            startThreads();
            initConnectTypes();
        } catch (IOException e) {
            DebugLog.logErrorWithThrowable("wbsocket", "SocketConnectComminucator initials failed with exception...", e);
        }
    }

    /**
     * Seeds connect types for concurrency indexes 0 to 2, matching the range of hosts, ports and
     * apiServers.
     */
    private void initConnectTypes() {
        connectTypes.put(0, Byte.valueOf((byte) 0));
        connectTypes.put(Integer.valueOf(1), Byte.valueOf((byte) 0));
        connectTypes.put(Integer.valueOf(2), Byte.valueOf((byte) 2));
    }

    private void setConnectType(int i, byte byte0) {
        connectTypes.put(Integer.valueOf(i), Byte.valueOf(byte0));
    }

    private byte getConnectType(int i) {
        return connectTypes.get(i).byteValue();
    }

    public boolean isConnected() {
        return connected.get();
    }

    public synchronized void setConnected(boolean flag) {
        connected.set(flag);
    }

    /**
     * Lazily builds the single instance; synchronized so concurrent first calls create only one
     * communicator with its threads and executor.
     */
    public synchronized static SocketConnectCommunicator getInstance() {
        if (instance == null) {
            instance = new SocketConnectCommunicator();
        }
        return instance;
    }

    /**
     * The HttpEngine concurrency value picks the host, port and connect-type slot that
     * resolveAddress uses.
     */
    private InetSocketAddress getServerAddress() throws UnknownHostException {
        int i = HttpEngine.getInstance().getConcurrency();
        InetSocketAddress inetsocketaddress = resolveAddress(i);
        return inetsocketaddress;
    }


    /**
     * Acts only when the network type differs from the last recorded one: the channel is closed,
     * which fails pending requests, and the heartbeat listener gets status 20 keyed by the
     * selection key's hash. Reporting the same type twice does nothing.
     */
    public void onNetworkChanged() {
        byte byte0 = HttpTransport.getNetworkType();
        if (networkType != byte0) {
            networkType = byte0;
            closeChannel();
            if (heartbeatListener != null && selectionKey != null) {
                heartbeatListener.onStatusChanged(selectionKey.hashCode(), 20);
            }
        }
    }

    /**
     * When not connected, calls onNetworkChanged, which closes the channel only if the network
     * type has changed since it was last recorded.
     */
    public void reconnectIfNeeded() {
        boolean flag = isConnected();
        if (!flag) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "SocketConnectComminucator long connect socket should reset later~!!");
            }
            onNetworkChanged();
        }
    }

    public void resendHeartbeat() {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("wbsocket", "SocketConnect Resend HeartBeat now... usually because receive the network changed event... ");
        }
        HeartBeatManager.getInstance(this).sendHeartBeat();
    }

    public void resetChannel() {
        closeChannel();
    }

    /**
     * Parses apiServers[i]; for "h:8082" the colon index is 1, so the host is "h" and the port
     * 8082. With no colon, or a colon at index 0, the whole entry is the host and ports[i] is the
     * port. Both pass through BackendConfig before the DNS lookup, which can throw
     * UnknownHostException.
     */
    private InetSocketAddress resolveApiServer(int i) throws UnknownHostException {
        String s = hosts[i];
        int j = ports[i];
        String s1 = apiServers[i];
        int k = s1.indexOf(":");
        int l;
        String s2;
        if (k > 0) {
            s2 = s1.substring(0, k);
            l = Integer.parseInt(s1.substring(k + 1));
        } else {
            s2 = s1;
            l = j;
        }
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("wbsocket", " socketcommincator [changeDomainState] after with apiServer: " + s1 + " port: " + l);
        }
        InetAddress inetaddress = InetAddress.getByName(BackendConfig.host(s2));
        return new InetSocketAddress(inetaddress, BackendConfig.port(l));
    }

    /**
     * Routes are tried in order: with ipMode 2 and a non-empty list from HttpEngine, the first
     * list entry (connect type 1); with ipMode 1, hosts[i] and ports[i] through BackendConfig
     * (connect type 2); otherwise resolveApiServer, which leaves the connect type unchanged.
     */
    private InetSocketAddress resolveAddress(int i) throws UnknownHostException {
        String s = hosts[i];
        int j = ports[i];
        LinkedList<String> linkedlist = HttpEngine.getInstance().getAddressList(512);
        if (linkedlist.size() > 0 && ipMode == 2) {
            String s1 = linkedlist.get(0);
            int k = s1.indexOf(":");
            String s2;
            int l;
            // For "h:9000" the host is "h" and the port 9000; without a colon the whole entry is
            // the host and ports[i] stays the port.
            if (k > 0) {
                l = k + 1;
                String s3 = s1.substring(0, k);
                String s4 = s1.substring(l);
                int i1 = Integer.parseInt(s4);
                s2 = s3;
                j = i1;
            } else {
                s2 = s1;
            }
            setConnectType(i, (byte) 1);
            // Built from a host string, so a name that fails to resolve gives an unresolved
            // address here instead of throwing UnknownHostException.
            return new InetSocketAddress(s2, j);
        }
        if (ipMode == 1) {
            setConnectType(i, (byte) 2);
            return new InetSocketAddress(BackendConfig.host(hosts[i]), BackendConfig.port(ports[i]));
        } else {
            return resolveApiServer(i);
        }

    }

    /**
     * Each thread is created only if absent, and readListener is handed to the write thread before
     * it starts.
     */
    private void startThreads() {
        if (channelThread == null) {
            channelThread = new WriteThread(this);
            channelThread.setName("socketchannel_thread");
            channelThread.setHandler(readListener);
            channelThread.start();
        }
        if (timeoutThread == null) {
            timeoutThread = new SocketTimeoutThread(this);
            timeoutThread.setName("socketchannel_timeout");
            timeoutThread.start();
        }
    }

    /**
     * Writes raw bytes only when isTestMode is true and the channel is connected; otherwise the
     * bytes are dropped without notice.
     */
    public void sendPacket(byte[] abyte0) {
        if (HttpTransport.isTestMode() && isConnected()) {
            channelThread.enqueueWrite(abyte0, true);
        }
    }


    public void setPushListener(PushListener pushlistener) {
        pushListener = pushlistener;
    }


    /**
     * Requires a request with extraA and extraC, which become a2 and a2Key. With isTestMode true
     * and a non-empty uin, it refreshes the account, starts heartbeats and ensures a channel, then
     * queues SendRequestTask if connected or SendFailedTask if not. With isTestMode false it
     * closes the channel and fails the request. With isTestMode true but an empty uin, nothing is
     * submitted. Missing credentials fail the request through ConnectTimeoutTask.
     */
    public void addRequest(ConnContext connContext, int seq) {
        if (connContext != null && connContext.request != null && connContext.request.extraA != null && connContext.request.extraC != null) {
            if (HttpTransport.isTestMode() && connContext.request != null && !TextUtils.isEmpty(connContext.request.uin)) {
                initAccount(connContext.request.extraA, connContext.request.extraC, connContext.request.uin, WeiboService.getInstance().getLoginType());
                HeartBeatManager.getInstance(this).startHeartBeat(connContext.request);
                createSocketChannel();
                // A channel opened by the call above starts with the flag cleared, so a request on
                // a brand-new channel takes the SendFailedTask path unless another thread marks it
                // connected in between.
                if (!isConnected()) {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("wbsocket", "SocketConnectComminucator long connect socket is just initialled but not ready...can't add an task ... ");
                    }
                    executor.submit(new SendFailedTask(this, connContext));
                } else {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("wbsocket", "SocketConnectComminucator long connect socket success add an task with seq: " + connContext.request.type);
                    }
                    executor.submit(new SendRequestTask(this, connContext));
                }
            } else if (!HttpTransport.isTestMode()) {
                if (DeviceInfo.isDebugBuild()) {
                    DebugLog.logDebug("wbsocket", "SocketConnectComminucator network is down can't addAnRequest task so close this socket connection @task: " + connContext);
                }
                closeChannel();
                executor.submit(new NetworkDownTask(this, connContext));
            }
        } else {
            if (connContext != null && connContext.request != null) {
                executor.submit(new ConnectTimeoutTask(this, connContext));
            }
            if (DebugLog.isDebugMode()) {
                DebugLog.logError("wbsocket", "SocketConnectComminucator  addAnRequest request data Can't process by empty A2 ");
            }
        }
    }


    /**
     * A non-numeric account string gives uin 0. Credentials are replaced only when a2, a2Key or
     * uin differ. If an account was already loaded, the channel is closed so the next
     * createSocketChannel handshakes with the new values; for example, changing uin from 123 to
     * 456 closes it, but a first load from 0 does not.
     */
    public void initAccount(byte[] newA2, byte[] newA2Key, String sAccount, int newSignType) {
        long newAccount = 0L;
        if (TextUtils.isDigitsOnly(sAccount)) {
            newAccount = Long.parseLong(sAccount);
        }
        // Computed before uin is overwritten, so it reflects whether an account was loaded
        // earlier.
        boolean isRECON = uin != 0L ? true : false;
        if (!Arrays.equals(a2Key, newA2Key) || uin != newAccount || !Arrays.equals(a2, newA2)) {
            a2Key = newA2Key;
            uin = newAccount;
            a2 = newA2;
            signType = newSignType;
            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("wbsocket", "SocketConnectComminucator Account uin and a2 REinitials with value muin:" + uin + " A2: " + a2.length + " A2key: " + a2Key.length + " signType: " + signType
                        + " ISRECON=" + isRECON);
            }
            if (isRECON) {
                DebugLog.logDebug("wbsocket", "SocketConnectComminucator Account has Changed so must close this long push connect and Reconnect !!");
                closeChannel();
            }

        }

    }


    /**
     * Does nothing while the current channel is open. Otherwise it opens a non-blocking channel,
     * starts connecting, registers for OP_CONNECT with a new PacketReader attachment and queues a
     * handshake. Any exception or AssertionError closes the channel again, which fails pending
     * requests.
     */
    private synchronized void createSocketChannel() {
        try {
            if (!isChannelOpen()) {
                setConnected(false);
                SocketChannel socketchannel = SocketChannel.open();
                socketchannel.configureBlocking(false);
                channel = socketchannel;
                InetSocketAddress inetsocketaddress = getServerAddress();
                if (inetsocketaddress != null && channel != null) {
                    // A non-blocking connect returns at once; completion is left to OP_CONNECT
                    // handling on the selector.
                    channel.connect(inetsocketaddress);
                    if (DeviceInfo.isDebugBuild()) {
                        DebugLog.logDebug("wbsocket", "SocketConnectComminucator begin 2 connect at: " + inetsocketaddress);
                    }
                    if (selector == null) {
                        DebugLog.logDebug("wbsocket", "SocketConnectComminucator  Create SocketChannelIfNeed found selector IS NULL !! ");
                        selector = Selector.open();
                    }
                    if (selector != null) {
                        // register blocks while another thread is inside select on this selector,
                        // so the selector is woken first.
                        selector.wakeup();
                        selectionKey = channel.register(selector, SelectionKey.OP_CONNECT, new PacketReader(this));
                        if (DeviceInfo.isDebugBuild()) {
                            DebugLog.logDebug("wbsocket", "SocketConnectComminucator createSocketChannel register socket address:" + inetsocketaddress.getAddress() + " port:" + inetsocketaddress.getPort());
                        }
                    }
                    // Every new channel gets a handshake under sequence maxSeq, queued before this
                    // method returns.
                    sendHandshake(this.maxSeq, (byte) 1, (byte) 1);
                } else {
                    if (DeviceInfo.isDebugBuild()) {
                        DebugLog.logDebug("wbsocket", "SocketConnectComminucator failed 2 create socket channel with IPAddress parse failed..." + inetsocketaddress);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("wbsocket", "SocketConnectComminucator createSocketChannel failed with IO exception...", e);
            closeChannel();
        } catch (AssertionError e) {
            DebugLog.logErrorWithThrowable("wbsocket", "SocketConnectComminucator createSocketChannelIfNeed failed with IO exception...", e);
            closeChannel();
        }
    }

    /**
     * Builds the handshake from the current account fields; if encryptA2 throws, data and signType
     * stay unset and the handshake is still sent. The pending context only gets a timestamp here.
     */
    private void sendHandshake(int seq, byte cmdType, byte appId) {
        HandshakeRequest handshakerequest = new HandshakeRequest();
        handshakerequest.a2 = a2;
        handshakerequest.uin = uin;
        try {
            handshakerequest.data = encryptA2(a2Key);
            handshakerequest.signType = (byte) signType;
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("wbsocket", "  packHandShake data failed with exception... ", e);
        }
        ConnContext connContext = new ConnContext();
        connContext.timestamp = System.currentTimeMillis();
        byte[] bs = CannonCodec.encodeHandshake(handshakerequest, seq, cmdType, appId);
        channelThread.enqueueWrite(bs, false);
        pendingRequests.put(Integer.valueOf(seq), connContext);
    }

    /**
     * Encodes the connect type for the current concurrency slot, encrypts it with
     * JceUtils.encrypt, then encrypts that result with a2Key.
     */
    private byte[] encryptA2(byte[] a2Key) {
        int i = HttpEngine.getInstance().getConcurrency();
        byte byte0 = getConnectType(i);
        byte abyte0[] = CannonCodec.encodeConnectType(byte0);
        abyte0 = JceUtils.encrypt(abyte0);
        return JceUtils.encryptWithKey(abyte0, a2Key);
    }


    private boolean isChannelOpen() {
        return channel != null && channel.isOpen();
    }


    /**
     * Milliseconds by network type: 30000 for type 1, 40000 for types 8 to 11, and 45000 for any
     * other.
     */
    final int getReadTimeout() {
        int i = 45000;
        switch (HttpTransport.getNetworkType()) {
            case 1:
                i = 30000;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                i = 40000;
                break;
        }
        return i;
    }


    /**
     * The connected flag drops first, the selector is woken before the key is cancelled, the
     * channel closes, queued writes and pending requests are cleared, and selectNow then runs.
     * Exceptions and Errors are logged, not rethrown. selectionKey keeps its old value, which
     * onNetworkChanged uses for its hash.
     */
    public void closeChannel() {
        try {
            setConnected(false);
            if (selectionKey != null) {
                selector.wakeup();
                selectionKey.cancel();
            }
            if (channel != null) {
                channel.close();
                channel = null;
            }
            cancelPendingRequests();
            // A cancelled key stays in the selector until the next selection, and selectNow
            // performs one without blocking.
            int j = selector.selectNow();
            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("wbsocket", "SocketConnect   CLOSE connect channel with select now: " + j);
            }

            channel = null;

        } catch (Exception ioexception) {
            DebugLog.logErrorWithThrowable("wbsocket", "SocketConnect CLOSE and clear channel and socket failed with exception...", ioexception);
        } catch (Error error) {
            DebugLog.logErrorWithThrowable("wbsocket", "SocketConnect CLOSE and clear channel and socket failed with exception...", error);
        }
    }


    /**
     * Clears unsent writes, then fails each pending entry that has a session, cannon and request
     * through ConnectionClosedTask; entries missing any of these get no callback.
     */
    private void cancelPendingRequests() {
        if (channelThread != null) {
            channelThread.clearWriteQueue();
        }
        Enumeration<ConnContext> enumeration = pendingRequests.elements();

        while (enumeration.hasMoreElements()) {
            ConnContext connContext = enumeration.nextElement();
            if (connContext != null && connContext.session != null && connContext.cannon != null && connContext.request != null) {
                executor.submit(new ConnectionClosedTask(this, connContext));
            }
        }
        // Every entry is removed, whether or not a task was submitted for it.
        pendingRequests.clear();
    }

}

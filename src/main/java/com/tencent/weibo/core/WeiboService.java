/*
 * Android service hub that receives app requests through a binder, attaches login credentials, and
 * routes each request to a per-command handler on a pool of three threads. Synchronous binder
 * calls go through processRequestLocally to AppRequestHandler instances. Asynchronous calls pass
 * through the RequestDispatcher thread into sendRequest or dispatchRequest, which choose socket or
 * HTTP and submit a DispatchTask. Credential state (user signature, generated or refreshed A2
 * response, login type, account key and uin) is set through setters and read at dispatch time.
 * onCreate must run before enqueueTask, since it creates and starts the dispatcher thread.
 */
package com.tencent.weibo.core;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.core.dispatch.handler.AccountHandler;
import com.tencent.weibo.core.dispatch.handler.ConfigHandler;
import com.tencent.weibo.core.dispatch.handler.HttpEngineHandler;
import com.tencent.weibo.core.dispatch.handler.SkinHandler;
import com.tencent.weibo.core.handler.AnonymousAtMsgHandler;
import com.tencent.weibo.core.handler.AnonymousHandler805;
import com.tencent.weibo.core.handler.AnonymousPriSessionHandler;
import com.tencent.weibo.core.handler.AnonymousPrivateListHandler;
import com.tencent.weibo.core.handler.AnonymousTLMsgHandler;
import com.tencent.weibo.core.handler.ApiUploadHandler;
import com.tencent.weibo.core.handler.AtMsgListHandler;
import com.tencent.weibo.core.handler.BlackListHandler;
import com.tencent.weibo.core.handler.CheckVerificationCodeHandler;
import com.tencent.weibo.core.handler.CmdHandler51;
import com.tencent.weibo.core.handler.CmdHandler70;
import com.tencent.weibo.core.handler.Cmd145Handler;
import com.tencent.weibo.core.handler.Cmd30Handler;
import com.tencent.weibo.core.handler.Cmd43Handler;
import com.tencent.weibo.core.handler.CommandId146Handler;
import com.tencent.weibo.core.handler.CommandId50Handler;
import com.tencent.weibo.core.handler.DefaultCommandHandler;
import com.tencent.weibo.core.handler.DeleteAnonymousMsgHandler;
import com.tencent.weibo.core.handler.DeletePrivateMsgHandler;
import com.tencent.weibo.core.handler.FlexibleHandler;
import com.tencent.weibo.core.handler.FollowUserHandler;
import com.tencent.weibo.core.handler.GetA2Handler;
import com.tencent.weibo.core.handler.GetSessionPageMsgListHandler;
import com.tencent.weibo.core.handler.GetSubscribeAnonymousMsgHandler;
import com.tencent.weibo.core.handler.GetTplMsgListHandler;
import com.tencent.weibo.core.handler.GovCertHandler;
import com.tencent.weibo.core.handler.HMTRegisterHandler;
import com.tencent.weibo.core.handler.LikeHandler;
import com.tencent.weibo.core.handler.LocalLoginHandler;
import com.tencent.weibo.core.handler.LogReportHandler;
import com.tencent.weibo.core.handler.LoginHandler;
import com.tencent.weibo.core.handler.LoginWeiboHandler;
import com.tencent.weibo.core.handler.MainPageHandler;
import com.tencent.weibo.core.handler.MsgListHandler;
import com.tencent.weibo.core.handler.PassthroughHandler171;
import com.tencent.weibo.core.handler.PassthroughHandler172;
import com.tencent.weibo.core.handler.PassthroughHandler192;
import com.tencent.weibo.core.handler.PlainHandler;
import com.tencent.weibo.core.handler.RecommendMsgListHandler;
import com.tencent.weibo.core.handler.RegisterAccountHandler;
import com.tencent.weibo.core.handler.RttReportHandler;
import com.tencent.weibo.core.handler.SocketCloseHandler;
import com.tencent.weibo.core.handler.UploadHandler;
import com.tencent.weibo.core.handler.VerificationCodeHandler;
import com.tencent.weibo.core.like.LikeCache;
import com.tencent.weibo.core.like.LogCache;
import com.tencent.weibo.core.like.Typed;
import com.tencent.weibo.core.login.AbstractLogin;
import com.tencent.weibo.core.login.LoginManager;
import com.tencent.weibo.core.login.TicketUtil;
import com.tencent.weibo.core.messaging.MsgPriorityTable;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.rtt.RttStatistics;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.BaseServiceStub;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.socket.PushListener;
import com.tencent.weibo.socket.RequestQueueManager;
import com.tencent.weibo.socket.SocketConnectCommunicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class WeiboService extends Service {
	private WUserSigInfo userSigInfo;
	private AccountInfo accountInfo;
	private String accountKey = "";
	private String uinText = "";
	private int loginType = 0;
	private TGenWbA2Rsp genResponse = null;
	private TFreshenWbA2Rsp freshenResponse = null;
	private Executor threadPool;
	private BaseServiceStub binder;

	/**
	 * Assigned in the constructor, so each new construction overwrites it.
	 */
	public static WeiboService instance;

	private HttpEngine sharedConfig;
	private RequestQueueManager connectionManager;
	/**
	 * Listeners that clients register through the binder, keyed by command id; setAccountInfo
	 * broadcasts to each of them.
	 */
	ConcurrentHashMap<Integer, ActionListener> pendingCallbacks = new ConcurrentHashMap<Integer, ActionListener>();
	/**
	 * Keyed by each handler's getCmdId; a later registration with the same id replaces the earlier
	 * one. dispatchRequest falls back to defaultHandler for ids missing here.
	 */
	HashMap<Integer, RequestHandler> requestHandlers = new HashMap<Integer, RequestHandler>();

	private SocketConnectCommunicator socketManager;
	public AbstractLogin storage;

	/**
	 * Synchronous handlers that processRequestLocally looks up by request flags.
	 */
	private HashMap<Integer, AppRequestHandler> taskHandlers = new HashMap<Integer, AppRequestHandler>();
	/**
	 * Typed tasks keyed by getType, returned by getRequestTask.
	 */
	private HashMap<Integer, Typed> requestTasks = new HashMap<Integer, Typed>();

	RttStatistics rttStatistics;
	CannonListener responseCallback;
	RequestDispatcher queueThread;
	RequestHandler defaultHandler;
	/**
	 * Dispatch time in milliseconds per request.type, written in dispatchRequest.
	 */
	HashMap<Integer, Long> requestTimes = new HashMap<Integer, Long>();
	/**
	 * Latest dispatched request per request.type; a second request with the same type replaces the
	 * first.
	 */
	ConcurrentHashMap<Integer, FromAppRequest> pendingRequests = new ConcurrentHashMap<Integer, FromAppRequest>();
	/**
	 * Receives the event records that the binder's reportEvent forwards.
	 */
	LogCache longConnHandler;
	private PushListener socketListener ;


    public WeiboService() {
    	// Pushes from the socket layer are forwarded through this listener, which is attached to
    	// the socket communicator below.
    	socketListener =new PushForwarder(this);
        responseCallback =new ResponseDispatcher(this);
        // Every DispatchTask runs on one of these three threads, named by ServiceThreadFactory.
        threadPool =  Executors.newFixedThreadPool(3, new ServiceThreadFactory(this));
        binder=new ServiceBinder(this);
        instance = this;

        sharedConfig = HttpEngine.getInstance();
        connectionManager = RequestQueueManager.getInstance();
        socketManager = SocketConnectCommunicator.getInstance();
        socketManager.setPushListener(socketListener);
        rttStatistics = new RttStatistics();
        
        // LikeCache and LogCache are registered as Typed tasks by their type; the LogCache is also
        // kept in a field for reportEvent.
        registerTask(new LikeCache());
        this.longConnHandler = new LogCache();
        registerTask(this.longConnHandler); 
        
        storage = new LoginManager(this);


        // Fallback for command ids without a registered handler. It is not put in requestHandlers,
        // so the onDestroy loop does not reach it.
        defaultHandler = new FlexibleHandler(this);

        // Two further FlexibleHandler instances are built with explicit arguments and registered
        // under whatever ids they report.
        registerHandler(new FlexibleHandler(this, 201, false));
        registerHandler(new FlexibleHandler(this, 200, false));
        
        registerHandler(new MsgListHandler(this));
        registerHandler(new RecommendMsgListHandler(this));
        registerHandler(new AnonymousTLMsgHandler(this));
        registerHandler(new AnonymousAtMsgHandler(this));
        registerHandler(new LoginHandler(this));
        //验证码
        registerHandler(new VerificationCodeHandler(this));

        registerHandler(new LikeHandler(this));
        registerHandler(new RttReportHandler(this, rttStatistics));
        registerHandler(new DeleteAnonymousMsgHandler(this));
        registerHandler(new MainPageHandler(this));
        registerHandler(new GetSessionPageMsgListHandler(this));
        registerHandler(new DeletePrivateMsgHandler(this));
        registerHandler(new BlackListHandler(this));
        registerHandler(new FollowUserHandler(this));

        registerHandler(new CmdHandler51(this));
        registerHandler(new CommandId50Handler(this));
        registerHandler(new CmdHandler70(this));
        registerHandler(new CommandId146Handler(this));
        registerHandler(new PlainHandler(this));
        registerHandler(new Cmd30Handler(this));
        registerHandler(new Cmd43Handler(this));
        registerHandler(new AnonymousHandler805(this));
        registerHandler(new GetTplMsgListHandler(this));
        registerHandler(new DefaultCommandHandler(this));
        registerHandler(new Cmd145Handler(this));

        registerHandler(new LogReportHandler(this));
        
        registerHandler(new LocalLoginHandler(this));
        registerHandler(new LoginWeiboHandler(this));

        //验证码
        registerHandler(new VerificationCodeHandler(this));
        //check验证码  
        registerHandler(new CheckVerificationCodeHandler(this));
        
        //App账号登录校验返回的a2
        registerHandler(new GetA2Handler(this));
        //政务信息
        registerHandler(new GovCertHandler(this));

        //注册
        registerHandler(new RegisterAccountHandler(this));
        //手机号注册
        registerHandler(new HMTRegisterHandler(this));
        
        registerHandler(new PassthroughHandler171(this));
        registerHandler(new PassthroughHandler172(this));
        registerHandler(new PassthroughHandler192(this));
        
        registerHandler(new GetSubscribeAnonymousMsgHandler(this));
        registerHandler(new AnonymousPrivateListHandler(this));
        registerHandler(new AtMsgListHandler(this));

        ApiUploadHandler apiUploadHandler = new ApiUploadHandler(this);
        // One ApiUploadHandler instance serves both ids. It is put directly because a single
        // getCmdId cannot cover two keys, and it appears twice in requestHandlers.values().
        requestHandlers.put(82, apiUploadHandler);
        requestHandlers.put(25, apiUploadHandler);
        UploadHandler uploadHandler = new UploadHandler(this);
        // The same two-key registration applies to the UploadHandler instance.
        requestHandlers.put(606, uploadHandler);
        requestHandlers.put(607, uploadHandler);
        
        // These AppRequestHandlers serve synchronous binder calls, not the asynchronous dispatch
        // path.
        registerTaskHandler(new AccountHandler(this));
        registerTaskHandler(new ConfigHandler(this));
        
        registerTaskHandler(new HttpEngineHandler(this));
        
        registerTaskHandler(new SkinHandler(this));
        registerHandler(new SocketCloseHandler(this));
        registerHandler(new AnonymousPriSessionHandler(this));
    }
    public static WeiboService getInstance() {
		return instance;
    }
    public void onCreate() {
        super.onCreate();
        // Below API level 18 the service runs in the foreground with an empty notification;
        // onDestroy removes it under the same check.
        if (DisplayConfig.getSdkVersion()<18) {
            startForeground(1, new Notification());
        }
        queueThread = new RequestDispatcher(this);
        // As a daemon, the dispatcher thread does not keep the process alive on its own.
        queueThread.setDaemon(true);
        queueThread.start();
    }

	public void setLoginType(int type){
		this.loginType = type;
	}
	public int getLoginType(){
		return this.loginType;
	}
    public void setGenResponse(TGenWbA2Rsp response){
    	genResponse = response;
    }
    public TGenWbA2Rsp getGenResponse(){
    	return genResponse;
    }
    public void setFreshenResponse(TFreshenWbA2Rsp response){
    	freshenResponse = response;
    }
    public TFreshenWbA2Rsp getFreshenResponse(){
    	return freshenResponse;
    }

    public void onDestroy() {
    	if (DisplayConfig.getSdkVersion()<18) {
    		stopForeground(true);
    	}     
        if(queueThread != null){
           // Stops the dispatcher loop first. Then every registered handler is destroyed (a
           // handler stored under two ids is destroyed twice), and the pool stops accepting new
           // work while already submitted tasks still run.
           queueThread.shutdown();
        }
        
        for(RequestHandler h : requestHandlers.values()){
            h.destroy();
        }

        ((ExecutorService) threadPool).shutdown();
        
        super.onDestroy();
    }

    private void registerHandler(RequestHandler plainHandler) {
        requestHandlers.put(plainHandler.getCmdId(), plainHandler);
    }

    private void registerTaskHandler(AppRequestHandler handler) {
        this.taskHandlers.put(handler.getCmdId(), handler);
    }

	public ConcurrentHashMap<Integer, ActionListener> getPendingCallbacks() {
		return pendingCallbacks;
	}
	public Typed getRequestTask(int t) {
		return requestTasks.get(t);
	}
	public HttpEngine getSharedConfig() {
		return sharedConfig;
	}
	public RequestQueueManager getConnectionManager() {
		return connectionManager;
	}


    private void registerTask(Typed task) {
        this.requestTasks.put(task.getType(), task);
    }

    /**
     * Sets the account info and notifies all registered listeners.
     */
	public void setAccountInfo(AccountInfo info){
		// The account is encoded once and wrapped in a CoreNotice with code 2. Inside the loop the
		// notice is re-encoded for each listener and sent under id 20000.
		accountInfo=info;
		
		// notify account Info to listener
		Set<Map.Entry<Integer, ActionListener>> entries=getPendingCallbacks().entrySet();
		byte[ ] buffer=JceUtils.encodeStruct(info);
		
		CoreNotice coreNotice=new CoreNotice(2,buffer);
		for (Map.Entry<Integer, ActionListener> entry : entries) {
			ResponseSender.send(entry.getValue(),20000, JceUtils.encodeStruct(coreNotice));
		}
	}

	public AccountInfo getAccountInfo(){
		return accountInfo;
	}

    public synchronized void setUserSigInfo(WUserSigInfo userSigInfo){
        this.userSigInfo = userSigInfo;
    }
    public WUserSigInfo getUserSigInfo(){
        return userSigInfo;
    }

    public boolean hasLoginInfo() {
        byte[] st = TicketUtil.getSt(userSigInfo);
        byte[] sigBytes = TicketUtil.getSigBytes(userSigInfo);
        boolean isOpenIdLogin = (genResponse != null || freshenResponse != null);
        // True when the user signature yields non-empty st and sig bytes, or when either A2
        // response is stored, whatever loginType is. For example, a null userSigInfo with a stored
        // genResponse still returns true.
        return (userSigInfo != null
                && st != null
                && st.length != 0
                && sigBytes != null
                && sigBytes.length != 0)
                || isOpenIdLogin;
    }

    /**
     * App key attached to outgoing requests.
     */
    public synchronized void setAccountKey(String key){
    	accountKey = key;
    }
    public synchronized String getAccountKey(){
    	return accountKey;
    }

    public void setUinText(String uinText) {
        this.uinText = uinText;
    }

    public String getUinText() {
        return this.uinText;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void enqueueTask(RequestTask r){
    	// queueThread is null until onCreate runs.
    	queueThread.enqueue(r);
    }

    public void sendRequest(FromAppRequest request) {
	    final boolean toRemote ;
	    // HTTP is forced for flags at or above 10000 or flags marked special by MsgPriorityTable;
	    // for example, 10500 forces it. The handler is chosen later, in dispatchRequest.
	    if(this.shouldUseHttp(request)){
	    	toRemote = true;
	    }else{
	    	toRemote = false;
	    }
	    	this.dispatchRequest(request, null, toRemote);
    }

	//to HTTP arrange
	private  boolean shouldUseHttp(FromAppRequest request){
		if(request.flags >= 10000 || MsgPriorityTable.isSpecial(request.flags)){
			return true;}
		return false;
	}

 	public void dispatchRequest(FromAppRequest request, RequestHandler h, boolean forceHttp) {
		// flags serves as the command id for handler lookup, while request.type identifies the
		// individual request.
		final int type = request.flags;
		RequestHandler handler = h;


        // An explicitly given handler wins; otherwise the handler is looked up by flags, and
        // defaultHandler is used when none is found.
        if (handler == null) {
            handler = requestHandlers.get(type);
            if (handler == null) {
                handler = defaultHandler;
            }
        }
        // This base uin is overwritten below for A2 logins.
        request.uin = uinText;
        // With loginType 2 and a generated A2, the A2 and its key replace extraA and extraC, uin
        // becomes the A2 response's uin, and priority is set to 20. Otherwise a stored user
        // signature fills extraA through extraC from its tickets.
        if(loginType == 2 && genResponse != null){
            //for login with generated A2
            request.extraA = genResponse.getSWbA2().getBytes();
            request.extraC = genResponse.getSWbA2Key().getBytes();
            request.uin = "" + genResponse.uin;
            request.priority = 20;
        }else if (userSigInfo != null) {
            //for login with user signature tickets
            final byte[] st=TicketUtil.getSt(userSigInfo);
            final byte[] sigBytes=TicketUtil.getSigBytes(userSigInfo);
            final byte[] sigKey=TicketUtil.getSigKey(userSigInfo);
            request.extraA = st;
            request.extraB = sigBytes;
            request.extraC = sigKey;
        }
		// Checked independently of the branch above, so with loginType 2 a refreshed A2 overrides
		// a generated one. It sets only extraA, extraC, uin and priority, so an extraB filled from
		// the user signature stays in place.
		if(freshenResponse != null
                && loginType == 2){
			//for login with refreshed A2
			request.extraA = freshenResponse.getSWbA2().getBytes();
			request.extraC = freshenResponse.getSWbA2Key().getBytes();
			request.uin  = ""+freshenResponse.getUin();
            request.priority = 20;
		}
        // An empty account key leaves any appKey the caller set untouched.
        if(!TextUtils.isEmpty(accountKey))
        {
        	request.appKey=accountKey;
        }
		// Both maps are keyed by request.type, which the debug log below prints as the request
		// sequence.
		pendingRequests.put(request.type, request);
		requestTimes.put(request.type, System.currentTimeMillis());
		boolean chooseHttp = forceHttp; 
		  
		// Unless HTTP is forced, HTTP is chosen when the command is HTTP-only, or when no login
		// credentials exist and MsgPriorityTable marks the flags exempt. For example, flags 900
		// always selects HTTP.
		if (!chooseHttp) {
			if (isHttpOnlyCmd(request) || (!hasLoginInfo() && MsgPriorityTable.isExempt(request.flags)))
				chooseHttp = true;
		}
		if(DebugLog.isDebugMode()){
			DebugLog.logDebug("wbsocket", "WeiboService begin 2 handler cmd["+ handler.getCmdId() +"]" 
			  + "request seq: " + request.type 
			  + " with " + (chooseHttp ? "<HTTP>" : "<SOCKET>")+" handler: "+ handler.getClass().getSimpleName());
		}
        // The dispatch returns at once; the handler call and its callback happen on a pool thread.
        threadPool.execute(new DispatchTask(this, chooseHttp, handler, request));
	}

	private boolean isHttpOnlyCmd(FromAppRequest request) {
          // HTTP-only ids are 97, 700, 701 and 801 through 1000 inclusive; a null request counts
          // as not HTTP-only.
          if(request != null && (request.flags == 700 || request.flags == 701 || ((request.flags >= 801)&&(request.flags <= 1000)) || request.flags == 97)){
        	  return true;
          }else {
        	  return false;
          }
	}

	final ToAppResponse processRequestLocally(FromAppRequest request) {
		final int type = request.flags;
		    // Handlers are looked up by flags; when none is registered, the caller gets a fresh
		    // response with resultCode -1.
		    final AppRequestHandler handler = taskHandlers.get(type); 
		    ToAppResponse response;
        if (handler != null) {
    			 
    			// An empty uin is filled from the stored account before the handler runs, which
    			// changes the caller's request object.
    			if(TextUtils.isEmpty(request.uin) && accountInfo!=null) 
    			 {
    				 request.uin=String.valueOf(accountInfo.uin);
    			 }
             response = handler.handle(request);
        }else {
            response = new ToAppResponse();
            response.resultCode = -1;
        }
		return response;
	}

    /**
     * Saves data to a file in the log directory.
     */
    public boolean saveFile(String fileName,byte[] data)
    {
        OutputStream os = null;
        try{
            // Creates the file if it is absent and overwrites any existing content. Any exception,
            // including a missing log directory, returns false.
            File key = new File(FileUtils.getLogDir()+"/"+fileName);
            if (!key.exists()) {
                key.createNewFile();
            }
            os = new FileOutputStream(key);
            os.write(data);
            return true;
        }catch(Exception e){
            return false;
        }finally{
            try{
                if(os != null)
                    os.close();
            }catch(IOException e){

            }
        }
    }

    /**
     * Reads a file from the log directory.
     */
    public  byte[] readFile(String fileName)
    {
        byte[] buffer = null;
        InputStream is = null;
        try{
            // Returns null when the file cannot be opened. Otherwise the buffer is sized by
            // available() and filled by one read call, and it is returned even if that read
            // throws.
            File key = new File(FileUtils.getLogDir()+"/"+fileName);
            is = new FileInputStream(key);
            buffer = new byte[is.available()];
            is.read(buffer);
        }catch(Exception e){
        }finally{
            try{
                if(is != null)
                    is.close();
            }catch(IOException e){
            }
        }
        return buffer;
    }
}

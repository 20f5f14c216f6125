/*
 * Application object that owns the process-wide helpers: a worker HandlerThread and a main-thread
 * Handler for posting work, lazily created managers, cached account and vkey data, and two id
 * counters. The constructor builds the handlers, so posting works before onCreate runs. onCreate
 * publishes the static instance, queues process detection and proxy loading on the worker, links
 * the message handler to its dispatcher, applies the chosen Chinese locale and registers the
 * connectivity receiver. Connectivity changes come back through onNetworkChanged. exitApp
 * broadcasts the exit, clears both queues, quits the worker and kills the process after a delay.
 */
package com.tencent.WBlog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.task.NotificationHelper;
import com.tencent.WBlog.manager.AtSuggestionManager;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.manager.TopicSuggestionManager;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.BlacklistKeywordManager;
import com.tencent.WBlog.manager.CacheCleaner;
import com.tencent.WBlog.manager.DraftManager;
import com.tencent.WBlog.manager.FavoriteManager;
import com.tencent.WBlog.manager.ExplosionNewsDetailManager;
import com.tencent.WBlog.manager.ExplosionNewsPlazaManager;
import com.tencent.WBlog.manager.LikeMsgManager;
import com.tencent.WBlog.manager.MissionStatisticsManager;
import com.tencent.WBlog.manager.AccountManager2;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.LoginManager;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.LocationTracker;
import com.tencent.WBlog.manager.WeiboApiManager;
import com.tencent.WBlog.msglist.VoteManager;
import com.tencent.WBlog.manager.PluginManager;
import com.tencent.WBlog.manager.PrivateMsgSendManager;
import com.tencent.WBlog.manager.QQLoginManager;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.SettingMonitor;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.ImgTagManager;
import com.tencent.WBlog.manager.YellowTipManager;
import com.tencent.WBlog.manager.TipInfoManager;
import com.tencent.WBlog.manager.TopicManager;
import com.tencent.WBlog.manager.AudioUploader;
import com.tencent.WBlog.manager.PictureManager;
import com.tencent.WBlog.manager.VideoUploader;
import com.tencent.WBlog.manager.WeChatLoginManager;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.push.PushService;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.WBlog.utils.ProcessUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.service.MissionService;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.UpdateInfo;
import com.tencent.weibo.cannon.UpdateResInfo;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.HttpEngineMemento;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.stats.StatHelper;
import com.tencent.weibo.stats.StatsConfigurator;
import com.tencent.weibo.socket.SocketConnectCommunicator;
import com.tencent.weibo.stat.StatReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MicroblogAppInterface extends CommonApplication {
    private final String LOG_TAG = "MicroblogAppInterface";
    /**
     * Set in onCreate and returned by getInstance, so it stays null until the application object
     * has been created.
     */
    private static MicroblogAppInterface instance;
    private static UpdateInfo updateInfo = null;
    /**
     * Among the manager fields, the volatile ones belong to getters that create their object with
     * a second check under the class lock, and the rest are filled by getters that check the field
     * without any lock.
     */
    private volatile PictureManager pictureManager;
    private volatile PostMsgManager postMsgManager;
    private volatile DraftManager draftManager;
    private volatile PrivateMsgSendManager privateMsgSendManager;
    private AudioUploader audioUploader;
    private ImgTagManager imgTagManager;
    private AccountInfo accountInfo;
    private volatile PluginManager pluginManager;
    private TipInfoManager tipInfoManager;
    private ExplosionNewsPlazaManager explosionNewsPlazaManager;
    private ExplosionNewsDetailManager explosionNewsDetailManager;
    private volatile BlacklistKeywordManager blacklistKeywordManager;
    private volatile WeChatLoginManager weChatLoginManager;
    private YellowTipManager yellowTipManager;
    private BossManager bossManager;
    private volatile MissionStatisticsManager missionStatisticsManager;
    private volatile LikeMsgManager likeMsgManager;
    private String vkey;
    private MessageHandler messageHandler;
    private MessageDispatcher messageDispatcher;
    private HttpEngine httpEngine;
    private ProtocolManager protocolManager;
    private AccountManager accountManager;
    private WeiboApiManager weiboApiManager;
    private SkinManager skinManager;
    private LocationTracker locationTracker;
    private TopicSuggestionManager topicSuggestionManager;
    private MessageManager messageManager;
    private volatile VoteManager voteManager;
    private volatile TopicManager topicManager;
    private volatile PreferenceStore preferenceStore;
    private volatile SettingMonitor settingMonitor;
    private volatile RemoteResourceManager remoteResourceManager;
    private volatile CacheCleaner cacheCleaner;
    private volatile AccountManager2 accountManager2;
    private volatile LoginManager loginManager;
    private FavoriteManager favoriteManager;
    private LocationManager2 locationManager2;
    private volatile VideoUploader videoUploader;

    private volatile AtSuggestionManager atSuggestionManager;

    private Long taskIdCounter = Long.valueOf(1L);
    private Long seqCounter = Long.valueOf(1L);
    /**
     * The lock is a separate object because both counters are boxed Longs that are replaced on
     * every step, so synchronizing on a counter would lock a different object each time.
     */
    private Object counterLock = new Object();

    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    private Handler mainHandler = null;

    /**
     * Flags keyed by sequence id. This class only ever removes single entries and clears the whole
     * map in clearAllCaches.
     */
    private HashMap<Long,Integer> requestFlags = new HashMap();

    private boolean appReady = false;
    /**
     * Random value chosen in onCreate and sent as an extra in the exit broadcast.
     */
    public int exitNum;
    Context appContext = null;
    private boolean processReady = false;

    /**
     * Wall-clock time in milliseconds, taken when onCreate starts.
     */
    public long startTime = 0L;

    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
    /**
     * Written only by detectProcess on the worker thread, so it reads false until that task has
     * run and stays false if the lookup fails.
     */
    public boolean isMainProcess = false;
    public String processName = "";
    private String processNameCache;
    private int startMode = 0;

    public MicroblogAppInterface() {
        initHandlers();
    }

    /**
     * Rebuilds the worker thread and both handlers. Any old worker thread is quit and pending
     * callbacks on the old handlers are dropped, so calling this again discards queued work on
     * both the worker and the main thread.
     */
    private void initHandlers() {
        if(this.workerThread != null) {
            this.workerThread.quit();
        }

        this.workerThread = new HandlerThread("MicroblogAppInterface");
        // start() must come before getLooper(), which returns null for a HandlerThread that is not
        // alive.
        this.workerThread.start();
        if(this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
            this.workerHandler = null;
        }

        if(this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }

        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null task is ignored; otherwise the task runs later on the main looper, in order with
     * other posts.
     */
    public void postToMain(Runnable task) {
        if(task != null) {
            this.mainHandler.post(task);
        }

    }

    public void postToMainDelayed(Runnable task, long delayms) {
        if(task != null) {
            this.mainHandler.postDelayed(task, delayms);
        }

    }

    public void removeFromMain(Runnable task) {
        if(task != null) {
            this.mainHandler.removeCallbacks(task);
        }

    }

    /**
     * If the worker thread is missing or has quit, for example after sendExitBroadcast, the
     * handlers are rebuilt first so the task still runs. That rebuild also drops anything pending
     * on the main handler.
     */
    public void postToWorker(Runnable task) {
        if(task != null) {
            if(this.workerThread == null || !this.workerThread.isAlive()) {
                this.initHandlers();
            }

            this.workerHandler.post(task);
        }

    }

    public void postToWorkerDelayed(Runnable task, long delayMS) {
        if(task != null) {
            if(this.workerThread == null || !this.workerThread.isAlive()) {
                this.initHandlers();
            }

            this.workerHandler.postDelayed(task, delayMS);
        }

    }

    /**
     * Unlike posting, this does not rebuild a dead worker. It only removes pending posts of this
     * exact Runnable from the current worker handler.
     */
    public void removeFromWorker(Runnable task) {
        if(task != null) {
            this.workerHandler.removeCallbacks(task);
        }

    }

    /**
     * Returns the looper of the current worker thread. After initHandlers runs again, a looper
     * obtained earlier belongs to the thread that was quit.
     */
    public Looper getWorkerLooper() {
        return this.workerHandler.getLooper();
    }

    private UpdateResInfo updateResInfo;

    public UpdateResInfo getUpdateResInfo() {
        return this.updateResInfo;
    }

    public void setUpdateResInfo(UpdateResInfo info) {
        this.updateResInfo = info;
    }

    /**
     * Drops the flag for one sequence id; a key that is not present is ignored by HashMap.remove.
     */
    public void removeRequestFlag(Long seq) {
        this.requestFlags.remove(seq);
    }

    public boolean isProcessReady() {
        return this.processReady;
    }

    public void setProcessReady(boolean ready) {
        this.processReady = ready;
    }

    public String getAccountKey() {
        return this.processNameCache;
    }

    /**
     * Finds this process among the running app processes by matching pids, records its name, and
     * marks it as the main process when the name has no colon. For example, a name such as
     * app:remote stays non-main and a plain app becomes main. Any exception is printed and
     * swallowed, so a lookup that fails before a match leaves the defaults: an empty name and
     * false.
     */
    final void detectProcess() {
        try {
            ActivityManager activityManager = (ActivityManager)this.getApplicationContext().getSystemService("activity");
            List procRunList = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses can return null or an empty list, and in that case nothing is
            // recorded.
            if(procRunList != null && procRunList.size() > 0) {
                Iterator it = procRunList.iterator();

                while(it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo ai = (ActivityManager.RunningAppProcessInfo)it.next();
                    if(android.os.Process.myPid() == ai.pid) {
                        this.processName = ai.processName;
                        // secondary processes carry a ":suffix" in their name
                        if(!ai.processName.toUpperCase(Locale.US).contains(":")) {
                            this.isMainProcess = true;
                        }
                        // Stops at the first pid match, since a pid identifies one running
                        // process.
                        break;
                    }
                }
            }

            if(DeviceInfo.isDebugBuild()) {
                DebugLog.logWeiboDebug("process, isMainProcess:" + this.isMainProcess + " processName:" + this.processName + " processid:" + android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls configureStats on the shared StatsConfigurator. ProcessInitTask calls it on the worker
     * thread right after detectProcess.
     */
    final void shutdownStatsClient() {
        StatsConfigurator.getInstance().configureStats();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first, so anything reached from the calls below through getInstance sees this
        // object.
        instance = this;
        this.appContext = this.getApplicationContext();

        this.startTime = System.currentTimeMillis();
        // The Random has a fixed seed, so this first nextInt gives the same value on every launch.
        this.exitNum = (new Random((long)99999999)).nextInt();
        // Process detection and stats setup run on the worker thread, so isMainProcess and
        // processName are not yet known when onCreate returns.
        this.instance.postToWorker(new ProcessInitTask(this));
        DeviceInfo.setAppInterface(this.instance);
        RemoteServiceManager.setApplication(this.instance);
        DisplayConfig.init(this.getApplicationContext());
        DebugLog.appContext = this.appContext;
        // The message handler forwards to the dispatcher; getMessageHandler and getMessageDispatcher return
        // these two.
        this.messageHandler = MessageHandler.getInstance(null);
        this.messageDispatcher = MessageDispatcher.getInstance();
        this.messageHandler.setListener(this.messageDispatcher);
        // The crash reporter replaces the default uncaught-exception handler only in debug builds.
        if(DeviceInfo.isDebugBuild()) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        }

        // Must come after appContext is assigned, because applyLocale reads and updates resources
        // through it.
        this.applyLocale();

        // An IllegalArgumentException from registration is caught and logged only in debug mode,
        // so onCreate still finishes. sendExitBroadcast later tolerates the missing registration.
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.appContext.registerReceiver(this.networkReceiver, filter);
        } catch (IllegalArgumentException e) {
            if(DebugLog.isDebugMode()) {
                DebugLog.logErrorWithThrowable("MicroblogAppInterface", "", e);
            }
        }
        // Queued on the same worker as the process-init task, so proxy detection runs after it.
        this.loadConfigAsync();
    }

    private void loadConfigAsync() {
        this.instance.postToWorker(new ConfigLoadTask(this));
    }

    public MessageHandler getMessageHandler() {
        return this.messageHandler;
    }

    public MessageDispatcher getMessageDispatcher() {
        return this.messageDispatcher;
    }

    public static MicroblogAppInterface getInstance() {
        return instance;
    }

    /**
     * Caches the ProtocolManager singleton on first use. The account, vkey and HTTP engine lookups
     * below all go through it.
     */
    public ProtocolManager getProtocolManager() {
        if(this.protocolManager == null) {
            this.protocolManager = ProtocolManager.getInstance();
        }

        return this.protocolManager;
    }

    /**
     * Getters in this plain form create their object on the first call, keep it in the field and
     * return the same object afterwards.
     */
    public AccountManager getAccountManager() {
        if(this.accountManager == null) {
            this.accountManager = new AccountManager();
        }

        return this.accountManager;
    }

    public AudioUploader getAudioUploader() {
        if(this.audioUploader == null) {
            this.audioUploader = new AudioUploader();
        }

        return this.audioUploader;
    }

    /**
     * init runs once, with the application context, right after the manager is constructed on the
     * first call.
     */
    public YellowTipManager getYellowTipManager() {
        if(this.yellowTipManager == null) {
            this.yellowTipManager = new YellowTipManager();
            this.yellowTipManager.init(this.getApplicationContext());
        }

        return this.yellowTipManager;
    }

    public BossManager getBossManager() {
        if(this.bossManager == null) {
            this.bossManager = BossManager.getInstance();
        }

        return this.bossManager;
    }

    public FavoriteManager getFavoriteManager() {
        if(this.favoriteManager == null) {
            this.favoriteManager = new FavoriteManager();
        }

        return this.favoriteManager;
    }

    public WeiboApiManager getWeiboApiManager() {
        if(this.weiboApiManager == null) {
            this.weiboApiManager = new WeiboApiManager();
        }

        return this.weiboApiManager;
    }

    public SkinManager getSkinManager() {
        if(this.skinManager == null) {
            this.skinManager = new SkinManager(this.getApplicationContext());
        }

        return this.skinManager;
    }

    public LocationTracker getLocationTracker() {
        if(this.locationTracker == null) {
            this.locationTracker = new LocationTracker(this.getApplicationContext());
        }

        return this.locationTracker;
    }

    public LocationManager2 getLocationManager2() {
        if(this.locationManager2 == null) {
            this.locationManager2 = new LocationManager2();
        }

        return this.locationManager2;
    }

    public TipInfoManager getTipInfoManager() {
        if(this.tipInfoManager == null) {
            this.tipInfoManager = new TipInfoManager(this);
        }

        return this.tipInfoManager;
    }

    public TopicSuggestionManager getTopicSuggestionManager() {
        if(this.topicSuggestionManager == null) {
            this.topicSuggestionManager = new TopicSuggestionManager(this);
        }

        return this.topicSuggestionManager;
    }

    public ImgTagManager getImgTagManager() {
        if(this.imgTagManager == null) {
            this.imgTagManager = new ImgTagManager(this);
        }

        return this.imgTagManager;
    }

    public MessageManager getMessageManager() {
        if(this.messageManager == null) {
            this.messageManager = new MessageManager();
        }

        return this.messageManager;
    }

    /**
     * Double-checked creation: the volatile field is read without a lock, and only when it is null
     * is it checked again under the lock before constructing, so concurrent first callers end up
     * with one instance. Every locked getter here shares the same MicroblogAppInterface.class
     * lock, so creating one manager briefly blocks the first-time creation of the others.
     */
    public VoteManager getVoteManager() {
        if(this.voteManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.voteManager == null) {
                    this.voteManager = new VoteManager();
                }
            }
        }

        return this.voteManager;
    }

    public ExplosionNewsPlazaManager getExplosionNewsPlazaManager() {
        if(this.explosionNewsPlazaManager == null) {
            this.explosionNewsPlazaManager = new ExplosionNewsPlazaManager();
        }

        return this.explosionNewsPlazaManager;
    }

    public ExplosionNewsDetailManager getExplosionNewsDetailManager() {
        if(this.explosionNewsDetailManager == null) {
            this.explosionNewsDetailManager = new ExplosionNewsDetailManager();
        }

        return this.explosionNewsDetailManager;
    }

    public WeChatLoginManager getWeChatLoginManager() {
        if(this.weChatLoginManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.weChatLoginManager == null) {
                    this.weChatLoginManager = new WeChatLoginManager();
                }
            }
        }

        return this.weChatLoginManager;
    }

    public QQLoginManager getQQLoginManager() {
        return QQLoginManager.getInstance();
    }

    public BlacklistKeywordManager getBlacklistKeywordManager() {
        if(this.blacklistKeywordManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.blacklistKeywordManager == null) {
                    this.blacklistKeywordManager = new BlacklistKeywordManager();
                }
            }
        }

        return this.blacklistKeywordManager;
    }

    public TopicManager getTopicManager() {
        if(this.topicManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.topicManager == null) {
                    this.topicManager = new TopicManager(this.getApplicationContext());
                }
            }
        }

        return this.topicManager;
    }

    public PreferenceStore getPreferenceStore() {
        if(this.preferenceStore == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.preferenceStore == null) {
                    this.preferenceStore = new PreferenceStore();
                }
            }
        }

        return this.preferenceStore;
    }

    public SettingMonitor getSettingMonitor() {
        if(this.settingMonitor == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.settingMonitor == null) {
                    // register() runs only for the call that first stores the monitor, inside the
                    // lock, so it is not repeated by later callers.
                    this.settingMonitor = SettingMonitor.getInstance();
                    this.settingMonitor.register();
                }
            }
        }

        return this.settingMonitor;
    }

    public RemoteResourceManager getRemoteResourceManager() {
        if(this.remoteResourceManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.remoteResourceManager == null) {
                    this.remoteResourceManager = new RemoteResourceManager(this.getApplicationContext());
                }
            }
        }

        return this.remoteResourceManager;
    }

    public AccountManager2 getAccountManager2() {
        if(this.accountManager2 == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.accountManager2 == null) {
                    // registerListeners is done once, under the lock, by the call that creates the
                    // manager.
                    this.accountManager2 = new AccountManager2();
                    this.accountManager2.registerListeners();
                }
            }
        }

        return this.accountManager2;
    }

    public LoginManager getLoginManager() {
        if(this.loginManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.loginManager == null) {
                    this.loginManager = new LoginManager();
                }
            }
        }

        return this.loginManager;
    }

    public CacheCleaner getCacheCleaner() {
        if(this.cacheCleaner == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.cacheCleaner == null) {
                    this.cacheCleaner = new CacheCleaner();
                }
            }
        }

        return this.cacheCleaner;
    }

    public VideoUploader getVideoUploader() {
        if(this.videoUploader == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.videoUploader == null) {
                    this.videoUploader = new VideoUploader();
                }
            }
        }

        return this.videoUploader;
    }

    public PictureManager getPictureManager() {
        if(this.pictureManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.pictureManager == null) {
                    this.pictureManager = new PictureManager();
                }
            }
        }

        return this.pictureManager;
    }

    public PostMsgManager getPostMsgManager() {
        if(this.postMsgManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.postMsgManager == null) {
                    this.postMsgManager = new PostMsgManager();
                }
            }
        }

        return this.postMsgManager;
    }

    public DraftManager getDraftManager() {
        if(this.draftManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.draftManager == null) {
                    this.draftManager = new DraftManager();
                }
            }
        }

        return this.draftManager;
    }

    public PrivateMsgSendManager getPrivateMsgSendManager() {
        if(this.privateMsgSendManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.privateMsgSendManager == null) {
                    this.privateMsgSendManager = new PrivateMsgSendManager();
                }
            }
        }

        return this.privateMsgSendManager;
    }

    public PluginManager getPluginManager() {
        if(this.pluginManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.pluginManager == null) {
                    this.pluginManager = new PluginManager();
                }
            }
        }

        return this.pluginManager;
    }

    public AtSuggestionManager getAtSuggestionManager() {
        if(this.atSuggestionManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.atSuggestionManager == null) {
                    this.atSuggestionManager = new AtSuggestionManager(this);
                }
            }
        }

        return this.atSuggestionManager;
    }

    /**
     * Re-reads the login account from the protocol manager when nothing is cached, or when the
     * cached one has both an empty wbid and uin 0. Because && binds tighter than ||, a cached
     * account with a non-empty wbid is kept even if its uin is 0. For example, an empty wbid with
     * uin 0 triggers a fresh lookup on every call until a real account is returned.
     */
    public AccountInfo getAccountInfo() {
        if(this.accountInfo == null || TextUtils.isEmpty(this.accountInfo.wbid) && this.accountInfo.uin == 0) {
            this.accountInfo = this.getProtocolManager().getLoginAccount();
        }

        return this.accountInfo;
    }

    public MissionStatisticsManager getMissionStatisticsManager() {
        if(this.missionStatisticsManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.missionStatisticsManager == null) {
                    this.missionStatisticsManager = new MissionStatisticsManager();
                }
            }
        }

        return this.missionStatisticsManager;
    }

    public LikeMsgManager getLikeMsgManager() {
        if(this.likeMsgManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.likeMsgManager == null) {
                    this.likeMsgManager = new LikeMsgManager();
                }
            }
        }

        return this.likeMsgManager;
    }

    /**
     * A null or empty vkey triggers a fetch from the protocol manager, so the empty string set by
     * clearVkey forces the next call to fetch again.
     */
    public String getVkey() {
        if(TextUtils.isEmpty(this.vkey)) {
            this.vkey = this.getProtocolManager().getVkey();
        }

        return this.vkey;
    }

    public void clearVkey() {
        this.vkey = "";
    }

    public void setVkey(String vkey) {
        this.vkey = vkey;
    }

    public String getWbid() {
        return this.getAccountInfo().wbid;
    }

    /**
     * Decimal text of the cached uin. String.valueOf of a number is never empty, so the result is
     * the text 0 for a uin of 0.
     */
    public String getUinString() {
        return String.valueOf(this.getAccountInfo().uin);
    }

    /**
     * Because the uin text is never empty, this amounts to checking that the uin is not 0.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(this.getUinString()) && !this.getUinString().equals("0");
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Logs the now-current wbid, resets per-account suggestion and plugin state, then resumes the
     * remote resource manager.
     */
    public void onAccountChanged(String oldWbid, String newWbid) {
        StatHelper.log(this.getWbid());
        this.getAtSuggestionManager().reset();
        this.getTopicSuggestionManager().clearAll();
        this.getPluginManager().clearAll();
        instance.getRemoteResourceManager().resume();
    }

    /**
     * Each getter creates its manager if none exists yet, so this also builds any manager not used
     * before, just to clear it. For the settings monitor and the second account manager, that
     * includes the one-time register and registerListeners calls. The location tracker is stopped
     * rather than cleared, and the weibo API manager is re-initialised.
     */
    public void clearAllCaches() {
        this.requestFlags.clear();
        this.getAccountManager().clearCaches();
        this.getWeiboApiManager().init();
        this.getLocationTracker().stop();
        this.getAtSuggestionManager().reset();
        this.getTopicSuggestionManager().clearAll();
        this.getMessageManager().clearCaches();
        this.getVoteManager().clearCache();
        this.getTopicManager().clearCache();
        this.getRemoteResourceManager().clearAll();
        this.getAccountManager2().clearCaches();
        this.getPostMsgManager().clearAll();
        this.getImgTagManager().clearTags();
        this.getPluginManager().clearAll();
        this.getSettingMonitor().reset();
        this.getExplosionNewsPlazaManager().clearLists();
        this.getExplosionNewsDetailManager().reset();
    }

    /**
     * Passes the stored server setting from preferences to setConcurrency on the HttpEngine
     * singleton directly, bypassing getHttpEngine, so no memento is applied on this path.
     */
    public void resetTransport() {
        int server = this.getPreferenceStore().getServer();
        HttpEngine.getInstance().setConcurrency(server);
    }

    /**
     * Each step has its own try block, so a failing broadcast still lets the delayed process kill
     * be scheduled.
     */
    public void exitApp() {
        try {
            this.sendExitBroadcast();
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("MicroblogAppInterface", "", e);
        }

        try {
            this.killProcess();
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("MicroblogAppInterface", "", e);
        }

    }

    /**
     * The same exit intent, carrying exitNum, goes out twice: system-wide, where only receivers
     * holding the given permission get it, and through LocalBroadcastManager for receivers in this
     * process.
     */
    public void sendExitBroadcast() {
        StatReporter.reportExit();
        Intent i = new Intent("com.tencent.microblog.intent.action.EXIT_APP");
        i.putExtra("com.tencent.WBlog.EXIST_NUM", this.exitNum);
        i.addCategory("android.intent.category.DEFAULT");
        this.appContext.sendBroadcast(i, "com.tencent.weibo.permission.ACCESS");
        LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(i);
        this.getLocationManager2().stopAllUpdates();
        NotificationHelper.getInstance().cancelAll();
        // Pending worker and main-thread work is dropped and the worker thread quits. A later
        // postToWorker would start a fresh worker through initHandlers.
        this.workerHandler.removeCallbacksAndMessages((Object)null);
        this.workerThread.quit();
        this.mainHandler.removeCallbacksAndMessages((Object)null);

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example after registration failed in onCreate. Any exception here is ignored so the
        // exit continues.
        try {
            this.appContext.unregisterReceiver(this.networkReceiver);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Posts the kill on a new Handler bound to the calling thread's looper, 500 ms later, so the
     * calling thread must have a Looper. The kill is queued after sendExitBroadcast has already
     * cleared the handler queues.
     */
    private void killProcess() {
        (new Handler()).postDelayed(new KillProcessTask(this), 500L);
    }

    /**
     * Compares ignoring case, with lowercasing done in the default locale. A null argument throws
     * NullPointerException.
     */
    public boolean isCurrentWbid(String wbid) {
        return this.getWbid().toLowerCase().equals(wbid.toLowerCase());
    }

    /**
     * Compares the digest that Md5Digest.digestText gives for the current uin's decimal text with
     * the argument, ignoring case. The argument is therefore expected in that digested form, not
     * as the raw number.
     */
    public boolean isCurrentUin(String uin) {
        return Md5Digest.digestText(String.valueOf(this.getAccountInfo().uin)).toLowerCase().equals(uin.toLowerCase());
    }

    /**
     * Returns the current value and then advances it, under the lock shared with nextSeqId: the
     * first call returns 1, the second returns 2. Long arithmetic wraps from Long.MAX_VALUE to
     * Long.MIN_VALUE.
     */
    public long nextTaskId() {
        synchronized(this.counterLock) {
            Long ret = this.taskIdCounter;
            this.taskIdCounter = Long.valueOf(this.taskIdCounter.longValue() + 1L);
            return ret.longValue();
        }
    }

    /**
     * Same scheme as nextTaskId but with its own counter, so task ids and sequence ids run
     * independently and can hold equal values.
     */
    public long nextSeqId() {
        synchronized(this.counterLock) {
            Long ret = this.seqCounter;
            this.seqCounter = Long.valueOf(this.seqCounter.longValue() + 1L);
            return ret.longValue();
        }
    }

    /**
     * Does nothing until onCreate has set the instance. In the main process the socket connection
     * is asked to reconnect if needed. Then, in any process, a notify goes out with code 0 for a
     * disconnect or code 1 when connectivity returns.
     */
    void onNetworkChanged(boolean isDisconnect) {
        if(getInstance() != null) {
            if(ProcessUtils.isMainProcess(getInstance().getApplicationContext())) {
                SocketConnectCommunicator.getInstance().reconnectIfNeeded();
            }

            if(isDisconnect) {
                this.getWeiboApiManager().dispatchNotify(0, -1, "");
            } else {
                this.getWeiboApiManager().dispatchNotify(1, -1, "");
            }
        }

    }

    public boolean isAppReady() {
        return this.appReady;
    }

    public void setAppReady(boolean ready) {
        this.appReady = ready;
    }

    /**
     * Picks simplified or traditional Chinese from isChineseSimplified and updates the resources
     * configuration only when it differs from the current one. On a change, the new country code
     * (CN for SIMPLIFIED_CHINESE, TW for TRADITIONAL_CHINESE) is saved to preferences by a
     * LocaleSyncTask on the worker thread.
     */
    private void applyLocale() {
        Locale locale;
        if(this.isChineseSimplified()) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.TRADITIONAL_CHINESE;
        }

        Configuration config = this.appContext.getResources().getConfiguration();
        if(!config.locale.equals(locale)) {
            config.locale = locale;
            this.appContext.getResources().updateConfiguration(config, null);
            String country = config.locale.getCountry();
            this.postToWorker(new LocaleSyncTask(this,country));
        }

    }

    /**
     * Language mode 0 follows the device, giving simplified unless the device is set to
     * traditional Chinese. Mode 1 forces simplified, and any other value gives traditional. For
     * example, mode 0 on a traditional-Chinese device yields false.
     */
    public boolean isChineseSimplified() {
        int languageMode = this.getPreferenceStore().getLanguageMode();
        return languageMode == 0 && !WBlogUtils.isDeviceTraditionalChinese() || languageMode == 1;
    }

    /**
     * On the first call, takes the HttpEngine singleton and restores the saved memento if the
     * protocol manager has one. Later calls return the cached engine without re-applying it.
     */
    public HttpEngine getHttpEngine() {
        if(this.httpEngine == null) {
            this.httpEngine = HttpEngine.getInstance();
            HttpEngineMemento memento = this.getProtocolManager().getHttpEngineMemento();
            if(memento != null) {
                this.httpEngine.setMemento(memento);
            }
        }

        return this.httpEngine;
    }


    /**
     * Starts PushService only from the main process. When the start comes from a network change,
     * the intent carries an extra that marks it so.
     */
    void startPushService(boolean networkChange) {
        if(ProcessUtils.isMainProcess(this)) {
            Intent i = new Intent(instance.getApplicationContext(), PushService.class);
            if(networkChange) {
                i.putExtra("start_push_key", "start_push_net_change");
            }

            instance.startService(i);
        }
    }

    /**
     * Returns 0 and starts nothing for a null intent. Otherwise the intent is redirected to
     * MissionService, tagged with a fresh mission sequence number, and started, and that number is
     * returned.
     */
    public int startMissionService(Intent i) {
        int missionSeq = 0;
        if(i == null) {
            return missionSeq;
        } else {
            i.setClass(instance.getApplicationContext(), MissionService.class);
            missionSeq = MissionUtil.nextMissionSeq();
            i.putExtra("missionSeq", missionSeq);
            instance.startService(i);
            return missionSeq;
        }
    }

    public int getStartMode() {
        return this.startMode;
    }

    public void setStartMode(int mode) {
        this.startMode = mode;
    }

    private volatile com.tencent.WBlog.manager.SubscriptionChannelManager subscriptionChannelManager;

    /**
     * Same double-checked creation under the class-wide lock as the other locked getters.
     */
    public com.tencent.WBlog.manager.SubscriptionChannelManager getSubscriptionChannelManager() {
        if(this.subscriptionChannelManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.subscriptionChannelManager == null) {
                    this.subscriptionChannelManager = new com.tencent.WBlog.manager.SubscriptionChannelManager();
                }
            }
        }

        return this.subscriptionChannelManager;
    }

    /**
     * Read position a message screen hands back when it closes, so the next one opens there; -1
     * until one is set.
     */
    private long readSeq = -1L;

    public long getReadSeq() {
        return this.readSeq;
    }

    public void setReadSeq(long seq) {
        this.readSeq = seq;
    }

    private volatile com.tencent.WBlog.manager.PlazaManager plazaManager;

    public com.tencent.WBlog.manager.PlazaManager getPlazaManager() {
        if(this.plazaManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.plazaManager == null) {
                    this.plazaManager = new com.tencent.WBlog.manager.PlazaManager();
                }
            }
        }

        return this.plazaManager;
    }

    private volatile com.tencent.WBlog.manager.FeedManager feedManager;

    public com.tencent.WBlog.manager.FeedManager getFeedManager() {
        if(this.feedManager == null) {
            synchronized(MicroblogAppInterface.class) {
                if(this.feedManager == null) {
                    this.feedManager = new com.tencent.WBlog.manager.FeedManager();
                }
            }
        }

        return this.feedManager;
    }
}

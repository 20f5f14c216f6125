/*
 * Holds the objects the whisper screens share for the life of the process; onCreate builds them,
 * and every getter for them returns null before it runs. It also keeps a cache of decoded bitmaps
 * tied to one Resources object, a home-page timer, and small per-user values in the "tw_app"
 * preferences. Missions go out as a copy of the caller's intent, retargeted at MissionService.
 */
package com.tencent.twisper.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.tencent.WBlog.app.AppDelegate;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.data.ChatDb;
import com.tencent.twisper.data.NotifySettings;
import com.tencent.twisper.data.SafeCodeStore;
import com.tencent.twisper.data.UnreadManager;
import com.tencent.twisper.data.WhisperSettings;
import com.tencent.twisper.data.WhisperStore;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.service.MissionService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The whisper part of the application: the account and the local stores, kept for the process,
 * and the door to the mission service.
 */
public class AppController implements AppDelegate, AccountSession {
    private final CommonApplication app;
    private AccountMgr accountMgr;
    private WhisperStore whisperStore;
    private ChatDb chatDb;
    private UnreadManager unreadManager;
    private NotifySettings notifySettings;
    private WhisperSettings settings;
    private ImageFetcher imageFetcher;
    private SharedPreferences prefs;
    private Resources bitmapResources;
    /**
     * Decoded bitmaps by resource id, valid for the Resources object held in bitmapResources.
     */
    private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
    private boolean homePageShowing;
    /**
     * True from the first showing of the home page until stopTiming, so later showings keep the
     * first start time.
     */
    private boolean timing;
    private long startTime;

    public AppController(CommonApplication app) {
        this.app = app;
    }

    public void onCreate() {
        accountMgr = new AccountMgr(app);
        // The account loads first because ChatDb reads the user id from it, and UnreadManager is
        // built on ChatDb.
        accountMgr.loadFromPrefs();
        whisperStore = new WhisperStore(app);
        chatDb = new ChatDb(app, accountMgr);
        unreadManager = new UnreadManager(chatDb);
        notifySettings = new NotifySettings(app);
        settings = new WhisperSettings(app);
        imageFetcher = new ImageFetcher(app);
        prefs = app.getSharedPreferences("tw_app", Context.MODE_PRIVATE);
        SafeCodeStore.init(app);
    }

    public Context getContext() {
        return app;
    }

    public AccountMgr getAccount() {
        return accountMgr;
    }

    /** The sequence number the next pull of the chat stream starts from. */
    public long getSeq() {
        return chatDb.getSeq();
    }

    public WhisperStore getWhisperStore() {
        return whisperStore;
    }

    public ChatDb getChatDb() {
        return chatDb;
    }

    public UnreadManager getUnreadManager() {
        return unreadManager;
    }

    public NotifySettings getNotifySettings() {
        return notifySettings;
    }

    public WhisperSettings getSettings() {
        return settings;
    }

    public void sendMission(Intent intent) {
        // The copy leaves the caller's intent unchanged while its action and extras go to the
        // service.
        Intent mission = new Intent(intent);
        mission.setClass(app, MissionService.class);
        app.startService(mission);
    }

    public ImageFetcher getImageFetcher(Context context) {
        // The context is not used; every caller gets the one fetcher made in onCreate.
        return imageFetcher;
    }

    public synchronized void prepare(Context context) {
        Resources resources = context.getResources();
        // A different Resources object empties the cache, so bitmaps are decoded again from the
        // new one.
        if (resources != bitmapResources) {
            bitmapResources = resources;
            bitmaps.clear();
        }
    }

    public synchronized Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null) {
            // Without a prior prepare, the caller's resources are used. A null decode result is
            // stored but looks missing on the next lookup, so it is decoded again then.
            bitmap = BitmapFactory.decodeResource(bitmapResources != null ? bitmapResources : context.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    public String[] getStringArray(int resId) {
        return app.getResources().getStringArray(resId);
    }

    public void setHomePageShowing(boolean showing) {
        homePageShowing = showing;
        // Only the first showing starts the clock.
        if (showing && !timing) {
            timing = true;
            startTime = System.currentTimeMillis();
        }
    }

    public boolean isHomePageShowing() {
        return homePageShowing;
    }

    public void stopTiming() {
        timing = false;
    }

    public long getStartTime() {
        return startTime;
    }

    private static String useTimeKey(long userId) {
        // One key per user per local day. Example: user 42 gives "use_time_42_" followed by
        // today's date as yyyyMMdd, so time added after midnight starts a new total.
        return "use_time_" + userId + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public void addUseTime(long userId, long millis) {
        String key = useTimeKey(userId);
        // commit writes the new total synchronously before the method returns.
        prefs.edit().putLong(key, prefs.getLong(key, 0) + millis).commit();
    }

    public long getUseTime(long userId) {
        return prefs.getLong(useTimeKey(userId), 0);
    }

    public ArrayList getRecentEmos() {
        ArrayList emos = new ArrayList();
        // Stored as comma-separated ids. An empty value splits into one empty piece, which is
        // skipped, so the list comes back empty. A piece that is not a number throws
        // NumberFormatException.
        for (String index : prefs.getString("recent_emos", "").split(",")) {
            if (index.length() > 0) {
                emos.add(Integer.valueOf(index));
            }
        }
        return emos;
    }

    public boolean needInputNickname(long userId) {
        // True for each user until setNicknameAsked records that user.
        return !prefs.getBoolean("nickname_asked_" + userId, false);
    }

    public void setNicknameAsked(long userId) {
        prefs.edit().putBoolean("nickname_asked_" + userId, true).commit();
    }
}

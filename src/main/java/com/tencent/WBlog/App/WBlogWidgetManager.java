/*
 * Drives the app's home-screen widget, which shows a rotating carousel of recent timeline
 * messages. enableUpdate registers a native message callback and a broadcast receiver once, then
 * shows a sign-in prompt, starts a login, or renders. The native callbacks and the widget's
 * prev/next buttons change the cached list recentMsgs or the shared position msgIndex, then call
 * update. update keeps the index in range, pushes RemoteViews to every widget instance and
 * schedules a tick ten seconds later that advances the index. Each render path cancels any pending
 * tick first.
 */
package com.tencent.WBlog.App;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.WBlogAppWidgetProvider;
import com.tencent.WBlog.WBlogLogin;
import com.tencent.WBlog.WBlogNewInput;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.model.WeiboMsg;

import java.util.ArrayList;
import java.util.List;

public final class WBlogWidgetManager {

    private static final String TAG = "WBlogWidgetManager";
    /**
     * Message code for the auto-advance tick sent to mHandler.
     */
    private static final int MESSAGE_REFRESH = 1;
    /**
     * Delay in milliseconds between auto-advances: 10000 is 10 seconds.
     */
    private static final int REFRESH_TIMEOUT = 10000;
    /**
     * The receiver's filter and the prev/next broadcast intents built in updateViews both use this
     * action, so they must stay equal.
     */
    static final String ACTION_WIDGET_CONTROL = "WBlogAppWidgetControl";

    /**
     * Last user id passed to setUin, used only to detect an account change.
     */
    private long mUin = 0;
    private final Context mContext;
    private final WBlogApp mWBlogApp;
    private final WBlogJniManager mWBlogJniManager;
    private final WBlogAvatarManager mWBlogAvatarManager;
    /**
     * Guards registration so the receiver and callback are registered once and unregistered only
     * when registered.
     */
    private boolean mHasEnabled = false;

    /**
     * Holds at most 30 messages; empty means the next update reloads from the native layer.
     */
    private List<WeiboMsg> recentMsgs = new ArrayList<WeiboMsg>();
    /**
     * Handlers, the receiver and callbacks may push this out of range; update wraps it before
     * drawing.
     */
    private int msgIndex = 0;

    // Advances the widget to the next message on every refresh tick
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_REFRESH:
                // Going past the last message is allowed here because update wraps it back to 0.
                msgIndex++;
                update();
                break;
            }
        }
    };

    /**
     * The application context must be a WBlogApp, or the cast throws ClassCastException.
     */
    WBlogWidgetManager(Context context) {
        mContext = context;
        mWBlogApp = (WBlogApp) mContext.getApplicationContext();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
    }

    public void enableUpdate() {
        if (!mHasEnabled) {
            mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
            mContext.registerReceiver(mWidgetReceiver,
                    new IntentFilter(ACTION_WIDGET_CONTROL) {});
            mHasEnabled = true;
        }
        // With no current user id, a missing default account shows the sign-in prompt, while an
        // existing one starts a login and leaves the widget's views unchanged here.
        if (0 == mWBlogApp.getUin()) {
            WBlogAccountInfoManager.AccountInfo ai = mWBlogApp.getWBlogAccountInfoManager().getDefaultAccount();
            if (null == ai) {
                updateUnLogin();
            }
            else {
                mWBlogApp.ensureLogined();
            }
        }
        else {
            update();
        }
    }

    public void disableUpdate() {
        // The pending tick is cancelled first so no auto-advance fires after updates are disabled.
        mHandler.removeMessages(MESSAGE_REFRESH);
        if (mHasEnabled) {
            mContext.unregisterReceiver(mWidgetReceiver);
            mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
        }
        // Calling this twice does not unregister twice, since the flag is already false.
        mHasEnabled = false;
    }

    /**
     * Repeating the same id returns at once, so setUin(5) twice does the work only once.
     */
    public void setUin(long uin) {
        if (mUin == uin)
            return;
        mUin = uin;
        // Dropping the cache makes the next update reload messages for the new account.
        recentMsgs.clear();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        ComponentName WBlogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
        int[] widgetList = widgetManager.getAppWidgetIds(WBlogWidget);
        // Updates are switched on only when at least one widget of this provider exists.
        if (widgetList.length > 0) {
            enableUpdate();
        }
    }

    private final BroadcastReceiver mWidgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_WIDGET_CONTROL.equals(action)) {
                String command = intent.getStringExtra("command");
                // Matching ignores case; a missing or unknown command matches neither branch and
                // is ignored.
                if ("prev".equalsIgnoreCase(command)) {
                    // Going back from the first message gives -1, which update turns into the last
                    // index.
                    msgIndex--;
                    update();
                }
                else if ("next".equalsIgnoreCase(command)) {
                    msgIndex++;
                    update();
                }
            }
        }
    };

    private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {
        @Override
        public void onHomeUpdated(int ret, int isFinished, boolean bNetCnnFail) {
            // On a network failure the cached list and current view are kept.
            if (!bNetCnnFail) {
                getLatestMsgs();
                update();
            }
        }

        @Override
        public void onDeleteResult(long msgId, int ret) {
            getLatestMsgs();
            update();
        }

        @Override
        public void onPublishResult(long msgId, int ret, Bundle bun) {
            // When JNI.currentStatus is 0 the list is reloaded and redrawn; otherwise
            // JNI.UpdateHomePageMsg is called and nothing is redrawn here.
            if (JNI.currentStatus == 0) {
                getLatestMsgs();
                update();
            }
            else {
                JNI.UpdateHomePageMsg(0, (short) 10, 0, 0);
            }
        }
    };

    /**
     * Stops the carousel and shows the hint in place of the message body; taps on write, edit and
     * the hint all open WBlogLogin.
     */
    private void updateUnLogin() {
        mHandler.removeMessages(MESSAGE_REFRESH);
        RemoteViews rvs = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
        rvs.setViewVisibility(R.id.msgBody, View.GONE);
        rvs.setViewVisibility(R.id.unloginHint, View.VISIBLE);
        rvs.setTextViewText(R.id.unloginHint, mContext.getString(R.string.unloginHint));

        Intent intent = new Intent(mContext, WBlogLogin.class);
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, intent, 0);
        rvs.setOnClickPendingIntent(R.id.btnWrite, pending);
        rvs.setOnClickPendingIntent(R.id.btnEdit, pending);

        Intent intentTab = new Intent(mContext, WBlogLogin.class);
        // Request codes 0 and 1 keep the two PendingIntents apart, since their intents are
        // identical.
        pending = PendingIntent.getActivity(mContext, 1, intentTab, 0);
        rvs.setOnClickPendingIntent(R.id.unloginHint, pending);

        // Clearing here keeps a later update from showing a previous account's messages.
        recentMsgs.clear();
        rvs.setTextViewText(R.id.msgIndex, "0/0");

        ComponentName WBlogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        // Updating by ComponentName replaces the views on every instance of the provider at once.
        widgetManager.updateAppWidget(WBlogWidget, rvs);
    }

    /**
     * Same layout as the sign-in prompt, but every tap opens MicroblogTab instead of WBlogLogin.
     */
    private void updateNoneMsg() {
        // No tick is scheduled afterwards, since there is nothing to rotate.
        mHandler.removeMessages(MESSAGE_REFRESH);
        RemoteViews rvs = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
        rvs.setViewVisibility(R.id.msgBody, View.GONE);
        rvs.setViewVisibility(R.id.unloginHint, View.VISIBLE);
        rvs.setTextViewText(R.id.unloginHint, mContext.getString(R.string.unloginHint));

        Intent intent = new Intent(mContext, MicroblogTab.class);
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, intent, 0);
        rvs.setOnClickPendingIntent(R.id.btnWrite, pending);
        rvs.setOnClickPendingIntent(R.id.btnEdit, pending);

        Intent intentTab = new Intent(mContext, MicroblogTab.class);
        pending = PendingIntent.getActivity(mContext, 1, intentTab, 0);
        rvs.setOnClickPendingIntent(R.id.unloginHint, pending);

        recentMsgs.clear();
        rvs.setTextViewText(R.id.msgIndex, "0/0");

        ComponentName WBlogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        widgetManager.updateAppWidget(WBlogWidget, rvs);
    }

    /**
     * Keeps msgIndex in range before drawing: with 5 messages, 5 becomes 0 and -1 becomes 4.
     */
    private void update() {
        mHandler.removeMessages(MESSAGE_REFRESH);

        // On an empty cache it reloads; if still empty it shows updateNoneMsg and returns without
        // a tick, otherwise it starts at the first message.
        if (recentMsgs.size() == 0) {
            getLatestMsgs();
            if (recentMsgs.size() == 0) {
                updateNoneMsg();
                return;
            }
            else {
                msgIndex = 0;
            }
        }
        else if (msgIndex >= recentMsgs.size()) {
            msgIndex = 0;
        }
        else if (msgIndex < 0) {
            msgIndex = recentMsgs.size() - 1;
        }

        RemoteViews rvs = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
        updateViews(rvs);
        ComponentName WBlogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        widgetManager.updateAppWidget(WBlogWidget, rvs);
        // Only one tick is pending at a time, because every entry to this method removes the
        // previous one.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_REFRESH), REFRESH_TIMEOUT);
    }

    /**
     * When GetLatestMsg returns false the cache is left as it was.
     */
    private void getLatestMsgs() {
        Bundle byBundle = new Bundle();
        boolean bRet = JNI.GetLatestMsg(0, 60, byBundle);
        if (bRet) {
            // On success the old list is replaced; a null id array leaves it empty.
            recentMsgs.clear();
            long[] arMsg = (long[]) byBundle.getSerializable("arMsg");
            if (arMsg != null) {
                int j = 0;
                for (int i = 0; i < arMsg.length; i++) {
                    // Ids that queryMsg cannot resolve are skipped and do not count, so the loop
                    // stops after 30 resolved messages.
                    if (j == 30) {
                        break;
                    }
                    WeiboMsg oneMsg = Utilities.queryMsg(arMsg[i]);
                    if (oneMsg != null) {
                        recentMsgs.add(oneMsg);
                        j++;
                    }
                }
            }
        }
    }

    /**
     * Expects msgIndex to be a valid index whenever the list is not empty, which update
     * guarantees.
     */
    private void updateViews(RemoteViews rvs) {
        rvs.setViewVisibility(R.id.msgBody, View.VISIBLE);
        rvs.setViewVisibility(R.id.unloginHint, View.GONE);
        // update never reaches here with an empty list, but this branch hides the body and shows
        // "0/0".
        if (recentMsgs.size() == 0) {
            rvs.setTextViewText(R.id.msgIndex, "0/0");
            rvs.setViewVisibility(R.id.msgBody, View.INVISIBLE);
        }
        else {
            WeiboMsg msg = recentMsgs.get(msgIndex);
            Bitmap bitmap = mWBlogAvatarManager.getAvatarImageWithDefault(msg.uin_new);
            rvs.setImageViewBitmap(R.id.HeadImage, bitmap);
            rvs.setTextViewText(R.id.Id, msg.nick_new);
            rvs.setTextViewText(R.id.Time, Utilities.getTimeDesc(mContext, msg.time_new));
            if (msg.containpic) {
                rvs.setViewVisibility(R.id.PicIcon, View.VISIBLE);
            }
            else {
                rvs.setViewVisibility(R.id.PicIcon, View.INVISIBLE);
            }
            rvs.setTextViewText(R.id.Content, msg.content_new);
            // The original-post section appears only when msgid_old is not -1 and nick_old is
            // non-empty.
            if ((-1 == msg.msgid_old) || null == msg.nick_old || msg.nick_old.equals("")) {
                rvs.setViewVisibility(R.id.Seperator, View.INVISIBLE);
                rvs.setViewVisibility(R.id.OringalId, View.GONE);
                rvs.setViewVisibility(R.id.OringalContent, View.GONE);
            }
            else {
                rvs.setViewVisibility(R.id.Seperator, View.VISIBLE);
                rvs.setViewVisibility(R.id.OringalId, View.VISIBLE);
                rvs.setViewVisibility(R.id.OringalContent, View.VISIBLE);
                rvs.setTextViewText(R.id.OringalId, msg.nick_old);
                rvs.setTextViewText(R.id.OringalContent, msg.content_old);
            }
            // The counter is one-based: index 0 of 12 messages shows "1/12".
            rvs.setTextViewText(R.id.msgIndex, String.valueOf(msgIndex + 1) + "/"
                    + recentMsgs.size());
        }

        Intent intent = new Intent(mContext, WBlogNewInput.class);
        // The compose screen receives the ordinal of WBlogMsgType.ORIGINAL as its draft type.
        intent.putExtra("draft_type", WBlogMsgType.ORIGINAL.ordinal());
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, intent, 0);
        rvs.setOnClickPendingIntent(R.id.btnEdit, pending);
        rvs.setOnClickPendingIntent(R.id.btnWrite, pending);

        Intent intentTab = new Intent(mContext, MicroblogTab.class);
        // Tapping the message body resets the app's task to MicroblogTab if needed rather than
        // stacking a new screen onto it.
        intentTab.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        pending = PendingIntent.getActivity(mContext, 1, intentTab, 0);
        rvs.setOnClickPendingIntent(R.id.msgBody, pending);

        Intent intentPrev = new Intent();
        intentPrev.setAction(ACTION_WIDGET_CONTROL);
        intentPrev.putExtra("command", "prev");
        // The prev and next intents differ only in their extras, which PendingIntent matching
        // ignores, so distinct request codes 0 and 1 keep the buttons from sharing one
        // PendingIntent.
        pending = PendingIntent.getBroadcast(mContext, 0, intentPrev, 0);
        rvs.setOnClickPendingIntent(R.id.btnPrev, pending);

        Intent intentNext = new Intent();
        intentNext.setAction(ACTION_WIDGET_CONTROL);
        intentNext.putExtra("command", "next");
        pending = PendingIntent.getBroadcast(mContext, 1, intentNext, 0);
        rvs.setOnClickPendingIntent(R.id.btnNext, pending);
    }
}

/*
 * Hosts the home timeline screen. It builds a TimelineDataAdapter and a HomeView on the gallery's
 * render root, and wires the title button, the bottom buttons and a floating "more" panel to
 * onClick. It registers an IntentFilter of mission actions, and handleIntent applies the results
 * of those actions to the adapter and the views. Lifecycle calls pair up: onResume resumes the
 * adapter and, under the render-thread lock, the view, then refreshes the counters and registers
 * the accelerometer listener; onPause pauses both and removes the listener. Tip and error overlays
 * are posted through runOnUiThread, and leaving by back or the title button records usage time
 * before finishing.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.gallerymanager.gallery.app.imp.GalleryActivityProxy;
import com.tencent.gallerymanager.gallery.common.GalleryLog;
import com.tencent.gallerymanager.gallery.ui.RenderRoot;
import com.tencent.twisper.data.SafeCodeStore;
import com.tencent.twisper.data.TimelineDataAdapter;
import com.tencent.twisper.activity.view.HomeTipsCallback;
import com.tencent.twisper.activity.view.HomeView;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.LogicManager;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;

public class TwisperHomePage extends GalleryActivityProxy implements
        View.OnClickListener, HomeTipsCallback {

    private static final String TAG = "TWOpengl";

    private static final int REQUEST_CODE_PICTURE = 100;

    private static final int REQUEST_CODE_PHOTO_SELECT = 101;

    private static final int REQUEST_CODE_PHOTO_SEARCH = 102;

    private static final int MSG_SENSOR_SHAKE = 1;

    private static final int FILTER_TIME = 5;

    private Handler mMainHandler;

    private SensorManager mSensorManager;

    float gravity[] = { 0.0f, 0.0f, 0.0f };

    int mAcceFilterTime = 0;

    float linear_acceleration[] = new float[3];

    private Uri mRequestUri;

    private TextView mUnReadCounter;

    HomeView mHomeView;

    private TimelineDataAdapter mDataAdapter;

    private FrameLayout mMoreLayout;

    private View mAroundView;

    private View mMyTwisperView;

    private View mPostTwisperView;

    private View mTwisperMsg;

    private View mLocationView;

    private int mSlideCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.tw_home_page_opengl);

        // set listeners
        mAroundView = findViewById(R.id.home_title_around);

        mMyTwisperView = findViewById(R.id.home_around_secret);
        mMyTwisperView.setOnClickListener(this);

        mPostTwisperView = findViewById(R.id.home_around_post);
        mPostTwisperView.setOnClickListener(this);

        mTwisperMsg = findViewById(R.id.home_around_message);
        mTwisperMsg.setOnClickListener(this);

        mUnReadCounter = (TextView) findViewById(R.id.txt_total_unread);

        // mHandler is built by a field initializer, so it already exists when onCreate runs, even
        // though it is declared at the end of the class; the adapter and the view share the same
        // gallery instance.
        mDataAdapter = new TimelineDataAdapter(mAbsGallery, mHandler);
        mHomeView = new HomeView(mAbsGallery, mDataAdapter);
        mHomeView.setTipsCallback(this);

        mMoreLayout = (FrameLayout) findViewById(R.id.tw_item_op_more);
        mMoreLayout.findViewById(R.id.home_more_action_chat_layout).setOnClickListener(this);
        mMoreLayout.findViewById(R.id.home_more_action_report_layout).setOnClickListener(this);
        mMoreLayout.findViewById(R.id.home_more_action_cancel).setOnClickListener(this);

        findViewById(R.id.home_title_back).setOnClickListener(this);

        // Makes the home view the content drawn by the gallery's render root; resume and pause
        // later reach it under that root's render-thread lock.
        mAbsGallery.getRenderRoot().setContentPane(mHomeView);

        // register for missions
        IntentFilter filter = new IntentFilter();
        // Each action added here needs a branch in handleIntent; both unread-count actions are
        // listed: the action_ one asks for a fresh count, the mission_ one carries the counter
        // extra.
        filter.addAction("mission_loadHomePage");
        filter.addAction("mission_comment_Whisper");
        filter.addAction("mission_post_whisper");
        filter.addAction("mission_delete_whisper");
        filter.addAction("mission_prize_whisper");
        filter.addAction("mission_read_chat_dynamic_unread_num");
        filter.addAction("action_read_chat_dynamic_unread_num");
        RegisterForMission(filter);

        // Only the manager is fetched here; the accelerometer listener is registered in onResume
        // and removed in onPause, so the sensor is not listened to while the screen is paused.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Paired with setHomePageShowing(false) in onDestroy.
        app.setHomePageShowing(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, with no action taken.
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The action is compared with equals, so every intent delivered here must carry a non-null
        // action.
        String action = intent.getAction();
        if (action.equals("mission_loadHomePage")) {
            // On a failed load the adapter is told, the view drops its loading state and resets,
            // and the error view is shown; returning here keeps the failed intent's extras from
            // being read.
            if (IntentErrorChecker.hasError(intent)) {
                mDataAdapter.onLoadFailed();
                mHomeView.hideLoading();
                mHomeView.resetView();
                showErrorView();
                return;
            }
            ArrayList footprints = intent
                    .getParcelableArrayListExtra("data");
            boolean hasMore = intent.getBooleanExtra("hasMore", false);
            // A null or empty list adds nothing and is only logged.
            if (footprints != null && footprints.size() > 0) {
                mDataAdapter.addItems(footprints);
            } else {
                DebugLog.logWeiboDebug("TwisperHomePage Load INVALID timeline ...");
            }
        } else if (action.equals("mission_comment_Whisper")) {
            long wid = intent.getExtras().getLong("wid");
            // A ret of 0 marks success; only then is the comment count for wid raised.
            if (intent.getExtras().getInt("ret") == 0) {
                mDataAdapter.increaseCommentCount(wid);
            }
        } else if (action.equals("mission_prize_whisper")) {
            long wid = intent.getExtras().getLong("wid");
            // The prize extra is passed straight to updatePraise as its second argument, and only
            // when isOk is true.
            boolean isUndo = intent.getExtras().getBoolean("prize");
            boolean ret = intent.getExtras().getBoolean("isOk");
            if (ret) {
                mDataAdapter.updatePraise(wid, isUndo);
            }
        } else if (action.equals("mission_post_whisper")) {
            // The safe-code tip appears once: the first successful post marks the key, and later
            // posts find it marked and skip the tip.
            if (intent.getExtras().getInt("ret") == 0
                    && !SafeCodeStore.getInstance().isMarked("safe_code_show")) {
                SafeCodeStore.getInstance().mark("safe_code_show");
                showSafeCodeTips();
            }

            // Same check as in onResume: the my-whisper button is selected while the current
            // account has at least one whisper, e.g. a count of 2 selects it and 0 clears it.
            if (((LogicManager) app).getWhisperStore().getWhisperCount(((LogicManager) app).getAccount().userId) > 0) {
                mMyTwisperView.setSelected(true);
            } else {
                mMyTwisperView.setSelected(false);
            }
        } else if (action.equals("mission_delete_whisper")) {
            boolean success = intent.getExtras().getBoolean("success");
            long wid = intent.getExtras().getLong("wid");
            if (success) {
                mDataAdapter.removeItem(wid);
            }
        } else if (action.equals("action_read_chat_dynamic_unread_num")) {
            toGetUnreadNum();
        } else if (action.equals("mission_read_chat_dynamic_unread_num")) {
            String counter = intent.getStringExtra("counter");
            // A null or empty counter hides the badge; any other string, such as "3", is shown as
            // is.
            if (TextUtils.isEmpty(counter)) {
                mUnReadCounter.setVisibility(View.GONE);
            } else {
                mUnReadCounter.setVisibility(View.VISIBLE);
                mUnReadCounter.setText(counter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        app.stopTiming();
        // Elapsed milliseconds since the app's start time are added to the current account's
        // total.
        long playTime = System.currentTimeMillis() - app.getStartTime();
        app.addUseTime(app.getAccount().userId, playTime);
        // The value read back from getUseTime after the add is converted to seconds with
        // truncation, e.g. 95,500 ms gives 95, and reported under action 1.
        int todayAdd = (int) (app.getUseTime(app.getAccount().userId) / 1000L);
        StatReporter.reportAction(1, todayAdd);
        finish();
    }

    @Override
    protected void onResume() {
        RenderRoot lock = mAbsGallery.getRenderRoot();
        // The data adapter resumes outside the lock; only the view drawn by the render thread is
        // resumed while the lock is held.
        mDataAdapter.resume();

        // lock render thread
        lock.lockRenderThread();
        // The finally block releases the lock even if resume throws, so the render thread is not
        // left blocked.
        try {
            mHomeView.resume();
        } finally {
            lock.unlockRenderThread();
        }

        super.onResume();

        if (((LogicManager) app).getWhisperStore().getWhisperCount(((LogicManager) app).getAccount().userId) > 0) {
            mMyTwisperView.setSelected(true);
        } else {
            mMyTwisperView.setSelected(false);
        }
        // Requests a fresh unread count; the badge changes when an intent with the mission_ action
        // and a counter extra reaches handleIntent.
        toGetUnreadNum();
        findViewById(R.id.tw_error_refresh).setVisibility(View.GONE);
        // Registered on every resume and removed on every pause, so the listener is attached only
        // while the screen is in front.
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        GalleryLog.write("TwisperHomePage", "onPause");

        // Unlike onResume, the superclass is paused before the adapter and the view.
        super.onPause();

        RenderRoot lock = mAbsGallery.getRenderRoot();
        mDataAdapter.pause();

        lock.lockRenderThread();
        try {
            mHomeView.pause();
        } finally {
            lock.unlockRenderThread();
        }

        // The tip and error overlays are hidden so they are not still showing when the screen
        // comes back.
        findViewById(R.id.code_tips).setVisibility(View.GONE);
        findViewById(R.id.tw_error_refresh).setVisibility(View.GONE);
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    protected void onDestroy() {
        app.setHomePageShowing(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the photo picker that starts a new post; the post button leads here.
     */
    public void showSelectDialog() {
        Intent intent = new Intent(TwisperHomePage.this,
                TWWritePhotoSelectActivity.class);
        startActivity(intent);

    }

    @Override
    public void showFlipTips() {
        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise, so each of these show methods can be called from any thread.
        runOnUiThread(new FlipTipsRunnable(this));
    }

    public void showSafeCodeTips() {
        runOnUiThread(new SafeCodeTipsRunnable(this));
    }

    public void showHandShakeTips() {

        runOnUiThread(new HandShakeTipsRunnable(this));
    }

    public void showErrorView() {
        runOnUiThread(new ErrorViewRunnable(this));
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one view id and returns; an unmatched id does nothing.
        if (v.getId() == R.id.home_around_secret) {
            Intent intent = new Intent(v.getContext(), Gallery.class);
            v.getContext().startActivity(intent);
            return;
        }

        if (v.getId() == R.id.home_around_message) {
            Intent intent = new Intent(v.getContext(), TWMessageActivity.class);
            v.getContext().startActivity(intent);
            return;
        }

        if (v.getId() == R.id.home_around_post) {
            showSelectDialog();
            return;
        }

        if (v.getId() == R.id.home_more_action_chat_layout) {
            // Chat and report act on the item the home view currently shows, then hide the more
            // panel that onItemClickMore opened.
            TWImgItemMoreActivity.openChat(this, mHomeView.current());
            mMoreLayout.setVisibility(View.GONE);
            return;
        }

        if (v.getId() == R.id.home_more_action_report_layout) {
            TWImgItemMoreActivity.showReportDialog(this, mHomeView.current());
            mMoreLayout.setVisibility(View.GONE);
            return;
        }

        if (v.getId() == R.id.home_more_action_cancel) {
            mMoreLayout.setVisibility(View.GONE);
            return;
        }

        if (v.getId() == R.id.home_title_back) {
            // Reuses onBackPressed so leaving through the title button records usage time the same
            // way.
            onBackPressed();
            return;
        }

    }

    /**
     * The (View) parameter gives this the public void signature that a layout onClick attribute
     * needs; the view itself is not read.
     */
    public void jumpToAround(View v) {
        Intent intent = new Intent(this, TWAroundActivity.class);
        startActivity(intent);
    }

    public void jumpToHotTimeline(View v) {
        Intent intent = new Intent(this, TWHotWisperActivity.class);
        startActivity(intent);
    }

    public void onItemClickMore() {
        // The panel is made visible before the fade-in starts so the animation is drawn; the chat,
        // report and cancel buttons hide it again.
        mMoreLayout.setVisibility(View.VISIBLE);
        Animation animation = null;
        animation = AnimationUtils.loadAnimation(this, R.anim.fading_in);
        mMoreLayout.startAnimation(animation);
    }

    private void toGetUnreadNum() {
        // Sends the request under the same action that handleIntent reads the counter from;
        // unread_type 0 is passed unchanged.
        Intent intent = new Intent("mission_read_chat_dynamic_unread_num");
        intent.putExtra("unread_type", 0);
        app.sendMission(intent);
    }

    /**
     * Built during construction, before onCreate hands it to the TimelineDataAdapter.
     */
    Handler mHandler = new HomeMessageHandler(this);

    /**
     * Holds this activity; registered in onResume and unregistered in onPause.
     */
    private SensorEventListener mSensorEventListener = new HomeSensorListener(
            this);
}

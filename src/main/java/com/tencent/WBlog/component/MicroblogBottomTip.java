/*
 * Shows a dismissible tip bar that slides up from the bottom of a host container, displays one
 * line of text, links the whole bar to a URL and hides itself after a delay. showTip chooses the
 * source by type. Feed and message tips come from the tip manager and are limited to one a day
 * each, using times kept in the preference store. Push tips are first stored by updatePushTips and
 * then shown once by showPushTips. Every display path goes through showTipWithLink and
 * scheduleAutoHide, which posts MSG_HIDE to handler, and removeAllTips cancels it; setContainer
 * must be called before any show or hide.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.TipInfoManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.TipInfo;
import com.tencent.weibo.cannon.YellowTips;
import com.tencent.weibo.stat.StatReporter;

import java.util.Date;

public class MicroblogBottomTip extends LinearLayout {

    /**
     * Code of the message that scheduleAutoHide posts to handler as the auto-hide request and that
     * removeAllTips cancels.
     */
    private static final int MSG_HIDE = 1;

    /**
     * Delay in milliseconds (10 s) before a feed or message tip is asked to hide.
     */
    private static final int AUTO_HIDE_DELAY = 10000;

    private static final int PUSH_SHOW_DURATION = 5000; // 推送的tips显示5秒钟

    private TextView contentText = null;

    private ImageView closeButton = null;

    private View rootView = null;

    private MicroblogAppInterface appInterface = null;

    private TipInfoManager tipManager = null;

    private Animation hideAnimation = null;

    private AnimationSet animationSet = null;

    private LayoutAnimationController layoutAnimation;

    private ImageView iconView;

    /**
     * Pixel height read from the tip_toast_height dimension; show adds it to the container's top
     * to get the slide-in start offset.
     */
    private float toastHeight;

    public static final int TYPE_PUSH = 100;

    public static final int TYPE_FEED = 2;

    public static final int TYPE_MESSAGE = 3;

    BottomTipActions tipListener;

    /**
     * Receives the delayed MSG_HIDE messages; it is built with a reference to this view.
     */
    Handler handler = new BottomTipHandler(this);

    /**
     * Task id of the last accepted push tip, copied in updatePushTips; showing the tip does not
     * clear it.
     */
    int taskId;

    Context context;

    ViewGroup container;

    /**
     * Push tip accepted by updatePushTips and waiting for showPushTips, which shows it once and
     * then sets this back to null.
     */
    private YellowTips pendingTips = null;

    /**
     * Both constructors do the same setup, so a change to one should be mirrored in the other.
     */
    public MicroblogBottomTip(Context context) {
        super(context);
        initViews();
        this.appInterface = MicroblogAppInterface.getInstance();
        tipManager = this.appInterface.getTipInfoManager();
        this.context = context;
        toastHeight = MicroblogAppInterface.getInstance().getApplicationContext().getResources()
                .getDimension(R.dimen.tip_toast_height);

    }

    public MicroblogBottomTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        this.appInterface = MicroblogAppInterface.getInstance();
        tipManager = this.appInterface.getTipInfoManager();
        this.context = context;
        toastHeight = MicroblogAppInterface.getInstance().getApplicationContext().getResources()
                .getDimension(R.dimen.tip_toast_height);
    }

    /**
     * Inflates the layout with this view as parent and attaches it, so the findViewById calls
     * below search that layout. The close button's listener and the hide animations are wired once
     * per instance here.
     */
    private void initViews() {
        tipListener = new BottomTipStatListener(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.microblogbottomtoastlayout, this, true);
        contentText = (TextView) findViewById(R.id.txtcontent);
        iconView = (ImageView) findViewById(R.id.wb_icon);

        closeButton = (ImageView) findViewById(R.id.closebtn);
        closeButton.setOnClickListener(new BottomTipClickListener(this));

        initAnimation();
    }

    private void initAnimation() {

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(hideAnimation);

        // The hide animation, wrapped in a set, becomes a layout animation whose children start
        // 0.5 of its duration apart.
        layoutAnimation = new LayoutAnimationController(animationSet, 0.5f);
    }

    private void setContentText(String text) {

        contentText.setText(text);
    }

    /**
     * False when setContainer has not been called, and also when either this view or its container
     * is not VISIBLE.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE && container != null
                && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Removing any pending MSG_HIDE before posting restarts the timer: a tip shown 3 s after
     * another hides 10 s after the second one, not 7 s later.
     */
    private void scheduleAutoHide(long delay) {
        show();
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, delay);
    }

    /**
     * Requires a container set through setContainer. This view becomes INVISIBLE while the
     * container becomes GONE and gives up its layout space. Any pending auto-hide is dropped so it
     * cannot fire later.
     */
    final void removeAllTips() {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo removeAllView");
        }

        setVisibility(View.INVISIBLE);
        container.setVisibility(View.GONE);

        if (handler.hasMessages(MSG_HIDE)) {
            handler.removeMessages(MSG_HIDE);
        }

    }

    /**
     * The same hide animation runs on this view and, through the layout animation, on its
     * children; a new listener is attached on each call.
     */
    final void hideWithAnimation() {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo hideAnimation77");
        }
        hideAnimation.setAnimationListener(new BottomTipAnimationListener(this));
        startAnimation(hideAnimation);
        setLayoutAnimation(layoutAnimation);
        startLayoutAnimation();
    }

    public void hide() {
        removeAllTips();
    }

    public void show() {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("MicroblogBottomTip", "rambo showAnim");
        }
        container.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // Starts container.getTop() + toastHeight pixels below its resting place and moves up to
        // 0; a top of 800 and a height of 48 start 848 px lower and decelerate over 1000 ms.
        Animation showAnim = new TranslateAnimation(0f, 0f, container.getTop() + toastHeight,
                0.0f);
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.setDuration(1000);
        showAnim.initialize(getWidth(), getHeight(), getWidth(), getHeight());
        startAnimation(showAnim);
    }

    /**
     * Types other than the three constants do nothing. TYPE_PUSH defers to showPushTips.
     */
    public void showTip(int type) {
        switch (type) {
            case TYPE_FEED:
                // The stored time is updated only after a tip is shown, so when getRandomTip
                // returns null the next call tries again on the same day.
                if (!TimeUtils
                        .isToday(appInterface.getPreferenceStore().getLastFeedTipTime(appInterface.getUinString()))) {
                    TipInfo tip = tipManager.getRandomTip(type);
                    if (tip != null) {
                        // Icon level 0 marks feed tips; message and push tips use level 1.
                        setIconLevel(0);
                        tipListener.onFirstAction();

                        showTipWithLink(tip.content, tip.url, type, AUTO_HIDE_DELAY);
                        appInterface.getPreferenceStore().setLastFeedTipTime(appInterface.getUinString(),
                                new Date().getTime());
                    }

                }
                break;

            case TYPE_MESSAGE:
                // Same rule as the feed case but with its own stored time, so a feed tip and a
                // message tip can both appear on one day.
                if (!TimeUtils.isToday(appInterface.getPreferenceStore().getLastMessageTipTime(appInterface.getUinString()))) {
                    TipInfo tip = tipManager.getRandomTip(type);
                    if (tip != null) {
                        setIconLevel(1);
                        tipListener.onSecondAction();
                        showTipWithLink(tip.content, tip.url, type, AUTO_HIDE_DELAY);
                        appInterface.getPreferenceStore().setLastMessageTipTime(appInterface.getUinString(),
                                new Date().getTime());
                    }

                }
                break;

            case TYPE_PUSH:
                showPushTips();
                break;

            default:
                break;
        }

    }

    /**
     * 处理YellowTips 推送下来的tips 处理函数
     */
    public boolean updatePushTips() {
        boolean isUpdate = false;
        YellowTips tips = appInterface.getYellowTipManager().pollTips();
        // A polled tip is kept only when both its description and its URL are non-empty. Otherwise
        // pendingTips keeps whatever it already held and false is returned.
        if (tips != null && !TextUtils.isEmpty(tips.pageDesc) && !TextUtils.isEmpty(tips.pageUrl)) {
            pendingTips = tips;
            taskId = tips.taskId;
            isUpdate = true;
            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("tips", "rambo hashPushYellowTips update tips=" + tips.pageDesc);
            }
        }
        return isUpdate;
    }

    public void showPushTips() {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("tips",
                    "rambo showPushYelloTips tips=" + (pendingTips != null ? "not null" : "null"));
            if (pendingTips != null) {
                DebugLog.logDebug("tips", "rambo showPushYelloTips title=" + pendingTips.pageDesc
                        + ", tips.pageUrl=" + pendingTips.pageUrl);
            }
        }

        // Nothing happens when no tip is pending or when its text or URL is empty.
        if (pendingTips != null && !TextUtils.isEmpty(pendingTips.pageDesc)
                && !TextUtils.isEmpty(pendingTips.pageUrl)) {

            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("tips", "rambo showPushYelloTips");
            }
            setIconLevel(1);
            // Push tips hide after PUSH_SHOW_DURATION instead of the AUTO_HIDE_DELAY used for feed
            // and message tips.
            showTipWithLink(pendingTips.pageDesc, pendingTips.pageUrl, TYPE_PUSH,
                    PUSH_SHOW_DURATION);
            StatReporter.reportExposure(pendingTips.taskId, 3);

            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("YellowTips",
                        "rambo YELLOW_TIPS_SHOW, taskId=" + pendingTips.taskId);
            }

            // Clearing after the exposure report keeps the same push tip from being shown or
            // reported twice.
            pendingTips = null;

            if (DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug("tips", "rambo showPushYelloTips clear tips");
            }

        }

    }

    /**
     * The click listener on the whole bar is replaced on each call, so it carries this tip's URL
     * and type.
     */
    private void showTipWithLink(String text, final String url, final int type, long delay) {
        setContentText(text);

        scheduleAutoHide(delay);
        rootView.setOnClickListener(new YellowTipClickListener(this, url, type));

    }

    /**
     * Must be called before show, hide or removeAllTips, which dereference the container without a
     * null check.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void setIconLevel(int level) {
        iconView.setImageLevel(level);
    }

}

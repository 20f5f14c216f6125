/*
 * Shows a tip bar that slides down from the top of a host container, displays a line of text
 * linked to a URL, and asks handler to hide it 10 s later. showTip sets the text, animation, timer
 * and click target together. hideTip, also reached through dismiss, hides the bar and its
 * container and saves tipShowing to preferences. loadTip fetches a random top tip into currentTip,
 * and scheduleDismiss posts a delayed runnable. setContainer must be called before showing or
 * hiding.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Handler;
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
import com.tencent.weibo.cannon.TipInfo;

import java.util.Date;

/**
 * 从顶部滑入的提示条
 * 
 */
public class MicroblogTopTip extends LinearLayout {

    public static final int TYPE_TOP = 1;

    private static final int MSG_HIDE = 1;

    private static final int AUTO_HIDE_DELAY = 10000;

    private TextView contentText = null;

    private ImageView closeButton = null;

    private View rootView = null;

    MicroblogAppInterface appInterface = null;

    private TipInfoManager tipManager = null;

    private Animation hideAnimation = null;

    private AnimationSet animationSet = null;

    private LayoutAnimationController layoutAnimation;

    private float toastHeight;

    Context context;

    /**
     * Written to preferences for the current user by hideTip, then reset to false.
     */
    boolean tipShowing = false;

    ViewGroup container;

    TopTipActions tipListener;

    private Handler handler = new TopTipHandler(this);

    /**
     * Filled by loadTip from the tip manager.
     */
    TipInfo currentTip;

    public MicroblogTopTip(Context context) {
        super(context);
        initViews();
        this.appInterface = MicroblogAppInterface.getInstance();
        tipManager = this.appInterface.getTipInfoManager();

        this.context = context;

        toastHeight = MicroblogAppInterface.getInstance().getApplicationContext()
                .getResources().getDimension(R.dimen.tip_toast_height);

    }

    public MicroblogTopTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        this.appInterface = MicroblogAppInterface.getInstance();
        tipManager = this.appInterface.getTipInfoManager();
        this.context = context;
        toastHeight = MicroblogAppInterface.getInstance().getApplicationContext()
                .getResources().getDimension(R.dimen.tip_toast_height);
    }

    private void initViews() {
        tipListener = new TopTipStatListener(this);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.microblogtoptoastlayout, this, true);
        contentText = (TextView) findViewById(R.id.txtcontent);

        closeButton = (ImageView) findViewById(R.id.closebtn);
        closeButton.setOnClickListener(new TopTipClickListener(this));

        initAnimation();
    }

    private void initAnimation() {

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_out);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(hideAnimation);

        layoutAnimation = new LayoutAnimationController(animationSet, 0.5f);
    }

    private void setContentText(String text) {

        contentText.setText(text);
    }

    /**
     * Clearing any pending MSG_HIDE first restarts the 10 s timer when a tip is shown while
     * another is still up.
     */
    private void showAndScheduleHide() {
        showAnimation();
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, AUTO_HIDE_DELAY);
    }

    /**
     * Requires a container. Both views become GONE and the pending auto-hide is dropped.
     * tipShowing is saved for the current user before being cleared.
     */
    final void hideTip() {

        setVisibility(View.GONE);
        container.setVisibility(View.GONE);

        if (handler.hasMessages(MSG_HIDE)) {
            handler.removeMessages(MSG_HIDE);
        }

        appInterface.getPreferenceStore().setLatestClickStatusOfRemindToast(appInterface.getUinString(), tipShowing);
        tipShowing = false;
    }

    /**
     * A new listener is attached to the hide animation on each call. Unlike the bottom tip, this
     * view itself is not animated; only the layout animation runs.
     */
    final void startHideAnimation() {
        hideAnimation.setAnimationListener(new TopHideAnimationListener(this));
        setLayoutAnimation(layoutAnimation);
        startLayoutAnimation();
    }

    public void dismiss() {
        hideTip();
    }

    private void showAnimation() {
        container.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // The negative offset starts the view above its resting place: with a container top of 0
        // and a height of 48, it slides down 48 px over 1000 ms.
        Animation showAnim = new TranslateAnimation(0f, 0f,
                -(container.getTop() + toastHeight), 0f);
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.setDuration(1000);
        showAnim.initialize(getWidth(), getHeight(), getWidth(), getHeight());
        startAnimation(showAnim);
    }

    /**
     * The click listener on the whole bar is rebuilt on each call with this tip's URL.
     */
    final void showTip(String title, final String url, final int type) {
        setContentText(title);
        showAndScheduleHide();
        rootView.setOnClickListener(new TopTipLinkClickListener(this, url));

    }

    private void loadTip() {
        if (currentTip != null) {
            currentTip = null;
        }
        // Asks for a random TYPE_TOP tip, passing the current time in milliseconds.
        currentTip = tipManager.getRandomTipSince(TYPE_TOP, new Date().getTime());

    }

    public boolean canShowTip() {
        return false;
    }

    public void scheduleDismiss() {
        // Posts a TopTipRetryRunnable on this view's message queue to run 1200 ms later.
        postDelayed(new TopTipRetryRunnable(this), 1200);

    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}

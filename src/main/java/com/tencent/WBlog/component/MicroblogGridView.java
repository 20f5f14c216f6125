/*
 * Builds the profile grid of four tappable cells and styles them through the app's skin manager.
 * Three cells hold formatted counts; the fourth is the album cell with a new-item badge. A skin
 * observer is registered while the view is attached, so a skin change re-runs applyTheme.
 * bindActions stores a key/value pair and attaches a click listener to each cell, while
 * resetCounts blanks the counts and removes three of those listeners. The count setters and
 * setAlbumCount only update text.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.WBlogUtils;

/**
 * 主界面grid区域组件
 * 
 */
public class MicroblogGridView extends LinearLayout implements SkinChangeListener {

    // 副标题
    private TextView broadcastTextView;

    private TextView listenerTextView;

    private TextView listenTextView;

    private TextView albumTextView;

    // 内容数值
    private TextView broadcastCountView;

    private TextView listenerCountView;

    private TextView listenCountView;

    // 视图
    private View rootView;

    private View leftView;

    private View middleView;

    private View rightView;

    private View albumView;

    private ImageView albumIcon;

    private ImageView newAlbumBadge;

    // 外部参数
    String extraKey;

    /**
     * Set together with extraKey, only through setExtras. Both are package-visible, so classes in
     * this package can read them.
     */
    String extraValue;

    MicroblogAppInterface appInterface;

    /**
     * 构造
     */
    public MicroblogGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MicroblogGridView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs in order: inflate, find each cell and its children, set the badge from the stored album
     * flag, then applyTheme. applyTheme needs every view found above to be non-null, so it must
     * stay last.
     */
    private void initView() {
        appInterface = MicroblogAppInterface.getInstance();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.microblog_gridview, this, true);
        setFocusable(true);

        leftView = findViewById(R.id.ll_left);
        middleView = findViewById(R.id.ll_middle);
        rightView = findViewById(R.id.ll_right);
        albumView = findViewById(R.id.ll_microablum_right);

        // Each cell can take focus on its own, as well as the grid as a whole.
        leftView.setFocusable(true);
        middleView.setFocusable(true);
        rightView.setFocusable(true);
        albumView.setFocusable(true);

        broadcastCountView = (TextView) leftView.findViewById(R.id.tv_broadcast_count);
        broadcastTextView = (TextView) leftView.findViewById(R.id.tv_broadcast_txt);

        // 我的听众
        listenerCountView = (TextView) middleView.findViewById(R.id.tv_listener_count);
        listenerTextView = (TextView) middleView.findViewById(R.id.tv_listener_txt);

        listenCountView = (TextView) rightView.findViewById(R.id.tv_listen_count);
        listenTextView = (TextView) rightView.findViewById(R.id.tv_listen_txt);

        albumIcon = (ImageView) albumView.findViewById(R.id.microblum_icon);
        albumTextView = (TextView) albumView.findViewById(R.id.microablum_txt);
        newAlbumBadge = (ImageView) albumView.findViewById(R.id.new_microablum);
        // The badge is visible only while the preference store reports the album flag set;
        // refreshAlbumBadge repeats this check later.
        if (appInterface.getPreferenceStore().isMicroAlbum()) {
            newAlbumBadge.setVisibility(View.VISIBLE);
        } else {
            newAlbumBadge.setVisibility(View.GONE);
        }

        applyTheme();

    }

    /**
     * A single instance for the view's life, so the observer passed to unregister is the same one
     * that was registered.
     */
    private StringCallback skinObserver = new GridSkinListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so skin changes reach the view while it is in a window;
        // onDetachedFromWindow removes it again.
        appInterface.getSkinManager().getListeners().register(skinObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        appInterface.getSkinManager().getListeners().unregister(skinObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Backgrounds, images and text colors all go through the skin manager by resource id. A skin
     * change only needs this method re-run, which onSkinChanged does.
     */
    public void applyTheme() {

        appInterface.getSkinManager().setSkinBackground(leftView, R.drawable.btnbar_fristrow_l_selector);
        appInterface.getSkinManager().setSkinBackground(albumView, R.drawable.btnbar_fristrow_r_selector);
        appInterface.getSkinManager().setSkinBackground(middleView, R.drawable.btnbar_secondrow_l_selector);
        appInterface.getSkinManager().setSkinBackground(rightView, R.drawable.btnbar_secondrow_r_selector);

        // 微相册
        appInterface.getSkinManager().setSkinImage(albumIcon, R.drawable.wb_icon_microalbum);
        appInterface.getSkinManager().setSkinImage(newAlbumBadge, R.drawable.wb_icon_new02);

        appInterface.getSkinManager().setSkinTextColor(broadcastCountView, R.color.btnbar_count_text_selector);
        appInterface.getSkinManager().setSkinTextColor(listenerCountView, R.color.btnbar_count_text_selector);
        appInterface.getSkinManager().setSkinTextColor(listenCountView, R.color.btnbar_count_text_selector);

        // 副标题
        appInterface.getSkinManager().setSkinTextColor(broadcastTextView, R.color.user_text_desc);
        appInterface.getSkinManager().setSkinTextColor(listenerTextView, R.color.user_text_desc);
        appInterface.getSkinManager().setSkinTextColor(listenTextView, R.color.user_text_desc);
        appInterface.getSkinManager().setSkinTextColor(albumTextView, R.color.user_text_desc);

    }

    @Override
    public void onSkinChanged() {
        applyTheme();
    }

    /**
     * 设置发表数
     * 
     * @param count
     */
    public void setBroadcastCount(long count) {
        // Formatting of the number is left to WBlogUtils.formatLongValue; the three count setters
        // differ only in their target view.
        broadcastCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
    }

    /**
     * 设置听众数
     * 
     * @param count
     */
    public void setListenerCount(long count) {
        listenerCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
    }

    /**
     * 设置关注数
     * 
     * @param count
     */
    public void setListenCount(long count) {
        listenCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
    }

    public void refreshAlbumBadge() {
        if (appInterface.getPreferenceStore().isMicroAlbum()) {
            newAlbumBadge.setVisibility(View.VISIBLE);
        } else {
            newAlbumBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the extras first, then gives each of the four cells a new click listener built with
     * this view. resetCounts later removes three of them, so this must be called again to restore
     * them.
     */
    public void bindActions(String k, String v) {
        setExtras(k, v);

        leftView.setOnClickListener(new GridPublishClickListener(this));

        middleView.setOnClickListener(new GridFansClickListener(this));

        rightView.setOnClickListener(new GridFollowingsClickListener(this));

        albumView.setOnClickListener(new GridGalleryClickListener(this));

    }

    public void setExtras(String k, String v) {
        extraKey = k;
        extraValue = v;
    }

    /**
     * tv_count is looked up on each call. A count of 0 or less hides it, 1 to 99 shows text such
     * as "+5", and 100 or more shows "+N".
     */
    public void setAlbumCount(long count) {
        TextView countView = (TextView) findViewById(R.id.tv_count);
        if (count <= 0) {
            countView.setVisibility(View.GONE);
            return;
        } else if (count <= 99) {
            countView.setText("+" + count);
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setText("+N");
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the nouse string in all three count views and detaches their click listeners; the album
     * cell keeps its text and its listener.
     */
    public void resetCounts() {

        String empty = getContext().getString(R.string.nouse);

        broadcastCountView.setText(empty);
        leftView.setOnClickListener(null);

        listenerCountView.setText(empty);
        middleView.setOnClickListener(null);

        listenCountView.setText(empty);
        rightView.setOnClickListener(null);
    }

    /**
     * Looks the four subtitle views up again under rootView and reassigns their strings, so they
     * show the current resource values.
     */
    public void refreshTexts() {
        TextView publish = (TextView) rootView.findViewById(R.id.tv_broadcast_txt);
        publish.setText(R.string.grid_broadcast);

        TextView gallery = (TextView) rootView.findViewById(R.id.microablum_txt);
        gallery.setText(R.string.micro_ablum);

        TextView fans = (TextView) rootView.findViewById(R.id.tv_listener_txt);
        fans.setText(R.string.grid_listener);

        TextView followings = (TextView) rootView.findViewById(R.id.tv_listen_txt);
        followings.setText(R.string.grid_listen);

    }
}

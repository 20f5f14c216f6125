/*
 * Shows a swipeable full-screen set of images from the intent's URL list, starting at the given
 * position, with a like button and a save-to-gallery button for the current image. onCreate
 * registers a message-manager callback, reads the list, runs the subclass hooks onSubCreate and
 * getLayout, then initView builds the pager, one indicator dot per page and the buttons' first
 * state. Like state is cached per message id in mLikeDatas, and each like request id is recorded
 * in mLikeRequest against its message id. onDestroy unregisters the callback and pager listeners
 * and trims the image cache.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.DownloadSuccessListener;
import com.tencent.WBlog.adapter.ImagePagerAdapter;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.local.LikeData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageZoomActivity extends BaseActivityForProcess implements View.OnClickListener,
        DownloadSuccessListener {

    protected MyViewPager mViewPager;

    protected View mBottomBar;

    protected View mBtnLeft;

    protected ImageView mLikeBtnImg;

    protected TextView mLikeBtnTxt;

    protected View mBtnRight;

    protected ImageView mBtnRightImg;

    protected ImagePagerAdapter mPagerAdapter;

    protected List<ImageInfo> mImageInfos = null;

    private int mSize;

    protected int mCurrentPosition;

    /**
     * Like state per message id, filled by checkLikeButton and toggled locally by clickLikeButton.
     */
    protected HashMap<Long, LikeData> mLikeDatas = new HashMap<Long, LikeData>();

    /**
     * Maps each like request id returned by the message manager to the message id it was sent for.
     */
    protected HashMap<Integer, Long> mLikeRequest = new HashMap<Integer, Long>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which getLayout calls below, since window features
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mCurrentPosition = getIntent().getIntExtra("microblog.intent.extra.URLLIST_POS", 0);
        mImageInfos = (List<ImageInfo>) getIntent().getSerializableExtra("microblog.intent.extra.URLLIST");
        // The callback field is set by its initializer, so it already exists when registered here.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        // mImageInfos must be non-null here; the list and start position come from the caller's
        // intent.
        mSize = mImageInfos.size();
        onSubCreate();
        // getLayout must set the content view before initView looks up views, and
        // registerListeners needs the adapter that initView creates.
        getLayout();
        initView();
        mPagerAdapter.registerListeners();
    }

    /**
     * Hook for subclasses, run before the layout is set.
     */
    protected void onSubCreate() {

    }

    /**
     * Subclasses can override this to use another layout.
     */
    protected void getLayout() {
        setContentView(R.layout.wblogzoom);
    };

    /**
     * Empty and without a super call, so no instance state, view state included, is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Hook for subclasses; initView calls it after the starting page is set up.
     */
    protected void happenPageChange() {
    }

    protected void initView() {
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        mBottomBar = findViewById(R.id.bottomBar);
        mBtnLeft = findViewById(R.id.btnLeft);
        mLikeBtnImg = (ImageView) findViewById(R.id.like_img);
        mLikeBtnTxt = (TextView) findViewById(R.id.like_txt);
        mBtnRight = findViewById(R.id.btnRight);
        mBtnRightImg = (ImageView) findViewById(R.id.btnRight_img);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        mPagerAdapter = new ImagePagerAdapter(this, mImageInfos, mViewPager, this);
        mPagerAdapter.setGalleryView(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setItemTapListener(new PageTapListener(this));

        LinearLayout mPoint = (LinearLayout) findViewById(R.id.ly_pager_point);
        // One LayoutParams instance is shared by all dots: 7dp squares with 5dp side margins.
        LayoutParams mPointDotParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mPointDotParams.leftMargin = (int) ViewUtils.dipToPx(5.0F);
        mPointDotParams.rightMargin = (int) ViewUtils.dipToPx(5.0F);
        mPointDotParams.height = (int) ViewUtils.dipToPx(7.0F);
        mPointDotParams.width = (int) ViewUtils.dipToPx(7.0F);

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            ImageView blueDot = new ImageView(this);
            blueDot.setLayoutParams(mPointDotParams);
            // Each dot's id equals its page index, so a dot can be found with findViewById(index).
            blueDot.setId(i);
            if (i == 0) {
                blueDot.setBackgroundResource(R.drawable.wb_icon_headlist_nor);
            } else {
                blueDot.setBackgroundResource(R.drawable.wb_icon_headlist_across);
            }

            mPoint.addView(blueDot);
        }
        // Keeps the dot row drawn above the pager.
        mPoint.bringToFront();
        mViewPager.setOnPageChangeListener(new PageChangeListener(this));

        // Both the pager and the adapter get the start position before the first image's save and
        // like state are set.
        mViewPager.setCurrentItem(mCurrentPosition);
        mPagerAdapter.selectPosition(mCurrentPosition);
        mPagerAdapter.resumeAnimation();
        ImageInfo imageInfo = mImageInfos.get(mCurrentPosition);

        setSaveEnable(imageInfo.downloadSuccess);
        // Likes are keyed on the root message when rootMsgId is positive, otherwise on the message
        // itself.
        checkLikeButton(imageInfo.rootMsgId > 0 ? imageInfo.rootMsgId : imageInfo.msgId,
                imageInfo.url);
        happenPageChange();
        hideTopBar();
    }

    /**
     * A cache miss disables the like button and asks the message manager; a cached entry leaves
     * the enabled state as it is. If the data has no positive msgId, a like request with type 2 is
     * sent, the button is hidden and the request recorded; otherwise the data is cached and the
     * button shown without animation.
     */
    protected void checkLikeButton(long msgId, String url) {
        LikeData likeData = mLikeDatas.get(msgId);
        if (likeData == null) {
            mBtnLeft.setEnabled(false);
            likeData = mApp.getMessageManager().getLike(msgId, url);
        }
        if (likeData.msgId <= 0) {
            int requestId = mApp.getMessageManager().like(msgId, (byte) 2, url);
            mBtnLeft.setVisibility(View.GONE);
            // request like
            mLikeRequest.put(requestId, msgId);
        } else {
            mLikeDatas.put(likeData.msgId, likeData);
            mBtnLeft.setVisibility(View.VISIBLE);
            reflashBtnAnim(likeData.likeCount, likeData.iLike, false);
            mBtnLeft.setEnabled(true);
        }
    }

    /**
     * Acts only on cached data. The request carries the state before the toggle, 1 if liked and 0
     * if not, and the local state flips at once: liked with count 3 sends 1, then becomes unliked
     * with count 2. This method does not enable the button again.
     */
    protected void clickLikeButton(long msgId) {
        LikeData likeData = mLikeDatas.get(msgId);
        if (likeData != null) {
            int requestId = mApp.getMessageManager().like(msgId,
                    (byte) (likeData.iLike ? 1 : 0), "");
            mLikeRequest.put(requestId, msgId);

            likeData.iLike = !likeData.iLike;
            likeData.likeCount += (likeData.iLike ? 1 : -1);

            mBtnLeft.setEnabled(false);
            reflashBtnAnim(likeData.likeCount, likeData.iLike, true);
        }
    }

    protected void reflashBtnAnim(int count, boolean like, boolean animation) {
        // The text is set only for positive counts, so a count of 0 keeps the old number and
        // relies on hiding the text instead.
        if (count > 0) {
            mLikeBtnTxt.setText(count + "");
        }
        // reflash text and like_img
        if (animation) {
            // Shrinks the icon toward its center over 200ms; the listener is given like and count
            // to finish the update.
            ScaleAnimation animationImg = new ScaleAnimation(1, 0.02f, 1, 0.01f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationImg.setDuration(200);
            animationImg.setAnimationListener(new ImageZoomLikeAnimListener(this, like, count));

            mLikeBtnImg.startAnimation(animationImg);

            // At zero likes the number fades out over 500ms and is set to gone.
            if (count == 0) {
                AlphaAnimation animaionTxt = new AlphaAnimation(1, 0.01f);
                animaionTxt.setDuration(500);
                mLikeBtnTxt.setVisibility(View.GONE);
                mLikeBtnTxt.startAnimation(animaionTxt);
            }
        } else {
            // Without animation the icon and the text's visibility are set directly from like and
            // count.
            mLikeBtnImg.setBackgroundResource(like ? R.drawable.wb_album_icon_likeon
                    : R.drawable.wb_album_icon_likeoff);
            mLikeBtnTxt.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void hideTopBar() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft: {
                // like button
                ImageInfo imageInfo = mImageInfos.get(mCurrentPosition);
                long msgId = imageInfo.rootMsgId > 0 ? imageInfo.rootMsgId : imageInfo.msgId;
                clickLikeButton(msgId);
                break;
            }
            case R.id.btnRight: {
                ImageInfo imageInfo = mImageInfos.get(mCurrentPosition);
                // Saving needs the current image to be downloaded; a successful save disables the
                // button.
                if (imageInfo.downloadSuccess) {
                    boolean result = ImageUtils.saveImageToGallery(this, imageInfo, stores);
                    if (result)
                        setSaveEnable(false);
                } else {
                    Toast.makeText(this, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate before releasing pager images and trimming the
        // shared image cache.
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mPagerAdapter.unregisterListeners();
        mPagerAdapter.clearAll();
        // clear imagemanager cache
        MicroblogAppInterface.getInstance().getRemoteResourceManager().trimMemory();
        System.gc();
        super.onDestroy();
    };

    protected void show(View view, boolean fromLeft) {
        // fromLeft picks the starting visibility; fade then makes the view visible either way.
        view.setVisibility(fromLeft ? View.VISIBLE : View.INVISIBLE);
        fade(view, View.VISIBLE, 0f, 1.0f);
    }

    protected void hide(View view) {
        fade(view, View.INVISIBLE, 1.0f, 0f);
    }

    private void fade(View view, int visible, float startOffset, float endOffset) {
        // The final visibility is set right after the animation starts; a parent still draws a
        // child whose animation is running, so the fade-out in hide remains visible.
        AlphaAnimation animation = new AlphaAnimation(startOffset, endOffset);
        animation.setDuration(500);
        view.startAnimation(animation);
        view.setVisibility(visible);
    }

    /**
     * Passed to saveImageToGallery on each save.
     */
    protected ConcurrentHashMap<String, Integer> stores = new ConcurrentHashMap<String, Integer>();

    int mLastWorkspace = 0;

    @Override
    public void onDownloadSuccess(int position) {
        // Only a download of the page on screen enables saving.
        if (position == mCurrentPosition) {
            setSaveEnable(true);
        }
    }

    public void setSaveEnable(boolean b) {
        // Enables or disables the button and sets its image background and drawable to full alpha
        // 255, or half alpha 128 when disabled.
        mBtnRight.setEnabled(b);
        Drawable background = mBtnRightImg.getBackground();
        if (background != null) {
            background.setAlpha(b ? 255 : 128);
        }
        Drawable drawable = mBtnRightImg.getDrawable();
        if (drawable != null) {
            drawable.setAlpha(b ? 255 : 128);
        }
    }

    protected int msgType = ParameterEnums.MsgListType.MSG_MICROGALLERY.value();

    private MsgCallback mMessageManagerCallback = new ImageZoomLikeCallback(this);

}

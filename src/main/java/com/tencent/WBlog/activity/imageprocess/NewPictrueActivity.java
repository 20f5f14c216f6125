/*
 * A full-screen picture pager that is filled from the launching intent's picture list, with a dot
 * indicator, a save button and a like button. pasreIntent builds the adapter, drops video entries,
 * puts a passed-in bitmap into cache type 1 and preloads the rest, then works out the start index.
 * initLayout then wires the pager and reads the like state. The save button is enabled only once
 * the current page's image is downloaded, either on a page change or when a matching cache event
 * arrives. Closing fades the controls and ends the activity after the adapter's exit animation, or
 * at once if none runs.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PhotoSlipperAdapter;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.PicView;
import com.tencent.WBlog.component.StrinptTipsView;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.local.LikeData;

import java.util.ArrayList;
import java.util.Iterator;

public class NewPictrueActivity extends BaseActivityForProcess implements
        Animation.AnimationListener,
        com.tencent.WBlog.event.CacheEventListener,
        com.tencent.WBlog.event.UiEventListener {

    /**
     * Per-picture position arrays from the intent, handed straight to the adapter for its exit
     * animation.
     */
    private ArrayList<int[]> imagePos = null;
    private View cover;
    private View mSaveImage;
    private ImageView saveImg;
    int mLikeCount = 0;
    View mLikeBtn;
    ImageView mLikeBtnImg;
    TextView mLikeBtnText;
    boolean mILike = false;
    long mMsgId = 0;
    PhotoSlipperAdapter mAdapter;
    StrinptTipsView pointView;
    private MyViewPager mViewPager;
    /**
     * URL of the page on show, set by updateUrl and matched against cache events to re-enable
     * saving.
     */
    private String mCurrentUrl;
    private int startPos = 0;
    int currentPos;
    private boolean isDownloadSuc = false;
    private boolean isNeedLongClick = false;
    /**
     * Lets the fade-out and exit animation in finish run just once, however often finish is
     * called.
     */
    private boolean isKeyBackDownFirst = true;
    private com.tencent.WBlog.manager.callback.MsgCallback mMessageManagerCallback;
    private com.tencent.WBlog.activity.dialog.ConfirmDialog mDialog;
    private Handler mHandler = new Handler();
    private int mPicType;
    private PicInf mCurrentPicInf;
    ArrayList<PicInf> picInfolist;
    /**
     * Sequence number of the like request sent when no like data exists yet.
     */
    int mLikeSeq;

    public NewPictrueActivity() {
        mMessageManagerCallback = new NewPictrueLikeCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        mApp.getMessageDispatcher().addCacheListener(3014, this);
        setContentView(R.layout.picture_view);
        // pasreIntent must run first: it creates mAdapter and startPos, which initLayout uses, and
        // alphaInBg needs the cover view that initLayout finds.
        pasreIntent(getIntent());
        initLayout();
        alphaInBg();
        initEventLis();
    }

    private void initEventLis() {
        mApp.getMessageDispatcher().addUiListener(1100, this);
        mApp.getMessageDispatcher().addUiListener(1060, this);
    }

    private void removeEventLis() {
        mApp.getMessageDispatcher().removeUiListener(1100, this);
        mApp.getMessageDispatcher().removeUiListener(1060, this);
    }

    /**
     * Shows the like button only for a positive message id with a picture at currentPos and stored
     * like data. Otherwise the button stays hidden.
     */
    void fetchLikeData() {
        if (mMsgId > 0) {
            PicInf pic = mAdapter.getPicInf(currentPos);
            if (pic != null) {
                LikeData ld = mApp.getMessageManager()
                        .getLike(mMsgId, com.tencent.WBlog.utils.DisplayUtils.appendDefaultSize(pic.picUrl));
                if (ld.msgId > 0) {
                    mLikeBtn.setVisibility(View.VISIBLE);
                    mLikeCount = ld.likeCount;
                    mILike = ld.iLike;
                    reflashBtnAnim(false);
                } else {
                    // No like data is stored yet, so it is requested, the sequence is kept and the
                    // button stays hidden for now.
                    mLikeSeq = mApp.getMessageManager().like(mMsgId, (byte) 2, com.tencent.WBlog.utils.DisplayUtils.appendDefaultSize(pic.picUrl));
                    mLikeBtn.setVisibility(View.GONE);
                }
            } else {
                mLikeBtn.setVisibility(View.GONE);
            }
        } else {
            mLikeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mApp.getMessageDispatcher().removeCacheListener(3014, this);
        // Pager children are recycled last to first. Any exception is only printed, so the
        // listener removal and dialog cleanup below still run.
        try {
            for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
                View view = mViewPager.getChildAt(i);
                if (view instanceof PicView) {
                    ((PicView) view).recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageCacheEx mImageCacheEx = (ImageCacheEx) mApp.getRemoteResourceManager().cacheForType(8);
        mImageCacheEx.checkRelease();
        removeEventLis();
        hideDialog();
        super.onDestroy();
    }

    /**
     * Dismisses and drops the dialog, so a second call does nothing.
     */
    private void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    private void alphaInBg() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(500);
        cover.startAnimation(anim);
        cover.setVisibility(View.VISIBLE);
    }

    /**
     * Reads every extra before the layout exists. key_public defaults to true and becomes the
     * adapter's long-click flag.
     */
    private void pasreIntent(Intent intent) {
        isNeedLongClick = intent.getBooleanExtra(
                "key_public", true);
        mAdapter = new PhotoSlipperAdapter(this, true, isNeedLongClick);
        picInfolist = (ArrayList<PicInf>)intent.getSerializableExtra("microblog.intent.extra.PICINFOLIST");
        mCurrentPicInf = (PicInf) intent.getSerializableExtra("microblog.intent.extra.CURREN_PIC_INFO");
        imagePos = (ArrayList<int[]>) intent
                .getSerializableExtra("microblog.intent.extra.VIEW_POSITION_LIST");
        mAdapter.setImagePositions(imagePos);
        mMsgId = intent.getLongExtra("microblog.intent.extra.MSGID", 0);
        mPicType = getIntent().getIntExtra("microblog.intent.extra.TYPE",
                2);
        Parcelable obj = getIntent()
                .getParcelableExtra("microblog.intent.extra.DATA");
        // A bitmap passed in the intent wins over a file path, and either is cached only when the
        // current picture has a non-empty URL.
        if (obj != null && mCurrentPicInf != null && mCurrentPicInf.picUrl != null && mCurrentPicInf.picUrl.length() > 0) {
            Bitmap mHeadBmp = (Bitmap) obj;
            mApp.getRemoteResourceManager()
                    .cacheForType(1)
                    .put(com.tencent.WBlog.utils.WBlogUtils.buildAvatarUrl220(mCurrentPicInf.picUrl), mHeadBmp);
        } else if (getIntent().getStringExtra("microblog.intent.extra.DATA_PATH") != null && mCurrentPicInf != null && mCurrentPicInf.picUrl != null && mCurrentPicInf.picUrl.length() > 0) {
            Bitmap mHeadBmp = ImageUtils.decodeBitmap(getIntent().getStringExtra("microblog.intent.extra.DATA_PATH"), (BitmapFactory.Options) null);
            mApp.getRemoteResourceManager()
                    .cacheForType(1)
                    .put(com.tencent.WBlog.utils.WBlogUtils.buildAvatarUrl220(mCurrentPicInf.picUrl), mHeadBmp);
        }
        // The list is filtered in place, so the adapter and the dot count see only non-video
        // pictures.
        if (picInfolist != null) {
            RemoteResourceManager rrm = mApp.getRemoteResourceManager();
            ImageCache cache = rrm.cacheForType(1);
            for (Iterator<PicInf> it = picInfolist.iterator(); it.hasNext();) {
                PicInf pic = it.next();
                // Video entries are dropped through the iterator, and every remaining picture is
                // preloaded here.
                if (isVideoPic(pic)) {
                    it.remove();
                } else {
                    // Loads are started only for keys not already in the cache, so the seeded
                    // current picture is not fetched again.
                    if (!cache.containsKey(com.tencent.WBlog.utils.WBlogUtils.buildAvatarUrl220(pic.picUrl))) {
                        rrm.loadImage(com.tencent.WBlog.utils.WBlogUtils.buildAvatarUrl220(pic.picUrl),
                                1);
                    }
                }
            }
        }
        // Runs after the video filtering, so startPos indexes the filtered list.
        computeCurrentPos();
        mAdapter.setStartPosition(startPos);
    }

    // video thumbnails are marked with picXDPI == -111
    public boolean isVideoPic(PicInf mediaInfo) {
        return mediaInfo == null ? false : mediaInfo.picXDPI == -111;
    }

    /**
     * Takes the first entry whose URL equals the current picture's. For example, with [a, b, c]
     * and current b, startPos becomes 1. With no match or no data it stays 0.
     */
    private void computeCurrentPos() {
        if (picInfolist != null && mCurrentPicInf != null) {
            for (int i = 0; i < picInfolist.size(); i++) {
                PicInf pic = picInfolist.get(i);
                if (mCurrentPicInf.picUrl.equals(pic.picUrl)) {
                    startPos = i;
                    break;
                }
            }
        }
        currentPos = startPos;
    }

    /**
     * The size suffix follows whether the adapter holds the large image at currentPos, and GIFs
     * use cache type 5 instead of 8.
     */
    final void saveBitmap2Disk() {
        PicInf pic = mAdapter.getPicInf(currentPos);
        boolean fromR = mAdapter.isLargeImage(currentPos);
        if (pic != null) {
            ImageInfo image = new ImageInfo();
            image.url = pic.picUrl;
            if (fromR) {
                image.size = com.tencent.WBlog.utils.DisplayUtils.getSize2000Suffix();
            } else {
                image.size = com.tencent.WBlog.utils.DisplayUtils.getSize460Suffix();
            }
            image.cacheType = 8;
            if (pic.isGif == 1) {
                image.cacheType = 5;
            }
            com.tencent.weibo.stat.StatReporter.reportClick(370, 3702);
            // After a successful save the button is disabled until updateUrl or a cache event
            // enables it again.
            if (ImageUtils.saveImageToGallery(this, image, null)) {
                setSaveEnable(false);
            }
        }
    }

    private void initLayout() {
        cover = findViewById(R.id.cover);
        mSaveImage = findViewById(R.id.save);
        saveImg = ((ImageView) findViewById(R.id.saveimg));
        mSaveImage.setOnClickListener(new NewPictrueSaveClickListener(this));
        pointView = (StrinptTipsView) findViewById(R.id.point);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setPicInfoList(picInfolist);
        mAdapter.setOnFinishListener(new NewPictrueFinishListener(this));
        mLikeBtnImg = (ImageView) findViewById(R.id.like_img);
        mLikeBtnText = (TextView) findViewById(R.id.like_txt);
        mLikeBtn = findViewById(R.id.like);
        mLikeBtn.setOnClickListener(new NewPictrueLikeClickListener(this, this));
        mViewPager
                .setOnPageChangeListener(new NewPictruePageChangeListener(this));
        mViewPager.setCurrentItem(startPos);
        fetchLikeData();
        if (picInfolist != null) {
            pointView.updateDots(picInfolist.size(), startPos);
        }
    }

    /**
     * A disabled button has both its background and its image drawn at alpha 128, half of full
     * 255.
     */
    public void setSaveEnable(boolean enable) {
        mSaveImage.setEnabled(enable);
        saveImg.setEnabled(enable);
        Drawable mBmp = saveImg.getBackground();
        if (mBmp != null) {
            mBmp.setAlpha(enable ? 255 : 128);
        }
        mBmp = saveImg.getDrawable();
        if (mBmp != null) {
            mBmp.setAlpha(enable ? 255 : 128);
        }
    }

    /**
     * Called on page change: this records the URL for handleCacheEvent and sets the button from
     * the adapter's download state.
     */
    void updateUrl(int pos) {
        mCurrentUrl = mAdapter.getUrl(pos);
        isDownloadSuc = mAdapter.isDownloaded(pos);
        if (isDownloadSuc) {
            setSaveEnable(true);
        } else {
            setSaveEnable(false);
        }
    }

    /**
     * One 350 ms fade object drives the cover and whichever of the like and save buttons are
     * visible.
     */
    private void alphaOutBg() {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(350);
        cover.startAnimation(anim);
        if (mLikeBtn.getVisibility() == View.VISIBLE) {
            mLikeBtn.startAnimation(anim);
        }
        if (mSaveImage.getVisibility() == View.VISIBLE) {
            mSaveImage.startAnimation(anim);
        }
    }

    /**
     * The dot indicator is hidden at once. If the adapter starts no exit animation, super.finish
     * ends the activity here; otherwise onAnimationEnd does.
     */
    @Override
    public void finish() {
        pointView.setVisibility(View.GONE);
        if (isKeyBackDownFirst) {
            alphaOutBg();
            if (!mAdapter.startExitAnimation(this, currentPos)) {
                super.finish();
            }
            isKeyBackDownFirst = false;
        }
        // Turns off the system window transition so that only the activity's own animations are
        // seen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Calls super.finish directly, bypassing the guarded override, after disabling save and hiding
     * the cover.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        setSaveEnable(false);
        cover.setVisibility(View.GONE);
        super.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The count text is only rewritten when positive. At zero it keeps its old text but is hidden
     * or faded.
     */
    protected void reflashBtnAnim(boolean anim) {
        if (mLikeCount > 0) {
            mLikeBtnText.setText("" + mLikeCount);
        }
        if (anim) {
            // Shrinks the heart to almost nothing about its centre over 200 ms. Its listener gets
            // control when this ends.
            ScaleAnimation anima = new ScaleAnimation(1f, 0.02f, 1f, 0.01f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            anima.setDuration(200);
            anima.setAnimationListener(new NewPictrueLikeAnimListener(this));
            mLikeBtnImg.startAnimation(anima);
            // With no likes left the count text fades out over 400 ms along with the shrink.
            if (mLikeCount == 0) {
                AlphaAnimation anima1 = new AlphaAnimation(1f, 0.01f);
                anima1.setDuration(400);
                mLikeBtnText.startAnimation(anima1);
            }
        } else {
            mLikeBtnImg.setBackgroundResource(mILike ? R.drawable.wb_album_only_icon_likeon : R.drawable.wb_album_only_icon_likeoff);
            mLikeBtnText.setVisibility(mLikeCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A download event enables saving only when its URL string is the current page's, so loads of
     * other pages are ignored.
     */
    @Override
    public void handleCacheEvent(Message msg) {
        switch (msg.what) {
            case 3014:
                String url = (String) msg.obj;
                if (url.equals(mCurrentUrl)) {
                    setSaveEnable(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1060:
                String url = (String) (msg.obj);
                byte now = 5;
                // Any open dialog is closed first, so only one confirm dialog is held in mDialog.
                hideDialog();
                mDialog = new com.tencent.WBlog.activity.dialog.ConfirmDialog(
                        this, R.style.MyDialogBg, now);
                mDialog.setListener(new NewPictrueSaveCallback(this));
                mDialog.show();
                break;
            case 1100: {
                saveBitmap2Disk();
                break;
            }
            default:
                break;
        }
    }

}

/*
 * Shows one account's photo album as a strip of tag names (TextSlipper) above a ViewPager whose
 * AlbumPagerAdapter pages over the shared mTagData list. onCreate reads the share and tag extras,
 * builds the layout, registers a message-manager callback and a local broadcast receiver, and then
 * requests the tag list. Taps on the tag strip move the pager and currPos, and page selections are
 * passed back through a delayed SelectTagRunnable. The right button opens a new post when the
 * album is the logged-in user's own; for any other account it crops a screenshot of the current
 * page and opens the share screen. onDestroy undoes each registration made in onCreate.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumImgTagPage;
import com.tencent.WBlog.component.SlipListener;
import com.tencent.WBlog.component.TextSlipper;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.ShareInfo;

import java.util.ArrayList;

public class AlbumSlipperActivity extends BaseActivityForProcess implements
        ViewPager.OnPageChangeListener, View.OnClickListener, SlipListener {
    /**
     * Doubles as the page name from getPageName, which applySkin uses to look up skinned views.
     */
    private final String TAG = "AlbumSlipperActivity";
    private TextView mUserNick;
    TextSlipper mTagList;
    /**
     * Account whose album is shown; when the "shareaccont" extra is absent, initLayout falls back
     * to the logged-in id.
     */
    String mHostId = null;

    private long mShareMsgId = 0; // 要分享的微博id
    private int mShareTime = 0; // 要分享的微博时间

    private Bitmap mShotBitmap;

    private boolean isFromInfo = false;
    String mToTagName = null;
    /**
     * Read from the "shareType" extra, defaulting to 1 when it is absent.
     */
    private int mToTagType = 1;
    int mToTagId = 1;

    /**
     * Request id returned by getImageTagList; reflashImageTagList treats a value of 0 or less as a
     * failed request.
     */
    int imageTagListReq = 0;
    ArrayList<ImgTagInfo> mTagData = new ArrayList<ImgTagInfo>();
    private int mHeaderBottom; // 头部元素的底
    private int mTopItemYPos; // 列表中第一个图片离屏幕顶部的距离
    private int mItemHeight = 0; // slipper下方的内容元素的高度
    /**
     * Message 0 is sent with a 1-second delay in onPause and removed in onResume and onDestroy, so
     * it is only handled when the activity stays paused for more than a second.
     */
    private Handler mHandler = new AlbumSlipperHandler(this);
    /**
     * Index into mTagData of the page the user is on; shareGallery and gotoCamera read it.
     */
    int currPos = 0;
    View mProgress;
    ViewPager mPager;
    AlbumPagerAdapter mAdapter;
    Account defaultAcc;
    private AlbumImgTagPage mAlbumWaterFlow;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MsgCallback mMessageManagerCallback = new TagDataCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostId = getIntent().getStringExtra("shareaccont");
        mShareMsgId = getIntent().getLongExtra("sharemsgid", 0);
        mShareTime = getIntent().getIntExtra("sharetime", 0);
        isFromInfo = getIntent().getBooleanExtra("fromInfo", false);
        mToTagName = getIntent().getStringExtra("totagname");
        mToTagType = getIntent().getIntExtra("shareType", 1);
        // Callers may store totagid as an int or a long. getIntExtra returns the default 0 when
        // the stored value is a long, so a 0 result is retried as a long and narrowed to int. A
        // real id of 0 also takes the retry and stays 0.
        try {
            mToTagId = getIntent().getIntExtra("totagid", 0);
            if (mToTagId == 0) {
                mToTagId = (int) getIntent().getLongExtra("totagid", 0);
            }
        } catch (Exception e) {
            mToTagId = (int) getIntent().getLongExtra("totagid", 0);
        }
        // initLayout fills in mHostId when the extra is missing, and reflashImageTagList sends
        // mHostId in its request, so the layout must be built first.
        initLayout();
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        ((ImageCacheEx) mApp.getRemoteResourceManager().cacheForType(8))
                .checkRelease();
        reflashImageTagList();
        // handleEvent checks for this same action string, so the two must stay identical.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("/cbdata/api/publishMessage");
        registerForMission(intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels the delayed message posted by onPause, so coming back within a second leaves it
        // unhandled.
        mHandler.removeMessages(0);
        if (mAdapter != null) {
            mAdapter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存任何状态
    }

    private void initLayout() {
        setContentView(R.layout.activity_album_slipper);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        mTagList = (TextSlipper) findViewById(R.id.list_slipper);
        mTagList.setListener(this);

        Drawable left = mApp.getSkinManager().getSkinDrawable(
                mApp.getSkinManager().getResourceName(
                        R.drawable.album_textslipper_fading_left));
        Drawable right = mApp.getSkinManager().getSkinDrawable(
                mApp.getSkinManager().getResourceName(
                        R.drawable.album_textslipper_fading_right));
        mTagList.setEdgeDrawables(left, right);
        // Fading edges are 15dp wide on each side of the tag strip.
        mTagList.setEdgeWidth(ViewUtils.dipToPx(15.0F));
        mUserNick = (TextView) findViewById(R.id.user_nick);
        mUserNick.setOnClickListener(this);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is given the mTagData list itself, so filling that list changes what the
        // pager shows.
        mAdapter = new AlbumPagerAdapter(mTagData);
        mAdapter.setShareMsgId(mShareMsgId);
        mAdapter.setShareTime(mShareTime);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        mProgress = findViewById(R.id.progress);
        // Keeps the progress view drawn above the pager, which is inflated in the same layout.
        mProgress.bringToFront();
        if (mHostId == null) {
            mHostId = mApp.getWbid();
        }
        // Must run after mHostId is resolved, because it compares mHostId with the logged-in id.
        updateBtnBackground();
        mAdapter.setHostId(mHostId);
        // With no logged-in id yet, InitHostRunnable is scheduled 2 seconds later.
        if (TextUtils.isEmpty(mApp.getWbid())) {
            Handler handler = new Handler();
            handler.postDelayed(new InitHostRunnable(this), 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached first so that tearing down pages does not send callbacks into a
        // dying activity.
        mPager.setOnPageChangeListener(null);
        mTagList.setListener(null);
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        // Removes the receiver that registerForMission added in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mHandler.removeMessages(0);
        int count = mPager.getChildCount();
        View v = null;
        // Only pages that are still children of the pager are released here: each drops its
        // items and its timeline observer.
        for (int i = count - 1; i >= 0; i--) {
            v = mPager.getChildAt(i);
            if (v instanceof AlbumImgTagPage) {
                ((AlbumImgTagPage) v).refreshIfNeeded();
            }
        }
        ((ImageCacheEx) mApp.getRemoteResourceManager().cacheForType(8))
                .checkRelease();
        // super runs last; BaseActivityForProcess.onDestroy then unregisters its exit receiver.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_right:
            // The low-storage toast is only a warning; the share or camera action still runs.
            if (FileUtils.isExternalStorageWritable() && FileUtils.isStorageLow()) {
                WBlogUtils.showLowMemoryToast(getApplicationContext(), 0);
            }
            // isSelfAccount is false for an empty id, so an empty host goes to shareGallery.
            if (!isSelfAccount(mHostId)) {
                shareGallery();
            } else {
                gotoCamera();
            }
            break;
        }
    }

    @Override
    public void onSlipTo(int position) {
        mPager.setCurrentItem(position);
        currPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Prepares the page that is coming into view. Example with currPos 3: position 3 at offset
        // 0.3 prepares page 4, and position 2 at offset 0.5 (dragging back) prepares page 2.
        if ((position < currPos) && (positionOffset < 0.8f)) {
            mAdapter.preparePage(position);
        } else if ((position == currPos) && (positionOffset > 0.2f)) {
            mAdapter.preparePage(position + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tag selection for a page is applied 500 ms after the pager settles on it.
        mPager.postDelayed(new SelectTagRunnable(this, position), 500);
    }

    final void updateAccount(Account acc) {
        mUserNick.setText(acc.nickName);
    }

    final void reflashImageTagList() {
        // A non-positive request id means the request was not sent, so a load-failed toast is
        // shown at once.
        imageTagListReq = mApp.getMessageManager().getImageTagList(mHostId, 200, 1,
                -1L, null);
        if (imageTagListReq <= 0) {
            Toast.makeText(this, R.string.pagination_fail_toload,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareGallery() {
        DebugLog.logDebug(TAG, "[shareGallery]...");

        // Does nothing when no tags are loaded or the current page view is no longer held by the
        // adapter.
        if (mTagData != null && mTagData.size() > 0) {
            mAlbumWaterFlow = mAdapter.getPageView(currPos);
            if (mAlbumWaterFlow != null) { // 还保留在内存中
                int space = mAlbumWaterFlow.getItemGap();
                int itemCount = mAlbumWaterFlow.getColumnCount();
                // Item height is the page width minus the (columns + 1) gaps, split over the
                // columns. Example: width 720, 3 columns, gap 10 gives (720 - 40) / 3 = 226.
                mItemHeight = (mAlbumWaterFlow.getWidth() - ((itemCount + 1) * space))
                        / itemCount;
                int[] location = new int[2];
                mTagList.getLocationOnScreen(location);
                // Screen y below which a picture row is no longer covered by the tag strip;
                // findYpos compares against it.
                mHeaderBottom = location[1]
                        + mTagList.getHeight() + mAlbumWaterFlow.getExtraOffset();
                Bitmap cache = null;
                // 取当前页面的绘制缓存作为截图
                View view = mAlbumWaterFlow.getRootView();
                if (view != null && !view.isDrawingCacheEnabled()) {
                    view.setDrawingCacheEnabled(true);
                }
                if (view != null) {
                    cache = view.getDrawingCache();
                }
                // 计算出第一个可以分享的图片
                int i = getYPos();
                if (cache != null && i != -1) {
                    // 剪裁位图
                    int y = i - mAlbumWaterFlow.getItemGap();
                    try {
                        // The crop is as wide as the page and one gap shorter than the page width.
                        // An exception or error, such as a crop outside the cache, is only
                        // printed, and the post then carries no photo if mShotBitmap is null.
                        mShotBitmap = Bitmap
                                .createBitmap(cache, 0, y,
                                        mAlbumWaterFlow.getWidth(), mAlbumWaterFlow
                                                .getWidth()
                                                - mAlbumWaterFlow.getItemGap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                    PostMsgAttachItemV2 items = new PostMsgAttachItemV2();
                    items.postType = (byte) PostType.ORIGINAL.value();
                    if (mShotBitmap != null) {
                        items.addPhoto(ImageUtils.saveBitmapAsJpeg(mShotBitmap));
                    }
                    ShareInfo info = new ShareInfo();
                    info.shareAccId = mHostId;
                    ImgTagInfo itinfo = mTagData.get(currPos);
                    // Tag type 2 maps to tagNo 1 with no tag name, type 3 maps to 6 with the name,
                    // and every other type maps to 4 with the name.
                    if (itinfo.tagType == 2) {
                        info.tagNo = 1;
                    } else if (itinfo.tagType == 3) {
                        info.tagNo = 6;
                        info.imageTagName = itinfo.tagName;
                    } else {
                        info.tagNo = 4;
                        info.imageTagName = itinfo.tagName;
                    }
                    info.shareWallId = 0;
                    items.shareInf = info;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("weibo://t.qq.com/share"));
                    intent.putExtra("postMsgItem", items);
                    startActivity(intent);
                    // The crop was already passed to saveBitmapAsJpeg, so both bitmaps are recycled
                    // right after startActivity.
                    view.setDrawingCacheEnabled(false);
                    cache.recycle();
                    if (mShotBitmap != null) {
                        mShotBitmap.recycle();
                        mShotBitmap = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the screen y of the first picture row below the header, or -1 when there is no page,
     * no first item, or no such row.
     */
    private int getYPos() {
        int pos = -1;
        if (mAlbumWaterFlow != null) {
            mTopItemYPos = getTopItemYPos();
            if (mTopItemYPos != -1) {
                pos = findYpos(mTopItemYPos);
            }
        }
        return pos;
    }

    /**
     * Walks down one row at a time (item height plus gap) until a row top reaches mHeaderBottom,
     * giving -1 once ypos is no longer below the page height. Example: header 200, first item 120,
     * row 226 + 10: 120 is above 200, so it tries 356, which is returned if it is below the page
     * height.
     */
    private int findYpos(int ypos) {
        int pos = -1;
        if (ypos < mAlbumWaterFlow.getHeight()) {
            if (ypos < mHeaderBottom) {
                int dis = ypos + mItemHeight + mAlbumWaterFlow.getItemGap();
                pos = findYpos(dis);
            } else {
                return ypos;
            }
        }
        return pos;
    }

    /**
     * Screen y of the first child of the item group, or -1 when that child is missing.
     */
    private int getTopItemYPos() {
        int pos = -1;
        ViewGroup itemGroup = getItemGroupView();
        if (itemGroup != null) {
            View item = itemGroup.getChildAt(0);
            if (item != null) {
                int[] location = new int[2];
                item.getLocationOnScreen(location);
                pos = location[1];
            }
        }
        return pos;
    }

    /**
     * Expects the page's first child to be a ViewGroup whose own first child is a LinearLayout,
     * and returns that LinearLayout; any other shape gives null.
     */
    private ViewGroup getItemGroupView() {
        if (mAlbumWaterFlow != null && mAlbumWaterFlow.getChildAt(0) != null &&
                (((ViewGroup) (mAlbumWaterFlow.getChildAt(0))).getChildAt(0) != null)
                && (((ViewGroup) (mAlbumWaterFlow.getChildAt(0))).getChildAt(0) 
                        instanceof LinearLayout)) {
            ViewGroup vg = (ViewGroup) mAlbumWaterFlow.getChildAt(0);
            return (ViewGroup) vg.getChildAt(0);
        }
        return null;
    }
    private void gotoCamera() {
        // When currPos is past the end of the list (for example, with no tags loaded), the post
        // opens without a tag.
        if (currPos < mTagData.size()) {
            IntentUtils.openNewPostWithTag(this, null, true, false,
                    mTagData.get(currPos));
        } else {
            IntentUtils.openNewPost(this, null, true, false);
        }
    }

    private boolean isSelfAccount(String account) {
        return TextUtils.isEmpty(account) ? false : account.equals(mApp
                .getWbid());
    }

    final void updateBtnBackground() {
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        mApp.getSkinManager().setSkinImage(backButton,
                R.drawable.wb_icon_album_back_nor);
        // The icon follows the same own-account test that onClick uses: a photo icon for the
        // user's own album and a switch icon for others.
        if (mHostId.equals(mApp.getWbid())) {
            ImageButton btn_right = (ImageButton) findViewById(R.id.btn_right);
            mApp.getSkinManager().setSkinImage(
                    btn_right,
                    R.drawable.wb_icon_album_photo_nor);
        } else {
            ImageButton btn_right = (ImageButton) findViewById(R.id.btn_right);
            mApp.getSkinManager().setSkinImage(
                    btn_right,
                    R.drawable.wb_icon_album_switch_nor);
        }
    }

    /**
     * Drawables are fetched again because the skin may have changed, and the strip is then redrawn
     * in the new night mode.
     */
    private void updateFadingDrawable() {
        Drawable left = mApp.getSkinManager().getSkinDrawable(
                mApp.getSkinManager().getResourceName(
                        R.drawable.album_textslipper_fading_left));
        Drawable right = mApp.getSkinManager().getSkinDrawable(
                mApp.getSkinManager().getResourceName(
                        R.drawable.album_textslipper_fading_right));
        mTagList.setEdgeDrawables(left, right);
        mTagList.updateNightMode();
        mTagList.invalidate();
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        updateBtnBackground();
        updateFadingDrawable();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void applySkin() {
        mSkinManager.findSkinView(getWindow().getDecorView(), getPageName());
    }

    /**
     * BaseActivityForProcess.onResume calls this hook; here it locks the screen to portrait.
     */
    @Override
    protected void landScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected final void registerForMission(IntentFilter filter) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                filter);
    }

    protected BroadcastReceiver receiver = new AlbumEventReceiver(this);

    protected void handleEvent(Intent intent) {
        if (intent != null
                && "/cbdata/api/publishMessage"
                        .equals(intent.getAction())) {
            // The extra key is the Class's toString, which is "class " followed by the full class
            // name. Only broadcasts that carry a non-null value under that key insert the message,
            // and the key is removed after it is read.
            String key = "" + AlbumSlipperActivity.class;
            String cacheKey = intent.getStringExtra(key);
            intent.removeExtra(key);
            if (cacheKey != null) {
                onMicroGalleryFakeMsg(
                        (PostMsgItemV2) intent
                                .getSerializableExtra("requestMsgItem"),
                        (MsgItem) intent
                                .getSerializableExtra("msgItem"));
            }
        }
    }

    private void onMicroGalleryFakeMsg(PostMsgItemV2 requestMsgItem,
            MsgItem msgItem) {
        // runOnUiThread runs the insert at once when called on the UI thread and posts it
        // otherwise.
        this.runOnUiThread(new InsertOriginalMsgRunnable(this, msgItem,
                requestMsgItem));
    }
}

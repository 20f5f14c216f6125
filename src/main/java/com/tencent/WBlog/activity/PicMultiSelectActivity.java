/*
 * Shows a grid of images, optionally led by camera and video tiles, lets the user pick up to a
 * maximum number of them, and returns the chosen paths and any edits to the caller's input lists
 * as an activity result. onCreate reads the incoming lists and limits and builds the views, then
 * delayTask builds the image list on a worker thread and reports back through uiHandler on the
 * main looper. Thumbnails come from a shared asynchronous loader: getView shows cached bitmaps at
 * once, unfinished cells are queued in mWaitQueue and drained through mHandler, and results arrive
 * as 3012 and 3013 cache events while the activity is resumed. Selection lives in mSelectedList,
 * which the grid icons and the selected-picture row both reflect, with this activity registered as
 * the row's OnPicChangeListener. Scrolling cancels pending FLAG_PAGE_STOP messages and reposts one
 * once the grid is idle.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.input.MicroBlogMultiPicRow;
import com.tencent.WBlog.component.input.OnPicChangeListener;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.download.AsyncImageLoader;
import com.tencent.weibo.download.ImageRequest;
import com.tencent.weibo.download.ImageResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/*
 * 多选图片
 */
public class PicMultiSelectActivity extends PhotoBaseActivity implements View.OnClickListener, CacheEventListener, OnPicChangeListener{
    
    
    /**
     * These keys are used both to read the incoming lists in onCreate and to write the result in
     * returnAlbum and returnInput, so a caller gets back the same keys it sent.
     */
    public static final String OUT_EXTRA_ORIGINAL_PATH = "ImagePathList";
    public static final String OUT_EXTRA_INPUT_PATH = "ImageInputList";
    public static final String OUT_EXTRA_INPUTDELETE_LIST = "InputImageDeleteList";
    /**
     * Values of mType, read from the "mType" byte extra: type 1 puts no tile before the images,
     * type 2 puts only the camera tile, and any other value, including the default 0, puts camera
     * and video tiles.
     */
    public static final byte TYPE_LOCAL_ABLUM_VEDIO_NO = 1;
    public static final byte TYPE_LOCAL_ABLUM_ONLY_CAMMERA = 2;

    BlankEmptyView mBlankView;
    /**
     * Maximum number of selectable pictures, 9 unless the intent gives another value; a value of 1
     * switches onSelectIconClick to single selection.
     */
    int mMaxSelectNum;
    int mType;

    ImageSelectionAdapter mAdapter;
    GridView mPicGrid;
    TextView mtTxtScan;// 预览
    TextView txtViewComplete;// 完成
    TextView txtViewCnt;// 选中了几张
    LayoutInflater mInflater;
    /**
     * sdcard root info list
     */
    ArrayList<PhotoBaseActivity.ImageInfo> mImageInfoList = new ArrayList<PhotoBaseActivity.ImageInfo>();

    /** 异步加载图片 */
    AsyncImageLoader mAsyncImageLoader;

    /** 图片宽度 */
    int mImageWidth;

    /** 图片高度 */
    int mImageHeight;

    // 页面停止时加载队列最大数量
    int mQueueMaxCount = WAIT_QUEUE_COUNT;

    // 页面停止时加载队列数量
    private static final int WAIT_QUEUE_COUNT = 30;

    /**
     * Paths whose thumbnails still need loading; every access synchronizes on the list itself,
     * loadQueueImage drains it oldest first, and onPause clears it.
     */
    ArrayList<String> mWaitQueue = new ArrayList<String>();

    // 选择的列表
    ArrayList<String> mSelectedList = new ArrayList<String>();

    /**
     * Set to TYPE_SELECTION_ONE only when mMaxSelectNum is 1; otherwise it stays 0 and
     * onSelectIconClick takes the multi-selection branch.
     */
    private int mSelectionType;

    /**
     * 微博编辑中已经选的图片列表，包括网络图和本地图
     */
    private ArrayList<String> mInputPathList;
    /**
     * 微博编辑中欲删除图片的列表
     */
    private ArrayList<Integer> mInputDeleteList;

    /**
     * Row of chosen pictures; initPicRow caps it at mMaxSelectNum and hands it the same
     * mSelectedList instance.
     */
    private MicroBlogMultiPicRow mPicRow;

    // 单选模式下上一次选中的条目
    private View mViewPre;

    /**
     * Holds the bitmap afterImageLoaded received for the path at position 0 of mImageInfoList.
     */
    private Bitmap mZeroBitmap = null;

    // 是否正在加载第一批图片
    private boolean firstLoad = true;

    /**
     * The only message mHandler handles itself; addToWaitQueue posts it when firstLoad is set.
     */
    private static final int MSG_LOADQUEUE = 0x01;
    /**
     * An instance field of value 1, compared against mSelectionType.
     */
    private int TYPE_SELECTION_ONE = 0X01;
    
    MicroblogHeaderV6 mHeader;
    
    /**
     * Posted to uiHandler 150 ms after the image list is ready and 384 ms after scrolling goes
     * idle; touch or fling scrolling removes it while still pending.
     */
    final private int FLAG_PAGE_STOP = 1536;
    /**
     * Message ids sent to uiHandler; PicMultiSelectHandler shows the grid on 0x100 and ignores the
     * focus request.
     */
    private static final int HANDLER_STATUS_GET_ALL_IMGS_LIST_OK = 0x100;
    /**
     * Sent after every list build except in camera-only mode (type 2).
     */
    private static final int HANDLER_STATUS_REQUEST_FOCUS = 0x103;
    
    
    /**
     * Bound explicitly to the main looper so that messages sent from the worker thread in
     * delayTask are handled on the UI thread, where views may be touched.
     */
    Handler uiHandler = new PicMultiSelectHandler(this, Looper.getMainLooper());
    
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_picmultiselect_layout);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // cancel and onPicFinish pause this shared loader and onDestroy calls pauseAndClear on it,
        // so each new screen resumes it before any thumbnail is requested.
        mAsyncImageLoader = AsyncImageLoader.getInstance();
        mAsyncImageLoader.resume();
        
        // Paths the caller already chose start out selected; addAll puts them into this activity's
        // own mSelectedList rather than holding the intent's list.
        if(getIntent().getStringArrayListExtra(OUT_EXTRA_ORIGINAL_PATH) != null) {
            mSelectedList.addAll(getIntent().getStringArrayListExtra(OUT_EXTRA_ORIGINAL_PATH));
        }
        
        // Both input lists stay null when their extras are absent; onPicRemove creates
        // mInputDeleteList on demand, and the return methods only attach them when non-empty.
        if (getIntent().getStringArrayListExtra(OUT_EXTRA_INPUT_PATH) != null) {
            mInputPathList = getIntent().getStringArrayListExtra(OUT_EXTRA_INPUT_PATH);
        }
        if (getIntent().getIntegerArrayListExtra(OUT_EXTRA_INPUTDELETE_LIST) != null) {
            mInputDeleteList = getIntent().getIntegerArrayListExtra(OUT_EXTRA_INPUTDELETE_LIST);
        }
        // A zero byte is skipped, so mType keeps its field default of 0 and the screen uses the
        // mode with both camera and video tiles.
        if (getIntent().getByteExtra("mType", (byte) 0) != 0) {
            mType = getIntent().getByteExtra("mType", (byte) 0);
        }
        try {
            // Defaults to 9 when the key is absent, including when the intent has no extras at all.
            mMaxSelectNum = getIntent().getIntExtra("max_select_num", 9);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(TAG, "", e);
        }
        
        // initLayout must follow the intent parsing because initPicRow passes mMaxSelectNum to the
        // row as its cap, and must precede delayTask, which calls mBlankView.showLoading.
        initLayout();
        setSlashFunction(0, R.id.rela_main);
        
        // Single mode is chosen after the layout exists; it only affects onSelectIconClick, while
        // the row simply gets a cap of 1.
        if(mMaxSelectNum == 1) {
            mSelectionType = TYPE_SELECTION_ONE;
        }
        
        delayTask();
    }
    
    /**
     * Shows the loading state and sends message 257, then builds the list on mApp's worker and
     * reports to uiHandler: 258 when the list holds no usable image, otherwise
     * HANDLER_STATUS_GET_ALL_IMGS_LIST_OK followed by a FLAG_PAGE_STOP 150 ms later.
     */
    private void delayTask() {
        mBlankView.showLoading();
        Message msg = uiHandler.obtainMessage();
        msg.what = 257;
        uiHandler.sendMessage(msg);
        
        mApp.postToWorker(new Runnable() {
            @Override
            public void run() {
                
                // Runs on the worker thread; it may itself send 258 when listAllImgs returns the
                // cursorIsNull marker.
                initImageInfoList();
                
                // A list holding no image counts as empty, except in the default mode, whose camera
                // and video tiles stay usable. For example, camera-only mode with no images holds
                // just the camera tile, size 1; type 1 has no tile, so one image shows.
                if (mImageInfoList == null || mImageInfoList.size() <= (mType == TYPE_LOCAL_ABLUM_VEDIO_NO ? 0 : 1)) {
                    uiHandler.sendEmptyMessage(258);
                } else {
                    if (com.tencent.WBlog.utils.DebugLog.isDebugMode()) {
                        com.tencent.WBlog.utils.DebugLog.logDebug(TAG,
                                "GetAllImgListThread run and mImageInfoList.size():" + mImageInfoList.size());
                    }
                    uiHandler.sendEmptyMessage(HANDLER_STATUS_GET_ALL_IMGS_LIST_OK);
                    // Both messages go to the same handler, so the delayed FLAG_PAGE_STOP is
                    // always handled after the list-ready message sent just before it.
                    uiHandler.sendEmptyMessageDelayed(FLAG_PAGE_STOP, 150);
                }
                
                if (mType != PicMultiSelectActivity.TYPE_LOCAL_ABLUM_ONLY_CAMMERA) {
                    uiHandler.sendEmptyMessage(HANDLER_STATUS_REQUEST_FOCUS);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 3012 (loaded) and 3013 (failed) listeners are held only while resumed, so results
        // that arrive while paused never reach the grid; onPageStop can queue those cells again
        // later.
        mApp.getMessageDispatcher().addCacheListener(3012, this);
        mApp.getMessageDispatcher().addCacheListener(3013, this);
    }

    @Override
    public void onPause() {
        // Dropping queued paths and setting firstLoad again makes the next addToWaitQueue after
        // resuming post a fresh MSG_LOADQUEUE drain.
        if (mWaitQueue != null) {
            mWaitQueue.clear();
        }
        firstLoad = true;
        mApp.getMessageDispatcher().removeCacheListener(3012, this);
        mApp.getMessageDispatcher().removeCacheListener(3013, this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing uiHandler with a null token removes every pending message and callback, so no
        // delayed FLAG_PAGE_STOP or list message runs against a destroyed activity.
        super.onDestroy();
        // 取消handler中未处理的消息
        uiHandler.removeCallbacksAndMessages(null);
        // Exceptions from pauseAndClear are caught and printed so teardown still completes.
        try {
            mAsyncImageLoader.pauseAndClear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bHandle;
        // Back finishes with RESULT_CANCELED and no data intent, unlike cancel, which also sends a
        // "canceled" extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            bHandle = true;
        } else {
            bHandle = super.onKeyDown(keyCode, event);
        }
        return bHandle;
    }

    private void initLayout() {
        initHeaderLayout();
        initGrid();
        initPicRow();
    }


    private void initHeaderLayout() {
        
        mHeader = (MicroblogHeaderV6) findViewById(R.id.input_picmultiselect_header);
        mHeader.setMode(4);
        mHeader.setClickListener(new PicMultiSelectHeaderListener(this));
        
        
        String title = getResources().getString(R.string.vote_pic_edit_btn_pic);
        mHeader.setMiddleText(title);
        String strDone = getResources().getString(R.string.vote_edit_date_custom_dialog_btn);
        // The done text is set and then hidden at once; confirming goes through txtViewComplete in
        // the bottom bar.
        mHeader.setRightText(strDone);
        mHeader.hideRightText();
        

        mtTxtScan = (TextView) findViewById(R.id.txt_scan_bottom);
        mtTxtScan.setOnClickListener(this);
        txtViewComplete = (TextView) findViewById(R.id.txt_scan_bottom_complete);
        txtViewComplete.setOnClickListener(this);
        txtViewCnt = (TextView) findViewById(R.id.txt_circle_cnt);
        View barbottom = findViewById(R.id.layout_bottom);
        // setOnClickListener makes a view clickable even with a null listener, so taps on the bar
        // are taken by the bar itself.
        barbottom.setOnClickListener(null);
    }
    
    private void initGrid() {
        mPicGrid = (GridView) findViewById(R.id.picmultiselect_grid);
        mAdapter = new ImageSelectionAdapter(this, this);
        mPicGrid.setAdapter(mAdapter);
        mPicGrid.setOnItemClickListener(new PicMultiSelectItemClickListener(this));
        mPicGrid.setOnScrollListener(mScrollListener);
        // Three square columns share the screen width less twice the two dp margins, truncated by
        // integer division; e.g. if dipToPx gives 15 and 9 on a 1080 px screen, (15 + 9) * 2 = 48
        // and (1080 - 48) / 3 = 344.
        mImageWidth = (int) (DisplayConfig.getScreenWidth() - (ViewUtils
                .dipToPx(5.0F) + ViewUtils.dipToPx(3.0F)) * 2.0F) / 3;
        mImageHeight = mImageWidth;
        mPicGrid.setColumnWidth(mImageWidth);
        // The grid stays hidden while the blank view shows loading, until the image list is ready.
        mPicGrid.setVisibility(View.GONE);
        
        ViewUtils.setOverScrollModeSafe(mPicGrid, View.OVER_SCROLL_NEVER);
        initEmptyView();
    }
    
    private void initEmptyView() {
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_empty_view);
        mBlankView.setVisibility(View.VISIBLE);
        mBlankView.showLoading();
        String errorText = getResources().getString(R.string.local_ablum_str_error_tips);
        mBlankView.setErrorText(errorText);
    }

    private void initPicRow() {

        mPicRow = (MicroBlogMultiPicRow) this.findViewById(R.id.selectedPicLayout);
        mPicRow.setMaxCount(mMaxSelectNum);
        // The row gets the live mSelectedList and this activity as its OnPicChangeListener.
        mPicRow.postPicList(mSelectedList, this);
    }

    /**
     * Result for the complete button: code 10011 with only the non-empty lists attached, so a
     * caller must treat a missing extra as an empty list; onClick calls it only when something is
     * selected.
     */
    final void returnAlbum() {
        Intent intent = new Intent();
        // 只有没有删除掉所有图片
        if (!mSelectedList.isEmpty()) {
            intent.putStringArrayListExtra(OUT_EXTRA_ORIGINAL_PATH, mSelectedList);
        }
        if (mInputDeleteList != null && !mInputDeleteList.isEmpty()) {
            intent.putIntegerArrayListExtra(OUT_EXTRA_INPUTDELETE_LIST, mInputDeleteList);
        }
        if (mInputPathList != null && !mInputPathList.isEmpty()) {
            intent.putStringArrayListExtra(OUT_EXTRA_INPUT_PATH, mInputPathList);
        }

        setResult(10011, intent);
        finish();
    }

    /**
     * Finishes with RESULT_CANCELED and a "canceled" extra set to true, then pauses the shared
     * loader.
     */
    final void cancel() {
        Intent data = new Intent();
        data.putExtra("canceled", Boolean.TRUE);
        this.setResult(RESULT_CANCELED, data);
        finish();
        mAsyncImageLoader.pause();
    }
    
    /**
     * Used when the picture row finishes: the same extras as returnAlbum, but with RESULT_OK and a
     * select_finish flag set to true.
     */
    private void returnInput() {
        Intent intent = new Intent();
        // 只有没有删除掉所有图片
        if (!mSelectedList.isEmpty()) {
            intent.putStringArrayListExtra(OUT_EXTRA_ORIGINAL_PATH, mSelectedList);
        }
        if (mInputDeleteList != null && !mInputDeleteList.isEmpty()) {
            intent.putIntegerArrayListExtra(OUT_EXTRA_INPUTDELETE_LIST, mInputDeleteList);
        }
        if (mInputPathList != null && !mInputPathList.isEmpty()) {
            intent.putStringArrayListExtra(OUT_EXTRA_INPUT_PATH, mInputPathList);
        }
        intent.putExtra("select_finish", true);
        setResult(Activity.RESULT_OK,intent);
        this.finish();
    }
    
    
    /**
     * Builds mImageInfoList from listAllImgs through getImageInfoList, then puts the action tiles
     * at the front according to mType; the camera tile has type 3 and the video tile type 4, which
     * getView, onSelectIconClick and isNotPicType test for.
     */
    final void initImageInfoList() {

        /*
         * get all imgs file Path and picMode
         */
        String[] imgPaths = listAllImgs();
        // A single entry containing "cursorIsNull" counts as failure: 258 goes to uiHandler and
        // mImageInfoList keeps its previous content, which the tile insertion below then extends.
        if (imgPaths != null && imgPaths.length == 1 && imgPaths[0].contains("cursorIsNull")) {
            Message msg = new Message();
            msg.what = 258;
            uiHandler.sendMessage(msg);
        } else {
            mImageInfoList = getImageInfoList(imgPaths);
        }

        // 以下内容是显示相机
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[initImageInfoList] mType:" + mType);
        }
        if (mType == TYPE_LOCAL_ABLUM_ONLY_CAMMERA) {
            PhotoBaseActivity.ImageInfo imgInfo = new PhotoBaseActivity.ImageInfo();
            imgInfo = new PhotoBaseActivity.ImageInfo();
            imgInfo.imageType = 3;
            imgInfo.imageFilePath = "http://";
            // Inserting at index 0 shifts every image down by one, so grid position p shows image
            // p - 1 in camera-only mode.
            mImageInfoList.add(0, imgInfo);
        } else if (mType == TYPE_LOCAL_ABLUM_VEDIO_NO) {
            // do nothing
        } else {
            // Inserting the video tile first and then the camera tile at index 0 leaves camera at
            // position 0 and video at position 1, with images from position 2; e.g. three images
            // give a list of size 5.
            PhotoBaseActivity.ImageInfo camVideomgInfo = new PhotoBaseActivity.ImageInfo();// 主要是为了方便生成快照 URL
            camVideomgInfo.imageType = 4;
            camVideomgInfo.imageFilePath = "http://";
            mImageInfoList.add(0, camVideomgInfo);
            PhotoBaseActivity.ImageInfo camCameraImgInfo = new PhotoBaseActivity.ImageInfo();
            camCameraImgInfo.imageType = 3;
            camCameraImgInfo.imageFilePath = "http://";
            mImageInfoList.add(0, camCameraImgInfo);
        }
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[initImageInfoList]  list.size:" + mImageInfoList.size());
        }
    }
    
    private void showVideoChooseDialog() {

        // The low-storage toast is shown only when external storage is writable and low; the
        // dialog opens either way.
        if (FileUtils.isExternalStorageWritable() && FileUtils.isStorageLow()) {
            WBlogUtils.showLowMemoryToast(mContext, 0);
        }
        
        CharSequence[] radioBtnText = new CharSequence[] {
                getResources().getString(R.string.microblog_input_cameravideo),
                getResources().getString(R.string.microblog_input_localvideo)
        };
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.microblog_input_choose_video);
        // Two items, camera video first and local video second; PicMultiSelectDialogClickListener
        // receives the choice.
        builder.setItems(radioBtnText, new PicMultiSelectDialogClickListener(this));
        builder.create().show();
    }



    /**
     * Handles a tap on the grid cell at position; localView is the cell, whose tag is its
     * ImageSelectionViewHolder.
     */
    final void onSelectIconClick(View localView, int position) {
        if (mImageInfoList == null || mImageInfoList.size() == 0
                || mSelectedList == null) {
            return;
        }
        // 若正在加载中的图标 直接退出
        ImageSelectionViewHolder holder = (ImageSelectionViewHolder) localView.getTag();
        // Cells still showing a placeholder ignore taps; the identity test works because getView
        // stores Boolean.valueOf results, which are the shared Boolean.TRUE and Boolean.FALSE
        // constants, and tiles are always marked loaded.
        if (holder.image.getTag(R.id.loadfinish) == Boolean.FALSE) {
            return;
        }

        PhotoBaseActivity.ImageInfo localFile = mImageInfoList.get(position);
        if ((localFile != null && localFile.imageType == 3)) {
            // The camera opens with request code 8000 only while fewer than mMaxSelectNum pictures
            // are chosen; e.g. with the default 9 and 9 already chosen, the toast shows instead.
            if (mSelectedList.size() >= mMaxSelectNum) {
                Toast.makeText(getApplicationContext(),
                        mContext.getString(R.string.overmostcount, mMaxSelectNum),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            
            IntentUtils.openPhotoProcess((Context) this, 8000, (PostMsgAttachItemV2) null); //调用相机
        } else if (localFile != null && localFile.imageType == 4) {
            showVideoChooseDialog();// 从摄像机或者本地选择录像
        }
        
        // Selection only changes for paths that exist as files; if the existence check throws, the
        // path is treated as existing.
        boolean isExit = false;
        try {
            if (localFile != null && localFile.imageFilePath != null) {
                String strPath = localFile.imageFilePath;
                File file = new File(strPath);
                isExit = file.exists();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            isExit = true;
        }
        if(isExit) {
            
            // Single mode: tapping the chosen picture clears the selection, tapping another
            // replaces it and clears the icon on mViewPre, the cell last tapped; message 257
            // follows each change.
            if(mSelectionType == TYPE_SELECTION_ONE) {
                
                if (mSelectedList.contains(localFile.imageFilePath)) {
                    setSelectedIcon(localView, false);
                    mSelectedList.clear();
                    Message msg = Message.obtain();
                    msg.what = 257;
                    uiHandler.sendMessage(msg);
                    mViewPre = localView;
                } else {
                    mSelectedList.clear();
                    mSelectedList.add(localFile.imageFilePath);//添加到集合中
                    
                    if (mViewPre != null) {
                        setSelectedIcon(mViewPre, false);
                    }
                    
                    setSelectedIcon(localView, true);
                    Message msg = Message.obtain();
                    msg.what = 257;
                    uiHandler.sendMessage(msg);
                    mViewPre = localView;
                }
            } else {
                // Multi mode changes the row through updatePic and flips the cell icon; this
                // branch does not edit mSelectedList itself, which onPicAdd and onPicRemove
                // maintain.
                if (mSelectedList.contains(localFile.imageFilePath)) {// 如果选择的列表包含
                    mPicRow.updatePic(holder.image, localFile, false, true);//删除
                    setSelectedIcon(localView, false);
                    
                    Message msg = Message.obtain();
                    msg.what = 257;
                    uiHandler.sendMessage(msg);
                } else {
                    
                    // The cap is checked before the row is touched, so at the limit nothing
                    // changes apart from the toast.
                    if (mSelectedList.size() >= mMaxSelectNum) {// 超过数量提示，
                        Toast.makeText(getApplicationContext(),
                                mContext.getString(R.string.overmostcount, mMaxSelectNum),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    
                    mPicRow.updatePic(holder.image, localFile, true, true);
                    setSelectedIcon(localView, true);
                    
                    Message msg = Message.obtain();
                    msg.what = 257;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }
    
    /**
     * Requests are 80 percent of the cell size, truncated to int, so a 344 px cell asks for 275
     * px; results come back later as cache events.
     */
    private void loadImage(String path) {
        mAsyncImageLoader.load(new ImageRequest(path,
                (int) (mImageWidth * 0.8), (int) (mImageHeight * 0.8), true));

    }

    /**
     * A null or recycled bitmap puts the path back in the wait queue and keeps the cell marked
     * unfinished; otherwise the path leaves the queue, the bitmap is shown and the parent cell's
     * icon follows mSelectedList.
     */
    private void afterImageLoaded(ImageView img, Bitmap btm, String path) {
        if (img == null) {
            return;
        }
        if (btm == null || btm.isRecycled()) {
            // 缓存已被销毁 重新加入下载队列
            addToWaitQueue(path, false);
            img.setTag(R.id.loadfinish, Boolean.FALSE);
            return;
        }
        removeFromWaitQueue(path); // 将完成下载的路径移出队列
        img.setTag(R.id.loadfinish, Boolean.TRUE);
        img.setImageBitmap(btm); // 显示图片
        setSelectedIcon((View) img.getParent(), mSelectedList.contains(path)); // 显示选中图标
        if (!TextUtils.isEmpty(path) && path.equals(mImageInfoList.get(0).imageFilePath)) {
            // 如果当前显示位置为第一个(拍照)时，保存bitmap 若列表中删除拍照时 使用
            mZeroBitmap = btm;
        }
    }

    /**
     * 设置列表选中图标
     */
    private void setSelectedIcon(View view, boolean isSelected) {
        // Null views and views without a holder are skipped, so callers may pass any parent
        // without checking it first.
        if (view != null) {
            ImageSelectionViewHolder holder = (ImageSelectionViewHolder) view.getTag();
            if (holder != null) {
                if (isSelected) {
                    holder.selectIcon.setImageDrawable(getResources().getDrawable(
                            R.drawable.write_icon_selected));
                } else {
                    holder.selectIcon.setImageDrawable(getResources().getDrawable(
                            R.drawable.write_icon_select));
                }
            }
        }
    }
    
    /**
     * 当页面不显示时
     */
    final void onPageStop() {
        // Walks every visible position, finds the ImageView by its path tag and queues it again
        // when its loadfinish tag is still FALSE; loaded or missing cells are skipped.
        View child;
        String path;
        for (int i = mPicGrid.getFirstVisiblePosition(); i <= mPicGrid.getLastVisiblePosition(); i++) {
            PhotoBaseActivity.ImageInfo info = mImageInfoList.get(i);
            if (info != null) {
                path = info.imageFilePath;
                child = mPicGrid.findViewWithTag(path);
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(TAG, "PicMultiSelect handler onPageStop method....pos:" + i + "  child: " + child);
                }
                if (!TextUtils.isEmpty(path) && child != null) {
                    if (child.getTag(R.id.loadfinish) == Boolean.FALSE) {
                        addToWaitQueue(path, false);
                    }
                }
            }
        }
    }
    
    /**
     * Appends path unless it is empty or already queued; when isFirst is false the oldest entries
     * go while the size exceeds mQueueMaxCount, so a queue of 31 drops one before the add and ends
     * at 31 again.
     */
    private void addToWaitQueue(String path, boolean isFirst) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (mWaitQueue) {
            if (mWaitQueue.contains(path)) {
                return;
            }
            // 判断是否第一项 否则移除较前的项
            if (!isFirst) {
                while (mWaitQueue.size() > mQueueMaxCount) {
                    mWaitQueue.remove(0);
                }
            }
            mWaitQueue.add(path);
        }
        // firstLoad is read and cleared outside the lock; after the first post, later paths are
        // only queued, and nothing here posts MSG_LOADQUEUE again until onPause sets firstLoad.
        if (firstLoad) {
            firstLoad = false;
            mHandler.sendEmptyMessage(MSG_LOADQUEUE);
        }
    }
    
    /**
     * An empty or absent path is a no-op.
     */
    final void removeFromWaitQueue(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (mWaitQueue) {
            if (mWaitQueue.contains(path)) {
                mWaitQueue.remove(path);
            }
        }
    }
    
    @Override
    public void onPicRemove(String path) {
        // Runs when the row drops a path: the cell icon is found through the path tag on its
        // ImageView, whose parent is the cell; if the path came from the caller's input list, its
        // index there is recorded once, e.g. input [a, b, c] and removing b adds 1.
        if (mSelectedList != null && mSelectedList.contains(path)) {
            mSelectedList.remove(path);

            ImageView img = (ImageView) mPicGrid.findViewWithTag(path);
            if (img != null) {
                setSelectedIcon((View) (img.getParent()), mSelectedList.contains(path));
            }

            if (mInputPathList != null && mInputPathList.contains(path)) {
                if (mInputDeleteList == null) {
                    mInputDeleteList = new ArrayList<Integer>();
                }
                int index = mInputPathList.indexOf(path);
                if (index != -1 && mInputDeleteList.indexOf(index) == -1) {
                    mInputDeleteList.add(index);
                }
            }
        }
    }

    @Override
    public void onPicAdd(String path) {
        // This method never adds a path that is already selected.
        if (mSelectedList != null && !mSelectedList.contains(path)) {
            mSelectedList.add(path);
        }

    }

    @Override
    public void onPicFinish() {
        // Finishing from the row returns with RESULT_OK, then pauses the shared loader.
        returnInput();
        mAsyncImageLoader.pause();
    }
    
    
    ImageSelectionListenerBase mListener = new PicMultiSelectClickListener(this);

    /**
     * Created without a looper argument while the activity is constructed, which happens on the
     * main thread, so queue draining also runs on the UI thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADQUEUE:
                    loadQueueImage();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    
    /**
     * Drains the whole queue oldest first under its lock, issuing one load per path; results
     * arrive later through handleCacheEvent.
     */
    final void loadQueueImage() {
        synchronized (mWaitQueue) {
            while (!mWaitQueue.isEmpty()) {
                loadImage(mWaitQueue.remove(0));
            }
        }
    }
    
    

    // 处理图片加载成功或者失败的广播
    @Override
    public void handleCacheEvent(Message msg) {
        ImageView img;
        String path;
        switch (msg.what) {
            // The result's url is matched against ImageView path tags; cells scrolled away or
            // recycled to another path are not found and the result is dropped.
            case 3012:
                ImageResult result = (ImageResult) msg.obj;
                if (result != null) {
                    img = (ImageView) mPicGrid.findViewWithTag(result.url);
                    if (img != null) {
                        afterImageLoaded(img, result.bitmap, result.url);
                    }
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(TAG, "[handleCacheEvent] load pic...pic:" + result.url);
                    }
                }
                break;
            // On failure the path leaves the queue and a found cell shows the default picture; its
            // loadfinish tag stays FALSE, so onPageStop can queue it again.
            case 3013:
                result = (ImageResult) msg.obj;
                if (result != null) {
                    path = result.url;
                    removeFromWaitQueue(path);
                    img = (ImageView) mPicGrid.findViewWithTag(path);
                    if (img != null) {
                        img.setImageResource(R.drawable.wb_feed_pic_default);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }
    
    /**
     * 处理滑动页删除图片列表
     */
    private void handleDel(ArrayList<Integer> del_action) {

        // Indices apply in order to the shrinking list, so each removal shifts later entries down;
        // e.g. [0, 1] on [a, b, c] gives [b], and an index at or past the current size is skipped.
        for (int i = 0; i < del_action.size(); i++) {
            int index = del_action.get(i);
            if(index < mSelectedList.size()) {
                // index is an int, so this calls remove by position, not remove by value.
                mSelectedList.remove(index);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        
        // Only RESULT_OK results are handled; any other result leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Child results are forwarded by finishing with a new code: 10002 becomes 10010 and
            // 8006 or 8007 become 10012, with the child's data passed on unchanged.
            if (requestCode == 10002) {
                setResult(10010, data);
                finish();
            } else if (requestCode == 8006 || requestCode == 8007){
                setResult(10012, data);
                finish();
                
            } else if (requestCode == 10009) {
                // 10009 carries indices to drop from mSelectedList; after they are removed the
                // grid is redrawn and made visible.
                ArrayList<Integer> del_action = data.getIntegerArrayListExtra("del_action");
                if (del_action != null && del_action.size() > 0) {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(TAG, "[onActivityResult] size:" + del_action.size());
                    }
                    
                    handleDel(del_action);
                    
                    mAdapter.notifyDataSetChanged();
                    mPicGrid.setVisibility(View.VISIBLE);
                    
                    Message msg = Message.obtain();
                    msg.what = 257;
                    uiHandler.sendMessage(msg);
                } else {
                    DebugLog.logDebug(TAG, "[onActivityResult] null...");
                }
                
            } else if (requestCode == 2000){
                //滑动预览返回
                mSelectedList = data.getStringArrayListExtra("uploadimageListPath");
                // The list returned by the preview has replaced mSelectedList, so the adapter
                // redraws every selection icon from it.
                mAdapter.notifyDataSetChanged();
                Message msg = Message.obtain();
                msg.what = 257;
                uiHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Request code for the preview, matched by the 2000 branch of onActivityResult.
     */
    private final int REQUEST_CODE_SLIPPER = 2000;
    @Override
    public void onClick(View v) {
        // Preview and complete both act only on a non-empty selection; the preview opens at index
        // 0 and receives mMaxSelectNum as its limit.
        if (v == mtTxtScan) {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                ArrayList<PhotoBaseActivity.ImageInfo> imagelist = getSelectedList(mSelectedList);
                IntentUtils.openPhotoSlipperList(this, mSelectedList, imagelist, 0, mMaxSelectNum, REQUEST_CODE_SLIPPER);
            }
            
        } else if (v == txtViewComplete) {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                returnAlbum();
            }
        }
    }

    /**
     * 获取选中列表
     */
    private ArrayList<PhotoBaseActivity.ImageInfo> getSelectedList(List<String> imagePathList) {
        // Wraps each path in an ImageInfo of type 1 marked selected, keeping the order of
        // imagePathList.
        ArrayList<PhotoBaseActivity.ImageInfo> imageInfoList = new ArrayList<PhotoBaseActivity.ImageInfo>();
        PhotoBaseActivity.ImageInfo imageInfo;
        for (int i = 0; i < imagePathList.size(); i++) {
            imageInfo = new PhotoBaseActivity.ImageInfo();
            imageInfo.imageFilePath = imagePathList.get(i);
            imageInfo.imageType = 1;
            imageInfo.isSelected = true;
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }
    
    /**
     * Returns null instead of throwing for a null list or a pos that is negative or past the end.
     */
    final PhotoBaseActivity.ImageInfo getImageInfo(int pos) {
        PhotoBaseActivity.ImageInfo imgTemp = null;
        if (mImageInfoList != null && pos >= 0 && pos < mImageInfoList.size()) {
            imgTemp = mImageInfoList.get(pos);
        }
        return imgTemp;
    }
    
    /**
     * True for 3 and 4, the types initImageInfoList gives the camera and video tiles.
     */
    final boolean isNotPicType(int type) {
        return 3 == type
                || 4 == type;
    }
    
    
    
    
    /**
     * Touch and fling scrolling remove a pending FLAG_PAGE_STOP; going idle posts a new one after
     * 384 ms.
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 2
                    uiHandler.removeMessages(FLAG_PAGE_STOP);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
                    uiHandler.removeMessages(FLAG_PAGE_STOP);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 0
                    uiHandler.sendEmptyMessageDelayed(FLAG_PAGE_STOP, 384);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }

    };

    /**
     * Reads the activity's mImageInfoList and mSelectedList directly instead of copying them, so
     * the activity calls notifyDataSetChanged after it changes either.
     */
    public static class ImageSelectionAdapter extends BaseAdapter {
        final PicMultiSelectActivity activity;
        public ImageSelectionAdapter(PicMultiSelectActivity activity, Context context)
        {
            super();
            this.activity = activity;
        }

        public int getCount()
        {
            // A null list yields 0 cells.
            if (activity.mImageInfoList != null)
            return activity.mImageInfoList.size();
            return 0;
        }

        public Object getItem(int position)
        {
            if (activity.mImageInfoList != null && position < activity.mImageInfoList.size())
            return activity.mImageInfoList.get(position);
            return null;
        }

        public long getItemId(int position)
        {
            return (long) position;
        }

        /**
         * Binds one cell: tiles get fixed icons and count as loaded, pictures show a cached bitmap
         * if there is one, or else a placeholder, and stay unfinished.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (DebugLog.isDebugMode())
            DebugLog.logDebug(activity.TAG, "[getView] .....pos:" + position);
            PhotoBaseActivity.ImageInfo imageInfo = (PhotoBaseActivity.ImageInfo)getItem(position);
            ImageSelectionViewHolder holder;
            if (convertView == null)
            {
                convertView = activity.mInflater.inflate(R.layout.input_picmultiselect_imageitem, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(activity.mImageWidth, activity.mImageHeight));
                holder = createHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ImageSelectionViewHolder) convertView.getTag();
            }
            // Recycled cells carry the tags of their previous position, so loadfinish and position
            // are reset before anything else.
            holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(false));
            holder.image.setTag(com.tencent.WBlog.R.id.position, Integer.valueOf(position));
            holder.image.setOnClickListener(new ImageSelectionClickListener(this, position, holder));
            holder.selectIcon.setOnClickListener(new ImageSelectionIconClickListener(this, position, holder));
            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.imageFilePath)) {
                // This path tag is what handleCacheEvent, onPageStop and onPicRemove use with
                // findViewWithTag to reach this ImageView.
                holder.image.setTag(imageInfo.imageFilePath);
                // Camera and video tiles are centred icons without a select mark and are always
                // marked loaded, so taps on them are never ignored.
                if (imageInfo.imageType == 3)
                {
                	holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
                	holder.image.setImageResource(R.drawable.btn_inputv6_cammera);
                	holder.image.setScaleType(ImageView.ScaleType.CENTER);
                	holder.selectIcon.setVisibility(View.GONE);
                } else if (imageInfo.imageType == 4) {
                	holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
                	holder.image.setImageResource(R.drawable.btn_inputv6_vedio);
                	holder.image.setScaleType(ImageView.ScaleType.CENTER);
                	holder.selectIcon.setVisibility(View.GONE);
                } else {
                	holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                	holder.selectIcon.setVisibility(View.VISIBLE);
                	// The cache lookup uses 80 percent of mImageWidth on both sides, matching
                	// loadImage because mImageHeight equals mImageWidth.
                	Bitmap bitmap = activity.mAsyncImageLoader.loadBitmap(new ImageRequest(imageInfo.imageFilePath, (int)(activity.mImageWidth * 0.8), (int)(activity.mImageWidth * 0.8), true), false);
                	if ((bitmap != null) && (!bitmap.isRecycled()))
                	{
                		activity.removeFromWaitQueue(imageInfo.imageFilePath);
                		if (activity.mSelectedList.contains(imageInfo.imageFilePath))
                		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_selected));
                		else
                		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_select));
                		holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
                		holder.image.setImageBitmap(bitmap);
                	}
                	else
                	{
                		// On a miss nothing is queued here; the cell stays unfinished until
                		// onPageStop or a later cache event handles it.
                		holder.image.setImageResource(R.drawable.wb_album_pic_default);
                		holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(false));
                		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_select));
                	}
                }
            }
            return convertView;
        }

        /**
         * The holder keeps both image views and the cell, so findViewById runs once per inflated
         * cell rather than once per bind.
         */
        private ImageSelectionViewHolder createHolder(View itemView)
        {
        	ImageSelectionViewHolder holder = new ImageSelectionViewHolder(this);
        	holder.image = ((ImageView)itemView.findViewById(R.id.picImage));
        	holder.selectIcon = ((ImageView)itemView.findViewById(R.id.selectedIcon));
        	holder.itemView = itemView;
        	return holder;
        }
    }
}

/*
 * Lays out nine square picture slots, in two rows of four and a third of one, for a post's chosen
 * images or one video thumbnail, plus a location area. setImages and setVideo replace the stored
 * paths, clear the slots and size the rows. Image bitmaps load through an ImageLoadRunnable on the
 * worker, and the thumbnail goes through the main-looper handler. The slot after the last image
 * acts as the add button. imagePaths and hasVideo drive both the row layout and click handling.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewInputImgAreaV6 extends LinearLayout implements View.OnClickListener {

    private final String TAG = "NewInputImgAreaV6";

    // 图片视图集合，加入时从左到右，从上到下
    List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Side length in pixels of each square slot, recomputed from the screen width by every
     * initImageViews call.
     */
    private int imageSide;

    private LinearLayout rowOne;
    private LinearLayout rowTwo;
    private LinearLayout rowThree;

    private ImageView rowOneImage1; // 第1行的第一个
    private ImageView rowOneImage2; // 第1行的第二个
    private ImageView rowOneImage3; // 第1行的第三个
    private ImageView rowOneImage4; // 第1行的第四个

    private ImageView rowTwoImage1; // 第2行的第一个
    private ImageView rowTwoImage2; // 第2行的第二个
    private ImageView rowTwoImage3; // 第2行的第三个
    private ImageView rowTwoImage4; // 第2行的第四个

    private ImageView rowThreeImage1; // 第3行的第一个

    private ImageView videoFlagView; // 视频角标
    private LinearLayout mainLayout; // 底色视图

    List<String> imagePaths = null; // 图片路径数组
    private List<TextPair> pathPairs = null; // 与图片路径对应的路径对
    
    private RelativeLayout rowsContainer; // 图片行容器
    /**
     * Subtracting columnCount + 1 margins leaves room for each slot's left margin plus one more at
     * the right edge.
     */
    private final int columnCount = 4; // 图片列数

    private TextView locationTextView; // 地点视图
    private RelativeLayout locationArea; // 地点区域
    private ImageView locationIcon; // 地点图标

    private String locationName; // 地点名称

    static int maxImageSize = 200;
    private boolean hasVideo; // 是否是视频
    /**
     * Kept from setImages; a positive value makes the add button open the picker with the extra
     * byte argument 2.
     */
    private byte privacyMode;
    /**
     * Filled with each slot's inflated background the first time initImageViews runs, in
     * imageViews order, so later runs can put them back.
     */
    private final List<Drawable> slotBackgrounds = new ArrayList<Drawable>(); // 各图片位的原始背景

    /**
     * Bound to the main looper, so messages such as 256 and 258 are handled on the UI thread
     * whichever thread sends them.
     */
    Handler handler = new NewInputImgAreaHandler(this, Looper.getMainLooper());

    public NewInputImgAreaV6(Context context) {
        super(context);
        initLayout();
    }

    public NewInputImgAreaV6(Context context, AttributeSet set) {
        super(context, set);
        initLayout();
    }

    /**
     * Rebuilds imageViews in reading order and sizes each slot as a square that fits four columns
     * across the screen. Clearing the list first stops repeated calls from setImages from adding
     * duplicates.
     */
    private void initImageViews() {
        imageViews.clear();

        rowOne = (LinearLayout) findViewById(R.id.input_img_area_linear_row1);// 第一行为LinearLayout
        rowOneImage1 = (ImageView) rowOne.findViewById(R.id.input_img11); // 获取图片
        rowOneImage2 = (ImageView) rowOne.findViewById(R.id.input_img12);
        rowOneImage3 = (ImageView) rowOne.findViewById(R.id.input_img13);
        rowOneImage4 = (ImageView) rowOne.findViewById(R.id.input_img14);

        imageViews.add(rowOneImage1); // 加入到集合中
        imageViews.add(rowOneImage2);
        imageViews.add(rowOneImage3);
        imageViews.add(rowOneImage4);

        rowTwo = (LinearLayout) findViewById(R.id.input_img_area_linear_row2);
        rowTwoImage1 = (ImageView) rowTwo.findViewById(R.id.input_img21);
        rowTwoImage2 = (ImageView) rowTwo.findViewById(R.id.input_img22);
        rowTwoImage3 = (ImageView) rowTwo.findViewById(R.id.input_img23);
        rowTwoImage4 = (ImageView) rowTwo.findViewById(R.id.input_img24);

        imageViews.add(rowTwoImage1);
        imageViews.add(rowTwoImage2);
        imageViews.add(rowTwoImage3);
        imageViews.add(rowTwoImage4);

        rowThree = (LinearLayout) findViewById(R.id.input_img_area_linear_row3);
        rowThreeImage1 = (ImageView) rowThree.findViewById(R.id.input_img31);
        imageViews.add(rowThreeImage1);

        locationArea = (RelativeLayout) findViewById(R.id.rela_location_area);
        locationArea.setOnClickListener(this);

        // Example: a screen 720 pixels wide and a margin of 16 give an inner width of 720 - 16 * 5
        // = 640 and slots 640 / 4 = 160 pixels square; integer division drops any remainder.
        int margin = (int)getContext().getResources().getDimension(R.dimen.input_v6_imgarea_margin);
        int innerWidth = DisplayConfig.getScreenWidth() - margin * (columnCount + 1);
        int width = innerWidth / columnCount; //每个图片的宽度
        imageSide = width;
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            if (i == 0){
                applyImageLayout(imageView, width, margin, false);
            }else{
                applyImageLayout(imageView, width, margin, true);
            }
            // Re-setting the listener and background here restores clicks and backgrounds that
            // updateRowVisibility removed from trailing slots.
            if (slotBackgrounds.size() <= i) {
                slotBackgrounds.add(imageView.getBackground());
            } else {
                imageView.setBackgroundDrawable(slotBackgrounds.get(i));
            }
            imageView.setOnClickListener(this);
        }
    }

    /**
     * initImageViews must follow inflation because it looks up ids inside the inflated tree.
     */
    private void initLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.new_input_img_area_v6_layout, this, true);

        mainLayout = (LinearLayout) findViewById(R.id.new_input_main_bg);
        videoFlagView = (ImageView) findViewById(R.id.img_vedio_flag);
        rowsContainer = (RelativeLayout) findViewById(R.id.rela_11);

        locationTextView = (TextView) findViewById(R.id.txt_loc);
        locationIcon = (ImageView) findViewById(R.id.img_loc);

        // 初始化图片视图集合
        initImageViews();
    }

    /**
     * Mode 0 gives a white background; every other value uses the anonymous input colour.
     */
    public void setBackgroundMode(byte mode) {
        int bgColor;
        if (mode == 0) {
            bgColor = getResources().getColor(R.color.white);
        } else {
            bgColor = getResources().getColor(R.color.new_input_edittext_bg_anonymous);
        }
        mainLayout.setBackgroundColor(bgColor);
    }

    /*
     * 设置图片的边界
     */
    private void applyImageLayout(ImageView imageView, int size, int margin, boolean useLinearParams) {
        // The flag only picks the LayoutParams class; both branches make a size-by-size square
        // with just a left margin.
        if(useLinearParams){
            LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.leftMargin = margin;
            imageView.setLayoutParams(layoutParams);
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.leftMargin = margin;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the location area in its set style (stored locationName, pressed drawables) or its
     * unset style (default label in gray, normal drawables), then resizes the image rows.
     */
    public void setLocationState(boolean isHasLoc) {
        Resources res = null;

        locationArea.setVisibility(View.VISIBLE);
        res = getContext().getResources();
        
        int textGrayColor = res.getColor(R.color.listitem_time_normal);
        int textblackColor = res.getColor(R.color.white);
        Drawable icon = null;
        Drawable bg = null;

        if (isHasLoc) {
            locationTextView.setTextColor(textblackColor);
            String location = locationName;
            locationTextView.setText(location);
            icon = res.getDrawable(R.drawable.write_icon_lbs_press);
            bg = res.getDrawable(R.drawable.write_lbs_bg_press);
        } else {
            String location = res.getString(R.string.location_btn);
            locationTextView.setTextColor(textGrayColor);
            locationTextView.setText(location);
            icon = res.getDrawable(R.drawable.write_icon_lbs_normal);
            bg = res.getDrawable(R.drawable.write_lbs_bg_normal);
        }
        locationIcon.setImageDrawable(icon);
        locationArea.setBackgroundDrawable(bg);
        DebugLog.logDebug(TAG, "[keyBoradShow] isHasLoc:" + isHasLoc);
        // A video counts as one image; otherwise the count is the number of paths, or 0 when
        // imagePaths is null or empty.
        int imagesCount=0;
        if(hasVideo){
            updateRowVisibility(1);
        }else{
            if(imagePaths != null && imagePaths.size() > 0){
                imagesCount = imagePaths.size();
            }
            updateRowVisibility(imagesCount);
        }
    }

    private void updateRows(boolean visible) {
    }

    /**
     * Hides the location area and keeps only the first row, for a video or any image, or no row
     * otherwise. isHasLoc is only logged, and rowsContainer and the trailing slots are left as
     * they are.
     */
    public void hideLocationState(boolean isHasLoc) {
        locationArea.setVisibility(View.GONE);

        DebugLog.logDebug(TAG, "[keyBoradHide] isHasLoc:" + isHasLoc);
        int imagesCount=0;
        if(imagePaths != null && imagePaths.size() > 0)
            imagesCount = imagePaths.size();
        
        if(hasVideo){
            rowOne.setVisibility(View.VISIBLE);
            updateRows(false);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);
        }else if(imagesCount > 0){
            rowOne.setVisibility(View.VISIBLE);
            updateRows(false);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);
        }else{
            rowOne.setVisibility(View.GONE);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the add slot with the images and shows one row per four slots. Example: 3 images make
     * 4 slots and one row, 4 images make 5 slots and two rows, and 8 or more make at least 9 slots
     * and all three rows. A count of 0 hides the whole grid, with no add slot.
     */
    private void updateRowVisibility(int imagesCount) {
        // 图片区域显隐的判断
        if (imagesCount == 0) {// 图片数目为0
            rowsContainer.setVisibility(View.GONE);
            rowOne.setVisibility(View.GONE);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);
        }else if(imagesCount + 1 >= 0 && imagesCount + 1 <= 4){
            rowsContainer.setVisibility(View.VISIBLE);
            rowOne.setVisibility(View.VISIBLE);
            updateRows(true);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);
        }else if(imagesCount + 1 > 4 && imagesCount + 1 <= 8){
            rowsContainer.setVisibility(View.VISIBLE);
            rowOne.setVisibility(View.VISIBLE);
            updateRows(true);
            rowTwo.setVisibility(View.VISIBLE);
            rowThree.setVisibility(View.GONE);
        }else if(imagesCount + 1 > 8){
            rowsContainer.setVisibility(View.VISIBLE);
            rowOne.setVisibility(View.VISIBLE);
            updateRows(true);
            rowTwo.setVisibility(View.VISIBLE);
            rowThree.setVisibility(View.VISIBLE);
        }
        
        // This relies on imageViews holding nine views. Example: 2 images blank slots 3 to 8,
        // while 8 or more blank none. initImageViews restores them.
        if(imagesCount > 0){
            for (int i = imagesCount + 1; i < 9; i++) { // “添加”位之后的空位不显示背景，也不响应点击
                ImageView imageView = imageViews.get(i);
                imageView.setBackgroundDrawable(null);
                imageView.setOnClickListener(null);
            }
        }        
    }

    /**
     * Drops the bitmap from every slot; backgrounds and click listeners stay as they are.
     */
    private void clearImageViews() {
        if (imageViews == null)
            return;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageBitmap(null);
        }
    }

    /**
     * Switches to video mode. It clears the slots, lays out one slot, and queues 256 with the
     * thumbnail for slot 0 and 258 with arg1 1 on the main-looper handler.
     */
    public void setVideo(Bitmap vedio, List<String> paths) {
        // The old path list is emptied in place before the new one is stored, so any other holder
        // of that list sees it cleared.
        if (imagePaths != null)
            imagePaths.clear();
        imagePaths = paths;
        clearImageViews();
        hasVideo = true;
        updateRowVisibility(1);

        Message msg = Message.obtain(); // 显示视频缩图
        msg.what = 256;
        ImageBitmapHolder holder = new ImageBitmapHolder();
        holder.bitmap = vedio;
        holder.index = 0;
        msg.obj = holder;
        handler.sendMessage(msg);

        msg = Message.obtain();
        msg.what = 258;
        msg.arg1 = 1;
        handler.sendMessage(msg);

        videoFlagView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns the live list, not a copy, so changes made by the caller change this view's state.
     */
    public List<String> getImagePaths() {
    	return this.imagePaths;
    }

    /**
     * Switches to image mode. newImagePaths must not be null because its size is read, and the
     * list is stored, not copied. Slots are rebuilt, restoring the ones blanked by the previous
     * layout, before the rows are sized.
     */
    public void setImages(List<String> newImagePaths, byte mode,
            List<TextPair> newPathPairs) {
        hasVideo = false; // 不是视频
        privacyMode = mode;
        initImageViews();
        clearImageViews();

        imagePaths = newImagePaths;
        pathPairs = newPathPairs;
        final int count = imagePaths.size();
        updateRowVisibility(count);

        videoFlagView.setVisibility(View.GONE);

        if (DebugLog.isDebugMode())
            DebugLog.logDebug(TAG, "[setFinishLocalImages]  size:" + count);
        MicroblogAppInterface.getInstance().postToWorker(new ImageLoadRunnable(this));
    }

    /**
     * In video mode any slot opens the video actions. Otherwise the slot at index
     * imagePaths.size() is the add button, and any other index dispatches 1062 with the index as
     * arg1. Location area clicks dispatch 1056; both dispatches run synchronously.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            /*
             * 点击ImageView而且显示的图片为视频的时候会被执行
             */
            if (hasVideo) {
                if (DebugLog.isDebugMode())
                    DebugLog.logDebug(TAG, "[onClick]  isHaveVedio:" + hasVideo);
                showVideoActions();
                return;
            }
            
            int id = indexOfImageView((ImageView) v);
            if (id == -1) // 视图集合中找不到此视图
                return;
            if(null == imagePaths)
                return;
            
            // Example: with 3 images the add slot is index 3, and indexes 0 to 2 are the images
            // themselves.
            if(id == imagePaths.size()){ // “添加”按钮
                // 有路径对时，只取与已选图片对应的另一路径
                ArrayList<String> list = null;
                // With pairs, the picker gets the second path of each non-null pair whose first
                // path is a current image, in pair order; unmatched pairs are skipped.
                if (pathPairs != null && pathPairs.size() > 0) {
                    list = new ArrayList<String>();
                    for (int i = 0; i < pathPairs.size(); i++) {
                        if ((pathPairs.get(i) != null) && imagePaths.contains(pathPairs.get(i).first)){
                            list.add(pathPairs.get(i).second);
                        }
                    }
                } else
                    list = (ArrayList<String>) imagePaths;
                if (privacyMode > 0) {
                    IntentUtils.openPicMultiSelect((Activity) getContext(),
                            (byte) 2, list);
                } else {
                    IntentUtils.openPicMultiSelect(((Activity) getContext()), list);
                }
            }else{
                MessageHandler msgHandler = MicroblogAppInterface.getInstance()
                        .getMessageHandler();
                Message msg = Message.obtain();
                msg.what = 1062;
                msg.arg1 = id;
                msgHandler.dispatchMessage(msg);
            }

        } else if (v == locationArea) { // 响应和位置相关的点击事件
            MessageHandler msgCenter = MicroblogAppInterface.getInstance().getMessageHandler();
            Message msg = msgCenter.obtainMessage(1056);
            msgCenter.dispatchMessage(msg);
        }
    }

    /**
     * Searches by identity and returns the slot position 0 to 8, or -1 when the view is not a
     * slot.
     */
    private int indexOfImageView(ImageView iv) {
        if (imageViews == null)
            return -1;
        for(int i=0;i<imageViews.size();i++){
            if(iv == imageViews.get(i))
                return i;
        }
        return -1;
    }

    /**
     * Lists the video action strings; the item picked is passed to NewInputImgAreaDialogListener,
     * which is given this view.
     */
    private void showVideoActions() {
        new AlertDialog.Builder(getContext())
                .setItems(getContext().getResources().getStringArray(R.array.input_video_actions),
                        new NewInputImgAreaDialogListener(this)).show();
    }

    /**
     * Empties the path list in place, so imagePaths must be non-null. It then queues 258 with arg1
     * 0 locally and queues 1052 on the app message handler.
     */
    final void clearVideo() {
        imagePaths.clear();
        hasVideo = false;
        Message msg = Message.obtain();
        msg.what = 258;
        msg.arg1 = 0;
        handler.sendMessage(msg);

        videoFlagView.setVisibility(View.GONE);
        Message msgVideo = Message.obtain();
        msgVideo.what = 1052;
        MessageHandler msgHandler = MicroblogAppInterface.getInstance().getMessageHandler();
        msgHandler.sendMessage(msgVideo);
    }

    final void playVideo() {
        if (!hasVideo || imagePaths == null || imagePaths.size() == 0)
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = imagePaths.get(0);
        File file = new File(path);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        getContext().startActivity(intent);
    }

    /**
     * Stores the name for later setLocationState calls and updates the label now; a null or empty
     * name falls back to the default location label.
     */
    public void setLocationText(String location) {
        locationName = location;
        if (!TextUtils.isEmpty(location)) {
            locationTextView.setText(location);
        } else { // 让字段显示回初始，为“添加位置”
            String str = getContext().getResources().getString(R.string.location_btn);
            locationTextView.setText(str);
        }
    }
}

/*
 * Shows one row of up to three square picture thumbnails in a gallery list, where each row item
 * carries a MsgItemWrapper holding its pictures and an optional year-month label. The static
 * groupPictures turns incoming messages into such rows of at most columnCount pictures, starting a
 * new row at each change of month, and can top up the adapter's last row when the new pictures
 * fall in the same month. bindItemView stores the row item and calls updateItemViews, which resets
 * the three cells and calls loadPic for each filled slot. loadPic shows a cached bitmap or
 * requests one with the slot number as request id, and dispatchImage uses that id and the cell's
 * tag to place the bitmap later. initView must run before any binding, since it finds and sizes
 * the cells.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.PicInf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgItemViewGalleryV6 extends MsgItemView implements View.OnClickListener {
    private static final String logTag = "MsgItemViewGalleryV6";
    private static final int defaultPicSize = 200;
    /**
     * Shared by every instance and computed once in initView; zero means not yet computed.
     */
    private static int cellSize;
    /**
     * The slot numbers serve both as the type argument of loadPic and as the image request id that
     * dispatchImage switches on.
     */
    private static final int SLOT_FIRST = 1;
    private static final int SLOT_SECOND = 2;
    private static final int SLOT_THIRD = 3;
    private static int cellMargin = 8;
    /**
     * Also the row size that groupPictures packs pictures into.
     */
    private static int columnCount = 3;

    private LayoutInflater inflater;
    ImageView firstImage;
    private ImageView firstGifIcon;
    ImageView secondImage;
    private ImageView secondGifIcon;
    ImageView thirdImage;
    private ImageView thirdGifIcon;
    private TextView timeText;
    /**
     * Set by updateItemViews to record which of the three cells hold a picture in the bound row.
     */
    boolean hasFirst;
    boolean hasSecond;
    boolean hasThird;

    private Drawable defaultDrawable;
    /**
     * Set through setMsgItems and searched by indexOfPicture to map a picture back to its message
     * position.
     */
    ArrayList<MsgItem> msgItems;

    /**
     * One gallery row: the message it came from, up to columnCount pictures, whether the month
     * label is shown, and its text.
     */
    public static class MsgItemWrapper implements Serializable
    {
        public MsgItemWrapper(MsgItem item, ArrayList<PicInf> picArray)
        {
            this.item = item;
            this.picArray = picArray;
        }

        public ArrayList<PicInf> picArray;
        public boolean isShowTime;
        public String strTime;
        public MsgItem item;
    }

    /**
     * The list passed in must really be an ArrayList at runtime, since the cast throws
     * ClassCastException otherwise.
     */
    public void setMsgItems(List<MsgItem> msgArr){
        msgItems = (ArrayList)msgArr;
    }
    public MsgItemViewGalleryV6(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    public MsgItemViewGalleryV6(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public MsgItemViewGalleryV6(Context context)
    {
        super(context);
    }
    @Override protected void initView(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.userinfo_gallery_item, this, true);
        firstImage = (ImageView)this.findViewById(R.id.img_first);
        firstImage.setOnClickListener(this);
        firstGifIcon = (ImageView)this.findViewById(R.id.img_first_gif);
        secondImage = (ImageView)this.findViewById(R.id.img_second);
        secondImage.setOnClickListener(this);
        secondGifIcon = (ImageView)this.findViewById(R.id.img_second_gif);
        thirdImage = (ImageView)this.findViewById(R.id.img_third);
        thirdImage.setOnClickListener(this);
        thirdGifIcon = (ImageView)this.findViewById(R.id.img_third_gif);
        timeText = (TextView)findViewById(R.id.txt_time);
        // Integer division, e.g. a 720-pixel screen with 3 columns and margin 8 gives (720 -
        // 4*8)/3 = 688/3 = 229 pixels per cell.
        if(cellSize == 0)
            cellSize = (DisplayConfig.getScreenWidth() - (columnCount + 1)*cellMargin)/columnCount;
        // Every cell gets a top margin; the first also a left margin and the second margins on
        // both sides, so the cells are spaced by cellMargin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)firstImage.getLayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        params.leftMargin = cellMargin;
        params.topMargin = cellMargin;
        firstImage.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)secondImage.getLayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        params.leftMargin = cellMargin;
        params.rightMargin = cellMargin;
        params.topMargin = cellMargin;
        secondImage.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)thirdImage.getLayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        params.topMargin = cellMargin;
        thirdImage.setLayoutParams(params);
        defaultDrawable = this.getResources().getDrawable(R.drawable.wb_album_pic_default);
    }
    /**
     * Remembered from bindItemView so onReset can rebind with the same value.
     */
    private boolean reloadFlag;
    /**
     * The slot picks picArray index slot - 1; only an empty list is rejected, so the caller must
     * pass a slot no larger than the list size. On a cache hit the bitmap and GIF badge are shown,
     * on a miss the default drawable is shown and a load is requested only when loadFlag is true.
     */
    private void loadPic(MsgItemWrapper wrapper, int type, boolean loadFlag){
        if(wrapper == null || wrapper.picArray == null)
            return;
        if(wrapper.picArray.size() <= 0)
            return;
        switch(type){
            case SLOT_FIRST:{
                String picUrl_1 = WBlogUtils.buildAvatarUrl220(wrapper.picArray.get(0).picUrl);
                {
                    if(DebugLog.isDebugMode())
                        DebugLog.logDebug(logTag, "[loadPic] picUrl1:" + picUrl_1);
                    Bitmap bitmap = this.getImageIfExist(8, picUrl_1);
                    if(bitmap != null)
                    {
                        // The tag holds the expected URL so dispatchImage can drop a bitmap that
                        // arrives for a URL this cell no longer shows.
                        this.firstImage.setTag(picUrl_1);
                        this.firstImage.setImageBitmap(bitmap);
                        if(wrapper.picArray.get(0) != null && wrapper.picArray.get(0).isGif == 1)
                            this.firstGifIcon.setVisibility(View.VISIBLE);
                        else
                            this.firstGifIcon.setVisibility(View.GONE);
                    }
                    else
                    {
                        this.firstImage.setImageDrawable(defaultDrawable);
                        this.firstImage.setTag(picUrl_1);
                        // The request id routes the finished bitmap back to this cell through
                        // dispatchImage.
                        if(loadFlag)
                            this.loadImage(8, picUrl_1, SLOT_FIRST, 0.0F);
                    }
                }
            }
            break;

            case SLOT_SECOND:{
                String picUrl_2 = WBlogUtils.buildAvatarUrl220(wrapper.picArray.get(1).picUrl);
                {
                    if(DebugLog.isDebugMode())
                        DebugLog.logDebug(logTag, "[loadPic]  picUrl2:" + picUrl_2);
                    Bitmap bitmap = getImageIfExist(8, picUrl_2);
                    if(bitmap != null)
                    {
                        this.secondImage.setTag(picUrl_2);
                        this.secondImage.setImageBitmap(bitmap);
                        if(wrapper.picArray.get(1) != null && wrapper.picArray.get(1).isGif == 1)
                            this.secondGifIcon.setVisibility(View.VISIBLE);
                        else
                            this.secondGifIcon.setVisibility(View.GONE);
                    }
                    else
                    {
                        this.secondImage.setImageDrawable(defaultDrawable);
                        this.secondImage.setTag(picUrl_2);
                        if(loadFlag)
                            this.loadImage(8, picUrl_2, SLOT_SECOND, 0.0F);
                    }
                }
            }
            break;

            case SLOT_THIRD:{
                String picUrl_3 = WBlogUtils.buildAvatarUrl220(wrapper.picArray.get(2).picUrl);
                {
                    if(DebugLog.isDebugMode())
                        DebugLog.logDebug(logTag, "[loadPic] picUrl3:" + picUrl_3);
                    Bitmap bitmap = getImageIfExist(8, picUrl_3);
                    if(bitmap != null)
                    {
                        this.thirdImage.setTag(picUrl_3);
                        this.thirdImage.setImageBitmap(bitmap);
                        if(wrapper.picArray.get(2) != null && wrapper.picArray.get(2).isGif == 1)
                            this.thirdGifIcon.setVisibility(View.VISIBLE);
                        else
                            this.thirdGifIcon.setVisibility(View.GONE);
                    }
                    else
                    {
                        this.thirdImage.setImageDrawable(defaultDrawable);
                        this.thirdImage.setTag(picUrl_3);
                        if(loadFlag)
                            this.loadImage(8, picUrl_3, SLOT_THIRD, 0.0F);
                    }
                }
            }
            break;
        }
    }

    /**
     * Rebinds the current row with the stored reloadFlag but always with image loading on, so
     * pictures skipped at bind time are requested now.
     */
    @Override public void onReset()
    {
        super.onReset();
        if(DebugLog.isDebugMode())
            DebugLog.logDebug(logTag, "[reloadALLImages]");
        if(currentItem != null)
        {
            this.updateItemViews(currentItem, reloadFlag, true);
        }
    }
    /**
     * Reads the wrapper from currentItem, not from the item argument, so currentItem must be set
     * and hold a wrapper with a picArray before this runs; bindItemView sets it first. Only sizes
     * 1, 2 and 3 are handled.
     */
    private void updateItemViews(MsgItem item, boolean reloadImage, boolean loadImg){
        MsgItemWrapper wrapper = this.currentItem.mMsgWraper;
        int white_color = getContext().getResources().getColor(R.color.userinfo_listview_gallery);
        int bg_color = getContext().getResources().getColor(R.color.microblog_album_pic_default_bg_color);
        if(wrapper != null)
        {
            if(wrapper.isShowTime)
            {
                this.timeText.setVisibility(View.VISIBLE);
                String strTime = wrapper.strTime;
                this.timeText.setText(strTime);
            }
            else{
                this.timeText.setVisibility(View.GONE);
            }
        }
        // All badges start hidden; loadPic turns one back on only for a cached GIF picture.
        firstGifIcon.setVisibility(View.GONE);
        secondGifIcon.setVisibility(View.GONE);
        thirdGifIcon.setVisibility(View.GONE);
        hasFirst = false;
        hasSecond = false;
        hasThird = false;

        // Unused cells stay visible but get a plain background, no drawable and an empty tag; with
        // an empty tag a late dispatch for an older URL fails the equals check in dispatchImage
        // and is ignored.
        if(wrapper.picArray.size() == 1){
            firstImage.setImageDrawable(defaultDrawable);
            firstImage.setBackgroundColor(bg_color);
            secondImage.setBackgroundColor(white_color);
            thirdImage.setBackgroundColor(white_color);
            this.secondImage.setImageDrawable(null);
            this.thirdImage.setImageDrawable(null);
            this.secondImage.setTag("");
            this.thirdImage.setTag("");
            firstImage.setVisibility(View.VISIBLE);
            hasFirst = true;
            this.loadPic(wrapper, SLOT_FIRST, loadImg);
        }else if(wrapper.picArray.size() == 2){
            firstImage.setImageDrawable(defaultDrawable);
            firstImage.setBackgroundColor(bg_color);
            secondImage.setImageDrawable(defaultDrawable);
            secondImage.setBackgroundColor(bg_color);
            thirdImage.setBackgroundColor(white_color);
            this.thirdImage.setImageDrawable(null);
            this.thirdImage.setTag("");
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.VISIBLE);
            hasFirst = true;
            hasSecond = true;
            this.loadPic(wrapper, SLOT_FIRST, loadImg);
            this.loadPic(wrapper, SLOT_SECOND, loadImg);
        }else if(wrapper.picArray.size() == 3){
            firstImage.setImageDrawable(defaultDrawable);
            firstImage.setBackgroundColor(bg_color);
            secondImage.setImageDrawable(defaultDrawable);
            secondImage.setBackgroundColor(bg_color);
            thirdImage.setImageDrawable(defaultDrawable);
            thirdImage.setBackgroundColor(bg_color);

            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.VISIBLE);
            hasFirst = true;
            hasSecond = true;
            hasThird = true;
            this.loadPic(wrapper, SLOT_FIRST, loadImg);
            this.loadPic(wrapper, SLOT_SECOND, loadImg);
            this.loadPic(wrapper, SLOT_THIRD, loadImg);
        }
    }
    /**
     * Image requests are only started when ViewMeasuredResults.enabled is true; otherwise only
     * cached bitmaps show until onReset rebinds with loading on.
     */
    @Override protected void bindItemView(MsgItem item, boolean reload)
    {
        currentItem = item;
        reloadFlag = reload;
        this.updateItemViews(item, reload, ViewMeasuredResults.enabled);
    }

    /**
     * A bitmap is placed only when the cell's tag equals its URL, or when the cell has no tag at
     * all; the GIF badge is then re-evaluated from the current row. The call always ends in the
     * superclass, whose result is returned.
     */
    @Override
    protected boolean dispatchImage(int requestId, String url, Bitmap bitmap)
    {
        switch(requestId)
        {
            case SLOT_FIRST:{
                Object tag = firstImage.getTag();
                if(tag != null)
                {
                    if(url.equals(tag.toString()))
                        this.firstImage.setImageBitmap(bitmap);
                }
                else
                {
                    this.firstImage.setImageBitmap(bitmap);
                }
                if(currentItem.mMsgWraper.picArray.get(0) != null && currentItem.mMsgWraper.picArray.get(0).isGif == 1)
                    firstGifIcon.setVisibility(View.VISIBLE);
                else
                    firstGifIcon.setVisibility(View.GONE);
            }
            break;

            case SLOT_SECOND:{
                Object tag = secondImage.getTag();
                if(tag != null)
                {
                    if(url.equals(tag.toString()))
                        this.secondImage.setImageBitmap(bitmap);
                }
                else
                {
                    this.secondImage.setImageBitmap(bitmap);
                }
                if(currentItem.mMsgWraper.picArray.size() > 1 && currentItem.mMsgWraper.picArray.get(1) != null && currentItem.mMsgWraper.picArray.get(1).isGif == 1)
                    secondGifIcon.setVisibility(View.VISIBLE);
                else
                    secondGifIcon.setVisibility(View.GONE);
            }
            break;

            case SLOT_THIRD:{
                Object tag = thirdImage.getTag();
                if(tag != null)
                {
                    if(url.equals(tag.toString()))
                        this.thirdImage.setImageBitmap(bitmap);
                }
                else
                {
                    this.thirdImage.setImageBitmap(bitmap);
                }
                if(currentItem.mMsgWraper.picArray.size() > 2 && currentItem.mMsgWraper.picArray.get(2) != null && currentItem.mMsgWraper.picArray.get(2).isGif == 1)
                    thirdGifIcon.setVisibility(View.VISIBLE);
                else
                    thirdGifIcon.setVisibility(View.GONE);
            }
            break;
        }
        return super.dispatchImage(requestId, url, bitmap);
    }

    /**
     * currentItem must be set before onPreBind runs, since the row's state is read from it.
     */
    @Override
    protected void onBindExtra(MsgItem msg) {
        currentItem = msg;
        super.onPreBind();
    }
    /**
     * Produces one item per picture, e.g. two messages with 3 and 1 pictures give 4 items, each
     * built with the MsgItem copy constructor and given a single-picture list. Messages with no
     * pictures produce nothing.
     */
    public static List<MsgItem> expandPictures(List<MsgItem> pendList){
        List<MsgItem> ret = new ArrayList();
        for(int i = 0; i < pendList.size(); i++){
            MsgItem item = pendList.get(i);
            ArrayList<PicInf> pics = item.picInfos;
            for(int j = 0; j < pics.size(); j++){
                PicInf pic = pics.get(j);
                MsgItem cloneItem = new MsgItem(item);
                ArrayList<PicInf> cloneItems_2 = new ArrayList();
                cloneItems_2.add(pic);
                cloneItem.picInfos = cloneItems_2;
                ret.add(cloneItem);
            }
        }
        return ret;
    }
    /**
     * Removes from the passed list any item whose msgId the adapter already holds, so the caller's
     * list is changed. It then packs the remaining pictures into rows and returns one new MsgItem
     * per row.
     */
    public static List<MsgItem> groupPictures(MsgListAdapter adapter, List<MsgItem> items){
        ArrayList<MsgItemWrapper> wrapperArray = new ArrayList();

        List<MsgItem> list = adapter.getItems();
        if(list != null)
        {
            for(MsgItem it: list)
            {
                for(int i = 0; i < items.size(); i++)
                {
                    MsgItem item = items.get(i);
                    if(it != null && it.msgId == item.msgId)
                    {
                        items.remove(i);
                        // Stepping i back after a removal keeps the element that slid into
                        // position i from being skipped.
                        i--;
                    }
                }
            }
        }
        ArrayList<PicInf> array = null;
        int pictureCount = 0;
        long dateTimeSeconds = 0;
        int size = items.size();
        boolean first = true;
        boolean isTimeGoodlooking = false;
        for(int i = 0; i < size; i++){
            MsgItem item = items.get(i);
            long newDateTimeSeconds = item.time;
            {
                // dateTimeSeconds starts at 0, so the first item always opens a labelled section;
                // later items open one only when their month differs from the previous item's.
                if(dateTimeSeconds == 0 || !TimeUtils.isSameMonth(dateTimeSeconds, newDateTimeSeconds))
                    isTimeGoodlooking = true;
                else
                    isTimeGoodlooking = false;
            }
            dateTimeSeconds = newDateTimeSeconds;
            for(PicInf pinfo: item.picInfos){
                //allocate new section
                if(pictureCount %columnCount == 0 || isTimeGoodlooking)
                {
                    if(isTimeGoodlooking)
                    {
                        pictureCount = 0;
                    }
                    array = new ArrayList<PicInf>();
                    array.add(pinfo);
                    MsgItemWrapper wrapper = new MsgItemWrapper(item, array);
                    if(isTimeGoodlooking)
                    {
                        // For the first incoming item the label depends on the adapter: shown if
                        // the adapter is empty, hidden if its last real item is in the same month
                        // as the first new item (which also enables the merge below), shown
                        // otherwise. If the adapter has items but getLastRealItem gives null,
                        // isShowTime keeps its default false.
                        if(i == 0)
                        {
                            if(list != null && list.size() == 0)
                                wrapper.isShowTime = true;
                            else
                            {
                                MsgItem lastItem = adapter.getLastRealItem();
                                if(lastItem != null)
                                {
                                    boolean sameMonth = false;
                                    if(items != null && items.size() > 0)
                                    {
                                        MsgItem firstItem = items.get(0);
                                        if(firstItem != null)
                                        {
                                            sameMonth = TimeUtils.isSameMonth(lastItem.time, firstItem.time);
                                        }
                                    }
                                    if(sameMonth)
                                    {
                                        wrapper.isShowTime = false;
                                        first = false;
                                    }
                                    else
                                    {
                                        wrapper.isShowTime = true;
                                    }
                                }
                            }
                        }
                        else{
                            wrapper.isShowTime = true;
                        }
                        wrapper.strTime = TimeUtils.formatYearMonth(newDateTimeSeconds);
                        // Cleared so the rest of this message's pictures only start rows by count;
                        // the flag is recomputed for the next message.
                        isTimeGoodlooking = false;
                    }
                    else{
                        wrapper.isShowTime = false;
                    }
                    wrapperArray.add(wrapper);
                }
                else{
                    array.add(pinfo);
                }
                pictureCount++;
            }
        }
        // Each row becomes a fresh MsgItem with the message's fields copied; picInfos is still the
        // whole message's list, while the row's own pictures live in mMsgWraper.picArray.
        List<MsgItem> rets = new ArrayList<MsgItem>();
        for(MsgItemWrapper wrapper: wrapperArray){
            MsgItem newItem = new MsgItem();
            newItem.content = wrapper.item.content;
            newItem.msgId = wrapper.item.msgId;
            newItem.nickName = wrapper.item.nickName;
            newItem.author = wrapper.item.author;
            newItem.gps = wrapper.item.gps;
            newItem.subCntType = wrapper.item.subCntType;
            newItem.time = wrapper.item.time;
            newItem.rootId = wrapper.item.rootId;
            newItem.likeCount = wrapper.item.likeCount;
            newItem.iLike = wrapper.item.iLike;
            newItem.faceUrl = wrapper.item.faceUrl;
            newItem.isAuthorVip = wrapper.item.isAuthorVip;
            newItem.imageUrls = wrapper.item.imageUrls;
            newItem.textCellList = wrapper.item.textCellList;
            newItem.rootTextCellList = wrapper.item.rootTextCellList;
            newItem.memberVipLevel = wrapper.item.memberVipLevel;
            newItem.integralLevel = wrapper.item.integralLevel;
            newItem.isValidMemberVip = wrapper.item.isValidMemberVip;
            newItem.picInfos = wrapper.item.picInfos;
            newItem.gener = wrapper.item.gener;
            newItem.content = wrapper.item.content;
            newItem.linkUrl = wrapper.item.linkUrl;
            newItem.mMsgWraper = wrapper;
            newItem.mMsgWraper.item = wrapper.item;
            rets.add(newItem);
        }
        //re-arrange first column: fill up the last row already shown when it is in the same month
        if(first)
            return rets;
        else
        {
            MsgItem lastItem = adapter.getLastRealItem();
            if(lastItem != null)
            {
                if(rets.size() > 0)
                {
                    MsgItem firstItem = rets.get(0);
                    if(lastItem.mMsgWraper != null)
                    {
                        if(lastItem.mMsgWraper.picArray != null)
                        {
                            int size_2 = lastItem.mMsgWraper.picArray.size();
                            // Only a last row with fewer than columnCount pictures is topped up;
                            // needed_picture_count is the gap, and appendedPictureCount is taken
                            // once from the first new row.
                            if(size_2 < columnCount)
                            {
                                int needed_picture_count = columnCount - size_2;
                                int appendedPictureCount = firstItem.mMsgWraper.picArray.size();
                                // Pictures move forward row by row, each row taking the needed
                                // count from the front of the next row, until a row from another
                                // month is reached. E.g. a last row with 1 picture needs 2; with a
                                // first new row of [a, b, c], a and b join the last row, making it
                                // 3 pictures, and the new row keeps [c].
                                for(int i = 0; i < rets.size(); i++)	//image index in pending rets
                                {
                                    ArrayList<PicInf> list_2 = new ArrayList<PicInf>();
                                    MsgItem currItem = rets.get(i);
                                    if(i == 0)
                                    {
                                        list_2.addAll(lastItem.mMsgWraper.picArray);
                                    }
                                    else if(i - 1 >= 0 && i < rets.size())
                                    {
                                        MsgItem item_2 = rets.get(i - 1);
                                        if(item_2.mMsgWraper.picArray.size() > 0)
                                        {
                                            list_2.addAll(item_2.mMsgWraper.picArray);
                                        }
                                        else
                                        {
                                            rets.remove(i - 1);
                                        }
                                    }
                                    //add current first pictures to last pending item
                                    boolean jump = !TimeUtils.isSameMonth(lastItem.time, currItem.time);
                                    // Rows from a different month than the adapter's last item are
                                    // left as they are, since they begin their own labelled
                                    // section.
                                    if(jump)
                                        break;
                                    if(appendedPictureCount > needed_picture_count && currItem.mMsgWraper.picArray.size() >= needed_picture_count){
                                        for(int k = 0; k < needed_picture_count; k++)
                                            list_2.add(currItem.mMsgWraper.picArray.get(k));
                                        for(int k = 0; k < needed_picture_count; k++)
                                            currItem.mMsgWraper.picArray.remove(0);
                                    }
                                    else{
                                        // A row with too few pictures to give is emptied into the
                                        // previous row and taken out of the results.
                                        list_2.addAll(currItem.mMsgWraper.picArray);
                                        currItem.mMsgWraper.picArray.clear();
                                        rets.remove(currItem);
                                    }
                                    if(i == 0)
                                        lastItem.mMsgWraper.picArray = list_2;
                                    else{
                                        if(i - 1 >= 0 && i < rets.size())
                                        {
                                            MsgItem item_2 = rets.get(i - 1);
                                            item_2.mMsgWraper.picArray = list_2;
                                        }
                                    }
                                }
                                // Runs backwards so removals do not shift the indexes still to be
                                // checked, dropping any row left with no pictures.
                                for(int j = rets.size() - 1; j >= 0; j--)
                                {
                                    if(rets.get(j).mMsgWraper.picArray.size() == 0)
                                        rets.remove(j);
                                }
                            }
                        }
                    }
                }
            }
        }
        return rets;
    }
    /**
     * Returns the index in msgItems of the first message whose first picture URL is contained in
     * the URL at the given column of the current row, or 0 when the column is beyond the row or
     * nothing matches. msgItems must be set and each of its messages must have at least one
     * picture.
     */
    int indexOfPicture(int column){
        int msgIndex = 0;
        {
            ArrayList<PicInf> pics = currentItem.mMsgWraper.picArray;
            if(column < pics.size())
            {
                PicInf pic = pics.get(column);
                String picUrl = pic.picUrl;
                for(int i = 0; i < msgItems.size(); i++)
                {
                    if(picUrl.contains(msgItems.get(i).picInfos.get(0).picUrl))
                    {
                        msgIndex = i;
                        break;
                    }
                }
            }
        }
        return msgIndex;
    }


    @Override
    public void onClick(View v) {
        // The work is posted to the main thread with this row and the clicked cell, so the
        // runnable can tell which of the three images was tapped.
        MicroblogAppInterface.getInstance().postToMain(new GalleryPreviewRunnable(this, v));
    }
}

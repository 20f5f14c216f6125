/*
 * Serves as the DataLoader for a three-column picture grid of one image tag, and draws a date
 * header over that grid. reflashData and loadmoreData choose a request by tagInfo.tagType. Each
 * request id above zero is stored in pendingLoads with a LoadRequest, and timelineObserver is
 * registered for message callbacks while the page is active. mergeItems folds a returned page into
 * msgItems by load type. onItemVisible records the message of a visible picture, and dispatchDraw
 * paints the header, calendar icon, day, month and year over the children. setTagInfo must be
 * called before either load method, since both read tagInfo.tagType.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.store.ObjectStore;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AlbumImgTagPage extends AlbumWaterFlow implements DataLoader {
    private static final int COLUMN_COUNT = 3;
    private static final int DEFAULT_LIMIT = 16;
    /**
     * Static, so every instance shares it. loadResources overwrites it with the background
     * drawable's intrinsic height, and the header view size, getExtraOffset and all header drawing
     * read it.
     */
    private static int headerHeight = 51;
    int tagPosition;
    private String tagName = null;
    private long tagId = 0;
    /**
     * Messages in load order. For tag types other than 1 the load methods create it lazily, and a
     * cached list from dataSource can replace it outright.
     */
    public List<MsgItem> msgItems;
    private ImgTagInfo tagInfo;
    private Drawable bgDrawable;
    private Drawable calendarDrawable;
    private Drawable lineDrawable;
    private int sortType = 0;
    private View headerView;
    private MsgItem selectedItem;
    
    /**
     * Optional cache keyed by tagPosition. When it holds a list, reflashData shows that list
     * without sending a request.
     */
    ObjectStore dataSource;
    
    /**
     * Maps each request id this page has sent to its LoadRequest. Only ids above zero are stored.
     */
    ConcurrentHashMap<Integer, LoadRequest> pendingLoads = new ConcurrentHashMap<Integer, LoadRequest>();
    private MsgCallback timelineObserver = new AlbumTagResponseHandler(this);

    /**
     * Task id passed to the broadcast and like requests. A new one is drawn only while msgItems is
     * still null, so all pages of one list share it.
     */
    private long sessionId;
    byte[] attachInfo;
    
    public AlbumImgTagPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    public AlbumImgTagPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources();
    }

    public AlbumImgTagPage(Context context) {
        super(context);
        loadResources();
    }

    private void loadResources() {
        setColumnCount(3);
        bgDrawable = MicroblogAppInterface.getInstance().getSkinManager().getSkinDrawable("weixiangce_timeline_bg");
        headerHeight = bgDrawable.getIntrinsicHeight();
        calendarDrawable = MicroblogAppInterface.getInstance().getSkinManager().getSkinDrawable("weixiangce_timeline_calendar");
        lineDrawable = MicroblogAppInterface.getInstance().getSkinManager().getSkinDrawable("weixiangce_timeline_line");
        // drawTimeline reads DisplayConfig.screenWidth for the width of the background.
        DisplayConfig.init(MicroblogAppInterface.getInstance().getApplicationContext());
    }

    @Override
    public void initView(Context context) {
        // The header view is created and set before the base initView runs.
        initHeaderView();
        super.initView(context);
        MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks().register(timelineObserver);
        setPageLoader(this);
    }

    private void initHeaderView() {
        this.headerView = new View(MicroblogAppInterface.getInstance().getApplicationContext());
        setHeaderView(headerView);
        // Sized headerHeight plus 2 pixels and transparent. The header the user actually sees is
        // painted by drawTimeline, not by this view.
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight + 2));
        headerView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void refreshIfNeeded() {
        super.refreshIfNeeded();
        // This runs after the base refresh has cleared the lists. From then on the observer gets
        // no message callbacks until initView registers it again.
        MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks().unregister(timelineObserver);
    }

    @Override
    public int getExtraOffset() {
        return headerHeight;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTagInfo(ImgTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }
    
    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }
    
    public void setDataSource(ObjectStore dataSource) {
        this.dataSource = dataSource;
    }
    
    @Override
    public boolean reflashData() {
        // On a cache hit the stored list becomes msgItems and the grid is rebuilt. replaceItems
        // leaves the footer in STATE_EMPTY, so STATE_MORE is set right after to allow paging.
        // Returning false tells isFloatAtBottom that no request is in flight.
        if(dataSource != null) {
            // Unchecked cast: dataSource must hold an ArrayList of MsgItem under tagPosition, or
            // this throws ClassCastException.
            ArrayList<MsgItem> cacheItems = (ArrayList<MsgItem>)dataSource.get(tagPosition);
            if(cacheItems != null) {
                msgItems = cacheItems;
                this.replaceItems(msgItems);
                setFooterState(AlbumWaterFlow.STATE_MORE);
                return false;
            }
        }
        
        int requestId = 0;
        int tagType = tagInfo.tagType;
        // Type 1 asks for the first page with a null attachInfo, and types 2 and 3 use msgId/time
        // cursors. Any other type leaves requestId at 0, so the method returns false and records
        // nothing.
        if(tagType == 1) {
            requestId = MicroblogAppInterface.getInstance().getMessageManager().getImageTagMsgList(
                    tagName, PAGE_SIZE, this.tagInfo.tagName, tagType, null);          
        } else {
            if(msgItems == null) {
                sessionId = MicroblogAppInterface.getInstance().nextTaskId();
                msgItems = new ArrayList<MsgItem>();
            }
            // With an empty list, or one holding only fake items, both cursor values stay 0.
            long latestMid = 0;
            int latestTime = 0;
            if (msgItems.size() > 0) {
                // newest item that is not a fake placeholder
                MsgItem item = null;
                List<MsgItem> items = msgItems;
                int i = 0;
                while (i < items.size()) {
                    if (!(items.get(i)).isFake) {
                        item = items.get(i);
                        break;
                    } else {
                        i++;
                    }
                }
                if (item != null) {
                    latestMid = item.msgId;
                    latestTime = item.time;
                }
            }
            // Both calls ask for FIRST_PAGE, with the newest cursor in the later argument pair and
            // zeros in the earlier pair. loadmoreData swaps the two pairs.
            if (tagType == 3) {
                requestId = MicroblogAppInterface.getInstance().getMessageManager().getMsgListMyLike(
                        sessionId, tagName, PageType.FIRST_PAGE, PAGE_SIZE, 0, 
                        0L, latestTime, latestMid, this.tagId,this.sortType);
            } else if (tagType == 2) {
                requestId = MicroblogAppInterface.getInstance().getMessageManager().getMsgListBroadcast(
                        sessionId,  tagName, PageType.FIRST_PAGE, PAGE_SIZE, 0, 
                        0L, latestTime, latestMid, this.tagId,this.sortType);
            }
        }
        // A request counts as sent only when the manager returns a positive id. The third
        // LoadRequest argument is 0 here and 1 in loadmoreData.
        if (requestId > 0) {
            this.pendingLoads.put(requestId, new LoadRequest(this, MsgListType.MSG_MICROGALLERY,
                    0, tagType, 1, this.tagInfo.tagId));
            return true;
        }
        return false;
    
    }

    @Override
    public boolean loadmoreData() {
        int requestId = 0;
        int tagType = tagInfo.tagType;
        // Passes attachInfo where reflashData passes null.
        if(tagType == 1) {
            requestId = MicroblogAppInterface.getInstance().getMessageManager().getImageTagMsgList(
                    tagName, PAGE_SIZE, this.tagInfo.tagName, tagType, attachInfo);           
            
        } else {
            // Lazily creates the list and a new session, as reflashData does.
            if(msgItems == null) {
                sessionId = MicroblogAppInterface.getInstance().nextTaskId();
                msgItems = new ArrayList<MsgItem>();
            }
            long oldestMid = 0;
            int oldestTime = 0;
            // The older cursor comes from the last element, whether fake or not. With an empty
            // list both values stay 0.
            if (msgItems.size() > 0) {
                MsgItem item = msgItems.get(msgItems.size() - 1);
                if (item != null) {
                    oldestMid = item.msgId;
                    oldestTime = item.time;
                }
            }
            if (tagType == 3) {
                requestId = MicroblogAppInterface.getInstance().getMessageManager().getMsgListMyLike(
                        sessionId, tagName, PageType.NEXT_PAGE, PAGE_SIZE, oldestTime,
                        oldestMid, 0, 0L, this.tagId ,this.sortType);            
            } else if (tagType == 2) {
                requestId = MicroblogAppInterface.getInstance().getMessageManager().getMsgListBroadcast(
                        sessionId, tagName, PageType.NEXT_PAGE, PAGE_SIZE, oldestTime,
                        oldestMid, 0, 0L, this.tagId ,this.sortType);
            }
        }
        if (requestId > 0) {
            this.pendingLoads.put(requestId, new LoadRequest(this, MsgListType.MSG_MICROGALLERY,
                    1, tagType, 1, this.tagInfo.tagId));
            return true;
        }
        return false;    
    }

    /**
     * loadType 0 replaces the list and 1 inserts the page at the front. Any other value prepends
     * only when at least one incoming message already equals a present one, then hands the list to
     * WBlogUtils.sortAndDeduplicateMsgItems; otherwise it replaces. Example with loadType 2: list
     * [A, B] plus page [C, A] gives [C, A, A, B] before that call, while page [C, D] gives [C, D].
     * msgItems must be non-null, and the grid's own lists are not touched.
     */
    void mergeItems(byte loadType, List<MsgItem> items) {
        if (loadType == 0) {
            this.msgItems.clear();
            this.msgItems.addAll(items);
            return;
        }
        if (loadType == 1) {
            this.msgItems.addAll(0, items);
            return;
        }
        // prepend when the new page overlaps the current list, otherwise replace it
        boolean needUpdate = false;
        Iterator<MsgItem> i = items.iterator();
        while (i.hasNext()) {
            if (this.msgItems.contains(i.next())) {
                needUpdate = true;
                break;
            }
        }
        if (needUpdate) {
            this.msgItems.addAll(0, items);
            WBlogUtils.sortAndDeduplicateMsgItems(this.msgItems);
            return;
        } else {
            this.msgItems.clear();
            this.msgItems.addAll(items);
            return;
        }
    }

    /**
     * Changes msgItems only; the displayed grid is not rebuilt.
     */
    void appendMsgItems(List<MsgItem> items) {
        msgItems.addAll(items);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the header painted next covers the top of the grid.
        super.dispatchDraw(canvas);
        drawTimeline(canvas);
    }

    private boolean hasData() {
        return msgItems != null && msgItems.size() > 0;
    }

    private void drawTimeline(Canvas canvas) {
        if (!hasData()) {
            return;
        }
        canvas.save();
        // Shifting by getScrollY pins the background to the top of the visible area while the
        // content scrolls. The restore keeps this shift out of later drawing.
        canvas.translate(0, getScrollY());
        this.bgDrawable.setBounds(0, 0, DisplayConfig.screenWidth, this.bgDrawable.getIntrinsicHeight());
        this.bgDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        // Icon and date appear only after onItemVisible has picked a message.
        if (selectedItem != null) {
            drawCalendarIcon(canvas);
            drawDateLabel(canvas,selectedItem);
        }
        canvas.restore();
    }

    private void drawCalendarIcon(Canvas canvas) {
        canvas.save();
        // x is 17 dp. y centers the icon within headerHeight and adds getScrollY to pin it, as
        // with the background.
        canvas.translate((int) ViewUtils.dipToPx(17), (headerHeight - this.calendarDrawable.getIntrinsicHeight()) / 2
                + getScrollY());
        this.calendarDrawable.setBounds(0, 0, this.calendarDrawable.getIntrinsicWidth(), this.calendarDrawable
                .getIntrinsicHeight());
        this.calendarDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawDateLabel(Canvas canvas, MsgItem msgItem) {
        // A new Paint is made on every draw: anti-aliased, 16 dp and fake bold.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ViewUtils.dipToPixels(16));
        mPaint.setFakeBoldText(true);
        canvas.save();
        int offsetY = getScrollY();
        // ymd[2] is drawn first, then ymd[1] with the month suffix, then ymd[0].
        String[] ymd = TimeUtils.splitYearMonthDay(msgItem.time);
        float offsetX = ViewUtils.dipToPixels(17) + this.calendarDrawable.getIntrinsicWidth()
                + ViewUtils.dipToPixels(6);
        canvas.translate(offsetX, offsetY);
        // This baseline centers text vertically, because ascent is negative. With headerHeight 50,
        // ascent -15 and descent 4 it is (50 + 11) / 2 = 30.
        int fontHeight = (int) (headerHeight - (mPaint.ascent() + mPaint.descent())) / 2;
        mPaint.setColor(MicroblogAppInterface.getInstance().getSkinManager().getSkinResourceId(R.color.microggallery_time_day));
        // Centers the value within the width of the sample "22" and adds 5 pixels. A one-character
        // value therefore moves right by half the width difference.
        canvas.drawText(ymd[2], (mPaint.measureText("22") - mPaint.measureText(ymd[2])) / 2 + 5,
                fontHeight, mPaint);
        // Each translate advances the pen: the sample width plus 10 dp, then the divider, then 6
        // dp.
        canvas.translate((int) (mPaint.measureText("22") + ViewUtils.dipToPixels(10)), 0);
        canvas.save();
        // The inner save/restore keeps the divider's vertical shift from moving the baseline of
        // the text that follows.
        canvas.translate(0, (headerHeight - this.lineDrawable.getIntrinsicHeight()) / 2);
        this.lineDrawable.setBounds(0, 0, this.lineDrawable.getIntrinsicWidth(), this.lineDrawable
                .getIntrinsicHeight());
        this.lineDrawable.draw(canvas);
        canvas.restore();
        canvas.translate(ViewUtils.dipToPixels(6), 0);
        String month = ymd[1] + MicroblogAppInterface.getInstance().getApplicationContext().getString(R.string.month);
        // "12" plus the month suffix acts as the width sample, so months of one or two digits are
        // centered in the same slot, plus 3 pixels.
        String monthTest = "12" + MicroblogAppInterface.getInstance().getApplicationContext().getString(R.string.month);
        mPaint.setColor(MicroblogAppInterface.getInstance().getSkinManager().getSkinResourceId(
                R.color.microggallery_time_month));
        canvas.drawText(month, (mPaint.measureText(monthTest) - mPaint.measureText(month)) / 2 + 3,
                fontHeight, mPaint);
        canvas.translate((int) (mPaint.measureText(monthTest) + ViewUtils.dipToPixels(6)), 0);
        canvas.save();
        canvas.translate(0, (headerHeight - this.lineDrawable.getIntrinsicHeight()) / 2);
        this.lineDrawable.setBounds(0, 0, this.lineDrawable.getIntrinsicWidth(), this.lineDrawable
                .getIntrinsicHeight());
        this.lineDrawable.draw(canvas);
        canvas.restore();
        canvas.translate(ViewUtils.dipToPixels(6), 0);
        // The year is drawn at the pen position with no centering. The outer restore then undoes
        // all the horizontal moves.
        canvas.drawText(ymd[0], 0, fontHeight, mPaint);
        canvas.restore();
    }

    @Override
    public void onItemVisible(View view) {
    	// Only AlbumImageItemView children carry a message. selectedItem changes only when the
    	// message differs by equals, and no invalidate is requested, so the header changes on the
    	// next draw.
    	if (view != null && view instanceof AlbumImageItemView) {
            MsgItem item = ((AlbumImageItemView) view).msgItem;
            if (item != null && (selectedItem == null || !selectedItem.equals(item))) {
                selectedItem = item;
            }
        }
    }
}

/*
 * Shows messages as a staggered grid of pictures on top of WaterFlowView, with page loading driven
 * through a footer. appendItemList flattens each message into one AlbumImageItemView per picture
 * that has a URL. It keeps items and picUrls as parallel per-picture lists and rawItems as the
 * whole messages. setFooterState sets the footer's look and three flags, footerVisible,
 * loadingMore and endReached. These flags gate isFloatAtBottom, which calls the DataLoader's
 * reflashData, and findShortestColumn, which calls loadmoreData and also runs on a footer tap.
 * initView must run before the footer methods that use footerLayout.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

public class AlbumWaterFlow extends WaterFlowView implements GestureDetector.OnGestureListener, View.OnClickListener,
        WaterFlowColumnListener, SkinChangeListener {
    private static final int MAX_ITEMS_PER_PAGE = 200;
    private static final long REFRESH_INTERVAL_MS = 2000L;
    public static final int MAGIC_VALUE = 19088743;
    public static final int STATE_END = 0;
    public static final int STATE_MORE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 4;
    public static final int STATE_EMPTY_MORE = 5;
    public static final int PAGE_SIZE = 24;
    private final String logTag = "AlbumWaterFlow";
    
    private GestureDetector gestureDetector;
    FinishedCallback loadListener;

    private RelativeLayout footerLayout;
    private ImageView footerIcon;
    private View footerProgress;
    private View extraView;
    
    /**
     * Set while a reflashData request is in flight. It blocks both load paths until a state other
     * than STATE_ERROR clears it.
     */
    private boolean footerVisible;
    /**
     * True only after STATE_MORE or STATE_EMPTY_MORE, and findShortestColumn loads more only then.
     */
    private boolean endReached;
    /**
     * Set while a loadmoreData request is in flight. The same states that clear footerVisible
     * clear this flag.
     */
    private boolean loadingMore;
    private boolean autoLoadEnabled;
    private boolean includeRootPics;
    private int footerState;
    private FlingListener gestureListener;
    private View.OnClickListener itemClickListener;
    private DataLoader pageLoader;
    
    /**
     * One entry per picture, not per message, so a message with three pictures appears three
     * times. picUrls holds the matching PicInf at the same index.
     */
    ArrayList<MsgItem> items = new ArrayList<MsgItem>();
    ArrayList<PicInf> picUrls = new ArrayList<PicInf>();
    /**
     * Holds every message list appended since the last replaceItems call. prependItem and
     * removeItemById rebuild from it.
     */
    private List<MsgItem> rawItems = new ArrayList<MsgItem>();
    /**
     * Gates updateVisibility and allowPreload. relayoutColumns sets it and resetStates clears it.
     */
    private boolean loading = false;
    Bundle extras;
    private View emptyView;
    /**
     * Time of the last auto-load trigger in ms. The value -1 lets the first column change pass the
     * 2000 ms check.
     */
    protected long lastLoadTime;
    private StringCallback skinCallback;

    public AlbumWaterFlow(Context context) {
        super(context);
        extraView=null;
        footerVisible = false;
        endReached = false;
        loadingMore = false;
        autoLoadEnabled = true;
        includeRootPics = false;
        this.itemClickListener = new AlbumPictureClickHandler(this, getContext());
        this.lastLoadTime = -1L;
        this.skinCallback = new AlbumSkinListener(this);
        // Every constructor does the same setup: 3 dp container padding left and right, auto-load
        // on, and root pictures excluded.
        setContainerPadding((int) ViewUtils.dipToPx(3f), 0, (int) ViewUtils.dipToPx(3f), 0);
    }
    
    public AlbumWaterFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        extraView=null;
        footerVisible = false;
        endReached = false;
        loadingMore = false;
        autoLoadEnabled = true;
        includeRootPics = false;
        itemClickListener = new AlbumPictureClickHandler(this,getContext());   
        lastLoadTime = -1L;
        skinCallback = new AlbumSkinListener(this);
        setContainerPadding((int) ViewUtils.dipToPx(3f), 0, (int) ViewUtils.dipToPx(3f), 0);
    }

    public AlbumWaterFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extraView=null;
        footerVisible = false;
        endReached = false;
        loadingMore = false;
        autoLoadEnabled = true;
        includeRootPics = false;
        itemClickListener = new AlbumPictureClickHandler(this,getContext());
        lastLoadTime = -1L;
        skinCallback = new AlbumSkinListener(this);
        setContainerPadding((int) ViewUtils.dipToPx(3f), 0, (int) ViewUtils.dipToPx(3f), 0);
    }

    public void setGestureListener(FlingListener gestureListener) {
        this.gestureListener = gestureListener;
        if (gestureListener != null) {
            // This view is the OnGestureListener, and only onFling is forwarded to
            // gestureListener.
            this.gestureDetector = new GestureDetector(this);
        } else {
            this.gestureDetector = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes. The event always goes on to super, and every gesture
        // callback here returns false.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initView(Context context) {
        footerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pic_msg_detail_tail_item, null);
        footerIcon = (ImageView) footerLayout.findViewById(R.id.icon);
        footerProgress = footerLayout.findViewById(R.id.progress);
        
        this.setFloatView(footerLayout);
        footerLayout.setOnClickListener(this);
        // The footer starts in STATE_ERROR, which shows the progress indicator.
        this.setFooterState(STATE_ERROR);
        this.setListener((WaterFlowColumnListener) this);
        this.setFadingEdgeLength(0);
        
        View loadingView = LayoutInflater.from(context).inflate(R.layout.list_empty_view, null);
        loadingView.findViewById(R.id.blank_refresh).setOnClickListener(new AlbumFlowClickListener(this));
        this.setLoadingView(loadingView);
        applyEmptyViewSkin();
    }

    @Override
    public void refreshIfNeeded() {
        // The three lists are emptied before the base refresh runs.
        items.clear();
        picUrls.clear();
        rawItems.clear();
        super.refreshIfNeeded();
    }

    @Override
    public void resetStates() {
        loading = false;
        super.resetStates();
    }

    /**
     * Lets updateVisibility pass through to the base class until resetStates clears the flag.
     */
    public void relayoutColumns() {
        loading = true;
        invalidate();
    }

    @Override
    public boolean allowPreload() {
        return loading;
    }

    @Override
    protected void updateVisibility(int i) {
        if (loading) {
            super.updateVisibility(i);
        }
    }

    @Override
    public void setLoadingView(View view) {
        emptyView = view;
        super.setLoadingView(view);
    }

    @Override
    public void reset() {
        // STATE_EMPTY clears all three paging flags, and replaceItems also reaches this call.
        super.reset();
        setFooterState(STATE_EMPTY);
    }

    @Override
    public void onReset() {
        items.clear();
        picUrls.clear();
        reset();
        rawItems.clear();
    }

    @Override
    public void onClick(View v) {
        // A footer tap tries to load the next page, which only happens in a state with endReached
        // set.
        findShortestColumn();
    }

    @Override
    public void onColumnChanged(int i) {
        // Auto-load is throttled to once per 2000 ms and also needs the item threshold.
        // lastLoadTime is stamped now while the runnable is posted 500 ms later, so column changes
        // during that delay are ignored.
        if (autoLoadEnabled && canAutoLoad() && (System.currentTimeMillis() - lastLoadTime) > REFRESH_INTERVAL_MS) {
            lastLoadTime = System.currentTimeMillis();
            postDelayed(new AlbumRefreshRunnable(this), 500L);
        }
    }

    private boolean canAutoLoad() {
        boolean mayLoad = true;
        // Counts picture entries. With 3 columns more than 15 are needed, so 16 passes; with 4
        // columns more than 20 are needed. Any other column count never auto-loads.
        switch (columnCount) {
        case 3:
            if (items.size() <= 15) {
                mayLoad = false;
            }
            break;
        case 4:
            if (items.size() <= 20) {
                mayLoad = false;
            }
            break;
        default: 
            mayLoad = false;
            break;
        }
        return mayLoad;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        if (gestureListener != null) {
            gestureListener.onFling(motionevent, motionevent1, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        // empty
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
        // empty
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    public void setIncludeRootPics(boolean enabled) {
        includeRootPics = enabled;
    }

    public void setEmptyText(String emptyText) {
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.txt_blank)).setText(emptyText);
        }
    }

    /**
     * The extra view stays hidden (GONE) until STATE_MORE shows it. Every other state hides
     * it again.
     */
    public void setExtraView(View view, View.OnClickListener listener) {
        // A null view leaves any previous extra view in place. footerLayout must already exist, so
        // initView comes first.
        if (view != null) {
            extraView = view;
            footerLayout.addView(extraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            extraView.setVisibility(View.GONE);
            if (listener != null) {
                extraView.setOnClickListener(listener);
            }
        }
    }

    public void setFooterPadding(int left, int top, int right, int bottom) {
        footerLayout.setPadding(left, top, right, bottom);
    }

    /**
     * STATE_END, STATE_MORE, STATE_EMPTY and STATE_EMPTY_MORE all reset footerVisible and
     * loadingMore. STATE_ERROR only shows the progress indicator and leaves the flags alone, so a
     * load in flight stays blocked from repeating.
     */
    public void setFooterState(int state) {
        footerState = state;
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        switch (state) {
        case STATE_END:
            // With no pictures yet, the loading view is shown instead of an end footer.
            if (items.size() == 0) {
                showLoading();
                footerLayout.setVisibility(View.GONE);
            } else if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this.footerIcon,R.drawable.wb_icon_end_nor);
                footerIcon.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                this.resetFloat();
            }

            footerVisible = false;
            loadingMore = false;
            endReached = false;
            break;

        case STATE_MORE:
            if (items.size() == 0) {
                this.showLoading();
                footerLayout.setVisibility(View.GONE);
            } else if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(
                        this.footerIcon, R.drawable.wb_icon_tail_more_nor);
                footerIcon.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                this.resetFloat();
            }
            if (extraView != null) {
                extraView.setVisibility(View.VISIBLE);
                extraView.bringToFront();
            }
            footerVisible = false;
            loadingMore = false;
            // endReached set to true is what lets findShortestColumn call loadmoreData.
            endReached = true;
            break;

        case STATE_ERROR:
            this.hideLoading();
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
                footerIcon.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                if (items.size() == 0) {
                    // With nothing loaded, the progress footer is moved to the bottom instead of
                    // being reset in place.
                    this.moveFloatToBottom();
                } else {
                    this.resetFloat();
                }
            }
            break;

        case STATE_EMPTY:
            this.showLoading();
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
            // STATE_EMPTY shows child 0 of the blank ViewSwitcher; STATE_EMPTY_MORE shows child 1.
            if (emptyView != null) {
                ((ViewSwitcher) emptyView.findViewById(R.id.blank_vs)).setDisplayedChild(0);
            }
            footerVisible = false;
            loadingMore = false;
            endReached = false;
            break;

        case STATE_EMPTY_MORE:
            if (items.size() == 0) {
                this.showLoading();
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.GONE);
                }
            } else if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this.footerIcon,
                        R.drawable.wb_icon_tail_more_nor);
                footerIcon.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                this.resetFloat();
            }

            if (emptyView != null) {
                ((ViewSwitcher) emptyView.findViewById(R.id.blank_vs)).setDisplayedChild(1);
            }
            footerVisible = false;
            loadingMore = false;
            endReached = true;
            break;
        }
    }

    /**
     * Asks the loader for fresh data only when no load is in flight. On a true result
     * footerVisible blocks both load paths and the progress footer shows. A false result, such as
     * AlbumImgTagPage answering from its cache, changes nothing here.
     */
    public boolean isFloatAtBottom() {
        boolean loaded = false;
        if (!footerVisible && !loadingMore) {
            if (pageLoader != null) {
                loaded = pageLoader.reflashData();
            }
            if (loaded) {
                if (!footerVisible) {
                    footerVisible = true;
                }
                setFooterState(STATE_ERROR);
            }
        }
        return loaded;
    }

    /**
     * Loads the next page only when idle and endReached is set. For example, after STATE_MORE
     * (flags false, false, true) a call runs loadmoreData. If that returns true, loadingMore
     * blocks further calls until a non-error state is set.
     */
    public boolean findShortestColumn() {
        boolean loaded = false;
        if(!footerVisible && !loadingMore) {
            if(endReached) {
                if(pageLoader != null) {
                    loaded = pageLoader.loadmoreData();
                }
                if(loaded) {
                    if(!loadingMore) {
                        loadingMore = true;
                    }
                    this.setFooterState(STATE_ERROR);
                }
            }
        }
        return loaded;
    }

    /**
     * Rebuilds from scratch: all three lists are cleared, reset leaves the footer in STATE_EMPTY,
     * and then the list is appended. Callers that want another footer state must set it
     * afterwards.
     */
    public void replaceItems(List<MsgItem> list) {
        items.clear();
        picUrls.clear();
        rawItems.clear();
        this.reset();
        appendItemList(list);
    }

    /**
     * Returns the number of picture entries, not messages.
     */
    public int getShortestColumnHeight() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Each message's picInfos must be non-null. rootPicInfos are added after them only when
     * includeRootPics is set and the list is non-null.
     */
    private ArrayList<AlbumPicItem> buildPicEntries(List<MsgItem> msgItems) {
        ArrayList<AlbumPicItem> items = new ArrayList<AlbumPicItem>();
        for (MsgItem mi : msgItems) {
            for (PicInf pi : mi.picInfos) {
                items.add(new AlbumPicItem(this, mi, pi));
            }
            if (!includeRootPics || mi.rootPicInfos == null) {
                continue;
            }
            for (PicInf pi : mi.rootPicInfos) {
                items.add(new AlbumPicItem(this, mi, pi));
            }
        }

        return items;
    }

    /**
     * Drops messages already shown, compared with equals. Only the remaining new ones are added
     * to rawItems.
     */
    public void addNewItems(List<MsgItem> newItems) {
        ArrayList<MsgItem> tmpItems = new ArrayList<MsgItem>();
        tmpItems.addAll(newItems);
        tmpItems.removeAll(items);
        appendItemList(tmpItems);
    }

    private void appendItemList(List<MsgItem> list) {
        // rawItems keeps whole messages, including those whose pictures get no view.
        rawItems.addAll(list);
        List<AlbumPicItem> itemsToAdd = buildPicEntries(list);
        int oldSize = items.size();
        for (AlbumPicItem item : itemsToAdd) {
            items.add(item.msgItem);
            picUrls.add(item.picInf);
        }
        
        DebugLog.logDebug(logTag,"[addItemList] picUrls.size:" + picUrls.size());
        
        // Views are made only for pictures with a non-empty URL, but each position is the index in
        // itemsToAdd plus oldSize, so it matches the index in items and picUrls. With oldSize 10
        // and three new pictures where the middle one lacks a URL, the views get positions 10 and
        // 12.
        int itemCount = itemsToAdd.size();
        for (int i = 0; i < itemCount; i++) {
            AlbumPicItem item = itemsToAdd.get(i);
            if (item.picInf == null || TextUtils.isEmpty(item.picInf.picUrl)) {
                continue;
            }
            AlbumImageItemView view = new AlbumImageItemView(getContext());
            view.bindMsgItem(item.msgItem, item.picInf.picUrl);
            view.setPosition(i + oldSize);
            addItem(view);
            view.setOnClickListener(itemClickListener);
        }
        // If the grid is still empty after appending, the empty state is shown.
        if (items.size() == 0) {
            showLoading();
            setFooterState(STATE_EMPTY);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setPageLoader(DataLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public void onSkinChanged() {
        updateFooterSkin();
    }

    public void updateFooterSkin() {
        // The numeric cases match STATE_END, STATE_MORE and STATE_EMPTY_MORE. The footer icon of
        // other states is not re-skinned, but the empty view is re-skinned in every state.
        switch (footerState) {
            case 0:
                if (items.size() != 0 && footerLayout != null) {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this.footerIcon,R.drawable.wb_icon_end_nor);
                }
                break;
            case 1:
            case 5:
                if (items.size() != 0 && footerLayout != null) {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this.footerIcon,R.drawable.wb_icon_tail_more_nor);
                }
            default: 
                break;
        }
        applyEmptyViewSkin();
    }

    private void applyEmptyViewSkin() {
        MicroblogAppInterface.getInstance().getSkinManager().findSkinView(emptyView, "MP_EmptyView");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // skinCallback is registered only while the view is attached, and it is unregistered
        // before the base detach runs.
        MicroblogAppInterface.getInstance().getSkinManager().getListeners().register(skinCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        MicroblogAppInterface.getInstance().getSkinManager().getListeners().unregister(skinCallback);
        super.onDetachedFromWindow();
    }

    public void setLoadListener(FinishedCallback listener) {
        this.loadListener = listener;
    }

    public MsgItem getFirstItem() {
        // Returns the message owning the first picture entry, or null when there are none.
        return items.size() > 0 ? items.get(0) : null;
    }

    public MsgItem getLastItem() {
        int size = items.size();
        return size > 0 ? items.get(size - 1) : null;
    }

    public void prependItem(MsgItem item) {
        // replaceItems resets the footer to STATE_EMPTY, so the state and flags are saved first.
        // The flags are restored after setFooterState because that call overwrites them.
        // Rebuilding from rawItems keeps messages whose pictures had no view.
        int currentState = footerState;
        boolean wasFooterVisible = footerVisible;
        boolean wasLoadingMore = loadingMore;
        List<MsgItem> newList = new ArrayList<MsgItem>();
        newList.addAll(rawItems);
        newList.add(0, item);
        replaceItems(newList);
        setFooterState(currentState);
        footerVisible = wasFooterVisible;
        loadingMore = wasLoadingMore;
    }

    public void removeItemById(long msgId) {
        int currIndex = footerState;
        boolean wasFooterVisible = footerVisible;
        boolean wasLoadingMore = loadingMore;
        
        List<MsgItem> newList = new ArrayList<MsgItem>();

        newList.addAll(rawItems);
        // Only the first message with this id is removed. Breaking right after remove stops the
        // for-each iterator before it can throw ConcurrentModificationException.
        for (MsgItem ii : newList) {
            if (ii.msgId == msgId) {
                newList.remove(ii);
                break;
            }
        }
        replaceItems(newList);
        setFooterState(currIndex);
        footerVisible = wasFooterVisible;
        loadingMore = wasLoadingMore;
    }
}

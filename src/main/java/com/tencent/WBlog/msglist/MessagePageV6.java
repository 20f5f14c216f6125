/*
 * Hosts a pull-to-refresh message list inside a RelativeLayout, together with an empty-state
 * switcher, a fullscreen loading indicator, a toast banner and a styled music bar. Callers plug in
 * an adapter plus load-more, page and status callbacks, and the page relays list clicks, long
 * clicks, scroll states and pull states to those callbacks and to the adapter, branching on the
 * adapter's concrete type. A refresh is started by refresh() or refreshImmediately(), and the host
 * then reports the result through onRefreshDone*, onLoadComplete or onLoadFailed, which hide the
 * indicators, show toasts, pick the empty-state child and footer state, and schedule
 * updateRunnable. Reaching the list end marks a pending load-more that fires once scrolling comes
 * to rest. register() should be balanced by unregister() or release(), which drop the cache
 * listeners and pending runnables.
 */
package com.tencent.WBlog.msglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.adapter.AbstractAsynImageAdapter;
import com.tencent.WBlog.adapter.AnonyAtMsgListAdapter;
import com.tencent.WBlog.adapter.AnonyConversationListAdapter;
import com.tencent.WBlog.adapter.AsynBaseListAdapter;
import com.tencent.WBlog.adapter.ConversationListAdapter;
import com.tencent.WBlog.adapter.LikeMsgListAdapter;
import com.tencent.WBlog.adapter.PrivateAnonymousListAdapter;
import com.tencent.WBlog.adapter.PrivateSessionListAdapter;
import com.tencent.WBlog.adapter.ScrollIdleListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.component.TxetViewMarquee;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.wisper.CopyPopupMenu;
import com.tencent.WBlog.component.wisper.ILoadingLayout;
import com.tencent.WBlog.component.wisper.PullStateListener;
import com.tencent.WBlog.component.wisper.PullToRefreshListView;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.pushbanner.BannerLayout;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.stat.StatReporter;

/**
 * @desc message page implemented with listview and pull-down-refresh listview
 * 
 */

public class MessagePageV6 extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollIdleListener, CacheEventListener,
        PullStateListener {

    // refresh related fields
    PullToRefreshListView pullToRefresh;
    /**
     * Banner used by showToastWithAnimation and showClickableToast; a tap on it is handled in
     * onClick under the pull_to_refresh_toast id.
     */
    View toastView;
    private TextView toastContent;
    private ListView listView;
    /**
     * The adapter last passed to setAdapter, or null before that; many methods below branch on its
     * concrete type.
     */
    BaseAdapter adapter;
    // our page callback
    PageCallback pageCallback;
    // our load more callback
    LoadMoreListener loadMoreListener;
    // refresh status callback
    IndexListener statusCallback;
    // gps & gswall information
    private GpsWallSource sourceInfo;

    // show more?
    private boolean hasMore = false;
    // whether it is busy
    private boolean loading = false;

    /**
     * Inflated without a parent, then added to the list's parent and set as the list's empty view,
     * so the list toggles its visibility by item count.
     */
    private View emptyView;
    private ViewSwitcher emptyViewSwitcher;
    private TextView blankText;
    private Button blankRefreshButton;
    /**
     * Visible only while a load starts on an empty list; onRefreshDoneWithToast reads its
     * visibility to tell a fullscreen load from a pull-header load.
     */
    private View fullscreenLoadingIndicator;

    private ScrollListener scrollListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener paginationClickListener;

    // MicroBlog Application Interface
    private MicroblogAppInterface appInterface;
    /**
     * Comes from styled attribute 0; when false, the empty switcher is hidden again at the end of
     * every onRefreshDoneWithToast.
     */
    private boolean keepEmptyView = true;

    // music bar
    private LinearLayout musicBar;
    private ImageView musicIcon;
    private ImageView musicCutLine;
    private ImageView musicCloseButton;
    private TxetViewMarquee musicTitle;

    // whether open detail when item clicked
    private boolean clickToOpenItem = true;

    /**
     * Notified before scrollToTop moves the list; cleared by release.
     */
    private PageRefreshCallback scrollToTopListener;

    // user can select/copy the message content to clipboard
    private boolean copyMode = false;
    // select/copy message content
    private PopupWindow copyPopupWindow = null;
    private CopyPopupMenu copyMenu = null;
    /**
     * Down point of the last long click that opened the copy popup, -1 until the first one; a long
     * click at exactly the same point is left unhandled.
     */
    private int copyX = -1;
    private int copyY = -1;

    // message attach item filter
    private AttachItemFilter attachItemFilter = null;

    private boolean refreshEnabled = false;
    /**
     * Number of headers added through addHeaderView; subtracted from list positions so item
     * callbacks get adapter-relative indexes. Headers added straight to the ListView are not
     * counted.
     */
    private int headerCount = 0;

    // pagination parameters
    private boolean pendingLoadMore = false;

    /**
     * Inflating from XML reads the page's styled attributes before building the views, because
     * inflateLayout depends on noListId.
     */
    public MessagePageV6(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.messagePageV6Attrs);

        // Attribute 0 sets keepEmptyView (default true). Attribute 1 is read as an int with
        // default 1, and any value of 1 or more sets noListId, so the default clears the list's id
        // and only a value below 1 keeps it.
        keepEmptyView = array.getBoolean(0, true);
        // use the id
        noListId = array.getInt(1, 1) < 1 ? false : true;

        // The TypedArray must be recycled once both values are read.
        array.recycle();

        // Field initializers such as noListId = false run before this constructor body, so the
        // attribute values set above are the ones init sees.
        init(context);
    }

    public MessagePageV6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.messagePageV6Attrs);

        keepEmptyView = array.getBoolean(0, true);
        // use the id
        noListId = array.getInt(1, 1) < 1 ? false : true;

        array.recycle();

        init(context);
    }

    /**
     * With no attributes, keepEmptyView stays true and noListId stays false, so the list keeps its
     * layout id.
     */
    public MessagePageV6(Context context) {
        super(context);
        init(context);
    }

    /**
     * Caches the app interface singleton used by register and unregister, then builds the view
     * tree.
     */
    private void init(Context context) {
        appInterface = MicroblogAppInterface.getInstance();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflateLayout(context, inflater);
    }

    /**
     * Inflates message_page_new into this layout and wires the list, the empty view, the toast and
     * the music bar; every view field used later is assigned here.
     */
    private void inflateLayout(Context context, LayoutInflater inflater) {
        // new refresh related UI
        View v = inflater.inflate(R.layout.message_page_new, this);
        pullToRefresh = (PullToRefreshListView) v.findViewById(R.id.pull_to_refresh);

        if (noListId) {
            // An id of -1 is View.NO_ID, so the list no longer has an id for the framework's
            // id-keyed state saving.
            pullToRefresh.setId(-1);
        }
        // The pull-to-refresh callbacks go to a separate listener object that keeps a reference to
        // this page.
        final MessagePageV6RefreshListener listener = new MessagePageV6RefreshListener(this);
        pullToRefresh.setOnRefreshListener(listener);
        // The page is registered as scroll listener on both the container and its inner list.
        pullToRefresh.setOnScrollListener((AbsListView.OnScrollListener) this);
        listView = pullToRefresh.getRefreshableListView();
        // Turns off the list's scrolling drawing cache.
        listView.setScrollingCacheEnabled(false);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // empty view
        emptyView = inflater.inflate(R.layout.list_empty_view, null);
        emptyViewSwitcher = (ViewSwitcher) emptyView.findViewById(R.id.blank_vs);

        blankText = (TextView) emptyView.findViewById(R.id.txt_blank);
        blankRefreshButton = (Button) emptyView.findViewById(R.id.blank_refresh);
        blankRefreshButton.setOnClickListener(this);

        // setEmptyView only toggles visibility, so the empty view has to sit in the hierarchy next
        // to the list for it to appear.
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyView);
        listView.setEmptyView(emptyView);

        // fullscreen loading indicator view
        fullscreenLoadingIndicator = v.findViewById(R.id.fullscreen_loading_indicator);

        // toast should be displayed here
        toastView = findViewById(R.id.pull_to_refresh_toast);
        toastContent = (TextView) findViewById(R.id.pull_to_refresh_toast_content);
        // Starts with the banner hidden, its text empty and no auto-hide pending.
        hideToast();

        // music bar
        bindMusicBar(v);
    }

    /**
     * Looks up the music bar's views and applies their background, images and text colour; nothing
     * else in this class touches them.
     */
    private void bindMusicBar(View v) {
        musicBar = (LinearLayout) v.findViewById(R.id.music_view);
        musicIcon = (ImageView) v.findViewById(R.id.music_icon);
        musicCutLine = (ImageView) v.findViewById(R.id.music_cuteline);
        musicCloseButton = (ImageView) v.findViewById(R.id.music_btnclose);
        musicTitle = (TxetViewMarquee) v.findViewById(R.id.media_title);

        musicBar.setBackgroundResource(R.drawable.wb_bg_musicbar);
        musicIcon.setBackgroundResource(R.drawable.wb_icon_musicbar);
        musicCloseButton.setImageResource(R.drawable.wb_btn_musicbar_close);
        musicCutLine.setImageResource(R.drawable.wb_line_musicbar);
        musicTitle.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Subscribes this page to cache events 3005 and 3007 on the shared message dispatcher; they
     * arrive in handleCacheEvent.
     */
    public void register() {
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
    }

    /**
     * Also cancels any pending auto-hide of the clickable toast so it cannot run on a detached
     * page.
     */
    public void unregister() {
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
        removeCallbacks(hideToastRunnable);
    }

    /**
     * Stores the flag and passes it to the container's pull-up loading switch.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (pullToRefresh != null) {
            pullToRefresh.setPullLoadEnabled(enabled);
        }
    }

    /**
     * The scroll-to-top listener runs first; requestFocusFromTouch is called before
     * setSelection(0), which jumps to the first list row, headers included.
     */
    private void scrollToTop() {
        if (scrollToTopListener != null) {
            scrollToTopListener.notifyRefresh();
        }

        listView.requestFocusFromTouch();
        listView.setSelection(0);
    }

    /**
     * Counts only the adapter's rows, not list headers; gives 0 when no adapter is set.
     */
    private int getItemCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * Returns null when the lookup throws, which covers a null adapter, an index the adapter
     * rejects, or a row that is not a MsgItem; the failure is only logged.
     */
    private MsgItem getMsgItem(int position) {
        MsgItem msg = null;
        try {
            msg = (MsgItem) adapter.getItem(position);
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("wbsocket", "MessagePageV6 failed to get item from position: " + position, e);
        }

        return msg;
    }

    /**
     * Keeps headerCount in step with the headers the list holds, so click positions can be shifted
     * back to adapter indexes.
     */
    public void addHeaderView(View v) {
        headerCount++;
        listView.addHeaderView(v);
    }

    /**
     * Gives the list the adapter, lets an image-loading adapter know its host, then picks the
     * status callback from the adapter's type. The first matching type wins; if none matches, the
     * earlier statusCallback stays in place.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        listView.setAdapter(baseAdapter);
        if (baseAdapter instanceof AbstractAsynImageAdapter) {
            AbstractAsynImageAdapter imageAdapter = (AbstractAsynImageAdapter) baseAdapter;
            imageAdapter.setHost(this);
        }

        adapter = baseAdapter;

        // auto bind status callback
        if (adapter instanceof IndexListener) {
            setStatusCallback((IndexListener) adapter);
        } else if (adapter instanceof MsgListAdapter) {
            setStatusCallback(((MsgListAdapter) adapter).getViewListener());
        } else if (adapter instanceof PrivateSessionListAdapter) {
            setStatusCallback(((PrivateSessionListAdapter) adapter).getListener());
        } else if (adapter instanceof PrivateAnonymousListAdapter) {
            setStatusCallback(((PrivateAnonymousListAdapter) adapter).getCallback());
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Rewrites the error text and the retry button label inside the empty switcher.
     */
    public void showNetError() {
        TextView neterror_text = (TextView) emptyViewSwitcher.findViewById(R.id.neterror_text);
        neterror_text.setText(R.string.net_err_busy);
        TextView neterror = (TextView) emptyViewSwitcher.findViewById(R.id.blank_refresh);
        neterror.setText(R.string.blank_refresh_btn);
    }

    /**
     * Sets the blank-state message from a string resource.
     */
    public void setBlankText(int resid) {
        blankText.setText(getResources().getString(resid));
    }

    /**
     * Detaches the empty view from the list's parent and from the list; nothing in this class adds
     * it back.
     */
    public void removeEmptyView() {
        if (listView != null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.removeView(emptyView);

            listView.setEmptyView(null);
        }
    }

    /**
     * Only gates the animated toast shown when a fullscreen load finishes.
     */
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * Turning copy mode on makes this page the list's long-click handler and throws away any old
     * popup and menu, so each call builds a fresh menu and popup. Turning it off removes the
     * long-click handler, including one installed by setItemLongClickListener, dismisses the popup
     * and releases the menu.
     */
    public void setCopyMode(boolean copyMode) {
        this.copyMode = copyMode;
        if (this.copyMode) {
            listView.setOnItemLongClickListener(this);

            if (copyPopupWindow != null) {
                try {
                    // Any failure from dismiss is swallowed so the rebuild below still happens.
                    copyPopupWindow.dismiss();
                } catch (Exception e) {
                }
                copyPopupWindow = null;
            }

            if (copyMenu != null) {
                copyMenu.release();
                copyMenu = null;
            }

            if (copyMenu == null) {
                copyMenu = new CopyPopupMenu(getContext());
            }

            if (copyPopupWindow == null) {
                copyPopupWindow = copyMenu.createPopupWindow();
            }
        } else {
            listView.setOnItemLongClickListener(null);
            if (copyPopupWindow != null) {
                try {
                    copyPopupWindow.dismiss();
                } catch (Exception e) {
                }
            }

            if (copyMenu != null) {
                copyMenu.release();
                copyMenu = null;
            }
        }
    }

    /**
     * Clears the text, cancels a running slide animation, hides the banner and cancels a pending
     * auto-hide, so a banner shown by either toast method is fully reset.
     */
    public void hideToast() {
        toastContent.setText("");
        toastView.clearAnimation(); // cancel any ongoing animation...
        toastView.setVisibility(View.GONE);

        removeCallbacks(hideToastRunnable);
    }

    /**
     * Does nothing for null or empty text. Two translations go into one set: the first slides the
     * banner from 100 px above into place over 1000 ms, the second starts at 2000 ms and slides it
     * back up over 1000 ms, so the motion ends after 3000 ms. The view stays VISIBLE afterwards
     * unless the given listener hides it.
     */
    public void showToastWithAnimation(String str, Animation.AnimationListener listener) {
        if (!TextUtils.isEmpty(str)) {
            toastContent.setText(str);
            toastView.setVisibility(View.VISIBLE);
            toastView.bringToFront();
            AnimationSet aset = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(0, 0, -100, 0);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setDuration(1000);
            aset.addAnimation(ta);

            ta = new TranslateAnimation(0, 0, 0, -100);
            ta.setInterpolator(new AccelerateDecelerateInterpolator());
            ta.setStartOffset(2000);
            ta.setDuration(1000);
            aset.addAnimation(ta);
            toastView.setAnimation(aset);

            if (listener != null) {
                aset.setAnimationListener(listener);
            }

            aset.start();
        }
    }

    /**
     * Posted by showClickableToast and removed by hideToast and unregister.
     */
    private Runnable hideToastRunnable = new HideLoadingRunnable(this);

    /**
     * Unlike the animated toast, this banner stays until it is tapped (handled in onClick) or 5000
     * ms pass and the runnable hides it; empty text shows nothing.
     */
    public void showClickableToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            toastContent.setText(content);
            toastView.setVisibility(View.VISIBLE);
            toastView.bringToFront();
            toastView.setOnClickListener(this);
            postDelayed(hideToastRunnable, 5000);
        }
    }

    /**
     * Gates the end-of-list detection in onScroll; setPaginationEnabled resets it to false.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Ends the container's refreshing state.
     */
    public void completeRefresh() {
        if (pullToRefresh != null) {
            pullToRefresh.onRefreshComplete();
        }
    }

    /**
     * Set through setShowToast.
     */
    boolean showToast = false;

    /**
     * True while a pull-down refresh or pull-up load is running, or while the loading flag is set.
     */
    public boolean isBusy() {
        return pullToRefresh.isPullRefreshing() || loading || pullToRefresh.isPullLoading();
    }

    /**
     * Views are told apart by id; only views that have this page as their click listener reach
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back2Top:
            if (pageCallback != null) {
                pageCallback.onBackToTop();
            }

            scrollToTop();
            break;
        case R.id.blank_refresh:
            if (pageCallback != null) {
                pageCallback.onBlankRefresh();
            }

            refresh();
            break;
        // A tap on the clickable toast hides it, jumps to the top and refreshes; its listener is
        // then removed so a later animated toast on the same view does not react to taps.
        case R.id.pull_to_refresh_toast:
            hideToast();
            if (listView != null) {
                listView.setSelection(0);
            }

            refresh();
            toastView.setOnClickListener(null);
            break;
        }
    }

    /**
     * Item clicks that are not delegated end up in openItem.
     */
    private void clickItem(int position) {
        openItem(position);
    }

    /**
     * In fullscreen mode the indicator is shown only while the list has no rows, otherwise the
     * pull header is shown; both paths hide the empty switcher until onRefreshDoneWithToast shows
     * it again.
     */
    public void showLoading() {
        if (useFullscreenLoading) {
            // show fullscreen loading indicator
            if (fullscreenLoadingIndicator != null && (adapter == null || adapter.getCount() < 1)) {
                fullscreenLoadingIndicator.setVisibility(View.VISIBLE);
                fullscreenLoadingIndicator.bringToFront();
            }

            emptyViewSwitcher.setVisibility(View.GONE);
        } else {
            // hide empty tips
            if (emptyView != null) {
                // Removes the empty view from the container and clears it from the list so it
                // cannot appear during the load; nothing in this class re-attaches it.
                pullToRefresh.removeView(emptyView);
                listView.setEmptyView(null);
            }

            pullToRefresh.showRefreshingHeader(true);
            emptyViewSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Declared here, but as noted at the constructors the attribute value overrides this
     * initializer.
     */
    private boolean noListId = false;
    // show fullscreen loading, otherwise show small pulldown refresh view
    private boolean useFullscreenLoading = true;

    /**
     * Does nothing without a load-more listener. On an empty list it starts a pull refresh and
     * hides the empty switcher, and the non-fullscreen path also detaches the empty view; with
     * rows it only starts the pull refresh. Unlike refreshImmediately, it never shows the
     * fullscreen indicator.
     */
    public void refresh() {
        // ask list to reload
        if (loadMoreListener != null) {
            if (getItemCount() == 0) {
                if (useFullscreenLoading) {
                    // show fullscreen loading indicator
                    pullToRefresh.doPullRefreshing(true, 0);
                    emptyViewSwitcher.setVisibility(View.GONE);
                } else {
                    // hide empty tips
                    if (emptyView != null) {
                        pullToRefresh.removeView(emptyView);
                        listView.setEmptyView(null);
                    }

                    pullToRefresh.doPullRefreshing(true, 0);
                    emptyViewSwitcher.setVisibility(View.GONE);
                }
            } else {
                pullToRefresh.doPullRefreshing(true, 0);
            }
        }
    }

    /**
     * Same branching as refresh but uses startRefreshing, and in fullscreen mode it also shows the
     * fullscreen indicator, which later makes onRefreshDoneWithToast take its fullscreen branch.
     */
    public void refreshImmediately() {
        // ask list to reload
        if (loadMoreListener != null) {
            if (getItemCount() == 0) {
                if (useFullscreenLoading) {
                    // show fullscreen loading indicator
                    pullToRefresh.startRefreshing(0);
                    if (fullscreenLoadingIndicator != null && (adapter == null || adapter.getCount() < 1)) {
                        fullscreenLoadingIndicator.setVisibility(View.VISIBLE);
                        fullscreenLoadingIndicator.bringToFront();
                    }
                    emptyViewSwitcher.setVisibility(View.GONE);
                } else {
                    // hide empty tips
                    if (emptyView != null) {
                        pullToRefresh.removeView(emptyView);
                        listView.setEmptyView(null);
                    }

                    pullToRefresh.startRefreshing(0);
                    emptyViewSwitcher.setVisibility(View.GONE);
                }
            } else {
                pullToRefresh.startRefreshing(0);
            }
        }
    }

    /**
     * Always returns true, so callers that chain it with && still reach their page callback.
     */
    public boolean resetLoadMore() {
        pullToRefresh.resetPullLoad();
        return true;
    }

    /**
     * Completes a refresh without a toast message.
     */
    public void onRefreshDone(boolean newMessage, boolean noError) {
        onRefreshDoneWithToast(newMessage, noError, null);
    }

    /**
     * Maps a result code to a toast: -3 success, -2 timeout, -1 failure, 0 no new messages, and a
     * positive code is formatted into the count message, e.g. 5 fills sum_new_msg with 5. Codes
     * below -3 leave the text null, so no toast is shown.
     */
    public void onRefreshDoneWithCode(boolean newMessage, boolean noError, int code) {
        String str = null;
        if (code == -3) {
            str = getResources().getString(R.string.toast_refresh_success);
        } else if (code == -2) {
            str = getResources().getString(R.string.toast_refresh_timeout);
        } else if (code == -1) {
            str = getResources().getString(R.string.toast_refresh_fail);
        } else if (code == 0) {
            str = getResources().getString(R.string.no_new_msg);
        } else if (code > 0) {
            str = getResources().getString(R.string.sum_new_msg, code);
        }
        onRefreshDoneWithToast(newMessage, noError, str);
    }

    /**
     * Called by the host when a refresh finishes; newMessage and noError decide the adapter's
     * loading flag, the empty-state child, the status index and whether more data may be pulled.
     */
    public void onRefreshDoneWithToast(boolean newMessage, boolean noError, String str) {
        // The loading paths hide the switcher, so it is shown again before the empty-state child
        // is chosen.
        if (emptyViewSwitcher.getVisibility() == View.GONE) {
            emptyViewSwitcher.setVisibility(View.VISIBLE);
        }

        // The adapter's loading flag follows newMessage; isPullEnabled later requires this flag to
        // be true for a MsgListAdapter.
        if (adapter != null && adapter instanceof MsgListAdapter) {
            MsgListAdapter msgListAdapter = (MsgListAdapter) adapter;
            msgListAdapter.setLoading(newMessage);
        }

        // A visible indicator means the load started in fullscreen mode: hide it, show the
        // animated toast only if there is text and showToast is set, and end the pull-down here.
        // Otherwise a DelayedSearchTask carrying the text, possibly null, runs 300 ms later.
        if (fullscreenLoadingIndicator.getVisibility() == View.VISIBLE) {
            // we are loading under fullscreen mode, switch back to default
            fullscreenLoadingIndicator.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(str) && showToast) {
                // hint the user
                showToastWithAnimation(str, new PageAnimationListener(this));
            }

            pullToRefresh.onPullDownRefreshComplete();
        } else {
            postDelayed(new DelayedSearchTask(this, str), 300);
        }

        // With no rows the switcher shows child 0 after success and child 1 after an error.
        if (getItemCount() == 0) {
            emptyViewSwitcher.setDisplayedChild(noError ? 0 : 1);
        }

        // Reports 61445 only for a successful refresh with no new messages; every other outcome,
        // errors included, reports 0.
        if (statusCallback != null) {
            if (!newMessage && noError) {
                statusCallback.onIndexChanged(61445);
            } else {
                statusCallback.onIndexChanged(0);
            }
        }

        // After an error more data is always assumed, so loading remains possible; after success
        // more data is assumed only when new messages came in.
        if (!noError) {
            pullToRefresh.setHasMoreData(true);
        } else {
            pullToRefresh.setHasMoreData(newMessage);
        }

        if (!keepEmptyView) {
            emptyViewSwitcher.setVisibility(GONE);
        }

        // Re-enables the global measuring flag that scrolling turns off, and removes
        // updateRunnable before posting it so repeated completions leave only one run pending, 300
        // ms out.
        ViewMeasuredResults.enabled = true;
        removeCallbacks(updateRunnable);
        postDelayed(updateRunnable, 300);
    }

    /**
     * Runs the idle handling as if the list had just stopped; it returns at once when the page is
     * already idle.
     */
    public void notifyScrollIdle() {
        onScrollIdle(getListView(), 0);
    }

    /**
     * Sets the footer and the adapter's loading flag from hasMore, then reports state 0 when more
     * data exists and 61445 when not, through onLoadFailed.
     */
    public void onLoadComplete(boolean hasMore) {
        pullToRefresh.setHasMoreData(hasMore);
        if (adapter != null && adapter instanceof MsgListAdapter) {
            MsgListAdapter msgListAdapter = (MsgListAdapter) adapter;
            msgListAdapter.setLoading(hasMore);
        }

        onLoadFailed(hasMore ? 0 : 61445);
    }

    /**
     * Ends the pull-up load and forwards the given state to the status callback if one is set.
     */
    public void onLoadFailed(int state) {
        pullToRefresh.onPullUpRefreshComplete();
        if (statusCallback != null) {
            statusCallback.onIndexChanged(state);
        }
    }

    /**
     * Heights of zero or less are ignored.
     */
    public void setPaginationHeight(int height) {
        if (pullToRefresh != null && height > 0) {
            pullToRefresh.setPaginationHeight(height);
        }
    }

    /**
     * Routes clicks to three kinds of rows: banners are ignored, pagination rows may trigger a
     * load, and other rows are delegated or opened.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (view instanceof BannerLayout) {
            // banner layout, do nothing
        } else if (view instanceof PaginationListItem) {
            // if the pagination listitem is visible, ask to load new messages
            PaginationListItem paginationItem = (PaginationListItem) view;

            // A load is requested only when a load-more listener is set and the pagination row's
            // state is none of the listed values; resetLoadMore always returns true, so the page
            // callback's onPaginationClick then runs.
            if (paginationItem.getState() != 61445
                    && paginationItem.getState() != 61464
                    && paginationItem.getState() != 61450
                    && loadMoreListener != null
                    && paginationItem.getState() != 61446
                    && paginationItem.getState() != 61447
                    && paginationItem.getState() != 61459
                    && paginationItem.getState() != 61461
                    && paginationItem.getState() != 61465
                    && paginationItem.getState() != 61475
                    && paginationItem.getState() != 61474
                    && paginationItem.getState() != 61475)
            {
                if (resetLoadMore() && pageCallback != null) {
                    pageCallback.onPaginationClick();
                }
            }

            // The external pagination listener runs whatever the row's state, but not while the
            // container reports a busy refresh.
            if (paginationClickListener != null && !pullToRefresh.isRefreshBusy()) {
                paginationClickListener.onClick(view);
            }
        } else {
            // not pagination bar
            if (itemClickListener != null) {
                // Positions are shifted by headerCount, e.g. with 2 headers the list row at
                // position 3 is passed on as index 1.
                itemClickListener.onItemClick(adapter, view, position - headerCount, id);
            } else if (clickToOpenItem && view instanceof MsgItemViewNormal) {
                // Only MsgItemViewNormal rows open their detail, and only when clickToOpenItem is
                // set.
                clickItem(position - headerCount);
            }
        }
    }

    /**
     * Returns true, consuming the event, in every branch but one, so pagination rows, headers and
     * long clicks while busy are swallowed; only a repeat at the same down point returns false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = true;

        if (view instanceof PaginationListItem) {
            // do nothing now
        } else if ((position - headerCount) < 0) {
            // no position
        } else if (isBusy()) {
            // do nothing
        } else if (copyMode && copyMenu != null && copyPopupWindow != null && view instanceof MsgItemViewNormal) {
            MsgItemViewNormal vi = (MsgItemViewNormal) view;
            CellTextView contentView = (CellTextView) view.findViewById(R.id.txt_content);
            // The content view reports where the last touch went down; the two values are used as
            // x and y offsets below.
            int[] down = contentView.getDownPoint();
            if ((down[0] == copyX && down[1] == copyY)) {
                // same down point as the last long click, leave it unhandled
                handled = false;
                return handled;
            }

            copyX = down[0];
            copyY = down[1];

            // The text offered for copying is whatever checkSkinChanged returns.
            copyMenu.setCopiedText(vi.checkSkinChanged());
            int x = down[0];
            // showAsDropDown places the popup under the anchor's bottom-left, so subtracting the
            // content height and popup height lifts it above the touch point. Example: down y 120,
            // content 300 high, popup 80 high gives y = -260, so the popup's top sits 40 px into
            // the content and its bottom lands at 120.
            int y = down[1] - contentView.getHeight() - copyPopupWindow.getHeight();
            try {
                copyPopupWindow.showAsDropDown(contentView, x, y);
            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("wbsocket", "MessagePageV6 Copy PopupWindow failed to show...", e);
            }
        } else {
            // The external long-click listener gets the raw list position, headers included,
            // unlike onItemClick.
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(parent, view, position, id);
            } else if (position - headerCount < 0) {
                // position - headerCount < 0
            }
        }

        return handled;
    }

    /**
     * When false, plain item clicks without an external listener are ignored.
     */
    public void setClickToOpenItem(boolean clickOpen) {
        this.clickToOpenItem = clickOpen;
    }

    /**
     * Marks a pending load-more when more data exists, a load-more listener and rows exist, the
     * network is up, and the last row is visible with the first visible row past 0. Example: first
     * 5, visible 7, total 12 gives 5 + 7 = 12, so the load is marked; a list that fits on one
     * screen never marks it. The load fires only once scrolling comes to rest.
     */
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // try to load more if necessary
        if (!pendingLoadMore && hasMore && loadMoreListener != null && getItemCount() > 0) {
            final boolean isLastItem = firstVisibleItem > 0
                    && firstVisibleItem + visibleItemCount == totalItemCount;
            if (isLastItem) {
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    pendingLoadMore = true;
                }
            }
        }

        // The external scroll listener is told of every scroll, whether or not a load was marked.
        if (scrollListener != null) {
            scrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Posted 300 ms after each finished refresh and removed by release.
     */
    private Runnable updateRunnable = new PageRefreshRunnable(this);
    /**
     * Updated from the list whenever scrolling comes to rest.
     */
    private int firstVisiblePosition = 0;
    /**
     * True at rest; touch scrolling and flings set it false and onScrollIdle sets it back, and
     * isIdle exposes it.
     */
    private boolean idle = true;

    /**
     * The global measuring flag is switched off while the list moves and back on at rest.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            ViewMeasuredResults.enabled = true;

            onScrollIdle(view, scrollState);

            // A marked load-more fires once at rest and is then cleared, even when no page
            // callback is set.
            if (pendingLoadMore) {
                if (resetLoadMore() && pageCallback != null) {
                    pageCallback.onLoadMore();
                }
                pendingLoadMore = false;
            }
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            ViewMeasuredResults.enabled = false;

            onScrollStarted(view, scrollState);
            break;
        case SCROLL_STATE_FLING:
            ViewMeasuredResults.enabled = false;

            onScrollFling(view, scrollState);
            break;
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(scrollState);
        }
    }

    /**
     * Overridable hook for the start of a touch scroll; the base version only leaves the idle
     * state.
     */
    protected void onScrollStarted(AbsListView view, int scrollState) {
        idle = false;
    }

    /**
     * Overridable hook for a fling; the base version only leaves the idle state.
     */
    protected void onScrollFling(AbsListView view, int scrollState) {
        idle = false;
    }

    /**
     * Returns at once when already idle, so the visible rows are reset only once per scroll.
     */
    protected void onScrollIdle(AbsListView view, int scrollState) {
        // come back to idle...
        if (idle) {
            return;
        }

        // reset the position...
        if (view != null) {
            firstVisiblePosition = view.getFirstVisiblePosition();
        }

        idle = true;

        if (listView != null) {
            int num = listView.getChildCount();
            if (num >= 1) {
                // Each visible row is reset through the first matching type only, checked in this
                // order.
                for (int i = 0; i < num; i++) {
                    View v = listView.getChildAt(i);
                    if (v != null && v instanceof MsgItemViewNormal) {
                        ((MsgItemViewNormal) v).onReset();
                    } else if (v != null && v instanceof MsgItemViewGalleryV6) {
                        ((MsgItemViewGalleryV6) v).onReset();
                    } else if (v != null && v instanceof MsgItemView) {
                        ((MsgItemView) v).onReset();
                    }
                }
            }
        }
    }

    /**
     * Also read by refreshItemViews, which does nothing while scrolling.
     */
    @Override
    public boolean isIdle() {
        return idle;
    }

    /**
     * Opens the detail for an adapter index checked against the row count; rows that are not
     * messages are ignored. With sourceInfo the location and wall data go along and no view is
     * reported; without it the view is reported through BossManager.
     */
    private void openItem(final int position) {
        if (position >= 0 && position < getItemCount()) {
            // just open the message detail
            MsgItem item = getMsgItem(position);
            if (item == null) {
                return;
            }

            if (sourceInfo != null) {
                MessageOpener.openMessageDetailWithGps(getContext(), item, sourceInfo.getMyGpsInfo(), sourceInfo.getSomeOneGpsInfo(),
                        sourceInfo.getWall());
            } else {
                MessageOpener.openMessageDetail(getContext(), item);

                // stat the message view count
                BossManager.getInstance().reportMsgView(item);
            }
        }
    }

    /**
     * The filter may replace the attachment before the fast-send screen opens.
     */
    public void setAttachProcessor(AttachItemFilter processor) {
        attachItemFilter = processor;
    }

    /**
     * Reports page 9001, then opens fast send with a rebroadcast attachment built from the
     * message.
     */
    public void rebroadcast(MsgItem msg) {
        // stat cmd...
        StatReporter.reportPage(getContext(), 9001);
        startFastSend(PostMsgHelper.buildPostAttach(PostType.REBROADCAST.value(), msg));
    }

    /**
     * Reports page 9002, then opens fast send with a comment attachment built from the message.
     */
    public void comment(MsgItem msg) {
        // stat cmd...
        StatReporter.reportPage(getContext(), 9002);
        startFastSend(PostMsgHelper.buildPostAttach(PostType.COMMENT.value(), msg));
    }

    /**
     * Flips the message's favourite state.
     */
    public void collect(MsgItem msg) {
        toggleFavorite(msg);
    }

    /**
     * Messages by other authors are ignored without any feedback; own messages report page 9005
     * and ask for confirmation.
     */
    protected void deleteItem(MsgItem msg) {
        if (!isSelf(msg.author)) {
            return;
        }

        // stat cmd...
        StatReporter.reportPage(getContext(), 9005);
        // delete the item
        showDeleteConfirm(msg.msgId);
    }

    /**
     * Compares the author against the signed-in account's id.
     */
    protected boolean isSelf(String author) {
        return MicroblogAppInterface.getInstance().isCurrentWbid(author);
    }

    /**
     * The positive button's listener gets this page and the message id; the dialog is built from
     * the view's context.
     */
    protected void showDeleteConfirm(final long msgId) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title).setMessage(R.string.dialog_delete_message)
                .setPositiveButton(R.string.dialog_ok, new MessagePageV6DeleteListener(this, msgId))
                .setNegativeButton(R.string.dialog_cancel, new MessagePageV6DismissListener(this)).create().show();
    }

    protected void toggleFavorite(MsgItem msg) {
        MicroblogAppInterface appContext = MicroblogAppInterface.getInstance();

        // Favorite state is read from AccountManager2's id set, which a successful favourite
        // request updates; the request goes through the favourite manager. 9004 is reported on
        // removal and 9003 on adding.
        if (appContext.getAccountManager2().isFavorite(msg.msgId)) {
            // this message has been marked...
            // stat cmd...
            StatReporter.reportPage(getContext(), 9004);
            appContext.getFavoriteManager().setFavorite(false, msg.msgId);
        } else {
            // stat cmd...
            StatReporter.reportPage(getContext(), 9003);
            appContext.getFavoriteManager().setFavorite(true, msg.msgId);
        }
    }

    /**
     * The filter's result is used as it is, even when it is null.
     */
    private void startFastSend(PostMsgAttachItemV2 attachItem) {
        // check and process the attach item...
        PostMsgAttachItemV2 item = attachItem;
        if (attachItemFilter != null) {
            item = attachItemFilter.filter(attachItem);
        }

        try {
            // launch fast send activity...
            FastSendActivity.startFastSendActivity((Activity) getContext(), item);
        } catch (Exception e) {
            // the context may not be an activity
        }
    }

    /**
     * Passes the flag to the container's has-more-data setting.
     */
    public void setPullEnabled(boolean enabled) {
        pullToRefresh.setHasMoreData(enabled);
    }

    /**
     * Stores the flag in useFullscreenLoading, which picks the fullscreen path in showLoading,
     * refresh and refreshImmediately.
     */
    public void setHasMoreFlag(boolean enabled) {
        this.useFullscreenLoading = enabled;
    }

    /**
     * Only checked for null here; without it refresh, refreshImmediately, pagination clicks and
     * end-of-list loading do nothing.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setStatusCallback(IndexListener listener) {
        statusCallback = listener;
    }

    public void setSourceInfo(GpsWallSource sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setPageCallback(PageCallback callback) {
        this.pageCallback = callback;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPaginationClickListener(View.OnClickListener listener) {
        paginationClickListener = listener;
    }

    /**
     * Removes every long-click handling from the list, copy mode and the external listener alike.
     */
    public void disableItemLongClick() {
        listView.setOnItemLongClickListener(null);
    }

    /**
     * Also makes this page the list's long-click handler, so the copy-mode and busy checks run
     * before the listener.
     */
    public void setItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Sets the header offset on the container.
     */
    public void setRefreshOffset(int offset) {
        pullToRefresh.setHeaderOffset(offset);
    }

    /**
     * Image cache events need no handling here.
     */
    public void onCacheEvent(ImageRequest event) {
    }

    public void setScrollToTopListener(PageRefreshCallback listener) {
        scrollToTopListener = listener;
    }

    /**
     * Unregisters, detaches long clicks, dismisses the popup, releases the menu and the adapter,
     * and cancels updateRunnable; the adapter field itself is kept.
     */
    public void release() {
        unregister();

        if (listView != null) {
            listView.setOnItemLongClickListener(null);
        }

        if (copyPopupWindow != null) {
            try {
                copyPopupWindow.dismiss();
            } catch (Exception e) {
                DebugLog.logDebug("wbsocket", "MessagePage recyle copyPopUpwindow failed to dismiss it...");
            }
        }

        if (copyMenu != null) {
            copyMenu.release();
            copyMenu = null;
        }

        scrollToTopListener = null;

        if (adapter != null) {
            try {
                // Only the first matching adapter type is released; any exception is logged so the
                // remaining teardown still runs.
                if (adapter instanceof MsgListAdapter) {
                    ((MsgListAdapter) adapter).release();
                } else if (adapter instanceof PrivateSessionListAdapter) {
                    ((PrivateSessionListAdapter) adapter).release();
                } else if (adapter instanceof PrivateAnonymousListAdapter) {
                    ((PrivateAnonymousListAdapter) adapter).release();
                } else if (adapter instanceof AbstractAsynImageAdapter) {
                    AbstractAsynImageAdapter imageAdapter = (AbstractAsynImageAdapter) adapter;
                    imageAdapter.release();
                }
            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("wbsocket", "MessagPage recycle failed...", e);
            }
        }

        // Cancels a pending updateRunnable.
        removeCallbacks(updateRunnable);
    }

    /**
     * Session and anonymous adapters handle the cache event themselves. Otherwise conversation
     * adapters get it first, and then the visible message rows are asked to handle it.
     */
    @Override
    public void handleCacheEvent(Message msg) {
        if (listView != null) {
            if (adapter != null && adapter instanceof PrivateSessionListAdapter) {
                ((PrivateSessionListAdapter) adapter).handleCacheEvent(msg);
            } else if (adapter != null && adapter instanceof PrivateAnonymousListAdapter) {
                ((PrivateAnonymousListAdapter) adapter).handleCacheEvent(msg);
            } else if (adapter != null && adapter instanceof AnonyAtMsgListAdapter) {
                // Anonymous At Msg List Adapter...
                ((AnonyAtMsgListAdapter) adapter).handleCacheEvent(msg);
            } else {
                // Anonymous Conversation List Adapter...
                if (adapter != null && adapter instanceof AnonyConversationListAdapter) {
                    ((AnonyConversationListAdapter) adapter).handleCacheEvent(msg);
                }

                if (adapter != null && adapter instanceof ConversationListAdapter) {
                    ((ConversationListAdapter) adapter).handleCacheEvent(msg);
                }

                try {
                    // Indexes run from 0 to num inclusive, num capped at 10; getChildAt returns
                    // null past the last child, and the null check skips it.
                    int offset = 0;
                    int num = listView.getChildCount();
                    // For speed considerations, fixed to the 10 item views...
                    if (num > 10) {
                        // only handle the first 10 items...
                        num = 10;
                    }

                    for (int i = offset; i <= num; i++) {
                        View v = listView.getChildAt(i);
                        if (v != null && v instanceof MsgItemView) {
                            ((MsgItemView) v).handleImageMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logDebugWithThrowable("wbsocket", " MessagePage dispatch URL IMAGE load success message failed...", e);
                }
            }
        }
    }

    /**
     * Passes the flag to the container's pull-down refresh switch.
     */
    public void setLoadMoreAllowed(boolean enabled) {
        pullToRefresh.setPullRefreshEnabled(enabled);
    }

    /**
     * Enabling needs an adapter: hasMore is reset so onScroll stops marking loads, this page
     * starts receiving pull states, the pagination height is set to half the dimension (e.g. 96 px
     * gives 48), and the adapter's footer is turned on. Otherwise the state listener is removed
     * and the footer is turned off.
     */
    public void setPaginationEnabled(boolean enabled) {
        if (pullToRefresh != null) {
            if (enabled && adapter != null) {
                hasMore = false; // reset this to avoid triggering loadmore...

                pullToRefresh.setPullStateListener(this);

                // set the pagination height to half of the measured height
                int h = getResources().getDimensionPixelSize(R.dimen.msgpage_v6_pagination_height);
                pullToRefresh.setPaginationHeight(h >> 1);

                if (adapter instanceof MsgListAdapter) {
                    MsgListAdapter msgAdapter = (MsgListAdapter) adapter;
                    msgAdapter.setFooterVisible(true);
                } else if (adapter instanceof AsynBaseListAdapter) {
                    AsynBaseListAdapter msgAdapter = (AsynBaseListAdapter) adapter;
                    msgAdapter.setFooterLoading(true);
                }
            } else {
                pullToRefresh.setPullStateListener(null);

                if (adapter != null && adapter instanceof MsgListAdapter) {
                    MsgListAdapter msgAdapter = (MsgListAdapter) adapter;
                    msgAdapter.setFooterVisible(false);
                } else if (adapter != null && adapter instanceof AsynBaseListAdapter) {
                    AsynBaseListAdapter msgAdapter = (AsynBaseListAdapter) adapter;
                    msgAdapter.setFooterLoading(false);
                }
            }
        }
    }

    /**
     * Tells the container whether a pull-up may start. It returns false without an adapter and for
     * LikeMsgListAdapter; a MsgListAdapter needs at least 3 rows, its loading flag and a footer
     * value from the listed set; an AsynBaseListAdapter needs at least 10 rows and a footer state
     * from the same set; any other adapter gives false.
     */
    @Override
    public boolean isPullEnabled() {
        boolean result = false;
        if (adapter == null) {
            return result;
        }

        if (adapter instanceof LikeMsgListAdapter) {
            return result;
        }

        if (adapter instanceof MsgListAdapter) {
            MsgListAdapter msgAdapter = (MsgListAdapter) adapter;
            if (msgAdapter.getCount() < 3) {
                return result;
            }

            boolean loading = msgAdapter.getLoading();
            if (!loading) {
                return result;
            }

            result = msgAdapter.getFooterColor() == 0
                    || msgAdapter.getFooterColor() == 1
                    || msgAdapter.getFooterColor() == 61473
                    || msgAdapter.getFooterColor() == 61469
                    || msgAdapter.getFooterColor() == 16
                    || msgAdapter.getFooterColor() == 61470;
        } else if (adapter instanceof AsynBaseListAdapter) {
            AsynBaseListAdapter msgAdapter = (AsynBaseListAdapter) adapter;
            if (msgAdapter.getCount() < 10) {
                result = false;
            } else {
                result = msgAdapter.getFooterState() == 0
                        || msgAdapter.getFooterState() == 1
                        || msgAdapter.getFooterState() == 61473
                        || msgAdapter.getFooterState() == 61469
                        || msgAdapter.getFooterState() == 16
                        || msgAdapter.getFooterState() == 61470;
            }
        }

        return result;
    }

    /**
     * Maps pull states to the values the adapters store: PULL_TO_REFRESH gives 61469,
     * RELEASE_TO_REFRESH 61470, REFRESHING 1 and any other state 61473. All four are in the set
     * isPullEnabled accepts, so a footer marked here keeps pulling possible.
     */
    @Override
    public void onStateChanged(ILoadingLayout.State state) {
        // process the pagination list view items...
        if (adapter == null || state == null) {
            return;
        }

        int newState;
        if (state == ILoadingLayout.State.PULL_TO_REFRESH) {
            newState = 61469;
        } else if (state == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            newState = 61470;
        } else if (state == ILoadingLayout.State.REFRESHING) {
            newState = 1;
        } else {
            newState = 61473;
        }

        if (adapter instanceof MsgListAdapter) {
            MsgListAdapter msgAdapter = null;
            msgAdapter = (MsgListAdapter) adapter;
            msgAdapter.selectPage(newState);

        } else if (adapter instanceof AsynBaseListAdapter) {
            AsynBaseListAdapter msgAdapter = null;
            msgAdapter = (AsynBaseListAdapter) adapter;
            msgAdapter.selectPage(newState);
        }
    }

    /**
     * Adds a header view to the container's pull area.
     */
    public void addPullHeaderView(View v) {
        pullToRefresh.addPullHeaderView(v);
    }

    /**
     * Forwards a visibility listener to the container.
     */
    public void setRefreshListener(MsgPageVisibilityListener listener) {
        pullToRefresh.setVisibilityListener(listener);
    }

    /**
     * Passes the offset to the container's offset text setting.
     */
    public void setRefreshOffsetText(int offset) {
        pullToRefresh.setOffsetText(offset);
    }

    /**
     * Reads the current pull offset from the container.
     */
    public int getPullOffset() {
        return pullToRefresh.getPullOffset();
    }

    /**
     * Passes the allowed pull range to the container.
     */
    public void setPullRange(int min, int max) {
        pullToRefresh.setPullRange(min, max);
    }

    /**
     * Skipped while the list is scrolling or has no rows: clears text selection in visible normal
     * rows, then notifyDataSetChanged rebinds them.
     */
    public void refreshItemViews() {
        if (!isIdle() || listView == null) {
            return;
        }

        int count = listView.getChildCount();
        if (count < 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View v = listView.getChildAt(i);
            if (v != null && v instanceof MsgItemViewNormal) {
                ((MsgItemViewNormal) v).clearContentSelection();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any touch listener already on the list, and the given listener must not be null
     * because onFling calls it directly.
     */
    public void setFlingListener(final FlingListener listener) {
        // Touches on the list also go to a detector that hands flings on; the list still gets them.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is discarded, so the value onFling returns has no effect
                // on the list.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }
}

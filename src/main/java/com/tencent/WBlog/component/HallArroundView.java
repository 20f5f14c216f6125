/*
 * Builds a list of plaza rows inside a LinearLayout, one row (or a shared two-row pair) per
 * PlazaLayoutData, picking a layout by plazaUnit.type and decorating rows with badges, message
 * previews, faces and wall thumbnails from a HallPlazaState. setItems and setPlazaState both call
 * refresh, which removes every child and rebuilds the rows through updateUI. Images missing from
 * the RemoteResourceManager caches are requested and their urls recorded in pendingUrls. Cache
 * events 3005 and 3007 for a pending url then run refreshLeftIcons, which redraws the rows from
 * the now-filled caches. Listeners registered in initView are undone in onDetach. updateVisibility
 * hides or restores rows by their tags according to the LBS preference and reassigns
 * position-based backgrounds.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.manager.callback.MissionStatisticsCallback;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicVoteTopic;
import com.tencent.weibo.cannon.PlazaState;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens on three channels: cache events drive image refreshes, UI events toggle emptyTextView
 * and msgIcon, and skin changes rebuild every row through refresh.
 */
@SuppressLint("ResourceAsColor")
public class HallArroundView extends LinearLayout implements CacheEventListener,
        UiEventListener, SkinChangeListener {

    /**
     * Caps how many message views addSurMsgItem puts into the ViewFlipper. A state holding 8
     * messages shows only the first 5.
     */
    private static final int maxFlipItems = 5;
    /**
     * Pixel width threshold for bindAccountFaces and bindWallImages. When DisplayUtils reports 768
     * px or less, lists of five or more entries take the five-slot branch. For example, seven
     * faces on a 720 px display show five.
     */
    private final int screenWidthLimit = 768;
    /**
     * Only loadSquareImage's out-of-memory log uses this; the other DebugLog calls pass the class
     * name as a literal.
     */
    private final String logTag = "HallArroundView";

    /**
     * initView registers on UI codes 1093, 1094 and 1095 and cache codes 3005 and 3007. onDetach
     * removes the same codes, so any code added in one place must be added in the other.
     */
    protected MessageDispatcher messageDispatcher;
    MicroblogAppInterface appInterface;
    /**
     * Holds 3 and is copied into typePeople. When setItemBackground receives defaultViewType, the
     * first row of a vertical list therefore gets the nearby_bg_up_selector background.
     */
    private final int defaultViewType;
    /**
     * View-type codes compared in setItemBackground. Both constructors set them to 0 through 4,
     * and typePeople equals defaultViewType.
     */
    final int typeNormal;
    final int typeHot;
    final int typeTwoRow;
    final int typePeople;
    final int typeWall;
    /**
     * Each cacheForType(n) maps a url to a Bitmap. Plaza icons use type 4, faces and wall
     * thumbnails use type 0, and loadSquareImage uses type 2.
     */
    private RemoteResourceManager imageCache;
    private Context context;
    /**
     * Null until setPlazaState runs. While it is null, the row builders skip badges and hide the
     * flipper, face layout and wall layout.
     */
    private HallPlazaState plazaState;
    /**
     * Holds the very list passed to setItems, so the clear in onDetach empties the caller's list
     * as well.
     */
    private List<PlazaLayoutData> hallItems;
    private LayoutInflater inflater;
    private PicVoteTopic picVoteTopic = null;
    private ImageView placeholderImage = null;
    /**
     * Urls this view has requested. handleCacheEvent ignores events whose url is not listed here,
     * and the contains check keeps each url listed once.
     */
    private List<String> pendingUrls = new ArrayList<String>();
    /**
     * The most recent DiscloseWindowView. When a new one is built, the previous one is released
     * first.
     */
    private DiscloseWindowView discloseWindow = null;
    /**
     * updateUI resets this to true. addTwoRowItem reads it to decide whether a top margin is
     * added, and then clears it.
     */
    private boolean isFirstRow = true;
    private Set<String> urlSet = new HashSet<String>();
    /**
     * Nothing here assigns it; handleUIEvent only touches it when it is non-null.
     */
    private TextView emptyTextView = null;
    /**
     * Placeholder decoded lazily by loadSquareImage. It is recycled when a real square image is
     * shown, or in onDetach.
     */
    private Bitmap defaultBitmap = null;
    private ImageView msgIcon = null;
    TextView titleText = null;
    /**
     * Per-url counter. A 3007 cache event creates it at 0 and then raises it by one each time; a
     * 3005 event removes it. loadCachedImage stops requesting a url once its count exceeds 3.
     */
    private HashMap<String, Integer> urlRetryCounts = new HashMap<String, Integer>();
    /**
     * Removed from the mission statistics manager in onDetach.
     */
    MissionStatisticsCallback plazaListener = new HallArroundStatsListener(this);
    /**
     * Registered with the plugin manager's callbacks in initView and unregistered in onDetach.
     */
    private FlagCallback discoveryListener = new HallArroundLoginListener(this);

    /**
     * Constructor for creating the view in code. Every final field must be assigned here because
     * Java requires each constructor to set them.
     */
    public HallArroundView(Context context) {
        super(context);
        this.context = context;
        // Set before typePeople, which copies this value two lines later.
        this.defaultViewType = 3;

        this.typeNormal = 0;
        this.typeHot = 1;
        this.typeTwoRow = 2;

        this.typePeople = this.defaultViewType;
        this.typeWall = 4;

        // Runs last, after all final fields hold their values.
        initView(context);
    }

    /**
     * Constructor used when the view is inflated from XML. It sets the same constants as the code
     * constructor.
     */
    public HallArroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.defaultViewType = 3;
        this.typeNormal = 0;
        this.typeHot = 1;
        this.typeTwoRow = 2;

        this.typePeople = this.defaultViewType;
        this.typeWall = 4;
        initView(context);
    }

    /**
     * Fetches the shared app interface and its dispatcher and registers this view for UI and cache
     * events. Each registration here has a matching removal in onDetach; without that call the
     * dispatcher keeps a reference to this view.
     */
    private void initView(Context context) {
        this.appInterface = MicroblogAppInterface.getInstance();
        this.messageDispatcher = this.appInterface.getMessageDispatcher();
        this.messageDispatcher.addUiListener(1093, this);
        this.messageDispatcher.addUiListener(1094, this);
        this.messageDispatcher.addUiListener(1095, this);

        // Must be set before any row is built, because every image lookup goes through it.
        this.imageCache = this.appInterface.getRemoteResourceManager();

        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
        // Registers for plugin callbacks. onDetach unregisters it from the same collection.
        this.appInterface.getPluginManager().getCallbacks()
                .register(this.discoveryListener);

        // One inflater is shared by every add*Item method.
        this.inflater = LayoutInflater.from(context);
        // Vertical by default. setItems may switch to horizontal based on the first item.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Undoes every registration from initView and also removes plazaListener from the mission
     * statistics manager. It then frees the placeholder bitmap and empties the lists. hallItems is
     * cleared in place, so a later refresh builds no rows.
     */
    public void onDetach() {
        this.messageDispatcher.removeUiListener(1093, this);
        this.messageDispatcher.removeUiListener(1094, this);
        this.messageDispatcher.removeUiListener(1095, this);
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
        this.appInterface.getPluginManager().getCallbacks()
                .unregister(this.discoveryListener);
        this.appInterface.getMissionStatisticsManager().removeListener(this.plazaListener);
        // The isRecycled check avoids recycling a bitmap twice, since loadSquareImage may already
        // have recycled it.
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
        }

        hallItems.clear();
        pendingUrls.clear();
        urlRetryCounts.clear();

    }

    /**
     * Replaces the badge and preview data and rebuilds all rows. refresh does nothing until
     * setItems has supplied a list.
     */
    public void setPlazaState(HallPlazaState state) {
        this.plazaState = state;
        refresh();
    }

    /**
     * The first item's groupType chooses the orientation: 1 makes the list horizontal, 2 keeps the
     * current orientation, and any other value makes it vertical. An empty list keeps the
     * orientation, and refresh then leaves no children. The orientation also decides which
     * backgrounds setItemBackground picks.
     */
    public void setItems(List<PlazaLayoutData> items) {
        hallItems = items;
        if (hallItems.size() > 0) {
            PlazaLayoutData item = hallItems.get(0);
            if (item.groupType == 1) {
                setOrientation(LinearLayout.HORIZONTAL);
            } else if (item.groupType != 2) {
                setOrientation(LinearLayout.VERTICAL);
            }
        }
        refresh();
    }

    /**
     * First resets the three surrounding rows (message flipper, faces, wall pictures), then shows
     * their blank texts. Each findViewById returns the first matching view in the tree, so only
     * one row of each kind is affected.
     */
    public void showEmptyViews() {
        clearSurroundingViews();
        View surMsgEmpty = findViewById(R.id.sur_msg_blank);
        View surPeopleEmpty = findViewById(R.id.sur_people_empty);
        View surWallEmpty = findViewById(R.id.sur_wall_empty);

        if (surMsgEmpty != null) {
            surMsgEmpty.setVisibility(View.VISIBLE);
        }

        if (surPeopleEmpty != null) {
            surPeopleEmpty.setVisibility(View.VISIBLE);
        }
        if (surWallEmpty != null) {
            surWallEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks hallItems in order and appends one row per recognised plazaUnit.type. Types it does
     * not list add nothing. Called by refresh after removeAllViews, so rows never pile up.
     */
    private void updateUI() {
        if (hallItems != null) {

            DebugLog.logDebug("HallArroundView", "[updateUI]...");

            // Reset so that the first two-row pair of this pass gets no top margin.
            isFirstRow = true;
            for (int i = 0; i < hallItems.size(); i++) {
                PlazaLayoutData item = hallItems.get(i);
                // Items with no plazaUnit are skipped, but they still count toward
                // hallItems.size(), which applyItemBackground uses as the list length.
                if (item == null || item.plazaUnit == null) {
                    continue;
                }
                if (item.plazaUnit.type == 2) { // normal type
                    // A type 2 item with groupType 2 takes the next item as its partner. For [A,
                    // B, C] with A paired, A and B share one row and the loop continues at C. If A
                    // is the last item, no row is added for it.
                    if (item.groupType == 2) { // two row
                        if (hallItems.size() - 1 >= i + 1) {
                            PlazaLayoutData secondItem = hallItems.get(i + 1);
                            // Advancing i here makes the loop's own increment skip the partner
                            // item, so it is not rendered a second time.
                            i = i + 1;
                            addTwoRowItem(item, secondItem);
                        }
                    } else {
                        // A type 2 item that is not paired becomes a single "normal" row.
                        addSecondItem(item, i);
                    }
                } else if (item.plazaUnit.type == 3) {
                    addSurMsgItem(item, i);
                } else if (item.plazaUnit.type == 4) {
                    addSurPeopleItem(item, i);
                } else if (item.plazaUnit.type == 5) {
                    addSurWallItem(item, i);
                } else if (item.plazaUnit.type == 7) {
                    addDiscoveryItem(item, i);
                } else if (item.plazaUnit.type == 6) {
                    addTransparentTextItem(item, i);
                } else if (item.plazaUnit.type == 8 || item.plazaUnit.type == 60) {

                    // Types 8 and 60 both build a disclose window; only type 60 passes true for
                    // continueAdding.
                    addDiscloseWindow(item, i, item.plazaUnit.type == 60);
                }
            }
        }
    }

    /**
     * Builds a row whose background comes from the item's icon url and whose text is the item's
     * desc. Its tag, "hall_transparent", makes updateVisibility count it as a position but leave
     * its background untouched.
     */
    private void addTransparentTextItem(PlazaLayoutData unit, int index) {
        View container = this.inflater.inflate(
                R.layout.hall_transpant_text_item, null);
        View wholeBGView = container.findViewById(R.id.transpant_bg);
        TextView descText = (TextView) container
                .findViewById(R.id.transpant_text);

        ImageView newOrHot = (ImageView) container.findViewById(R.id.newhoticon);
        TextView newMsgNum = (TextView) container.findViewById(R.id.newmsgcount);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        container.setTag("hall_transparent");
        container.setOnClickListener(new HallArroundActionClickListener(this,
                unit));
        // Set before the row is attached. If the image is not cached yet, a placeholder is used
        // and a rounded load is requested.
        setBackgroundIcon(unit, wholeBGView);
        descText.setText(unit.plazaUnit.desc);

        // Without a plaza state, the badge views keep whatever visibility the layout defines.
        if (this.plazaState != null) {
            PlazaState state = findPlazaState(unit.plazaUnit.unitId,
                    this.plazaState.plazaStateList);
            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);
        }
        addView(container);
    }

    /**
     * Acts only on icons that start with "http"; any other icon leaves the layout's own
     * background. A cached type-4 bitmap becomes the background directly. Otherwise a bundled desk
     * drawable is shown and a rounded load with radius 13 is requested, without the retry limit of
     * loadCachedImage.
     */
    private void setBackgroundIcon(PlazaLayoutData unit, View wholeBGView) {
        String icon = unit.plazaUnit.icon;
        if (icon.startsWith("http")) {
            if (this.imageCache.cacheForType(4).containsKey(icon)) {
                Bitmap fulltexturebitmap = this.imageCache.cacheForType(4).get(
                        icon);
                wholeBGView.setBackgroundDrawable(null);
                wholeBGView.setBackgroundDrawable(new BitmapDrawable(
                        fulltexturebitmap));
            } else {
                wholeBGView.setBackgroundDrawable(null);
                wholeBGView
                        .setBackgroundResource(R.drawable.wb_pic_surrounding_inform_desk);
                loadImageWithRadius(icon, 4, 13);
            }
        }
    }

    /**
     * When hallItems is null, the existing children stay as they are. Otherwise every child is
     * removed before updateUI rebuilds the rows.
     */
    public void refresh() {
        if (hallItems != null) {
            removeAllViews();
            updateUI();
        }
    }

    /**
     * Reads this view's own tag. addSurMsgItem, addSurPeopleItem, addSurWallItem and addTwoRowItem
     * each overwrite that tag, so the result depends on which of those rows was built last.
     */
    public boolean isRelatedToLbs() {
        boolean ret = false;
        Object tag = this.getTag();
        if (tag != null) {
            if (tag.equals("sur_people") || tag.equals("sur_msg")
                    || tag.equals("msg_wall")) {
                ret = true;
                DebugLog.logDebug("HallArroundView", "[isRelaToLbs] tag:" + tag);
            }
        }
        return ret;
    }

    /**
     * When LBS is disabled, hides every tagged child except "normal" and "hall_discovery";
     * untagged children such as two-row pairs stay as they are. When LBS is enabled, it shows
     * those children again. In both cases it then gives each visible child a background by its
     * position among the visible children.
     */
    public void updateVisibility() {
        DebugLog.logDebug("HallArroundView", "[updateUIIfNeed]");
        int index = 0;
        if (!this.appInterface.getPreferenceStore().isLbsEnabled()) {
            int numChilds = this.getChildCount();
            for (int i = 0; i < numChilds; i++) {
                View view = this.getChildAt(i);
                // The cast holds because every tag set on a child in this class is a String.
                String tag = (String) view.getTag();
                if (tag != null) {
                    if (!tag.equals("normal")
                            && !tag.equals("hall_discovery")) {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            // If nothing is left visible, the whole view collapses.
            if (allChildrenHidden()) {
                this.setVisibility(View.GONE);
            } else {

                // Backgrounds are chosen from positions among the visible rows. Hidden rows are
                // skipped, so the first and last visible rows get the end-cap backgrounds.
                int count = countVisibleChildren();
                for (int j = 0; j < this.getChildCount(); j++) {
                    View view = this.getChildAt(j);

                    // index advances for every visible child, including transparent rows, which
                    // occupy a position but receive no background.
                    if (view.getVisibility() == View.VISIBLE) {
                        if (view.getTag() != "hall_transparent") {
                            if (view.getTag() == "normal") {
                                // In this branch, "normal" rows pass view type 2 and other rows
                                // pass defaultViewType. This changes only the first vertical row's
                                // background.
                                setItemBackground(view, index, count, 2);
                            } else {
                                setItemBackground(view, index, count,
                                        this.defaultViewType);
                            }

                            // Applied after setItemBackground, so for discovery types 2, 3 and 4
                            // the plugin manager's discovery type replaces the position
                            // background.
                            if (view.getTag() == "hall_discovery") {
                                setTypeBackground(view, this.appInterface
                                        .getPluginManager().getDiscoveryType());
                            }
                        }
                        index++;
                    }
                }
            }
        } else {
            // Restores rows that an earlier disabled pass had hidden.
            int numChilds = this.getChildCount();
            for (int i = 0; i < numChilds; i++) {
                View view = this.getChildAt(i);
                String tag = (String) view.getTag();
                if (tag != null) {
                    if (!tag.equals("normal")
                            && !tag.equals("hall_discovery")) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Counted after restoring visibility, so the first/last decisions include the restored
            // rows.
            int count = countVisibleChildren();
            for (int j = 0; j < this.getChildCount(); j++) {
                View view = this.getChildAt(j);

                if (view.getVisibility() == View.VISIBLE) {
                    if (view.getTag() != "hall_transparent") {
                        if (view.getTag() == "normal") {
                            setItemBackground(view, index, count,
                                    this.defaultViewType);
                        } else {
                            setItemBackground(view, index, count,
                                    this.defaultViewType);
                        }

                        if (view.getTag() == "hall_discovery") {
                            setTypeBackground(view, this.appInterface
                                    .getPluginManager().getDiscoveryType());
                        }
                    }
                    index++;
                }
            }
            // Shows the whole view again only if some child is visible; it never hides the view in
            // this branch.
            if (!allChildrenHidden()) {
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts only VISIBLE children; INVISIBLE and GONE children are both excluded.
     */
    private int countVisibleChildren() {
        int ret = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View view = getChildAt(j);
            if (view.getVisibility() == View.VISIBLE) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Also returns true when there are no children, which lets updateVisibility collapse an empty
     * view.
     */
    private boolean allChildrenHidden() {
        boolean ret = true;
        for (int j = 0; j < getChildCount(); j++) {
            View view = getChildAt(j);
            if (view.getVisibility() == View.VISIBLE) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns false and leaves lp unchanged; none of the callers read the result.
     */
    private boolean checkLayoutParams(int index,
            LinearLayout.LayoutParams lp) {
        return false;
    }

    public void onStop() {

    }

    /**
     * Builds one row that holds two items side by side. Each half gets its own icon, text color,
     * layout_selector background and click listener. The container is added without a tag, so
     * updateVisibility neither hides nor restores it.
     */
    private void addTwoRowItem(PlazaLayoutData firstItem,
            PlazaLayoutData secondItem) {
        View container = this.inflater.inflate(
                R.layout.hall_normal_twoline_layout, null);
        ImageView image1 = (ImageView) container
                .findViewById(R.id.one_row2_image1);
        TextView text1 = (TextView) container.findViewById(R.id.one_row2_text1);
        setIconByName(image1, firstItem.plazaUnit.icon);
        text1.setText(firstItem.plazaUnit.desc);
        this.appInterface.getSkinManager().setSkinTextColor(text1,
                R.color.hallitem_text_selector);
        RelativeLayout relaFirst = (RelativeLayout) container
                .findViewById(R.id.hall_item_relaFirst);
        // Discovery type 2 gives the half a layout_selector background.
        setTypeBackground(relaFirst, 2);

        relaFirst.setOnClickListener(new HallArroundCardClickListener(this,
                firstItem));

        ImageView image2 = (ImageView) container
                .findViewById(R.id.one_row2_image2);
        TextView text2 = (TextView) container.findViewById(R.id.one_row2_text2);
        setIconByName(image2, secondItem.plazaUnit.icon);
        text2.setText(secondItem.plazaUnit.desc);
        this.appInterface.getSkinManager().setSkinTextColor(text2,
                R.color.hallitem_text_selector);
        RelativeLayout relaSecond = (RelativeLayout) container
                .findViewById(R.id.hall_item_relaSecond);
        setTypeBackground(relaSecond, 2);

        relaSecond.setOnClickListener(new HallArroundBannerClickListener(this,
                secondItem));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every pair after the first in the same pass gets a top margin taken from the
        // hall_dynamic_padding_top_onerow2 dimension.
        if (!isFirstRow) {
            params.topMargin = this.getResources().getDimensionPixelSize(
                    R.dimen.hall_dynamic_padding_top_onerow2);
        }

        isFirstRow = false;
        // Tags this view itself, not the container. After this, applyItemBackground skips
        // setItemBackground for every later row until another builder overwrites the tag, and the
        // skip carries into the next refresh.
        setTag("normal_onerow2");
        addView(container, params);
    }

    /**
     * Inflates a disclose window titled with the item's desc and reloads it. The new window
     * becomes the one returned by getDiscloseWindow.
     */
    private void addDiscloseWindow(PlazaLayoutData unit, int index,
            boolean continueAdding) {
        View container = this.inflater.inflate(R.layout.hall_disclose_layout,
                null);
        DiscloseWindowView discloseWindowView = (DiscloseWindowView) container
                .findViewById(R.id.hall_disclose_window_view);
        discloseWindowView.setContinueAdding(continueAdding);
        // The previous window is released before its reference is overwritten, so only the newest
        // one stays held.
        if (discloseWindow != null)
            discloseWindow.release();
        discloseWindow = discloseWindowView;
        discloseWindowView.setTitle(unit.plazaUnit.desc);
        // Runs after setContinueAdding and setTitle, so the reload sees both values.
        discloseWindowView.reload();
        discloseWindowView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.setTag("hall_disclosewindow");
        addView(container, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the most recently built window, or null. A refresh whose items contain no type 8 or
     * 60 keeps the earlier reference.
     */
    public View getDiscloseWindow() {
        return discloseWindow;
    }

    /**
     * The tag is "normal", which is what findViewWithTag and updateVisibility see. Weight 1 makes
     * items share the width when the orientation is horizontal.
     */
    private void addSecondItem(PlazaLayoutData unit, int index) {
        View container = this.inflater.inflate(R.layout.hall_second_item, null);
        ImageView leftIcon = (ImageView) container.findViewById(R.id.lefticon);
        // Tagging the icon view with its url lets refreshLeftIcons find it by findViewWithTag when
        // that image arrives. If two rows share a url, only the first one found is updated.
        leftIcon.setTag(unit.plazaUnit.icon);
        TextView titleText = (TextView) container.findViewById(R.id.textitle);
        this.appInterface.getSkinManager().setSkinTextColor(titleText,
                R.color.hallitem_text_selector);
        ImageView newOrHot = (ImageView) container.findViewById(R.id.newhoticon);

        TextView newMsgNum = (TextView) container
                .findViewById(R.id.newmsgcount);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        titleText.setText(unit.plazaUnit.desc);

        setIconByName(leftIcon, unit.plazaUnit.icon);
        // Uses the item's index in hallItems, not its visible position. updateVisibility later
        // recomputes backgrounds by visible position.
        applyItemBackground(container, index, 2);

        // Badge state is matched by the unit's unitId against stateId in the plaza state list.
        if (this.plazaState != null) {
            PlazaState state = findPlazaState(unit.plazaUnit.unitId,
                    this.plazaState.plazaStateList);
            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);
        }
        container.setOnClickListener(new HallArroundFeedClickListener(this,
                unit));

        container.setTag("normal");
        container.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.weight = 1.0f;
        // The result is not used; lp keeps weight 1.
        checkLayoutParams(index, lp);
        container.setLayoutParams(lp);
        addView(container, lp);
    }

    /**
     * Builds the discovery row. It has the same layout and badge handling as addSecondItem but
     * uses its own click listener and the "hall_discovery" tag, which updateVisibility and
     * setDiscoveryHighlight look for.
     */
    private void addDiscoveryItem(PlazaLayoutData unit, int index) {
        View container = this.inflater.inflate(R.layout.hall_second_item, null);
        ImageView leftIcon = (ImageView) container.findViewById(R.id.lefticon);
        leftIcon.setTag(unit.plazaUnit.icon);
        TextView titleText = (TextView) container.findViewById(R.id.textitle);
        this.appInterface.getSkinManager().setSkinTextColor(titleText,
                R.color.hallitem_text_selector);
        ImageView newOrHot = (ImageView) container.findViewById(R.id.newhoticon);
        TextView newMsgNum = (TextView) container
                .findViewById(R.id.newmsgcount);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        titleText.setText(unit.plazaUnit.desc);

        setIconByName(leftIcon, unit.plazaUnit.icon);
        applyItemBackground(container, index, 2);

        if (this.plazaState != null) {
            PlazaState state = findPlazaState(unit.plazaUnit.unitId,
                    this.plazaState.plazaStateList);
            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);
        }
        // Asks the plugin manager for its update list each time this row is built, which means on
        // every refresh.
        this.appInterface.getPluginManager().requestPluginUpdateList();

        container.setOnClickListener(new HallArroundDiscoveryClickListener(
                this, unit));
        container.setTag("hall_discovery");
        container.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.weight = 1.0f;
        checkLayoutParams(index, lp);
        // Because the params are set on the container here, the plain addView call still keeps
        // weight 1.
        container.setLayoutParams(lp);
        addView(container);
    }

    /**
     * Resets the message, people and wall rows in that order without removing them.
     */
    public void clearSurroundingViews() {
        clearSurMsg();
        clearSurPeople();
        clearSurWall();
    }

    private void clearSurMsg() {
        // Takes the first view in this subtree whose tag is "sur_msg".
        RelativeLayout item = (RelativeLayout) findViewWithTag("sur_msg");
        if (item != null) {
            ViewFlipper flipper = (ViewFlipper) item.findViewById(R.id.surmsg);
            // Removes the flipper's message views so that stale previews stop cycling.
            flipper.removeAllViews();
            TextView textBlank = (TextView) item.findViewById(R.id.sur_msg_blank);
            textBlank.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the nearby-messages row. Its ViewFlipper is filled with up to maxFlipItems "nickname,
     * separator, content" lines from plazaState.surMsgList. It is tagged "sur_msg", and this view
     * is tagged the same way.
     */
    private void addSurMsgItem(PlazaLayoutData unit, int index) {
        View container = this.inflater.inflate(R.layout.hall_arround_view_msg_item,
                null);
        TextView titleText = (TextView) container.findViewById(R.id.texttitle);
        this.appInterface.getSkinManager().setSkinTextColor(titleText,
                R.color.hallitem_text_selector);
        ImageView newOrHot = (ImageView) container.findViewById(R.id.hotornewicon);
        TextView newMsgNum = (TextView) container
                .findViewById(R.id.newmsgcount);
        TextView textBlank = (TextView) container.findViewById(R.id.sur_msg_blank);
        this.appInterface.getSkinManager()
                .setSkinTextColor(textBlank, R.color.search_histrory_item_bg_selector);
        ImageView rightArrow = (ImageView) container
                .findViewById(R.id.rightarrow);
        this.appInterface.getSkinManager().setSkinImage(rightArrow,
                R.drawable.item_arrow_right_selector);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        titleText.setText(unit.plazaUnit.desc);
        applyItemBackground(container, index, this.defaultViewType);
        ViewFlipper flipper = (ViewFlipper) container.findViewById(R.id.surmsg);

        // Hidden first; it is shown again below only when the state holds no messages.
        textBlank.setVisibility(View.GONE);
        if (this.plazaState != null) {
            // A null message list counts as zero messages, so the blank text is shown.
            int count = 0;
            if (this.plazaState.surMsgList != null) {
                count = this.plazaState.surMsgList.size();
            }
            if (count > maxFlipItems) {
                count = maxFlipItems;
            }
            flipper.removeAllViews();
            for (int i = 0; i < count; i++) {
                View v = this.inflater.inflate(R.layout.hall_arround_msg_item,
                        null);
                TextView msgText = (TextView) v
                        .findViewById(R.id.txt_hall_arround_msg);
                this.appInterface
                        .getSkinManager()
                        .setSkinTextColor(msgText, R.color.search_histrory_item_bg_selector);
                MsgItem item = this.plazaState.surMsgList.get(i);
                msgText.setText(item.nickName + "\uff1a" + item.content);
                flipper.addView(v);
            }
            // Flipping starts only when there are at least two messages; a single message stays
            // still.
            if (count > 1) {
                flipper.startFlipping();
                textBlank.setVisibility(View.GONE);
            }
            if (count == 0) {
                textBlank.setVisibility(View.VISIBLE);
            }
            PlazaState state = findPlazaState(unit.plazaUnit.unitId,
                    this.plazaState.plazaStateList);
            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);
        } else {
            // With no plaza state at all, the flipper is hidden and the blank text stays hidden.
            flipper.setVisibility(View.GONE);
        }
        container.setOnClickListener(new HallArroundEntryClickListener(this,
                unit));
        container.setTag("sur_msg");
        // Tags this view too, so isRelatedToLbs reports true while this is the last tag written.
        setTag("sur_msg");
        container.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkLayoutParams(index, lp);
        addView(container);
    }

    /**
     * Shows one badge according to state.state: 0 hides all, 1 shows the "new" icon, 2 shows the
     * "hot" icon, 3 shows the count. A null state or any other value leaves the views as they
     * were.
     */
    private void updateHotNewBadge(PlazaState state,
            final ImageView newOrHot, final View huatiLayout,
            final TextView newMsgNum) {
        if (state != null) {
            switch (state.state) {
            case 0: // no badge
                huatiLayout.setVisibility(View.GONE);
                newMsgNum.setVisibility(View.GONE);
                newOrHot.setVisibility(View.GONE);
                break;
            case 1:// new
                huatiLayout.setVisibility(View.GONE);
                newMsgNum.setVisibility(View.GONE);
                newOrHot.setVisibility(View.VISIBLE);
                newOrHot.setImageResource(R.drawable.wb_square_icon_new);
                break;
            case 2:// hot
                huatiLayout.setVisibility(View.GONE);
                newMsgNum.setVisibility(View.GONE);
                newOrHot.setVisibility(View.VISIBLE);
                newOrHot.setImageResource(R.drawable.wb_square_icon_hot);
                break;
            case 3:// num
                huatiLayout.setVisibility(View.VISIBLE);
                newMsgNum.setVisibility(View.VISIBLE);
                newOrHot.setVisibility(View.GONE);
                // state.num is cast to int and formatted, so 150 is shown as "N".
                newMsgNum.setText(formatCount((int) state.num));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Maps known bundled icon file names to local drawables. An http url is drawn from the type-4
     * cache or, when it is not cached yet, shown as the empty icon while a retry-limited load is
     * requested. An empty or unknown name gets the empty icon.
     */
    private void setIconByName(ImageView leftIcon, String icon) {
        if (!TextUtils.isEmpty(icon)) {
            if (icon.equals("plazaaroundmsg.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_weibo);
            } else if (icon.equals("plazaaroundper.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_people);
            } else if (icon.equals("plazawall.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_wall);
            } else if (icon.equals("plazarecommend.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_recommend);
            } else if (icon.equals("plazahottopic.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_topic);
            } else if (icon.equals("plazahotmsg.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_top);
            } else if (icon.equals("plazalook.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_look);
            } else if (icon.equals("plazapersonal.png")) {
                leftIcon.setImageResource(R.drawable.wb_square_icon_album);
            } else if (icon.equals("plazachuiyichui.png")) {
                leftIcon.setImageResource(R.drawable.ic_square_blow);
            } else if (icon.equals("plazafind.png")) {
                leftIcon.setImageResource(R.drawable.hall_item_ic_square_discover);
            } else if (icon.equals("plazameirijiejing.png")
                    || icon.equals("plazastreet.png")) {
                leftIcon.setImageResource(R.drawable.ic_square_location);
            } else if (icon.equals("plazasoftcenter.png")) {
                leftIcon.setImageResource(R.drawable.hall_item_ic_square_apps);
            } else if (icon.equals("plazatask.png")) {
                leftIcon.setImageResource(R.drawable.ic_square_task);
            } else if (icon.startsWith("http")) {
                if (this.imageCache.cacheForType(4).containsKey(icon)) {
                    Bitmap fulltexturebitmap = this.imageCache.cacheForType(4)
                            .get(icon);
                    // setDensity(240) makes the ImageView scale the bitmap as if it were a 240-dpi
                    // resource.
                    fulltexturebitmap.setDensity(240);
                    leftIcon.setImageBitmap(fulltexturebitmap);
                } else {

                    leftIcon.setImageResource(R.drawable.wb_hall_empty_icon);
                    loadCachedImage(icon, 4);
                }
            } else {
                leftIcon.setImageResource(R.drawable.wb_hall_empty_icon);
            }
        } else {
            leftIcon.setImageResource(R.drawable.wb_hall_empty_icon);
        }
    }

    /**
     * Hides all six face slots and the blank text. bindAccountFaces must show them again.
     */
    private void clearSurPeople() {
        View item = findViewWithTag("sur_people");
        if (item != null) {
            ImageView faceImage1 = (ImageView) item.findViewById(R.id.img_user1);
            ImageView faceImage2 = (ImageView) item.findViewById(R.id.img_user2);
            ImageView faceImage3 = (ImageView) item.findViewById(R.id.img_user3);
            ImageView faceImage4 = (ImageView) item.findViewById(R.id.img_user4);
            ImageView faceImage5 = (ImageView) item.findViewById(R.id.img_user5);
            ImageView faceImage6 = (ImageView) item.findViewById(R.id.img_user6);
            TextView textBlank = (TextView) item
                    .findViewById(R.id.sur_people_empty);
            faceImage1.setVisibility(View.GONE);
            faceImage2.setVisibility(View.GONE);
            faceImage3.setVisibility(View.GONE);
            faceImage4.setVisibility(View.GONE);
            faceImage5.setVisibility(View.GONE);
            faceImage6.setVisibility(View.GONE);
            textBlank.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the nearby-people row. With a plaza state, it binds up to six faces from surAccList
     * and a badge; without one, it hides the face layout. It tags both the row and this view
     * "sur_people".
     */
    private void addSurPeopleItem(PlazaLayoutData unit, int index) {
        View container = this.inflater.inflate(R.layout.hall_arround_view_people,
                null);
        View userLayout = container.findViewById(R.id.suruser_layout);
        TextView titleText = (TextView) container.findViewById(R.id.texttitle);
        this.appInterface.getSkinManager().setSkinTextColor(titleText,
                R.color.hallitem_text_selector);
        ImageView newOrHot = (ImageView) container.findViewById(R.id.hotornewicon);
        TextView newMsgNum = (TextView) container
                .findViewById(R.id.newmsgcount);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        TextView textBlank = (TextView) container
                .findViewById(R.id.sur_people_empty);
        // Hidden by default; bindAccountFaces shows it when the account list is empty.
        textBlank.setVisibility(View.GONE);
        this.appInterface
                .getSkinManager()
                .setSkinTextColor(textBlank, R.color.search_histrory_item_bg_selector);
        ImageView rightArrow = (ImageView) container
                .findViewById(R.id.rightarrow);
        this.appInterface.getSkinManager().setSkinImage(rightArrow,
                R.drawable.item_arrow_right_selector);
        titleText.setText(unit.plazaUnit.desc);
        applyItemBackground(container, index, this.defaultViewType);
        container.setOnClickListener(new HallArroundSideClickListener(this,
                unit));

        if (this.plazaState != null) {
            userLayout.setVisibility(View.VISIBLE);
            bindAccountFaces(container, this.plazaState.surAccList);
            PlazaState state = findPlazaState(unit.plazaUnit.unitId,
                    this.plazaState.plazaStateList);

            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);

        } else {
            userLayout.setVisibility(View.GONE);
        }

        container.setTag("sur_people");

        setTag("sur_people");
        container.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkLayoutParams(index, lp);
        addView(container);
    }

    /**
     * Hides the six wall picture slots and the blank text in the first view tagged "msg_wall".
     */
    private void clearSurWall() {
        View item = findViewWithTag("msg_wall");

        if (item != null) {
            ImageView wallImage1 = (ImageView) item.findViewById(R.id.wall_img1);
            ImageView wallImage2 = (ImageView) item.findViewById(R.id.wall_img2);
            ImageView wallImage3 = (ImageView) item.findViewById(R.id.wall_img3);
            ImageView wallImage4 = (ImageView) item.findViewById(R.id.wall_img4);
            ImageView wallImage5 = (ImageView) item.findViewById(R.id.wall_img5);
            ImageView wallImage6 = (ImageView) item.findViewById(R.id.wall_img6);
            TextView textBlank = (TextView) item.findViewById(R.id.sur_wall_empty);
            wallImage1.setVisibility(View.GONE);
            wallImage2.setVisibility(View.GONE);
            wallImage3.setVisibility(View.GONE);
            wallImage4.setVisibility(View.GONE);
            wallImage5.setVisibility(View.GONE);
            wallImage6.setVisibility(View.GONE);
            textBlank.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the wall row. With a plaza state, it binds up to six thumbnails from picUrlListOfWall
     * and a badge; without one, it hides the wall layout. It tags both the row and this view
     * "msg_wall".
     */
    private void addSurWallItem(PlazaLayoutData layoutData, int index) {
        View container = this.inflater.inflate(
                R.layout.hall_arround_view_wall_item, null);
        View wallLayout = container.findViewById(R.id.wall_layout);
        TextView titleText = (TextView) container.findViewById(R.id.texttitle);
        this.appInterface.getSkinManager().setSkinTextColor(titleText,
                R.color.hallitem_text_selector);
        TextView textBlank = (TextView) container.findViewById(R.id.sur_wall_empty);
        textBlank.setVisibility(View.GONE);
        this.appInterface
                .getSkinManager()
                .setSkinTextColor(textBlank, R.color.search_histrory_item_bg_selector);
        ImageView newOrHot = (ImageView) container.findViewById(R.id.hotornewicon);
        TextView newMsgNum = (TextView) container
                .findViewById(R.id.newmsgcount);
        View huatiLayout = container.findViewById(R.id.newmsg_layout);
        ImageView rightArrow = (ImageView) container
                .findViewById(R.id.rightarrow);
        this.appInterface.getSkinManager().setSkinImage(rightArrow,
                R.drawable.item_arrow_right_selector);
        titleText.setText(layoutData.plazaUnit.desc);

        applyItemBackground(container, index, this.defaultViewType);
        container.setOnClickListener(new HallArroundSurWallClickListener(this,
                layoutData));
        if (this.plazaState != null) {
            wallLayout.setVisibility(View.VISIBLE);

            bindWallImages(container, plazaState.picUrlListOfWall);
            PlazaState state = findPlazaState(layoutData.plazaUnit.unitId,
                    this.plazaState.plazaStateList);
            updateHotNewBadge(state, newOrHot, huatiLayout, newMsgNum);
            DebugLog.logDebug("HallArroundView",
                    "[updateSurWall] list.size:"
                            + this.plazaState.picUrlListOfWall.size());
        } else {
            wallLayout.setVisibility(View.GONE);
        }
        container.setTag("msg_wall");
        this.setTag("msg_wall");
        container.setVisibility(View.VISIBLE);

        checkLayoutParams(index, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(container);
    }

    /**
     * A url with no count is treated as 0. Requests continue while the count is 3 or less: with no
     * entry, then 0, 1, 2 and 3 after successive 3007 events. That allows five requests before the
     * url is skipped. A skipped url is also not added to pendingUrls.
     */
    private void loadCachedImage(String url, int type) {
        Integer retryNum = urlRetryCounts.get(url) == null ? 0 : urlRetryCounts
                .get(url);
        if (retryNum <= 3) {
            // The contains check stops repeated calls from listing the same url twice.
            if (!this.pendingUrls.contains(url)) {
                this.pendingUrls.add(url);
            }
            this.imageCache.loadImage(url, type);
        }

    }

    /**
     * Requests a rounded image with no retry limit. The url is still recorded so that the cache
     * event for it reaches refreshLeftIcons.
     */
    private void loadImageWithRadius(String url, int type, float radius) {
        if (!this.pendingUrls.contains(url)) {
            this.pendingUrls.add(url);
        }
        this.imageCache.loadImageRounded(url, type, false, radius);
    }

    /**
     * Shows as many face slots as there are accounts, up to six, and loads each face in list
     * order. A null or empty list hides the face layout and shows the blank text instead.
     */
    private void bindAccountFaces(View item, List<SimpleAccount> surAccList) {
        if (surAccList == null || surAccList.size() == 0) {
            item.findViewById(R.id.suruser_layout).setVisibility(View.GONE);
            item.findViewById(R.id.sur_people_empty).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.sur_people_empty).setVisibility(View.GONE);

            ImageView faceImage1 = (ImageView) item.findViewById(R.id.img_user1);
            ImageView faceImage2 = (ImageView) item.findViewById(R.id.img_user2);
            ImageView faceImage3 = (ImageView) item.findViewById(R.id.img_user3);
            ImageView faceImage4 = (ImageView) item.findViewById(R.id.img_user4);
            ImageView faceImage5 = (ImageView) item.findViewById(R.id.img_user5);
            ImageView faceImage6 = (ImageView) item.findViewById(R.id.img_user6);
            int itemCount = surAccList.size();
            if (itemCount == 1) {
                faceImage2.setVisibility(View.GONE);
                faceImage3.setVisibility(View.GONE);
                faceImage4.setVisibility(View.GONE);
                faceImage5.setVisibility(View.GONE);
                faceImage6.setVisibility(View.GONE);
                faceImage1.setVisibility(View.VISIBLE);
                loadFaceImage(faceImage1, surAccList.get(0));
            } else if (itemCount == 2) {
                faceImage3.setVisibility(View.GONE);
                faceImage4.setVisibility(View.GONE);
                faceImage5.setVisibility(View.GONE);
                faceImage6.setVisibility(View.GONE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
            } else if (itemCount == 3) {
                faceImage4.setVisibility(View.GONE);
                faceImage5.setVisibility(View.GONE);
                faceImage6.setVisibility(View.GONE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                faceImage3.setVisibility(View.VISIBLE);

                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                SimpleAccount account3 = surAccList.get(2);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
                loadFaceImage(faceImage3, account3);
            } else if (itemCount == 4) {
                faceImage5.setVisibility(View.GONE);
                faceImage6.setVisibility(View.GONE);

                faceImage4.setVisibility(View.VISIBLE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                faceImage3.setVisibility(View.VISIBLE);
                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                SimpleAccount account3 = surAccList.get(2);
                SimpleAccount account4 = surAccList.get(3);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
                loadFaceImage(faceImage3, account3);
                loadFaceImage(faceImage4, account4);
            } else if (itemCount == 5
                    || DisplayUtils.getDisplayWidthPx() <= this.screenWidthLimit) {

                faceImage6.setVisibility(View.GONE);

                faceImage5.setVisibility(View.VISIBLE);
                faceImage4.setVisibility(View.VISIBLE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                faceImage3.setVisibility(View.VISIBLE);
                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                SimpleAccount account3 = surAccList.get(2);
                SimpleAccount account4 = surAccList.get(3);
                SimpleAccount account5 = surAccList.get(4);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
                loadFaceImage(faceImage3, account3);
                loadFaceImage(faceImage4, account4);
                loadFaceImage(faceImage5, account5);
            } else if (itemCount == 6
                    || DisplayUtils.getDisplayWidthPx() <= this.screenWidthLimit) {
                faceImage6.setVisibility(View.VISIBLE);
                faceImage5.setVisibility(View.VISIBLE);
                faceImage4.setVisibility(View.VISIBLE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                faceImage3.setVisibility(View.VISIBLE);
                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                SimpleAccount account3 = surAccList.get(2);
                SimpleAccount account4 = surAccList.get(3);
                SimpleAccount account5 = surAccList.get(4);
                SimpleAccount account6 = surAccList.get(5);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
                loadFaceImage(faceImage3, account3);
                loadFaceImage(faceImage4, account4);
                loadFaceImage(faceImage5, account5);
                loadFaceImage(faceImage6, account6);
            } else {
                faceImage6.setVisibility(View.VISIBLE);
                faceImage5.setVisibility(View.VISIBLE);
                faceImage4.setVisibility(View.VISIBLE);
                faceImage2.setVisibility(View.VISIBLE);
                faceImage1.setVisibility(View.VISIBLE);
                faceImage3.setVisibility(View.VISIBLE);
                SimpleAccount account1 = surAccList.get(0);
                SimpleAccount account2 = surAccList.get(1);
                SimpleAccount account3 = surAccList.get(2);
                SimpleAccount account4 = surAccList.get(3);
                SimpleAccount account5 = surAccList.get(4);
                SimpleAccount account6 = surAccList.get(5);
                loadFaceImage(faceImage1, account1);
                loadFaceImage(faceImage2, account2);
                loadFaceImage(faceImage3, account3);
                loadFaceImage(faceImage4, account4);
                loadFaceImage(faceImage5, account5);
                loadFaceImage(faceImage6, account6);
            }
        }
    }

    /**
     * When WBlogUtils.isNotCommonUrl accepts the face url, "/100" is appended to form both the
     * cache key and the request url. A type-0 hit is drawn directly; a miss shows the default head
     * and requests a copy rounded with radius 10. Otherwise only the default head is shown.
     */
    private void loadFaceImage(ImageView imageView, SimpleAccount account) {
        if (WBlogUtils.isNotCommonUrl(account.faceUrl)) {
            String url = account.faceUrl + "/" + 100;
            if (this.imageCache.cacheForType(0).containsKey(url)) {
                imageView.setImageBitmap(this.imageCache.cacheForType(0).get(
                        url));
            } else {
                this.appInterface.getSkinManager().setSkinImage(imageView,
                        R.drawable.wb_head_default_180);
                loadImageWithRadius(url, 0, 10);
            }
        } else {
            this.appInterface.getSkinManager().setSkinImage(imageView,
                    R.drawable.wb_head_default_180);
        }
    }

    /**
     * Does nothing when hallItems is null or empty, or when this view's tag is "normal_onerow2".
     * The list length passed on includes skipped items, so a list of 3 with one null still treats
     * index 2 as the last row.
     */
    private void applyItemBackground(View item, int index, int viewType) {
        if (hallItems != null && hallItems.size() != 0) {
            Object tag = getTag();
            if (tag == null || !tag.toString().equals("normal_onerow2")) {
                setItemBackground(item, index, hallItems.size(), viewType);
            }
        }
    }

    /**
     * Discovery types 2 and 3 both get layout_selector and type 4 gets the white bar. Other values
     * leave the current background.
     */
    private void setTypeBackground(View item, int discoveryTextType) {
        if (discoveryTextType == 2) {
            this.appInterface.getSkinManager().setSkinBackground(item,
                    R.drawable.layout_selector);
        } else if (discoveryTextType == 3) {
            this.appInterface.getSkinManager().setSkinBackground(item,
                    R.drawable.layout_selector);
        } else if (discoveryTextType == 4) {
            this.appInterface.getSkinManager().setSkinBackground(item,
                    R.drawable.wb_bg_whitebar_nor);
        }
    }

    /**
     * A list of one gets layout_selector. In a horizontal list, the first, last and middle
     * positions get left, right and middle pieces. In a vertical list, the last gets the
     * half-round bottom and the middle ones get the square piece. A first row of typeHot gets
     * nothing; typePeople gets nearby_bg_up_selector; other types get the half-round top. For
     * example, vertical, len 3, index 1 gives wb_concern_bar_bg_angle.
     */
    private void setItemBackground(View item, int index, int len,
            int viewType) {
        if (len == 1) {
            this.appInterface.getSkinManager().setSkinBackground(item,
                    R.drawable.layout_selector);
        } else {
            // Orientation 0 is LinearLayout.HORIZONTAL.
            if (this.getOrientation() == 0) {
                if (index == 0) {
                    this.appInterface.getSkinManager().setSkinBackground(item,
                            R.drawable.square_from_lift_selector);
                } else if (index == len - 1) {
                    this.appInterface.getSkinManager().setSkinBackground(item,
                            R.drawable.square_from_right_selector);
                } else {
                    this.appInterface.getSkinManager().setSkinBackground(item,
                            R.drawable.hall_item_horizontal_middle_bg);
                }
            } else {
                if (index == 0) {
                    if (viewType != this.typeHot) {
                        if (viewType == this.typePeople) {
                            this.appInterface.getSkinManager().setSkinBackground(item,
                                    R.drawable.nearby_bg_up_selector);
                        } else {
                            this.appInterface.getSkinManager().setSkinBackground(item,
                                    R.drawable.wb_concern_bar_bg_halfround_up);
                        }
                    }
                } else if (index == len - 1) {
                    this.appInterface.getSkinManager().setSkinBackground(item,
                            R.drawable.wb_concern_bar_bg_halfround_down);
                } else {
                    this.appInterface.getSkinManager().setSkinBackground(item,
                            R.drawable.wb_concern_bar_bg_angle);
                }
            }
        }
    }

    /**
     * Runs when a pending image event arrives. It reapplies icons to the message, wall and people
     * rows found by id, to the icon tagged with this url, and to the transparent row's background,
     * then rebinds faces and wall thumbnails. Those redraws read the cache, so newly loaded
     * bitmaps appear.
     */
    private void refreshLeftIcons(String url) {
        ImageView icon;
        View msgItem = findViewById(R.id.sur_msg_layout);
        if (msgItem != null) {
            icon = (ImageView) msgItem.findViewById(R.id.lefticon);
            if (icon != null) {
                setIconFromItem(icon, findItemByType((byte) 3));
            }
        }
        View wallItem = findViewById(R.id.sur_wall_layout);
        if (wallItem != null) {
            icon = (ImageView) wallItem.findViewById(R.id.lefticon);
            if (icon != null) {
                setIconFromItem(icon, findItemByType((byte) 5));
            }
        }
        View peopleItem = findViewById(R.id.sur_people_layout);
        if (peopleItem != null) {
            icon = (ImageView) peopleItem.findViewById(R.id.lefticon);
            if (icon != null) {
                setIconFromItem(icon, findItemByType((byte) 4));
            }
        }

        // Finds the icon that addSecondItem or addDiscoveryItem tagged with its url.
        View taggedItem = findViewWithTag(url);
        if (taggedItem != null) {
            icon = (ImageView) taggedItem.findViewById(R.id.lefticon);
            if (icon != null) {
                setIconFromItem(icon, findItemByIcon(url));
            }
        }
        View transparent = findViewById(R.id.hall_trans_text_layout);
        if (transparent != null) {
            View textBG = transparent.findViewById(R.id.transpant_bg);
            if (textBG != null) {
                PlazaLayoutData item = findItemByType((byte) 6);
                setBackgroundIcon(item, textBG);
            }
        }

        // Rebinding also re-requests any faces that are still missing from the cache.
        if (this.plazaState != null && peopleItem != null) {
            bindAccountFaces(peopleItem, this.plazaState.surAccList);
        }
        if (this.plazaState != null && wallItem != null
                && plazaState.picUrlListOfWall != null
                && plazaState.picUrlListOfWall.size() > 0) {
            bindWallImages(wallItem, plazaState.picUrlListOfWall);
        }
    }

    /**
     * Scales the bitmap's height to the screen width minus 4, keeping its aspect ratio. For
     * example, a screen of 724 gives 720, and a 360x200 bitmap then gives 720*200/360 = 400. A
     * null bitmap yields 0, and integer division drops any fraction.
     */
    private int computeWallHeight(Bitmap orgBitmap) {
        int screenWidth = DisplayUtils.getCachedScreenWidth() - 4;
        int length = 0;
        if (orgBitmap != null) {
            int orgW = orgBitmap.getWidth();
            length = screenWidth * orgBitmap.getHeight() / orgW;
        }

        return length;
    }

    /**
     * Null-safe wrapper; a missing view or item leaves the icon unchanged.
     */
    private void setIconFromItem(ImageView imageView, PlazaLayoutData item) {
        if (imageView != null && item != null) {
            setIconByName(imageView, item.plazaUnit.icon);
        }
    }

    /**
     * Returns the first item whose plazaUnit.type equals type, or null. hallItems must be
     * non-null.
     */
    private PlazaLayoutData findItemByType(byte type) {
        for (PlazaLayoutData tempItem : hallItems) {
            if (tempItem != null && tempItem.plazaUnit != null
                    && tempItem.plazaUnit.type == type) {
                return tempItem;
            }
        }
        return null;
    }

    /**
     * Exact string match against plazaUnit.icon; the first matching item wins.
     */
    private PlazaLayoutData findItemByIcon(String icon) {
        for (PlazaLayoutData tempItem : hallItems) {
            if (tempItem != null && tempItem.plazaUnit != null
                    && icon.equals(tempItem.plazaUnit.icon)) {
                return tempItem;
            }
        }
        return null;
    }

    /**
     * Matches stateId against the unit id passed as plazaType and returns the first match. It
     * returns null for a null list or when nothing matches.
     */
    private PlazaState findPlazaState(int plazaType,
            List<PlazaState> plazaStateList) {
        if (plazaStateList != null) {
            for (PlazaState item : plazaStateList) {
                if (item.stateId == plazaType) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Values up to 99 print as digits, for example 42 gives "42". Anything larger, such as 100,
     * becomes "N".
     */
    private String formatCount(int count) {
        if (count > 99) {
            return "N";
        }
        return String.valueOf(count);
    }

    private void applyHighlight(View item, boolean flag) {
    }

    /**
     * Calls applyHighlight on each direct child tagged "hall_discovery"; nested views are not
     * searched.
     */
    public void setDiscoveryHighlight(boolean on) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            String tag = (String) childView.getTag();
            if (tag != null) {
                if (tag.equals("hall_discovery")) {
                    applyHighlight(childView, on);
                }
            }
        }
    }

    /**
     * A skin change rebuilds every row, so each setSkin* call runs again with the new skin.
     */
    @Override
    public void onSkinChanged() {
        this.reloadSkin();
    }

    public void reloadSkin() {
        this.refresh();
    }

    /**
     * Acts only on urls listed in pendingUrls, so loads started by other views are ignored. Code
     * 3005 clears the url's retry count, refreshes and drops the url from the list. Code 3007
     * raises the count, refreshes, and may replace the transparent row's background.
     */
    @Override
    public void handleCacheEvent(Message msg) {
        if (msg.what == 3005) {
            ImageRequest imageRequest = (ImageRequest) msg.obj;
            if (pendingUrls.contains(imageRequest.url)) {
                if (urlRetryCounts.containsKey(imageRequest.url)) {
                    urlRetryCounts.remove(imageRequest.url);
                }
                // Refreshes first and removes the url afterwards.
                refreshLeftIcons(imageRequest.url);
                this.pendingUrls.remove(imageRequest.url);
            }

        } else if (msg.what == 3007) {
            ImageRequest imageRequest = (ImageRequest) msg.obj;
            if (pendingUrls.contains(imageRequest.url)) {
                if (urlRetryCounts.containsKey(imageRequest.url)) {
                    // For example, a url already at 2 moves to 3, which still allows one more
                    // request from loadCachedImage.
                    int retryCount = urlRetryCounts.get(imageRequest.url);
                    urlRetryCounts.put(imageRequest.url, retryCount + 1);
                } else {
                    // The first 3007 event for a url starts its count at 0 rather than 1.
                    urlRetryCounts.put(imageRequest.url, 0);
                }
                refreshLeftIcons(imageRequest.url);
                // When the url belongs to the type 6 item, the transparent row falls back to the
                // bundled back-desk drawable.
                PlazaLayoutData item = findItemByType((byte) 6);
                if (item != null) {
                    if (imageRequest.url.equals(item.plazaUnit.icon)) {
                        View transparent = findViewById(R.id.hall_trans_text_layout);
                        if (transparent != null) {
                            View textBG = transparent
                                    .findViewById(R.id.transpant_bg);
                            textBG.setBackgroundDrawable(null);
                            textBG.setBackgroundResource(R.drawable.wb_pic_surrounding_back_desk);
                        }
                    }
                    // Inside the type 6 check, so without a type 6 item the url stays in
                    // pendingUrls.
                    this.pendingUrls.remove(imageRequest.url);
                }
            }
        }
    }

    /**
     * Shows as many wall slots as there are urls, up to six, and loads each thumbnail in list
     * order. A null or empty list hides the sur_wall_layout view and shows the blank text.
     */
    private void bindWallImages(View item, List<String> picUrlListOfWall2) {
        if (picUrlListOfWall2 == null || picUrlListOfWall2.size() == 0) {
            item.findViewById(R.id.sur_wall_layout).setVisibility(View.GONE);
            item.findViewById(R.id.sur_wall_empty).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.sur_wall_empty).setVisibility(View.GONE);
            ImageView wallImage1 = (ImageView) item.findViewById(R.id.wall_img1);
            ImageView wallImage2 = (ImageView) item.findViewById(R.id.wall_img2);
            ImageView wallImage3 = (ImageView) item.findViewById(R.id.wall_img3);
            ImageView wallImage4 = (ImageView) item.findViewById(R.id.wall_img4);
            ImageView wallImage5 = (ImageView) item.findViewById(R.id.wall_img5);
            ImageView wallImage6 = (ImageView) item.findViewById(R.id.wall_img6);

            int itemCount = picUrlListOfWall2.size();
            if (itemCount == 1) {
                wallImage2.setVisibility(View.GONE);
                wallImage3.setVisibility(View.GONE);
                wallImage4.setVisibility(View.GONE);
                wallImage5.setVisibility(View.GONE);
                wallImage6.setVisibility(View.GONE);
                wallImage1.setVisibility(View.VISIBLE);
                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
            } else if (itemCount == 2) {
                wallImage3.setVisibility(View.GONE);
                wallImage4.setVisibility(View.GONE);
                wallImage5.setVisibility(View.GONE);
                wallImage6.setVisibility(View.GONE);
                wallImage2.setVisibility(View.VISIBLE);
                wallImage1.setVisibility(View.VISIBLE);
                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
                loadWallImage(wallImage2, picUrlListOfWall2.get(1));
            } else if (itemCount == 3) {
                wallImage4.setVisibility(View.GONE);
                wallImage5.setVisibility(View.GONE);
                wallImage6.setVisibility(View.GONE);
                wallImage2.setVisibility(View.VISIBLE);
                wallImage1.setVisibility(View.VISIBLE);
                wallImage3.setVisibility(View.VISIBLE);
                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
                loadWallImage(wallImage2, picUrlListOfWall2.get(1));
                loadWallImage(wallImage3, picUrlListOfWall2.get(2));
            } else if (itemCount == 4) {
                wallImage5.setVisibility(View.GONE);
                wallImage6.setVisibility(View.GONE);

                wallImage4.setVisibility(View.VISIBLE);
                wallImage2.setVisibility(View.VISIBLE);
                wallImage1.setVisibility(View.VISIBLE);
                wallImage3.setVisibility(View.VISIBLE);

                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
                loadWallImage(wallImage2, picUrlListOfWall2.get(1));
                loadWallImage(wallImage3, picUrlListOfWall2.get(2));
                loadWallImage(wallImage4, picUrlListOfWall2.get(3));
            } else if (itemCount == 5
                    || DisplayUtils.getDisplayWidthPx() <= this.screenWidthLimit) {

                wallImage6.setVisibility(View.GONE);
                wallImage5.setVisibility(View.VISIBLE);
                wallImage4.setVisibility(View.VISIBLE);
                wallImage2.setVisibility(View.VISIBLE);
                wallImage1.setVisibility(View.VISIBLE);
                wallImage3.setVisibility(View.VISIBLE);
                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
                loadWallImage(wallImage2, picUrlListOfWall2.get(1));
                loadWallImage(wallImage3, picUrlListOfWall2.get(2));
                loadWallImage(wallImage4, picUrlListOfWall2.get(3));
                loadWallImage(wallImage5, picUrlListOfWall2.get(4));
            } else {
                wallImage6.setVisibility(View.VISIBLE);
                wallImage5.setVisibility(View.VISIBLE);
                wallImage4.setVisibility(View.VISIBLE);
                wallImage2.setVisibility(View.VISIBLE);
                wallImage1.setVisibility(View.VISIBLE);
                wallImage3.setVisibility(View.VISIBLE);
                loadWallImage(wallImage1, picUrlListOfWall2.get(0));
                loadWallImage(wallImage2, picUrlListOfWall2.get(1));
                loadWallImage(wallImage3, picUrlListOfWall2.get(2));
                loadWallImage(wallImage4, picUrlListOfWall2.get(3));
                loadWallImage(wallImage5, picUrlListOfWall2.get(4));
                loadWallImage(wallImage6, picUrlListOfWall2.get(5));
            }
        }
    }

    /**
     * Appends "/120" to form the cache key and request url. A type-0 hit is drawn directly; a miss
     * shows the default head and goes through the retry-limited loader.
     */
    private void loadWallImage(ImageView imageView, String url) {
        boolean shouldDownload = true;
        url = url + "/" + 120;
        if (this.imageCache.cacheForType(0).containsKey(url)) {
            shouldDownload = false;
            imageView.setImageBitmap(this.imageCache.cacheForType(0).get(url));
        } else {
            this.appInterface.getSkinManager().setSkinImage(imageView,
                    R.drawable.wb_head_default_180);
        }
        if (shouldDownload) {
            loadCachedImage(url, 0);
        }
    }

    /**
     * Appends "/2000" and looks the result up in the type-2 cache. A cached bitmap replaces the
     * placeholder and sizes the view to the screen width minus 4, with a height that keeps the
     * aspect ratio. A miss shows the placeholder at the same width and requests the image with the
     * retry limit.
     */
    private void loadSquareImage(ImageView imageView, String url) {
        url = url + "/" + 2000;
        if (!TextUtils.isEmpty(url)) {
            if (this.imageCache.cacheForType(2).containsKey(url)) {
                Bitmap fulltexturebitmap = this.imageCache.cacheForType(2).get(
                        url);
                if (fulltexturebitmap != null) {
                    // Once a real image is shown, the placeholder is freed; it is decoded again
                    // lazily if another miss needs it.
                    if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
                        defaultBitmap.recycle();
                        defaultBitmap = null;
                    }
                    int orgH = computeWallHeight(fulltexturebitmap);
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.width = DisplayUtils.getCachedScreenWidth() - 4;
                    lp.height = orgH;
                    imageView.setLayoutParams(lp);
                    imageView.setImageBitmap(fulltexturebitmap);
                }
            } else {
                try {
                    // Decodes the placeholder only when none is held or the held one was recycled.
                    if (defaultBitmap == null || defaultBitmap.isRecycled()) {
                        defaultBitmap = BitmapFactory.decodeResource(
                                appInterface.getResources(),
                                R.drawable.hall_img_square_tpdefault);
                    }
                    int orgH = computeWallHeight(defaultBitmap);
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.width = DisplayUtils.getCachedScreenWidth() - 4;
                    lp.height = orgH;
                    imageView.setLayoutParams(lp);
                    imageView.setImageBitmap(defaultBitmap);
                } catch (OutOfMemoryError e) {
                    DebugLog.logErrorWithThrowable(logTag, "", e);
                }
                loadCachedImage(url, 2);
            }
        }
    }

    /**
     * Codes 1093 and 1095 show emptyTextView and hide msgIcon; code 1094 hides emptyTextView only.
     * Each view is null-checked before use.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1093:
        case 1095:
            if (emptyTextView != null) {
                emptyTextView.setVisibility(View.VISIBLE);
            }
            if (msgIcon != null) {
                msgIcon.setVisibility(View.GONE);
            }
            break;

        case 1094:
            if (emptyTextView != null) {
                emptyTextView.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }
}
